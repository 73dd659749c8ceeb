/*
 * Plain holder for one settings row: a text resource, a title, a subtitle and the RowType that
 * click handlers switch on.
 */
package yx.parrot.im.setting.row.base;

import yx.parrot.im.setting.row.RowType;

/**
 * 存放Settings页面列表项分类数据
 * */
public class RowData {
    public int textResId;
    public String title;
    public String subtitle;
    public RowType rowType;

    public RowData(int textResId, String title, String subtitle, RowType rowType) {
        this.textResId = textResId;
        this.title = title;
        this.subtitle = subtitle;
        this.rowType = rowType;
    }
}
