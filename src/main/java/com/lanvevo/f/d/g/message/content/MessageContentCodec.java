/*
 * Dispatches between message content types and their JSON payloads. parseContent switches on the
 * stored ContentType and hands the raw string to that type's decoder. toContentJson switches on
 * content.getType() and casts the content to the class its encoder expects. The private helpers
 * only forward to those codecs, so changing one type's format means editing the codec it points
 * to, in both directions. parseContent passes chat type and timestamp only to the SYSTEM and
 * COLLECT_RED_PACKET decoders, and toContentJson uses the chat type only for COLLECT_RED_PACKET.
 */
package com.lanvevo.f.d.g.message.content;

import com.lanvevo.message.codec.card.CardMessageCodec;
import com.lanvevo.message.codec.card.ContactCardCodec;
import com.lanvevo.f.d.g.c.a.a.chatroom.events.ChatRequestJson;
import com.lanvevo.message.codec.chat.ChatMessageCodec;
import com.lanvevo.message.codec.reply.ReplyDispatchCodec;
import com.lanvevo.f.d.g.c.a.a.users.GroupMessageParser;
import com.lanvevo.app.logic.chat.message.event.system.json.codec.SystemEventCodec;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.data.chat.type.ChatType;
import com.app.chat.message.model.content.types.AudioFileContent;
import com.app.chat.message.model.content.types.FileContent;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.LinkContent;
import com.app.chat.message.model.content.types.LocationContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.PlaceholderContent;
import com.app.chat.message.model.content.types.PredefinedContent;
import com.app.chat.message.model.content.types.RedPacketContent;
import com.app.chat.message.model.content.types.ShareInnerGameContent;
import com.app.chat.message.model.content.types.SoundContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.model.content.types.TextContent;
import com.app.chat.message.model.content.types.TransferCreateContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.d.a.l.b.c.a.card.BotUserCard;
import com.d.a.l.b.c.a.card.ChatCard;
import com.d.a.l.b.c.a.card.GroupCard;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.d.a.l.b.c.a.redpacket.collect.CollectRedPacketBase;
import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketInfo;
import com.d.a.l.b.c.a.vibration.VibrationAction;
import com.d.a.l.m.RedPacketNotifyCodec;
import com.d.a.l.m.TransferCodec;
import com.d.a.l.m.WalletNotify;
import com.d.a.l.m.WalletNotifyCodec;
import com.chat.message.codec.storage.json.content.payload.AudioCodec;
import com.chat.message.codec.storage.json.content.payload.LinkPreviewCodec;
import com.chat.message.codec.storage.json.content.payload.LocationCodec;
import com.chat.message.codec.storage.json.content.payload.MessageCodec;
import com.chat.message.codec.storage.json.content.payload.ReplyCodec;
import com.chat.message.codec.storage.json.content.payload.TagCodec;
import com.chat.message.codec.storage.json.content.payload.VideoCodec;
import com.chat.message.codec.audio.ContentParser;
import com.chat.app.data.codec.message.content.custom.card.ChatRoomCodec;

public final class MessageContentCodec {

    /**
     * Any JsonException from the chosen decoder propagates to the caller. A type with no case here
     * becomes a PlaceholderContent holding the raw JSON string, so the payload is not dropped.
     */
    public static MessageContent parseContent(MessageContent.ContentType type, String json, ChatType chatType, long messageTimestamp) throws JsonException {
        MessageContent result;
        switch (type) {
            case TEXT:
                // TEXT payloads are decoded by ReplyCodec, the same codec that toTextJson uses to
                // encode them.
                result = ReplyCodec.parse(json);
                break;
            case IMAGE:
                result = ImageContentParser.parseImage(json);
                break;
            case SOUND:
                result = AudioCodec.parse(json);
                break;
            case LOCATION:
                result = LocationCodec.parse(json);
                break;
            case SYSTEM:
                // System events need the chat type and message time in addition to the JSON, which
                // is why parseContent takes those parameters.
                result = GroupMessageParser.parse(json, chatType, messageTimestamp);
                break;
            case VIBRATION:
                result = ChatRequestJson.parseRequest(json);
                break;
            case STICKER:
                result = StickerContentParser.parseSticker(json);
                break;
            case PREDEFINED:
                result = PredefinedContentParser.parsePredefined(json);
                break;
            case PERSONAL_CARD:
                result = CardMessageCodec.parseCard(json);
                break;
            case GROUP_CARD:
                // GROUP_CARD is written by ChatRoomCodec.encode.
                result = ChatRoomCodec.decode(json);
                break;
            case VIDEO:
                result = VideoCodec.parse(json);
                break;
            case AUDIO_CHAT:
                // AUDIO_CHAT is decoded here but has no case in toContentJson, so encoding such
                // content gives an empty object.
                result = ContentParser.parse(json);
                break;
            case FILE:
                result = FileContentParser.parseFile(json);
                break;
            case AUDIO_FILE:
                // AUDIO_FILE pairs MessageCodec.parse here with MessageCodec.encode in
                // toAudioFileJson.
                result = MessageCodec.parse(json);
                break;
            case GIF:
                result = GifContentParser.parseGif(json);
                break;
            case GIVE_RED_PACKET:
                // GIVE_RED_PACKET is read through ReplyDispatchCodec.parseReply and written by
                // ReplyDispatchCodec.buildReply in toGiveRedPacketJson.
                result = ReplyDispatchCodec.parseReply(json);
                break;
            case COLLECT_RED_PACKET:
                // ChatMessageCodec takes the chat type and timestamp before the JSON; the encoding
                // side passes only the chat type.
                result = ChatMessageCodec.parseChat(chatType, messageTimestamp, json);
                break;
            case BOT_USER_CARD:
                result = ContactCardCodec.parseContactCard(json);
                break;
            case LINK:
                result = LinkPreviewCodec.parse(json);
                break;
            case WALLET_NOTIFY:
                result = WalletNotifyCodec.parseWalletNotify(json);
                break;
            case TRANSFER_CREATE:
                result = TransferCodec.parseTransfer(json);
                break;
            case RED_PACKET:
                result = RedPacketNotifyCodec.parseRedPacketNotify(json);
                break;
            case SHARE_INNER_GAME:
                result = TagCodec.parse(json);
                break;
            default:
                // The payload is kept as its raw string, so a later change to the switch can still
                // decode it.
                result = new PlaceholderContent(json);
        }
        return result;
    }

