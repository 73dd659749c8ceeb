/*
 * Click callback that FloatingViewManager fans out to each registered listener.
 */
package yx.parrot.im.widget.floatingview;

import android.view.View;

public interface ViewClickListener {
    void onViewClicked(View view);
}
