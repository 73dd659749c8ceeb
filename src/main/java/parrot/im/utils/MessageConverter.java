/*
 * Converts messages in both directions between the screen's ChatMessage and three stored or sent
 * models: MessageInfo for one-to-one chats, SecuredPrivateChat for secret chats and GroupChat for
 * groups. The toChatMessage overloads switch on the model's content type, cast the content to the
 * matching class and copy its fields into general-purpose ChatMessage setters. The toMessageInfo,
 * toSecuredPrivateChat and toGroupChat overloads go the other way: they stamp the current account
 * from AccountManager2, the current time and an outgoing direction, then either store a
 * MessageContent the caller passes in or rebuild one from ChatMessage fields through the private
 * build helpers. Because ChatMessage fields are reused across types, each build helper must read
 * exactly the fields its matching toChatMessage branch wrote. The getUnknownText overloads produce
 * preview text for content the app cannot render.
 */
package parrot.im.utils;

import yx.parrot.im.chat.sendqueue.MessageSendQueue;

import android.graphics.BitmapFactory;

import com.amap.api.maps.model.LatLng;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.api.ContactManager;
import com.chat.client.model.user.Contact;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.message.share.ShareCard;
import com.im.client.model.chat.conversation.ContactConversation;
import com.lanvevo.chat.room.ConfigurableChat;
import com.lanvevo.chat.room.TypedChat;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.chat.message.codec.storage.json.content.payload.TagCodec;
import com.core.data.chat.type.ChatType;
import com.core.api.model.user.MentionUser;
import com.core.sdk.model.contact.MentionInfo;
import com.sdk.api.model.message.chat.ChatPreview;
import com.app.chat.message.model.content.GameInfo;
import com.sdk.api.message.model.info.MessageConstants;
import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.AudioFileContent;
import com.app.chat.message.model.content.types.FileContent;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.LinkContent;
import com.app.chat.message.model.content.types.LocationContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.PlaceholderContent;
import com.app.chat.message.model.content.types.PredefinedContent;
import com.app.chat.message.model.content.types.ShareInnerGameContent;
import com.app.chat.message.model.content.types.SoundContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.model.content.types.TextContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.d.a.l.b.c.a.callevent.AudioChatEndEvent;
import com.d.a.l.b.c.a.callevent.CallEvent;
import com.d.a.l.b.c.a.callevent.EndAudioChatInGroupEvent;
import com.d.a.l.b.c.a.callevent.StartAudioChatEvent;
import com.d.a.l.b.c.a.callevent.VideoCallEndEvent;
import com.d.a.l.b.c.a.card.BotUserCard;
import com.d.a.l.b.c.a.card.ChatCard;
import com.d.a.l.b.c.a.card.ContactCard;
import com.d.a.l.b.c.a.card.GroupCard;
import com.d.a.l.b.c.a.redpacket.collect.CollectRedPacketBase;
import com.d.a.l.b.c.a.redpacket.collect.CollectRedPacketRejected;
import com.d.a.l.b.c.a.redpacket.collect.CollectedRedPacket;
import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketGeneral;
import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketInfo;
import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketRandom;
import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketSpecified;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.d.a.l.b.c.a.d.RevokeMessageEvent;
import com.d.a.l.b.c.a.d.ScreenshotTakenEvent;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.b.c.a.vibration.VibrationAction;
import com.d.a.l.g.RedPacketType;
import com.app.chat.message.text.body.TextBody;
import com.d.b.b.a.o.json.JsonException;
import com.zenlavio.GeoPoint;
import com.app.core.base.common.model.media.Dimension;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import com.core.base.util.TimeUtils;
import parrot.im.utils.TextHelper;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.globalaudio.sdk.audio.check.AudioSdkChecker;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.mainview.ShanliaoApplication;
import app.parrot.im.message.MessageSummaryFormatter;
import app.parrot.im.message.MessageInfoUtils;

import java.io.File;
import java.util.Collections;
import java.util.UUID;

import yx.parrot.im.R;

/**
 * Has no fields, so each method depends only on its arguments and on the singletons it calls
 * (AccountManager2, CacheManager, DownloadManager, MemberCacheManager, MessageQueryFacade,
 * ContactManager). The private build helpers serve only the conversions that take no ready
 * content. Several of them depend on ChatMessage fields whose names do not match what they hold
 * (duration, filePath, draftText and others), so a change to one side of a round trip needs the
 * same change on the other side.
 */
public final class MessageConverter {

