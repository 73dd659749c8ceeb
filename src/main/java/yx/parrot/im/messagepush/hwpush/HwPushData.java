/*
 * Holds what HwPushMessageParser extracts from one push payload: notification text, unread badge
 * count, vibration value as an int, and the MessageInfo, which stays null when the payload has no
 * custom object. The fields are package-private, so classes in this package can also set them
 * directly.
 */
package yx.parrot.im.messagepush.hwpush;

import yx.parrot.im.messagepush.MessageInfo;

public class HwPushData {

    MessageInfo messageInfo;
    String notificationContent;
    int unReadNumber;

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public int getUnReadNumber() {
        return unReadNumber;
    }

    public void setUnReadNumber(int unReadNumber) {
        this.unReadNumber = unReadNumber;
    }

    public int getVibration() {
        return vibration;
    }

    public void setVibration(int vibration) {
        this.vibration = vibration;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    int vibration;

}
