package com.lanvevo.facade.helper;

import com.lanvevo.chat.session.GroupChat;

/**
 * ReceiptHelper.
 */
public class ReceiptHelper {
    public static void attachReceipt(GroupChat a0, Object a1) {
    }
}
