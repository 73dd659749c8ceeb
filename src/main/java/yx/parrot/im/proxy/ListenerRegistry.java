/*
 * Holds one event bus listener, wrapped by ProxyFactory, and tracks whether it is registered with
 * EventBus2. attach ignores null, unregisters any previous listener, then registers the new proxy.
 * unregister keeps the proxy, so register can add it again later.
 */
package yx.parrot.im.proxy;

import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.event.bus.rx.RxEventHandler;

public class ListenerRegistry {

    private RxEventHandler listener;

    /** register flag */
    private boolean registered = false;

    public ListenerRegistry() {
    }

    //==========================================================================
    // Public Methods
    //==========================================================================

    public boolean hasListener() {
        return null != listener;
    }

    public boolean isRegistered() {
        return registered;
    }


    public void register() {
        registered = true;
        EventBus2.getInstance().register(listener);
    }

    public void attach(RxEventHandler listener) {
        if (null != listener) {
            if (registered) {
                unregister();
            }
            registered = true;
            this.listener = ProxyFactory.createProxy(listener);
            EventBus2.getInstance().register(this.listener);
        }
    }

    public void unregister() {
        if (null != listener) {
            registered = false;
            EventBus2.getInstance().unregister(listener);
        }
    }
}
