package com.shared.chat.model.extra;

/**
 * EmotionExtra.
 */
public class EmotionExtra {
    private Object userId;
    private String name;
    private Object text;
    private Object messageId;
    private Object messageType;

    public EmotionExtra(Object userId, String name, Object text, Object messageId, Object messageType) {
        this.userId = userId;
        this.name = name;
        this.text = text;
        this.messageId = messageId;
        this.messageType = messageType;
    }

    public Object get() {
        return null;
    }

    public Object getId() {
        return null;
    }

    public CharSequence getNickName() {
        return null;
    }

    public long getUserId() {
        return (long) userId;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isPresent() {
        return false;
    }
}
