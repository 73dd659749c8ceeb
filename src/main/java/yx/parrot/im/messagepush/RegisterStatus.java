package yx.parrot.im.messagepush;

/** Where the registration of the push token with the server stands. */
public enum RegisterStatus {
    GENERAL,
    SENDING,
    FAILED
}
