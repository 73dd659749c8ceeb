/*
 * Turns one activity result into chat actions. handleResult first checks result codes that
 * override the request code, then switches on the request code to helpers that send images,
 * videos, files, a location or a contact card through the ChatActivity. Photos and videos both end
 * in sendImages, which asks PhotoSelector whether a path is a known media entry: known entries are
 * prepared on a TaskExecutor thread and sent back on the main thread, others go to
 * ImageSizeUtils.processImage. handleVideoResult registers its MediaItem in PhotoSelector before
 * calling sendImages so the lookup can find it.
 */
package yx.parrot.im.chat.securedchat;

import android.content.Intent;
import yx.parrot.im.chat.AbstractPersonalChatActivity;
import yx.parrot.im.chat.ChatActivity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.core.base.lib.util.thread.UiThreadExecutor;
import com.chat.client.model.user.Contact;
import com.core.model.im.contact.ContactInfo;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.google.common.base.Optional;
import com.lanvevo.android.cache.bitmap.BitmapDecoder;
import com.lanvevo.android.media.MediaItem;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.lanvevo.facade.api.ContactManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import yx.parrot.im.R;
import yx.parrot.im.chat.AudioInfo;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.file.FileTransferItem;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.photo.ImageThumbnailAdapter;
import yx.parrot.im.chat.photo.PhotoSelector;
import yx.parrot.im.chat.photo.TakePhotoPreviewActivity;
import yx.parrot.im.dialog.DialogManager;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.AppUtils;
import parrot.im.utils.AudioMetadataReader;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.UriFactory;
import yx.parrot.im.utils.bitmapfun.ImageCache;

/**
 * SecuredChatActivity 收到返回结果时执行的任务集合
 */

public class ActivityResultHandler {

    /**
     * Handles one result delivered to a personal or secured chat. Which action runs depends on
     * requestCode and resultCode together.
     */
    private final ChatActivity activity;
    /**
     * May be null. handleLocationResult and the video branch of handleCameraResult read extras
     * from it directly, so those results need a non-null intent.
     */
    private final Intent data;
    private final int resultCode;
    private final int requestCode;

