/*
 * Bot-account card content built on a row-id entity. It stores the display name, avatar URL and
 * encoded id as given. It derives an optional decoded id from the encoded one through
 * AvatarUrlHelper.decode, and an empty encoded id and a null one both count as absent.
 */
package com.d.a.l.b.c.a.card;

import com.app.chat.message.model.content.types.MessageContent;
import com.chat.core.lib.data.entity.base.BaseEntity;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * 服务号个人名片
 */
public final class BotUserCard extends BaseEntity implements MessageContent {

    private final String encodedId;
    private final String avatarUrl;
    private final String displayName;

    public BotUserCard(long rowId,
                       String displayName,
                       String avatarUrl,
                       String encodedId) {
        super(rowId);
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.encodedId = encodedId;
    }

    /**
     * Returns absent for a null or empty encoded id, so decode never sees one. Otherwise it wraps
     * the decode result, which Optional.of rejects with an exception if it is null.
     */
    public Optional<String> getDecodedId() {
        Optional<String> encodedId = getEncodedId();
        return encodedId.isPresent()
                ? Optional.of(AvatarUrlHelper.decode(encodedId.get()))
                : Optional.absent();
    }

    public Optional<String> getEncodedId() {
        // emptyToNull turns "" into null, so "" and null both give absent.
        return Optional.fromNullable(Strings.emptyToNull(encodedId));
    }

    @Override
    public ContentType getType() {
        return ContentType.BOT_USER_CARD;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * 是否未知消息类型
     *
     * @return boolean
     */
    @Override
    public boolean isNull() {
        return false;
    }
}
