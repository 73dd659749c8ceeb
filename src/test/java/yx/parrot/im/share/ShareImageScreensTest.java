package yx.parrot.im.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import java.io.BufferedReader;
import java.net.Socket;
import java.nio.file.Files;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.chat.ChatMediaScreensTest;

/**
 * An image another app shares. In a JVM of its own: after ShareScreensTest's text share in the same JVM, the chat that
 * opens sends no image (state the app's singletons keep between Robolectric tests).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareImageScreensTest extends Screens {

    @Test
    @Config(shadows = Preview.class)
    public void anImageSharedFromAnotherAppIsUploadedAndReachesBea() throws Exception {
        Account ann = StandInSession.register("13900000065", "Ann");
        Account bea = StandInSession.register("13900000066", "Bea");
        StandInSession.befriend(ann, bea);
        Uri image = ChatMediaScreensTest.photoInMediaStore("dune.png");
        try (Socket beaDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader beaIn = StandInSession.device(beaDevice, bea);
            ShareScreensTest.sharedToBea(ann, new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, image));

            JsonObject shared = StandInSession.nextMessageFrom(beaIn, ann);
            assertEquals(ContentType.IMAGE.getValue(), ParamsReader.getInt(shared, "msgtp"));
            assertArrayEquals(Files.readAllBytes(ChatMediaScreensTest.fileOf(image).toPath()), ChatMediaScreensTest.uploaded(shared));
        }
    }

    /**
     * The preview of a picked image: Android's ImageDecoder closes a file descriptor by reflection, which Java 17 refuses
     * without --add-opens, so the image is decoded from the file the media store names.
     */
    @Implements(ImageView.class)
    public static class Preview extends ShadowView {
        @RealObject
        private ImageView image;

        @Implementation
        protected void setImageURI(Uri uri) {
            image.setImageBitmap(BitmapFactory.decodeFile(ChatMediaScreensTest.fileOf(uri).getPath()));
        }
    }
}