    public ActivityResultHandler(ChatActivity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public void handleResult() {
        // This check comes before any look at requestCode, so resultCode 4 starts a message search
        // whatever the request was.
        if (resultCode == 4) {
            activity.searchMessage();
            return;
        } else if (requestCode == 8 && resultCode == 64) {
            // location picked
            handleLocationResult();
            return;
        }

        if (resultCode == 0) {
            return; // canceled
        }

        // Stays false when there is no intent or no such extra.
        boolean passOriginal = false;
        if (data != null) {
            passOriginal = data.getBooleanExtra("INTENT_KEY_PASSPHOTOISORIGINAL", false);
        }

        String path = "";

        switch (requestCode) {
            // Needs activity to be an AbstractPersonalChatActivity; any other ChatActivity here
            // throws ClassCastException. Case 7 below has the same rule.
            case 1:
                ((AbstractPersonalChatActivity) activity).removeStrangeMessage();
                break;
            case 2:
                activity.clearMessage();
                break;
            case 3:
                // Without result data nothing happens. A missing group id is sent on as 0, and
                // this chat is finished after the group chat is started.
                if (data != null) {
                    Intent intent = new Intent(activity, GroupChatActivity.class);
                    intent.putExtra("INTENT_KEY_GROUPID", data.getLongExtra("INTENT_KEY_GROUPID", 0l));
                    intent.putExtra("INTENT_KEY_GROUPNAME", data.getStringExtra("INTENT_KEY_GROUPNAME"));
                    activity.gotoActivity(intent);
                    activity.finish();
                }
                break;
            case 6:
                handleFileResult();
                break;
            case 1919:
                handleContactCard();
                break;
            case 3023:
            // Both request codes share one handler, which then switches on resultCode.
            case UriFactory.REQUEST_CAMERA:
                handleCameraResult();
                break;
            case 7:
                ((AbstractPersonalChatActivity) activity).sendBotMessage();
                break;
            case 222:
            case 2021:
                // Every branch of this case returns, so it never reaches the sendImage call after
                // the switch.
                if (data == null) {
                    return;
                }
                // A non-empty path list takes priority, and the single URI in data is only used
                // when the list is null or empty.
                ArrayList<String> photoPaths = data.getStringArrayListExtra("INTENT_KEY_PASSPHOTOURLLIST");
                if (photoPaths != null && !photoPaths.isEmpty()) {
                    sendImages(photoPaths);
                    return;
                }

                Uri pickedUri = data.getData();
                // When the filter call returns true, it has taken over the result and nothing more
                // is done here.
                if (TakePhotoPreviewActivity.doPickPhotFromGalleyWithFilter(activity, data, pickedUri)) {
                    return;
                }

                // The URI is turned into a file path and handed to processImage.
                path = ImageSizeUtils.getPathFromUri(activity, pickedUri);
                ImageSizeUtils.processImage(path, activity, null);
                return;
            default:
                break;
        }
        if (!StringUtils.isEmpty(path)) {
            activity.sendImage(path, passOriginal, null);
        }
    }

    /**
     * Result codes -1 (Activity.RESULT_OK) and 1 take the photo route; 2 takes the video route;
     * any other code does nothing.
     */
    private void handleCameraResult() {
        switch (resultCode) {
            case -1:
            case 1:
                // The photo is located through a URI from UriFactory, not through the result
                // intent.
                Uri uri = UriFactory.getInstance(activity).createUri();
                if (TakePhotoPreviewActivity.doTakeProTypePhoto(activity, data, uri)) {
                    return;
                }
                String path = ImageSizeUtils.getPathFromUri(activity, uri);
                ImageSizeUtils.processImage(path, activity, null);
                break;
            case 2:
                // Reads the video URI from the intent's extras, so data must be non-null for this
                // code.
                handleVideoResult((Uri) data.getParcelableExtra("video_uri"));
                break;
        }
    }

    private void handleVideoResult(Uri uri) {
        if (uri != null) {
            // Only a non-null cursor is read, and only its first row is used.
            Cursor c = activity.getContentResolver().query(uri, ImageThumbnailAdapter.VIDEO_PROJECTION, null, null, null);
            if (c != null) {
                c.moveToFirst();

                // Columns 0 and 4 are read by position, so they depend on the order of
                // ImageThumbnailAdapter.VIDEO_PROJECTION; the other columns are looked up by name.
                int id = c.getInt(0);
                int width = c.getInt(c.getColumnIndex("width"));
                int height = c.getInt(c.getColumnIndex("height"));
                long timestamp = c.getLong(4);
                int duration = c.getInt(c.getColumnIndex("duration"));
                String path = c.getString(c.getColumnIndex("_data"));

                c.close();
                MediaItem item = new MediaItem(id);
                AppUtils.loadVideoThumbnail(activity, item, id);
                // Duration comes in milliseconds and is stored in whole seconds, e.g. 65432
                // becomes 65.
                item.setDuration(duration / 1000);
                item.setTimestamp(timestamp);
                item.setFilePath(path);
                item.setWidth(width);
                item.setHeight(height);
                item.setOriginal(false);

                // Registering the item under its id is what lets sendImages and sendVideoFile find
                // it by path and send it as a video.
                PhotoSelector.getInstance().putEntry(id, item);

                ArrayList<String> list = new ArrayList<>();
                list.add(path);
                sendImages(list);
            }
        }
    }

    /**
     * Longitude is passed before latitude, and each defaults to 0 when the extra is missing.
     */
    private void handleLocationResult() {
        activity.getChatWidget().sendLocation(data.getDoubleExtra("Longitude", 0),
                data.getDoubleExtra("Latitude", 0),
                data.getStringExtra("title"),
                data.getStringExtra("address")
        );
    }

    /**
     * A missing IS_APP_CONTACTS counts as true and a missing CARD_ID as -1.
     */
    private void handleContactCard() {
        if (data == null) {
            return;
        }

        boolean isAppContacts = data.getBooleanExtra("IS_APP_CONTACTS", true);
        long cardID = data.getLongExtra("CARD_ID", -1);
        String headUrl = data.getStringExtra("CARD_HEAD_URL");
        String name = data.getStringExtra("CARD_NAME");
        String phone = data.getStringExtra("LOCAL_PHONE");

        String userName = data.getStringExtra("USER_NAME");
        boolean isBot = data.getBooleanExtra("IS_BOT", false);

        // The card message gets a fresh random UUID, starts in SENDING state, and uses the same
        // current time for both end time and ttl.
        ChatMessage chatMsg = new ChatMessage(UUID.randomUUID().toString());
        chatMsg.setSendResult(MessageConstants.MessageStatus.SENDING);
        chatMsg.setSeq(activity.getChatUserId());
        chatMsg.setPinned(activity.isMessageSelfDestructModeEnabled());
        long currentTime = AvatarUrlHelper.getCurrentTime();
        chatMsg.setEndTime(currentTime);
        chatMsg.setTtl(currentTime);

        // The bot flag is checked first, so a bot card ignores IS_APP_CONTACTS.
        if (!isBot) {
            if (isAppContacts) {
                chatMsg.setCardUserId(cardID);
                chatMsg.setCardAvatarUrl(headUrl);
                chatMsg.setCardName(name);
                Contact contact = ContactManager.getInstance().getContact(cardID).orNull();
                // The user's own card gets the account's phone. Any other GENERAL contact is cast
                // to OrderDetail for its phone.
                if (contact != null && ContactInfo.ContactType.GENERAL == contact.getContactType()) {
                    chatMsg.setCardPhoneNumber(cardID == AccountManager2.getInstance()
                            .getUserId() ? AccountManager2.getInstance().getAccountPhone()
                            : ((OrderDetail) contact).getReading());
                }
                chatMsg.setContactSource(ChatMessage.ContactSource.FRIENDS);
            } else {
                // A card from outside the app has no user id or avatar; the phone number is stored
                // as the card's user name.
                chatMsg.setCardName(name);
                chatMsg.setCardUserName(phone);
                chatMsg.setContactSource(ChatMessage.ContactSource.CONTACT);
            }
            chatMsg.setMessageCategory(MessageContent.ContentType.PERSONAL_CARD);
        } else {
            chatMsg.setCardUserId(cardID);
            chatMsg.setCardAvatarUrl(headUrl);
            chatMsg.setCardName(name);
            chatMsg.setCardUserName(userName);
            chatMsg.setMessageCategory(MessageContent.ContentType.BOT_USER_CARD);
        }
        activity.updateMessage(chatMsg);
    }

    private void handleFileResult() {
        // The file map comes from the shared AppDataCache under SEND_FILES_PATH, not from the
        // result intent.
        Object uris = AppDataCache.getInstance().get("SEND_FILES_PATH");
        HashMap<String, FileTransferItem> map = null;
        // The instanceof test rejects null and anything that is not a HashMap; the cast then
        // assumes String keys and FileTransferItem values.
        if (uris != null && uris instanceof HashMap<?, ?>) {
            map = (HashMap<String, FileTransferItem>) uris;
        }

        if (map != null) {
            // HashMap iteration has no fixed order, so files are sent in whatever order the map
            // yields.
            for (Map.Entry<String, FileTransferItem> pairs : map.entrySet()) {
                if (pairs.getValue() == null || pairs.getValue().file == null) {
                    continue;
                }
                String fileMime = FileUtils.getFileExtension(pairs.getValue().file.getName());
                File file = pairs.getValue().file;
                // An mp3 is sent as audio only when its metadata can be read; otherwise it goes as
                // a plain file.
                if (FileUtils.isMp3File(fileMime)) {
                    Optional<AudioInfo> audioInfoOptional = AudioMetadataReader.readAudioInfo(file);
                    if (audioInfoOptional.isPresent()) {
                        activity.sendAudioFile(file, audioInfoOptional.get());
                    } else {
                        activity.sendFile(file);
                    }
                } else {
                    activity.sendFile(file);
                }
            }
        }
    }

    private void sendImages(ArrayList<String> photoPaths) {
        // Each path is handled on its own, so several videos off Wi-Fi can each open their own
        // confirm dialog.
        for (final String path : photoPaths) {
            // Only a path that PhotoSelector finds at a position above 0 takes the video route;
            // every other path goes to processImage.
            if (PhotoSelector.getInstance().findPositionByName(path) > 0) {
                if (NetworkUtil.isWifiConnected()) {
                    sendVideoFile(path);
                } else {
                    // Off Wi-Fi the user must confirm each video; cancel drops that video only.
                    DialogManager.getInstance().showConfirmDialog(new DialogManager.DialogCallback() {
                        @Override
                        public void onConfirm(Object obj) {
                            sendVideoFile(path);
                        }

                        @Override
                        public void onCancel(Object obj) {

                        }
                    },
                            activity,
                            activity.getString(R.string.traffic_alert_message),
                            activity.getString(R.string.ok),
                            activity.getString(R.string.cancel), null);
                }
            } else {
                ImageSizeUtils.processImage(path, activity, null);
            }
        }
    }

    private void sendVideoFile(final String path) {
        // The lookup, decoding and disk caching run on a TaskExecutor thread. Only the final send
        // is posted to the main thread.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                // The item is looked up again by path, and when none is found nothing is sent.
                int position = PhotoSelector.getInstance().findPositionByName(path);
                final MediaItem item = PhotoSelector.getInstance().getEntry(position);
                String videoPath = null;
                if (item != null) {
                    MediaViewUtils.readVideoSize(item);
                    videoPath = item.getPath();

                    if (!StringUtils.isEmpty(videoPath)) {
                        // A thumbnail sampled toward 160×160 is decoded, rotated to match its
                        // orientation, and cached on disk under a key made from the video path.
                        Bitmap bitmap = BitmapDecoder.decodeSampled(videoPath, 160, 160);
                        bitmap = ImageSizeUtils.fixOrientation(bitmap, videoPath);

                        if (bitmap != null) {
                            ImageCache.getInstance().addBitmapToDiskCache(
                                    AvatarUtils.getCacheKey(videoPath), bitmap);
                            // When the real width is unknown, the size is estimated as three times
                            // the thumbnail, e.g. a 160×90 bitmap gives 480×270.
                            if (item.getWidth() <= 0) {
                                item.setWidth(bitmap.getWidth() * 3);
                                item.setHeight(bitmap.getHeight() * 3);
                            }
                        }
                    }

                    // Both file and thumbnail path are set to the selected path, while videoPath
                    // keeps what item.getPath() returned.
                    item.setFilePath(path);
                    item.setThumbPath(path);

                    final String finalVideoPath = videoPath;
                    // finalVideoPath is a final copy so the main-thread Runnable can capture it.
                    UiThreadExecutor.runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            activity.sendVideo(path, finalVideoPath, item.getWidth(), item.getHeight());
                        }
                    });
                }
            }
        });
    }
}
