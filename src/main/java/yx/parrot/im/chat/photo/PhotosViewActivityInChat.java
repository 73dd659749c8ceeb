/*
 * Shows a chat room's picture, GIF and video messages in a swipeable full-screen pager built on
 * the base photo viewer. loadPhotoList chooses the message source from the calling screen's class
 * name. It fills photoPaths, showOriginalFlags and readFlags in step with photoList and passes the
 * starting page through the intent extra "index". onPageChanged reads those arrays to show or hide
 * the original-download button and to set menuEnabled. The button starts a download with this
 * activity as callback, and onProgress and onFinish then update the button, the paths and the
 * cache links. The long-press menu offers save, forward outside secured chats and, after
 * background decoding, a QR item.
 */
package yx.parrot.im.chat.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.MessageItem;
import com.app.chat.message.model.content.types.VideoContent;
import com.core.data.chat.type.ChatType;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;

import java.io.File;
import java.util.ArrayList;

import yx.parrot.im.R;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.forward.ForwardImageActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.http.ImageDownloadListener;
import yx.parrot.im.scan.QrCodeDecoder;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;

/**
 * Receives the results of downloads started by downloadCurrentPhoto, which passes the page index
 * as the download key.
 */
public final class PhotosViewActivityInChat extends PhotosViewActivity implements ImageDownloadListener.DownloadCallback {
    /**
     * Shows either the original's size or, while a download runs, its percentage.
     */
    private TextView originalDownloadButton;
    /**
     * Indexed in step with photoList and photoPaths. Allocated only when the room has at least one
     * message, so they stay null for an empty list.
     */
    private boolean[] showOriginalFlags;
    /**
     * Each message's isRead value captured at load time; a true entry turns the long-press menu
     * off for that page.
     */
    private boolean[] readFlags;
    /**
     * Written by isQrCodeImage on the executor thread and read later by handleQrCodeResult.
     */
    private String qrCodeResult;

    /**
     * URL whose download is waiting for the network, kept so a back press can cancel that wait;
     * absent when nothing is pending.
     */
    private Optional<String> pendingDownloadKey = Optional.absent();

    /** Opens the viewer from a chat screen, on the chat's pictures at the tapped message's. */
    public static void open(Context chat, String messageUuid) {
        // The cast requires the caller to be a ChatActivity. The room id is stored under both the
        // user-id and room-id keys, so every branch of loadPhotoList reads the same value.
        long roomId = ((ChatActivity) chat).getRoomId();
        chat.startActivity(new Intent(chat, PhotosViewActivityInChat.class).putExtra("INTENT_KEY_FROM", chat.getClass().getCanonicalName())
                .putExtra("INTENT_KEY_MESSAGE_UUID", messageUuid).putExtra("INTENT_KEY_USERID", roomId).putExtra("INTENT_KEY_ROOM_ID", roomId));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the wait registered by downloadCurrentPhoto and clears the key so a later back
        // press does not cancel it again.
        DownloadManager.getInstance().cancelNetworkWait(pendingDownloadKey.or(""));
        pendingDownloadKey = Optional.absent();
    }

