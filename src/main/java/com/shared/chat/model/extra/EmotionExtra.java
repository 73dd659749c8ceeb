package com.shared.chat.model.extra;

/**
 * EmotionExtra.
 */
public class EmotionExtra {
    private Object botRequestId;
    private Object botRequestQuery;
    private Object query;

    public EmotionExtra(Object botRequestId, String a1, Object botRequestQuery, Object query, Object a4) {
        this.botRequestId = botRequestId;
        this.botRequestQuery = botRequestQuery;
        this.query = query;
    }

    public Object getId() {
        return null;
    }

    public CharSequence getNickName() {
        return null;
    }

    public long getUserId() {
        return 0;
    }

    public boolean isHidden() {
        return false;
    }
}
