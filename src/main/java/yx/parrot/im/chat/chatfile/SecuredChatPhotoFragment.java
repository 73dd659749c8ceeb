/*
 * Photos-and-videos tab for a secured private chat that reads only the local SecuredMediaStore.
 * Every loadData call, whether refresh or not, clears the list and reloads all stored media with
 * no limit. Each record becomes a ShareItem, and the list goes to the adapter. isLastPage is then
 * set, so the base class is told there is nothing further to load. No server request is made.
 */
package yx.parrot.im.chat.chatfile;

import android.os.Bundle;
import android.view.View;

import com.core.data.chat.type.ChatType;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.lanvevo.facade.api.local.media.SecuredMediaStore;
import com.lanvevo.chat.message.ImageMessage;
import com.lanvevo.chat.message.MediaMessage;
import com.lanvevo.chat.message.VideoMessage;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.item.ShareItem;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;

public class SecuredChatPhotoFragment extends ChatPhotosFragment {

    /**
     * This list is rebuilt from scratch on every load, and the adapter is handed this same list
     * object each time.
     */
    private final List<ShareItem> shareItems = new ArrayList<>();

    public static ChatPhotosFragment newInstance(long userId) {


        SecuredChatPhotoFragment mJsChatPhotoFragment = new SecuredChatPhotoFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_ROOM_ID", userId);
        mJsChatPhotoFragment.setArguments(bundle);

        return mJsChatPhotoFragment;
    }

    @Override
    protected void initArguments() {
        roomId = getArguments().getLong("INTENT_KEY_ROOM_ID");
        chatType = ChatType.SECURED_PRIVATE_CHAT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideHint();
    }

    @Override
    public void loadData(boolean refresh) {
        shareItems.clear();

        // Secured chats are only kept locally, so everything is loaded at once.
        List<MediaMessage> messages = SecuredMediaStore.getInstance().queryMedia(roomId, Integer.MAX_VALUE);
        if (!messages.isEmpty()) {
            for (MediaMessage message : messages) {
                ShareItem item = new ShareItem(
                        AvatarUrlHelper.getUrl(message.getMediaKey()),
                        TimeFormatter.formatDate(message.getTime()),
                        false,
                        message.getMediaType(),
                        message.getMediaUrl()
                );

                item.setDayStart(TimeFormatter.getDayStart(message.getTime()));

                // A video gets its duration and path, and an image gets its caption or an empty
                // string. Other media types get neither.
                switch (message.getMediaType()) {
                    case VIDEO:
                        VideoMessage videoMessage = (VideoMessage) message;
                        item.setDuration(videoMessage.getVideoDuration());
                        item.setVideoPath(videoMessage.getVideoPath());
                        break;
                    case IMAGE:
                        ImageMessage imageMessage = (ImageMessage) message;
                        item.setCaption(imageMessage.getCaption().or(""));
                        break;
                }
                // Secured items are given no sender entity, extra or source type, only the message
                // key and timestamp.
                item.setMessageKey(message.getMessageKey());
                item.setTimestamp(message.getTimestamp());
                shareItems.add(item);
            }
        }
        photoAdapter.setItems(shareItems);
        // Everything arrives in one pass, so the last-page flag is set before stopLoading.
        isLastPage = true;
        stopLoading();
    }
}
