package yx.parrot.im.event;

import com.foundation.app.event.status.StatusEvent;
import com.framework.sdk.core.base.util.Callback;
import com.google.common.eventbus.EventBus;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.net.api.im.model.chat.payload.FailedMessage;
import com.lanvevo.core.net.api.im.model.chat.payload.MessageReceipt;
import com.lanvevo.core.net.api.im.model.chat.payload.ReadStatusList;
import com.lanvevo.core.net.api.im.model.chat.payload.ReferMessage;
import com.sdk.model.sync.remote.contact.result.list.item.ContactBatch;
import com.sdk.model.sync.remote.contact.result.list.item.GroupRecordBatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide event bus. Objects posted here reach every registered subscriber's
 * {@code @Subscribe} method taking that type; the RxEventHandler listeners, registered or added
 * with addListener, are called through a Callback by dispatch.
 */
public class EventBus2 implements EventDispatcher, com.platform.common.im.core.event.bus.ListenerBus {
    private static final EventBus2 INSTANCE = new EventBus2();

    private final EventBus bus = new EventBus("EventBus2");
    private final List<RxEventHandler> listeners = new CopyOnWriteArrayList<>();

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    /** A subscriber that is an RxEventHandler is also added as a listener of dispatch. */
    public void register(Object subscriber) {
        bus.register(subscriber);
        if (subscriber instanceof RxEventHandler) {
            addListener((RxEventHandler) subscriber);
        }
    }

    /** Unregistering a subscriber that is not registered is ignored. */
    public void unregister(Object subscriber) {
        if (subscriber instanceof RxEventHandler) {
            removeListener((RxEventHandler) subscriber);
        }
        try {
            bus.unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // nothing to remove
        }
    }

    /** A StatusEvent (such as a group's loaded member list) also reaches the listeners' onStatusEvent. */
    public void post(Object event) {
        bus.post(event);
        if (event instanceof StatusEvent) {
            dispatch(listener -> listener.onStatusEvent((StatusEvent) event));
        }
    }

    @Override
    public void dispatch(Object event) {
        post(event);
    }

    public void addListener(RxEventHandler listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RxEventHandler listener) {
        listeners.remove(listener);
    }

    /** Hands every added listener to the callback, in the order they were added. */
    public void dispatch(Callback<RxEventHandler> callback) {
        for (RxEventHandler listener : listeners) {
            callback.invoke(listener);
        }
    }

    public void postContactBatch(ContactBatch batch) {
        post(batch);
    }

    public void postFailedMessage(FailedMessage message) {
        post(message);
    }

    public void postGroupRecords(GroupRecordBatch records) {
        post(records);
    }

    public void postQueryResult(Object result) {
        post(result);
    }

    public void postReadStatusList(ReadStatusList list) {
        post(list);
    }

    public void postReceipt(MessageReceipt receipt) {
        post(receipt);
    }

    public void postReferMessage(ReferMessage message) {
        post(message);
    }
}
