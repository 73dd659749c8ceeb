/*
 * Stores a received user list with an expiry time and then dispatches it. The task adds the list's
 * lifetime to AvatarUrlHelper.now(), wraps the users and that timestamp in a TimedEntry, and saves
 * it through AccountManager2. Only then does it dispatch the list, so listeners run after the
 * store holds it.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.user;

import com.foundation.app.model.cache.TimedEntry;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.model.inbound.user.UserList;
import com.lanvevo.core.transport.protocol.message.parser.user.UserListParser;

@Marker(value="GULS")
public final class UserListHandler extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject data) {
        UserList list = UserListParser.parse(data);
        new UserListTask(list).run();
    }

    private final class UserListTask implements Runnable {

        private final UserList list;

        private UserListTask(UserList list) {
            this.list = list;
        }

        @Override
        public void run() {
            // With a lifetime of 300, this adds 300000 to now(). If getExpireSeconds returns an
            // int, the 1000L factor makes the multiplication long, so large lifetimes cannot
            // overflow int.
            long timestamp = AvatarUrlHelper.now() + list.getExpireSeconds() *1000L;// expiry: now plus the lifetime in seconds
            AccountManager2.getInstance().save(new TimedEntry(list.getUsers(), timestamp));
            EventDispatcher.getInstance().dispatch(list);
        }
    }
}
