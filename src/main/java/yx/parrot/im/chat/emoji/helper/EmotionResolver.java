package yx.parrot.im.chat.emoji.helper;

import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.sdk.api.message.model.info.MessageConstants;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;

/**
 * Turns a saved (custom) emotion into the outgoing message that sends it again.
 */
public final class EmotionResolver {

    private EmotionResolver() {
    }

    /**
     * An outgoing message carrying the emotion's content, its address as default text; null for
     * content that is no picture, GIF, sticker or video.
     */
    public static ChatMessage createMessage(MessageContent content) {
        String url = urlOf(content);
        if (url == null) {
            return null;
        }
        ChatMessage message = new ChatMessage();
        message.setKind(MessageType.MESSAGE_TO);
        // a sticker is also the message's sticker, which the outgoing message is built from
        message.setRichContent(content);
        message.setTextType(content.getType());
        message.setDefaultText(url);
        message.setSendResult(MessageConstants.MessageStatus.SENDING);
        return message;
    }

    /** The store pack a sticker comes from; "" for anything else. */
    public static String getStoreId(MessageContent content) {
        if (content instanceof StickerContent) {
            return ((StickerContent) content).getPackageId();
        }
        return "";
    }

    private static String urlOf(MessageContent content) {
        if (content == null) {
            return null;
        }
        switch (content.getType()) {
            case STICKER:
                return ((StickerContent) content).getImageUrl();
            case GIF:
                return ((GifContent) content).getFullUrl();
            case IMAGE:
                return ((ImageContent) content).getImageUrl();
            case VIDEO:
                return ((VideoContent) content).getVideoUrl();
            default:
                return null;
        }
    }
}