    /**
     * Turns a one-to-one MessageInfo into a ChatMessage for display. The sender id comes from the
     * parameter and not from messageInfo, and it is written after the content switch. The kind is
     * first set from resolveMessageType; the SYSTEM, AUDIO_CHAT and UNKNOWN branches may then
     * replace it. A null messageInfo gives a blank ChatMessage rather than null, so callers can
     * always use the result.
     */
    public static ChatMessage toChatMessage(MessageInfo messageInfo, long senderId) {
        ChatMessage chatMessage = new ChatMessage();
        if (messageInfo != null) {
            chatMessage.setMessageKey(messageInfo.getMessageKey());
            // The kind has to be set before the content switch. The bot-welcome, AUDIO_CHAT and
            // UNKNOWN branches replace this value, and if the order were swapped their choice
            // would be lost.
            chatMessage.setKind(resolveMessageType(messageInfo));
            chatMessage.setChatId(messageInfo.getChatId());
            // The message uuid is stored as both uuid and client id. toMessageInfo later keeps a
            // non-null client id instead of generating a new UUID, so a resent message keeps the
            // same identity.
            chatMessage.setUuid(messageInfo.getUuid()).setClientId(messageInfo.getUuid());
            chatMessage.setDestroyTime(messageInfo.getDestroyTime());
            chatMessage.setSourceTag(messageInfo.getSourceTag());
            // Emotion extra and game info are copied only when present, so an absent Optional
            // leaves the ChatMessage defaults unchanged. The game info is cast to GameInfo; any
            // other object type there would throw ClassCastException.
            if (messageInfo.getEmotionExtra().isPresent()) {
                chatMessage.setDownloader(messageInfo.getEmotionExtra().get());
            }
            if (messageInfo.getGameInfo().isPresent()) {
                chatMessage.setBizType((GameInfo) messageInfo.getGameInfo().get());
            }
            // A positive destroy time turns on burn-after-reading, and the time is copied into
            // destructTime as an int. For example, 30 gives destructTime 30. A value above
            // Integer.MAX_VALUE would wrap under the narrowing cast. A zero or negative destroy
            // time leaves the flag off.
            if (messageInfo.getDestroyTime() > 0) {
                chatMessage.setBurnAfterReading(true);
                chatMessage.setDestructTime((int) messageInfo.getDestroyTime());
            }
            chatMessage.setExtraTag(messageInfo.getExtraTag());
            chatMessage.setUserNote(messageInfo.getUserNote());

            // Each branch casts the content to the class that matches its type tag. If the tag and
            // the class disagree, the cast throws ClassCastException. The exceptions are
            // SHARE_INNER_GAME, VIDEO and FILE, which check with instanceof first and leave their
            // fields unset on a mismatch.
            switch (messageInfo.getContent().getType()) {
                case SOUND: {
                    SoundContent soundContent = (SoundContent) messageInfo.getContent();
                    // The playable location of a voice clip is stored in conversationId. A local
                    // path goes through LocalPathUtils.toLocalPath. A remote key is resolved
                    // against the content body by AvatarUrlHelper.resolveUrl.
                    if (LocalPathUtils.isLocalPath(soundContent.getPath())) {
                        chatMessage.setConversationId(LocalPathUtils.toLocalPath(soundContent.getPath()));
                    } else {
                        String tempName = AvatarUrlHelper.resolveUrl(soundContent.getPath(), soundContent.getBody());
                        chatMessage.setConversationId(tempName);
                    }

                    // The voice fields are spread over reused setters: seconds go to both rank and
                    // position, the played flag to unread, the content's duration to sendState and
                    // the body to defaultText. Code that draws a voice bubble has to read these
                    // same fields.
                    chatMessage.setRank(soundContent.getSeconds());
                    chatMessage.setPosition(soundContent.getSeconds());
                    chatMessage.setUnread(soundContent.isPlayed());
                    chatMessage.setSendState(soundContent.getDuration());
                    chatMessage.setDefaultText(soundContent.getBody());
                    break;
                }
                case SHARE_INNER_GAME:
                    if (messageInfo.getContent() instanceof ShareInnerGameContent) {
                        // Game-share content is stored as its TagCodec encoding in the text field.
                        // buildShareInnerGameContent parses that text back with TagCodec.parse, so
                        // the encoder and the parser must stay compatible.
                        chatMessage.setText(
                                TagCodec.encode((ShareInnerGameContent) messageInfo.getContent()).toString());
                    }
                    break;
                case TEXT: {
                    TextContent textContent = (TextContent) messageInfo.getContent();
                    // Mention markup is formatted with an empty mention list and the message rank.
                    // The result goes into text, plainText and rawText alike. The entities go into
                    // tags, and buildTextContent reads them back to rebuild a TextBody with
                    // entities.
                    String text = MessageInfoUtils.formatMentions(textContent.getText(),
                            Collections.emptyList(), messageInfo.getRank());

                    chatMessage.setRank(messageInfo.getRank());

                    chatMessage.setText(text);
                    chatMessage.setPlainText(text);
                    chatMessage.setRawText(text);
                    chatMessage.setTags(textContent.getBody().getEntities());
                    break;
                }
                case IMAGE: {
                    ImageContent imageContent = (ImageContent) messageInfo.getContent();
                    String imageUrl = imageContent.getImageUrl();
                    if (chatMessage.getUploadState() == ChatMessage.UploadState.UPLOADING) {
                        chatMessage.setChannel(imageUrl);
                    } else if (LocalPathUtils.isLocalPath(imageUrl)) {
                        chatMessage.setMediaId(LocalPathUtils.toLocalPath(imageUrl));
                        chatMessage.setChannel(LocalPathUtils.toLocalPath(imageUrl));
                    } else {
                        chatMessage.setChannel(AvatarUrlHelper.resolveUrl(imageUrl, imageContent.getBody()));
                    }

                    // The original flag and the file size are carried over.
                    // buildOriginalImageContent reuses them without reading the file only when the
                    // picture path is an http(s) URL and the dimension is valid.
                    chatMessage.setOriginal(imageContent.isOriginal());

                    chatMessage.setImageFileSize(imageContent.getSize());

                    chatMessage.setDimension(imageContent.getDimension());
                    // draftText holds the local file path here, or an empty string when there is
                    // none. buildImageContent, buildGifContent and buildVideoContent pass
                    // getDraftText back into the content as that same path.
                    chatMessage.setDraftText(imageContent.getLocalPath().or(""));

                    // A caption sets text, plainText and tags from its TextBody. Without a caption
                    // these become empty strings and an empty immutable list, so readers get empty
                    // values instead of null.
                    Optional<TextBody> textBody = imageContent.getTextBody();
                    if (textBody.isPresent()) {
                        String text = textBody.get().getText();
                        chatMessage.setText(text);
                        chatMessage.setPlainText(text);

                        chatMessage.setTags(textBody.get().getEntities());
                    } else {
                        chatMessage.setText("");
                        chatMessage.setPlainText("");

                        chatMessage.setTags(ImmutableList.of());
                    }

                    chatMessage.setDefaultText(imageContent.getBody());
                    break;
                }
                case LOCATION: {
                    LocationContent content = (LocationContent) messageInfo.getContent();
                    double latitude = content.getLocation().getLatitude();
                    double longitude = content.getLocation().getLongitude();
                    // The stored GeoPoint becomes a map LatLng, and the address goes into tip.
                    // buildLocationContent reads the LatLng latitude and longitude fields to
                    // rebuild the GeoPoint.
                    chatMessage.setLocation(new LatLng(latitude, longitude));
                    chatMessage.setTip(content.getAddress());
                    break;
                }
                case STICKER:
                    chatMessage.setRichContent((StickerContent) messageInfo.getContent());
                    break;
                case SYSTEM:
                    // A bot welcome event gets its own kind and skips tip formatting. Every other
                    // system event has its tip text and kind filled by
                    // MessageContentUtils.setTipsContent.
                    if (((ChatEvent) messageInfo.getContent()).getEventType()
                            == SystemMessageType.BOT_WELCOME_MESSAGE) {
                        chatMessage.setKind(MessageType.BOT_WELCOME);
                        break;
                    }
                    MessageContentUtils.setTipsContent(messageInfo, chatMessage);
                    break;
                case VIBRATION:
                    MessageContentUtils.setVibrateContent(messageInfo, chatMessage);
                    break;
                case PREDEFINED:
                    chatMessage.setMessageCategory(((PredefinedContent) messageInfo.getContent()).getPredefinedType());
                    break;
                case PERSONAL_CARD:
                    // Personal and bot user cards share setCardContent. Group cards use a separate
                    // helper because they carry group id, name, notice, avatar and members instead
                    // of user fields.
                    MessageContentUtils.setCardContent(messageInfo, chatMessage);
                    break;
                case GROUP_CARD:
                    MessageContentUtils.setLocationContent(messageInfo, chatMessage);
                    break;
                case BOT_USER_CARD:
                    MessageContentUtils.setCardContent(messageInfo, chatMessage);
                    break;
                case VIDEO:
                    // If the content is not a VideoContent, the branch does nothing, so a
                    // mismatched tag yields a message with no media fields instead of an
                    // exception.
                    if (messageInfo.getContent() instanceof VideoContent) {
                        VideoContent videoEntity = (VideoContent) messageInfo.getContent();
                        String key = videoEntity.getVideoUrl();
                        // mediaId first gets the raw key. For a local key it is then replaced with
                        // the converted path, which channel also gets. For a remote key, channel
                        // gets the URL resolved with the body and mediaId keeps the raw key.
                        chatMessage.setMediaId(key);
                        if (LocalPathUtils.isLocalPath(key)) {
                            chatMessage.setMediaId(LocalPathUtils.toLocalPath(key));
                            chatMessage.setChannel(LocalPathUtils.toLocalPath(key));
                        } else {
                            chatMessage.setChannel(AvatarUrlHelper.resolveUrl(key, videoEntity.getBody()));
                        }

                        // The video length in seconds goes into index and the cover URL into
                        // sendCallbackText, with an empty string when absent. The duration
                        // defaults to 0 and the local path is stored in draftText.
                        chatMessage.setIndex(videoEntity.getSeconds());
                        chatMessage.setSendCallbackText(videoEntity.getCoverUrl().or(""));

                        chatMessage.setDimension(videoEntity.getMedia());
                        chatMessage.setDuration(videoEntity.getDuration().or(0));
                        chatMessage.setDraftText(videoEntity.getLocalPath().or(""));

                        chatMessage.setDefaultText(videoEntity.getBody());
                    }
                    break;
                case AUDIO_CHAT: {
                    // A call record is always shown as AUDIO_CHAT, whatever resolveMessageType
                    // returned. The inner switch only picks the line of text, which ends up in
                    // sessionName.
                    chatMessage.setKind(MessageType.AUDIO_CHAT);
                    CallEvent callEvent = (CallEvent) messageInfo.getContent();
                    LogUtil.debug("audioChatMessageContent.getAudioChatMessageType():" + callEvent.getEventType());
                    String text;
                    switch (callEvent.getEventType()) {
                        case AUDIO_CHAT_CANCELED:
                            // There are three outcomes. If the current user sent the event, the
                            // text is "you" plus the cancel suffix. If someone else sent it and
                            // the audio check passes, it is the sender's display name plus the
                            // suffix. Otherwise it is the notice for devices that cannot use
                            // audio.
                            text = messageInfo.getSenderId() == AccountManager2.getInstance().getUserId()
                                    ? ShanliaoApplication.getSharedContext().getString(R.string.you)
                                    + ShanliaoApplication.getSharedContext().getString(R.string.cancel_talk_suffix)
                                    : AudioSdkChecker.isSupported(false)
                                    ? AppUtils.getDisplayName(messageInfo.getSenderName())
                                    + ShanliaoApplication.getSharedContext().getString(R.string.cancel_talk_suffix)
                                    : ShanliaoApplication.getSharedContext()
                                    .getString(R.string.not_allow_use_audio_of_low_sdk);
                            break;
                        case AUDIO_CHAT_END: {
                            // The text is the end label followed by a space. The call length is
                            // kept separately in mediaDuration, and a zero or negative length is
                            // stored as 1. For example, 0 becomes 1 and 45 stays 45.
                            text = ShanliaoApplication.getSharedContext().getString(R.string.end_talk) + " ";
                            long duration = ((AudioChatEndEvent) callEvent).getTimestamp();
                            chatMessage.setMediaDuration(duration <= 0L ? 1L : duration);
                            break;
                        }
                        case AUDIO_CHAT_REJECTED:
                            // The suffix depends on who sent the rejection: the current user gets
                            // the "other" suffix and anyone else gets the plain one. buildCallText
                            // then adds "you" or the sender's display name in front.
                            text = buildCallText(messageInfo,
                                    messageInfo.getSenderId() == AccountManager2.getInstance().getUserId()
                                            ? R.string.reject_talk_other_suffix
                                            : R.string.reject_talk_suffix);
                            break;
                        case NO_RESPONSE:
                            // If the current user sent the event, the text is the no-response
                            // string. If someone else sent it, the text is the not-accepted
                            // string, or the low-SDK notice when the audio check fails.
                            text = messageInfo.getSenderId() == AccountManager2.getInstance().getUserId()
                                    ? ShanliaoApplication.getSharedContext().getString(R.string.no_response)
                                    : AudioSdkChecker.isSupported(false)
                                    ? ShanliaoApplication.getSharedContext().getString(R.string.no_accept)
                                    : ShanliaoApplication.getSharedContext()
                                    .getString(R.string.not_allow_use_audio_of_low_sdk);
                            break;
                        case START_AUDIO_CHAT:
                            text = buildCallText(messageInfo, R.string.send_talk_request_suffix);
                            break;
                        case START_VIDEO_CALL:
                            text = buildCallText(messageInfo, R.string.send_video_call_request_suffix);
                            break;
                        case VIDEO_CALL_END: {
                            long duration = ((VideoCallEndEvent) callEvent).getTimestamp();
                            // Unlike the audio end case, the video call length goes into the text
                            // itself. A zero or negative length is raised to 1 before
                            // TimeUtils.formatDuration, so a missing length still shows a
                            // duration.
                            text = new StringBuilder()
                                    .append(ShanliaoApplication.getSharedContext().getString(R.string.end_talk))
                                    .append(" ").append(TimeUtils.formatDuration(duration <= 0L ? 1L : duration))
                                    .toString();
                            break;
                        }
                        case VIDEO_CALL_CANCELED:
                            // This follows the same three-way choice as an audio cancel. It uses
                            // video strings, and when the current user sent the event the text is
                            // "you" plus cancel_video_call_2.
                            text = messageInfo.getSenderId() == AccountManager2.getInstance().getUserId()
                                    ? ShanliaoApplication.getSharedContext().getString(R.string.you)
                                    + ShanliaoApplication.getSharedContext().getString(R.string.cancel_video_call_2)
                                    : AudioSdkChecker.isSupported(false)
                                    ? AppUtils.getDisplayName(messageInfo.getSenderName())
                                    + ShanliaoApplication.getSharedContext().getString(R.string.cancel_video_call_suffix)
                                    : ShanliaoApplication.getSharedContext()
                                    .getString(R.string.not_allow_use_video_of_low_sdk);
                            break;
                        case VIDEO_CALL_REJECTED:
                            text = buildCallText(messageInfo,
                                    messageInfo.getSenderId() == AccountManager2.getInstance().getUserId()
                                            ? R.string.reject_video_call_other_suffix
                                            : R.string.reject_video_call_suffix);
                            break;
                        default:
                            // Call event types without a case, including the group-only start and
                            // end events, show the app's generic alternative message.
                            text = AppUtils.getAlternativeMessage();
                            break;
                    }
                    chatMessage.setSessionName(text);
                    break;
                }
                case GIF: {
                    GifContent gifContent = (GifContent) messageInfo.getContent();
                    // mediaId always holds the raw GIF URL. A local GIF keeps that raw URL as its
                    // channel without toLocalPath conversion. A remote GIF uses the content's full
                    // URL instead.
                    chatMessage.setMediaId(gifContent.getGifUrl());
                    if (LocalPathUtils.isLocalPath(gifContent.getGifUrl())) {
                        chatMessage.setChannel(gifContent.getGifUrl());
                    } else {
                        chatMessage.setChannel(gifContent.getFullUrl());
                    }

                    chatMessage.setDimension(gifContent.getDimension());
                    chatMessage.setDraftText(gifContent.getLocalPath().or(""));

                    Optional<TextBody> textBody = gifContent.getTextBody();
                    if (textBody.isPresent()) {
                        String text = textBody.get().getText();
                        chatMessage.setText(text);
                        chatMessage.setPlainText(text);

                        chatMessage.setTags(textBody.get().getEntities());
                    } else {
                        chatMessage.setText("");
                        chatMessage.setPlainText("");

                        chatMessage.setTags(ImmutableList.of());
                    }

                    chatMessage.setDefaultText(gifContent.getBody());
                    break;
                }
                case FILE:
                    if (messageInfo.getContent() instanceof FileContent) {
                        FileContent fileContent = (FileContent) messageInfo.getContent();
                        // The download URL comes from resolving the file key against the body. The
                        // size defaults to 0 and the extension is taken from the file name. Unlike
                        // images, the optional URL is what goes into draftText here.
                        // buildFileContent passes draftText back into the rebuilt FileContent.
                        String fileUrl = AvatarUrlHelper.resolveUrl(fileContent.getFileKey(), fileContent.getBody());
                        chatMessage.setFileUrl(fileUrl);
                        chatMessage.setFileName(fileContent.getFileName());
                        chatMessage.setFileSize(fileContent.getSize().or(0L));
                        chatMessage.setFileExtension(FileUtils.getFileExtension(fileContent.getFileName()));
                        if (fileContent.getUrl().isPresent()) {
                            chatMessage.setDraftText(fileContent.getUrl().get());
                        }
                        if (fileContent.getLocalPath().isPresent()) {
                            // A local copy is kept only as a File object here; nothing checks
                            // whether it exists. buildFileContent and buildAudioFileContent later
                            // read its absolute path.
                            File localUrlFile = new File(fileContent.getLocalPath().get());
                            chatMessage.setLocalFile(localUrlFile);
                        }
                        chatMessage.setDefaultText(fileContent.getBody());
                    }
                    break;
                case AUDIO_FILE: {
                    AudioFileContent audioFileContent = (AudioFileContent) messageInfo.getContent();
                    // For audio files, the file key is stored as the file name and used to find
                    // the extension. The URL is resolved from getFileUrl with the body, and the
                    // bitrate goes into rank, defaulting to 0.
                    chatMessage.setFileName(audioFileContent.getFileKey());
                    chatMessage.setFileSize(audioFileContent.getSize().or(0L));
                    String audioFileUrl = AvatarUrlHelper.resolveUrl(audioFileContent.getFileUrl(),
                            audioFileContent.getBody());
                    chatMessage.setFileUrl(audioFileUrl);
                    chatMessage.setFileExtension(FileUtils.getFileExtension(audioFileContent.getFileKey()));
                    if (audioFileContent.getLocalPath().isPresent()) {
                        File localUrlFile = new File(audioFileContent.getLocalPath().get());
                        chatMessage.setLocalFile(localUrlFile);
                    }
                    chatMessage.setRank(audioFileContent.getBitrate().or(0));
                    chatMessage.setPosition(audioFileContent.getPosition());
                    chatMessage.setMediaDuration(audioFileContent.getDuration());
                    chatMessage.setTitle(audioFileContent.getTitle());
                    chatMessage.setUnread(audioFileContent.isPlayed());
                    chatMessage.setSendState(audioFileContent.getSendState());
                    chatMessage.setDefaultText(audioFileContent.getBody());
                    break;
                }
                case GIVE_RED_PACKET: {
                    GiveRedPacketInfo giveRedPacketInfo = (GiveRedPacketInfo) messageInfo.getContent();

                    // Scope, wish text and packet id are copied. The sender's id and name fill
                    // both the sender name and the display name, so the bubble starts out labelled
                    // with the person who sent the packet.
                    chatMessage.setRedPacketType(giveRedPacketInfo.getScope());
                    chatMessage.setRedPacketGreeting(giveRedPacketInfo.getWishText());
                    chatMessage.setRedPacketId(giveRedPacketInfo.getPacketId());

                    chatMessage.setRedPacketSenderId(messageInfo.getSenderId());
                    chatMessage.setRedPacketSenderName(messageInfo.getSenderName());
                    chatMessage.setRedPacketDisplayName(messageInfo.getSenderName());

                    // For a specified packet, the value of getAmount is stored as a decimal string
                    // in specifiedUserId. buildGiveRedPacket reads it back with Long.parseLong, so
                    // that field must stay numeric or the send path throws NumberFormatException.
                    if (giveRedPacketInfo instanceof GiveRedPacketSpecified) {
                        GiveRedPacketSpecified grps = (GiveRedPacketSpecified) giveRedPacketInfo;
                        String redPacketId = String.valueOf(grps.getAmount());
                        chatMessage.setSpecifiedUserId(redPacketId);
                    }
                    break;
                }
                case COLLECT_RED_PACKET: {
                    // One-to-one collect notices are cast to CollectRedPacketRejected, the same
                    // class buildCollectRedPacket creates for chats that are not groups. A
                    // different collect class arriving here would throw ClassCastException.
                    CollectRedPacketRejected collectedRedPacket = (CollectRedPacketRejected) messageInfo.getContent();

                    chatMessage.setRedPacketType(collectedRedPacket.getScope());

                    chatMessage.setRedPacketId(collectedRedPacket.getPacketId());

                    chatMessage.setCollectorName(messageInfo.getSenderName());
                    // If the current user sent the notice, they collected the other party's
                    // packet: the packet's sender is the message receiver and the current user is
                    // the receiver. The early break keeps the lines below from overwriting this.
                    if (messageInfo.getSenderId() == AccountManager2.getInstance().getUserId()) {
                        chatMessage.setRedPacketSenderId(messageInfo.getReceiverId());
                        chatMessage.setRedPacketReceiverId(AccountManager2.getInstance().getUserId());
                        break;
                    }
                    // Otherwise the other party collected a packet from the current user. The
                    // current user becomes the packet sender, with their account name, and the
                    // message sender becomes the receiver.
                    chatMessage.setRedPacketSenderId(AccountManager2.getInstance().getUserId());
                    chatMessage.setRedPacketSenderName(AccountManager2.getInstance().getUserName());
                    chatMessage.setRedPacketReceiverId(messageInfo.getSenderId());
                    chatMessage.setCollectorName(messageInfo.getSenderName());
                    break;
                }
                case UNKNOWN:
                    // Content the app cannot decode shows its raw body as display text. The kind
                    // becomes MESSAGE_TIPS so it is drawn as a notice and not as a chat bubble.
                    chatMessage.setPlainText(LocalPathUtils.toDisplayText(messageInfo.getRawBody()));
                    chatMessage.setKind(MessageType.MESSAGE_TIPS);
                    break;
                case LINK: {
                    LinkContent linkContent = (LinkContent) messageInfo.getContent();

                    // Title and icon are set only when present, so absent ones keep the
                    // ChatMessage defaults. buildLinkContent later reads all four link fields
                    // back.
                    chatMessage.setLinkUrl(linkContent.getUrl());
                    if (linkContent.getTitle().isPresent()) {
                        chatMessage.setLinkTitle(linkContent.getTitle().get());
                    }
                    if (linkContent.getIcon().isPresent()) {
                        chatMessage.setLinkImage(linkContent.getIcon().get());
                    }
                    chatMessage.setLinkDescription(linkContent.getDescription());
                    chatMessage.setLinkUrl(linkContent.getUrl());
                    break;
                }
                default:
                    // Any content type without a case shows its raw body converted for display.
                    // The kind keeps whatever resolveMessageType chose.
                    chatMessage.setPlainText(LocalPathUtils.toDisplayText(messageInfo.getRawBody()));
                    break;
            }

            // textType records the content type. Each reverse conversion switches on getTextType
            // to choose how to rebuild the content, so it must match the content stored just
            // below.
            chatMessage.setTextType(messageInfo.getContent().getType());
            // The message timestamp fills both ttl and timestamp. Source id and extra data are
            // copied only when non-null, so a missing value never replaces a ChatMessage default
            // with null.
            chatMessage.setTtl(messageInfo.getTimestamp()).setTimestamp(messageInfo.getTimestamp());
            if (messageInfo.getSourceId() != null) {
                chatMessage.setSourceId(messageInfo.getSourceId());
            }
            if (messageInfo.getExtraData() != null) {
                chatMessage.setExtraData(messageInfo.getExtraData());
            }
            chatMessage.setSenderId(senderId);
            chatMessage.setMessageContent(messageInfo.getContent());
            chatMessage.setSendResult(messageInfo.getStatus());
            chatMessage.setSeenState(messageInfo.getSeenState());
            chatMessage.setStatusInfo(messageInfo.getStatusInfo());
            chatMessage.setReplyTo(messageInfo.getReplyTo());
            chatMessage.setForwardFrom(messageInfo.getForwardFrom());
        }
        return chatMessage;
    }

