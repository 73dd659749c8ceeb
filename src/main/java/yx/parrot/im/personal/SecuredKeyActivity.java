package yx.parrot.im.personal;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.lanvevo.facade.api.DestructModeManager;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * The key of the secured chat with a user (extras INTENT_KEY_USERID and INTENT_KEY_ROOM_ID), shown
 * so that both sides can compare it; a room without a key says so.
 */
public class SecuredKeyActivity extends ShanLiaoActivityWithBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long roomId = getIntent().getLongExtra("INTENT_KEY_ROOM_ID", 0L);
        TextView keyView = new TextView(this);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        keyView.setText(DestructModeManager.getInstance().getSecretKey(roomId).or(getString(R.string.secured_key_none)));
        setContentView(keyView);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.secured_key);
    }
}
