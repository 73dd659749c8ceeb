/*
 * Shows a waiting-for-activation screen for an email address passed in the starting intent.
 * onCreate reads the extras first because initViews formats that email into the message text. A
 * result banner with a success or error icon is shown as soon as the screen opens and again on
 * each resend tap, then hidden one second later.
 */
package yx.parrot.im.setting.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.android.util.ThreadUtils;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

public class WaitingActivationActivity extends ShanLiaoActivityWithBack {
    private TextView resendButton;
    String email;
    String password;
    private TextView messageText;
    private ImageView resultIcon;
    private TextView resultText;
    private LinearLayout resultContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_activation);

        readIntentExtras();

        initViews();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.wait_to_active);
    }

    private void readIntentExtras() {
        // getStringExtra returns null for a missing key, so either field stays null when its extra
        // was not supplied.
        email = getIntent().getStringExtra("Email");
        password = getIntent().getStringExtra("INTENT_KEY_PASSWORD");
    }

    private void initViews() {
        resultContainer = (LinearLayout) findViewById(R.id.ll_waiting_activation_results);
        resultIcon = (ImageView) findViewById(R.id.iv_waiting_activation_results);
        messageText = (TextView) findViewById(R.id.tv_waiting_activation_message);
        resultText = (TextView) findViewById(R.id.tv_waiting_activation_results);
        resendButton = (TextView) findViewById(R.id.btn_again);

        // The confirmation banner appears once as soon as the screen opens.
        showResult(getString(R.string.toast_hint_has_send_email), true);
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A resend tap shows the same sent-email confirmation again with the success icon.
                showResult(getString(R.string.toast_hint_has_send_email), true);
            }
        });
        messageText.setText(getString(R.string.bind_email_step, email));
    }

    private void showResult(String resultString, boolean isSuccess) {
        // isSuccess chooses only the icon; the text is shown as given in both cases.
        if (!isSuccess) {
            resultIcon.setImageResource(R.drawable.verification_code_error);
        } else {
            resultIcon.setImageResource(R.drawable.verification_code_correct);
        }
        resultContainer.setVisibility(View.VISIBLE);
        resultText.setText(resultString);
        // Each call posts its own hide after 1000 ms, so with two taps half a second apart, the
        // first pending hide closes the second banner after only half a second.
        ThreadUtils.postDelayed(() -> resultContainer.setVisibility(View.GONE), 1000L);
    }

}
