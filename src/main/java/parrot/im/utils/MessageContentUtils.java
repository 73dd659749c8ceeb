/*
 * Turns chat message content into the text and fields that a ChatMessage row or chat preview
 * shows. The preview getters read a chat's latest message and choose a text source by event type
 * or vibrate type, passing UNKNOWN content through LocalPathUtils.toLocalPath. The set methods
 * mark a ChatMessage's kind and copy fields out of cards, group cards and text content. For
 * mentions, parseMentions and stripMentions walk the text one '@' at a time and match each user's
 * placeholder, while parseMentionSpans builds MentionUser entries from MentionInfo records.
 * resolveDisplayName and resolveGroupDisplayName look names up in the group manager and contact
 * manager singletons.
 */
package parrot.im.utils;

import android.text.TextUtils;

import com.core.common.util.lang.text.TextUtil;
import com.sdk.api.message.model.info.MessageConstants;
import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.d.a.l.b.c.a.card.BotUserCard;
import com.d.a.l.b.c.a.card.ChatCard;
import com.d.a.l.b.c.a.card.ContactCard;
import com.d.a.l.b.c.a.card.GroupCard;
import com.d.a.l.b.c.a.card.UserCard;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.d.a.l.b.c.a.d.GeneralEvent;
import com.d.a.l.b.c.a.d.SimpleTextSystemMessageEvent;
import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.b.c.a.vibration.VibrationAction;
import com.core.model.messaging.text.span.SpanPosition;
import com.app.chat.message.text.body.TextBody;
import com.core.api.model.user.MentionUser;
import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.message.share.ShareCard;
import com.lanvevo.chat.room.PrivateChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.chat.room.TypedChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.sdk.chat.session.SessionMessage;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import com.sdk.proto.bot.api.command.result.model.item.chat.ChatListItem;
import com.core.sdk.model.contact.MentionInfo;
import yx.parrot.im.message.system.SystemMessageText;
import yx.parrot.im.message.vibration.MessageTextFormatterV2;

import java.util.ArrayList;
import java.util.List;

public class MessageContentUtils
{
    /**
     * Gives preview text for a private chat's latest message, chosen by event type. GENERAL and
     * SIMPLE_TEXT_SYSTEM_MESSAGE events give their own text. UNKNOWN content gives the converter's
     * fallback text mapped through LocalPathUtils.toLocalPath. Any other type goes to
     * SystemMessageText. The chat must have a latest message whose content is a ChatEvent, or the
     * get or the cast throws.
     */
    public static String getDisplayText(PrivateChat privateChat) {
        MessageContent messageContent = privateChat.getLatestMessage().get().getContent();
        String text = "";
        ChatEvent chatEvent = (ChatEvent)messageContent;
        switch ((chatEvent).getEventType()) {
            case GENERAL:
                text = ((GeneralEvent)chatEvent).getText();
                break;
            case SIMPLE_TEXT_SYSTEM_MESSAGE:
                text = ((SimpleTextSystemMessageEvent)chatEvent).getText();
                break;
            case UNKNOWN: 
                text = MessageConverter.getUnknownText(privateChat);
                text = LocalPathUtils.toLocalPath(text);
                break;
            default: 
                text = SystemMessageText.getSystemMessageText(privateChat);
        }

        return text;
    }

    /**
     * Makes the same choice as getDisplayText for a secured chat, but has no
     * SIMPLE_TEXT_SYSTEM_MESSAGE case, so those events fall to SystemMessageText here.
     */
    public static String getFeedText(SecuredPrivateChat securedPrivateChat) {
        MessageContent messageContent = securedPrivateChat.getLatestMessage().get().getContent();
        String text = "";
        ChatEvent chatEvent = (ChatEvent)messageContent;
        switch ((chatEvent).getEventType()) {
            case GENERAL:
                text = ((GeneralEvent)chatEvent).getText();
                break;
            case UNKNOWN: 
                text = MessageConverter.getUnknownText(securedPrivateChat);
                text = LocalPathUtils.toLocalPath(text);
                break;
            default: 
                text = SystemMessageText.getSystemMessageText(securedPrivateChat);
        }

        return text;
    }

