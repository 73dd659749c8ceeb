package yx.parrot.im.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Where other apps share to (ACTION_SEND and ACTION_SEND_MULTIPLE, or a link that opens the app):
 * hands what is shared to ShareTask, which forwards it or asks for a login first.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String type = intent.getType() == null ? "" : intent.getType();
        ShareTask task = new ShareTask(this);
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream == null) {
                task.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
            } else if (type.startsWith("image/")) {
                task.setImageUri(stream);
            } else if (type.startsWith("video/")) {
                task.setVideoUri(stream);
            } else {
                task.setFileUri(stream);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (type.startsWith("image/")) {
                task.setImageUris(streams);
            } else if (type.startsWith("video/")) {
                task.setVideoUris(streams);
            } else {
                task.setFileUris(streams);
            }
        } else if (intent.getData() != null) {
            task.setAppUri(intent.getData());
        }
        task.run();
    }
}
