package parrot.im.utils;

import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.facade.api.ContactManager;

/** Whether a message may be sent: not to a user on the blacklist. */
public final class BlacklistChecker {

    private BlacklistChecker() {
    }

    public static boolean isAllowed(MessageInfo message) {
        return message != null && !ContactManager.getInstance().isBlocked(message.getReceiverId());
    }
}
