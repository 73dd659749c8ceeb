/*
 * Row data for the avatar row; it maps the nickname to title and the phone number to subtitle, and
 * adds the avatar image URL.
 */
package yx.parrot.im.setting.row.impl.data;

import yx.parrot.im.setting.row.RowType;
import yx.parrot.im.setting.row.base.RowData;

/**
 * 继承设置列表项分类基类
 * 保存头像图片URL
 * */
public class AvatarRowData extends RowData {

    public String avatarUrl;

    public AvatarRowData(int textResId, String avatarUrl, String nickName,
                         String phoneNumber, RowType rowType) {
        super(textResId, nickName, phoneNumber, rowType);
        this.avatarUrl = avatarUrl;
    }
}
