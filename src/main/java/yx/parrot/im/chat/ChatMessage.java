/*
 * Carries one chat row's state for display: a mutable record whose fields callers fill and read
 * through getters and setters. Many of these are aliases over the same storage, so writing through
 * one name changes what several others return. Some accessors derive values instead of returning
 * fields: the row type decides the group and direction checks, getCursor falls back to the send
 * time, and setTextType and setMessageCategory keep the content type and predefined category
 * consistent. Several Optional setters turn null into absent, and two String setters turn empty
 * text into absent. buildTextView renders the text into one static EditText that every instance
 * reuses, so each call overwrites the view an earlier call returned.
 */
package yx.parrot.im.chat;

import static com.google.common.base.Optional.absent;
import static com.google.common.base.Optional.fromNullable;
import static com.google.common.base.Optional.of;
import static com.google.common.base.Strings.emptyToNull;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.MimeTypeMap;

import com.amap.api.maps.model.LatLng;
import com.zenlavio.Reading;
import com.app.core.base.common.model.media.Dimension;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.lanvevo.facade.model.settings.contact.ContactItem;
import com.chat.client.model.user.Contact.ContactType;
import com.shared.chat.model.extra.EmotionExtra;
import com.app.chat.message.model.content.GameInfo;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.LocationContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.PredefinedContent;
import com.app.chat.message.model.content.types.StickerContent;
import com.app.chat.message.model.content.types.TextContent;
import com.d.a.l.b.c.a.card.GroupCard;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.g.RedPacketType;
import com.core.data.chat.type.ChatType;
import com.lanvevo.facade.protocol.message.content.attachment.link.LinkEntity;
import com.core.api.model.user.MentionedUser;
import com.core.api.model.user.MentionUser;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.sdk.proto.bot.api.command.result.model.item.chat.ChatListItem;
import yx.parrot.im.mainview.ShanliaoApplication;
import parrot.im.utils.EmojiUtils;
import parrot.im.utils.ImageSizes;
import parrot.im.utils.MediaViewUtils;

/**
 * Packages chat message for display part
 */
public final class ChatMessage {

    /**
     * One EditText for the whole process, created on the first buildTextView call from the
     * application's shared context and reused by every ChatMessage; each call clears and refills
     * it, so a view returned earlier shows whatever the latest call wrote.
     */
    private static EditText sharedEditText;

    /**
     * The typed content; hasReference, getReply and getGroupMembers test its runtime class, and
     * setRichContent writes it together with richContent.
     */
    private MessageContent content;
    private MessageTag tag;
    private int index;
    private boolean pinned;
    private Reading sendCallback;
    private String senderName;
    private String receiverName;
    private String sessionName;
    private String senderNick;
    private long sendTime;
    private ContactSource source;
    private String filePath;
    private String thumbPath;
    private long duration;
    private SystemMessageType attachment;
    /**
     * Holds the VibrateType behind getVibrateType and setVibrateType; the row kind is the type
     * field, not this one.
     */
    private VibrateType messageType;
    /**
     * Written by setSendState and setState; it is separate from sendResult and from status.
     */
    private int sendState;
    /**
     * isUnread returns it and isRead its negation; it defaults to false, so a new message counts
     * as read.
     */
    private boolean unreadFlag;
    /**
     * Shared by getPayload and getRedPacketType; setRedPacketType writes it through setPayload.
     */
    private RedPacketType payload;
    /**
     * Preferred by getClientMessageId; clientId is the fallback while this is empty.
     */
    private String clientMsgId;
    private long serverTime;
    private long lastTime;
    private String rawText;
    private String displayText;
    /** The links found in a text message, for the chat's link list. */
    private List<LinkEntity> attachments;
    private List<ChatListItem> messageList;
    private EmotionExtra downloader;
    private String remoteUrl;
    private boolean hidden;
    /**
     * Has no initializer, so it starts null: getTip may return null, while getAddressInfo and
     * getAddress turn null into absent.
     */
    private Optional<LocationContent.Address> tip;
    private GameInfo bizType;
    private String thumbUrl;
    private String coverUrl;
    private String audioUrl;
    private String videoUrl;
    private String fileName;
    private String defaultText;
    private boolean starred;
    private String draftText;
    private String forwardFrom;
    private long expireTime;
    private List<ContactItem> reactions;
    private boolean deleted;
    private String groupId;
    private boolean recalled;
    /**
     * Starts null; getGroupMembers falls back to it for content that is not a GroupCard.
     */
    private ImmutableList<GroupCard.GroupMember> mentions;
    /**
     * Written only through setRichContent with a sticker, which also makes the sticker the
     * content; setContent and setMessageContent leave it unchanged.
     */
    private StickerContent richContent;
    private File cacheFile;
    private String sourceId;
    private String textContent;
    private String avatarUrl;
    /**
     * Starts null rather than absent, so getPriority can return null until a setter runs;
     * isHighPriority checks for that before reading it.
     */
    private Optional<Integer> priority;
    private String extraJson;
    private String nickRemark;
    private String userNote;
    /**
     * The message text; buildTextView copies plainText into this field when it is empty, so
     * reading it after a build can give the plain text.
     */
    private String text;
    private String subText;
    private String channel;
    private String appId;
    private LatLng location;
    /**
     * Written by setSendResult and by the setStatus(MessageStatus) overload.
     */
    private MessageConstants.MessageStatus sendResult;
    private String conversationId;
    private String mediaId;
    private int version;
    private String plainText;
    private String uuid;
    private String messageId;
    private long seq;
    /**
     * The upload state, read by getSourceKind, getAttachmentState and getUploadState; null means
     * no upload is tracked, which isAttachmentReady counts as ready.
     */
    private UploadState sourceKind;
    /**
     * The row kind; every direction and group check compares against it, and UNKNOWN matches none
     * of them, so a new message is neither outgoing nor in a group.
     */
    private MessageType type = MessageType.UNKNOWN;
    private LoadMoreType loadMoreType = LoadMoreType.DEFAULT;
    /**
     * Starts null; setTextType and setMessageCategory keep it in step with messageCategory, so a
     * category other than UNKNOWN implies PREDEFINED.
     */
    private MessageContent.ContentType textType = null;
    private PredefinedContent.PredefinedType messageCategory = PredefinedContent.PredefinedType.UNKNOWN;
    private int position = -1;
    /**
     * Defaults to -1, so setArchived's exception for mentioned messages needs a positive ttl to be
     * set first.
     */
    private long ttl = -1L;
    private boolean mentioned = false;
    private boolean autoDownload = true;
    private boolean archived = false;
    private boolean forwarded = false;
    /**
     * Also returned by getSoundSeconds and getRecordSeconds, so those read -1 until setRank runs.
     */
    private int rank = -1;
    private long startTime = -1L;
    private long endTime = -1L;
    /**
     * Starts absent, but setQuote(Optional) stores its argument unchecked; getQuoteOrDefault calls
     * or on it, so it must not be set to null.
     */
    private Optional<Dimension> quote = absent();
    private Optional<Long> readTime = absent();
    private Optional<MessageConstants.ReferenceType> reference = absent();
    private String extraTag = "";
    private Optional<String> quotedText = absent();
    private boolean extraFlag = false;
    private Optional<Long> deadline = absent();
    private Optional<Integer> badge = absent();
    /**
     * Starts as an empty list; setParticipants stores its argument as given, null included.
     */
    private List<MentionUser> participants = new ArrayList<>();
    private ChatType chatType = ChatType.UNKNOWN;
    private Optional<String> caption = absent();
    private Optional<String> summary = absent();
    private Optional<Long> timestamp = absent();
    private ChatType status = ChatType.UNKNOWN;
    private ContactType syncState = ContactType.UNKNOWN;
    private boolean selected = false;
    private boolean visible = false;
    /**
     * Fallback id for getClientMessageId while clientMsgId is empty; the no-argument constructor
     * leaves it null.
     */
    private String clientId;

