/*
 * Registers the client's inbound handler classes with a DefaultModuleRegistry in the private
 * constructor. getInstance builds the single cached TypeRegistry on first use, which is when the
 * 48 register calls run. Handlers are passed as Class objects rather than instances. They come
 * from the framework built-ins, server chat and contact handlers, transport control and chat
 * handlers, typing and audio/video push notifications, the shared remote sync protocol and the
 * chat module's receive handlers.
 */
package com.lanvevo.app.message.protocol.client.registry;

import com.lanvevo.core.net.api.im.handler.server.chat.ConversationListHandler;
import com.lanvevo.core.net.api.im.handler.server.chat.DeleteSignalHandler;
import com.lanvevo.core.net.api.im.handler.server.chat.ErrorTextMessageHandler;
import com.lanvevo.core.net.api.im.handler.server.chat.FileRecallHandler;
import com.lanvevo.core.net.api.im.handler.server.chat.GroupDeleteHandler;
import com.lanvevo.core.net.api.im.handler.server.chat.ImageFileHandler;
import com.lanvevo.core.net.api.im.handler.server.chat.MessageReceiptHandler;
import com.lanvevo.core.net.api.im.handler.server.chat.ReadStatusListHandler;
import com.lanvevo.core.net.api.im.handler.server.chat.TextMessageHandler;
import com.selvevik.client.modules.chat.protocol.api.receive.EventForwardingHandler;
import com.selvevik.client.modules.chat.protocol.api.receive.MappingHandler;
import com.selvevik.client.modules.chat.protocol.api.receive.PlainHandler;
import com.lanvevo.core.net.session.im.handler.push.notify.avchat.AvChatAccept;
import com.lanvevo.core.net.session.im.handler.push.notify.avchat.AvChatEnd;
import com.lanvevo.core.net.session.im.handler.push.notify.avchat.AvChatEndNotify;
import com.lanvevo.core.net.session.im.handler.push.notify.avchat.AvChatInitNotify;
import com.lanvevo.core.net.session.im.handler.push.notify.avchat.AvChatRavl;
import com.lanvevo.core.net.session.im.handler.push.notify.avchat.AvChatReject;
import com.lanvevo.core.net.session.im.handler.push.notify.avchat.AvChatRequestNotify;
import com.lanvevo.core.net.session.im.handler.push.notify.avchat.AvChatResume;
import com.lanvevo.core.net.session.im.handler.push.notify.avchat.AvChatStart;
import com.lanvevo.core.transport.protocol.message.handler.inbound.control.response.ErrorResponseHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.control.response.QueryResponseHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.control.resend.SrAckHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.control.resend.SrRepHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.control.resend.SrReqHandler;
import com.lanvevo.core.net.session.im.handler.push.notify.typing.StopTypingNotify;
import com.lanvevo.core.net.session.im.handler.push.notify.typing.TypingNotify;
import com.lanvevo.core.transport.protocol.message.handler.inbound.control.vibration.VibrationRequestHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.control.vibration.VibrationResponseHandler;
import com.lanvevo.core.net.api.im.handler.server.contact.FdbtHandler;
import com.lanvevo.core.net.api.im.handler.server.contact.GroupRecordHandler;
import com.lanvevo.core.net.api.im.handler.server.contact.IbqHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.chat.BroadcastMessageHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.chat.ChatUpdateHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.chat.HelloMessageHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.chat.NewsHandler;
import com.lanvevo.f.o.a.c.d.a.handlers.RoomSyncHandler;
import com.lanvevo.f.o.a.c.d.a.handlers.SessionSyncHandler;
import com.lanvevo.f.o.a.c.d.a.handlers.UserStatusHandler;
import com.lanvevo.f.o.a.c.d.a.handlers.UserSyncHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.user.UserListHandler;
import com.lanvevo.core.transport.protocol.message.handler.inbound.settings.UserDataHandler;
import com.shared.api.im.protocol.sync.handler.remote.RemoteAckHandler;
import com.shared.api.im.protocol.sync.handler.remote.RemoteCallbackHandler;
import com.shared.api.im.protocol.sync.handler.remote.RemoteSyncHandler;
import com.shared.framework.base.core.registry.module.DefaultModuleRegistry;
import com.shared.framework.base.core.registry.module.handler.builtin.ControlHandler;
import com.shared.framework.base.core.registry.module.handler.builtin.SystemHandler;
import com.app.sdk.client.core.remote.provider.BaseProvider;

