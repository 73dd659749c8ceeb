/*
 * Lets a user move the app to another server environment or wipe its local data. The radio buttons
 * and the clear button are looked up on the first onResume after the layout is set, and the radio
 * matching the active environment is checked. Both actions ask for confirmation, show a loading
 * dialog and log out through MessageSender. A successful logout clears the recent list and app
 * data and restarts MainTabActivity with IS_KILL_APP and FLAG_ACTIVITY_CLEAR_TOP; a failed one
 * shows a toast and changes nothing.
 */
package yx.parrot.im.setting.myself.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.core.base.client.api.config.env.EnvironmentType;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.lib.base.api.rpc.store.RecentListCache;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.chat.data.store.session.SessionStore;

import java.util.ArrayList;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.AppDataCleaner;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.widget.button.CxRadioButton;
import yx.parrot.im.widget.button.CxTextButton;

public final class ChangeNetWorkEnvActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {
    private CxRadioButton internetRadio;
    private CxRadioButton devRadio;
    private CxRadioButton testRadio;

    private CxTextButton clearDatabaseButton;


    @Override
    protected String getTitleText() {
        return getString(R.string.change_network_env);
    }

    @Override
    public void onClick(View v) {
        // Each radio maps to one environment; the test radio asks for LOCAL_TEST.
        switch (v.getId()) {
            case R.id.rbInternet:
                switchNetworkEnv(EnvironmentType.RELEASE);
                break;
            case R.id.rbDev:
                switchNetworkEnv(EnvironmentType.DEVELOPMENT);
                break;
            case R.id.rbTest:
                switchNetworkEnv(EnvironmentType.LOCAL_TEST);
                break;
            case R.id.btClearDatabase:
                confirmClearDatabase();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_network);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check means the lookup and listener wiring run only on the first resume; later
        // resumes leave the radios as they are.
        if (this.internetRadio == null) {
            initViews();
        }
    }

    private void setListeners() {
        internetRadio.setOnClickListener(this);
        devRadio.setOnClickListener(this);
        testRadio.setOnClickListener(this);
        clearDatabaseButton.setOnClickListener(this);
    }

    private void checkCurrentEnvironment() {
        // Only RELEASE, TEST and DEVELOPMENT check a button; any other type, LOCAL_TEST included,
        // calls no setChecked.
        switch (ServerEnvironment.getInstance().getEnvironment()) {
            case RELEASE:
                internetRadio.setChecked(true);
                break;
            case TEST:
                testRadio.setChecked(true);
                break;
            case DEVELOPMENT:
                devRadio.setChecked(true);
                break;
        }
    }

    private void initViews() {
        this.internetRadio = (CxRadioButton) findViewById(R.id.rbInternet);
        this.devRadio = (CxRadioButton) findViewById(R.id.rbDev);
        this.testRadio = (CxRadioButton) findViewById(R.id.rbTest);
        this.clearDatabaseButton = (CxTextButton) findViewById(R.id.btClearDatabase);

        this.checkCurrentEnvironment();
        this.setListeners();

    }

    private void switchNetworkEnv(final EnvironmentType env) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(getString(R.string.logout_dialog_title));
        dialog.setMessage(getString(R.string.chang_network_tips));
        dialog.getConfirmButton().setText(R.string.logout_dialog_ok);
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null env, the dialog stays open and nothing else happens.
                if (env == null) {
                    return;
                }
                //clear database && exit
                LoadingDialog.show(ChangeNetWorkEnvActivity.this);
                // The dialog is dismissed right after the logout request is sent, without waiting
                // for the reply; the loading dialog covers the wait.
                MessageSender.getInstance().logout(new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage pMessage) {
                        LoadingDialog.dismiss();
                        if (pMessage.isSuccess()) {
                            RecentListCache.setRecentList(new ArrayList<>());

                            // The token is emptied, then the environment is written both to
                            // preferences and to the in-memory ServerEnvironment, so the choice
                            // holds now and after the restart below.
                            SessionStore.getInstance().setToken("");

                            PreferenceStore.saveEnvironment(env);
                            ServerEnvironment.getInstance().setEnvironment(env);
                            AppDataCleaner.clear();

                            Intent intent = new Intent(ChangeNetWorkEnvActivity.this, MainTabActivity.class);
                            intent.putExtra("IS_KILL_APP", true);
                            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                            // MainTabActivity, including this one, and the IS_KILL_APP extra is
                            // passed along.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show(ChangeNetWorkEnvActivity.this, getString(R.string.alert_facade_failure));
                        }
                    }
                });

                dialog.dismiss();
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel checks the active environment's radio again, replacing any check left on
                // the radio that was clicked.
                checkCurrentEnvironment();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void confirmClearDatabase() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(getString(R.string.clear_data_dialog_title));
        dialog.getConfirmButton().setText(R.string.clear_data_dialog_right_btn);
        dialog.getCancelButton().setText(R.string.cancel);
        dialog.setMessage(getString(R.string.clear_database_confirm));
        // Unlike switchNetworkEnv, this keeps the environment and token, clears the screen cache
        // after finishing, and dismisses the dialog only after a successful logout, so on failure
        // it stays open behind the toast.
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //clear database && exit
                LoadingDialog.show(ChangeNetWorkEnvActivity.this);
                MessageSender.getInstance().logout(new MessageListener() {
                    @Override
                    public void onMessage(BaseMessage pMessage) {
                        LoadingDialog.dismiss();
                        if (pMessage.isSuccess()) {
                            RecentListCache.setRecentList(new ArrayList<>());
                            AppDataCleaner.clear();

                            Intent intent = new Intent(ChangeNetWorkEnvActivity.this, MainTabActivity.class);
                            intent.putExtra("IS_KILL_APP", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            ScreenUtils.clearCache(ChangeNetWorkEnvActivity.this);
                            dialog.dismiss();
                        } else {
                            ToastUtils.show(ChangeNetWorkEnvActivity.this, getString(R.string.alert_facade_failure));
                        }
                    }
                });

            }

        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
