package yx.parrot.im.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.net.api.http.model.query.feedback.ArticleReportAltQuery;
import com.lanvevo.facade.net.api.http.request.feedback.ArticleReportAltRequest;
import com.lanvevo.facade.protocol.im.request.client.contact.setting.ContactBlacklistRequest;
import com.lanvevo.facade.protocol.im.request.model.blacklist.BlacklistAction;
import com.lanvevo.report.ReportType;

import java.util.Collections;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.personal.personalinfo.OtherReportActivity;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ToastUtils;

/**
 * More actions on a profile (user id under "INTENT_KEY_USERID"): put the user on the blacklist or
 * take them off it, and report the user with a reason of one's own words.
 */
public class PersonDetailMoreActivity extends ShanLiaoActivityWithBack
        implements CompoundButton.OnCheckedChangeListener {

    private static final int REPORT = 1;

    private long userId;
    private Switch blacklistSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail_more);
        setShanliaoTitle(getString(R.string.info_setting));
        userId = getIntent().getLongExtra("INTENT_KEY_USERID", -1);

        blacklistSwitch = (Switch) findViewById(R.id.sb_person_detail_blacklist);
        // Set before the listener is attached, so the initial state sends nothing.
        blacklistSwitch.setChecked(ContactManager.getInstance().isBlocked(userId));
        blacklistSwitch.setOnCheckedChangeListener(this);

        findViewById(R.id.rl_person_detail_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityForResult(new Intent(PersonDetailMoreActivity.this, OtherReportActivity.class), REPORT);
            }
        });
    }

    /** The reason the user wrote on the report screen is sent as a report of this user ("yxar/rp"). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REPORT && resultCode == RESULT_OK) {
            new ArticleReportAltRequest(result -> ThreadUtils.runOnUiThread(() -> ToastUtils.showTextRes(getContext(),
                    result.isSuccess() ? R.string.toast_operate_success : R.string.network_fail_retry)),
                    new ArticleReportAltQuery(ReportType.REPORT_USER, String.valueOf(userId),
                            data.getStringExtra("INTENT_KEY_STRING"), blacklistSwitch.isChecked() ? 1 : 0)).execute();
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        ContactBlacklistRequest request = new ContactBlacklistRequest(Collections.singleton(userId),
                isChecked ? BlacklistAction.ActionType.ADD_INTO_BLACKLIST
                        : BlacklistAction.ActionType.REMOVE_FROM_BLACKLIST);
        ProgressDialogUtils.show(getContext());
        ContactManager.getInstance().updateBlacklist(new MessageListener() {
            @Override
            public void onMessage(final BaseMessage result) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtils.dismiss();
                        if (result.isSuccess()) {
                            ToastUtils.showTextRes(getContext(), R.string.toast_operate_success);
                            ContactManager.getInstance().refresh();
                        } else {
                            // A failed change puts the switch back without sending again.
                            button.setOnCheckedChangeListener(null);
                            button.setChecked(!isChecked);
                            button.setOnCheckedChangeListener(PersonDetailMoreActivity.this);
                            ToastUtils.showTextRes(getContext(), R.string.network_fail_retry);
                        }
                    }
                });
            }
        }, request);
    }
}
