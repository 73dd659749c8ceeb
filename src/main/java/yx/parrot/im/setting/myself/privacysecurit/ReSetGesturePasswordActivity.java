package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yunzhanghu.redpacketui.utils.EventUtils;
import com.yunzhanghu.redpacketui.utils.annotations.EventUtilInvok;
import com.yunzhanghu.redpacketui.utils.annotations.EventXi;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.GesturePasswordStore;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.PatternLockView;

/**
 * Changes the gesture password: the current pattern is drawn first, then CreateGestureActivity
 * sets the new one. A GOTOCREATEGESTURE event (the server asked for a reset) skips the check.
 */
@EventUtilInvok
public class ReSetGesturePasswordActivity extends ShanLiaoActivityWithBack {

    public static final String GOTOCREATEGESTURE = "GOTOCREATEGESTURE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        EventUtils.getInstance().register(this);
        final TextView hint = (TextView) findViewById(R.id.tv_gesture_hint);
        final PatternLockView lockView = (PatternLockView) findViewById(R.id.pattern_lock_view);
        hint.setText(R.string.gesture_draw_old);
        lockView.setOnPatternListener(pattern -> {
            lockView.clearPattern();
            if (GesturePasswordStore.getInstance().verifyPattern(pattern)) {
                gotoCreateGesture();
            } else {
                hint.setText(R.string.gesture_wrong);
            }
        });
    }

    @EventXi
    public void onEvent(String event) {
        if (GOTOCREATEGESTURE.equals(event)) {
            GesturePasswordStore.getInstance().clearPattern();
            gotoCreateGesture();
        }
    }

    private void gotoCreateGesture() {
        gotoActivity(new Intent(this, CreateGestureActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        EventUtils.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.gesture_password);
    }
}
