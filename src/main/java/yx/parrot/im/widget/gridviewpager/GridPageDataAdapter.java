/*
 * Supplies GridViewPager with the full item list and the rows and columns per page. It also
 * provides a per-page adapter factory and a click handler, and both abstract methods receive the
 * zero-based page index.
 */
package yx.parrot.im.widget.gridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GridPageDataAdapter<T> {

    public List items;

    public int rows;
    public int columns;

    public GridPageDataAdapter(List<T>  items, int rows, int columns) {
        this.items = items;
        this.rows = rows;
        this.columns = columns;
    }

    public abstract BaseAdapter createAdapter(List<T> items, int page);
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, int page);

}
