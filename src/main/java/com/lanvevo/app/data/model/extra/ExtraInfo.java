package com.lanvevo.app.data.model.extra;

import com.shared.chat.model.extra.EmotionExtra;

/**
 * ExtraInfo.
 */
public class ExtraInfo {
    public ExtraInfo(EmotionExtra a0) {
    }
}
