package yx.parrot.im.setting.myself.emotionshop;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * The sticker shop, opened from the settings and from the emoji panel. The server offers no
 * sticker packs to download, so the shop shows that nothing is available yet.
 */
public class EmotionShopActivity extends ShanLiaoActivityWithBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.emotion_shop_empty);
        setContentView(empty);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.emotion_shop);
    }
}
