package yx.parrot.im.utils.stub;

/** Posted on EventBus2 when the app comes to the foreground (the first activity starts). */
public class UnusedHolder {
}
