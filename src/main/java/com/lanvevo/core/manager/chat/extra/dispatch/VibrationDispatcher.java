package com.lanvevo.core.manager.chat.extra.dispatch;

import android.content.Context;
import android.os.Vibrator;

import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.model.message.GroupMessage;
import com.lanvevo.core.data.build.message.entity.MessageEntityBuilder;
import com.lanvevo.facade.listener.callback.base.MessageReceiveListener;

import yx.parrot.im.client.MessageClientHolder;

/**
 * Hands incoming messages to the chat store and the notifications, and shakes the device for
 * vibration messages.
 */
public class VibrationDispatcher {
    private static final VibrationDispatcher INSTANCE = new VibrationDispatcher();

    /** Length of one vibration, in milliseconds. */
    private static final long VIBRATE_MILLIS = 500;

    /** An incoming message is stored with its notification shown, and shakes nothing. */
    public void dispatch(MessageInfo message) {
        dispatch(message, true, false);
    }

    /**
     * Stores an incoming message: with its notification shown when notify holds, and shaking the
     * device once when vibrate holds. The stored message then goes to the app's receive listener,
     * which drops its cached chats, shows it in its chat and refreshes the chat list.
     */
    public void dispatch(MessageInfo message, boolean notify, boolean vibrate) {
        if (notify) {
            ChatManager.getInstance().saveAndNotify(message);
        } else {
            ChatManager.getInstance().saveEntity(MessageEntityBuilder.build(message));
        }
        if (vibrate) {
            vibrateDevice();
        }
        MessageReceiveListener listener = MessageClientHolder.getListener();
        if (listener != null) {
            listener.onRefreshAppState();
            listener.onTalkMessage(message);
        }
    }

    /**
     * A peer's vibration message is stored with its notification, shakes the device once and goes
     * to the app's receive listener, which wakes the app with it.
     */
    public void play(MessageInfo message) {
        dispatch(message, true, true);
    }

    /** A group owner's vibration message shakes the device once. */
    public void vibrate(GroupMessage message) {
        vibrateDevice();
    }

    private void vibrateDevice() {
        Context context = ContextUtils.getSharedContext();
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    public static VibrationDispatcher getInstance() {
        return INSTANCE;
    }
}
