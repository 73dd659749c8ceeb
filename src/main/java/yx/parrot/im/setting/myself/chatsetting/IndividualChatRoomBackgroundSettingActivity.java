package yx.parrot.im.setting.myself.chatsetting;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.app.options.settings.chat.appearance.background.local.item.LocalBackgroundItem;
import com.lanvevo.f.o.a.b.c.messaging.GetBackgroundTask;
import com.lanvevo.facade.data.cache.AppCache;
import com.lanvevo.facade.network.http.service.model.response.settings.BackgroundResponse;
import com.yunzhanghu.redpacketui.utils.annotations.EventUtilInvok;
import com.yunzhanghu.redpacketui.utils.annotations.EventXi;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.ToastUtils;

/**
 * Chooses the background of one chat room: the default, one the server offers (seen in the preview
 * first), or a picture from the gallery.
 * Intent extras: INTENT_KEY_ROOM_ID (long) and ROOM_TYPE (the ChatType value). The choice is
 * kept per room (room 0: all chats).
 */
@EventUtilInvok
public class IndividualChatRoomBackgroundSettingActivity extends ShanLiaoActivityWithBack {

    public static final String INTENT_KEY_ROOM_ID = "INTENT_KEY_ROOM_ID";
    public static final String ROOM_TYPE = "ROOM_TYPE";
    /** The stored value for the default background. */
    public static final String DEFAULT_BACKGROUND = "default_bg";

    private static final int REQUEST_PICK_IMAGE = 1;

    private long roomId;
    private int roomType;

    /** Keeps the room's background, which its chat reads from its chat store ("" for none). */
    private static void setBackground(long roomId, int roomType, String background) {
        AppCache.getInstance().getBackgroundStore().set(roomType, roomId, background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getLongExtra(INTENT_KEY_ROOM_ID, 0L);
        roomType = getIntent().getIntExtra(ROOM_TYPE, 0);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(row(getString(R.string.chat_background_default), v -> {
            setBackground(roomId, roomType, DEFAULT_BACKGROUND);
            ToastUtils.show(this, R.string.chat_background_set);
            finish();
        }));
        list.addView(row(getString(R.string.chat_background_from_album), v -> {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        }));
        setContentView(list);
        new GetBackgroundTask(reply -> runOnUiThread(() -> {
            for (LocalBackgroundItem item : ((BackgroundResponse) reply).getItems()) {
                list.addView(row(getString(R.string.chat_background_item, item.getId()), v -> startActivity(
                        new Intent(this, ChatBgPreviewActivity.class).putExtra("BACKGROUND_ITEM",
                                new ChatRoomBackgroundSettingActivity.BackgroundSetting(item,
                                        ChatRoomBackgroundSettingActivity.BackgroundSource.REMOTE)))));
            }
        })).dispatchResult();
    }

    /** The background the preview set: the server's, or a picture of the album. */
    @EventXi
    public void onCallBack(ChatRoomBackgroundSettingActivity.BackgroundSetting setting) {
        if (isFinishing()) {
            return;
        }
        LocalBackgroundItem item = setting.getItem();
        setBackground(roomId, roomType, item.getTitle() + item.getPath());
        ToastUtils.show(this, R.string.chat_background_set);
        finish();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.chat_background);
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setText(text);
        row.setOnClickListener(listener);
        return row;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = toPath(data.getData());
        if (path == null) {
            return;
        }
        setBackground(roomId, roomType, path);
        ToastUtils.show(this, R.string.chat_background_set);
        finish();
    }

    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.toString();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.toString();
        } finally {
            cursor.close();
        }
    }
}
