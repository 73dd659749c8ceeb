/*
 * Immutable vibration from a group owner to members that holds a flag, text and timestamp and
 * reports GROUP_OWNER_VIBRATE_MEMBERS as its vibrate type, which shouldVibrate treats as
 * vibrating.
 */
package com.d.a.l.b.c.a.vibration.content;

import com.d.a.l.b.c.a.type.VibrateType;
import com.google.common.base.Strings;

public final class GroupOwnerVibration extends BaseVibration implements TextVibration {

    private final String text;
    private final long timestamp;

    public GroupOwnerVibration(boolean flagged, String text, long timestamp) {
        super(flagged);
        this.text = text;
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public VibrateType getVibrateType() {
        return VibrateType.GROUP_OWNER_VIBRATE_MEMBERS;
    }

    /**
     * Null and empty text both count as having no text through Guava's Strings.isNullOrEmpty, so
     * "" gives false.
     */
    @Override
    public boolean hasText() {
        return !Strings.isNullOrEmpty(getText());
    }
}
