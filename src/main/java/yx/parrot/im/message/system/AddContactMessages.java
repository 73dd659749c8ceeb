/*
 * Builds the system-message text for a contact being added, whatever carrier the message arrives
 * in. Each of the four carrier overloads pulls the event's text out of its content and passes it
 * to the String overload. That overload finds the localized key phrase and wraps the part before
 * it with AppUtils.wrapBlueFont.
 */
package yx.parrot.im.message.system;

import com.sdk.model.messaging.entity.body.MessageBody;
import com.sdk.api.message.model.info.MessageConstants;
import com.d.a.l.b.c.a.d.SimpleTextSystemMessageEvent;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.room.TypedChat;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * 加入通讯录
 */
public final class AddContactMessages {

    public static String getAddContactText(TypedChat typedChat) {
        String eventText = "";
        // When content is absent, eventText stays empty and is still passed on to the String
        // overload.
        if (typedChat.getContent().isPresent()) {
            try {
                SimpleTextSystemMessageEvent simpleTextSystemMessageEvent =
                        (SimpleTextSystemMessageEvent) typedChat.getContent().get().getEvent();
                eventText = simpleTextSystemMessageEvent.getText();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        return getAddContactText(eventText);
    }

    public static String getAddContactText(ConfigurableChat configurableChat) {
        Object event = configurableChat.getContent();
        String eventText = "";
        // An instanceof test stands in for the try/catch used by the other overloads, so
        // non-matching content leaves the text empty.
        if (event instanceof SimpleTextSystemMessageEvent) {
            SimpleTextSystemMessageEvent simpleTextSystemMessageEvent =
                    (SimpleTextSystemMessageEvent) event;
            eventText = simpleTextSystemMessageEvent.getText();
        }

        return getAddContactText(eventText);
    }

    public static String getAddContactText(MessageBody messageBody) {
        String eventText = "";
        if (messageBody.getContent().isPresent()) {

            try {
                SimpleTextSystemMessageEvent simpleTextSystemMessageEvent =
                        (SimpleTextSystemMessageEvent) messageBody.getContent().get().getEvent();
                eventText = simpleTextSystemMessageEvent.getText();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        return getAddContactText(eventText);

    }
    public static String getAddContactText(MessageConstants  messageConstants) {
        // This cast is not guarded, so content of any other type throws ClassCastException to the
        // caller.
        SimpleTextSystemMessageEvent simpleTextSystemMessageEvent =
                (SimpleTextSystemMessageEvent) messageConstants.getContent();
        String eventText = simpleTextSystemMessageEvent.getText();

        return getAddContactText(eventText);

    }
    public static String getAddContactText(String eventText) {
        String keyRegex = ShanliaoApplication.getSharedContext().getString(R.string.system_meessage_add_contact_regeix);

        String text = eventText;
        // indexOf matches the phrase literally, not as a regular expression, and uses its first
        // occurrence. For "Bob" + phrase + "xyz", the result is Bob wrapped in blue followed by
        // the phrase, and "xyz" is dropped. Without the phrase, the text is returned unchanged.
        int splitIndex = text.indexOf(keyRegex);
        if (splitIndex > -1) {
            String username = text.substring(0, splitIndex);
            username = AppUtils.wrapBlueFont(username);
            text = username.concat(keyRegex);
        }
        return text;
    }
}
