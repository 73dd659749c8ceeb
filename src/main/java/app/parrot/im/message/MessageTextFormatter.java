package app.parrot.im.message;

import com.core.api.model.user.MentionUser;
import com.lanvevo.facade.model.settings.contact.ContactItem;

import java.util.List;

import parrot.im.utils.MessageContentUtils;

/** The text of a message as one summary line. */
public final class MessageTextFormatter {

    private MessageTextFormatter() {
    }

    /**
     * Line breaks and runs of blanks become single spaces, and the ends are trimmed; null gives "".
     * Each "@placeholder" of a mentioned user shows the user's display name.
     */
    public static String formatText(String text, List<MentionUser> mentions, List<ContactItem> quoted) {
        if (text == null) {
            return "";
        }
        return MessageContentUtils.stripMentions(text, mentions).replaceAll("\\s+", " ").trim();
    }
}
