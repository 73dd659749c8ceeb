package yx.parrot.im.setting.myself.chatsetting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvevo.app.options.settings.chat.appearance.background.local.item.LocalBackgroundItem;
import com.yunzhanghu.redpacketui.utils.EventUtils;

import yx.parrot.im.R;

/**
 * Shows a chat background before it is set (extra BACKGROUND_ITEM). "Set" hands the choice to the
 * screens waiting on the event bus and closes.
 */
public class ChatBgPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_bg_preview);
        final ChatRoomBackgroundSettingActivity.BackgroundSetting setting =
                (ChatRoomBackgroundSettingActivity.BackgroundSetting) getIntent().getSerializableExtra("BACKGROUND_ITEM");
        LocalBackgroundItem item = setting.getItem();
        Glide.with(this).load(item.getTitle() + item.getPath()).centerCrop()
                .into((ImageView) findViewById(R.id.ivChatBgPreview));
        findViewById(R.id.tvChatBgCancel).setOnClickListener(v -> finish());
        TextView set = (TextView) findViewById(R.id.tvChatBgSet);
        set.setOnClickListener(v -> {
            EventUtils.getInstance().post(setting);
            finish();
        });
    }
}
