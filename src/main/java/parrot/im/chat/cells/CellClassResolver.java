/*
 * Picks the view-cell class used to draw one chat message. It chooses from the message's kind
 * (sent, received, secured, group, tip and so on), its content type, its predefined category, its
 * attachment, its tag and its vibrate type. A few cases are handled in code: blocked text types,
 * vibration messages and audio-chat messages. Every other message goes through a string-keyed
 * table that the constructor fills once. The lookup builds a key by joining enum names and tries
 * less specific keys until one is registered. The result can be null when even the bare kind name
 * has no entry.
 */
package parrot.im.chat.cells;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.PredefinedContent;
import com.d.a.l.b.c.a.type.VibrateType;
import com.lanvevo.facade.account.AccountManager2;

import java.util.HashMap;
import java.util.Map;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.MessageType;
import yx.parrot.im.chat.cells.groupsend.GroupChatInviteCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendAudioFileCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendCardCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendFileCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendGifCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendImageCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendInnerGameCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendLinkCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendLocationCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendPokeCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendRedPacketCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendRedPacketNewCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendSoundCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendStickerCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendTextCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendVibrationCell;
import yx.parrot.im.chat.cells.groupsend.GroupSendVideoCell;
import yx.parrot.im.chat.cells.group.receive.GroupInviteCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveAudioCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveBotCardCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveCardCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveFileCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveGifCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveImageCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveInnerGameCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveLinkCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveLocationCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceivePokeCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveRedPacketCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveRedPacketNewCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveSoundCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveStickerCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveTextCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveVibrationCell;
import yx.parrot.im.chat.cells.group.receive.GroupReceiveVideoCell;
import yx.parrot.im.chat.cells.location.GroupSendBotCard;
import yx.parrot.im.chat.cells.location.PersonalSendBotCard;
import yx.parrot.im.chat.cells.message.AudioCell;
import yx.parrot.im.chat.cells.message.DateCell;
import yx.parrot.im.chat.cells.message.HintCell;
import yx.parrot.im.chat.cells.message.InviteUnregisterCell;
import yx.parrot.im.chat.cells.personal.PersonalSendVibrationCell;
import yx.parrot.im.chat.cells.personal.PersonalSendVideoCell;
import yx.parrot.im.chat.cells.personal.SendAudioFileCell;
import yx.parrot.im.chat.cells.personal.SendCardCell;
import yx.parrot.im.chat.cells.personal.SendFileCell;
import yx.parrot.im.chat.cells.personal.SendGifCell;
import yx.parrot.im.chat.cells.personal.PrivateToGroupInviteCell;
import yx.parrot.im.chat.cells.personal.SendImageCell;
import yx.parrot.im.chat.cells.personal.SendLinkCell;
import yx.parrot.im.chat.cells.personal.SendLocationCell;
import yx.parrot.im.chat.cells.personal.SendPokeCell;
import yx.parrot.im.chat.cells.personal.SendRedPacketCell;
import yx.parrot.im.chat.cells.personal.SendRedPacketNewCell;
import yx.parrot.im.chat.cells.personal.SendShareInnerGameCell;
import yx.parrot.im.chat.cells.personal.SendSoundCell;
import yx.parrot.im.chat.cells.personal.SendStickerCell;
import yx.parrot.im.chat.cells.personal.SendTextCell;
import yx.parrot.im.chat.cells.personal.SendTransferCreateCell;
import yx.parrot.im.chat.cells.personal.SecuredSendVideoCell;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveAudioFileRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveBotCardRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveCardRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveFileRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveGifRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveGroupInviteRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveImageRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveInnerGameRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveLinkRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveLocationRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceivePokeRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveRedPacketNewRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveRedPacketRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveSoundRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveStickerRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveTextRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveTransferCreateRow;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveVibrationCell;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveVideoCell;
import yx.parrot.im.chat.cells.personal.receive.PersonalReceiveWalletNotifyCell;
import yx.parrot.im.chat.cells.special.AddStrangerRow;
import yx.parrot.im.chat.cells.special.BotWelcomeRow;
import yx.parrot.im.chat.cells.secured.SecuredSendGifCell;
import yx.parrot.im.chat.cells.secured.SecuredSendImageCell;
import yx.parrot.im.chat.cells.secured.SecuredSendSoundCell;
import yx.parrot.im.chat.cells.group.UnreadLineCell;
import parrot.im.utils.AppUtils;

/**
 * Owns one lookup table per instance, filled in the constructor and only read afterwards, because
 * register is private and only registerAll calls it.
 */