    @Override
    public void onFinish(String url, boolean succeed, final Object result, Object key, int originSize, String originPath, byte[] data, final Object savedData, Exception ex, boolean isImage) {
        // On failure the button stays visible and keeps its last progress text.
        if (!succeed) {
            ToastUtils.showToast(PhotosViewActivityInChat.this, R.string.download_failed_original);
        } else {
            // The key is the page index given to startDownloadDefault; without an Integer key the
            // paths are left unchanged but the button is still hidden.
            if (key != null && key instanceof Integer) {
                int position = (int) key;
                // The old path is read before it is overwritten because it is needed to re-key the
                // thumbnail cache entry.
                final String localOriginalCacheKey = photoPaths.get(position);
                photoPaths.set(position, originPath);
                // Clearing the flag stops onPageChanged from showing the button again for this
                // page.
                showOriginalFlags[position] = false;

                // link the downloaded original to the cached thumbnail, remote and local paths
                String remoteOrginalPath = ScreenUtils.getFileKey(url);
                remoteOrginalPath = CacheManager.getInstance().getCachedPath(remoteOrginalPath, false);
                String originalLocalThumbPath = AvatarUtils.toThumbnailPath(originPath);
                String localThumbCachePath = CacheManager.getInstance().getCachedPath(originalLocalThumbPath, false);
                String localThumbKey = CacheManager.getInstance().getCachedPath(localOriginalCacheKey, false);
                String localCachePath = DownloadManager.getInstance().getLocalPath(originPath);
                // Three links: the old local key to the new file's thumbnail, the new local path
                // to the cached remote path, and the remote file key to the local path.
                CacheManager.getInstance().putCachedPath(localThumbKey, localThumbCachePath);
                CacheManager.getInstance().putCachedPath(originPath, remoteOrginalPath);
                CacheManager.getInstance().putCachedPath(ScreenUtils.getFileKey(url), localCachePath);

                if (data != null) {
                    // Replaces the inherited decodedBitmap with the downloaded bytes before the
                    // pager is refreshed.
                    decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                // Rebinds the pages so they pick up the new entry in photoPaths.
                viewPager.getAdapter().notifyDataSetChanged();
            }
            originalDownloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(String url, final Object result, Object key, int progressType, long current, long total) {
        // Float division, so current 37 of total 200 gives 18.5, which truncates to 18 and shows
        // "18%".
        int progress = (int) ((float) current / total * 100);
        final String progressText = progress + "%";
        originalDownloadButton.setText(progressText);
    }

    @Override
    public Object postExecute(String url, boolean succeed, String path, int originSize, byte[] data, Object key) {
        // No post-processing; the callback result is always null.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_large_photo_pager_in_chat;
    }

    @Override
    protected void loadPhotoList() {
        // compareToIgnoreCase below needs this extra to be non-null; open() always sets it.
        String from = getIntent().getStringExtra("INTENT_KEY_FROM");
        String clickedPhotoId = getIntent().getStringExtra("INTENT_KEY_MESSAGE_UUID");

        if (from.compareToIgnoreCase(GroupChatActivity.class.getCanonicalName()) == 0) {
            roomId = getIntent().getLongExtra("INTENT_KEY_ROOM_ID", -1);
            photoList = new ArrayList<>(GroupChatService.getInstance().loadMessages(roomId));
            roomType = ChatType.GROUP_CHAT;
        } else if (from.compareToIgnoreCase(PersonalChatActivity.class.getCanonicalName()) == 0) {
            roomId = getIntent().getLongExtra("INTENT_KEY_USERID", -1);
            photoList = new ArrayList<>(BlacklistManager.getInstance().loadMessages(roomId));
            roomType = ChatType.PRIVATE_CHAT;
        } else {
            // Any caller other than the group or personal chat screens loads from
            // DestructModeManager and is treated as a secured chat.
            roomId = getIntent().getLongExtra("INTENT_KEY_ROOM_ID", -1);
            photoList = new ArrayList<>(DestructModeManager.getInstance().loadMessages(roomId));
            roomType = ChatType.SECURED_PRIVATE_CHAT;
        }

        // The inherited list is reused and cleared so its ids match the freshly loaded photoList,
        // index for index.
        if (photoIdStrings == null) {
            photoIdStrings = new ArrayList<>();
        }
        photoIdStrings.clear();
        for (int i = 0; i < photoList.size(); i++) {
            photoIdStrings.add(photoList.get(i).getMessageId());
        }

        // Defaults to the last message. With an empty list this is -1, and the arrays stay null,
        // but the loop below never runs.
        int position = photoList.size() - 1;
        if (photoList.size() > 0) {
            showOriginalFlags = new boolean[photoList.size()];
            readFlags = new boolean[photoList.size()];
        }

        photoPaths = new ArrayList<>();
        for (MessageItem mi : photoList) {
            MessageContent content = mi.getContent();
            // The size before the add equals this message's index in photoList and in both flag
            // arrays.
            int photoUrlIndex = photoPaths.size();
            String photoUrl;
            // Content that is neither IMAGE nor GIF is cast to VideoContent, so photoList must
            // hold only these three types.
            if (isImage(mi)) {
                photoUrl = AvatarUrlHelper.buildImageUrl(((ImageContent) content).getImageUrl(), ((ImageContent) content).getBody());
            } else if (isGif(mi)) {
                photoUrl = AvatarUrlHelper.buildImageUrl(((GifContent) content).getFullUrl(), ((GifContent) content).getBody());
            } else {
                photoUrl = AvatarUrlHelper.buildImageUrl(((VideoContent) content).getVideoUrl(), ((VideoContent) content).getBody());
            }

            // Matched by suffix; if several ids end with the tapped uuid, the last one wins.
            if (!StringUtils.isEmpty(mi.getMessageId()) && mi.getMessageId().endsWith(clickedPhotoId)) {
                position = photoUrlIndex;
            }
            photoPaths.add(photoUrl);

            // Only images marked original can need the button; GIFs and videos always get false.
            if (isImage(mi) && content instanceof ImageContent) {
                showOriginalFlags[photoUrlIndex] = needsOriginalDownload(((ImageContent) content).isOriginal(), photoUrl);
            } else if (isGif(mi)) {
                showOriginalFlags[photoUrlIndex] = false;
            } else {
                showOriginalFlags[photoUrlIndex] = false;
            }
            readFlags[photoUrlIndex] = mi.isRead();
        }

        // The base class reads the starting page from this extra.
        getIntent().putExtra("index", position);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        originalDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadCurrentPhoto();
            }
        });
    }

