package yx.parrot.im.components.multiselectalbum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * The base of the album's lists that scroll either way; their cells are sized with its
 * LayoutParams.
 */
public abstract class TwoWayAbsListView extends AdapterView<ListAdapter> {

    public TwoWayAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The size of one cell. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