final class CellClassResolver {
    /**
     * Maps a key made by joining enum names with no separator, such as "MESSAGE_TO" + "IMAGE", to
     * the cell class for that message shape; keys built in registerAll must match the strings
     * buildKey produces.
     */
    private final Map<String, Class<?>> cellClassMap = new HashMap<>();

    /**
     * The table is filled eagerly here, so a resolver can answer as soon as it is constructed and
     * no lookup ever runs against an empty map.
     */
    CellClassResolver() {
        registerAll();
    }

    /**
     * Checks run in a fixed order and the first match wins, so a blocked text type becomes a
     * HintCell even when it is also a vibration or an audio-chat message; returns null if the
     * table lookup finds nothing.
     */
    Class<?> resolveCellClass(ChatMessage message) {
        Class<?> cellClass;
        // isFlagged tolerates a null message, but the later checks call methods on it, so callers
        // must pass a non-null message.
        if (isFlagged(message)) {
            cellClass = HintCell.class;
        } else if (isVibrate(message)) {
            cellClass = findCellClassByType(message);
        } else if (message.getKind() == MessageType.AUDIO_CHAT) {
            cellClass = audioCellClass(message);
        } else {
            // buildKey only returns a key it has checked, except for the final bare kind name,
            // which is returned even when unregistered.
            String key = buildKey(message);
            // HashMap.get gives null when the fallback key is missing too, for example for a kind
            // that never got a typeKey entry.
            cellClass = cellClassMap.get(key);
        }
        return cellClass;
    }

    /**
     * A repeated key overwrites the earlier class, so among duplicate registrations the last call
     * in registerAll wins.
     */
    private void register(String key, Class<?> cellClass) {
        cellClassMap.put(key, cellClass);
    }

    // Tries ever less specific keys until one is registered; the plain type name is the last resort.
    private String buildKey(ChatMessage message) {
        // The first attempt is the most specific: kind, then content type, then predefined
        // category; for example MESSAGE_TO with PREDEFINED and POKE gives
        // "MESSAGE_TOPREDEFINEDPOKE", which maps to SendPokeCell.
        String key = message.getKind().name();
        // A null content type is simply left out, so the key can degrade to the bare kind name at
        // this step.
        if (message.getTextType() != null) {
            key += message.getTextType().name();
        }

        // UNKNOWN categories are excluded so that ordinary typed messages keep keys such as
        // "MESSAGE_TOIMAGE" instead of an unregistered "MESSAGE_TOIMAGEUNKNOWN".
        if (message.getMessageCategory() != null
                && message.getMessageCategory() != PredefinedContent.PredefinedType.UNKNOWN) {
            key += message.getMessageCategory().name();
        }

        // Each fallback runs only when every earlier key is missing from the table, so adding a
        // more specific registration changes which cell wins for existing messages.
        if (!hasKey(key)) {
            // With no attachment this key is just the kind name; for kinds that have a typeKey
            // entry this step then succeeds and the later fallbacks are never tried. For example,
            // a MESSAGE_FROM TEXT message has no "MESSAGE_FROMTEXT" entry and resolves here to
            // "MESSAGE_FROM", giving PersonalReceiveTextRow.
            key = message.getKind().name() + (message.getAttachment() != null ? message.getAttachment().name() : "");
            if (!hasKey(key)) {
                // The account manager's variant is appended through string concatenation, so
                // whatever value it returns becomes part of the key text.
                key = message.getKind().name() + (message.getAttachment() != null ? message.getAttachment().name() : "")
                        + AccountManager2.getInstance().getVariant();
                if (!hasKey(key)) {
                    // Tag-based key: kind name plus the tag's enum name, or the kind alone when
                    // the tag is null.
                    key = message.getKind().name() + (message.getTag() != null ? message.getTag().name() : "");
                    if (!hasKey(key)) {
                        // The tag alone without the kind; with a null tag this tries the empty
                        // string, which no register call in registerAll adds.
                        key = (message.getTag() != null ? message.getTag().name() : "");
                        if (!hasKey(key)) {
                            // Equals the first key whenever no category was appended, so it only
                            // adds a new attempt for messages that carried a non-UNKNOWN
                            // predefined category.
                            key = message.getKind().name() + (message.getTextType() != null ? message.getTextType().name() : "");
                            if (!hasKey(key)) {
                                // The bare kind is returned without a hasKey check, which is why
                                // resolveCellClass can receive a null class.
                                key = message.getKind().name();
                            }
                        }
                    }
                }
            }
        }
        // The returned key is always one of the strings built above and is never normalised, so
        // registration keys must use the same enum names exactly.
        return key;
    }

