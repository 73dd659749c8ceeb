/*
 * Reacts to a server notice that some client-side data has changed. handle parses the payload into
 * a ChatUpdate and checks whether the session manager reports the current user id as audited. Only
 * then does it reload the one store named by the update type: own user, chat rooms, group members,
 * contacts, secured-chat settings or contact applications. Any other type reloads nothing.
 * Separately, an update that asks for a gesture reset posts a RESET_GESTURE StatusEvent on the app
 * event bus, even when the user is not audited.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.chat;

import com.chat.app.registry.AppRegistry;
import com.foundation.app.event.status.StatusEvent;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.core.manager.SessionManager;
import com.lanvevo.core.manager.UserChecker;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.model.inbound.chat.ChatUpdate;
import com.lanvevo.app.transport.parser.MsgResultParser;

@Marker(value="ICH")
public final class ChatUpdateHandler extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject data) {
        ChatUpdate update = MsgResultParser.parse(data);
        // The audit check is keyed by the current user's id, which is read again for every
        // message.
        long memberId = UserChecker.getInstance().getUserId();
        boolean isAudited = SessionManager.getInstance().isAudited(memberId);
        if(isAudited) {
            switch(update.getType()) {
                case MY_USER_DATA_CHANGED: {
                    // Refreshes from the user object UserChecker already holds.
                    UserChecker.getInstance().refreshUser(UserChecker.getInstance().getUser());
                }
                break;
                case CHAT_ROOM_DATA_CHANGED: {
                    CacheManager.getInstance().reloadChatRooms();
                }
                break;
                case GROUP_MEMBER_LIST_CHANGED: {
                    // This is the only branch that passes the update itself on; the other reloads
                    // take no arguments.
                    CacheManager.getInstance().updateGroupMembers(update);
                }
                break;
                case CONTACTS_CHANGED: {
                    UserManager.getInstance().reloadContacts();
                }
                break;
                case SECURED_PRIVATE_CHAT_ROOM_SETTINGS_CHANGED: {
                    SecuredChatStore.getInstance().reloadSettings();
                }
                break;
                case APPLY_CONTACT_DATA_CHANGE: {
                    UserManager.getInstance().reloadContactApplications();
                }
                break;
                default:
                    break;
            }
        }
        // Runs after the switch and outside the audit check.
        if(update.shouldResetGesture()) {
            AppRegistry.getEventBus().post(new StatusEvent(StatusEvent.EventType.RESET_GESTURE, null));
        }
    }
}
