package com.chat.message.model.text.entity;

/**
 * Plain text with no further meaning; it holds nothing, so one instance serves every range.
 */
public final class PlainEntity implements TextEntity {

    private static final PlainEntity INSTANCE = new PlainEntity();

    private PlainEntity() {
    }

    public static PlainEntity getInstance() {
        return INSTANCE;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAIN;
    }
}
