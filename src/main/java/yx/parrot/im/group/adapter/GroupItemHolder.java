/*
 * Holds the views of one item_groups row (portrait, name, content area, divider and certification
 * badge) so an adapter can keep it as the row's tag and reuse those views when the row is
 * recycled, instead of looking them up again.
 */
package yx.parrot.im.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Every field starts null and is filled through the setters once, right after the row layout is
 * inflated.
 */
public final class GroupItemHolder {
  private CustomRoundImage portrait;
  private TextView name;
  private RelativeLayout content;
  private View divider;
  private ImageView certification;

  public GroupItemHolder() {

  }

  public void setDivider(View divider) {
    this.divider = divider;
  }

  public CustomRoundImage getPortrait() {
    return this.portrait;
  }

  public void setPortrait(CustomRoundImage portrait) {
    this.portrait = portrait;
  }

  public RelativeLayout getContent() {
    return this.content;
  }

  public void setContent(RelativeLayout content) {
    this.content = content;
  }

  public TextView getName() {
    return this.name;
  }

  public void setName(TextView name) {
    this.name = name;
  }

  public ImageView getCertification() {
    return certification;
  }

  public void setCertification(ImageView certification) {
    this.certification = certification;
  }
}
