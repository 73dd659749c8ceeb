/*
 * Base for settings rows that inflate their own layout and report clicks by row type. The
 * constructor inflates the subclass layout into this view, and onClick passes rowData.rowType to
 * listener after filtering out fast repeat clicks.
 */
package yx.parrot.im.setting.row.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import yx.parrot.im.setting.row.listener.ItemClickListener;
import yx.parrot.im.utils.click.ClickUtils;

/**
 * 基类
 * 写了 onClick
 */
public abstract class BaseItemRow extends RelativeLayout implements View.OnClickListener {

    protected Context context;

    protected ItemClickListener listener;

    protected RowData rowData;

    public BaseItemRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context);
    }

    private void inflate(Context context) {
        LayoutInflater.from(context).inflate(getLayoutViewResId(), this);
    }

    protected abstract int getLayoutViewResId();

    public void bindData(RowData data){
    }

    @Override
    public void onClick(View view) {
        // Both listener and rowData must be assigned before the first click reaches here.
        if(!ClickUtils.isFastClick(view)) {
            listener.itemOnClick(rowData.rowType, view);
        }
    }
}
