package app.parrot.im.message;

import com.lanvevo.facade.api.MessageSender;

import java.util.List;

/** Sends media messages: files of a type (1824: the profile picture) to a chat or group. */
public class MessageCenter {

    private static final MessageCenter INSTANCE = new MessageCenter();

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public void sendMedia(int type, long groupId, String text, String extra, List<String> paths, Object tag) {
        MessageSender.getInstance().sendMessage(type, groupId, text, extra, paths, tag);
    }
}