    /**
     * Turns the message into a tips row. UNKNOWN events show the message's raw text after
     * LocalPathUtils.toLocalPath, and all others show the SystemMessageText. The event type is
     * kept as the row's attachment.
     */
    public static void setTipsContent(MessageInfo messageInfo, ChatMessage chatMessage) {
        chatMessage.setKind(MessageType.MESSAGE_TIPS);
        ChatEvent chatEvent = (ChatEvent)messageInfo.getContent();
        String text = "";

        switch ((chatEvent).getEventType()) {
            case UNKNOWN: 
                text = LocalPathUtils.toLocalPath(messageInfo.getRawText());
                break;
            default: 
                text = SystemMessageText.getSystemMessageText(messageInfo);
        }

        chatMessage.setPlainText(text);
        chatMessage.setAttachment(chatEvent.getEventType());
    }

    /**
     * Works like setTipsContent for a session message. For any event type other than UNKNOWN, the
     * message is cast to SecuredPrivateChat, so it must be one or the cast throws.
     */
    public static void setTipsContentFromRaw(SessionMessage message, ChatMessage chatMessage) {
        chatMessage.setKind(MessageType.MESSAGE_TIPS);
        ChatEvent chatEvent = (ChatEvent)message.getContent();
        String text = "";

        switch ((chatEvent).getEventType()) {
            case UNKNOWN: 
                text = LocalPathUtils.toLocalPath(message.getRawText());
                break;
            default: 
                text = SystemMessageText.getSystemMessageText((SecuredPrivateChat) message);
        }

        chatMessage.setPlainText(text);
        chatMessage.setAttachment((chatEvent).getEventType());
    }

    /**
     * Gives notification text for a chat's latest message, whose content must be a
     * VibrationAction. UNKNOWN vibrate types give the converter's fallback text through
     * LocalPathUtils.toLocalPath, and every other type gives MessageTextFormatterV2's text.
     */
    public static String getNotificationText(TypedChat chat) {
        VibrationAction vibrateAction = (VibrationAction)chat.getLatestMessage().get().getContent();
        String text = "";
        switch (vibrateAction.getVibrateType()) {
            case UNKNOWN: 
                text = MessageConverter.getUnknownText(chat);
                text = LocalPathUtils.toLocalPath(text);
                break;
            default: 
                text = MessageTextFormatterV2.format(chat);
        }

        return text;
    }

    static void setVibrateContent(MessageInfo messageInfo, ChatMessage chatMessage) {
        chatMessage.setVibrateType(((VibrationAction)messageInfo.getContent()).getVibrateType());
        // Only USER_VIBRATE_USER vibrations become normal bubbles: FROM when incoming, TO for any
        // other direction. Every other vibrate type is shown as a tips row.
        if (chatMessage.getVibrateType() == VibrateType.USER_VIBRATE_USER) {
            if (messageInfo.getDirection() == MessageConstants.MessageDirection.IN)
                chatMessage.setKind(MessageType.MESSAGE_FROM);
            else
                chatMessage.setKind(MessageType.MESSAGE_TO);
        }
        else {
            chatMessage.setKind(MessageType.MESSAGE_TIPS);
        }
        String text = "";
        // UNKNOWN types show the raw text through LocalPathUtils.toLocalPath, and all other types
        // are formatted by MessageTextFormatterV2.
        switch (chatMessage.getVibrateType()) {
            case UNKNOWN: 
                text = LocalPathUtils.toLocalPath(messageInfo.getRawText());
                break;
            default: 
                text = MessageTextFormatterV2.format(messageInfo);
        }

        chatMessage.setPlainText(text);
    }