    /**
     * Turns a secret-chat message into a ChatMessage. It follows the MessageInfo version with
     * these differences: there is no kind before the switch, cards and system events use the
     * ...FromRaw helpers, there are no AUDIO_CHAT or VIBRATION cases, and extraTag is not copied.
     * After the switch, the kind becomes MESSAGE_SECURED_TO or _FROM for every content type except
     * SYSTEM and UNKNOWN, and the chat id is replaced with the secret chat id.
     */
    public static ChatMessage toChatMessage(SecuredPrivateChat securedPrivateChat, long senderId) {
        ChatMessage chatMessage = new ChatMessage();
        if (securedPrivateChat != null) {
            chatMessage.setMessageKey(securedPrivateChat.getMessageKey());
            chatMessage.setChatId(securedPrivateChat.getChatId());
            chatMessage.setUuid(securedPrivateChat.getUuid()).setClientId(securedPrivateChat.getUuid());
            chatMessage.setDestroyTime(securedPrivateChat.getDestroyTime());
            chatMessage.setSourceTag(securedPrivateChat.getSourceTag());
            if (securedPrivateChat.getEmotionExtra().isPresent()) {
                chatMessage.setDownloader(securedPrivateChat.getEmotionExtra().get());
            }
            if (securedPrivateChat.getGameInfo().isPresent()) {
                chatMessage.setBizType((GameInfo) securedPrivateChat.getGameInfo().get());
            }
            if (securedPrivateChat.getDestroyTime() > 0) {
                chatMessage.setBurnAfterReading(true);
                chatMessage.setDestructTime((int) securedPrivateChat.getDestroyTime());
            }
            chatMessage.setUserNote(securedPrivateChat.getUserNote());

            switch (securedPrivateChat.getContent().getType()) {
                case SOUND: {
                    SoundContent soundContent = (SoundContent) securedPrivateChat.getContent();
                    if (LocalPathUtils.isLocalPath(soundContent.getPath())) {
                        chatMessage.setConversationId(LocalPathUtils.toLocalPath(soundContent.getPath()));
                    } else {
                        String tempName = AvatarUrlHelper.resolveUrl(soundContent.getPath(), soundContent.getBody());
                        chatMessage.setConversationId(tempName);
                    }

                    chatMessage.setRank(soundContent.getSeconds());
                    chatMessage.setPosition(soundContent.getSeconds());
                    chatMessage.setUnread(soundContent.isPlayed());
                    chatMessage.setSendState(soundContent.getDuration());
                    chatMessage.setDefaultText(soundContent.getBody());
                    break;
                }
                case SHARE_INNER_GAME:
                    if (securedPrivateChat.getContent() instanceof ShareInnerGameContent) {
                        chatMessage.setText(
                                TagCodec.encode((ShareInnerGameContent) securedPrivateChat.getContent()).toString());
                    }
                    break;
                case TEXT: {
                    TextContent textContent = (TextContent) securedPrivateChat.getContent();
                    String text = MessageInfoUtils.formatMentions(textContent.getText(),
                            Collections.emptyList(), securedPrivateChat.getRank());

                    chatMessage.setRank(securedPrivateChat.getRank());

                    chatMessage.setText(text);
                    chatMessage.setPlainText(text);
                    chatMessage.setRawText(text);
                    chatMessage.setTags(textContent.getBody().getEntities());
                    break;
                }
                case IMAGE: {
                    ImageContent imageContent = (ImageContent) securedPrivateChat.getContent();
                    String imageUrl = imageContent.getImageUrl();
                    // Unlike the one-to-one version, the image branch does not look at the upload
                    // state. It goes straight from local path to remote URL.
                    if (LocalPathUtils.isLocalPath(imageUrl)) {
                        chatMessage.setMediaId(LocalPathUtils.toLocalPath(imageUrl));
                        chatMessage.setChannel(LocalPathUtils.toLocalPath(imageUrl));
                    } else {
                        chatMessage.setChannel(AvatarUrlHelper.resolveUrl(imageUrl, imageContent.getBody()));
                    }

                    chatMessage.setOriginal(imageContent.isOriginal());

                    chatMessage.setImageFileSize(imageContent.getSize());

                    chatMessage.setDimension(imageContent.getDimension());
                    chatMessage.setDraftText(imageContent.getLocalPath().or(""));

                    Optional<TextBody> textBody = imageContent.getTextBody();
                    if (textBody.isPresent()) {
                        String text = textBody.get().getText();
                        chatMessage.setText(text);
                        chatMessage.setPlainText(text);

                        chatMessage.setTags(textBody.get().getEntities());
                    } else {
                        chatMessage.setText("");
                        chatMessage.setPlainText("");

                        chatMessage.setTags(ImmutableList.of());
                    }

                    chatMessage.setDefaultText(imageContent.getBody());
                    break;
                }
                case LOCATION: {
                    LocationContent content = (LocationContent) securedPrivateChat.getContent();
                    double latitude = content.getLocation().getLatitude();
                    double longitude = content.getLocation().getLongitude();
                    chatMessage.setLocation(new LatLng(latitude, longitude));
                    chatMessage.setTip(content.getAddress());
                    break;
                }
                case STICKER:
                    chatMessage.setRichContent((StickerContent) securedPrivateChat.getContent());
                    break;
                case SYSTEM:
                    // System events are turned into tips from the raw secret message by
                    // setTipsContentFromRaw. There is no bot-welcome check here, unlike the
                    // one-to-one path.
                    MessageContentUtils.setTipsContentFromRaw(securedPrivateChat, chatMessage);
                    break;
                case PREDEFINED:
                    chatMessage.setMessageCategory(((PredefinedContent) securedPrivateChat.getContent()).getPredefinedType());
                    break;
                case PERSONAL_CARD:
                    MessageContentUtils.setCardContentFromRaw(securedPrivateChat, chatMessage);
                    break;
                case GROUP_CARD:
                    MessageContentUtils.setLocationContentFromRaw(securedPrivateChat, chatMessage);
                    break;
                case BOT_USER_CARD:
                    MessageContentUtils.setCardContentFromRaw(securedPrivateChat, chatMessage);
                    break;
                case VIDEO:
                    if (securedPrivateChat.getContent() instanceof VideoContent) {
                        VideoContent videoEntity = (VideoContent) securedPrivateChat.getContent();
                        String key = videoEntity.getVideoUrl();
                        chatMessage.setMediaId(key);
                        if (LocalPathUtils.isLocalPath(key)) {
                            chatMessage.setMediaId(LocalPathUtils.toLocalPath(key));
                            chatMessage.setChannel(LocalPathUtils.toLocalPath(key));
                        } else {
                            chatMessage.setChannel(AvatarUrlHelper.resolveUrl(key, videoEntity.getBody()));
                        }

                        chatMessage.setIndex(videoEntity.getSeconds());
                        chatMessage.setSendCallbackText(videoEntity.getCoverUrl().or(""));

                        chatMessage.setDimension(videoEntity.getMedia());
                        chatMessage.setDuration(videoEntity.getDuration().or(0));
                        chatMessage.setDraftText(videoEntity.getLocalPath().or(""));

                        chatMessage.setDefaultText(videoEntity.getBody());
                    }
                    break;
                case GIF: {
                    GifContent gifContent = (GifContent) securedPrivateChat.getContent();
                    chatMessage.setMediaId(gifContent.getGifUrl());
                    if (LocalPathUtils.isLocalPath(gifContent.getGifUrl())) {
                        chatMessage.setChannel(gifContent.getGifUrl());
                    } else {
                        chatMessage.setChannel(gifContent.getFullUrl());
                    }

                    chatMessage.setDimension(gifContent.getDimension());
                    chatMessage.setDraftText(gifContent.getLocalPath().or(""));

                    Optional<TextBody> textBody = gifContent.getTextBody();
                    if (textBody.isPresent()) {
                        String text = textBody.get().getText();
                        chatMessage.setText(text);
                        chatMessage.setPlainText(text);

                        chatMessage.setTags(textBody.get().getEntities());
                    } else {
                        chatMessage.setText("");
                        chatMessage.setPlainText("");

                        chatMessage.setTags(ImmutableList.of());
                    }

                    chatMessage.setDefaultText(gifContent.getBody());
                    break;
                }
                case FILE: {
                    // Here the file URL is the content's full URL taken as it is, not a URL
                    // resolved from the file key and body as in the one-to-one version.
                    FileContent fileContent = (FileContent) securedPrivateChat.getContent();
                    chatMessage.setFileName(fileContent.getFileName());
                    chatMessage.setFileSize(fileContent.getSize().or(0L));
                    chatMessage.setFileUrl(fileContent.getFullUrl());
                    chatMessage.setFileExtension(FileUtils.getFileExtension(fileContent.getFileName()));
                    if (fileContent.getUrl().isPresent()) {
                        chatMessage.setDraftText(fileContent.getUrl().get());
                    }
                    if (fileContent.getLocalPath().isPresent()) {
                        File localUrlFile = new File(fileContent.getLocalPath().get());
                        chatMessage.setLocalFile(localUrlFile);
                    }
                    chatMessage.setDefaultText(fileContent.getBody());
                    break;
                }
                case AUDIO_FILE: {
                    AudioFileContent audioFileContent = (AudioFileContent) securedPrivateChat.getContent();
                    chatMessage.setFileName(audioFileContent.getFileKey());
                    chatMessage.setFileSize(audioFileContent.getSize().or(0L));
                    // The audio file URL is copied from getFileUrl without resolving it against
                    // the body.
                    chatMessage.setFileUrl(audioFileContent.getFileUrl());
                    chatMessage.setFileExtension(FileUtils.getFileExtension(audioFileContent.getFileKey()));
                    if (audioFileContent.getLocalPath().isPresent()) {
                        File localUrlFile = new File(audioFileContent.getLocalPath().get());
                        chatMessage.setLocalFile(localUrlFile);
                    }
                    chatMessage.setRank(audioFileContent.getBitrate().or(0));
                    chatMessage.setPosition(audioFileContent.getPosition());
                    chatMessage.setMediaDuration(audioFileContent.getDuration());
                    chatMessage.setTitle(audioFileContent.getTitle());
                    chatMessage.setUnread(audioFileContent.isPlayed());
                    chatMessage.setSendState(audioFileContent.getSendState());
                    chatMessage.setDefaultText(audioFileContent.getBody());
                    break;
                }
                case GIVE_RED_PACKET: {
                    GiveRedPacketInfo giveRedPacketInfo = (GiveRedPacketInfo) securedPrivateChat.getContent();

                    chatMessage.setRedPacketType(giveRedPacketInfo.getScope());
                    chatMessage.setRedPacketGreeting(giveRedPacketInfo.getWishText());
                    chatMessage.setRedPacketId(giveRedPacketInfo.getPacketId());

                    chatMessage.setRedPacketSenderId(securedPrivateChat.getSenderId());
                    chatMessage.setRedPacketSenderName(securedPrivateChat.getSenderName());
                    chatMessage.setRedPacketDisplayName(securedPrivateChat.getSenderName());

                    if (giveRedPacketInfo instanceof GiveRedPacketSpecified) {
                        GiveRedPacketSpecified grps = (GiveRedPacketSpecified) giveRedPacketInfo;
                        String redPacketId = String.valueOf(grps.getAmount());
                        chatMessage.setSpecifiedUserId(redPacketId);
                    }
                    break;
                }
                case COLLECT_RED_PACKET: {
                    CollectRedPacketRejected collectedRedPacket =
                            (CollectRedPacketRejected) securedPrivateChat.getContent();

                    chatMessage.setRedPacketType(collectedRedPacket.getScope());

                    chatMessage.setRedPacketId(collectedRedPacket.getPacketId());

                    chatMessage.setCollectorName(securedPrivateChat.getSenderName());
                    // The roles are the same as in the one-to-one collect branch. When the current
                    // user sent the notice, the early break skips the branch where the current
                    // user is the packet sender.
                    if (securedPrivateChat.getSenderId() == AccountManager2.getInstance().getUserId()) {
                        chatMessage.setRedPacketSenderId(securedPrivateChat.getReceiverId());
                        chatMessage.setRedPacketReceiverId(AccountManager2.getInstance().getUserId());
                        break;
                    }
                    chatMessage.setRedPacketSenderId(AccountManager2.getInstance().getUserId());
                    chatMessage.setRedPacketSenderName(AccountManager2.getInstance().getUserName());
                    chatMessage.setRedPacketReceiverId(securedPrivateChat.getSenderId());
                    break;
                }
                case UNKNOWN:
                    chatMessage.setPlainText(LocalPathUtils.toDisplayText(securedPrivateChat.getRawBody()));
                    chatMessage.setKind(MessageType.MESSAGE_TIPS);
                    break;
                case LINK: {
                    LinkContent linkContent = (LinkContent) securedPrivateChat.getContent();

                    chatMessage.setLinkUrl(linkContent.getUrl());
                    if (linkContent.getTitle().isPresent()) {
                        chatMessage.setLinkTitle(linkContent.getTitle().get());
                    }
                    if (linkContent.getIcon().isPresent()) {
                        chatMessage.setLinkImage(linkContent.getIcon().get());
                    }
                    chatMessage.setLinkDescription(linkContent.getDescription());
                    chatMessage.setLinkUrl(linkContent.getUrl());
                    break;
                }
                default:
                    chatMessage.setPlainText(LocalPathUtils.toDisplayText(securedPrivateChat.getRawBody()));
                    break;
            }

            chatMessage.setTextType(securedPrivateChat.getContent().getType());
            chatMessage.setTtl(securedPrivateChat.getTimestamp()).setTimestamp(securedPrivateChat.getTimestamp());
            if (securedPrivateChat.getSourceId() != null) {
                chatMessage.setSourceId(securedPrivateChat.getSourceId());
            }
            // Secret-chat bubbles get their own kinds, chosen by direction: OUT gives SECURED_TO
            // and anything else gives SECURED_FROM. System and unknown content keep the kind their
            // branch set, so tips and raw-body notices are not turned into bubbles.
            if (securedPrivateChat.getContent().getType() != MessageContent.ContentType.SYSTEM
                    && securedPrivateChat.getContent().getType() != MessageContent.ContentType.UNKNOWN) {
                if (securedPrivateChat.getDirection() == MessageConstants.MessageDirection.OUT) {
                    chatMessage.setKind(MessageType.MESSAGE_SECURED_TO);
                } else {
                    chatMessage.setKind(MessageType.MESSAGE_SECURED_FROM);
                }
            }
            if (securedPrivateChat.getExtraData() != null) {
                chatMessage.setExtraData(securedPrivateChat.getExtraData());
            }
            chatMessage.setSenderId(senderId);
            // This replaces the chat id set at the top with the secret chat id. Screens that look
            // up secret messages by chat id therefore see the secret chat.
            chatMessage.setChatId(securedPrivateChat.getSecretChatId());
            chatMessage.setMessageContent(securedPrivateChat.getContent());
            chatMessage.setSeenState(securedPrivateChat.getSeenState());
            chatMessage.setSendResult(securedPrivateChat.getStatus());
            chatMessage.setStatusInfo(securedPrivateChat.getStatusInfo());
            chatMessage.setReplyTo(securedPrivateChat.getReplyTo());
            chatMessage.setForwardFrom(securedPrivateChat.getForwardFrom());
        }
        return chatMessage;
    }