    @Override
    protected void findViews() {
        super.findViews();
        // setupListeners and onPageChanged dereference this button.
        originalDownloadButton = (TextView) findViewById(R.id.tvOriginalDownloadButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPageChanged(int position) {
        super.onPageChanged(position);
        // Out-of-range positions are ignored, and that includes every position when photoList is
        // empty and the arrays are null.
        if (position >= 0 && position < photoList.size()) {
            if (showOriginalFlags[position]) {
                // getOriginalSizeText casts to ImageContent; it is reached only when the flag is
                // true, and that is set only for images.
                String sizeText = getOriginalSizeText(position);
                originalDownloadButton.setText(getString(R.string.acitivity_photo_preview_original_download_format, sizeText));
                originalDownloadButton.setVisibility(View.VISIBLE);

                if (isNavigationBarShown(this)) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) originalDownloadButton.getLayoutParams();
                    // Lifts the button by getBottomMargin so it sits above the navigation bar.
                    params.setMargins(0, 0, 0, getBottomMargin());
                    originalDownloadButton.setLayoutParams(params);
                }
            } else {
                originalDownloadButton.setVisibility(View.GONE);
            }

            // A read message disables the menu, and onOpenMenu then does nothing.
            menuEnabled = !readFlags[position];
        }
    }

    private void downloadCurrentPhoto() {
        // Captured once, so the download key stays this page even if the user swipes before the
        // network is available.
        final int position = viewPager.getCurrentItem();
        // getPhotoUrl returns a cache key for images and videos but the full URL for GIFs;
        // buildDownloadUrl turns it into the address to fetch.
        final String photoUrl = AvatarUrlHelper.buildDownloadUrl(getPhotoUrl(position));
        DownloadManager.getInstance().runWhenNetworkAvailable(photoUrl, new Runnable() {
            @Override
            public void run() {
                // Passes position as the key, which onFinish reads back as an Integer.
                DownloadManager.getInstance().startDownloadDefault(photoUrl, null, position, 0, PhotosViewActivityInChat.this, true);
            }
        });
        // Recorded so onBackPressed can cancel the wait.
        pendingDownloadKey = Optional.fromNullable(photoUrl);

        // Called directly with 0 of 100 so the button shows "0%" at once.
        onProgress(photoUrl, null, position, 0, 0, 100);
    }

    private String getPhotoUrl(int position) {
        String photoUrl = "";
        // An out-of-range position yields an empty string.
        if (photoList != null && photoList.size() > position) {
            if (isImage(photoList.get(position))) {
                photoUrl = ScreenUtils.getCacheKey(AvatarUrlHelper.buildImageUrl(((ImageContent) photoList.get(position).getContent()).getImageUrl(), ((ImageContent) photoList.get(position).getContent()).getBody()));
            } else if (isGif(photoList.get(position))) {
                photoUrl = AvatarUrlHelper.buildImageUrl(((GifContent) photoList.get(position).getContent()).getFullUrl(), ((GifContent) photoList.get(position).getContent()).getBody());
            } else {
                photoUrl = ScreenUtils.getCacheKey(AvatarUrlHelper.buildImageUrl(((VideoContent) photoList.get(position).getContent()).getVideoUrl(), ((VideoContent) photoList.get(position).getContent()).getBody()));
            }
        }

        return photoUrl;
    }

    private String getOriginalSizeText(int position) {
        long fileSize = 0L;
        if (photoList != null && photoList.size() > position) {
            // A missing size is formatted as 0 bytes.
            fileSize = ((ImageContent) photoList.get(position).getContent()).getSize().or(0L);
        }
        return ScreenUtils.formatFileSize(fileSize);
    }

