package app.parrot.im.message;

import com.core.api.model.user.MentionUser;

import java.util.List;

import parrot.im.utils.MessageContentUtils;

/** Turns the stored text of a message into the text shown. */
public final class MessageInfoUtils {

    private MessageInfoUtils() {
    }

    /**
     * Each "@placeholder" of a mentioned user becomes "@display name". The sender's rank does not
     * change the text.
     */
    public static String formatMentions(String text, List<MentionUser> mentions, int rank) {
        return text == null ? "" : MessageContentUtils.stripMentions(text, mentions);
    }
}
