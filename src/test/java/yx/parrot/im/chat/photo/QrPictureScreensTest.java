package yx.parrot.im.chat.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessageAdapter2;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;

/** A received picture holding a QR code, recognised from the viewer's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class QrPictureScreensTest extends Screens {

    @Test
    public void theQrCodeInAReceivedPictureIsRecognisedFromTheViewersMenu() throws Exception {
        StandInSession.Account alice = StandInSession.register("13900000796", "Alice");
        StandInSession.Account carol = StandInSession.register("13900000797", "Carol");
        StandInSession.befriend(alice, carol);
        long club = StandInSession.createGroup(carol, "Club", alice);
        String link = MessageUtils.getStringOrEmpty(MessageUtils.parseData(
                StandInSession.post(carol, "yxroom/getinvimu", "{\"rid\":" + club + "}")), "url");
        BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = StandInSession.upload("code.png", png.toByteArray());
        try (Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(carolDevice, carol);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(carol, "Carol").get();
            StandInSession.sendMessage(carolDevice, alice, "carol-code", 1, "{\"url\":\"" + url + "\",\"fid\":\"\"}");
            ChatMessageAdapter2 rows = chat.getChattingAdapter();
            waitFor(() -> rows.indexOf("carol-code") >= 0);
            rows.getView(rows.indexOf("carol-code"), null, null).findViewById(R.id.ivPictureView).performClick();
            PhotosViewActivityInChat viewer = open(chat, PhotosViewActivityInChat.class);
            waitFor(() -> viewer.viewPager.getChildCount() > 0 && ((ImageView) viewer.viewPager.getChildAt(0)).getDrawable() != null);
            viewer.viewPager.getChildAt(0).performLongClick();
            String recognise = chat.getString(R.string.check_image_qrcode_info);
            // the item joins the sheet half a second after the picture was decoded
            ArrayList<View> items = new ArrayList<>();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog sheet = ShadowDialog.getLatestDialog();
                if (sheet != null) {
                    sheet.getWindow().getDecorView().findViewsWithText(items, recognise, View.FIND_VIEWS_WITH_TEXT);
                }
                return !items.isEmpty();
            });
            tapInDialog(recognise);

            Intent[] opened = new Intent[1];
            waitFor(() -> (opened[0] = shadowOf(chat).getNextStartedActivity()) != null);
            assertEquals(club, opened[0].getLongExtra(GroupChatActivity.INTENT_KEY_GROUPID, 0));
        }
    }
}
