/*
 * Two-step verification screen with rows for changing the password, cancelling it, and changing or
 * setting an email, where every tap leads to VerifyPwdActivity. onCreate must inflate the layout
 * before findViews looks up the rows and before setListeners wires them, or the lookups return
 * null. The activity is the single click listener for all four rows, and onClick tags the intent
 * with an INTENT_KEY_FROM code so the verify screen can tell which action started it.
 */
package yx.parrot.im.setting.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.privacysecurit.VerifyPwdActivity;
import parrot.im.utils.MediaViewUtils;

public final class BindPwdActivity extends ShanLiaoActivityWithBack
    implements View.OnClickListener {

  private RelativeLayout changePwdLayout;
  private RelativeLayout cancelBindPwdLayout;
  private RelativeLayout changeEmailLayout;
  private RelativeLayout setEmailLayout;
  private TextView activeEmailTips;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setLayout();
    findViews();
    setListeners();
    // The two email rows get listeners above but are then passed to hideViews, leaving the
    // password rows for the user.
    MediaViewUtils.hideViews(changeEmailLayout, setEmailLayout);
  }

  private void setLayout() {
    setContentView(R.layout.activity_bind_pwd);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void findViews() {
    changePwdLayout = (RelativeLayout) findViewById(R.id.rlChangePwd);
    cancelBindPwdLayout = (RelativeLayout) findViewById(R.id.rlCancelBindPwd);
    changeEmailLayout = (RelativeLayout) findViewById(R.id.rlChangeEmail);
    setEmailLayout = (RelativeLayout) findViewById(R.id.rlSetEmail);
    activeEmailTips = (TextView) findViewById(R.id.tvActiveEmailTips);
  }

  private void setListeners() {
    changePwdLayout.setOnClickListener(this);
    cancelBindPwdLayout.setOnClickListener(this);
    changeEmailLayout.setOnClickListener(this);
    setEmailLayout.setOnClickListener(this);
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.two_step_verify);
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this, VerifyPwdActivity.class);
    // Rows map to codes 1 change password, 2 cancel, 3 change email and 4 set email; any other id
    // would leave the extra unset, but only these four rows have this listener.
    switch (view.getId()) {
      case R.id.rlChangePwd:
        intent.putExtra("INTENT_KEY_FROM", 1);
        break;
      case R.id.rlCancelBindPwd:
        intent.putExtra("INTENT_KEY_FROM", 2);
        break;
      case R.id.rlChangeEmail:
        intent.putExtra("INTENT_KEY_FROM", 3);
        break;
      case R.id.rlSetEmail:
        intent.putExtra("INTENT_KEY_FROM", 4);
        break;
    }
    gotoActivity(intent);
  }
}
