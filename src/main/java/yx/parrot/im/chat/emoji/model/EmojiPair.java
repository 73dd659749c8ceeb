/*
 * Pairs a name with a Dimension; both are set in the constructor and only read afterwards through
 * getters.
 */
package yx.parrot.im.chat.emoji.model;

import com.app.core.base.common.model.media.Dimension;

public final class EmojiPair {

    private String name;
    private Dimension value;

    public EmojiPair(String name, Dimension value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Dimension getValue() {
        return value;
    }

}
