/*
 * Callback that receives the clicked row's RowType and view for handling.
 */
package yx.parrot.im.setting.row.listener;

import android.view.View;

import yx.parrot.im.setting.row.RowType;

/**
 * 根据传来的枚举值，在Activity中判断并处理
 * */
public interface ItemClickListener {

    void itemOnClick(RowType rowType, View view);
}