    public ChatMessage() {

    }

    /**
     * The id given here is what getClientMessageId returns while no clientMsgId is set.
     */
    public ChatMessage(String clientId) {
        this.clientId = clientId;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getRawText() {
        return rawText;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public RedPacketType getPayload() {
        return payload;
    }

    public ChatMessage setPayload(RedPacketType payload) {
        this.payload = payload;
        return this;
    }

    public String getUserNote() {
        return userNote;
    }

    public ChatMessage setUserNote(String userNote) {
        this.userNote = userNote;
        return this;
    }

    public String getNickRemark() {
        return nickRemark;
    }

    public ChatMessage setNickRemark(String nickRemark) {
        this.nickRemark = nickRemark;
        return this;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public ChatMessage setExtraJson(String extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    public Optional<String> getCaption() {
        return caption;
    }

    /**
     * Stores the Optional as given, so unlike the String overload below, a present empty string
     * stays present.
     */
    public ChatMessage setCaption(Optional<String> caption) {
        this.caption = caption;
        return this;
    }

    public ChatMessage setCaption(String caption) {
        // emptyToNull then fromNullable maps both null and an empty string to absent; "hi" gives
        // Optional.of("hi").
        this.caption = fromNullable(emptyToNull(caption));
        return this;
    }

    public List<MentionUser> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MentionUser> participants) {
        this.participants = participants;
    }

    public int getPosition() {
        return position;
    }

    public ChatMessage setPosition(int position) {
        this.position = position;
        return this;
    }

    public String getConversationId() {
        return conversationId;
    }

    public ChatMessage setConversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    public int getRank() {
        return rank;
    }

    public ChatMessage setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public long getSendTime() {
        return sendTime;
    }

    public ChatMessage setSendTime(long sendTime) {
        this.sendTime = sendTime;
        return this;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public ContactSource getSource() {
        return source;
    }

    public void setSource(ContactSource source) {
        this.source = source;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Builds with the trailing spacer; the result is the shared view that buildTextView describes.
     */
    public TextView getTextView() {
        return buildTextView(true);
    }

    /**
     * Renders text into the shared EditText and returns it, or returns null when
     * StringUtils.isEmpty holds for both text and plainText. The view is the static
     * sharedEditText, not a new one: the next call on any message replaces its contents, so read
     * or copy the result before building another. When text is empty, plainText is copied into the
     * text field itself, so getText changes as a side effect. With append set, the trailing space
     * is covered by an invisible drawable of reserved width and a second space follows.
     */
    public TextView buildTextView(boolean append) {

        TextView tv = null;
        if (!(StringUtils.isEmpty(text) && StringUtils.isEmpty(plainText))) {

            // Created lazily from the application's shared context; later calls clear the old text
            // before setting the new one.
            if (sharedEditText == null) {
                sharedEditText = new EditText(ShanliaoApplication.getSharedContext());
            } else {
                sharedEditText.setText("");
            }

            // Writes the field, not a local, so from here on getText returns the plain text.
            if (StringUtils.isEmpty(text)) {
                text = plainText;
            }

            // The appended space is the one character at index text.length() that the spacer span
            // covers below.
            sharedEditText.setText(text + " ", TextView.BufferType.SPANNABLE);
            EmojiUtils.refreshEditTextSpans(sharedEditText, false);

            tv = sharedEditText;
            if (append) {
                // Invisible spacer that reserves room after the text
                Drawable dr = new Drawable() {
                    @Override
                    public void draw(Canvas canvas) {
                    }

                    @Override
                    public void setAlpha(int alpha) {
                    }

                    @Override
                    public void setColorFilter(ColorFilter cf) {
                    }

                    @Override
                    public int getOpacity() {
                        return 0;
                    }
                };
                // Received rows, single or group, reserve 40dp; every other kind, sent rows and
                // UNKNOWN included, reserves 65dp.
                int width;
                if (getType() == MessageType.MESSAGE_FROM || getType() == MessageType.MESSAGE_GROUP_FROM) {
                    width = MediaViewUtils.dpToPx(40.0F);
                } else {
                    width = MediaViewUtils.dpToPx(65.0F);
                }

                // Short replies get 6dp more for each character below 8: an outgoing reply of "hi"
                // (length 2) reserves 65dp plus (8 - 2) * 6 = 36dp, and a text of 8 or more
                // characters adds nothing.
                if (text.length() < 8 && hasReference()) {
                    width += MediaViewUtils.dpToPx((float) ((8 - text.length()) * 6));
                }

                // Only the width shapes the layout; the height is 5 pixels and draw paints
                // nothing, so the reserved space stays blank.
                dr.setBounds(0, 0, width, 5);
                ImageSpan imageSpan = new ImageSpan(dr, DynamicDrawableSpan.ALIGN_BOTTOM);
                // Covers exactly the trailing space from the setText above, the range from
                // text.length() to text.length() + 1; EXCLUSIVE_EXCLUSIVE keeps text inserted at
                // either edge out of the span.
                tv.getEditableText().setSpan(imageSpan, text.length(), text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A second plain space after the spacer, so the view then holds the text, the
                // spacer character and one more space.
                tv.append(" ");
            }
        }

        return tv;
    }

    /**
     * Only TextContent can report a reference; any other content, null included, gives false
     * because instanceof fails on null.
     */
    private boolean hasReference() {
        if (content instanceof TextContent) {
            return ((TextContent) content).hasReference();
        } else {
            return false;
        }
    }

    /** The message this text replies to; absent for other content and for plain text. */
    public Optional<TextContent.QuotedMessage> getReply() {
        // hasReference guarantees the cast; fromNullable still covers a text that reports a
        // reference but returns null for it.
        return hasReference() ? Optional.fromNullable(((TextContent) content).getReference())
                : Optional.<TextContent.QuotedMessage>absent();
    }

    /** Same as {@link #getReply()}. */
    public Optional<TextContent.QuotedMessage> getReplyMessage() {
        return getReply();
    }

    public long getEndTime() {
        return endTime;
    }

    public ChatMessage setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public MessageType getType() {
        return type;
    }

    /**
     * Changing the type changes isGroupChat, isOutgoing, needsReadReceipt, isSentByMe and the
     * spacer width buildTextView picks.
     */
    public ChatMessage setType(MessageType type) {
        this.type = type;
        return this;
    }

    /** The row kind: received or sent, in which kind of chat, or a special row. */
    public MessageType getKind() {
        return type;
    }

    /**
     * setKind and setMessageType both write the same type field through setType.
     */
    public ChatMessage setKind(MessageType kind) {
        return setType(kind);
    }

    public MessageType getMessageType() {
        return type;
    }

    public ChatMessage setMessageType(MessageType kind) {
        return setType(kind);
    }

    public LoadMoreType getLoadMoreType() {
        return loadMoreType;
    }

    public void setLoadMoreType(LoadMoreType loadMoreType) {
        this.loadMoreType = loadMoreType;
    }

    public Optional<Integer> getPriority() {
        return priority;
    }

    /**
     * Stores the argument as given; setPriority(int) wraps its value, so any int, 0 included,
     * becomes present.
     */
    public ChatMessage setPriority(Optional<Integer> priority) {
        this.priority = priority;
        return this;
    }

    public ChatMessage setPriority(int priority) {
        this.priority = of(priority);
        return this;
    }

    public StickerContent getRichContent() {
        return richContent;
    }

    /**
     * Writes both fields, so getContent, getRichContent and getSticker return the same object
     * afterwards.
     */
    public void setRichContent(StickerContent richContent) {
        this.richContent = richContent;
        this.content = richContent;
    }

    /** A bot reply's content of any kind; a sticker is kept as the rich content too. */
    public void setRichContent(MessageContent content) {
        // Non-sticker content replaces content but leaves richContent as it was, so getRichContent
        // can still return an earlier sticker.
        if (content instanceof StickerContent) {
            setRichContent((StickerContent) content);
        } else {
            this.content = content;
        }
    }

    public String getSourceId() {
        return sourceId;
    }

    public ChatMessage setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public Optional<Long> getTimestamp() {
        return timestamp;
    }

    /**
     * setDisplayTime routes here; the Optional is stored as given, null included.
     */
    public ChatMessage setTimestamp(Optional<Long> timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ChatMessage setTimestamp(long timestamp) {
        this.timestamp = of(timestamp);
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public ChatMessage setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    /**
     * Does not return textContent directly: it passes textContent and defaultText to
     * AvatarUrlHelper.buildUrl and returns that result, while getTextContent gives the raw field.
     */
    public String getTextOrDefault() {
        return AvatarUrlHelper.buildUrl(textContent, defaultText);
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getSubText() {
        return this.subText;
    }

    public ChatMessage setSubText(String subText) {
        this.subText = subText;
        return this;
    }

    public Optional<Dimension> getQuote() {
        return quote;
    }

    public ChatMessage setQuote(Optional<Dimension> quote) {
        this.quote = quote;
        return this;
    }

    /**
     * A null dimension becomes absent, so getQuoteOrDefault then falls back to
     * ImageSizes.DEFAULT_SIZE.
     */
    public ChatMessage setQuote(Dimension quote) {
        this.quote = fromNullable(quote);
        return this;
    }

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public int getVersion() {
        return version;
    }

    public ChatMessage setVersion(int version) {
        this.version = version;
        return this;
    }

    public Dimension getQuoteOrDefault() {
        return quote.or(ImageSizes.DEFAULT_SIZE);
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public ImmutableList<GroupCard.GroupMember> getMentions() {
        return mentions;
    }

    public void setMentions(ImmutableList<GroupCard.GroupMember> mentions) {
        this.mentions = mentions;
    }

    public MessageContent getContent() {
        return this.content;
    }

    /**
     * Replaces content only; richContent is left as it was, unlike setRichContent with a sticker.
     */
    public ChatMessage setContent(MessageContent content) {
        this.content = content;
        return this;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Reading getSendCallback() {
        return sendCallback;
    }

    public ChatMessage setSendCallback(Reading sendCallback) {
        this.sendCallback = sendCallback;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public ChatMessage setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public Optional<MessageConstants.ReferenceType> getReference() {
        return reference;
    }

    public void setReference(Optional<MessageConstants.ReferenceType> reference) {
        this.reference = reference;
    }

    public Optional<Long> getReadTime() {
        return this.readTime;
    }

    public void setReadTime(Optional<Long> readTime) {
        this.readTime = readTime;
    }

    public String getChannel() {
        return channel;
    }

    public ChatMessage setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public PredefinedContent.PredefinedType getMessageCategory() {
        return this.messageCategory;
    }

    /**
     * A null category is stored as UNKNOWN, and the text type is forced to PREDEFINED in the same
     * call; a later setTextType with any other type resets the category to UNKNOWN.
     */
    public ChatMessage setMessageCategory(PredefinedContent.PredefinedType messageCategory) {
        this.messageCategory = (messageCategory != null) ? messageCategory : PredefinedContent.PredefinedType.UNKNOWN;
        this.textType = MessageContent.ContentType.PREDEFINED;
        return this;
    }

    public Optional<String> getQuotedText() {
        return quotedText;
    }

    public ChatMessage setQuotedText(Optional<String> quotedText) {
        this.quotedText = quotedText;
        return this;
    }

    public List<ContactItem> getReactions() {
        return reactions;
    }

    public void setReactions(List<ContactItem> reactions) {
        this.reactions = reactions;
    }

    public long getStartTime() {
        return startTime;
    }

    public ChatMessage setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public ChatType getStatus() {
        return status;
    }

    public ChatMessage setStatus(ChatType status) {
        this.status = status;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Unlike getMediaKey, getImageKey and getFileId, which return the raw mediaId, this returns
     * AvatarUrlHelper.buildUrl of mediaId and defaultText.
     */
    public String getMediaId() {
        return AvatarUrlHelper.buildUrl(mediaId, defaultText);
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public MessageTag getTag() {
        return tag;
    }

    public void setTag(MessageTag tag) {
        this.tag = tag;
    }

    public MessageConstants.MessageStatus getSendResult() {
        return sendResult;
    }

    public ChatMessage setSendResult(MessageConstants.MessageStatus sendResult) {
        this.sendResult = sendResult;
        return this;
    }

    public SystemMessageType getAttachment() {
        return attachment;
    }

    public ChatMessage setAttachment(SystemMessageType attachment) {
        this.attachment = attachment;
        return this;
    }

    public String getForwardFrom() {
        return forwardFrom;
    }

    public void setForwardFrom(String forwardFrom) {
        this.forwardFrom = forwardFrom;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Returns an empty string in place of any value StringUtils.isEmpty flags; buildTextView and
     * getInputText read the raw field instead.
     */
    public String getPlainText() {
        return StringUtils.isEmpty(plainText) ? "" : plainText;
    }

    public ChatMessage setPlainText(String plainText) {
        this.plainText = plainText;
        return this;
    }

    public long getTtl() {
        return ttl;
    }

    public ChatMessage setTtl(long ttl) {
        this.ttl = ttl;
        return this;
    }

    public Optional<String> getSummary() {
        return summary;
    }

    public ChatMessage setSummary(Optional<String> summary) {
        this.summary = summary;
        return this;
    }

    /**
     * Same mapping as setCaption(String): null and an empty string both become absent.
     */
    public ChatMessage setSummary(String summary) {
        this.summary = fromNullable(emptyToNull(summary));
        return this;
    }

    public MessageContent.ContentType getTextType() {
        return textType;
    }

    /**
     * Any type other than PREDEFINED, null included, resets messageCategory to UNKNOWN; PREDEFINED
     * keeps the current category.
     */
    public ChatMessage setTextType(MessageContent.ContentType textType) {
        this.textType = textType;
        if (textType != MessageContent.ContentType.PREDEFINED) {
            this.messageCategory = PredefinedContent.PredefinedType.UNKNOWN;
        }
        return this;
    }

    /** The content type, as the screens name it. */
    public MessageContent.ContentType getContentType() {
        return getTextType();
    }

    /**
     * setContentType and setMessageCategory(ContentType) both route through setTextType, so they
     * reset the category in the same way.
     */
    public ChatMessage setContentType(MessageContent.ContentType contentType) {
        return setTextType(contentType);
    }

    /** The screens also name the content type the message's category. */
    public ChatMessage setMessageCategory(MessageContent.ContentType contentType) {
        return setTextType(contentType);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public File getCacheFile() {
        return this.cacheFile;
    }

    public ChatMessage setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
        return this;
    }

    public UploadState getSourceKind() {
        return sourceKind;
    }

    public ChatMessage setSourceKind(UploadState sourceKind) {
        this.sourceKind = sourceKind;
        return this;
    }

    public long getSeq() {
        return seq;
    }

    public ChatMessage setSeq(long seq) {
        this.seq = seq;
        return this;
    }

    /** The sender's user id, kept as seq. */
    public long getSenderId() {
        return getSeq();
    }

    /**
     * Writes seq, so setSeq and setSenderId overwrite each other, and isAnonymous reads the same
     * value.
     */
    public ChatMessage setSenderId(long senderId) {
        return setSeq(senderId);
    }

    public String getClientId() {
        return clientId;
    }

    public ChatMessage setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public VibrateType getVibrateType() {
        return this.messageType;
    }

    public ChatMessage setVibrateType(VibrateType messageType) {
        this.messageType = messageType;
        return this;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public Optional<Integer> getBadge() {
        return badge;
    }

    public void setBadge(Optional<Integer> badge) {
        this.badge = badge;
    }

    public void setBadge(int badge) {
        this.badge = of(badge);
    }

    public Optional<Long> getDeadline() {
        return deadline;
    }

    public void setDeadline(Optional<Long> deadline) {
        this.deadline = deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = of(deadline);
    }

    public String getAppId() {
        return this.appId;
    }

    public ChatMessage setAppId(String appId) {
        this.appId = appId;
        return this;
    }


    public boolean isPinned() {
        return pinned;
    }

    /**
     * True only for the three group kinds, group tips included; MESSAGE_GROUP_TO is both a group
     * kind and outgoing.
     */
    public boolean isGroupChat() {
        return getType() == MessageType.MESSAGE_GROUP_TO || getType() == MessageType.MESSAGE_GROUP_FROM
                || getType() == MessageType.MESSAGE_GROUP_TIPS;
    }

    /**
     * The three sent kinds, secured included; received kinds, tips and UNKNOWN are not outgoing.
     * needsReadReceipt is its negation and isSentByMe equals it.
     */
    public boolean isOutgoing() {
        return getType() == MessageType.MESSAGE_GROUP_TO || getType() == MessageType.MESSAGE_TO
                || getType() == MessageType.MESSAGE_SECURED_TO;
    }

    public boolean isUnread() {
        return unreadFlag;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isForwarded() {
        return forwarded;
    }

    public void setForwarded(boolean forwarded) {
        this.forwarded = forwarded;
    }

    public boolean isArchived() {
        return archived;
    }

    // A mentioned message with a positive ttl is never archived
    public void setArchived(boolean archived) {
        // Reads mentioned and ttl at call time and is not re-run when they change later: with
        // mentioned true and ttl 30, setArchived(true) stores false; with the default ttl of -1 it
        // stores true.
        this.archived = archived && isMentioned() && getTtl() > 0L ? false : archived;
    }

    public boolean isRecalled() {
        return recalled;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public boolean isMentioned() {
        return mentioned;
    }

    public void setMentioned(boolean mentioned) {
        this.mentioned = mentioned;
    }

    public boolean isStarred() {
        return starred;
    }

    /**
     * Changes what buildTextView renders on its next call; a view built earlier is not refreshed
     * by this.
     */
    public void setText(String text) {
        this.text = text;
    }

    public ChatMessage setPinned(boolean pinned) {
        this.pinned = pinned;
        return this;
    }

    public void setUnread(boolean unread) {
        this.unreadFlag = unread;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public List<LinkEntity> getAttachments() {
        return attachments;
    }

    /** Keeps the link entries of the list; other entries are not links and are dropped. */
    public void setAttachments(List<?> attachments) {
        // Null clears the list; an empty list, or one with no links, leaves an empty list rather
        // than null.
        if (attachments == null) {
            this.attachments = null;
            return;
        }
        // A fresh list, so later changes to the caller's list do not reach this message.
        List<LinkEntity> links = new java.util.ArrayList<>();
        for (Object item : attachments) {
            if (item instanceof LinkEntity) {
                links.add((LinkEntity) item);
            }
        }
        this.attachments = links;
    }

    public EmotionExtra getDownloader() {
        return downloader;
    }

    public void setDownloader(EmotionExtra downloader) {
        this.downloader = downloader;
    }

    public GameInfo getBizType() {
        return bizType;
    }

    public void setBizType(GameInfo bizType) {
        this.bizType = bizType;
    }

    public ContactType getSyncState() {
        return syncState;
    }

    public void setSyncState(ContactType syncState) {
        this.syncState = syncState;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public List<ChatListItem> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<ChatListItem> messageList) {
        this.messageList = messageList;
    }


    public Optional<LocationContent.Address> getTip() {
        return tip;
    }

    public void setTip(Optional<LocationContent.Address> tip) {
        this.tip = tip;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public ChatMessage setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        return this;
    }


    // ---- state kept for the chat screens (cursor, room, self-destruct, cards, red packets, links)

    private long cursor = -1L;
    private long roomId;
    private long userId;
    private long targetUserId;
    private int destructTime;
    /**
     * Starts at -1, which isSelfDestructing reads as a countdown that has not started.
     */
    private int destructCountdown = -1;
    private boolean selfDestruct;
    private boolean showDate;
    private boolean secret;
    private boolean played;
    private boolean originalImage;
    private boolean consecutive;
    private boolean bubbleTail = true;
    private boolean shareCard;
    private Optional<String> botKey = absent();
    private Optional<Long> fileSize = absent();
    private String linkText;
    private long cardUserId;
    private String cardName;
    private String cardUserName;
    private String cardAvatarUrl;
    private long giverId;
    private String giverName;
    private String giverRemark;
    private String redPacketId;
    private String redPacketGreeting;
    private long collectorId;
    private String collectorName;
    private int groupMemberCount;
    private String fromName;
    private long fromId;

    /**
     * The position of the message in its conversation as the server orders it; before the server
     * assigned one, the send time.
     */
    public long getCursor() {
        // With the default -1 and a sendTime of 1000, this returns 1000; after setCursor(0) it
        // returns 0, since only negative values fall back.
        return cursor >= 0 ? cursor : sendTime;
    }

    /**
     * A negative value makes the message local again: isLocal turns true and getCursor falls back
     * to sendTime.
     */
    public ChatMessage setCursor(long cursor) {
        this.cursor = cursor;
        return this;
    }

    public long getRoomId() {
        return roomId;
    }

    public ChatMessage setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    /**
     * Sets both ids: setGroupId(42) stores "42" as groupId and 42 as roomId, while
     * setGroupId(String) leaves roomId alone.
     */
    public void setGroupId(long groupId) {
        setGroupId(String.valueOf(groupId));
        this.roomId = groupId;
    }

    public long getUserId() {
        return userId;
    }

    public ChatMessage setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    /** The name of the user the row stands for: its sender. */
    public ChatMessage setNickName(String nickName) {
        // Writes senderName; setNickname, with a lower-case n, writes senderNick instead.
        this.senderName = nickName;
        return this;
    }

    /** Where the user of an add-stranger row was met; sent along when the user is added. */
    private com.lanvevo.facade.protocol.core.model.common.contact.ContactSource.SourceType applySource;

    public ChatMessage setApplySource(com.lanvevo.facade.protocol.core.model.common.contact.ContactSource.SourceType applySource) {
        this.applySource = applySource;
        return this;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public ChatMessage setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
        return this;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    // media

    /** The server key of the attachment. */
    public String getMediaKey() {
        return mediaId;
    }

    /** Same as {@link #getMediaKey()}. */
    public String getImageKey() {
        return mediaId;
    }

    /** Same as {@link #getMediaKey()}. */
    public String getFileId() {
        return mediaId;
    }

    /** The local file of the attachment: the file path, or for images the picked path. */
    public String getImagePath() {
        // Falls back to channel only when StringUtils.isEmpty flags filePath; setImagePath writes
        // filePath, so once set it takes precedence.
        return !StringUtils.isEmpty(filePath) ? filePath : channel;
    }

    /** The remote address of the attachment. */
    public String getMediaUrl() {
        return remoteUrl;
    }

    /** Same as {@link #getMediaUrl()}. */
    public String getFileUrl() {
        return remoteUrl;
    }

    /** Same as {@link #getMediaUrl()}. */
    public String getImageUrl() {
        return remoteUrl;
    }

    public String getThumbnailPath() {
        return thumbPath;
    }

    /**
     * cacheFile wins over any path; otherwise the path from getImagePath becomes a File, and a
     * path that StringUtils.isEmpty flags gives null.
     */
    public File getLocalFile() {
        if (cacheFile != null) {
            return cacheFile;
        }
        String path = getImagePath();
        return StringUtils.isEmpty(path) ? null : new File(path);
    }

    public Optional<Long> getFileSize() {
        return fileSize;
    }

    public void setFileSize(long size) {
        // Zero and negative sizes become absent: setFileSize(0) leaves getFileSize absent, while
        // setFileSize(2048) stores 2048.
        this.fileSize = size > 0 ? of(size) : Optional.<Long>absent();
    }

    /** The length of a voice or video message in seconds. */
    public int getVoiceLength() {
        // Narrows the long with a plain cast; values beyond the int range wrap rather than clamp.
        return (int) duration;
    }

    public Optional<Integer> getTrackDuration() {
        // Absent for zero or negative durations; getAudioDuration computes the same from
        // getDuration.
        return duration > 0 ? of((int) duration) : Optional.<Integer>absent();
    }

    /** The upload configuration the image is sent under. */
    private String imageUploadConfig;

    public void setImageUploadConfig(String imageUploadConfig) {
        this.imageUploadConfig = imageUploadConfig;
    }

    public boolean isOriginalImage() {
        return originalImage;
    }

    public void setOriginal(boolean original) {
        this.originalImage = original;
    }

    /**
     * Returns the UploadState in sourceKind, while setAttachmentState(int) writes uploadStage, a
     * separate int field.
     */
    public UploadState getAttachmentState() {
        return sourceKind;
    }

    /**
     * Both lists start empty, and their setters replace null with a new empty list, so the getters
     * never return null.
     */
    private List<MentionedUser> mentionedUsers = new java.util.ArrayList<>();
    private List<MentionedUser> quotedUsers = new java.util.ArrayList<>();

    /** Users named with "@" in the message. */
    public List<MentionedUser> getMentionedUsers() {
        return mentionedUsers;
    }

    public void setMentionedUsers(List<MentionedUser> users) {
        this.mentionedUsers = users == null ? new java.util.ArrayList<MentionedUser>() : users;
    }

    /** Users whose messages the message replies to. */
    public List<MentionedUser> getQuotedUsers() {
        return quotedUsers;
    }

    public void setQuotedUsers(List<MentionedUser> users) {
        this.quotedUsers = users == null ? new java.util.ArrayList<MentionedUser>() : users;
    }

    public UploadState getUploadState() {
        return sourceKind;
    }

    public void setUploadState(UploadState state) {
        this.sourceKind = state;
    }

    /** No upload is running or failed: a received attachment, or an upload that finished. */
    public boolean isAttachmentReady() {
        // UPLOADING and FAILED both give false; only a null state or SUCCESS gives true.
        return sourceKind == null || sourceKind == UploadState.SUCCESS;
    }

    /**
     * One flag serves voice and video alike: setSoundPlayed, setVideoPlayed and isVideoViewed all
     * share played.
     */
    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void setSoundPlayed(boolean played) {
        setPlayed(played);
    }

    public void setVideoPlayed(boolean played) {
        setPlayed(played);
    }

    public boolean isVideoViewed() {
        return played;
    }

    // identity

    /** The id the sending client gave the message. */
    public String getClientMessageId() {
        // clientMsgId has priority; a message built with new ChatMessage("c1") and no clientMsgId
        // reports "c1".
        return !StringUtils.isEmpty(clientMsgId) ? clientMsgId : clientId;
    }

    public String getMessageUuid() {
        return uuid;
    }

    public void setMessageUuid(String uuid) {
        // The same uuid field as setUuid, getUuid and getMessageUuid.
        setUuid(uuid);
    }

    /**
     * Reads sendTime, the same field as getSendTime and getCreateTime; getCursor falls back to it
     * too, so setTime can move a local message's cursor.
     */
    public long getTime() {
        return sendTime;
    }

    public void setTime(long time) {
        this.sendTime = time;
    }

    public SystemMessageType getSystemMessageType() {
        return attachment;
    }

    public boolean isRead() {
        // The negation of the unread flag, so a message never marked unread counts as read.
        return !unreadFlag;
    }

    public boolean isHighPriority() {
        // The threshold is 10 inclusive: a priority of 10 gives true, 9 gives false, and a null or
        // absent priority gives false.
        return priority != null && priority.isPresent() && priority.get() >= 10;
    }

    /**
     * The overload decides the field: a MessageStatus goes to sendResult, a ChatType to status.
     */
    public void setStatus(MessageConstants.MessageStatus status) {
        setSendResult(status);
    }

    // self-destruct

    /** Seconds a read message stays before it destroys itself; 0 for a normal message. */
    public int getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(int seconds) {
        this.destructTime = seconds;
    }

    /** Seconds left until the message destroys itself; negative before the countdown started. */
    public int getDestructCountdown() {
        return destructCountdown;
    }

    public void setDestructCountdown(int seconds) {
        this.destructCountdown = seconds;
    }

    public boolean isSelfDestruct() {
        // Either the flag or a positive time is enough: setDestructTime(10) alone makes this true
        // even with selfDestruct false.
        return selfDestruct || destructTime > 0;
    }

    public void setSelfDestruct(boolean selfDestruct) {
        this.selfDestruct = selfDestruct;
    }

    public boolean isDestruct() {
        return isSelfDestruct();
    }

    /** The countdown is running. */
    public boolean isSelfDestructing() {
        // The countdown starts at -1, so a self-destruct message is not counting down until
        // setDestructCountdown gets 0 or more; a countdown of 0 still counts.
        return isSelfDestruct() && destructCountdown >= 0;
    }

    public boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    // layout

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /** The previous row is from the same sender, so this bubble has no avatar. */
    public boolean isConsecutive() {
        return consecutive;
    }

    public void setConsecutive(boolean consecutive) {
        this.consecutive = consecutive;
    }

    /** Same as {@link #isConsecutive()}. */
    public boolean isContinuation() {
        return consecutive;
    }

    /**
     * Starts true; it is the only flag in its block whose default is true.
     */
    public boolean hasBubbleTail() {
        return bubbleTail;
    }

    public void setBubbleTail(boolean bubbleTail) {
        this.bubbleTail = bubbleTail;
    }

    /**
     * The checked mark is stored in deleted, so checking a row makes isDeleted true and setDeleted
     * changes isChecked.
     */
    public boolean isChecked() {
        return isDeleted();
    }

    public void setChecked(boolean checked) {
        setDeleted(checked);
    }

    public void setLatLng(LatLng latLng) {
        setLocation(latLng);
    }

    public void setContactSource(ContactSource source) {
        setSource(source);
    }

    public void setSenderAvatar(String url) {
        setAvatarUrl(url);
    }

    // bots and text

    public Optional<String> getBotKey() {
        return botKey;
    }

    public void setBotKey(Optional<String> botKey) {
        // Null becomes absent, so getBotKey never returns null.
        this.botKey = botKey == null ? Optional.<String>absent() : botKey;
    }

    public String getTextContent() {
        return textContent;
    }

    /** The message text in the shared text view (see {@link #buildTextView}). */
    public TextView createTextView(boolean append) {
        return buildTextView(append);
    }

    /** Same as {@link #createTextView}. */
    public TextView parseContent(boolean append) {
        return buildTextView(append);
    }

    /** The message text in the shared text view, as {@code createTextView(false)}. */
    public TextView getParsedContent() {
        return buildTextView(false);
    }

    /** Same as {@link #createTextView}. */
    public TextView getLinkContent(boolean append) {
        return buildTextView(append);
    }

    public GameInfo getGameInfo() {
        return bizType;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.bizType = gameInfo;
    }

    /** The mini app a game or app card opens. */
    public GameInfo getLaunchApp() {
        return bizType;
    }

    public Optional<LocationContent.Address> getAddressInfo() {
        // Maps the null tip of a new message to absent; getTip returns the raw field.
        return tip == null ? Optional.<LocationContent.Address>absent() : tip;
    }

    // link previews: title, description, picture and address in the thumb, cover, video and audio urls, where ToShareLaunchActivity puts them

    public String getLinkTitle() {
        // So a link message's getThumbUrl returns its title, and setThumbUrl overwrites the title.
        return thumbUrl;
    }

    public void setLinkTitle(String linkTitle) {
        this.thumbUrl = linkTitle;
    }

    public String getLinkDescription() {
        return coverUrl;
    }

    public void setLinkDescription(String linkDescription) {
        this.coverUrl = linkDescription;
    }

    public String getLinkIconUrl() {
        return videoUrl;
    }

    public void setLinkIconUrl(String linkIconUrl) {
        this.videoUrl = linkIconUrl;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    /** The address a link message opens. */
    public String getLinkUrl() {
        return audioUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.audioUrl = linkUrl;
    }

    /** Same as {@link #getLinkIconUrl()}. */
    public String getLinkImageUrl() {
        return videoUrl;
    }

    /** Same as {@link #setLinkIconUrl}: the preview picture of a link message. */
    public void setLinkThumbnailUrl(String url) {
        setLinkIconUrl(url);
    }

    // cards

    public long getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public String getCardAvatar() {
        return cardAvatarUrl;
    }

    public void setCardAvatarUrl(String url) {
        this.cardAvatarUrl = url;
    }

    /** The phone of the shared user, which the card carries as its payload. */
    public void setCardPhoneNumber(Reading phoneNumber) {
        // Stored in sendCallback, so it replaces any send callback and getSendCallback returns it.
        this.sendCallback = phoneNumber;
    }

    public boolean isShareCard() {
        return shareCard;
    }

    public void setShareCard(boolean shareCard) {
        this.shareCard = shareCard;
    }

    /**
     * A group card's name and avatar: the thumb path (the card's "rn", beside the link's hash in the
     * file path) and the sender nick, where every card's reader and ShareGroupLinkToOthers put them.
     */
    public String getGroupName() {
        return thumbPath;
    }

    public String getGroupPortraitUrl() {
        return senderNick;
    }

    /** The members listed on a group card: the card's, or those a card being shared carries (mentions). */
    public List<com.d.a.l.b.c.a.card.GroupCard.GroupMember> getGroupMembers() {
        // For content other than a GroupCard, null included, this returns mentions, which is null
        // until setMentions runs.
        return content instanceof com.d.a.l.b.c.a.card.GroupCard
                ? ((com.d.a.l.b.c.a.card.GroupCard) content).getMembers() : mentions;
    }

    /** How many members the shared group has. */
    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setMemberCount(int count) {
        this.groupMemberCount = count;
    }

    // red packets

    public RedPacketType getRedPacketType() {
        return payload;
    }

    public void setRedPacketType(RedPacketType type) {
        // Writes payload, the field getPayload also returns.
        setPayload(type);
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getRedPacketGreeting() {
        return redPacketGreeting;
    }

    public void setRedPacketGreeting(String greeting) {
        this.redPacketGreeting = greeting;
    }

    public long getRedPacketGiverId() {
        return giverId;
    }

    /**
     * setGiverId and setRedPacketSenderId write giverId as well.
     */
    public void setRedPacketGiverId(long giverId) {
        this.giverId = giverId;
    }

    public void setGiverId(long giverId) {
        this.giverId = giverId;
    }

    public String getRedPacketGiverName() {
        return giverName;
    }

    /**
     * setGiverNickname and setRedPacketSenderName write the same giverName.
     */
    public void setRedPacketGiverName(String name) {
        this.giverName = name;
    }

    public void setGiverNickname(String name) {
        this.giverName = name;
    }

    public String getRedPacketGiverRemark() {
        return giverRemark;
    }

    public void setRedPacketGiverRemark(String remark) {
        this.giverRemark = remark;
    }

    public long getCollectorId() {
        return collectorId;
    }

    /**
     * setRedPacketReceiverId writes collectorId as well.
     */
    public void setCollectorId(long collectorId) {
        this.collectorId = collectorId;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    // Kept for the converters and screens that carry a message between the store, the network
    // and the list.

    private Optional<Dimension> dimension = absent();
    private Optional<Long> imageFileSize = absent();
    private Optional<MessageConstants.OriginInfo> forwardOrigin = absent();
    private Optional<MessageConstants.Attribute> attribute = absent();
    private Optional<com.kit.core.model.message.info.MessageInfo.SenderInfo> senderInfo = absent();
    private ImmutableList<com.app.chat.message.text.body.TextBody.Entity> tags = ImmutableList.of();
    private EmotionExtra botExtra;
    private ContactType senderType = ContactType.UNKNOWN;
    private String messageKey;
    private String sourceTag;
    private String extraData;
    private String seenState;
    private String statusInfo;
    private String replyTo;
    private String fileExtension;
    private String predefinedKey;
    private String sendCallbackText;
    private String inlineQuery;
    private String specifiedUserId;
    private String redPacketDisplayName;
    private String collectorNickname;
    private String giverGroupRemark;
    private String commandText;
    private com.core.im.model.bot.BotCommandInfo botCommandInfo;
    private com.app.chat.message.model.content.GameInfo imageMetadata;
    private long destroyTime;
    private long mediaDuration;
    private long localTime;
    private long sortTime;
    private int uploadStage;
    private int uploadPriority;
    private int playedDuration;
    private boolean burnAfterReading;
    private boolean encrypted;

    public Optional<Dimension> getDimension() {
        return dimension;
    }

    /** Sets the width of the image size, keeping its height. */
    public void setImageWidth(int width) {
        // A missing size counts as 0 by 0: on an absent size, setImageWidth(300) gives 300 by 0,
        // and a following setImageHeight(200) gives 300 by 200; either order ends the same.
        setDimension(Optional.of(new Dimension(width, dimension.isPresent() ? dimension.get().getHeight() : 0)));
    }

    /** Sets the height of the image size, keeping its width. */
    public void setImageHeight(int height) {
        setDimension(Optional.of(new Dimension(dimension.isPresent() ? dimension.get().getWidth() : 0, height)));
    }

    public void setDimension(Optional<Dimension> dimension) {
        this.dimension = dimension == null ? Optional.<Dimension>absent() : dimension;
    }

    public Optional<Long> getImageFileSize() {
        return imageFileSize;
    }

    public void setImageFileSize(Optional<Long> imageFileSize) {
        this.imageFileSize = imageFileSize == null ? Optional.<Long>absent() : imageFileSize;
    }

    public void setForwardOrigin(Optional<MessageConstants.OriginInfo> forwardOrigin) {
        this.forwardOrigin = forwardOrigin == null ? Optional.<MessageConstants.OriginInfo>absent() : forwardOrigin;
    }

    public Optional<MessageConstants.OriginInfo> getForwardOrigin() {
        return forwardOrigin;
    }

    /** Where a forwarded message came from, as the network messages carry it. */
    public String getForwardInfo() {
        return forwardFrom;
    }

    public Optional<MessageConstants.Attribute> getAttribute() {
        return attribute;
    }

    public void setAttribute(Optional<MessageConstants.Attribute> attribute) {
        this.attribute = attribute == null ? Optional.<MessageConstants.Attribute>absent() : attribute;
    }

    public Optional<com.kit.core.model.message.info.MessageInfo.SenderInfo> getSenderInfo() {
        return senderInfo;
    }

    public void setSenderInfo(Optional<com.kit.core.model.message.info.MessageInfo.SenderInfo> senderInfo) {
        this.senderInfo = senderInfo == null ? Optional.<com.kit.core.model.message.info.MessageInfo.SenderInfo>absent() : senderInfo;
    }

    public ImmutableList<com.app.chat.message.text.body.TextBody.Entity> getTags() {
        return tags;
    }

    public void setTags(ImmutableList<com.app.chat.message.text.body.TextBody.Entity> tags) {
        this.tags = tags == null ? ImmutableList.of() : tags;
    }

    /** The converters hand the message's content on under this name; the cells read it with getContent. */
    public void setMessageContent(MessageContent messageContent) {
        this.content = messageContent;
    }

    /** The sticker a sticker message shows: its rich content. */
    public StickerContent getSticker() {
        return getRichContent();
    }

    public EmotionExtra getBotExtra() {
        return botExtra;
    }

    public void setBotExtra(EmotionExtra botExtra) {
        this.botExtra = botExtra;
    }

    public ContactType getSenderType() {
        return senderType;
    }

    public void setSenderType(ContactType senderType) {
        this.senderType = senderType;
    }

    /** Same as {@link #setSenderType(ContactType)}. */
    public void setContactType(ContactType contactType) {
        setSenderType(contactType);
    }

    /** The token added to the attachment's address, the same as {@link #getDefaultText()}. */
    public String getUrlToken() {
        return defaultText;
    }

    /** The message's place in its chat, the same as {@link #setCursor(long)}. */
    public ChatMessage setSeqId(long seqId) {
        return setCursor(seqId);
    }

    public void setForwardFlag(boolean forwarded) {
        setForwarded(forwarded);
    }

    /** The picked local image, the same as {@link #getImagePath()}. */
    public String getLocalPicPath() {
        return getImagePath();
    }

    public void setImagePath(String path) {
        this.filePath = path;
    }

    public void setLocalFile(File file) {
        setCacheFile(file);
    }

    /** The file's address: sent from remoteUrl, and read by the file rows as the text content. */
    public void setFileUrl(String url) {
        setRemoteUrl(url);
        // textContent is overwritten too, so getTextContent and getTextOrDefault then work from
        // the address.
        this.textContent = url;
    }

    /**
     * setFileKey also writes mediaId; getMediaKey returns it raw, while getMediaId passes it
     * through AvatarUrlHelper.buildUrl.
     */
    public void setMediaKey(String key) {
        setMediaId(key);
    }

    public long getReceiverId() {
        return getTargetUserId();
    }

    /**
     * The receiver id and the target user id are one field, which setTargetId also writes.
     */
    public ChatMessage setReceiverId(long receiverId) {
        return setTargetUserId(receiverId);
    }

    public void setRedPacketSenderId(long senderId) {
        setRedPacketGiverId(senderId);
    }

    public void setRedPacketSenderName(String name) {
        setRedPacketGiverName(name);
    }

    public void setRedPacketReceiverId(long receiverId) {
        setCollectorId(receiverId);
    }

    public String getRedPacketDisplayName() {
        return redPacketDisplayName;
    }

    public void setRedPacketDisplayName(String name) {
        this.redPacketDisplayName = name;
    }

    public String getSpecifiedUserId() {
        return specifiedUserId;
    }

    public void setSpecifiedUserId(String userId) {
        this.specifiedUserId = userId;
    }

    public String getCollectorNickname() {
        return collectorNickname;
    }

    public void setCollectorNickname(String nickname) {
        this.collectorNickname = nickname;
    }

    public String getGiverGroupRemark() {
        return giverGroupRemark;
    }

    public void setGiverGroupRemark(String remark) {
        this.giverGroupRemark = remark;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getSeenState() {
        return seenState;
    }

    public void setSeenState(String seenState) {
        this.seenState = seenState;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    /** The MIME type of the attached file, from its extension; absent when the extension is unknown. */
    public Optional<String> getMimeType() {
        // The extension is lower-cased before the MimeTypeMap lookup, so "JPG" and "jpg" give the
        // same result; a null extension, or one MimeTypeMap does not know, gives absent. The
        // extension is passed without a dot, as getMimeTypeFromExtension expects.
        return fileExtension == null ? Optional.<String>absent()
                : fromNullable(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase()));
    }

    /** Same as {@link #getLinkIconUrl()}. */
    public String getLinkImage() {
        return videoUrl;
    }

    /**
     * Writes videoUrl, the same field as setLinkIconUrl and setLinkThumbnailUrl.
     */
    public void setLinkImage(String linkImage) {
        this.videoUrl = linkImage;
    }

    public String getPredefinedKey() {
        return predefinedKey;
    }

    public void setPredefinedKey(String predefinedKey) {
        this.predefinedKey = predefinedKey;
    }

    public String getSendCallbackText() {
        return sendCallbackText;
    }

    public void setSendCallbackText(String text) {
        this.sendCallbackText = text;
    }

    public String getInlineQuery() {
        return inlineQuery;
    }

    public void setInlineQuery(String inlineQuery) {
        this.inlineQuery = inlineQuery;
    }

    public String getCommandText() {
        return commandText;
    }

    public void setCommandText(String commandText) {
        this.commandText = commandText;
    }

    public com.core.im.model.bot.BotCommandInfo getBotCommandInfo() {
        return botCommandInfo;
    }

    public void setBotCommandInfo(com.core.im.model.bot.BotCommandInfo info) {
        this.botCommandInfo = info;
    }

    public com.app.chat.message.model.content.GameInfo getImageMetadata() {
        return imageMetadata;
    }

    public void setImageMetadata(com.app.chat.message.model.content.GameInfo metadata) {
        this.imageMetadata = metadata;
    }

    /** The picture of a sticker-like message as kept in the sticker list; null without a remote address. */
    public com.core.api.model.media.ImageInfo getImageInfo() {
        // Nothing is built without a remote address. With no dimension, width and height are 0,
        // and the type string is String.valueOf of the content type, which is "null" while no type
        // is set.
        if (remoteUrl == null) {
            return null;
        }
        Dimension size = dimension.orNull();
        return new com.core.api.model.media.ImageInfo(remoteUrl, String.valueOf(getContentType()),
                size == null ? 0 : size.getWidth(), size == null ? 0 : size.getHeight(), false);
    }

    /** The chat's id is its room: the group, or the secured room. */
    public long getChatId() {
        // roomId is also written by setRoomId, setChatId and setGroupId(long), so each of them
        // changes what this returns.
        return roomId;
    }

    public void setChatId(long chatId) {
        this.roomId = chatId;
    }

    public long getDestroyTime() {
        return destroyTime;
    }

    public void setDestroyTime(long destroyTime) {
        this.destroyTime = destroyTime;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(long duration) {
        this.mediaDuration = duration;
    }

    /** When this device stored the message. */
    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public int getUploadStage() {
        return uploadStage;
    }

    public void setUploadStage(int stage) {
        this.uploadStage = stage;
    }

    /** Same as {@link #setUploadStage(int)}: the stage of the attachment upload. */
    public void setAttachmentState(int stage) {
        // Writes uploadStage; it does not change the UploadState that getAttachmentState returns.
        setUploadStage(stage);
    }

    public int getUploadPriority() {
        return uploadPriority;
    }

    public void setUploadPriority(int priority) {
        this.uploadPriority = priority;
    }

    public int getPlayedDuration() {
        return playedDuration;
    }

    public void setPlayedDuration(int seconds) {
        this.playedDuration = seconds;
    }

    public void setOriginalImage(boolean original) {
        setOriginal(original);
    }

    public boolean isBurnAfterReading() {
        return burnAfterReading;
    }

    public void setBurnAfterReading(boolean burnAfterReading) {
        this.burnAfterReading = burnAfterReading;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /** Takes a stored message's flags: 10 marks it encrypted, as the converter writes them. */
    public void setFlags(int flags) {
        // Any value other than 10, 0 included, sets encrypted to false, overriding an earlier
        // setEncrypted(true).
        setEncrypted(flags == 10);
    }

    /** A received message is acknowledged to its sender once read; a sent one is not. */
    public boolean needsReadReceipt() {
        return !isOutgoing();
    }

    /**
     * Like the Optional block above, these start absent, and their setters turn null into absent.
     */
    private Optional<String> title = absent();
    private Optional<String> artist = absent();
    private Optional<MessageConstants.RemoteInfo> remoteInfo = absent();

    /** The title an audio file carries, when it has one. */
    public Optional<String> getTitle() {
        return title;
    }

    /** The name an audio file is shown and saved under: its title, when it has one. */
    public Optional<String> getDisplayName() {
        return title;
    }

    public void setTitle(Optional<String> title) {
        this.title = title == null ? Optional.<String>absent() : title;
    }

    /** The artist an audio file carries, when it has one. */
    public Optional<String> getArtist() {
        return artist;
    }

    public void setArtist(Optional<String> artist) {
        this.artist = artist == null ? Optional.<String>absent() : artist;
    }

    /** The account a shared message came from. */
    public Optional<MessageConstants.RemoteInfo> getRemoteInfo() {
        return remoteInfo;
    }

    public void setRemoteInfo(Optional<MessageConstants.RemoteInfo> remoteInfo) {
        this.remoteInfo = remoteInfo == null ? Optional.<MessageConstants.RemoteInfo>absent() : remoteInfo;
    }

    private String replyUuid;

    public String getReplyUuid() {
        return replyUuid;
    }

    public void setReplyUuid(String replyUuid) {
        this.replyUuid = replyUuid;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Writes sendState, not status or sendResult.
     */
    public void setState(int state) {
        setSendState(state);
    }

    public void setThumbnailPath(String path) {
        setThumbPath(path);
    }

    /** The text the user typed: {@link #getText()}, or the plain text while no text is set (as buildTextView reads them). */
    public String getInputText() {
        // Unlike buildTextView, this does not copy plainText into text, and it returns null when
        // both fields are null.
        return StringUtils.isEmpty(text) ? plainText : text;
    }

    public void setEmotionExtra(EmotionExtra extra) {
        setDownloader(extra);
    }

    public void setFileKey(String key) {
        setMediaId(key);
    }

    public long getCreateTime() {
        return getSendTime();
    }

    /** The voice file (its address once uploaded), kept as the conversation id. */
    public String getSoundPath() {
        return conversationId;
    }

    public String getVideoLocalPath() {
        return getFilePath();
    }

    /**
     * Absent for a null or empty file path, unlike getVideoLocalPath, which returns the raw field.
     */
    public Optional<String> getLocalPath() {
        return fromNullable(emptyToNull(getFilePath()));
    }

    public Optional<LocationContent.Address> getAddress() {
        return getAddressInfo();
    }

    public boolean isSentByMe() {
        return isOutgoing();
    }

    public Optional<Integer> getAudioDuration() {
        // The cast to int runs only after the positive check; getVideoDuration returns the same
        // value.
        return getDuration() > 0 ? Optional.of((int) getDuration()) : Optional.<Integer>absent();
    }

    public Optional<Integer> getVideoDuration() {
        return getAudioDuration();
    }

    public Optional<Long> getVideoSize() {
        return getFileSize();
    }

    public int getSoundSeconds() {
        // Reads rank, so it returns -1 until setRank runs; getRecordSeconds does the same.
        return rank;
    }

    public int getRecordSeconds() {
        return rank;
    }

    public ContactSource getContactSource() {
        return getSource();
    }

    public ChatMessage setNickname(String nickname) {
        setSenderNick(nickname);
        return this;
    }

    public long getFromUserId() {
        return getFromId();
    }

    public String getSenderAvatar() {
        return getAvatarUrl();
    }

    public ChatMessage setTargetId(long targetId) {
        return setTargetUserId(targetId);
    }

    public void setDisplayTime(Optional<Long> time) {
        setTimestamp(time);
    }

    /** The sender is not told: the message carries no sender id. */
    public boolean isAnonymous() {
        // seq starts at 0, so a new message counts as anonymous until setSeq or setSenderId gives
        // it a positive id.
        return getSenderId() <= 0;
    }

    public String getSenderRemark() {
        return getNickRemark();
    }

    public void updateSequence(long sequence) {
        setCursor(sequence);
    }

    /** Sent from this device and not yet known to the server. */
    public boolean isLocal() {
        // True on a new message, since cursor starts at -1; setCursor, setSeqId or updateSequence
        // with 0 or more makes it false.
        return cursor < 0;
    }

    /**
     * Upload progress with the numbers 1 to 3 that getValue and from use; from returns the first
     * state whose number matches, so the numbers must stay distinct.
     */
    public enum UploadState {
        UPLOADING(1),
        SUCCESS(2),
        FAILED(3);

        private int value;

        UploadState(int value) {
            this.value = value;
        }

        /**
         * A linear search over values(); an unknown number such as 0 gives null, which
         * isAttachmentReady treats as ready if it is stored.
         */
        public static UploadState from(int value) {
            for (UploadState state : values()) {
                if (state.getValue() == value) {
                    return state;
                }
            }
            return null;
        }

        public static UploadState from(String value) {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text; "2"
            // gives SUCCESS.
            return from(Integer.parseInt(value));
        }

        public int getValue() {
            return value;
        }

        /** The upload ended, well or not. */
        public boolean isDone() {
            // SUCCESS and FAILED both count as done; only UPLOADING does not.
            return this != UPLOADING;
        }
    }

    /**
     * The value held in source, written by setSource and setContactSource and read by getSource
     * and getContactSource.
     */
    public enum ContactSource {
        FRIENDS,
        CONTACT
    }

    /**
     * The value held in tag through setTag; a new message has no tag, so getTag returns null.
     */
    public enum MessageTag {
        UNREAD,
        SQUARE_FAVOURITE_TIPS
    }

}