    /**
     * Handles only messages already judged to be vibrations, choosing by direction among the four
     * plain send and receive kinds.
     */
    private Class findCellClassByType(ChatMessage message) {
        Class cellClass;
        // Secured kinds, for example MESSAGE_SECURED_TO, have no case here and fall to the default
        // branch.
        switch (message.getKind()) {
            case MESSAGE_GROUP_TO:
                cellClass = GroupSendVibrationCell.class;
                break;
            case MESSAGE_TO:
                cellClass = PersonalSendVibrationCell.class;
                break;
            case MESSAGE_GROUP_FROM:
                cellClass = GroupReceiveVibrationCell.class;
                break;
            case MESSAGE_FROM:
                cellClass = PersonalReceiveVibrationCell.class;
                break;
            default:
                // The default branch uses the same key search as ordinary messages, so a secured
                // vibration resolves through its content type or bare kind and can be null.
                String key = buildKey(message);
                cellClass = cellClassMap.get(key);
                break;
        }
        return cellClass;
    }

    /**
     * The message is not inspected; every audio-chat message gets the same AudioCell.
     */
    private Class audioCellClass(ChatMessage message) {
        return AudioCell.class;
    }

    /**
     * Used by buildKey to decide whether to fall back; it checks only whether the key is present,
     * not the stored value.
     */
    private boolean hasKey(String key) {
        return cellClassMap.containsKey(key);
    }

    /**
     * Only these two vibrate types count; any other value, including null, sends the message down
     * the normal paths.
     */
    private boolean isVibrate(ChatMessage message) {
        VibrateType vibrateType = message.getVibrateType();
        return vibrateType == VibrateType.GROUP_OWNER_VIBRATE_MEMBERS
                || vibrateType == VibrateType.USER_VIBRATE_USER;
    }

    private boolean isFlagged(ChatMessage message) {
        // Because ?: binds looser than &&, a null message or null content type yields false and
        // AppUtils.shouldBlockFeature is asked only about a real content type; when it returns
        // true the message is shown as a HintCell.
        return message != null
                && message.getTextType() != null
                ? AppUtils.shouldBlockFeature(message.getTextType())
                : false;
    }