    /**
     * The bot card's id, name and picture under the names its rows read (getCardUserId,
     * getCardName, getCardAvatar), in the card's slots that MessageConverter.buildBotUserCard fills
     * with them.
     */
    private static void setBotCard(BotUserCard card, ChatMessage chatMessage) {
        chatMessage.setCardUserId(card.getId());
        chatMessage.setCardName(card.getAvatarUrl());
        chatMessage.setCardAvatarUrl(card.getDecodedId().or(""));
    }

    /**
     * Copies a shared card into the row. A bot user card fills these fields and then setBotCard's
     * card fields. Any other content must be a ChatCard. Only the CONTACT_CARD and USER_CARD kinds
     * change the row; any other kind leaves it as it was.
     */
    public static void setCardContent(MessageInfo messageInfo, ChatMessage chatMessage)
    {
        MessageContent messageContent = messageInfo.getContent();
        if (messageContent.getType() == MessageContent.ContentType.BOT_USER_CARD) {
            BotUserCard botUserCard = (BotUserCard)messageContent;
            chatMessage.setSessionName(botUserCard.getAvatarUrl());
            chatMessage.setMessageId(botUserCard.getDisplayName());
            chatMessage.setSenderNick(((BotUserCard)messageContent).getDecodedId().or(""));
            chatMessage.setDisplayText(String.valueOf(botUserCard.getId()));
            setBotCard(botUserCard, chatMessage);
        }
        else
        {
            switch (((ChatCard)messageContent).getCardKind()) {
                case CONTACT_CARD: 
                    chatMessage.setContactSource(ChatMessage.ContactSource.CONTACT);
                    chatMessage.setSessionName(((ContactCard)messageContent).getUserId());
                    chatMessage.setSenderName(((ContactCard)messageContent).getDisplayName());
                    chatMessage.setReceiverName(((ContactCard)messageContent).getAvatarUrl());
                    break;
                case USER_CARD: 
                    chatMessage.setContactSource(ChatMessage.ContactSource.FRIENDS);
                    chatMessage.setDisplayText(String.valueOf(((UserCard)messageContent).getRowId()));
                    chatMessage.setSenderNick(((UserCard)messageContent).getNickname());
                    chatMessage.setSessionName(((UserCard)messageContent).getDisplayName());
                    // The user card must also be a ShareCard, because its payload is read through
                    // that cast.
                    chatMessage.setSendCallback(((ShareCard)messageContent).getPayload());
            }
        }
    }

    /**
     * Does the same field copying as setCardContent, reading from a session message's content.
     */
    public static void setCardContentFromRaw(SessionMessage message, ChatMessage chatMessage) {
        MessageContent messageContent = message.getContent();
        if (messageContent.getType() == MessageContent.ContentType.BOT_USER_CARD) {
            BotUserCard botUserCard = (BotUserCard)messageContent;
            chatMessage.setSessionName(botUserCard.getAvatarUrl());
            chatMessage.setMessageId(botUserCard.getDisplayName());
            chatMessage.setSenderNick(((BotUserCard)messageContent).getDecodedId().or(""));
            chatMessage.setDisplayText(String.valueOf(botUserCard.getId()));
            setBotCard(botUserCard, chatMessage);
        }
        else
        {
            switch (((ChatCard)messageContent).getCardKind()) {
                case CONTACT_CARD: 
                    chatMessage.setContactSource(ChatMessage.ContactSource.CONTACT);
                    chatMessage.setSessionName(((ContactCard)messageContent).getUserId());
                    chatMessage.setSenderName(((ContactCard)messageContent).getDisplayName());
                    chatMessage.setReceiverName(((ContactCard)messageContent).getAvatarUrl());
                    break;
                case USER_CARD: 
                    chatMessage.setContactSource(ChatMessage.ContactSource.FRIENDS);
                    chatMessage.setDisplayText(String.valueOf(((UserCard)messageContent).getRowId()));
                    chatMessage.setSenderNick(((UserCard)messageContent).getNickname());
                    chatMessage.setSessionName(((UserCard)messageContent).getDisplayName());
                    chatMessage.setSendCallback(((ShareCard)messageContent).getPayload());
            }
        }
    }

