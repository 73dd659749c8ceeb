package yx.parrot.im.chat.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.client.core.api.params.ParamsReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;

/** A photo taken with the camera from the chat's plus menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CameraScreensTest extends Screens {

    @Test
    public void aPhotoTakenFromThePlusMenuReachesTheFriend() throws Exception {
        StandInSession.Account alice = StandInSession.register("13900000794", "Alice");
        StandInSession.Account bob = StandInSession.register("13900000795", "Bob");
        StandInSession.befriend(alice, bob);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            view(chat, R.id.flPlus).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the strip of recent photos in the plus menu starts with the camera
            RecyclerView strip = recycler(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            strip.layout(0, 0, 1000, 300);
            strip.getChildAt(0).performClick();

            IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // the camera writes the photo where the app's file provider puts the Uri it was given ("cache" = the cache folder)
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream photo = new FileOutputStream(new File(chat.getCacheDir(), output.getPath().replaceFirst("^/cache/", "")))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
            }
            shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
            IntentForResult preview = shadowOf(chat).getNextStartedActivityForResult();
            TakePhotoPreviewActivity shown = Robolectric.buildActivity(TakePhotoPreviewActivity.class, preview.intent).setup().get();
            view(shown, R.id.btnSend).performClick();
            shadowOf(chat).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(shown).getResultIntent());

            assertEquals(1, ParamsReader.getInt(StandInSession.nextMessageFrom(bobIn, alice), "msgtp"));
        }
    }

    /** The first recycler view the view holds. */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
