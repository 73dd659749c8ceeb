package yx.parrot.im.factory;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.a.l.b.c.a.vibration.content.UserVibration;
import com.d.a.l.g.RedPacketType;
import com.google.common.base.Optional;
import com.lanvevo.facade.account.AccountManager2;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import java.io.File;
import java.util.UUID;

import yx.parrot.im.chat.AudioInfo;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.message.system.ScreenshotMessages;

/**
 * Builds the messages the user sends in a private chat: each has a new uuid, the current account
 * as sender, the other user as receiver and the current time. Messages with a file start in
 * SENDING_ATTACHMENT, the others in SENDING. A screenshot notice names its secured room.
 */
public class MessageFactory {

    private ChatMessage create(long userId, ContentType type, MessageStatus status) {
        ChatMessage message = new ChatMessage(UUID.randomUUID().toString());
        message.setMessageType(MessageType.MESSAGE_TO);
        message.setContentType(type);
        message.setUserId(userId);
        message.setReceiverId(userId);
        message.setSenderId(AccountManager2.getInstance().getUserId());
        long now = AvatarUrlHelper.now();
        message.setSendTime(now);
        message.setTime(now);
        message.setTtl(now);
        message.setSendResult(status);
        return message;
    }

    private ChatMessage createFile(File file, long userId, ContentType type) {
        ChatMessage message = create(userId, type, MessageStatus.SENDING_ATTACHMENT);
        message.setFilePath(file.getAbsolutePath());
        message.setFileName(file.getName());
        message.setFileSize(file.length());
        return message;
    }

    /**
     * The message of a voice recording: the chats build it from the recorder's file path and its
     * length in seconds.
     */
    public ChatMessage createTextMessage(String soundPath, int seconds, long userId) {
        ChatMessage message = createFile(new File(soundPath), userId, ContentType.SOUND);
        message.setDuration(seconds);
        // the voice row reads the file as the conversation id and the seconds as rank and position,
        // and uploads a message that is uploading
        message.setConversationId(soundPath).setRank(seconds).setPosition(seconds);
        message.setSourceKind(ChatMessage.UploadState.UPLOADING);
        return message;
    }

    public ChatMessage createAudioMessage(File file, long userId, AudioInfo info) {
        ChatMessage message = createFile(file, userId, ContentType.AUDIO_FILE);
        if (info != null) {
            message.setDuration(info.getDuration());
            message.setText(info.getName());
        }
        return message;
    }

    public ChatMessage createAudioFileMessage(File file, long userId, AudioInfo info) {
        return createAudioMessage(file, userId, info);
    }

    public ChatMessage createFileMessage(File file, long userId) {
        return createFile(file, userId, ContentType.FILE);
    }

    public ChatMessage createVideoMessage(String videoPath, String thumbnailPath, long duration, long fileSize, long userId) {
        ChatMessage message = createFile(new File(videoPath), userId, ContentType.VIDEO);
        message.setThumbPath(thumbnailPath);
        message.setDuration(duration);
        message.setFileSize(fileSize);
        return message;
    }

    public ChatMessage createRedPacketMessage(String packetId, String greeting, String extra,
                                              RedPacketType type, long userId) {
        ChatMessage message = create(userId, ContentType.RED_PACKET, MessageStatus.SENDING);
        message.setRedPacketId(packetId);
        message.setRedPacketGreeting(greeting);
        message.setExtraTag(extra);
        message.setRedPacketType(type);
        return message;
    }

    public ChatMessage createCollectRedPacketMessage(String packetId, RedPacketType type, long userId) {
        ChatMessage message = create(userId, ContentType.COLLECT_RED_PACKET, MessageStatus.SENDING);
        message.setRedPacketId(packetId);
        message.setRedPacketType(type);
        return message;
    }

    /** The notice that the user took a screenshot of the chat; quote is the last incoming message. */
    public ChatMessage createScreenshotMessage(long userId, Optional<String> quote) {
        ChatMessage message = create(userId, ContentType.SYSTEM, MessageStatus.SENDING);
        // a system notice is a tip row, as MessageConverter shows the stored ones
        message.setMessageType(MessageType.MESSAGE_TIPS);
        message.setAttachment(SystemMessageType.SCREENSHOT_TAKEN);
        message.setQuotedText(quote);
        message.setPlainText(ScreenshotMessages.getScreenshotTokenByMyselfText());
        return message;
    }

    public ChatMessage createScreenshotMessage(long roomId, long userId, Optional<String> quote) {
        ChatMessage message = createScreenshotMessage(userId, quote);
        message.setRoomId(roomId);
        return message;
    }

    /** A vibration of the given length from the user named userName; selfDestruct pins it. */
    public ChatMessage createVibrationMessage(long userId, String userName, long duration, boolean selfDestruct) {
        ChatMessage message = create(userId, ContentType.VIBRATION, MessageStatus.SENDING);
        message.setContent(new UserVibration(selfDestruct, userName, duration));
        message.setDuration(duration);
        message.setPinned(selfDestruct);
        return message;
    }
}
