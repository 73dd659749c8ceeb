/*
 * Connects AboutMeActivity's annotated fields to the views in its layout. The constructor looks up
 * each view by id in source, checks that it exists and has the field's type, and stores it on the
 * target. unbind sets every field back to null, so the activity no longer holds the views.
 */
package yx.parrot.im.setting.myself.aboutme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yx.parrot.im.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; that is how a second unbind is detected.
   */
  private AboutMeActivity target;

  public AboutMeActivity_ViewBinding(AboutMeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message, so a layout change fails here at bind time.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvCurrentEnv = Utils.findRequiredViewAsType(source, R.id.tv_current_env, "field 'tvCurrentEnv'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    target.sbDebug = Utils.findRequiredViewAsType(source, R.id.sb_debug, "field 'sbDebug'", Switch.class);
    target.sbCopyDatabase = Utils.findRequiredViewAsType(source, R.id.sb_copy_database, "field 'sbCopyDatabase'", Switch.class);
    target.llDebug = Utils.findRequiredViewAsType(source, R.id.ll_debug, "field 'llDebug'", LinearLayout.class);
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
    target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tvLicense'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutMeActivity target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvAppName = null;
    target.tvCurrentEnv = null;
    target.tvHelp = null;
    target.sbDebug = null;
    target.sbCopyDatabase = null;
    target.llDebug = null;
    target.tvCopyright = null;
    target.tvLicense = null;
    target.tvAppVersion = null;
  }
}
