package com.lanvevo.facade.api.local.media;

import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.data.chat.entity.ResEntity;
import com.core.data.chat.message.media.ImageRecord;
import com.core.data.chat.message.media.MediaRecord;
import com.core.data.chat.message.media.VideoRecord;
import com.google.common.collect.ImmutableSet;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.manager.ChatStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos of a one-to-one chat stored on this device, for its photos tab.
 */
public final class PrivateMediaStore {

    private static final PrivateMediaStore INSTANCE = new PrivateMediaStore();

    private PrivateMediaStore() {
    }

    public static PrivateMediaStore getInstance() {
        return INSTANCE;
    }

    /** Up to limit of the chat's stored pictures and videos, newest first. */
    public List<MediaRecord> queryMedia(long userId, int limit) {
        List<MessageInfo> stored = storedMedia(ChatStore.getInstance(), userId);
        List<MediaRecord> media = new ArrayList<>();
        for (int i = stored.size() - 1; i >= 0 && media.size() < limit; i--) {
            MessageInfo message = stored.get(i);
            ResEntity sender = ChatMediaHistory.senderOf(message.getSenderId());
            String type = message.getContent().getType().name();
            if (message.getContent() instanceof VideoContent) {
                VideoContent video = (VideoContent) message.getContent();
                String url = AvatarUrlHelper.getUrl(video.getCoverUrl().or(video.getVideoUrl()));
                media.add(new VideoRecord(message.getMessageId(), message.getUuid(), url, type, message.getTimestamp(),
                        message.getTimestamp(), sender, null, null, video.getDuration().or(video.getSeconds()),
                        video.getLocalPath().or(AvatarUrlHelper.getUrl(video.getVideoUrl()))));
            } else {
                ImageContent image = (ImageContent) message.getContent();
                media.add(new ImageRecord(message.getMessageId(), message.getUuid(),
                        AvatarUrlHelper.getUrl(image.getImageUrl()), type, message.getTimestamp(), message.getTimestamp(),
                        sender, null, null, image.getCaption().orNull()));
            }
        }
        return media;
    }

    /** The chat's stored picture and video messages, oldest first. */
    static List<MessageInfo> storedMedia(ChatStore store, long userId) {
        return store.findByTypes(ChatMediaHistory.currentUserId(), userId, ImmutableSet.of(
                MessageContent.ContentType.IMAGE.getValue(), MessageContent.ContentType.VIDEO.getValue()));
    }
}