    /**
     * Does the same field copying as setCardContent for a group chat's content. The display text
     * is set first here, but the resulting fields are the same.
     */
    public static void setCardContentFromGroup(GroupChat controlMessage, ChatMessage chatMessage)
    {
        MessageContent messageContent = controlMessage.getContent();
        if (messageContent.getType() == MessageContent.ContentType.BOT_USER_CARD) {
            BotUserCard botUserCard = (BotUserCard)messageContent;
            chatMessage.setDisplayText(String.valueOf(botUserCard.getId()));
            chatMessage.setSessionName(botUserCard.getAvatarUrl());
            chatMessage.setMessageId(botUserCard.getDisplayName());
            chatMessage.setSenderNick(((BotUserCard)messageContent).getDecodedId().or(""));
            setBotCard(botUserCard, chatMessage);
        }
        else
        {
            switch (((ChatCard)messageContent).getCardKind()) {
                case CONTACT_CARD: 
                    chatMessage.setContactSource(ChatMessage.ContactSource.CONTACT);
                    chatMessage.setSessionName(((ContactCard)messageContent).getUserId());
                    chatMessage.setSenderName(((ContactCard)messageContent).getDisplayName());
                    chatMessage.setReceiverName(((ContactCard)messageContent).getAvatarUrl());
                    break;
                case USER_CARD: 
                    chatMessage.setContactSource(ChatMessage.ContactSource.FRIENDS);
                    chatMessage.setDisplayText(String.valueOf(((UserCard)messageContent).getRowId()));
                    chatMessage.setSenderNick(((UserCard)messageContent).getNickname());
                    chatMessage.setSessionName(((UserCard)messageContent).getDisplayName());
                    chatMessage.setSendCallback(((ShareCard)messageContent).getPayload());
            }
        }
    }

    /**
     * Copies a group card's fields into the row; the content must be a GroupCard or every cast
     * throws.
     */
    public static void setLocationContent(MessageInfo messageInfo, ChatMessage chatMessage) {
        MessageContent messageContent = messageInfo.getContent();
        chatMessage.setFilePath(((GroupCard)messageContent).getGroupName());
        // Duration is written only for a positive group id, so for 0 or below the row keeps
        // whatever duration it had.
        if (((GroupCard)messageContent).getGroupId() > 0L) {
            chatMessage.setDuration(((GroupCard)messageContent).getGroupId());
        }
        // An absent notice is stored as an empty thumb path, so the thumb path is overwritten on
        // every call.
        if (((GroupCard)messageContent).getOptionalNotice().isPresent())
            chatMessage.setThumbPath(((GroupCard)messageContent).getOptionalNotice().get());
        else
            chatMessage.setThumbPath("");
        chatMessage.setMentions(((GroupCard)messageContent).getMembers() == null ? null : ((GroupCard)messageContent).getMembers());
        // A missing decoded avatar becomes an empty nick.
        chatMessage.setSenderNick(((GroupCard)messageContent).getDecodedAvatar().or(""));
    }

    /**
     * Does the same as setLocationContent, reading from a session message's content.
     */
    public static void setLocationContentFromRaw(SessionMessage message, ChatMessage chatMessage) {
        MessageContent messageContent = message.getContent();
        chatMessage.setFilePath(((GroupCard)messageContent).getGroupName());
        if (((GroupCard)messageContent).getGroupId() > 0L) {
            chatMessage.setDuration(((GroupCard)messageContent).getGroupId());
        }
        if (((GroupCard)messageContent).getOptionalNotice().isPresent())
            chatMessage.setThumbPath(((GroupCard)messageContent).getOptionalNotice().get());
        else
            chatMessage.setThumbPath("");
        chatMessage.setMentions(((GroupCard)messageContent).getMembers() == null ? null : ((GroupCard)messageContent).getMembers());
        chatMessage.setSenderNick(((GroupCard)messageContent).getDecodedAvatar().or(""));
    }

