package yx.parrot.im.chat.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.facade.api.AppStateService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import parrot.im.utils.FileUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMediaScreensTest;
import yx.parrot.im.chat.ChatMessageAdapter2;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.setting.myself.ClearCacheActivity;
import yx.parrot.im.setting.myself.MoreSettingActivity;
import yx.parrot.im.setting.myself.MySettingScreensTest;
import yx.parrot.im.setting.myself.chatsetting.ChatSettingActivity;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/** The chat's photos: picked in an album of the phone's album list and sent, and received ones opened in the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PhotoScreensTest extends Screens {
    private static StandInSession.Account alice;
    private static StandInSession.Account bob;
    private static StandInSession.Account carol;

    @BeforeClass
    public static void users() throws Exception {
        alice = StandInSession.register("13900000791", "Alice");
        bob = StandInSession.register("13900000792", "Bob");
        StandInSession.befriend(alice, bob);
        carol = StandInSession.register("13900000793", "Carol");
        StandInSession.befriend(alice, carol);
    }

    @Test
    public void aPhotoPickedInAnAlbumOfTheListReachesTheFriend() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri inStore = ChatMediaScreensTest.photoInMediaStore("hill.png");
        // the album the phone's media scanner files it in
        ContentValues album = new ContentValues();
        album.put(MediaStore.Images.Media.BUCKET_ID, 41);
        album.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Holidays");
        RuntimeEnvironment.getApplication().getContentResolver().update(inStore, album, null, null);
        File photo = ChatMediaScreensTest.fileOf(inStore);
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            BufferedReader bobIn = StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            tapPlusMenu(chat, R.string.menu_album);
            MultiSelectAlbumActivity allPhotos = open(chat, MultiSelectAlbumActivity.class);
            allPhotos.onBackPressed();
            AlbumBucketListActivity albums = open(allPhotos, AlbumBucketListActivity.class);
            ListView buckets = view(albums, R.id.lvBucket);
            // all photos, all videos, the one album, the footer
            waitFor(() -> buckets.getCount() == 4 && shows(albums, "Holidays"));
            buckets.getChildAt(buckets.getHeaderViewsCount()).performClick();
            MultiSelectAlbumActivity inAlbum = open(albums, MultiSelectAlbumActivity.class);
            RecyclerView grid = inAlbum.findViewById(R.id.gridview);
            waitFor(() -> grid.getChildCount() == 1);
            ChatMediaScreensTest.tapSelector(grid.getChildAt(0).findViewById(R.id.ivPhoto));
            inAlbum.findViewById(R.id.tvSender).performClick();
            ChatMediaScreensTest.returnResult(albums, inAlbum);
            ChatMediaScreensTest.returnResult(allPhotos, albums);
            ChatMediaScreensTest.returnResult(chat, allPhotos);

            JsonObject image = StandInSession.nextMessageFrom(bobIn, alice);
            assertArrayEquals(Files.readAllBytes(photo.toPath()), ChatMediaScreensTest.uploaded(image));
            assertFalse(shows(chat, new SimpleDateFormat("M/d").format(new Date(-1L)))); // its row is dated today
        }
    }

    /** Of two pictures Bob sent, the first, tapped in Alice's chat, opens the chat's pictures in the viewer at that one. */
    @Test
    public void aPictureTappedInTheChatOpensTheViewerAtThatPicture() throws Exception {
        try (Socket bobDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(bobDevice, bob);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(bob, "Bob").get();
            StandInSession.sendMessage(bobDevice, alice, "bob-dune", 1, "{\"url\":\"http://127.0.0.1/files/8/dune.png\",\"fid\":\"\"}");
            StandInSession.sendMessage(bobDevice, alice, "bob-reef", 1, "{\"url\":\"http://127.0.0.1/files/9/reef.png\",\"fid\":\"\"}");
            ChatMessageAdapter2 rows = chat.getChattingAdapter();
            waitFor(() -> rows.indexOf("bob-reef") >= 0);
            rows.getView(rows.indexOf("bob-dune"), null, null).findViewById(R.id.ivPictureView).performClick();

            PhotosViewActivityInChat viewer = open(chat, PhotosViewActivityInChat.class);
            assertEquals(2, viewer.photoPaths.size());
            assertEquals("http://127.0.0.1/files/8/dune.png", viewer.photoPaths.get(viewer.viewPager.getCurrentItem()));
        }
    }

    /** Dan's picture, fetched on arrival: the cache screen, opened from the me tab through the chat settings, sizes it and clears it. */
    @Test
    public void aReceivedPictureInTheCacheIsSizedAndClearedFromTheMeTab() throws Exception {
        StandInSession.Account dan = StandInSession.register("13900000794", "Dan");
        StandInSession.befriend(alice, dan);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = StandInSession.upload("pier.png", png.toByteArray());
        File cached = new File(CacheManager.getInstance().getLocalPath(url, true));
        try (Socket danDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(danDevice, dan);
            StandInSession.startApp(alice);
            openChat(dan, "Dan");
            StandInSession.sendMessage(danDevice, alice, "dan-pier", 1, "{\"url\":\"" + url + "\",\"fid\":\"\",\"original\":true,\"size\":" + png.size() + "}");
            waitFor(() -> cached.isFile() && AppStateService.getInstance().getConversationData().getSummaries().stream()
                    .anyMatch(chat -> chat.getUserId() == dan.uid)); // the chats tab lists the chat
        }
        MoreSettingActivity more = MySettingScreensTest.moreSettings();
        more.findViewById(R.id.tv_chat_setting).performClick();
        ChatSettingActivity settings = open(more, ChatSettingActivity.class);
        settings.findViewById(R.id.rl_clear_cache).performClick();
        ClearCacheActivity cache = open(settings, ClearCacheActivity.class);
        waitFor(() -> shows(cache, FileUtils.formatFileSize(png.size())));
        shadowOf((ListView) view(cache, R.id.lv_clear_cache)).findItemContainingText("Dan").performClick();
        // the picker's rows: pictures, voice, videos, then files
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        tapInDialog(cache.getString(R.string.clear));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();

        assertFalse(cached.exists());
    }

    /** Carol's picture sent at full size, whose copy fetched on arrival is gone from Alice's phone: tapped in her chat, the viewer offers the original, which then is on her phone. */
    @Test
    public void theOriginalOfAReceivedPictureIsDownloadedFromTheViewer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = StandInSession.upload("cliff.png", png.toByteArray());
        try (Socket carolDevice = new Socket("127.0.0.1", StandInServer.socketPort())) {
            StandInSession.device(carolDevice, carol);
            StandInSession.startApp(alice);
            PersonalChatActivity chat = openChat(carol, "Carol").get();
            StandInSession.sendMessage(carolDevice, alice, "carol-cliff", 1, "{\"url\":\"" + url + "\",\"fid\":\"\",\"original\":true,\"size\":" + png.size() + "}");
            waitFor(() -> FileUtils.isFileExistsOrCached(url));
            File fetched = new File(CacheManager.getInstance().getLocalPath(url, true));
            assertTrue(fetched.delete());
            ChatMessageAdapter2 rows = chat.getChattingAdapter();
            rows.getView(rows.indexOf("carol-cliff"), null, null).findViewById(R.id.ivPictureView).performClick();
            View original = open(chat, PhotosViewActivityInChat.class).findViewById(R.id.tvOriginalDownloadButton);
            assertEquals(View.VISIBLE, original.getVisibility());
            original.performClick();

            waitFor(() -> original.getVisibility() == View.GONE);
            assertArrayEquals(png.toByteArray(), Files.readAllBytes(fetched.toPath()));
        }
    }

    /** Back on the preview of the photo Alice just took in her chat leaves the preview, the photo not sent. */
    @Test
    public void backLeavesThePreviewOfAPhotoJustTaken() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        StandInSession.startApp(alice);
        PersonalChatActivity chat = openChat(bob, "Bob").get();
        view(chat, R.id.flPlus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = CameraScreensTest.recycler(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 300);
        strip.getChildAt(0).performClick(); // the camera
        IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream photo = new FileOutputStream(new File(chat.getCacheDir(), output.getPath().replaceFirst("^/cache/", "")))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TakePhotoPreviewActivity shown = Robolectric.buildActivity(TakePhotoPreviewActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        view(shown, R.id.btnBack).performClick();

        assertTrue(shown.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shown).getResultCode());
    }
}