public final class TypeRegistry extends BaseProvider {
    /**
     * Stays null until the first getInstance call assigns it.
     */
    private static TypeRegistry instance;

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private TypeRegistry() {
        var registry = new DefaultModuleRegistry();
        // The two framework built-ins are registered before any application handler.
        registry.register(SystemHandler.class);
        registry.register(ControlHandler.class);

        // Session sync, the transport query and error responses, typing start and stop
        // notifications, and chat updates.
        registry.register(SessionSyncHandler.class);
        registry.register(ErrorResponseHandler.class);
        registry.register(QueryResponseHandler.class);
        registry.register(TypingNotify.class);
        registry.register(StopTypingNotify.class);
        registry.register(ChatUpdateHandler.class);

        // Eleven handlers from the server chat, transport chat and vibration control packages,
        // interleaved rather than grouped by package.
        registry.register(GroupDeleteHandler.class);
        registry.register(HelloMessageHandler.class);
        registry.register(ImageFileHandler.class);
        registry.register(VibrationRequestHandler.class);
        registry.register(VibrationResponseHandler.class);
        registry.register(ErrorTextMessageHandler.class);
        registry.register(NewsHandler.class);
        registry.register(MessageReceiptHandler.class);
        registry.register(ConversationListHandler.class);
        registry.register(ReadStatusListHandler.class);
        registry.register(BroadcastMessageHandler.class);

        // Room, user status and user sync handlers from the same handlers package.
        registry.register(RoomSyncHandler.class);
        registry.register(UserStatusHandler.class);
        registry.register(UserSyncHandler.class);

        // The nine avchat notify classes are spread over several groups: request, accept and
        // reject here, then start and the two end classes, Ravl, and finally init and resume.
        registry.register(AvChatRequestNotify.class);
        registry.register(AvChatAccept.class);
        registry.register(AvChatReject.class);

        // The three resend control handlers are registered together, between the avchat groups.
        registry.register(SrReqHandler.class);
        registry.register(SrRepHandler.class);
        registry.register(SrAckHandler.class);

        registry.register(AvChatStart.class);
        registry.register(AvChatEndNotify.class);
        registry.register(AvChatEnd.class);

        registry.register(AvChatRavl.class);

        // DeleteSignalHandler comes from the server chat package but is registered among the
        // avchat classes.
        registry.register(DeleteSignalHandler.class);
        registry.register(AvChatInitNotify.class);
        registry.register(AvChatResume.class);

        // User data and user list handlers from transport, plus three handlers from the server
        // contact package.
        registry.register(UserDataHandler.class);
        registry.register(FdbtHandler.class);
        registry.register(IbqHandler.class);
        registry.register(UserListHandler.class);
        registry.register(GroupRecordHandler.class);

        registry.register(FileRecallHandler.class);

        // Sync, ack and callback handlers from the shared remote sync protocol package.
        registry.register(RemoteSyncHandler.class);
        registry.register(RemoteAckHandler.class);
        registry.register(RemoteCallbackHandler.class);

        // The chat module's handlers: send confirmations, removals and the session handshake.
        registry.register(EventForwardingHandler.class);
        registry.register(MappingHandler.class);
        registry.register(PlainHandler.class);

        // TextMessageHandler, another server chat handler, is registered last, after the chat
        // module's receive handlers.
        registry.register(TextMessageHandler.class);
    }

    /**
     * Returns the cached instance, constructing it only when the field is still null.
     */
    public static TypeRegistry getInstance() {
        if (null == instance) {
            instance = new TypeRegistry();
        }
        return instance;
    }

}