    /**
     * Fills a text row from a group chat message in three steps. It renames the quoted message's
     * sender, collects shifted mention spans, and replaces placeholders with display names. The
     * text and body are read through casts to TextContent that are not checked, so the content
     * must be TextContent.
     */
    public static void setMentionContent(GroupChat controlMessage, ChatMessage chatMessage) {
        if (controlMessage.getContent().getType() == MessageContent.ContentType.TEXT) {
            if ((controlMessage.getContent() instanceof TextContent)) {
                TextContent.QuotedMessage reference = ((TextContent)controlMessage.getContent()).getReference();
                if (reference != null) {
                    // The quoted sender's name is resolved by message direction, and the stored
                    // name stays when the lookup finds nothing.
                    reference.setSenderName(resolveDisplayName(controlMessage.getDirection(), controlMessage.getSortKey(), reference.getUserId(), reference.getSenderName()));
                }
            }
        }
        String originalText = ((TextContent)controlMessage.getContent()).getText();
        List<MentionUser> members = controlMessage.getMembers();
        List<MentionUser> mentionedMembers = controlMessage.getMentionedMembers();
        ImmutableList<TextBody.MentionSpan> listAll = ((TextContent)controlMessage.getContent()).getBody().getMentionSpans();

        ArrayList<ChatListItem> list = new ArrayList<>();
        // Mention work runs only when the text contains an '@'; otherwise the list stays empty and
        // the text is kept as it is.
        if ((!TextUtil.isEmpty(originalText)) && (originalText.contains("@"))) {
            parseMentions(originalText, members, listAll, list);
            chatMessage.setParticipants(members);

            // Both user lists append to the same list, so it holds the members' entries followed
            // by the mentioned members' entries.
            parseMentions(originalText, mentionedMembers, listAll, list);
            chatMessage.setParticipants(members);

            // Member placeholders are replaced first, then mentioned members' placeholders are
            // replaced in that result.
            originalText = stripMentions(stripMentions(originalText, members), mentionedMembers);
        }

        chatMessage.setMessageList(list);
        chatMessage.setPlainText(originalText).setText(originalText);
        // the text row shows the raw text until the message has a display text
        chatMessage.setRawText(originalText);

        // The body's mention spans are stored unshifted as attachments, unlike the shifted copies
        // in the message list.
        chatMessage.setAttachments(((TextContent)controlMessage.getContent()).getBody().getMentionSpans());
    }

    // For every user, adds each mention span shifted by the length difference between the user's placeholder and display name.
    public static void parseMentions(String text, List<MentionUser> mentions, List<TextBody.MentionSpan> listAll, List<ChatListItem> list)
    {
        if (!TextUtils.isEmpty(text)) {
            // Each pass cuts the text just past the next '@', so the loop ends once no '@' is
            // left. Spans are appended once for each user tried at an '@', not once for each
            // match.
            while (text.contains("@")) {
                int start = text.indexOf("@");
                if (start < 0) {
                    return;
                }

                text = text.substring(start + 1);
                if ((mentions != null) && (mentions.size() > 0)) {
                    for (MentionUser mention : mentions) {
                        String origin = "@" + mention.getPlaceholder();
                        // offset is how much the mention grows when the placeholder is swapped for
                        // the display name. For example, placeholder "a" and display name "Ann"
                        // give 4 - 2 = 2, so a span starting at 3 is added at 5 with its length
                        // unchanged.
                        int offset = ("@" + mention.getDisplayName()).length() - origin.length();
                        for (TextBody.MentionSpan mentionSpan : listAll) {
                            SpanPosition position = mentionSpan.getPosition();
                            list.add(new ChatListItem(new SpanPosition(position.getStart() + offset, position.getLength()), mentionSpan));
                        }

                        // The first user whose placeholder follows the '@' has it cut from the
                        // text and ends the search. Users later in the list add no spans for that
                        // '@'.
                        if (("@" + text).startsWith(origin)) {
                            text = text.substring(mention.getPlaceholder().length());
                            break;
                        }
                    }
                }
            }
        }
    }