    private boolean needsOriginalDownload(boolean shouldShow, String path) {
        boolean nNeedsDownload = false;
        // convert download url to local file, if it needs conversion
        if (shouldShow && !FileUtils.isValidFileExists(ScreenUtils.needsConversion(path) ? ScreenUtils.convertToLocal(path) : path)) {
            String cachedPath = ScreenUtils.getCacheKey(path);
            cachedPath = CacheManager.getInstance().getCachedPath(cachedPath, false);
            if (!StringUtils.isEmpty(cachedPath)) {
                nNeedsDownload = !new File(cachedPath).exists();
            }
        }
        return nNeedsDownload;
    }

    private boolean isGif(MessageItem item) {
        return item.getContent().getType() == MessageContent.ContentType.GIF;
    }

    private boolean isImage(MessageItem item) {
        return item.getContent().getType() == MessageContent.ContentType.IMAGE;
    }

    @Override
    public void onOpenMenu(final boolean isVideo, boolean isVideoDownloaded, final Bitmap bitmap) {
        // Set by onPageChanged from readFlags.
        if (menuEnabled) {
            actionSheet.clear();

            if (isVideo) {
                // Videos get a save item only once they are downloaded; pictures always get one.
                if (isVideoDownloaded) {
                    actionSheet.addItem(ActionSheetItemType.NORMAL, this.getString(R.string.save_video), 0);
                }
            } else {
                actionSheet.addItem(ActionSheetItemType.NORMAL, this.getString(R.string.save_picture), 0);
            }
            // Forward uses item id 1 and is left out of secured chats.
            if (roomType != ChatType.SECURED_PRIVATE_CHAT) {
                actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.forward), 1);
            }

            // QR decoding runs on the executor, off the caller's thread. The QR item is posted
            // later, so it may join the sheet after it is already showing.
            if (!isVideo) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isQrCodeImage(bitmap)) {
                            // The QR item, id 2, is added 500 ms after a successful decode.
                            ThreadUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.check_image_qrcode_info), 2);
                                }
                            }, 500);
                        }
                    }
                });
            }
            actionSheet.setClickListener(() -> showOriginal(true));
            actionSheet.show();
            showOriginal(false);
        }
    }

    @Override
    public void onForward() {
        // After onFinish this may be the downloaded local path instead of the URL.
        final String photoUrl = photoPaths.get(viewPager.getCurrentItem());
        final MessageItem messageItem = photoList.get(viewPager.getCurrentItem());

        // A video is recognised by the ".mp4" suffix of the path, not by the content type; both
        // branches pass the same one-element list.
        boolean isVideo = photoUrl.endsWith(".mp4");
        Intent intent = new Intent(this, ForwardImageActivity.class);

        intent.putExtra("IS_FROM_PHOTOVIEW", true);
        intent.putExtra("ROOM_TYPE", roomType);

        // All three room types send the message id; only a group chat also sends the group id.
        switch (roomType) {
            case GROUP_CHAT:
                intent.putExtra("INTENT_KEY_MESSAGE_UUID", messageItem.getMessageId());
                intent.putExtra("INTENT_KEY_GROUPID", roomId);
                break;
            case PRIVATE_CHAT:
                intent.putExtra("INTENT_KEY_MESSAGE_UUID", messageItem.getMessageId());
                break;
            case SECURED_PRIVATE_CHAT:
                intent.putExtra("INTENT_KEY_MESSAGE_UUID", messageItem.getMessageId());
                break;
            default:
                break;
        }

        if (isVideo) {
            ArrayList<String> videos = new ArrayList<String>();
            videos.add(photoUrl);
            intent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOIDLIST", videos);
            this.startActivity(intent);
        } else {
            ArrayList<String> list = new ArrayList<String>();
            list.add(photoUrl);
            intent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOIDLIST", list);
            this.startActivity(intent);
        }
    }

    public boolean isQrCodeImage(Bitmap bitmap) {
        boolean isQrCode = false;
        if (bitmap != null) {
            // Each call with a non-null bitmap overwrites the previous result; a null bitmap
            // leaves it as it was.
            qrCodeResult = QrCodeDecoder.decode(bitmap);
            if (!StringUtils.isEmpty(qrCodeResult)) {
                isQrCode = true;
            }
        }
        return isQrCode;
    }

    @Override
    protected void handleQrCodeResult() {
        // Uses the most recent decode; a null or empty result does nothing.
        if (!StringUtils.isEmpty(qrCodeResult)) {
            String text = qrCodeResult;
            dismissPreview();

            // The decoded text is sent as a broadcast after the preview is dismissed.
            Intent intent = new Intent("ACTION_QR_CODE_RESULT_PARSE");
            intent.putExtra("QRCODE_RESULT", text);
            BroadcastHelper.getInstance().send(intent);
        }
    }
}
