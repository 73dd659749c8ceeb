/*
 * Holds the views of one member row so a recycled row is refilled without new lookups;
 * MemberSearchPopup fills it when inflating a row.
 */
package yx.parrot.im.setting.myself.privacysecurit.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import yx.parrot.im.widget.image.CustomRoundImage;

public class MemberViewHolder {
    public TextView nameView;
    public TextView sectionHeader;
    public TextView statusView;
    public View divider;
    public CustomRoundImage portrait;
    public ImageView certificationIcon;
    public ImageView chooseIcon;
}
