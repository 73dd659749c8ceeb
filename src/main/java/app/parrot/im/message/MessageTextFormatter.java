package app.parrot.im.message;

import com.core.api.model.user.MentionUser;
import com.lanvevo.facade.model.settings.contact.ContactItem;

import java.util.List;

/** The text of a message as one summary line. */
public final class MessageTextFormatter {

    private MessageTextFormatter() {
    }

    /**
     * Line breaks and runs of blanks become single spaces, and the ends are trimmed; null gives "".
     * The users the text names keep the names the text already holds.
     */
    public static String formatText(String text, List<MentionUser> mentions, List<ContactItem> quoted) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }
}
