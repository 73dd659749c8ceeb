/*
 * Posts a task through ThreadUtils that makes the given EditText focusable, including in touch
 * mode, and then requests focus for it.
 */
package parrot.im.utils;

import android.widget.EditText;

import com.lanvevo.android.util.ThreadUtils;

public class FocusUtils {

    public static void focusEditText(final EditText editText) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
            }
        });
    }

}
