package yx.parrot.im.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.android.cache.AccountPrefs;

import app.parrot.im.chat.bottombar.SendContactActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ScreenUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.cells.receive.ReceiveAudioCell;
import yx.parrot.im.chat.cells.receive.VideoCell;
import yx.parrot.im.chat.file.DocumentSelectActivity;
import yx.parrot.im.chat.globalaudio.state.AudioOutputSettings;
import yx.parrot.im.chat.location.SendLocationDetailAcitivity;
import yx.parrot.im.chat.photo.MultiSelectAlbumActivity;
import yx.parrot.im.service.MessageService;
import yx.parrot.im.setting.myself.ClearCacheActivity;
import yx.parrot.im.setting.myself.chatsetting.ChatSettingActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.widget.image.CustomRoundImage;

/** The chat screens' media and card messages: what the user picks in a chat reaches the other user; a voice played by the speaker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatMediaScreensTest extends Screens {
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;
    private static StandInSession.Account carol;
    private static String carolPortrait;

    @BeforeClass
    public static void users() throws Exception {
        alice = StandInSession.register("13900000191", "Alice");
        bob = StandInSession.register("13900000192", "Bob");
        carol = StandInSession.register("13900000193", "Carol");
        // Carol's app set her picture and signature, as her profile does (yxuser/eset "pt", "sig")
        carolPortrait = StandInSession.upload("carol.png", new byte[] {1});
        StandInSession.post(carol, "yxuser/eset", "{\"pt\":\"" + carolPortrait + "\",\"sig\":\"Out hiking\"}");
        StandInSession.befriend(alice, bob);
        StandInSession.befriend(alice, carol);
    }

    /** Signed in, the app's message service runs, and the user lets the app read storage, record and locate. */
    @Before
    public void signedIn() {
        AccountPrefs.setLoggedIn(true);
        Robolectric.buildService(MessageService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void aContactCardPickedInAChatReachesTheOtherUser() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            SendContactActivity picker = plusMenu(chat, R.string.menu_card, SendContactActivity.class);
            ListView contacts = listIn(picker.getWindow().getDecorView());
            // Alice herself, Bob and Carol
            waitFor(() -> contacts.getCount() == 3);
            shadowOf(contacts).performItemClick(indexOf(contacts, "Carol"));
            returnResult(chat, picker);

            JsonObject card = StandInSession.nextMessageFrom(bobIn, alice);
            assertEquals(carol.uid, ParamsReader.getLong(content(card), "uid"));
            assertEquals(carolPortrait, ParamsReader.getStringOrEmpty(content(card), "avt"));
            assertEquals("Out hiking", ParamsReader.getStringOrEmpty(content(card), "sig"));
            // and Alice's own row shows the card's name and picture
            ChatMessageAdapter2 rows = chat.getChattingAdapter();
            View row = rows.getView(rows.getCount() - 1, null, null);
            assertEquals("Carol", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
            String portrait = ((CustomRoundImage) row.findViewById(R.id.CardPortrait)).getURL();
            assertTrue(portrait, !portrait.isEmpty() && carolPortrait.endsWith(portrait));
        }
    }

    @Test
    public void aPlacePickedInAChatReachesTheOtherUser() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            tapPlusMenu(chat, R.string.location);
            Intent map = shadowOf(chat).getNextStartedActivityForResult().intent;
            // the app's picker opens on its map view; without Play services it tells so and lists no places: the place it hands back is given here
            assertEquals(SendLocationDetailAcitivity.class.getName(), map.getComponent().getClassName());
            Robolectric.buildActivity(SendLocationDetailAcitivity.class, map).setup();
            ArrayList<View> notice = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(notice, chat.getString(R.string.google_play_service_cant_use), View.FIND_VIEWS_WITH_TEXT);
            assertFalse(notice.isEmpty());
            shadowOf(chat).receiveResult(map, 64, new Intent().putExtra("Latitude", 22.54).putExtra("Longitude", 114.06)
                    .putExtra("title", "Civic Center").putExtra("address", "Fuzhong 3rd Rd"));
            shadowOf(Looper.getMainLooper()).idle();

            JsonObject place = StandInSession.nextMessageFrom(bobIn, alice);
            assertEquals("Civic Center", ParamsReader.getStringOrEmpty(content(place), ""));
            assertEquals(114.06, ParamsReader.getDoubleOrDefault(content(place), "longitude", 0), 0);
        }
    }

    @Test
    public void aFilePickedInAChatIsUploadedAndReachesTheOtherUser() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            pickFile(aliceChatsWithBob(), "notes.txt", "minutes of the meeting");

            JsonObject file = StandInSession.nextMessageFrom(bobIn, alice);
            assertEquals("minutes of the meeting", new String(uploaded(file), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aFilePickedInAGroupChatIsUploadedAndReachesTheOtherMember() throws Exception {
        long rid = StandInSession.createGroup(alice, "Team", bob);
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            pickFile(openGroupChat(rid), "agenda.txt", "items for Monday");

            JsonObject file = StandInSession.nextMessageFrom(bobIn, alice);
            assertEquals(rid, ParamsReader.getLong(file, "msrid"));
            assertEquals("items for Monday", new String(uploaded(file), StandardCharsets.UTF_8));
        }
    }

    /** A file of the given text in the device's downloads, picked in the chat's file picker. */
    public static void pickFile(Activity chat, String name, String text) throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Files.write(new File(downloads, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        DocumentSelectActivity picker = plusMenu(chat, R.string.chat_input_file, DocumentSelectActivity.class);
        ListView files = listIn(picker.getWindow().getDecorView());
        files.setItemChecked(indexOf(files, name), true);
        picker.getRightButton().performClick();
        returnResult(chat, picker);
    }

    @Test
    public void aFileSentInAChatIsClearedFromTheCacheScreenOfChatSettings() throws Exception {
        // Carol's chat holds no other media
        try (Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader carolIn = StandInSession.device(carolDevice, carol);
            StandInSession.startApp(alice);
            pickFile(openChat(carol, "Carol").get(), "slides.txt", "twelve slides");
            StandInSession.nextMessageFrom(carolIn, alice);
        }
        File sent = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "slides.txt");
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_clear_cache).performClick();
        ClearCacheActivity cache = open(settings, ClearCacheActivity.class);
        waitFor(() -> shows(cache, FileUtils.formatFileSize(sent.length())));
        cache.getRightButton().performClick();
        // the picker's rows: pictures, voice, videos, then files
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3).performClick();
        tapInDialog(cache.getString(R.string.clear));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();

        assertFalse(sent.exists());
    }

    @Test
    public void theCacheScreenListsEachChatOnceWhenTheUserComesBackToIt() throws Exception {
        typeAndSend(aliceChatsWithBob(), "See you at noon");
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_clear_cache).performClick();
        ActivityController<ClearCacheActivity> cache = Robolectric.buildActivity(ClearCacheActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        ListView rows = view(cache.get(), R.id.lv_clear_cache);
        int chats = rows.getAdapter().getCount();
        assertTrue(chats > 0);

        cache.pause().stop().restart().start().resume(); // back from another screen
        assertEquals(chats, rows.getAdapter().getCount());
    }

    @Test
    public void aPhotoPickedFromTheAlbumIsUploadedAndReachesTheOtherUser() throws Exception {
        File photo = fileOf(photoInMediaStore("beach.png"));
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            MultiSelectAlbumActivity album = albumPicked(chat);
            album.findViewById(R.id.tvSender).performClick();
            returnResult(chat, album);

            JsonObject image = StandInSession.nextMessageFrom(bobIn, alice);
            assertArrayEquals(Files.readAllBytes(photo.toPath()), uploaded(image));
        }
    }

    @Test
    public void aPhotoPickedFromTheAlbumAsTheOriginalShowsItsSizeAndGoesOutWhole() throws Exception {
        File photo = fileOf(photoInMediaStore("cliff.png"));
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            MultiSelectAlbumActivity album = albumPicked(chat);
            view(album, R.id.ImageOriginalSelector).performClick();
            assertEquals(album.getString(R.string.original_image) + "(" + ScreenUtils.formatFileSize(photo.length()) + ")",
                    ((TextView) view(album, R.id.tvSize)).getText().toString());
            album.findViewById(R.id.tvSender).performClick();
            returnResult(chat, album);

            JsonObject image = StandInSession.nextMessageFrom(bobIn, alice);
            assertTrue(ParamsReader.getBoolean(content(image), "original"));
            assertArrayEquals(Files.readAllBytes(photo.toPath()), uploaded(image));
        }
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aVoiceMessageHeldToRecordIsUploadedAndReachesTheOtherUser() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            recordVoice(aliceChatsWithBob());

            JsonObject voice = StandInSession.nextMessageFrom(bobIn, alice);
            assertArrayEquals(Microphone.RECORDED, uploaded(voice));
        }
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aVoiceMessagePlayedByTheSpeakerFromItsMenuPlaysOnTheMusicStream() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000_000_000, 0)); // days long: still playing when checked
        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player.set(shadow));
        AudioOutputSettings.setSpeakerOn(false); // the earpiece, picked for an earlier voice
        PersonalChatActivity chat = aliceChatsWithBob();
        recordVoice(chat);
        View voice = voiceRow(chat);
        player.set(null);
        assertTrue(voice.performLongClick());
        tapInDialog(chat.getString(R.string.menu_speaker_phone));

        waitFor(() -> player.get() != null && player.get().getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(AudioManager.STREAM_MUSIC, player.get().getTheAudioStreamType());
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aVoiceMessageTappedPlays() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000_000_000, 0));
        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player.set(shadow));
        StandInSession.Account dot = StandInSession.register("13900000194", "Dot");
        StandInSession.Account eve = StandInSession.register("13900000195", "Eve");
        StandInSession.befriend(dot, eve);
        StandInSession.startApp(dot);
        PersonalChatActivity chat = openChat(eve, "Eve").get();
        recordVoice(chat);
        TextView length = voiceRow(chat).findViewById(R.id.tvMessageTime);
        player.set(null);
        tapRowOf(chat, length.getText().toString());
        waitFor(() -> player.get() != null && player.get().getState() == ShadowMediaPlayer.State.STARTED);
        tapRowOf(chat, length.getText().toString()); // tapped again while it plays, it pauses
        waitFor(() -> player.get().getState() == ShadowMediaPlayer.State.PAUSED);
    }

    /** On a device in a zone half an hour off the hour (India), a second's voice shows its length in seconds, not shifted by the zone. */
    @Test
    @Config(shadows = Microphone.class)
    public void aVoiceMessagesLengthIsNotShiftedByTheDevicesZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            StandInSession.Account fay = StandInSession.register("13900000196", "Fay");
            StandInSession.Account gus = StandInSession.register("13900000197", "Gus");
            StandInSession.befriend(fay, gus);
            StandInSession.startApp(fay);
            PersonalChatActivity chat = openChat(gus, "Gus").get();
            recordVoice(chat);
            String length = ((TextView) voiceRow(chat).findViewById(R.id.tvMessageTime)).getText().toString();
            assertTrue(length, length.matches("0:0\\d"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The voice switch shows "Hold to talk" in the input's place; a tap on it, too short to record, shows the hint to hold it. */
    @Test
    public void theVoiceSwitchShowsHoldToTalkAndATapOnItHintsToHold() throws Exception {
        PersonalChatActivity chat = aliceChatsWithBob();
        chat.findViewById(R.id.rlSwitchSound).performClick();
        TextView holdToTalk = view(chat, R.id.tvHoldToTalk);
        assertTrue(holdToTalk.isShown() && chat.getString(R.string.hold_to_talk).contentEquals(holdToTalk.getText()));
        holdToTalk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        holdToTalk.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(view(chat, R.id.llRecordClickHint).isShown());
    }

    /** The chat's last voice row. */
    private static View voiceRow(PersonalChatActivity chat) throws InterruptedException {
        ListView rows = view(chat, R.id.lv_chatting_history);
        View[] voice = new View[1];
        waitFor(() -> {
            shadowOf(rows).populateItems();
            for (int i = rows.getChildCount() - 1; i >= 0 && voice[0] == null; i--) {
                voice[0] = rows.getChildAt(i).findViewById(R.id.advAudioView);
            }
            return voice[0] != null;
        });
        return voice[0];
    }

    /** Holds the chat's talk button for a second and lets go, then waits until the voice row has uploaded the recording. */
    private static void recordVoice(PersonalChatActivity chat) throws InterruptedException {
        chat.findViewById(R.id.rlSwitchSound).performClick();
        View holdToTalk = view(chat, R.id.tvHoldToTalk);
        holdToTalk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Thread.sleep(1100);
        holdToTalk.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        ChatMessageAdapter2 rows = chat.getChattingAdapter();
        waitFor(() -> rows.getCount() > 0 && rows.getItem(rows.getCount() - 1).getMessage().getUploadState() == ChatMessage.UploadState.SUCCESS);
    }

    /** The device's microphone: what the app's MediaRecorder records lands in its output file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static final byte[] RECORDED = "#!AMR\n a second of voice".getBytes(StandardCharsets.UTF_8);

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), RECORDED);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void aPlaceAFileAVoiceAndAVideoFromTheOtherUserShowInTheOpenChat() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            StandInSession.sendMessage(bobDevice, alice, "bob-place", 3, "{\"latitude\":22.54,\"longitude\":114.06,\"\":\"Civic Center\"}");
            StandInSession.sendMessage(bobDevice, alice, "bob-file", 11, "{\"fn\":\"report.pdf\",\"siz\":2048,\"url\":\"http://127.0.0.1/files/9/report.pdf\"}");
            StandInSession.sendMessage(bobDevice, alice, "bob-voice", 2, "{\"url\":\"http://127.0.0.1/files/9/hi.amr\",\"duration\":3}");
            StandInSession.sendMessage(bobDevice, alice, "bob-video", 10, "{\"url\":\"http://127.0.0.1/files/9/trip.mp4\",\"tburl\":\"http://127.0.0.1/files/9/trip.jpg\",\"cnt\":5}");
            ChatMessageAdapter2 rows = chat.getChattingAdapter();
            waitFor(() -> shows(chat, "Civic Center") && shows(chat, "report.pdf") && rows.getItem(rows.getCount() - 1) instanceof VideoCell);

            assertTrue(rows.getItem(rows.getCount() - 2) instanceof ReceiveAudioCell);
            assertTrue(rows.getView(rows.getCount() - 2, null, null).findViewById(R.id.advAudioView).getVisibility() == View.VISIBLE);
            assertTrue(rows.getView(rows.getCount() - 1, null, null).findViewById(R.id.ivPictureView).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aShakeFromThePlusMenuShowsInTheChatAndReachesTheFriend() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            PersonalChatActivity chat = aliceChatsWithBob();
            tapPlusMenu(chat, R.string.shake);
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etVibrateText)).setText("wake up");
            tapInDialog(chat.getString(android.R.string.ok));

            JsonObject shake = StandInSession.next(bobIn, "VIBREQ");
            assertEquals(alice.uid, ParamsReader.getLong(shake, "msuid"));
            assertEquals("wake up", ParamsReader.getStringOrEmpty(ParamsReader.getParams(shake, "msg"), "t"));
            // and Alice's chat shows it as her row, with its words and its send status
            waitFor(() -> shows(chat, "wake up"));
            ListView rows = view(chat, R.id.lv_chatting_history);
            shadowOf(rows).populateItems();
            assertNotNull(((ImageView) shadowOf(rows).findItemContainingText("wake up").findViewById(R.id.chatRowStatusIcon)).getDrawable());
        }
    }

    /** A photo of the name in the device's media store. */
    public static Uri photoInMediaStore(String name) throws IOException {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri photo = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        fileOf(photo).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(fileOf(photo))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the size the device's media store records for the file
        row.put(MediaStore.Images.Media.SIZE, fileOf(photo).length());
        RuntimeEnvironment.getApplication().getContentResolver().update(photo, row, null, null);
        return photo;
    }

    /** The file the media store keeps the photo in. */
    public static File fileOf(Uri photo) {
        try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver().query(photo, null, null, null, null)) {
            saved.moveToFirst();
            return new File(saved.getString(saved.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
        }
    }

    /** Alice's app, connected, opens her chat with Bob. */
    private static PersonalChatActivity aliceChatsWithBob() throws Exception {
        StandInSession.startApp(alice);
        return openChat(bob, "Bob").get();
    }

    /** Opens the chat's plus menu, taps the entry of the given title and opens the screen it starts. */
    private static <T extends Activity> T plusMenu(Activity chat, int title, Class<T> type) throws Exception {
        tapPlusMenu(chat, title);
        return open(chat, type);
    }

    /** Opens the album from the chat's plus menu and ticks its newest picture. */
    private static MultiSelectAlbumActivity albumPicked(Activity chat) throws Exception {
        MultiSelectAlbumActivity album = plusMenu(chat, R.string.menu_album, MultiSelectAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.gridview);
        waitFor(() -> grid.getChildCount() > 0);
        tapSelector(grid.getChildAt(0).findViewById(R.id.ivPhoto));
        return album;
    }

    /** A tap on the selector mark at the top right of a picture. */
    public static void tapSelector(View picture) {
        float x = picture.getWidth() - 10, y = 10;
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first list the view holds. */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static int indexOf(ListView list, String text) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(String.valueOf(list.getItemAtPosition(i)));
        }
        assertTrue(text + " in " + items, items.contains(text));
        return items.indexOf(text);
    }

    /** Hands the result the picker finished with back to the chat that started it. */
    public static void returnResult(Activity chat, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of a chat message, as its sender's app wrote it. */
    private static JsonObject content(JsonObject message) throws Exception {
        return ParamsFactory.parseParams(ParamsReader.getStringOrEmpty(message, "msg"));
    }

    /** What the stand-in serves at the url of the message's attachment. */
    public static byte[] uploaded(JsonObject message) throws Exception {
        try (InputStream in = new URL(ParamsReader.getStringOrEmpty(content(message), "url")).openStream()) {
            return in.readAllBytes();
        }
    }
}