    // Replaces each "@placeholder" with "@display name".
    public static String stripMentions(String text, List<MentionUser> mentions) {
        StringBuilder result = new StringBuilder();
        while (text.contains("@")) {
            int start = text.indexOf("@");
            if (start < 0) {
                break;
            }

            // Text up to and including the '@' is copied unchanged, so an '@' that matches no user
            // stays in the output, along with the text after it.
            result.append(text.substring(0, start + 1));
            text = text.substring(start + 1);
            if ((mentions != null) && (mentions.size() > 0)) {
                for (MentionUser mention : mentions) {
                    String origin = "@" + mention.getPlaceholder();
                    if (("@" + text).startsWith(origin)) {
                        // A matched placeholder is dropped from the input and its display name is
                        // appended in its place; the first matching user in list order wins. For
                        // example, "hi @a!" with "a" named "Ann" appends "hi @", then "Ann", then
                        // the rest "!", giving "hi @Ann!".
                        text = text.substring(mention.getPlaceholder().length());
                        result.append(mention.getDisplayName());
                        break;
                    }

                }

            }

        }

        // Whatever follows the last '@' is appended unchanged. A null or empty user list therefore
        // returns the text as it was.
        result.append(text);
        return result.toString();
    }

    public static void parseMentionSpans(String text, List<MentionUser> mentions, List<MentionInfo> result) {
        // Empty text, or a null target list, leaves everything unchanged.
        if ((TextUtil.isEmpty(text)) || (mentions == null)) {
            return;
        }

        while (text.contains("@")) {
            int index = text.indexOf("@");
            if (index < 0) {
                return;
            }

            text = text.substring(index + 1);
            if ((result == null) || (result.isEmpty())) {
                return;
            }

            for (MentionInfo mention : result) {
                if (("@" + text).startsWith(mention.getMentionText())) {
                    MentionUser user = new MentionUser(mention.getUserId(), mention.getDisplayName());
                    // The placeholder is the mention text without its first character, which the
                    // startsWith check on "@" + text expects to be the '@'.
                    user.setPlaceholder(mention.getMentionText().substring(1));
                    mentions.add(user);
                    // The break right after the removal ensures the for-each iterator is not
                    // advanced after the list has changed.
                    result.remove(mention);
                    text = text.substring(user.getPlaceholder().length());
                    break;
                }

            }

        }

    }

    /**
     * Incoming messages take the group member name looked up with sortKey and the user id; other
     * directions take the contact's display name. initDisplay is returned when the lookup gives
     * null or an empty string, since TextUtils.isEmpty covers both.
     */
    public static String resolveDisplayName(MessageConstants.MessageDirection direction, long sortKey, long requesterUserId, String initDisplay)
    {
        String displayName;
        if (direction == MessageConstants.MessageDirection.IN) {
            displayName = GroupManager.getInstance().getMemberName(sortKey, requesterUserId);
            if (!TextUtils.isEmpty(displayName))
                initDisplay = displayName;
        }
        else {
            displayName = ContactManager.getInstance().getDisplayName(requesterUserId);
            if (!TextUtils.isEmpty(displayName)) {
                initDisplay = displayName;
            }
        }
        return initDisplay;
    }

    /**
     * Does the same lookup as resolveDisplayName, but uses the group member name only for
     * MESSAGE_GROUP_FROM rows and the contact name for every other kind.
     */
    public static String resolveGroupDisplayName(MessageType kind, long sortKey, long requesterUserId, String initDisplay) {
        String displayName;
        if (kind == MessageType.MESSAGE_GROUP_FROM) {
            displayName = GroupManager.getInstance().getMemberName(sortKey, requesterUserId);
            if (!TextUtils.isEmpty(displayName))
                initDisplay = displayName;
        }
        else {
            displayName = ContactManager.getInstance().getDisplayName(requesterUserId);
            if (!TextUtils.isEmpty(displayName)) {
                initDisplay = displayName;
            }
        }
        return initDisplay;
    }
}
