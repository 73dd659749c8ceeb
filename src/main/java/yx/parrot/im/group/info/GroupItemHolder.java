/*
 * Holds references to one list row's views as public fields: title, subtitle, a round and a plain
 * avatar, a divider and a status text.
 */
package yx.parrot.im.group.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import yx.parrot.im.widget.image.CustomRoundImage;

public class GroupItemHolder {

    public TextView tvTitle;

    public TextView tvSubtitle;

    public CustomRoundImage roundAvatar;

    public ImageView avatar;

    public View divider;

    public TextView tvStatus;
}
