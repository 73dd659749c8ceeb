/*
 * Screen that describes the desktop and web clients for the configured server host and lets the
 * user scan a QR code to authorize a login on such a device. A tap on the scan row checks camera
 * permission and opens the scanner, either at once or after a permission result with request code
 * 4 grants access. A successful scan result with request code 1 passes the decoded text to the
 * InviteLinkHandler singleton.
 */
package yx.parrot.im.setting.myself.authorize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.f.config.ServerEnvironment;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.scanentry.ScanLauncher;
import yx.parrot.im.setting.myself.invite.InviteLinkHandler;
import parrot.im.utils.ActivityHelper;

public class AuthorizeDeskTopOrWebDeviceLoginActivity extends ShanLiaoActivityWithBack implements View.OnClickListener{
    private RelativeLayout scanQrCodeLayout;
    private InviteLinkHandler authorizer;


    @Override
    protected String getTitleText(){
        return getString(R.string.desktop_version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_login_desktop);
        // The order matters: initViews assigns scanQrCodeLayout, and
        // setListeners dereferences it.
        initViews();
        // The order matters: initViews assigns scanQrCodeLayout, and setListeners uses it.
        setListeners();
    }

    /**
     * Binds the views and fills in both client descriptions.
     */
    private void initViews() {
        scanQrCodeLayout = (RelativeLayout) findViewById(R.id.rlScanQrCode);

        TextView tv_webClient = (TextView) findViewById(R.id.tvWeb);
        String webContent = "web." + ServerEnvironment.getHost();
        tv_webClient.setText(String.format(getResources().getString(R.string.web_client_content_description), webContent));

        TextView tv_desktopClient = (TextView) findViewById(R.id.tv_windows);
        String desktopContent = "www." + ServerEnvironment.getHost();
        tv_desktopClient.setText(String.format(getResources().getString(R.string.desktop_client_content_description), desktopContent));
    }

    private void setListeners() {
        scanQrCodeLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlScanQrCode:
                // The scanner opens here only when checkCameraPermission returns true; otherwise
                // it is started from onRequestPermissionsResult after a grant.
                if (ActivityHelper.getInstance().checkCameraPermission(this)){
                    startScan();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void startScan() {
        ScanLauncher.startScan(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         *回调扫码结果显示
         */
        if (resultCode == Activity.RESULT_OK) {
            //处理扫描结果
            switch (requestCode) {
                // The scanned text arrives in the QRCODE_RESULT extra. The handler singleton is
                // fetched once and kept in authorizer, and the true flag is passed on to
                // handleQrCode.
                case 1:
                    String qrCodeResult = data.getStringExtra("QRCODE_RESULT");
                    if (authorizer == null){
                        authorizer = InviteLinkHandler.getInstance();
                    }
                    authorizer.handleQrCode(this, qrCodeResult, true);
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, skips the switch and goes
        // straight to super.
        if (grantResults.length <= 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        switch (requestCode){
            case 4:
                // Only the first grant result is read. A denial shows the helper's camera-denied
                // message instead of starting the scan.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startScan();
                }else {
                    ActivityHelper.getInstance().showCameraPermissionDenied(this);
                }
                break;
            default:
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
