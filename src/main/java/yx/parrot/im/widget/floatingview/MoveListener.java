/*
 * Drag and bounds events that a floating view reports; FloatingViewManager relays them to its host
 * view.
 */
package yx.parrot.im.widget.floatingview;

import android.graphics.Rect;
import android.view.View;

public interface MoveListener {
    void onDurationChanged(long millis);

    void onBoundsChanged(Rect bounds, View overlayView);

    void onViewMoved(View view);
}
