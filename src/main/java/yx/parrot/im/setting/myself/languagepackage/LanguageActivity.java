package yx.parrot.im.setting.myself.languagepackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinoro.model.Language;

import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * Picks the app's language: follow the system, simplified or traditional Chinese, or English.
 * The choice is stored under "language", where every screen reads it when it is created, and
 * the main screen is opened anew so all screens show the new language.
 */
public class LanguageActivity extends ShanLiaoActivityWithBack {

    private static final Language[] LANGUAGES = {
            Language.AUTO, Language.SIMPLIFIED_CHINESE, Language.TRADITIONAL_CHINESE, Language.ENGLISH};
    private static final int[] LABELS = {
            R.string.language_auto, R.string.language_simplified_chinese,
            R.string.language_traditional_chinese, R.string.language_english};

    public static Intent getIntent(Context context) {
        return new Intent(context, LanguageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        String[] labels = new String[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            labels[i] = getString(LABELS[i]);
        }
        ListView listView = (ListView) findViewById(R.id.lv_language);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        Language current = SharedPrefsUtil.getLanguage();
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i] == current) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> select(LANGUAGES[position]));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.language);
    }

    private void select(Language language) {
        if (language == SharedPrefsUtil.getLanguage()) {
            finish();
            return;
        }
        SharedPrefsUtil.put(this, "language", language.getCode());
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