    /**
     * Turns a ChatMessage into an outgoing secret message using content the caller already built.
     * The caller's ChatMessage is changed too: its kind becomes MESSAGE_SECURED_TO. The header
     * comes from the current account and the current time. The switch adds alternative text and
     * the silent flag by type. Every path ends by storing the content argument, so that argument
     * is what the message carries.
     */
    public static SecuredPrivateChat toSecuredPrivateChat(ChatMessage chatMessage, MessageContent content) {
        chatMessage.setKind(MessageType.MESSAGE_SECURED_TO);
        AccountManager2 accountManager = AccountManager2.getInstance();
        // A single clock reading fills both timestamp and createTime, so the two are equal on a
        // new outgoing message.
        long now = AvatarUrlHelper.currentTime();
        SecuredPrivateChat securedPrivateChat = new SecuredPrivateChat(chatMessage.getChatId());
        // The client id is copied as it is, so a null client id stays null here. The overload
        // without content generates a UUID in that case.
        securedPrivateChat.setClientId(chatMessage.getClientId());
        securedPrivateChat.setSourceId(chatMessage.getSourceId());
        securedPrivateChat.setSenderId(accountManager.getUserId());
        securedPrivateChat.setSenderName(accountManager.getUserName());
        securedPrivateChat.setSenderAvatar(accountManager.getAvatarUrl());
        securedPrivateChat.setTimestamp(now);
        securedPrivateChat.setCreateTime(now);
        securedPrivateChat.setReceiverId(chatMessage.getReceiverId());

        securedPrivateChat.setDirection(MessageConstants.MessageDirection.OUT);
        securedPrivateChat.setAttribute(chatMessage.getAttribute().orNull());

        securedPrivateChat.setForwardFrom(chatMessage.getForwardFrom());
        securedPrivateChat.setForwardInfo(chatMessage.getForwardInfo());

        // An encrypted ChatMessage sets flags to 10. Each outgoing conversion here uses the same
        // value for the same condition.
        if (chatMessage.isEncrypted()) {
            securedPrivateChat.setFlags(10);
        }

        if (chatMessage.getSendResult() == MessageConstants.MessageStatus.FAILED) {
            securedPrivateChat.setStatus(MessageConstants.MessageStatus.FAILED);
        } else {
            securedPrivateChat.setStatus(chatMessage.getSendResult());
        }

        switch (chatMessage.getTextType()) {
            case SHARE_INNER_GAME:
                securedPrivateChat.setContent(buildShareInnerGameContent(chatMessage));
                securedPrivateChat.setAlternativeText(StringUtils.getString(R.string.app_message));
                break;
            case SYSTEM:
                // System messages return from inside the switch. Only a screenshot event is marked
                // silent, and every attachment, including ones without a case, ends up carrying
                // the content argument.
                switch (chatMessage.getAttachment()) {
                    case SCREENSHOT_TAKEN:
                        securedPrivateChat.setContent(buildScreenshotEvent());
                        securedPrivateChat.setSilent(true);
                        securedPrivateChat.setContent(content);
                        return securedPrivateChat;

                    case REVOKE_MESSAGE:
                        securedPrivateChat.setContent(buildRevokeEvent());
                        securedPrivateChat.setContent(content);
                        return securedPrivateChat;
                    default:
                        securedPrivateChat.setContent(content);
                        return securedPrivateChat;
                }
            case VIDEO:
                securedPrivateChat.setAlternativeText(StringUtils.getString(R.string.video_message));
                break;
            case GIF:
                securedPrivateChat.setAlternativeText(StringUtils.getString(R.string.image_message));
                break;
            case FILE:
                // The file and audio-file alternative texts are format strings that take the
                // current user's name. The template has to contain a matching placeholder, or
                // String.format may throw or ignore the argument.
                securedPrivateChat.setAlternativeText(String.format(StringUtils.getString(R.string.file_alter_message),
                        AccountManager2.getInstance().getUserName()));
                break;
            case AUDIO_FILE:
                securedPrivateChat.setAlternativeText(
                        String.format(StringUtils.getString(R.string.audio_file_alter_message),
                                AccountManager2.getInstance().getUserName()));
                break;
            case GIVE_RED_PACKET:
                securedPrivateChat.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case COLLECT_RED_PACKET:
                // A collect notice is silent and carries the red-packet alternative text, the same
                // as in the MessageInfo and GroupChat conversions.
                securedPrivateChat.setSilent(true);
                securedPrivateChat.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case UNKNOWN:
                securedPrivateChat.setContent(new PlaceholderContent(""));
                break;
            case LINK:
                securedPrivateChat.setContent(buildLinkContent(chatMessage));
                break;
            default:
                break;
        }
        securedPrivateChat.setContent(content);
        return securedPrivateChat;
    }

    /**
     * Builds an outgoing secret message from ChatMessage fields alone, rebuilding the content with
     * the build helpers. The destroy time comes from destructTime. A SYSTEM message returns early:
     * screenshot and revoke get events, and any other attachment is returned with no content set.
     * Content types without a case also leave the content unset.
     */
    public static SecuredPrivateChat toSecuredPrivateChat(ChatMessage chatMessage) {
        AccountManager2 accountManager = AccountManager2.getInstance();
        long now = AvatarUrlHelper.currentTime();
        SecuredPrivateChat securedPrivateChat = new SecuredPrivateChat(chatMessage.getChatId());
        // an outgoing message gets its uuid here unless the screen gave it one; the chat knows it by it (getMessageId)
        securedPrivateChat.setClientId(chatMessage.getClientId() == null ? UUID.randomUUID().toString() : chatMessage.getClientId());
        securedPrivateChat.setMessageId(securedPrivateChat.getUuid());
        securedPrivateChat.setSourceId(chatMessage.getSourceId());
        securedPrivateChat.setSenderId(accountManager.getUserId());
        securedPrivateChat.setSenderName(accountManager.getUserName());
        securedPrivateChat.setSenderAvatar(accountManager.getAvatarUrl());
        securedPrivateChat.setTimestamp(now);
        securedPrivateChat.setCreateTime(now);
        securedPrivateChat.setReceiverId(chatMessage.getReceiverId());
        // The ChatMessage's destructTime seconds become the secret message's destroy time.
        // toChatMessage turns a positive destroy time back into burn-after-reading.
        securedPrivateChat.setDestroyTime(chatMessage.getDestructTime());

        securedPrivateChat.setDirection(MessageConstants.MessageDirection.OUT);
        securedPrivateChat.setAttribute(chatMessage.getAttribute().orNull());

        securedPrivateChat.setForwardFrom(chatMessage.getForwardFrom());
        securedPrivateChat.setForwardInfo(chatMessage.getForwardInfo());

        if (chatMessage.isEncrypted()) {
            securedPrivateChat.setFlags(10);
        }

        if (chatMessage.getSendResult() == MessageConstants.MessageStatus.FAILED) {
            securedPrivateChat.setStatus(MessageConstants.MessageStatus.FAILED);
        } else {
            securedPrivateChat.setStatus(chatMessage.getSendResult());
        }

        switch (chatMessage.getTextType()) {
            case SOUND:
                securedPrivateChat.setContent(buildSoundContent(chatMessage));
                break;
            case SHARE_INNER_GAME:
                securedPrivateChat.setContent(buildShareInnerGameContent(chatMessage));
                securedPrivateChat.setAlternativeText(StringUtils.getString(R.string.app_message));
                break;
            case TEXT:
                securedPrivateChat.setContent(buildTextContent(chatMessage));
                break;
            case IMAGE:
                securedPrivateChat.setContent(buildImageContent(chatMessage));
                break;
            case LOCATION:
                securedPrivateChat.setContent(buildLocationContent(chatMessage));
                break;
            case STICKER:
                securedPrivateChat.setContent(buildStickerContent(chatMessage));
                break;
            case SYSTEM:
                switch (chatMessage.getAttachment()) {
                    case SCREENSHOT_TAKEN:
                        // A screenshot notice is silent. The early return skips the switch's break
                        // but nothing else, since no lines follow the switch.
                        securedPrivateChat.setContent(buildScreenshotEvent());
                        securedPrivateChat.setSilent(true);
                        return securedPrivateChat;

                    case REVOKE_MESSAGE:
                        securedPrivateChat.setContent(buildRevokeEvent());
                        return securedPrivateChat;
                    default:
                        return securedPrivateChat;
                }
            case VIBRATION:
                // A vibration resends the ChatMessage's existing content object as it is, because
                // no build helper exists for it.
                securedPrivateChat.setContent(chatMessage.getContent());
                break;
            case PREDEFINED:
                securedPrivateChat.setContent(buildPredefinedContent(chatMessage));
                break;
            case PERSONAL_CARD:
                securedPrivateChat.setContent(buildPersonalCard(chatMessage));
                break;
            case GROUP_CARD:
                securedPrivateChat.setContent(buildGroupCard(chatMessage));
                break;
            case BOT_USER_CARD:
                securedPrivateChat.setContent(buildBotUserCard(chatMessage));
                break;
            case VIDEO:
                securedPrivateChat.setContent(buildVideoContent(chatMessage));
                securedPrivateChat.setAlternativeText(StringUtils.getString(R.string.video_message));
                break;
            case GIF:
                securedPrivateChat.setContent(buildGifContent(chatMessage));
                securedPrivateChat.setAlternativeText(StringUtils.getString(R.string.image_message));
                break;
            case FILE:
                securedPrivateChat.setContent(buildFileContent(chatMessage));
                securedPrivateChat.setAlternativeText(String.format(StringUtils.getString(R.string.file_alter_message),
                        AccountManager2.getInstance().getUserName()));
                break;
            case AUDIO_FILE:
                securedPrivateChat.setContent(buildAudioFileContent(chatMessage));
                securedPrivateChat.setAlternativeText(
                        String.format(StringUtils.getString(R.string.audio_file_alter_message),
                                AccountManager2.getInstance().getUserName()));
                break;
            case GIVE_RED_PACKET:
                securedPrivateChat.setContent(buildGiveRedPacket(chatMessage));
                securedPrivateChat.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case COLLECT_RED_PACKET:
                securedPrivateChat.setContent(buildCollectRedPacket(chatMessage));
                securedPrivateChat.setSilent(true);
                securedPrivateChat.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case UNKNOWN:
                // UNKNOWN content is sent as a placeholder with empty text, so nothing of the
                // unreadable original is forwarded.
                securedPrivateChat.setContent(new PlaceholderContent(""));
                break;
            case LINK:
                securedPrivateChat.setContent(buildLinkContent(chatMessage));
                break;
            default:
                break;
        }
        return securedPrivateChat;
    }

    /**
     * A message counts as forwarded when forwardFrom is non-null. The GIF and image builders then
     * use the URL as it is and skip wrapping it with the sender's URL token.
     */
    public static boolean hasForwardSource(ChatMessage info) {
        return info.getForwardFrom() != null;
    }

