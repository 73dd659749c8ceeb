package com.lanvevo.facade.helper;


/**
 * ReceiptHelper.
 */
public class ReceiptHelper {
    public static void attachReceipt(Object entity, Object receiptId) {
    }
}
