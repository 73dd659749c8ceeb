package com.lanvevo.facade.api.local.media;

import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.chat.message.ImageMessage;
import com.lanvevo.chat.message.MediaMessage;
import com.lanvevo.chat.message.VideoMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos of a secured chat. Secured chats are kept on this device only, so its
 * store holds all of them.
 */
public final class SecuredMediaStore {

    private static final SecuredMediaStore INSTANCE = new SecuredMediaStore();

    private SecuredMediaStore() {
    }

    public static SecuredMediaStore getInstance() {
        return INSTANCE;
    }

    /** Up to limit of the chat's stored pictures and videos, newest first. */
    public List<MediaMessage> queryMedia(long userId, int limit) {
        List<MessageInfo> stored = PrivateMediaStore.storedMedia(SecuredChatStore.getInstance(), userId);
        List<MediaMessage> media = new ArrayList<>();
        for (int i = stored.size() - 1; i >= 0 && media.size() < limit; i--) {
            MessageInfo message = stored.get(i);
            String sender = String.valueOf(message.getSenderId());
            if (message.getContent() instanceof VideoContent) {
                VideoContent video = (VideoContent) message.getContent();
                media.add(new VideoMessage(video.getCoverUrl().or(video.getVideoUrl()), message.getMessageId(),
                        message.getSequence(), sender, video.getDuration().or(video.getSeconds()),
                        video.getMedia().isPresent() ? video.getMedia().get().getWidth() : 0, video.getVideoUrl()));
            } else {
                ImageContent image = (ImageContent) message.getContent();
                media.add(new ImageMessage(image.getImageUrl(), message.getMessageId(), message.getSequence(), sender,
                        image.getCaption().orNull(), image.getImageUrl()));
            }
        }
        return media;
    }
}