    /**
     * Turns a group message into a ChatMessage. The chat id is the group id, read from receiverId,
     * and the sender comes from groupChat itself. The kind is GROUP_TO when the current user sent
     * it and GROUP_FROM otherwise. The SYSTEM, VIBRATION, AUDIO_CHAT and UNKNOWN branches may
     * change it. Destroy time, sender and status are set after the switch.
     */
    public static ChatMessage toChatMessage(GroupChat groupChat) {

        ChatMessage chatMessage = new ChatMessage();
        if (groupChat != null) {
            chatMessage.setMessageKey(groupChat.getMessageKey());
            chatMessage.setChatId(groupChat.getReceiverId());
            chatMessage.setUuid(groupChat.getUuid()).setClientId(groupChat.getUuid());
            chatMessage.setUserNote(groupChat.getUserNote());
            chatMessage.setExtraTag(groupChat.getExtraTag());
            chatMessage.setSourceTag(groupChat.getSourceTag());
            if (groupChat.getEmotionExtra().isPresent()) {
                chatMessage.setDownloader(groupChat.getEmotionExtra().get());
            }
            if (groupChat.getGameInfo().isPresent()) {
                chatMessage.setBizType((GameInfo) groupChat.getGameInfo().get());
            }

            if (groupChat.getSenderId() == AccountManager2.getInstance().getUserId()) {
                chatMessage.setKind(MessageType.MESSAGE_GROUP_TO);
            } else {
                chatMessage.setKind(MessageType.MESSAGE_GROUP_FROM);
            }

            switch (groupChat.getContent().getType()) {
                case SOUND: {
                    String path = ((SoundContent) groupChat.getContent()).getPath();
                    int length = ((SoundContent) groupChat.getContent()).getSeconds();
                    int isDownloading = ((SoundContent) groupChat.getContent()).getDuration();
                    String defaultText = ((SoundContent) groupChat.getContent()).getBody();

                    if (LocalPathUtils.isLocalPath(path)) {
                        String text = path.replace("file://", "/");
                        chatMessage.setConversationId(text);
                        chatMessage.setSourceKind(ChatMessage.UploadState.FAILED);

                    } else {
                        String tempName = AvatarUrlHelper.resolveUrl(path,
                                ((SoundContent) groupChat.getContent()).getBody());
                        chatMessage.setConversationId(tempName);
                        chatMessage.setSourceKind(ChatMessage.UploadState.SUCCESS);
                    }

                    chatMessage.setRank(length);
                    chatMessage.setPosition(length);
                    chatMessage.setUnread(((SoundContent) groupChat.getContent()).isPlayed());
                    chatMessage.setSendState(isDownloading);

                    chatMessage.setDefaultText(defaultText);
                    break;
                }
                case SHARE_INNER_GAME:
                    if (groupChat.getContent() instanceof ShareInnerGameContent) {
                        chatMessage.setText(
                                TagCodec.encode((ShareInnerGameContent) groupChat.getContent()).toString());
                    }
                    break;
                case TEXT:
                    // Group text goes through setMentionContent, which reads the group's mentions.
                    // The one-to-one path formats with an empty mention list instead.
                    MessageContentUtils.setMentionContent(groupChat, chatMessage);
                    break;
                case IMAGE:
                    if (groupChat.getContent() instanceof ImageContent) {
                        ImageContent imageContent = (ImageContent) groupChat.getContent();
                        String imageUrl = imageContent.getImageUrl();
                        if (LocalPathUtils.isLocalPath(imageUrl)) {
                            chatMessage.setMediaId(LocalPathUtils.toLocalPath(imageUrl));
                            chatMessage.setChannel(LocalPathUtils.toLocalPath(imageUrl));
                        } else {
                            chatMessage.setChannel(AvatarUrlHelper.resolveUrl(imageUrl,
                                    imageContent.getBody()));
                            // A remote image sent by the current user is marked as uploaded.
                            // Remote images from others keep the default sourceKind.
                            if (imageContent.isSelf()) {
                                chatMessage.setSourceKind(ChatMessage.UploadState.SUCCESS);
                            }
                        }

                        chatMessage.setOriginal(imageContent.isOriginal());

                        chatMessage.setImageFileSize(imageContent.getSize());

                        chatMessage.setDimension(imageContent.getDimension());
                        chatMessage.setDraftText(imageContent.getLocalPath().or(""));

                        Optional<TextBody> textBody = imageContent.getTextBody();
                        if (textBody.isPresent()) {
                            String text = textBody.get().getText();
                            chatMessage.setText(text);
                            chatMessage.setPlainText(text);

                            chatMessage.setTags(textBody.get().getEntities());
                        } else {
                            chatMessage.setText("");
                            chatMessage.setPlainText("");

                            chatMessage.setTags(ImmutableList.of());
                        }

                        chatMessage.setDefaultText(imageContent.getBody());
                    }
                    break;
                case LOCATION: {
                    LocationContent content = (LocationContent) groupChat.getContent();
                    double latitude = content.getLocation().getLatitude();
                    double longitude = content.getLocation().getLongitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    chatMessage.setLocation(latLng);
                    chatMessage.setTip(content.getAddress());
                    break;
                }
                case STICKER: {
                    StickerContent sticker = (StickerContent) groupChat.getContent();
                    chatMessage.setRichContent(sticker);
                    break;
                }
                case SYSTEM: {
                    ChatEvent event = (ChatEvent) groupChat.getContent();
                    // System events become group tips. The text comes from
                    // MessageSummaryFormatter, and the event type is kept in attachment so that
                    // screens can act on the kind of event.
                    chatMessage.setKind(MessageType.MESSAGE_GROUP_TIPS);
                    chatMessage.setPlainText(MessageSummaryFormatter.getSummary(groupChat));
                    chatMessage.setAttachment(event.getEventType());
                    break;
                }
                case VIBRATION: {
                    VibrateType vibrateType = ((VibrationAction) groupChat.getContent()).getVibrateType();
                    // When the group owner vibrates members, the event shows as a bubble whose
                    // side follows the direction (IN is GROUP_FROM, anything else GROUP_TO). Every
                    // other vibrate type shows as a group tip. Both cases keep the vibrate type
                    // and a summary text.
                    if (VibrateType.GROUP_OWNER_VIBRATE_MEMBERS == vibrateType) {
                        if (MessageConstants.MessageDirection.IN == groupChat.getDirection()) {
                            chatMessage.setKind(MessageType.MESSAGE_GROUP_FROM);
                        } else {
                            chatMessage.setKind(MessageType.MESSAGE_GROUP_TO);
                        }
                    } else {
                        chatMessage.setKind(MessageType.MESSAGE_GROUP_TIPS);
                    }
                    chatMessage.setVibrateType(vibrateType);
                    chatMessage.setPlainText(MessageSummaryFormatter.getSummary(groupChat));
                    break;
                }
                case PREDEFINED: {
                    PredefinedContent.PredefinedType predefinedKey = ((PredefinedContent) groupChat.getContent()).getPredefinedType();
                    chatMessage.setMessageCategory(predefinedKey);
                    break;
                }
                case PERSONAL_CARD:
                    MessageContentUtils.setCardContentFromGroup(groupChat, chatMessage);
                    break;
                case GROUP_CARD: {
                    GroupCard groupCardContent = (GroupCard) groupChat.getContent();
                    // The card's avatar becomes an empty string when absent. The member count is
                    // set only when there are members, so an empty list keeps the default count. A
                    // missing notice gives an empty subText, which thumbPath then copies.
                    chatMessage.setAvatarUrl(groupCardContent.getDecodedAvatar().or(""));
                    if (groupCardContent.getMembers().size() > 0L) {
                        chatMessage.setMemberCount(groupCardContent.getMembers().size());
                    }
                    if (groupCardContent.getOptionalNotice().isPresent()) {
                        chatMessage.setSubText(groupCardContent.getOptionalNotice().get());
                    } else {
                        chatMessage.setSubText("");
                    }
                    chatMessage.setGroupId(String.valueOf(groupCardContent.getGroupId()));
                    chatMessage.setSessionName(groupCardContent.getGroupName());
                    // the fields buildGroupCard reads when the card is forwarded, as setLocationContent fills them
                    chatMessage.setDuration(groupCardContent.getGroupId());
                    chatMessage.setFilePath(groupCardContent.getGroupName());
                    chatMessage.setThumbPath(chatMessage.getSubText());
                    chatMessage.setMentions(groupCardContent.getMembers());
                    chatMessage.setSenderNick(groupCardContent.getDecodedAvatar().or(""));
                    break;
                }
                case BOT_USER_CARD:
                    MessageContentUtils.setCardContentFromGroup(groupChat, chatMessage);
                    break;
                case VIDEO:
                    if (groupChat.getContent() instanceof VideoContent) {
                        VideoContent videoEntity = (VideoContent) groupChat.getContent();

                        String key = videoEntity.getVideoUrl();
                        chatMessage.setMediaId(key);

                        // An empty video key leaves channel unset. A key that is not local is
                        // resolved to a remote URL, and the message marked uploaded, only when the
                        // status is not FAILED, SENDING or SENDING_ATTACHMENT. During those states
                        // the key is converted as a local path instead.
                        if (!TextHelper.isEmpty(key)) {
                            if (!LocalPathUtils.isLocalPath(key)
                                    && groupChat.getStatus() != MessageConstants.MessageStatus.FAILED
                                    && groupChat.getStatus() != MessageConstants.MessageStatus.SENDING
                                    && groupChat.getStatus() != MessageConstants.MessageStatus.SENDING_ATTACHMENT) {
                                String temp = AvatarUrlHelper.resolveUrl(key, videoEntity.getBody());
                                chatMessage.setChannel(temp);
                                chatMessage.setSourceKind(ChatMessage.UploadState.SUCCESS);
                            } else {
                                chatMessage.setMediaId(LocalPathUtils.toLocalPath(key));
                                chatMessage.setChannel(LocalPathUtils.toLocalPath(key));
                            }
                        }

                        chatMessage.setIndex(videoEntity.getSeconds());
                        chatMessage.setSendCallbackText(videoEntity.getCoverUrl().or(""));

                        chatMessage.setDimension(videoEntity.getMedia());
                        chatMessage.setDuration(videoEntity.getDuration().or(0));
                        chatMessage.setDraftText(videoEntity.getLocalPath().or(""));

                        chatMessage.setDefaultText(videoEntity.getBody());
                    }
                    break;
                case AUDIO_CHAT: {
                    chatMessage.setKind(MessageType.AUDIO_CHAT);
                    CallEvent event = (CallEvent) groupChat.getContent();
                    String callText;
                    switch (event.getEventType()) {
                        case START_AUDIO_CHAT_IN_GROUP:
                            // Group call lines are built from group member data. The current user
                            // gets a fixed string. For anyone else, MemberCacheManager looks up
                            // the sender in this group (the receiver id) and the member's display
                            // name comes before the suffix.
                            if (groupChat.getSenderId() == AccountManager2.getInstance().getUserId()) {
                                callText = ShanliaoApplication.getSharedContext()
                                        .getString(R.string.send_talk_request_in_group);
                            } else {
                                callText = AppUtils.getDisplayName(MemberCacheManager.getInstance()
                                        .getMember(groupChat.getReceiverId(), groupChat.getSenderId()))
                                        + ShanliaoApplication.getSharedContext()
                                        .getString(R.string.send_talk_request_in_group_suffix);
                            }
                            break;

                        // An end line joins the ended text and a duration label with ", ". The
                        // call length goes into mediaDuration, and a zero or negative length is
                        // stored as 1.
                        case END_AUDIO_CHAT_IN_GROUP: {
                            if (groupChat.getSenderId() == AccountManager2.getInstance().getUserId()) {
                                callText = ShanliaoApplication.getSharedContext()
                                        .getString(R.string.send_talk_end_request_in_group) + ", "
                                        + ShanliaoApplication.getSharedContext()
                                        .getString(R.string.send_talk_in_group_duration);
                            } else {
                                callText = AppUtils.getDisplayName(MemberCacheManager.getInstance()
                                        .getMember(groupChat.getReceiverId(), groupChat.getSenderId()))
                                        + ShanliaoApplication.getSharedContext()
                                        .getString(R.string.send_talk_end_request_in_group_suffix) + ", "
                                        + ShanliaoApplication.getSharedContext()
                                        .getString(R.string.send_talk_in_group_duration);
                            }
                            long duration = ((EndAudioChatInGroupEvent) event).getTimestamp();
                            chatMessage.setMediaDuration(duration <= 0L ? 1L : duration);
                        }
                        break;

                        default:
                            // One-to-one call events that arrive in a group show the generic
                            // alternative message.
                            callText = AppUtils.getAlternativeMessage();
                            break;
                    }
                    chatMessage.setSessionName(callText);
                    break;
                }
                case GIF: {
                    GifContent gifEntity = (GifContent) groupChat.getContent();
                    // GIF handling matches the one-to-one path: mediaId gets the raw URL, channel
                    // gets the raw URL when local and the full URL when remote, and the caption
                    // handling is the same.
                    chatMessage.setMediaId(gifEntity.getGifUrl());
                    if (LocalPathUtils.isLocalPath(gifEntity.getGifUrl())) {
                        chatMessage.setChannel(gifEntity.getGifUrl());
                    } else {
                        chatMessage.setChannel(gifEntity.getFullUrl());
                    }

                    chatMessage.setDimension(gifEntity.getDimension());
                    chatMessage.setDraftText(gifEntity.getLocalPath().or(""));

                    Optional<TextBody> textBody = gifEntity.getTextBody();
                    if (textBody.isPresent()) {
                        String text = textBody.get().getText();
                        chatMessage.setText(text);
                        chatMessage.setPlainText(text);

                        chatMessage.setTags(textBody.get().getEntities());
                    } else {
                        chatMessage.setText("");
                        chatMessage.setPlainText("");

                        chatMessage.setTags(ImmutableList.of());
                    }

                    chatMessage.setDefaultText(gifEntity.getBody());

                    break;
                }
                case FILE: {
                    FileContent fileContent = (FileContent) groupChat.getContent();

                    chatMessage.setFileName(fileContent.getFileName());
                    chatMessage.setFileSize(fileContent.getSize().or(0L));
                    // Group files use the content's full URL directly. The local file and the
                    // optional URL are copied only when present.
                    chatMessage.setFileUrl(fileContent.getFullUrl());
                    chatMessage.setFileExtension(FileUtils.getFileExtension(fileContent.getFileName()));
                    if (fileContent.getLocalPath().isPresent()) {
                        File localUrlFile = new File(fileContent.getLocalPath().get());
                        chatMessage.setLocalFile(localUrlFile);
                    }
                    if (fileContent.getUrl().isPresent()) {
                        chatMessage.setDraftText(fileContent.getUrl().get());
                    }
                    chatMessage.setDefaultText(fileContent.getBody());
                    break;
                }
                case AUDIO_FILE: {
                    AudioFileContent audioFileContent = (AudioFileContent) groupChat.getContent();
                    chatMessage.setFileName(audioFileContent.getFileKey());
                    chatMessage.setFileSize(audioFileContent.getSize().or(0L));
                    chatMessage.setFileUrl(audioFileContent.getFileUrl());
                    chatMessage.setFileExtension(FileUtils.getFileExtension(audioFileContent.getFileKey()));
                    if (audioFileContent.getLocalPath().isPresent()) {
                        File localUrlFile = new File(audioFileContent.getLocalPath().get());
                        chatMessage.setLocalFile(localUrlFile);
                    }
                    chatMessage.setRank(audioFileContent.getBitrate().or(0));
                    chatMessage.setPosition(audioFileContent.getPosition());
                    chatMessage.setMediaDuration(audioFileContent.getDuration());
                    chatMessage.setTitle(audioFileContent.getTitle());
                    chatMessage.setUnread(((AudioFileContent) groupChat.getContent()).isPlayed());
                    chatMessage.setSendState(((AudioFileContent) groupChat.getContent()).getSendState());
                    chatMessage.setDefaultText(audioFileContent.getBody());
                    break;
                }
                case GIVE_RED_PACKET: {
                    GiveRedPacketInfo giveRedPacketInfo = (GiveRedPacketInfo) groupChat.getContent();

                    chatMessage.setRedPacketType(giveRedPacketInfo.getScope());
                    chatMessage.setRedPacketGreeting(giveRedPacketInfo.getWishText());
                    chatMessage.setRedPacketId(giveRedPacketInfo.getPacketId());

                    chatMessage.setRedPacketSenderId(groupChat.getSenderId());
                    chatMessage.setRedPacketSenderName(groupChat.getSenderName());
                    chatMessage.setRedPacketDisplayName(groupChat.getSenderName());

                    if (giveRedPacketInfo instanceof GiveRedPacketSpecified) {
                        GiveRedPacketSpecified grps = (GiveRedPacketSpecified) giveRedPacketInfo;
                        String redPacketId = String.valueOf(grps.getAmount());

                        chatMessage.setSpecifiedUserId(redPacketId);
                    }
                    break;
                }
                case COLLECT_RED_PACKET: {
                    // Group collect notices are cast to CollectedRedPacket, which
                    // buildCollectRedPacket creates for group chats. The collector is the message
                    // sender. The greeting and the packet sender's name come from the content
                    // itself, not from the current account.
                    CollectedRedPacket collectedRedPacket = (CollectedRedPacket) groupChat.getContent();

                    chatMessage.setRedPacketType(collectedRedPacket.getScope());

                    chatMessage.setRedPacketId(collectedRedPacket.getPacketId());

                    chatMessage.setCollectorName(groupChat.getSenderName());
                    chatMessage.setRedPacketReceiverId(groupChat.getSenderId());

                    chatMessage.setRedPacketGreeting(collectedRedPacket.getWishText());

                    chatMessage.setRedPacketSenderName(collectedRedPacket.getSenderName());
                    chatMessage.setRedPacketDisplayName(collectedRedPacket.getSenderName());

                    break;
                }
                case UNKNOWN:
                    chatMessage.setPlainText(LocalPathUtils.toDisplayText(groupChat.getRawBody()));
                    chatMessage.setKind(MessageType.MESSAGE_TIPS);
                    break;
                case LINK: {
                    LinkContent linkContent = (LinkContent) groupChat.getContent();

                    chatMessage.setLinkUrl(linkContent.getUrl());
                    if (linkContent.getTitle().isPresent()) {
                        chatMessage.setLinkTitle(linkContent.getTitle().get());
                    }
                    if (linkContent.getIcon().isPresent()) {
                        chatMessage.setLinkImage(linkContent.getIcon().get());
                    }
                    chatMessage.setLinkDescription(linkContent.getDescription());
                    chatMessage.setLinkUrl(linkContent.getUrl());
                    break;
                }
                // Content types without a case set no text here, unlike the one-to-one and secret
                // paths, which show the raw body.
                default:
                    break;
            }

            chatMessage.setTtl(groupChat.getTimestamp()).setTimestamp(groupChat.getTimestamp());
            if (groupChat.getSourceId() != null) {
                chatMessage.setSourceId(groupChat.getSourceId());
            }

            chatMessage.setReplyTo(groupChat.getReplyTo());
            chatMessage.setTextType(groupChat.getContent().getType());
            if (groupChat.getExtraData() != null) {
                chatMessage.setExtraData(groupChat.getExtraData());
            }
            // Destroy time is handled after the switch in this overload. It follows the same rule:
            // a positive value turns on burn-after-reading and is narrowed to an int.
            chatMessage.setDestroyTime(groupChat.getDestroyTime());
            if (groupChat.getDestroyTime() > 0) {
                chatMessage.setBurnAfterReading(true);
                chatMessage.setDestructTime((int) groupChat.getDestroyTime());
            }

            chatMessage.setSenderId(groupChat.getSenderId());
            chatMessage.setSendResult(groupChat.getStatus());
            chatMessage.setSeenState(groupChat.getSeenState());
            chatMessage.setStatusInfo(groupChat.getStatusInfo());
            chatMessage.setMessageContent(groupChat.getContent());
            chatMessage.setForwardFrom(groupChat.getForwardFrom());
        }
        return chatMessage;
    }

