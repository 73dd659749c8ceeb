package yx.parrot.im.api;

/** The share API under the name the share screen uses; all of it is ShareApiManager's. */
public final class ApiFacade extends ShareApiManager {

    private ApiFacade() {
    }
}
