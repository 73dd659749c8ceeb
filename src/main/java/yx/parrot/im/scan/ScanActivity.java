package yx.parrot.im.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import yx.parrot.im.R;

/**
 * Stand-in for the camera QR scanner (no camera or barcode library is on the class path): the
 * text a scan would read is typed or pasted, and the activity finishes with it under
 * "QRCODE_RESULT" and RESULT_OK, as its starters (request code 1) expect. Back cancels.
 */
public class ScanActivity extends Activity {

    private EditText resultInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        resultInput = (EditText) findViewById(R.id.scan_result_input);
        findViewById(R.id.scan_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = resultInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("QRCODE_RESULT", text);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.scan_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