    /**
     * Turns a ChatMessage into an outgoing one-to-one MessageInfo using content the caller built,
     * and changes the input's kind to MESSAGE_TO. Most types just store the content, some with
     * alternative text. LINK ignores the argument and rebuilds from the link fields, UNKNOWN gets
     * a placeholder, and a SYSTEM message whose attachment is neither screenshot nor revoke is
     * returned with no content.
     */
    public static MessageInfo toMessageInfo(ChatMessage chatMessage, MessageContent content) {
        chatMessage.setKind(MessageType.MESSAGE_TO);
        AccountManager2 accountManager = AccountManager2.getInstance();
        long now = AvatarUrlHelper.currentTime();
        MessageInfo messageInfo = new MessageInfo();
        // an outgoing message gets its uuid here unless the screen gave it one
        messageInfo.setClientId(chatMessage.getClientId() == null ? UUID.randomUUID().toString() : chatMessage.getClientId());
        messageInfo.setSourceId(chatMessage.getSourceId());
        messageInfo.setSenderId(accountManager.getUserId());
        messageInfo.setSenderName(accountManager.getUserName());
        messageInfo.setSenderAvatar(accountManager.getAvatarUrl());
        // The reply target is copied with the rest of the header, so a reply survives the
        // conversion even when the content is passed in ready-made.
        messageInfo.setReplyTo(chatMessage.getReplyTo());
        messageInfo.setTimestamp(now);
        messageInfo.setCreateTime(now);
        messageInfo.setReceiverId(chatMessage.getReceiverId());
        // The ChatMessage's destructTime becomes the outgoing destroy time. Zero leaves
        // burn-after-reading off when the message is read back.
        messageInfo.setDestroyTime(chatMessage.getDestructTime());
        messageInfo.setDirection(MessageConstants.MessageDirection.OUT);
        messageInfo.setAttribute(chatMessage.getAttribute().orNull());

        messageInfo.setForwardFrom(chatMessage.getForwardFrom());
        messageInfo.setForwardInfo(chatMessage.getForwardInfo());

        if (chatMessage.isEncrypted()) {
            messageInfo.setFlags(10);
        }

        if (chatMessage.getSendResult() == MessageConstants.MessageStatus.FAILED) {
            messageInfo.setStatus(MessageConstants.MessageStatus.FAILED);
        } else {
            messageInfo.setStatus(chatMessage.getSendResult());
        }

        switch (chatMessage.getTextType()) {
            case SOUND:
            case TEXT:
            case IMAGE:
            case LOCATION:
            case STICKER:
            case VIBRATION:
            case PREDEFINED:
            case PERSONAL_CARD:
            case GROUP_CARD:
            case BOT_USER_CARD:
                messageInfo.setContent(content);
                break;
            case SHARE_INNER_GAME:
                messageInfo.setContent(content);
                messageInfo.setAlternativeText(StringUtils.getString(R.string.app_message));
                break;
            case SYSTEM:
                // Each system attachment returns at once. Only the screenshot notice is silent. A
                // revoke stores the passed content, not a revoke event built here.
                switch (chatMessage.getAttachment()) {
                    case SCREENSHOT_TAKEN:
                        messageInfo.setContent(content);
                        messageInfo.setSilent(true);
                        return messageInfo;

                    case REVOKE_MESSAGE:
                        messageInfo.setContent(content);
                        return messageInfo;
                    default:
                        return messageInfo;
                }
            case VIDEO:
                messageInfo.setContent(content);
                messageInfo.setAlternativeText(StringUtils.getString(R.string.video_message));
                break;
            case AUDIO_CHAT:
                messageInfo.setContent(content);
                break;
            case GIF:
                messageInfo.setContent(content);
                messageInfo.setAlternativeText(StringUtils.getString(R.string.image_message));
                break;
            case FILE:
                messageInfo.setContent(content);
                messageInfo.setAlternativeText(String.format(StringUtils.getString(R.string.file_alter_message),
                        AccountManager2.getInstance().getUserName()));
                break;
            case AUDIO_FILE:
                messageInfo.setContent(content);
                messageInfo.setAlternativeText(String.format(StringUtils.getString(R.string.audio_file_alter_message),
                        AccountManager2.getInstance().getUserName()));
                break;
            case GIVE_RED_PACKET:
                messageInfo.setContent(content);
                messageInfo.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case COLLECT_RED_PACKET:
                messageInfo.setContent(content);
                messageInfo.setSilent(true);
                messageInfo.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case UNKNOWN:
                messageInfo.setContent(new PlaceholderContent(""));
                break;
            case LINK:
                // Link content is always rebuilt from the ChatMessage's link fields, so any
                // content argument for a LINK message is ignored.
                messageInfo.setContent(buildLinkContent(chatMessage));
                break;
            default:
                break;
        }

        return messageInfo;
    }

    /**
     * Builds an outgoing one-to-one MessageInfo by rebuilding the content from ChatMessage fields.
     * The header matches the overload that takes content, but the kind is not changed. SYSTEM
     * returns early, and a system message without a known attachment has no content. Types without
     * a case also get no content.
     */
    public static MessageInfo toMessageInfo(ChatMessage chatMessage) {
        AccountManager2 accountManager = AccountManager2.getInstance();
        long now = AvatarUrlHelper.currentTime();
        MessageInfo messageInfo = new MessageInfo();
        // an outgoing message gets its uuid here unless the screen gave it one
        messageInfo.setClientId(chatMessage.getClientId() == null ? UUID.randomUUID().toString() : chatMessage.getClientId());
        messageInfo.setSourceId(chatMessage.getSourceId());
        messageInfo.setSenderId(accountManager.getUserId());
        messageInfo.setSenderName(accountManager.getUserName());
        messageInfo.setSenderAvatar(accountManager.getAvatarUrl());
        messageInfo.setReplyTo(chatMessage.getReplyTo());
        messageInfo.setTimestamp(now);
        messageInfo.setCreateTime(now);
        messageInfo.setReceiverId(chatMessage.getReceiverId());
        messageInfo.setDestroyTime(chatMessage.getDestructTime());

        messageInfo.setDirection(MessageConstants.MessageDirection.OUT);
        messageInfo.setAttribute(chatMessage.getAttribute().orNull());

        messageInfo.setForwardFrom(chatMessage.getForwardFrom());
        messageInfo.setForwardInfo(chatMessage.getForwardInfo());

        if (chatMessage.isEncrypted()) {
            messageInfo.setFlags(10);
        }

        if (chatMessage.getSendResult() == MessageConstants.MessageStatus.FAILED) {
            messageInfo.setStatus(MessageConstants.MessageStatus.FAILED);
        } else {
            messageInfo.setStatus(chatMessage.getSendResult());
        }

        switch (chatMessage.getTextType()) {
            case SOUND:
                messageInfo.setContent(buildSoundContent(chatMessage));
                break;
            case SHARE_INNER_GAME:
                messageInfo.setContent(buildShareInnerGameContent(chatMessage));
                messageInfo.setAlternativeText(StringUtils.getString(R.string.app_message));
                break;
            case TEXT:
                messageInfo.setContent(buildTextContent(chatMessage));
                break;
            case IMAGE:
                messageInfo.setContent(buildImageContent(chatMessage));
                break;
            case LOCATION:
                messageInfo.setContent(buildLocationContent(chatMessage));
                break;
            case STICKER:
                messageInfo.setContent(buildStickerContent(chatMessage));
                break;
            case SYSTEM:
                switch (chatMessage.getAttachment()) {
                    case SCREENSHOT_TAKEN:
                        messageInfo.setContent(buildScreenshotEvent());
                        messageInfo.setSilent(true);
                        return messageInfo;

                    case REVOKE_MESSAGE:
                        messageInfo.setContent(buildRevokeEvent());
                        return messageInfo;
                    default:
                        return messageInfo;
                }
            case VIBRATION:
                messageInfo.setContent(chatMessage.getContent());
                break;
            case PREDEFINED:
                messageInfo.setContent(buildPredefinedContent(chatMessage));
                break;
            case PERSONAL_CARD:
                messageInfo.setContent(buildPersonalCard(chatMessage));
                break;
            case GROUP_CARD:
                messageInfo.setContent(buildGroupCard(chatMessage));
                break;
            case BOT_USER_CARD:
                messageInfo.setContent(buildBotUserCard(chatMessage));
                break;
            case VIDEO:
                messageInfo.setContent(buildVideoContent(chatMessage));
                messageInfo.setAlternativeText(StringUtils.getString(R.string.video_message));
                break;
            case AUDIO_CHAT:
                // Any outgoing call record becomes a new StartAudioChatEvent, whatever call event
                // the ChatMessage showed.
                messageInfo.setContent(new StartAudioChatEvent());
                break;
            case GIF:
                messageInfo.setContent(buildGifContent(chatMessage));
                messageInfo.setAlternativeText(StringUtils.getString(R.string.image_message));
                break;
            case FILE:
                messageInfo.setContent(buildFileContent(chatMessage));
                messageInfo.setAlternativeText(String.format(StringUtils.getString(R.string.file_alter_message),
                        AccountManager2.getInstance().getUserName()));
                break;
            case AUDIO_FILE:
                messageInfo.setContent(buildAudioFileContent(chatMessage));
                messageInfo.setAlternativeText(String.format(StringUtils.getString(R.string.audio_file_alter_message),
                        AccountManager2.getInstance().getUserName()));
                break;
            case GIVE_RED_PACKET:
                messageInfo.setContent(buildGiveRedPacket(chatMessage));
                messageInfo.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case COLLECT_RED_PACKET:
                messageInfo.setContent(buildCollectRedPacket(chatMessage));
                messageInfo.setSilent(true);
                messageInfo.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case UNKNOWN:
                messageInfo.setContent(new PlaceholderContent(""));
                break;
            case LINK:
                messageInfo.setContent(buildLinkContent(chatMessage));
                break;
            default:
                break;
        }

        return messageInfo;
    }

    /**
     * Turns a ChatMessage into an outgoing GroupChat using content the caller built, and sets the
     * input's kind to MESSAGE_GROUP_TO. The direction switch at the end checks that kind. System
     * messages do not return early here: they still get the full header, and a revoke carries a
     * newly built revoke event instead of the argument.
     */
    public static GroupChat toGroupChat(ChatMessage chatMessage, MessageContent content) {
        chatMessage.setKind(MessageType.MESSAGE_GROUP_TO);
        GroupChat groupChat = new GroupChat();
        switch (chatMessage.getTextType()) {
            case SHARE_INNER_GAME:
                groupChat.setContent(content);
                groupChat.setAlternativeText(StringUtils.getString(R.string.app_message));
                break;
            case SYSTEM:
                switch (chatMessage.getAttachment()) {
                    case SCREENSHOT_TAKEN:
                        groupChat.setContent(content);
                        groupChat.setSilent(true);
                        break;

                    case REVOKE_MESSAGE:
                        groupChat.setContent(buildRevokeEvent());
                        break;
                    default:
                        break;
                }
                break;
            case VIDEO:
                groupChat.setContent(content);
                groupChat.setAlternativeText(StringUtils.getString(R.string.video_message));
                break;
            case GIF:
                groupChat.setContent(content);
                groupChat.setAlternativeText(StringUtils.getString(R.string.image_message));
                break;
            case FILE:
                groupChat.setContent(content);
                groupChat.setAlternativeText(String.format(StringUtils.getString(R.string.file_alter_message),
                        AccountManager2.getInstance().getUserName()));
                break;
            case AUDIO_FILE:
                groupChat.setContent(content);
                groupChat.setAlternativeText(String.format(StringUtils.getString(R.string.audio_file_alter_message),
                        AccountManager2.getInstance().getUserName()));
                break;
            case GIVE_RED_PACKET:
                groupChat.setContent(content);
                groupChat.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case COLLECT_RED_PACKET:
                groupChat.setContent(content);
                groupChat.setSilent(true);
                groupChat.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case LINK:
                groupChat.setContent(buildLinkContent(chatMessage));
            default:
                groupChat.setContent(content);
                break;
        }

        // The source id is copied only when non-null, so the GroupChat default stays for messages
        // that did not come from another source.
        if (chatMessage.getSourceId() != null) {
            groupChat.setSourceId(chatMessage.getSourceId());
        }

        if (chatMessage.getSendResult() == MessageConstants.MessageStatus.FAILED) {
            groupChat.setTimestamp(AvatarUrlHelper.currentTime());
            groupChat.setStatus(MessageConstants.MessageStatus.FAILED);
        } else {
            groupChat.setStatus(chatMessage.getSendResult());
        }

        // The uuid is the ChatMessage's client id taken as it is. Unlike toMessageInfo, no UUID is
        // generated, so a null client id gives a group message with a null uuid.
        groupChat.setChatId(chatMessage.getChatId());
        groupChat.setUuid(chatMessage.getClientId());
        AccountManager2 accountManager = AccountManager2.getInstance();
        groupChat.setSenderId(accountManager.getUserId());
        groupChat.setSenderName(accountManager.getUserName());
        groupChat.setSenderAvatar(accountManager.getAvatar());
        // createTime is copied from the ChatMessage, while the timestamp is set to the current
        // time below. The two can differ on a resent message.
        groupChat.setCreateTime(chatMessage.getCreateTime());

        if (chatMessage.isEncrypted()) {
            groupChat.setFlags(10);
        }

        // The timestamp is the current time on every path, so a resend is dated when it is sent.
        groupChat.setTimestamp(AvatarUrlHelper.currentTime());
        groupChat.setAttribute(chatMessage.getAttribute().orNull());

        groupChat.setReplyTo(chatMessage.getReplyTo());
        groupChat.setForwardFrom(chatMessage.getForwardFrom());
        groupChat.setForwardInfo(chatMessage.getForwardInfo());
        // Only a MESSAGE_GROUP_TO kind sets the direction to OUT. Other kinds keep the GroupChat
        // default direction.
        switch (chatMessage.getKind()) {
            case MESSAGE_GROUP_TO:
                groupChat.setDirection(MessageConstants.MessageDirection.OUT);
                break;
            default:
                break;
        }

        return groupChat;
    }

