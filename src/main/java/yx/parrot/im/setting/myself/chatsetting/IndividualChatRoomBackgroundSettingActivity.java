package yx.parrot.im.setting.myself.chatsetting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.ToastUtils;

/**
 * Chooses the background of one chat room: the default, or a picture from the gallery.
 * Intent extras: INTENT_KEY_ROOM_ID (long) and ROOM_TYPE (the ChatType value). The choice is
 * kept per room; chats read it with {@link #getBackground}.
 */
public class IndividualChatRoomBackgroundSettingActivity extends ShanLiaoActivityWithBack {

    public static final String INTENT_KEY_ROOM_ID = "INTENT_KEY_ROOM_ID";
    public static final String ROOM_TYPE = "ROOM_TYPE";
    /** The stored value for the default background. */
    public static final String DEFAULT_BACKGROUND = "default_bg";

    private static final String PREFS = "chat_room_backgrounds";
    private static final int REQUEST_PICK_IMAGE = 1;

    private long roomId;
    private int roomType;

    /** The background of the room: a file path, or {@link #DEFAULT_BACKGROUND}. */
    public static String getBackground(Context context, long roomId, int roomType) {
        return prefs(context).getString(key(roomId, roomType), DEFAULT_BACKGROUND);
    }

    public static void setBackground(Context context, long roomId, int roomType, String background) {
        prefs(context).edit().putString(key(roomId, roomType), background).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(long roomId, int roomType) {
        return roomType + "_" + roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getLongExtra(INTENT_KEY_ROOM_ID, 0L);
        roomType = getIntent().getIntExtra(ROOM_TYPE, 0);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(row(getString(R.string.chat_background_default), v -> {
            setBackground(this, roomId, roomType, DEFAULT_BACKGROUND);
            ToastUtils.show(this, R.string.chat_background_set);
            finish();
        }));
        list.addView(row(getString(R.string.chat_background_from_album), v -> {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        }));
        setContentView(list);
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
        setBackground(this, roomId, roomType, path);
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
