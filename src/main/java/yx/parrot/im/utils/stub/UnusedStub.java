package yx.parrot.im.utils.stub;

/** Posted on EventBus2 when the app goes to the background (the last activity stops). */
public class UnusedStub {
}
