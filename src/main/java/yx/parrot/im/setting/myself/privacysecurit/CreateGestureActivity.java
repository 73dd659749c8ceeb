package yx.parrot.im.setting.myself.privacysecurit;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.GesturePasswordStore;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.PatternLockView;

/**
 * Sets the gesture password: the pattern is drawn twice and saved when both drawings match.
 * Patterns joining fewer than four dots are refused.
 */
public class CreateGestureActivity extends ShanLiaoActivityWithBack {

    static final int MIN_CELLS = 4;

    private List<PatternLockView.Cell> firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        final TextView hint = (TextView) findViewById(R.id.tv_gesture_hint);
        final PatternLockView lockView = (PatternLockView) findViewById(R.id.pattern_lock_view);
        hint.setText(R.string.gesture_draw_new);
        lockView.setOnPatternListener(pattern -> {
            lockView.clearPattern();
            if (pattern.size() < MIN_CELLS) {
                hint.setText(R.string.gesture_too_short);
            } else if (firstPattern == null) {
                firstPattern = pattern;
                hint.setText(R.string.gesture_draw_again);
            } else if (firstPattern.equals(pattern)) {
                GesturePasswordStore.savePattern(pattern);
                ToastUtils.show(this, R.string.gesture_saved);
                finish();
            } else {
                firstPattern = null;
                hint.setText(R.string.gesture_not_match);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.gesture_password);
    }
}
