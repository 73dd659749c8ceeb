package yx.parrot.im.setting.myself.authorize.event;

/**
 * Tells the authorize screen whether its login QR code has expired.
 */
public class QrCodeExpiredEvent {

    private final boolean expired;

    public QrCodeExpiredEvent(boolean expired) {
        this.expired = expired;
    }

    public boolean isExpired() {
        return expired;
    }
}
