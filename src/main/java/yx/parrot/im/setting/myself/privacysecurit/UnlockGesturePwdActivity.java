package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.GesturePasswordStore;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.PatternLockView;

/**
 * Shown instead of a notification's screen while the gesture lock is on. Once the saved pattern
 * is drawn, the screen named by the "PENDING_INTENT_CLASS" extra opens with the same extras.
 */
public class UnlockGesturePwdActivity extends ShanLiaoActivityWithBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        final TextView hint = (TextView) findViewById(R.id.tv_gesture_hint);
        final PatternLockView lockView = (PatternLockView) findViewById(R.id.pattern_lock_view);
        hint.setText(R.string.gesture_draw_unlock);
        lockView.setOnPatternListener(pattern -> {
            lockView.clearPattern();
            if (!GesturePasswordStore.getInstance().verifyPattern(pattern)) {
                hint.setText(R.string.gesture_wrong);
                return;
            }
            Object target = getIntent().getSerializableExtra("PENDING_INTENT_CLASS");
            if (target instanceof Class) {
                Intent intent = new Intent(getIntent());
                intent.setClass(this, (Class<?>) target);
                startActivity(intent);
            }
            finish();
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.gesture_password);
    }
}
