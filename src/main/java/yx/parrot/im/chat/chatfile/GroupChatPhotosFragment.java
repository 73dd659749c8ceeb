/*
 * Fills the photo grid with a group's images and videos, first from local storage and then page by
 * page from the server. On the first load, up to 50 stored media messages become ShareItems and
 * are shown at once, and a loading dialog appears only when none are stored. Each server page is
 * requested with a RelationEvent carrying the group id, lastId as cursor and a page size of 50.
 * The page's messages become ShareItems the same way, are appended to items, and the adapter
 * switches to items. Failed responses are mapped from result codes to toasts.
 */
package yx.parrot.im.chat.chatfile;

import android.os.Bundle;

import com.common.domain.entity.file.item.FileInfo;
import com.core.data.chat.message.entity.ChatMessage;
import com.core.data.chat.message.entity.ImageMessage;
import com.core.data.chat.message.entity.VideoMessage;
import com.core.data.chat.type.ChatType;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.api.GroupChatService;
import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.sdk.service.api.protocol.message.request.resource.RelationEvent;
import com.lanvevo.facade.protocol.data.chat.group.response.media.photo.PhotoListResponse;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.item.ShareItem;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;
import yx.parrot.im.dialog.LoadingDialog;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class GroupChatPhotosFragment extends ChatPhotosFragment {

    /** Stored media shown at once, and media pages from the server. */
    private final List<ShareItem> cachedItems = new ArrayList<>();
    /**
     * Grows with every page and is not cleared here, so each response shows everything fetched so
     * far.
     */
    private final List<ShareItem> items = new ArrayList<>();
    /**
     * Holds only the most recent server page.
     */
    private List<ChatMessage> photos;
    /** Sequence id of the oldest media received: the cursor of the next page. */
    private long lastId;
    /**
     * Copied from the latest response. While true, enableLoadMore is called.
     */
    private boolean hasMore;

    public static ChatPhotosFragment newInstance(long groupId) {
        GroupChatPhotosFragment fragment = new GroupChatPhotosFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_ROOM_ID", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Requires the arguments that newInstance sets.
        roomId = getArguments().getLong("INTENT_KEY_ROOM_ID");
        chatType = ChatType.GROUP_CHAT;
    }

    @Override
    public void loadData(boolean first) {
        // A first load resets the grid from local storage before asking the server. A later call
        // only requests the next page.
        if (first) {
            // 先看本地,本地有图片,就不显示dialog,先显示
            List<ChatMessage> localPhotos = MessageStore.getInstance().queryMedia(roomId, 50);
            // Each stored message is converted exactly as a server message is in loadPhotos.
            if (!localPhotos.isEmpty()) {
                for (ChatMessage msg : localPhotos) {
                    // The date string and the section string are both derived from the message
                    // timestamp.
                    ShareItem item = new ShareItem(msg.getMessageId(), TimeFormatter.formatDate(msg.getTimestamp()), false, msg.getType(),
                            msg.getSender());
                    item.setSection(TimeFormatter.formatSection(msg.getTimestamp()));
                    // Videos keep their duration and video size, and images take their thumbnail
                    // path (empty when absent). Other types fall through with neither.
                    switch (msg.getType()) {
                        case VIDEO:
                            VideoMessage videoMsg = ((VideoMessage) msg);
                            item.setDuration((long) videoMsg.getDuration());
                            item.setSize(videoMsg.getVideoSize());
                            break;
                        case IMAGE:
                            ImageMessage imgMsg = (ImageMessage) msg;
                            item.setPath(imgMsg.getThumbnailPath().or(""));
                            break;
                    }
                    item.setPath(msg.getPath());
                    FileInfo fileInfo;
                    // The original file is preferred only when it is present with a positive size.
                    // Example: an original of size 0 falls back to getFile(). The chosen file also
                    // supplies the item's URL.
                    if (msg.getOriginalFile().isPresent() && msg.getOriginalFile().get().getSize() > 0) {
                        fileInfo = msg.getOriginalFile().get();
                    } else {
                        fileInfo = msg.getFile();
                    }
                    item.setFile(fileInfo);
                    //存表情大小
                    if (msg.getStickerSize().isPresent()) {
                        item.setStickerSize(msg.getStickerSize().get());
                    }
                    //存宽高
                    item.setSize(msg.getSize());
                    item.setUrl(fileInfo.getUrl());
                    cachedItems.add(item);
                }
            }
            // setItems runs even with an empty list. Clearing selectedItems drops any selection
            // from an earlier load.
            photoAdapter.setItems(cachedItems);
            selectedItems.clear();
            // The dialog is shown only when nothing is stored. dismissProgress closes it in the
            // server callback.
            if (cachedItems.isEmpty()) {
                LoadingDialog.show(getActivity());
            }
            loadPhotos();
        } else {
            loadPhotos();
        }
    }


    private void loadPhotos() {
        // lastId is 0 on a fresh fragment, so the first request carries 0 as cursor. Later calls
        // pass the value stored from the previous page.
        RelationEvent event = new RelationEvent(roomId, lastId, 50);
        GroupChatService.getInstance().send(new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                // Runs before the success check, so any progress dialog closes on failure too.
                dismissProgress();
                if (message.isSuccess()) {
                    PhotoListResponse response = (PhotoListResponse) message;
                    photos = response.getMessages();
                    hasMore = response.hasMore();
                    // Load-more is only switched on here, never off.
                    if (hasMore) {
                        enableLoadMore();
                    }
                    // An empty page returns early and leaves lastId and the adapter unchanged.
                    // stopLoading is called here because the final call below is skipped.
                    if (photos.isEmpty()) {
                        stopLoading();
                        return;
                    }
                    // Taken from the page's last message. Example: if that message has sequence id
                    // 9001, the next request uses 9001 as its cursor.
                    lastId = photos.get(photos.size() - 1).getSequenceId();
                    if (!photos.isEmpty()) {
                        for (ChatMessage msg : photos) {
                            ShareItem item = new ShareItem(msg.getMessageId(), TimeFormatter.formatDate(msg.getTimestamp()), false, msg.getType(),
                                    msg.getSender());
                            item.setSection(TimeFormatter.formatSection(msg.getTimestamp()));
                            switch (msg.getType()) {
                                case VIDEO:
                                    VideoMessage videoMsg = ((VideoMessage) msg);
                                    item.setDuration((long) videoMsg.getDuration());
                                    item.setSize(videoMsg.getVideoSize());
                                    break;
                                case IMAGE:
                                    ImageMessage imgMsg = (ImageMessage) msg;
                                    item.setPath(imgMsg.getThumbnailPath().or(""));
                                    break;
                            }
                            item.setPath(msg.getPath());
                            FileInfo fileInfo;
                            if (msg.getOriginalFile().isPresent() && msg.getOriginalFile().get().getSize() > 0) {
                                fileInfo = msg.getOriginalFile().get();
                            } else {
                                fileInfo = msg.getFile();
                            }
                            item.setFile(fileInfo);
                            //存表情大小
                            if (msg.getStickerSize().isPresent()) {
                                item.setStickerSize(msg.getStickerSize().get());
                            }
                            //存宽高
                            item.setSize(msg.getSize());
                            if (msg.getStickerSize().isPresent()) {
                                item.setStickerSize(msg.getStickerSize().get());
                            }
                            item.setUrl(fileInfo.getUrl());
                            items.add(item);
                        }
                    }
                    // Switches the adapter from cachedItems to items, so the stored media shown
                    // first are replaced by the accumulated server results.
                    photoAdapter.setItems(items);
                } else {
                    // Three result codes get their own message string. Any other code falls back
                    // to ResponseToasts.showError.
                    switch (message.getResultCode()) {
                        case 5:
                            ToastUtils.show(getActivity(), getString(R.string.response_parameter_error));
                            break;
                        case 1002:
                            ToastUtils.show(getActivity(), getString(R.string.group_not_exist));
                            break;
                        case 1007:
                            ToastUtils.show(getActivity(), getString(R.string.member_not_exist));
                            break;
                        default:
                            ResponseToasts.showError(getActivity(), message);
                            break;
                    }
                }
                // Reached on both success and failure, but not on the empty-page return above.
                stopLoading();
            }
        }, event);
    }
}