    /**
     * All keys come from typeKey, typeSubtypeKey or typeSubtypeExtraKey, so they have the same
     * shape as buildKey's most specific attempt: kind, then content type, then predefined
     * category.
     */
    private void registerAll() {
        // Received one-to-one messages: each content type has its own row, and the bare
        // MESSAGE_FROM key below catches anything unmatched.
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.STICKER), PersonalReceiveStickerRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.SOUND), PersonalReceiveSoundRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.IMAGE), PersonalReceiveImageRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.LOCATION), PersonalReceiveLocationRow.class);
        // POKE is registered only as a three-part key; a PREDEFINED message with a different
        // category has no specific entry and falls back to the bare kind.
        register(typeSubtypeExtraKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.PREDEFINED, PredefinedContent.PredefinedType.POKE), PersonalReceivePokeRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.PERSONAL_CARD), PersonalReceiveCardRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.GROUP_CARD), PersonalReceiveGroupInviteRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.VIDEO), PersonalReceiveVideoCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.GIF), PersonalReceiveGifRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.FILE), PersonalReceiveFileRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.AUDIO_FILE), PersonalReceiveAudioFileRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.GIVE_RED_PACKET), PersonalReceiveRedPacketRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.BOT_USER_CARD), PersonalReceiveBotCardRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.LINK), PersonalReceiveLinkRow.class);
        // WALLET_NOTIFY exists only for MESSAGE_FROM; a secured received wallet notice with no
        // attachment resolves to "MESSAGE_SECURED_FROM" and so to the text row.
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.WALLET_NOTIFY), PersonalReceiveWalletNotifyCell.class);

        // Bare kind key that makes PersonalReceiveTextRow the default for received one-to-one
        // messages with no more specific match.
        register(typeKey(MessageType.MESSAGE_FROM), PersonalReceiveTextRow.class);


        // Secured received messages reuse the plain received row classes, so both kinds look the
        // same for these content types.
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.STICKER), PersonalReceiveStickerRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.SOUND), PersonalReceiveSoundRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.IMAGE), PersonalReceiveImageRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.LOCATION), PersonalReceiveLocationRow.class);
        register(typeSubtypeExtraKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.PREDEFINED, PredefinedContent.PredefinedType.POKE), PersonalReceivePokeRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.PERSONAL_CARD), PersonalReceiveCardRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.GROUP_CARD), PersonalReceiveGroupInviteRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.VIDEO), PersonalReceiveVideoCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.GIF), PersonalReceiveGifRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.FILE), PersonalReceiveFileRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.AUDIO_FILE), PersonalReceiveAudioFileRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.GIVE_RED_PACKET), PersonalReceiveRedPacketRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.BOT_USER_CARD), PersonalReceiveBotCardRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.LINK), PersonalReceiveLinkRow.class);

        register(typeKey(MessageType.MESSAGE_SECURED_FROM), PersonalReceiveTextRow.class);


        // This transfer entry is registered after the secured default; registration order does not
        // matter here because the keys differ.
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.TRANSFER_CREATE), PersonalReceiveTransferCreateRow.class);

        //群组接收 to me
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.STICKER), GroupReceiveStickerCell.class);
        // Group received messages use group cell classes. GROUP_CARD maps to GroupInviteCell, and
        // AUDIO_FILE maps to GroupReceiveAudioCell rather than to a separate audio-file cell.
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.SOUND), GroupReceiveSoundCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.IMAGE), GroupReceiveImageCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.LOCATION), GroupReceiveLocationCell.class);
        register(typeSubtypeExtraKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.PREDEFINED, PredefinedContent.PredefinedType.POKE), GroupReceivePokeCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.PERSONAL_CARD), GroupReceiveCardCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.GROUP_CARD), GroupInviteCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.VIDEO), GroupReceiveVideoCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.GIF), GroupReceiveGifCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.FILE), GroupReceiveFileCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.AUDIO_FILE), GroupReceiveAudioCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.GIVE_RED_PACKET), GroupReceiveRedPacketCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.BOT_USER_CARD), GroupReceiveBotCardCell.class);

        // Bare group-received key, so unmatched group content, TEXT included, renders as
        // GroupReceiveTextCell.
        register(typeKey(MessageType.MESSAGE_GROUP_FROM), GroupReceiveTextCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.LINK), GroupReceiveLinkCell.class);

        // Tip kinds have only a bare key, so their content type is ignored and they always end up
        // as a HintCell.
        register(typeKey(MessageType.MESSAGE_GROUP_TIPS), HintCell.class);

        register(typeKey(MessageType.MESSAGE_TIPS), HintCell.class);


        // Sent one-to-one messages. TEXT and UNKNOWN are registered explicitly and map to the same
        // SendTextCell as the bare kind.
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.VIDEO), PersonalSendVideoCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.TEXT), SendTextCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.IMAGE), SendImageCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.LOCATION), SendLocationCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.SOUND), SendSoundCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.STICKER), SendStickerCell.class);
        register(typeSubtypeExtraKey(MessageType.MESSAGE_TO, MessageContent.ContentType.PREDEFINED, PredefinedContent.PredefinedType.POKE), SendPokeCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.PERSONAL_CARD), SendCardCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.GROUP_CARD), PrivateToGroupInviteCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.FILE), SendFileCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.AUDIO_FILE), SendAudioFileCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.GIF), SendGifCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.GIVE_RED_PACKET), SendRedPacketCell.class);
        // UNKNOWN content still resolves through the specific key, since buildKey does not drop an
        // UNKNOWN content type, only an UNKNOWN category.
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.UNKNOWN), SendTextCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.BOT_USER_CARD), PersonalSendBotCard.class);
        // Default for sent one-to-one messages whose content type has no entry of its own.
        register(typeKey(MessageType.MESSAGE_TO), SendTextCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.LINK), SendLinkCell.class);

        // Secured sent messages use their own classes for video, image, sound and GIF, and share
        // the plain send classes for the rest.
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.VIDEO), SecuredSendVideoCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.IMAGE), SecuredSendImageCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.SOUND), SecuredSendSoundCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.TEXT), SendTextCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.LOCATION), SendLocationCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.STICKER), SendStickerCell.class);
        register(typeSubtypeExtraKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.PREDEFINED, PredefinedContent.PredefinedType.POKE), SendPokeCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.PERSONAL_CARD), SendCardCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.GROUP_CARD), PrivateToGroupInviteCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.FILE), SendFileCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.AUDIO_FILE), SendAudioFileCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.GIF), SecuredSendGifCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.UNKNOWN), SendTextCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.GIVE_RED_PACKET), SendRedPacketCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.BOT_USER_CARD), PersonalSendBotCard.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.LINK), SendLinkCell.class);

        // Default for secured sent messages, matching the plain MESSAGE_TO default.
        register(typeKey(MessageType.MESSAGE_SECURED_TO), SendTextCell.class);

        // Secured sent transfers share SendTransferCreateCell with plain sent transfers.
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.TRANSFER_CREATE), SendTransferCreateCell.class);

        // Structural rows such as date separators and the stranger prompt are keyed by kind alone
        // and ignore any content type.
        register(typeKey(MessageType.ADD_STRANGER), AddStrangerRow.class);
        register(typeKey(MessageType.DATE), DateCell.class);
        register(typeKey(MessageType.MESSAGE_INVITE_UNREGISTER_USER), InviteUnregisterCell.class);
        register(typeKey(MessageType.BOT_WELCOME), BotWelcomeRow.class);

        // Group sent messages; TEXT, UNKNOWN and the bare kind all map to GroupSendTextCell.
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.VIDEO), GroupSendVideoCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.TEXT), GroupSendTextCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.IMAGE), GroupSendImageCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.LOCATION), GroupSendLocationCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.SOUND), GroupSendSoundCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.STICKER), GroupSendStickerCell.class);
        register(typeSubtypeExtraKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.PREDEFINED, PredefinedContent.PredefinedType.POKE), GroupSendPokeCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.PERSONAL_CARD), GroupSendCardCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.GROUP_CARD), GroupChatInviteCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.UNKNOWN), GroupSendTextCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.FILE), GroupSendFileCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.AUDIO_FILE), GroupSendAudioFileCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.GIF), GroupSendGifCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.GIVE_RED_PACKET), GroupSendRedPacketCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.BOT_USER_CARD), GroupSendBotCard.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.LINK), GroupSendLinkCell.class);
        register(typeKey(MessageType.MESSAGE_GROUP_TO), GroupSendTextCell.class);

        // The unread divider row is chosen purely by its kind.
        register(typeKey(MessageType.MESSAGE_UNREAD), UnreadLineCell.class);

        // Transfers are registered only for the one-to-one kinds; a group transfer message has no
        // specific key and falls back to the group text cells.
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.TRANSFER_CREATE), SendTransferCreateCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.TRANSFER_CREATE), PersonalReceiveTransferCreateRow.class);

        // RED_PACKET and GIVE_RED_PACKET are separate content types with separate cell classes, so
        // each key must be kept in step with its own class.
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.RED_PACKET), SendRedPacketNewCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.RED_PACKET), GroupSendRedPacketNewCell.class);


        // Received RED_PACKET entries exist for plain and group kinds only; a secured received
        // RED_PACKET falls back to the secured text row.
        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.RED_PACKET), PersonalReceiveRedPacketNewRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.RED_PACKET), GroupReceiveRedPacketNewCell.class);


        // Inner-game sharing is registered for send and receive in plain, group and secured
        // one-to-one chats.
        register(typeSubtypeKey(MessageType.MESSAGE_TO, MessageContent.ContentType.SHARE_INNER_GAME), SendShareInnerGameCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_TO, MessageContent.ContentType.SHARE_INNER_GAME), GroupSendInnerGameCell.class);

        register(typeSubtypeKey(MessageType.MESSAGE_FROM, MessageContent.ContentType.SHARE_INNER_GAME), PersonalReceiveInnerGameRow.class);
        register(typeSubtypeKey(MessageType.MESSAGE_GROUP_FROM, MessageContent.ContentType.SHARE_INNER_GAME), GroupReceiveInnerGameCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_TO, MessageContent.ContentType.SHARE_INNER_GAME), SendShareInnerGameCell.class);
        register(typeSubtypeKey(MessageType.MESSAGE_SECURED_FROM, MessageContent.ContentType.SHARE_INNER_GAME), PersonalReceiveInnerGameRow.class);
    }

    /**
     * Kind-only key, the same string buildKey ends on as its last fallback.
     */
    private String typeKey(MessageType type) {
        return type.name();
    }

    /**
     * Two-part key, the same as buildKey's first attempt when the category is null or UNKNOWN; for
     * example MESSAGE_GROUP_TO with LINK gives "MESSAGE_GROUP_TOLINK".
     */
    private String typeSubtypeKey(MessageType type, MessageContent.ContentType contentType) {
        return type.name() + contentType.name();
    }

    /**
     * Three-part key, the same as buildKey's first attempt when a known predefined category is
     * present; for example MESSAGE_FROM, PREDEFINED and POKE give "MESSAGE_FROMPREDEFINEDPOKE".
     */
    private String typeSubtypeExtraKey(MessageType type, MessageContent.ContentType contentType, PredefinedContent.PredefinedType predefinedType) {
        return type.name() + contentType.name() + predefinedType.name();
    }

}
