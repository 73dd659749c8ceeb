/*
 * Process-wide singleton that links every FloatingView to one FloatRemoveView built on the
 * application context. Its ListenerRelay passes drag events from views to that host view, and
 * passes click events to every registered ViewClickListener.
 */
package yx.parrot.im.widget.floatingview;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.globalaudio.widget.FloatRemoveView;
import yx.parrot.im.mainview.ShanliaoApplication;

public class FloatingViewManager {

    private static FloatingViewManager instance;

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized FloatingViewManager getInstance() {
        if (instance == null) {
            instance = new FloatingViewManager();
        }
        return instance;
    }

    private FloatRemoveView hostView;

    private ListenerRelay eventRelay;

    private List<ViewClickListener> listeners;

    private FloatingViewManager() {
        init();
    }

    /**
     * A second call builds a new host view and relay and starts an empty listener list, dropping
     * earlier registrations.
     */
    public void init() {
        this.hostView = new FloatRemoveView(ShanliaoApplication.getApplication());
        this.eventRelay = new ListenerRelay();
        this.hostView.setEvent(eventRelay);

        this.listeners = new ArrayList<>();
    }

    public MoveListener getMoveListener() {
        return eventRelay;
    }

    /**
     * Duplicates are kept, so a listener added twice runs twice per click.
     */
    public void addViewListener(ViewClickListener listener) {
        listeners.add(listener);
    }

    public void removeViewListener(ViewClickListener listener) {
        listeners.remove(listener);
    }

    private class ListenerRelay implements ViewClickListener, MoveListener {

        @Override
        public void onDurationChanged(long millis) {
            if (hostView != null) {
                hostView.onDurationChanged(millis);
            }
        }

        @Override
        public void onBoundsChanged(Rect bounds, View overlayView) {
            if (hostView != null) {
                hostView.onBoundsChanged(bounds, overlayView);
            }
        }

        @Override
        public void onViewMoved(View view) {
            if (hostView != null) {
                hostView.onViewMoved(view);
            }
        }

        @Override
        public void onViewClicked(View view) {
            // Indexed loop, so a listener removed during dispatch does not raise
            // ConcurrentModificationException.
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onViewClicked(view);
            }
        }
    }

}
