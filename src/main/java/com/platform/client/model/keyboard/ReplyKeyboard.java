package com.platform.client.model.keyboard;

import com.google.common.collect.ImmutableList;

/**
 * The keyboard a bot's message brings ("rpkbds"): rows of buttons ("kbds") and whether the
 * keyboard shrinks to fit them ("resize").
 */
public final class ReplyKeyboard {
    private final boolean resize;
    private final ImmutableList<ImmutableList<KeyboardButton>> rows;

    public ReplyKeyboard(boolean resize, ImmutableList<ImmutableList<KeyboardButton>> rows) {
        this.resize = resize;
        this.rows = rows;
    }

    public boolean isResize() {
        return resize;
    }

    public ImmutableList<ImmutableList<KeyboardButton>> getRows() {
        return rows;
    }
}