    // types without an encoder here are written as an empty object
    public static JsonObject toContentJson(ChatType chatType, MessageContent content) {
        JsonObject object = ParamsFactory.newParams();
        // Each case casts content to the class its encoder takes, so a content object whose
        // getType() does not match its class fails with ClassCastException.
        switch (content.getType()) {
            case TEXT:
                object = toTextJson((TextContent) content);
                break;
            case LOCATION:
                object = toLocationJson((LocationContent) content);
                break;
            case SYSTEM:
                object = toSystemJson((ChatEvent) content);
                break;
            case IMAGE:
                object = toImageJson((ImageContent) content);
                break;
            case SOUND:
                object = toSoundJson((SoundContent) content);
                break;
            case VIBRATION:
                object = toVibrationJson((VibrationAction) content);
                break;
            case STICKER:
                object = toStickerJson((StickerContent) content);
                break;
            case PREDEFINED:
                object = toPredefinedJson((PredefinedContent) content);
                break;
            case PERSONAL_CARD:
                object = toPersonalCardJson((ChatCard) content);
                break;
            case GROUP_CARD:
                object = toGroupCardJson((GroupCard) content);
                break;
            case VIDEO:
                object = toVideoJson((VideoContent) content);
                break;
            case FILE:
                // FILE, IMAGE, GIF, STICKER and PREDEFINED are encoded by the parser classes in
                // this package; the other types use codecs from other packages.
                object = toFileJson((FileContent) content);
                break;
            case GIF:
                object = toGifJson((GifContent) content);
                break;
            case AUDIO_FILE:
                object = toAudioFileJson((AudioFileContent) content);
                break;
            case GIVE_RED_PACKET:
                object = toGiveRedPacketJson((GiveRedPacketInfo) content);
                break;
            case COLLECT_RED_PACKET:
                object = toCollectRedPacketJson(chatType, (CollectRedPacketBase) content);
                break;
            case BOT_USER_CARD:
                // The remaining cases call their codecs directly instead of through a private
                // helper, which has the same effect.
                object = ContactCardCodec.buildContactCard((BotUserCard) content);
                break;
            case LINK:
                object = LinkPreviewCodec.encode((LinkContent) content);
                break;
            case WALLET_NOTIFY:
                object = WalletNotifyCodec.encodeWalletNotify((WalletNotify) content);
                break;
            case TRANSFER_CREATE:
                object = TransferCodec.encodeTransfer((TransferCreateContent) content);
                break;
            case RED_PACKET:
                object = RedPacketNotifyCodec.encodeRedPacketNotify((RedPacketContent) content);
                break;
            case SHARE_INNER_GAME:
                object = TagCodec.encode((ShareInnerGameContent) content);
                break;
            default:
                break;
        }
        return object;
    }

    /**
     * Each private helper below forwards to one codec and adds nothing else; the matching decoder
     * for each type is chosen in parseContent.
     */
    private static JsonObject toTextJson(TextContent text) {
        return ReplyCodec.encode(text);
    }

    private static JsonObject toImageJson(ImageContent image) {
        return ImageContentParser.toImageJson(image);
    }

    private static JsonObject toSoundJson(SoundContent sound) {
        return AudioCodec.encode(sound);
    }

    private static JsonObject toLocationJson(LocationContent location) {
        return LocationCodec.encode(location);
    }

    private static JsonObject toStickerJson(StickerContent sticker) {
        return StickerContentParser.toStickerJson(sticker);
    }

    private static JsonObject toPredefinedJson(PredefinedContent predefined) {
        return PredefinedContentParser.toPredefinedJson(predefined);
    }

    private static JsonObject toSystemJson(ChatEvent event) {
        return SystemEventCodec.encode(event);
    }

    private static JsonObject toPersonalCardJson(ChatCard card) {
        return CardMessageCodec.buildCard(card);
    }

    private static JsonObject toGroupCardJson(GroupCard groupCard) {
        return ChatRoomCodec.encode(groupCard);
    }

    private static JsonObject toVideoJson(VideoContent video) {
        return VideoCodec.encode(video);
    }

    private static JsonObject toFileJson(FileContent file) {
        return FileContentParser.toFileJson(file);
    }

    private static JsonObject toAudioFileJson(AudioFileContent audioFile) {
        return MessageCodec.encode(audioFile);
    }

    private static JsonObject toGifJson(GifContent gif) {
        return GifContentParser.toGifJson(gif);
    }

    private static JsonObject toVibrationJson(VibrationAction vibration) {
        return ChatRequestJson.toJson(vibration);
    }

    private static JsonObject toGiveRedPacketJson(GiveRedPacketInfo info) {
        return ReplyDispatchCodec.buildReply(info);
    }

    /**
     * The only encoder that receives the chat type, which it forwards unchanged to
     * ChatMessageCodec.buildChat.
     */
    private static JsonObject toCollectRedPacketJson(ChatType chatType, CollectRedPacketBase collect) {
        return ChatMessageCodec.buildChat(chatType, collect);
    }

}
