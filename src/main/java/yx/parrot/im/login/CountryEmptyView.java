/*
 * Wraps the empty-state layout of the country list. It looks up the check text, hint text, icon
 * and check row once, then lets callers show or hide the whole view or the check row and change
 * the two texts.
 */
package yx.parrot.im.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import yx.parrot.im.R;

public class CountryEmptyView {
  private TextView emptyCheckText, emptyHintText;
  private View emptyCheckLayout;
  private View rootView;
  private ImageView emptyIcon;
  private View.OnClickListener clickListener;

  public CountryEmptyView(View rootView, View.OnClickListener clickListener) {
    this.rootView = rootView;
    this.clickListener = clickListener;
    bindViews(rootView);
  }

  private void bindViews(View emptyView) {
    if (emptyView != null) {
      emptyCheckText = (TextView) emptyView.findViewById(R.id.tvCountryEmptyCheck);
      emptyHintText = (TextView) emptyView.findViewById(R.id.tvCountryEmptyHint);
      emptyIcon = (ImageView) emptyView.findViewById(R.id.ivCountryEmptyIcon);
      emptyCheckLayout = emptyView.findViewById(R.id.rlCountryEmptyCheck);

      // The click listener is attached only to the check text, and only when both existed at
      // construction. Each setter below does nothing when its view was not found.
      if (clickListener != null && emptyCheckText != null) {
        emptyCheckText.setOnClickListener(clickListener);
      }
    }
  }

  public void setVisible(boolean visible) {
    if(rootView != null) {
      // GONE rather than INVISIBLE, so the hidden view takes no layout space.
      rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setEmptyCheckText(String text){
    if(emptyCheckText != null) {
      emptyCheckText.setText(text);
    }
  }

  public void setEmptyCheckVisibility(int visibility){
    if(emptyCheckLayout != null) {
      emptyCheckLayout.setVisibility(visibility);
    }
  }

  public void setEmptyHintText(String text){
    if(emptyHintText != null) {
      emptyHintText.setText(text);
    }
  }
}