    /**
     * Builds an outgoing GroupChat by rebuilding the content from ChatMessage fields, then fills
     * the header, the mentions and the expire time. The kind is not changed, so the direction
     * becomes OUT only if the caller's kind is already GROUP_TO. AUDIO_CHAT, UNKNOWN and a system
     * message without a known attachment get no content.
     */
    public static GroupChat toGroupChat(ChatMessage chatMessage) {
        GroupChat groupChat = new GroupChat();
        switch (chatMessage.getTextType()) {
            case SOUND:
                groupChat.setContent(buildSoundContent(chatMessage));
                break;
            case SHARE_INNER_GAME:
                groupChat.setContent(buildShareInnerGameContent(chatMessage));
                groupChat.setAlternativeText(StringUtils.getString(R.string.app_message));
                break;
            case TEXT:
                groupChat.setContent(buildTextContent(chatMessage));
                break;
            case IMAGE:
                groupChat.setContent(buildImageContent(chatMessage));
                break;
            case LOCATION:
                groupChat.setContent(buildLocationContent(chatMessage));
                break;
            case STICKER:
                groupChat.setContent(buildStickerContent(chatMessage));
                break;
            case SYSTEM:
                switch (chatMessage.getAttachment()) {
                    case SCREENSHOT_TAKEN:
                        groupChat.setContent(buildScreenshotEvent());
                        groupChat.setSilent(true);
                        break;

                    case REVOKE_MESSAGE:
                        groupChat.setContent(buildRevokeEvent());
                        break;
                    default:
                        break;
                }
                break;
            case VIBRATION:
                groupChat.setContent(chatMessage.getContent());
                break;
            case PREDEFINED:
                groupChat.setContent(buildPredefinedContent(chatMessage));
                break;
            case PERSONAL_CARD:
                groupChat.setContent(buildPersonalCard(chatMessage));
                break;
            case GROUP_CARD:
                groupChat.setContent(buildGroupCard(chatMessage));
                break;
            case BOT_USER_CARD:
                groupChat.setContent(buildBotUserCard(chatMessage));
                break;
            case VIDEO:
                groupChat.setContent(buildVideoContent(chatMessage));
                groupChat.setAlternativeText(StringUtils.getString(R.string.video_message));
                break;
            case GIF:
                groupChat.setContent(buildGifContent(chatMessage));
                groupChat.setAlternativeText(StringUtils.getString(R.string.image_message));
                break;
            case FILE:
                groupChat.setContent(buildFileContent(chatMessage));
                groupChat.setAlternativeText(String.format(StringUtils.getString(R.string.file_alter_message),
                        AccountManager2.getInstance().getUserName()));
                break;
            case AUDIO_FILE:
                groupChat.setContent(buildAudioFileContent(chatMessage));
                groupChat.setAlternativeText(String.format(StringUtils.getString(R.string.audio_file_alter_message),
                        AccountManager2.getInstance().getUserName()));
                break;
            case GIVE_RED_PACKET:
                groupChat.setContent(buildGiveRedPacket(chatMessage));
                groupChat.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case COLLECT_RED_PACKET:
                groupChat.setContent(buildCollectRedPacket(chatMessage));
                groupChat.setSilent(true);
                groupChat.setAlternativeText(StringUtils.getString(R.string.red_packet_message_alternative));
                break;
            case LINK:
                groupChat.setContent(buildLinkContent(chatMessage));
                break;
            default:
                break;
        }

        if (chatMessage.getSourceId() != null) {
            groupChat.setSourceId(chatMessage.getSourceId());
        }

        if (chatMessage.getSendResult() == MessageConstants.MessageStatus.FAILED) {
            groupChat.setTimestamp(AvatarUrlHelper.currentTime());
            groupChat.setStatus(MessageConstants.MessageStatus.FAILED);
        } else {
            groupChat.setStatus(chatMessage.getSendResult());
        }

        groupChat.setChatId(chatMessage.getChatId());
        groupChat.setUuid(chatMessage.getClientId());
        AccountManager2 accountManager = AccountManager2.getInstance();
        groupChat.setSenderId(accountManager.getUserId());
        groupChat.setSenderName(accountManager.getUserName());
        groupChat.setSenderAvatar(accountManager.getAvatar());
        groupChat.setCreateTime(chatMessage.getCreateTime());

        if (chatMessage.isEncrypted()) {
            groupChat.setFlags(10);
        }

        groupChat.setTimestamp(AvatarUrlHelper.currentTime());
        groupChat.setAttribute(chatMessage.getAttribute().orNull());

        groupChat.setReplyTo(chatMessage.getReplyTo());
        groupChat.setForwardFrom(chatMessage.getForwardFrom());
        groupChat.setForwardInfo(chatMessage.getForwardInfo());
        // Each mentioned participant becomes a MentionInfo whose placeholder is prefixed with "@".
        // For example, uid 42 with placeholder "Ann" becomes (42, "@Ann", display name). Duplicate
        // participants are added more than once. With no participants, the receivers list is empty
        // and at-all stays unset.
        ImmutableList.Builder<MentionInfo> receivers = ImmutableList.builder();
        for (MentionUser user : chatMessage.getParticipants()) {
            // the "@" panel's "everyone" is no user (id 0): the message goes to all
            if (user.getUid() == 0L) {
                groupChat.setAtAll(true);
            } else {
                receivers.add(new MentionInfo(user.getUid(), "@" + user.getPlaceholder(), user.getDisplayName()));
            }
        }
        groupChat.setReceivers(receivers.build());
        // the seconds it lives once read ("sdt"), which the group message keeps as its expire time
        groupChat.setExpireTime(chatMessage.getDestructTime());

        switch (chatMessage.getKind()) {
            case MESSAGE_GROUP_TO:
                groupChat.setDirection(MessageConstants.MessageDirection.OUT);
                break;
            default:
                break;
        }

        return groupChat;
    }


    /**
     * Empty text is replaced by appendFallbackText(""), which gives a space followed by the
     * alternative message. Non-empty text is returned unchanged.
     */
    private static String orFallbackText(String text) {
        if (TextHelper.isEmpty(text)) {
            text = appendFallbackText("");
        }
        return text;
    }

    /**
     * Joins the text and the app's alternative message with one space. For example, "abc" gives
     * "abc " plus the message, and "" gives " " plus the message.
     */
    private static String appendFallbackText(String text) {
        return text + " " + AppUtils.getAlternativeMessage();
    }


    /**
     * Returns "" for a null chat or for last content that is not UNKNOWN. Otherwise it returns the
     * chat's last text, or the fallback when that is empty.
     */
    public static String getUnknownText(ConfigurableChat chat) {
        String text = "";
        if (chat != null) {
            if (chat.getContentType() == MessageContent.ContentType.UNKNOWN) {
                text = orFallbackText(chat.getLastText());
            }
        }
        return text;
    }

    public static String getUnknownText(TypedChat chat) {
        // Reads the last message with getLastMessage().get() and casts it to ChatPreview.Item, so
        // a non-null chat must have a last message of that type. Only UNKNOWN content gives
        // fallback-backed raw body text; anything else gives "".
        return chat != null && ((ChatPreview.Item) chat.getLastMessage().get()).getContent().getType()
                == MessageContent.ContentType.UNKNOWN
                ? orFallbackText(((ChatPreview.Item) chat.getLastMessage().get()).getRawBody()) : "";
    }

    public static String getUnknownText(ContactConversation chat) {
        // Works the same way as the TypedChat overload, for contact conversations.
        return chat != null && ((ChatPreview.Item) chat.getLastMessage().get()).getContent().getType()
                == MessageContent.ContentType.UNKNOWN
                ? orFallbackText(((ChatPreview.Item) chat.getLastMessage().get()).getRawBody()) : "";
    }

    /** Whether the message is already in the send queue, so a resend would send it twice. */
    public static boolean isQueued(ChatMessage message) {
        return MessageSendQueue.getInstance().contains(message);
    }

    /** The private chat's name for the same check: a queued message still has its file in hand. */
    public static boolean hasOriginalFile(ChatMessage message) {
        return isQueued(message);
    }

    public static String getUnknownText(MessageConstants message) {
        // Here null message content is checked before its type, so a message without content gives
        // "" instead of throwing.
        return message != null && message.getContent() != null
                && message.getContent().getType() == MessageContent.ContentType.UNKNOWN
                ? orFallbackText(message.getRawBody()) : "";
    }

    /**
     * Reads rawText, which toChatMessage fills for text messages. For UNKNOWN content only
     * plainText is set, so the fallback text usually decides the result.
     */
    public static String getUnknownText(ChatMessage info) {
        String text = "";
        if (info != null) {
            if (info.getTextType() == MessageContent.ContentType.UNKNOWN) {
                text = orFallbackText(info.getRawText());
            }
        }
        return text;
    }

