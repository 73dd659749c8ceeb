/*
 * Compound header row that inflates its own layout and shows an icon, a title and an unread badge.
 * The badge stays hidden until setUnreadCount is given a positive number.
 */
package yx.parrot.im.contact.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.widget.ActivityNumberTextView;

public class ContactHeaderView extends RelativeLayout {

  private ImageView icon;
  private TextView title;
  private ActivityNumberTextView unreadCount;

  public ContactHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public ContactHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public ContactHeaderView(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    // Inflating with this as the root attaches the layout's children directly to this
    // RelativeLayout, so the findViewById calls below search that inflated content.
    LayoutInflater.from(context).inflate(R.layout.layout_contact_header_view, this);
    icon = (ImageView) findViewById(R.id.iv_icon);
    title = (TextView) findViewById(R.id.tv_title);
    unreadCount = (ActivityNumberTextView) findViewById(R.id.tv_unread_count);
    // Hidden from construction so a header whose count is never set shows no badge.
    unreadCount.setVisibility(View.GONE);
  }

  public void setHeader(int iconRes, int titleRes) {
    icon.setImageResource(iconRes);
    icon.setVisibility(VISIBLE);
    title.setText(titleRes);
    title.setVisibility(VISIBLE);
  }

  /**
   * The text is written even when the badge is hidden, so a later positive count only needs to
   * change visibility; 0 or any negative number hides it, for example 5 shows "5" and 0 shows
   * nothing.
   */
  public void setUnreadCount(int unreadCountNumber) {
    unreadCount.setText(String.valueOf(unreadCountNumber));
    unreadCount.setVisibility(unreadCountNumber > 0 ? VISIBLE : View.GONE);
  }
}
