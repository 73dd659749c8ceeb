package yx.parrot.im.event;

import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.core.net.api.im.model.chat.payload.FailedMessage;
import com.lanvevo.core.net.api.im.model.chat.payload.MessageReceipt;
import com.lanvevo.core.net.api.im.model.chat.payload.ReadStatusList;
import com.lanvevo.core.net.api.im.model.chat.payload.ReferMessage;
import com.sdk.model.sync.remote.contact.result.list.item.ContactBatch;
import com.sdk.model.sync.remote.contact.result.list.item.GroupRecordBatch;

/**
 * EventBus2.
 */
public class EventBus2 {
    public void addListener(Object a0) {
    }

    public void dispatch(Object a0) {
    }

    public static ChatStore getInstance() {
        return null;
    }

    public void post(Object a0) {
    }

    public void postContactBatch(ContactBatch a0) {
    }

    public void postFailedMessage(FailedMessage a0) {
    }

    public void postGroupRecords(GroupRecordBatch a0) {
    }

    public void postQueryResult(Object a0) {
    }

    public void postReadStatusList(ReadStatusList a0) {
    }

    public void postReceipt(MessageReceipt a0) {
    }

    public void postReferMessage(ReferMessage a0) {
    }

    public void register(Object a0) {
    }

    public void unregister(Object a0) {
    }
}