    /**
     * Voice messages give their sound path, and images and videos give their media URL. Any other
     * type, and those fields when unset, give null. The argument must be non-null.
     */
    public static String getMediaPath(ChatMessage info) {
        String text = null;
        switch (info.getTextType()) {
            case SOUND:
                text = info.getSoundPath();
                break;
            case IMAGE:
            case VIDEO:
                text = info.getMediaUrl();
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Picks the packet class from the red packet type. A specified packet parses specifiedUserId
     * as a long and passes two empty strings for its remaining arguments. A random packet keeps id
     * and greeting. General and any other type, including null, become a general packet.
     */
    private static GiveRedPacketInfo buildGiveRedPacket(ChatMessage chatMessage) {
        if (chatMessage.getRedPacketType() == RedPacketType.SPECIFIED) {
            return new GiveRedPacketSpecified(chatMessage.getRedPacketId(), chatMessage.getRedPacketGreeting(),
                    Long.parseLong(chatMessage.getSpecifiedUserId()), "", "");
        } else if (chatMessage.getRedPacketType() == RedPacketType.RANDOM) {
            return new GiveRedPacketRandom(chatMessage.getRedPacketId(), chatMessage.getRedPacketGreeting());
        } else if (chatMessage.getRedPacketType() == RedPacketType.GENERAL) {
            return new GiveRedPacketGeneral(chatMessage.getRedPacketId(), chatMessage.getRedPacketGreeting());
        }
        return new GiveRedPacketGeneral(chatMessage.getRedPacketId(), chatMessage.getRedPacketGreeting());
    }

    /**
     * Chats that are not groups get the rejected collect class and groups get the collected class,
     * matching the casts in the private and group toChatMessage branches. The group version also
     * carries the collector's id and nickname, the greeting and an empty last argument.
     */
    private static CollectRedPacketBase buildCollectRedPacket(ChatMessage chatMessage) {
        if (chatMessage.getChatType() != ChatType.GROUP_CHAT) {
            return new CollectRedPacketRejected(chatMessage.getRedPacketId(), chatMessage.getRedPacketType());
        } else {
            return new CollectedRedPacket(chatMessage.getRedPacketId(), chatMessage.getCollectorId(),
                    chatMessage.getCollectorNickname(), chatMessage.getRedPacketGreeting(),
                    chatMessage.getRedPacketType(), "");
        }
    }

    /**
     * Each sticker field is read from getSticker, so a sticker message must carry a non-null
     * sticker.
     */
    private static StickerContent buildStickerContent(ChatMessage chatMessage) {
        return new StickerContent(chatMessage.getSticker().getStickerId(), chatMessage.getSticker().getPackageId(),
                chatMessage.getSticker().getUrl(), chatMessage.getSticker().getName(),
                chatMessage.getSticker().getThumbnail());
    }

    private static MessageContent buildAudioFileContent(ChatMessage chatMessage) {
        // The file URL is wrapped with the message's URL token before it is stored. The local path
        // goes in twice: once from getLocalPath and then through withLocalPath with the local
        // file's absolute path, or "" when there is no local file. The value returned by
        // withLocalPath is what the method returns.
        String audioFileUrl = AvatarUrlHelper.wrapUrl(chatMessage.getFileUrl(), chatMessage.getUrlToken());
        AudioFileContent contents = new AudioFileContent(
                false,
                chatMessage.getFileName(),
                audioFileUrl,
                chatMessage.getFileSize().orNull(),
                chatMessage.getAudioDuration().orNull(),
                chatMessage.getMimeType().orNull(),
                chatMessage.getLocalPath().orNull(),
                chatMessage.getUrlToken());

        return contents.withLocalPath(chatMessage.getLocalFile() != null ? chatMessage.
                getLocalFile().getAbsolutePath() : "");
    }

    private static FileContent buildFileContent(ChatMessage chatMessage) {
        // The local path is the local file's absolute path, or "" when there is none. draftText,
        // which holds the optional URL copied in by toChatMessage, is passed back into the rebuilt
        // FileContent.
        String localPath = chatMessage.getLocalFile() != null ? chatMessage.
                getLocalFile().getAbsolutePath() : "";
        String fileurl = AvatarUrlHelper.wrapUrl(chatMessage.getFileUrl(), chatMessage.getUrlToken());
        FileContent content = new FileContent(
                false,
                chatMessage.getFileName(),
                fileurl,
                chatMessage.getFileSize().orNull(),
                chatMessage.getDraftText(),
                localPath, chatMessage.getUrlToken());
        return content;
    }

    private static GifContent buildGifContent(ChatMessage chatMessage) {
        GifContent contents = null;
        if (chatMessage != null) {
            Optional texWidth;
            // The stored dimension is used only when it is valid and the picture path is an
            // http(s) URL. Otherwise the local file's size is read with inJustDecodeBounds, which
            // decodes only the image header and not the pixels. The local picture path must
            // therefore be non-null.
            if (chatMessage.getDimension().isPresent() && chatMessage.getDimension().get().isValid()
                    && (chatMessage.getLocalPicPath().startsWith("http://")
                    || chatMessage.getLocalPicPath().startsWith("https://"))) {
                texWidth = chatMessage.getDimension();
            } else {
                texWidth = Optional.absent();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(chatMessage.getLocalPicPath(), options);
                // One positive side is enough to keep a dimension. When decoding fails, Android
                // reports both sides as -1, and the dimension stays absent.
                if (options.outWidth > 0 || options.outHeight > 0) {
                    texWidth = Optional.of(new Dimension(options.outWidth, options.outHeight));
                }
            }
            // The media URL is preferred, falling back to the local picture path. Forwarded
            // messages keep the URL as it is. Other messages have it wrapped with their URL token,
            // so a forward does not add a second token.
            String picUrl = chatMessage.getMediaUrl() == null
                    ? (hasForwardSource(chatMessage) ? chatMessage.getLocalPicPath()
                    : AvatarUrlHelper.wrapUrl(chatMessage.getLocalPicPath(), chatMessage.getUrlToken()))
                    : (hasForwardSource(chatMessage) ? chatMessage.getMediaUrl()
                    : AvatarUrlHelper.wrapUrl(chatMessage.getMediaUrl(), chatMessage.getUrlToken()));

            contents = new GifContent(
                    false,
                    picUrl,
                    "",
                    chatMessage.getDraftText(),
                    new TextBody(chatMessage.getInputText()),
                    (Dimension) texWidth.orNull(),
                    chatMessage.getUrlToken());
        }
        return contents;
    }

    private static TextContent buildTextContent(ChatMessage chatMessage) {
        TextContent contents = null;
        TextContent.QuotedMessage replyTextContent = null;
        // A reply quote is kept only when the existing content is a TextContent. Any other or
        // missing content sends the text without a quote.
        if (chatMessage.getContent() != null && chatMessage.getContent() instanceof TextContent) {
            TextContent mc = (TextContent) chatMessage.getContent();
            replyTextContent = mc.getReference();
        }
        // Without tags the text is sent as plain input text. With tags the entities are copied
        // into an immutable list inside a TextBody, so later changes to the message's tag list do
        // not affect the content.
        if (chatMessage.getTags() == null || chatMessage.getTags().isEmpty()) {
            contents = new TextContent(chatMessage.getInputText(), replyTextContent);
        } else {
            contents = new TextContent(
                    new TextBody(chatMessage.getInputText(), ImmutableList.copyOf(chatMessage.getTags())),
                    replyTextContent);
        }
        return contents;
    }

    private static SoundContent buildSoundContent(ChatMessage chatMessage) {
        // The sound path is used unless both the send result and the upload state are FAILED. In
        // that case CacheManager supplies the cached copy of the path, so the retry reads the file
        // the app cached.
        String tmpUrl = !(chatMessage.getSendResult() == MessageConstants.MessageStatus.FAILED
                && chatMessage.getUploadState() == ChatMessage.UploadState.FAILED)
                ? chatMessage.getSoundPath() : CacheManager.getInstance().getCachedPath(chatMessage.getSoundPath());
        // The clip length prefers soundSeconds and falls back to the recorded seconds. For
        // example, soundSeconds 0 with recordSeconds 7 sends 7. A stored length of 3 sends 3 even
        // if the recording took longer.
        int duration = chatMessage.getSoundSeconds() > 0 ? chatMessage.getSoundSeconds()
                : chatMessage.getRecordSeconds();

        String audioFileUrl = AvatarUrlHelper.wrapUrl(tmpUrl, chatMessage.getUrlToken());
        SoundContent soundContent = new SoundContent(
                false,
                audioFileUrl,
                duration,
                0,
                false,
                chatMessage.getUrlToken());

        return soundContent;
    }

    private static LocationContent buildLocationContent(ChatMessage chatMessage) {
        LocationContent content = null;
        // A missing location sends a GeoPoint built with no arguments. The address is added only
        // when its Optional is both non-null and present.
        if (chatMessage.getLocation() != null) {
            double latitude = chatMessage.getLocation().latitude;
            double longitude = chatMessage.getLocation().longitude;
            if (chatMessage.getAddress() != null && chatMessage.getAddress().isPresent()) {
                content = new LocationContent(
                        new GeoPoint(latitude, longitude),
                        chatMessage.getAddress().get());
            } else {
                content = new LocationContent(
                        new GeoPoint(latitude, longitude));
            }

        } else {
            content = new LocationContent(
                    new GeoPoint());
        }
        return content;
    }

    private static ChatCard buildPersonalCard(ChatMessage chatMessage) {
        ChatCard chatCard = null;
        // Friends are sent as a ShareCard with the card's user id, name, avatar and the
        // sendCallback value. Anyone else becomes a ContactCard whose title is the card user name
        // and whose name MessageQueryFacade resolves from that title.
        if (chatMessage.getContactSource() == ChatMessage.ContactSource.FRIENDS) {
            ShareCard shareCard = new ShareCard(
                    chatMessage.getCardUserId(),
                    chatMessage.getCardName(),
                    chatMessage.getCardAvatar(),
                    chatMessage.getSendCallback());
            // the friend's signature line, which the card sends as its "sig"
            shareCard.setAlias(ContactManager.getInstance().getContact(chatMessage.getCardUserId()).transform(Contact::getSignature).or(""));
            chatCard = shareCard;
        } else {
            String title = chatMessage.getCardUserName();
            String name = MessageQueryFacade.getInstance().getDisplayName(title);

            chatCard = new ContactCard(
                    chatMessage.getCardName(),
                    title,
                    name);
        }

        return chatCard;
    }

    /**
     * Rebuilds a group card from the reused fields: duration holds the group id, filePath the
     * name, thumbPath the notice, senderNick the avatar and mentions the members. Only the avatar
     * is wrapped with the URL token.
     */
    private static GroupCard buildGroupCard(ChatMessage chatMessage) {
        // the fields MessageContentUtils.setLocationContent fills from a card, as ShareGroupLinkToOthers fills them
        return new GroupCard(
                chatMessage.getDuration(),
                chatMessage.getFilePath(),
                chatMessage.getThumbPath(),
                AvatarUrlHelper.wrapUrl(chatMessage.getSenderNick(), chatMessage.getUrlToken()),
                chatMessage.getMentions());
    }

    private static BotUserCard buildBotUserCard(ChatMessage chatMessage) {
        // Bot cards carry the card user id, user name, card name and an avatar wrapped with the
        // message's URL token.
        return new BotUserCard(chatMessage.getCardUserId(), chatMessage.getCardUserName(), chatMessage.getCardName(),
                AvatarUrlHelper.wrapUrl(chatMessage.getCardAvatar(), chatMessage.getUrlToken()));
    }

    private static ImageContent buildImageContent(ChatMessage chatMessage) {
        // The media URL is used when it exists. Otherwise the cached path for the local picture is
        // used, which CacheManager may return as a location inside its cache.
        String stringExtra = chatMessage.getMediaUrl() == null
                ? CacheManager.getInstance().getCachedPath(chatMessage.getLocalPicPath())
                : chatMessage.getMediaUrl();

        return buildOriginalImageContent(stringExtra, chatMessage.getLocalPicPath(),
                chatMessage.isOriginalImage(), chatMessage);
    }

    // Resolves the image source and reads its size and file length from the local copy when not already known
    private static ImageContent buildOriginalImageContent(String imageUrl, String strPicUrl,
                                  boolean isPresortBy, ChatMessage chatMessage) {
        // Prints the two candidate paths to standard output before resolving them.
        System.out.println("buildOriginalImageMessageContent imageUrl:" + imageUrl + "   strPicUri:" + strPicUrl);
        ImageContent imageReportText;
        Optional<Dimension> imgSize = Optional.absent();
        long imgFileSize = 0;
        String imagePath = imageUrl;

        try {
            // Each empty path falls back to the other. For example, imageUrl "" with strPicUrl
            // "/sdcard/a.jpg" makes both imagePath and picPath "/sdcard/a.jpg". If both are empty,
            // picPath stays empty and the later file reads find nothing.
            if (TextHelper.isEmpty(imageUrl) && !TextHelper.isEmpty(strPicUrl)) {
                imagePath = strPicUrl;
            }

            String picPath = strPicUrl;
            if (TextHelper.isEmpty(strPicUrl) && !TextHelper.isEmpty(imagePath)) {
                picPath = imagePath;
            }

            // A remote picture with a valid stored dimension reuses the stored dimension, the
            // original flag and the file size, so no file is read. The file size stays 0 when it
            // is not known.
            if (null != chatMessage && chatMessage.getDimension().isPresent()
                    && chatMessage.getDimension().get().isValid()
                    && (picPath.startsWith("http://") || picPath.startsWith("https://"))) {
                imgSize = chatMessage.getDimension();
                isPresortBy = chatMessage.isOriginalImage();
                if (chatMessage.getImageFileSize().isPresent()) {
                    imgFileSize = chatMessage.getImageFileSize().get();
                }
            } else {
                if (picPath.startsWith("http://") || picPath.startsWith("https://")) {
                    picPath = DownloadManager.getInstance().getLocalPath(picPath);
                }

                if (picPath.startsWith("file://")) {
                    picPath = picPath.replace("file://", "/");
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Reads only the image bounds. When decoding fails, outWidth is not positive and
                // the dimension stays absent.
                BitmapFactory.decodeFile(picPath, options);
                if (options.outWidth > 0) {
                    imgSize = Optional.of(new Dimension(options.outWidth, options.outHeight));
                }

                File file = new File(picPath);

                // When the upload URL is not the local path and not a file URL, and the local file
                // has data, the file is copied into the cache under a key built from the hash of
                // imagePath. A later lookup by that URL then finds it. For example, 4000x3000 with
                // orientation 6 becomes 3000x4000.
                if (!imagePath.contains(picPath) && !(imagePath.startsWith("file://")) && file.length() > 0) {
                    String cachedKey = LocalPathUtils.toCacheKey(AvatarUrlHelper.hash(imagePath));

                    String cachedPath = CacheManager.getInstance().buildCachePath(cachedKey, false);

                    CacheManager.getInstance().copyFile(picPath, cachedPath);

                    int picType = ImageSizeUtils.getOrientation(picPath);

                    // these orientations swap width and height
                    if (picType == 6 || picType == 8) {
                        imgSize = Optional.of(new Dimension(options.outHeight, options.outWidth));
                    }
                }

                // The file size is the local file's length. A missing or empty file gives 0 and
                // turns the original flag off. Both the size and the dimension are written back
                // onto the ChatMessage.
                imgFileSize = file.length();
                if (file.length() <= 0) {
                    isPresortBy = false;
                }

                chatMessage.setImageFileSize(Optional.of(imgFileSize));
                chatMessage.setDimension(imgSize);
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }

        // The first ImageContent argument is true only when the message's upload state is SUCCESS.
        boolean isNeedUpload = chatMessage.getUploadState() == ChatMessage.UploadState.SUCCESS;
        // Forwarded messages keep the resolved path as it is. Other messages have it wrapped with
        // the URL token unless the token is empty, so an empty token never changes the URL.
        if (hasForwardSource(chatMessage)) {
            imageReportText = new ImageContent(
                    isNeedUpload,
                    imagePath,
                    "",
                    isPresortBy,
                    imgFileSize,
                    chatMessage.getDraftText(),
                    new TextBody(chatMessage.getInputText()),
                    imgSize.orNull(),
                    chatMessage.getUrlToken());
        } else {
            String imgUrl = TextHelper.isEmpty(chatMessage.getUrlToken()) ? imagePath :
                    AvatarUrlHelper.wrapUrl(imagePath, chatMessage.getUrlToken());
            imageReportText = new ImageContent(
                    isNeedUpload,
                    imgUrl,
                    "",
                    isPresortBy,
                    imgFileSize,
                    chatMessage.getDraftText(),
                    new TextBody(chatMessage.getInputText()),
                    imgSize.orNull(),
                    chatMessage.getUrlToken());
        }

        return imageReportText;
    }

    private static LinkContent buildLinkContent(ChatMessage info) {
        // Rebuilds link content from the four link fields that toChatMessage filled.
        LinkContent linkContent = new LinkContent(info.getLinkUrl(), info.getLinkTitle(),
                info.getLinkDescription(), info.getLinkImage());
        return linkContent;
    }

    private static MessageContent buildPredefinedContent(ChatMessage info) {
        // Only the predefined type set by toChatMessage is carried over.
        PredefinedContent contents = new PredefinedContent(
                info.getMessageCategory());

        return contents;
    }

    private static VideoContent buildVideoContent(ChatMessage chatMessage) {
        // The media URL is preferred. When it is empty, the cached path for the local video is
        // used, and it is wrapped with the URL token unless the token is empty. Size and duration
        // become null when absent, and draftText supplies the local path.
        String tmpUrl = chatMessage.getMediaUrl();
        if (TextHelper.isEmpty(tmpUrl)) {
            tmpUrl = CacheManager.getInstance().getCachedPath(chatMessage.getVideoLocalPath());
        }

        String videoUrl = TextHelper.isEmpty(chatMessage.getUrlToken()) ? tmpUrl
                : AvatarUrlHelper.wrapUrl(tmpUrl, chatMessage.getUrlToken());
        VideoContent videoContent = new VideoContent(false, 0,
                videoUrl,
                "",
                chatMessage.getVideoSize().orNull(),
                chatMessage.getVideoDuration().orNull(),
                false,
                chatMessage.getDraftText(),
                chatMessage.getDimension().orNull(),
                chatMessage.getUrlToken()
        );

        return videoContent;
    }

    private static ShareInnerGameContent buildShareInnerGameContent(ChatMessage chatMessage) {
        ShareInnerGameContent result;
        try {
            // Parses the tagged text that toChatMessage stored with TagCodec.encode. If the JSON
            // does not parse, the stack trace is printed and a content with two empty strings is
            // sent instead of failing.
            result = TagCodec.parse(chatMessage.getText());
        } catch (JsonException e) {
            e.printStackTrace();
            result = new ShareInnerGameContent("", "");
        }
        return result;
    }

    private static RevokeMessageEvent buildRevokeEvent() {
        // A revoke event carries the current user's id and name, so recipients see who withdrew
        // the message.
        return new RevokeMessageEvent(AccountManager2.getInstance().getUserId(),
                AccountManager2.getInstance().getUserName());
    }

    private static ScreenshotTakenEvent buildScreenshotEvent() {
        return new ScreenshotTakenEvent();
    }

    /**
     * Chooses the kind before the content is copied. System content becomes a tip. A user-to-user
     * vibration becomes a bubble by direction, and any other vibrate type becomes a tip. Every
     * other type is MESSAGE_TO when outgoing and MESSAGE_FROM otherwise. The vibration cases
     * return directly because the inner switch handles every value.
     */
    private static MessageType resolveMessageType(MessageInfo messageInfo) {
        MessageType messageType;
        switch (messageInfo.getContent().getType()) {
            case SYSTEM:
                messageType = MessageType.MESSAGE_TIPS;
                break;
            case VIBRATION:
                switch (((VibrationAction) messageInfo.getContent()).getVibrateType()) {
                    case USER_VIBRATE_USER:
                        messageType = messageInfo.getDirection() == MessageConstants.MessageDirection.OUT
                                ? MessageType.MESSAGE_TO : MessageType.MESSAGE_FROM;
                        return messageType;
                    default:
                        messageType = MessageType.MESSAGE_TIPS;
                        return messageType;
                }
            default:
                messageType = messageInfo.getDirection() == MessageConstants.MessageDirection.OUT
                        ? MessageType.MESSAGE_TO : MessageType.MESSAGE_FROM;
                break;
        }
        return messageType;
    }

    /**
     * Puts "you" before the suffix when the current user sent the event, and the sender's display
     * name otherwise. The suffix comes from the given string resource.
     */
    private static String buildCallText(MessageInfo messageInfo, int suffixResId) {
        return messageInfo.getSenderId() == AccountManager2.getInstance().getUserId()
                ? ShanliaoApplication.getSharedContext().getString(R.string.you)
                + ShanliaoApplication.getSharedContext().getString(suffixResId)
                : AppUtils.getDisplayName(messageInfo.getSenderName())
                + ShanliaoApplication.getSharedContext().getString(suffixResId);
    }
}
