package yx.parrot.im.chat.file;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import parrot.im.utils.AppDataCache;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;

/**
 * Chooses files to send in a chat from the device's Download and Documents folders. Ticked files
 * go, on "send", into AppDataCache under "SEND_FILES_PATH" (path to FileTransferItem), where the
 * chat picks them up.
 */
public class DocumentSelectActivity extends ShanLiaoActivityWithCreate {

    private final List<File> files = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setContentView(list);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        setRightBarVisibel(true);
        setRightBarText(R.string.send);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.file);
    }

    @Override
    protected void onRightButtonClick() {
        HashMap<String, FileTransferItem> chosen = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            if (list.isItemChecked(i)) {
                chosen.put(files.get(i).getAbsolutePath(), new FileTransferItem(files.get(i)));
            }
        }
        if (!chosen.isEmpty()) {
            AppDataCache.getInstance().put("SEND_FILES_PATH", chosen);
            setResult(RESULT_OK);
        }
        finish();
    }

    private void collect(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    files.add(child);
                }
            }
        }
    }
}
