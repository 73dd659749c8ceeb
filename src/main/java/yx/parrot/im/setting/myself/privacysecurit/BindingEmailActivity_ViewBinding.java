/*
 * Attaches BindingEmailActivity's content text and its two clickable texts, and routes both clicks
 * to onViewClicked through debouncing listeners. unbind clears the fields and listeners, and it
 * may run only once.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yx.parrot.im.R;

public class BindingEmailActivity_ViewBinding implements Unbinder {
  private BindingEmailActivity target;

  private View bindEmailView;
  private View settingPasswordView;

  /**
   * findRequiredView throws if an id is missing from the layout, so a renamed view id fails when
   * the activity is bound.
   */
  public BindingEmailActivity_ViewBinding(final BindingEmailActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_Bind_email, "field 'tvBindEmail' and method 'onViewClicked'");
    target.tvBindEmail = Utils.castView(view, R.id.tv_Bind_email, "field 'tvBindEmail'", TextView.class);
    bindEmailView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap cannot launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_password, "field 'tvSettingPassword' and method 'onViewClicked'");
    target.tvSettingPassword = Utils.castView(view, R.id.tv_setting_password, "field 'tvSettingPassword'", TextView.class);
    settingPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindingEmailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvBindEmail = null;
    target.tvSettingPassword = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity.
    bindEmailView.setOnClickListener(null);
    bindEmailView = null;
    settingPasswordView.setOnClickListener(null);
    settingPasswordView = null;
  }
}
