package com.lanvevo.android.push;

import com.lanvevo.android.info.VibrationInfo;

/** A pushed vibration handed to the screen in front, read from its JSON text. */
public class PushPayload extends VibrationInfo {

    public static PushPayload parse(String json) {
        return fill(new PushPayload(), json);
    }
}
