/*
 * Shows a no-network screen whose single button opens the system settings and then closes this
 * screen.
 */
package yx.parrot.im.setting.myself;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

public class MyselfCheckNetworkActivity extends ShanLiaoActivityWithBack {
    private Button settingsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_network);

        setShanliaoTitle(R.string.no_net_work_title);
        initViews();
        setListeners();
    }

    private void setListeners() {
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs right after the settings launch, so leaving the settings app does
                // not return to this screen.
                MyselfCheckNetworkActivity.this.startActivity(new Intent(Settings.ACTION_SETTINGS));
                finish();
            }
        });
    }

    private void initViews() {
        // initViews must run before setListeners, because the listener is attached to the button
        // found here.
        settingsButton = (Button) findViewById(R.id.setting);
    }

}
