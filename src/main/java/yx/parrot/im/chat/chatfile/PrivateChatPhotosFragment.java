/*
 * Photos-and-videos tab for a one-to-one chat, filled from two sources. A refresh first shows up
 * to 50 media records from the local PrivateMediaStore. It then resets the paging cursor and asks
 * the server for the first page, while a later load asks for the next page with the stored cursor.
 * Each server reply is handled in a callback that turns the records into ShareItems and appends
 * them to remoteItems. The callback then gives the adapter the whole remote list, which takes the
 * place of the local preview. lastMessageId and remoteItems are shared by loadData and the
 * callback and are reset only on refresh.
 */
package yx.parrot.im.chat.chatfile;

import android.os.Bundle;

import com.core.data.chat.entity.ResEntity;
import com.core.data.chat.message.media.ImageRecord;
import com.core.data.chat.message.media.MediaRecord;
import com.core.data.chat.message.media.VideoRecord;
import com.core.data.chat.type.ChatType;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.local.media.PrivateMediaStore;
import com.lanvevo.sdk.service.api.protocol.message.request.resource.RelationEvent;
import com.lanvevo.facade.protocol.message.history.media.response.query.privatechat.MediaHistoryResponse;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.item.ShareItem;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;
import yx.parrot.im.dialog.LoadingDialog;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class PrivateChatPhotosFragment extends ChatPhotosFragment {

    /** Stored media shown at once, and media pages from the server. */
    private final List<ShareItem> localItems = new ArrayList<>();
    /**
     * This list grows page by page until the next refresh, and the adapter receives all of it
     * after every non-empty reply.
     */
    private final List<ShareItem> remoteItems = new ArrayList<>();
    /**
     * Holds only the records of the latest successful reply and is overwritten by each one.
     */
    private List<MediaRecord> mediaRecords;
    /** Id of the oldest media received: the cursor of the next page. */
    private long lastMessageId;

    public static ChatPhotosFragment newInstance(long userId) {

        PrivateChatPhotosFragment chatPhotoFragment = new PrivateChatPhotosFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_ROOM_ID", userId);
        chatPhotoFragment.setArguments(bundle);
        return chatPhotoFragment;
    }

    @Override
    protected void initArguments() {
        roomId = getArguments().getLong("INTENT_KEY_ROOM_ID");
        chatType = ChatType.PRIVATE_CHAT;
    }

    @Override
    public void loadData(boolean refresh) {
        // refresh rebuilds everything from the local store and the first server page, while false
        // only fetches the page after the current cursor.
        if (refresh) {
            localItems.clear();
            // Show the locally stored media first, then ask the server for more.
            List<MediaRecord> messages = PrivateMediaStore.getInstance().queryMedia(roomId, 50);
            if (!messages.isEmpty()) {
                for (MediaRecord message : messages) {
                    ShareItem item = new ShareItem(
                            message.getMediaUrl(),
                            TimeFormatter.formatDate(message.getTime()),
                            false,
                            message.getMediaType(),
                            message.getType()
                    );

                    // The display date and the day start are both derived from the same message
                    // time.
                    item.setDayStart(TimeFormatter.getDayStart(message.getTime()));

                    // A video gets its duration and local path, and an image gets its caption or
                    // an empty string. Any other media type gets neither.
                    switch (message.getMediaType()) {
                        case VIDEO:
                            VideoRecord videoMessage = (VideoRecord) message;
                            item.setDuration(videoMessage.getDuration());
                            item.setVideoPath(videoMessage.getVideoPath());
                            break;
                        case IMAGE:
                            ImageRecord imageMessage = (ImageRecord) message;
                            item.setCaption(imageMessage.getCaption().or(""));
                    }
                    item.setMessageKey(message.getMessageKey());
                    // For media that carries an original entity, that entity is shown instead of
                    // the message's own ResEntity, and its source type is used below as well.
                    ResEntity mediaEntity = message.getOriginalResEntity().isPresent()
                            ? message.getOriginalResEntity().get() : message.getResEntity();
                    item.setResEntity(mediaEntity);
                    // On the local path, extra is copied only when an original entity is present
                    // and its id is greater than 0. The server path below copies extra whenever it
                    // is present.
                    if (message.getExtra().isPresent() && message.getOriginalResEntity().isPresent()
                            && message.getOriginalResEntity().get().getId() > 0) {
                        item.setExtra(message.getExtra().get());
                    }
                    item.setTimestamp(message.getTimestamp());
                    item.setSourceType(mediaEntity.getSourceType());
                    localItems.add(item);
                }
            }

            // The local preview appears at once, before any network reply.
            photoAdapter.setItems(localItems);

            selectedItems.clear();
            // The loading dialog is shown only when there is nothing local to display. The reply
            // callback calls dismissProgress first.
            if (localItems.isEmpty()) {
                LoadingDialog.show(getActivity());
            }

            // The cursor is set to 0 and earlier remote pages are dropped, so a refresh does not
            // append the same pages twice.
            lastMessageId = 0;
            remoteItems.clear();
            requestRemoteMedia();
        } else {
            // This is the next page: the cursor still holds the id taken from the previous reply.
            requestRemoteMedia();
        }
    }

    /**
     * Sends one media-history request for this room, page size 50, through the service obtained
     * from BlacklistManager. The reply callback writes lastMessageId, isLastPage, mediaRecords and
     * remoteItems, which loadData reads and resets.
     */
    private void requestRemoteMedia() {
        // Page size is 50. The cursor is lastMessageId from the previous reply, or 0 after a refresh.
        RelationEvent event = new RelationEvent(roomId, lastMessageId, 50);
        BlacklistManager.getBlacklistService().send(new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                // Progress is dismissed before the result is checked, so it also goes away on
                // failure.
                dismissProgress();
                if (message.isSuccess()) {
                    mediaRecords = ((MediaHistoryResponse) message).getMessages();
                    // isLastPage is taken from the reply even when the page contains records.
                    isLastPage = ((MediaHistoryResponse) message).isLastPage();

                    if (isLastPage) {
                        showNoMoreData();
                    }

                    // An empty page leaves the cursor, remoteItems and the adapter unchanged and
                    // only calls stopLoading.
                    if (mediaRecords.isEmpty()) {
                        stopLoading();
                    } else {
                        // The last record is the paging cursor for the next request.
                        lastMessageId = mediaRecords.get(mediaRecords.size() - 1).getMessageId();

                        if (!mediaRecords.isEmpty()) {
                            for (MediaRecord record : mediaRecords) {

                                ShareItem item = new ShareItem(
                                        record.getMediaUrl(),
                                        TimeFormatter.formatDate(record.getTime()),
                                        false,
                                        record.getMediaType(),
                                        record.getType()
                                );

                                item.setDayStart(TimeFormatter.getDayStart(record.getTime()));

                                switch (record.getMediaType()) {
                                    case VIDEO:
                                        VideoRecord videoMessage = (VideoRecord) record;
                                        item.setDuration(videoMessage.getDuration());
                                        item.setVideoPath(videoMessage.getVideoPath());
                                        break;
                                    case IMAGE:
                                        ImageRecord imageMessage = (ImageRecord) record;
                                        item.setCaption(imageMessage.getCaption().or(""));
                                }

                                ResEntity mediaEntity = record.getOriginalResEntity().isPresent()
                                        ? record.getOriginalResEntity().get() : record.getResEntity();
                                item.setResEntity(mediaEntity);
                                if (record.getExtra().isPresent()) {
                                    item.setExtra(record.getExtra().get());
                                }
                                item.setSourceType(mediaEntity.getSourceType());
                                item.setMessageKey(record.getMessageKey());
                                item.setTimestamp(record.getTimestamp());

                                remoteItems.add(item);
                            }

                        }
                        // For example, after a refresh with replies of 50 and then 20 records,
                        // remoteItems holds 70 items, the adapter shows those 70, and the cursor
                        // is the message id of the 70th item.
                        photoAdapter.setItems(remoteItems);
                        stopLoading();
                    }
                } else {
                    // Result code 5 shows a parameter-error toast, and any other failure shows the
                    // reply's own message. The cursor and the lists are left untouched, so the
                    // next load asks for the same page again.
                    switch (message.getResultCode()) {
                        case 5:
                            ToastUtils.show(getActivity(), getString(R.string.response_parameter_error));
                            break;
                        default:
                            ResponseToasts.showResponseMessage(getActivity(), message);
                            break;
                    }

                    stopLoading();
                }
            }
        }, event);
    }
}
