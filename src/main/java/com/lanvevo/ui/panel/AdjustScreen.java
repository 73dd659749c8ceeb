/*
 * Sends a request built from its HashOnlyInfo model, parses the reply into a MediaTarget and
 * applies the AdjustEvent it carries to the chat and member caches. initResponse creates the
 * target, parseResponse fills it, onResponse hands its event to adjust, and onEvent posts the
 * target on the event bus. adjust then does one of three things: it drops the chat, it drops the
 * chat and the current user's membership, or it saves changed state, replaces the members and may
 * mark the chat read.
 */
package com.lanvevo.ui.panel;

import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.conversation.ConversationConverter;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.core.manager.MemberCacheManager;
import com.app.client.model.GroupMember;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.framework.logic.change.ChangeChecker;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.framework.net.api.push.room.event.AdjustEvent;
import com.lanvevo.f.o.a.b.b.a.wrapper.MediaTarget;
import com.lanvevo.app.net.api.request.model.params.resource.HashOnlyInfo;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.app.net.api.service.parser.contact.MediaParser;
import com.lanvevo.f.o.a.b.f.requestbody.resource.HashOnlyBody;
import com.lanvevo.sync.ContactSyncer;
import java.util.List;

@Tag(name = "yxrommb/adj")
public final class AdjustScreen extends HttpRequest {
    private final HashOnlyInfo model;

    public AdjustScreen(MessageListener listener, HashOnlyInfo model) {
        super(listener);

        this.model = model;
    }

    public ApiResult buildRequest() {
        JsonObject body = HashOnlyBody.buildHashOnlyBody(model);
        return execute(body);
    }

    @Override
    protected void initResponse() {
        response = new MediaTarget(model);
    }

    private long currentUserId() {
        return AccountManager2.getInstance().getUserId();
    }

    private CacheManager cacheManager() {
        return CacheManager.getInstance();
    }

    @Override
    protected void parseResponse(String message) throws JsonException {
        // Fills in place the MediaTarget that initResponse created, so the cast fails if response
        // holds any other type.
        MediaParser.parse(message, (MediaTarget) response);
    }

    @Override
    protected void onResponse(BaseMessage response) {
        // The cast applies to the message passed in, not to the field, and getEvent is reached
        // only if that message is a MediaTarget.
        MediaTarget target = (MediaTarget) response;
        adjust(target.getEvent());
    }

    /**
     * Adjusts chat states.
     */
    private void adjust(AdjustEvent event) {
        long userId = currentUserId();
        CacheManager cacheManager = cacheManager();
        MemberCacheManager memberCacheManager = MemberCacheManager.getInstance();

        long chatId = event.getId();
        // A forced event removes the chat and skips every later step. An absent flag counts as
        // false.
        if (event.isForced().or(false)) {
            cacheManager.removeChat(chatId);
            return;
        }

        // Only an explicit false lands here. Example: forced is absent and enabled is false, so
        // chat 42 is removed, the current user is dropped from chat 42's members, the member list
        // is refreshed and no state is saved.
        if (event.isEnabled().isPresent() && !event.isEnabled().get()) {
            cacheManager.removeChat(chatId);

            memberCacheManager.removeMember(chatId, userId);
            memberCacheManager.refresh(chatId);

            return;
        }

        ChatState state = cacheManager.getChatState(chatId);
        ChangeChecker checker = ChangeChecker.getInstance();
        // State is written back only when the checker reports a change, so an unchanged event
        // causes no save.
        if (checker.check(event).isChanged(state)) {
            cacheManager.saveChatState(state);
        }

        updateMembers(event);

        // Runs after the members are replaced. An absent flag is treated like false and skips
        // markRead.
        if (event.isEnabled().or(false)) {
            cacheManager.markRead(chatId);
        }
    }

    private void updateMembers(AdjustEvent event) {
        MemberCacheManager memberCacheManager = MemberCacheManager.getInstance();

        // Each list replaces the chat's members outright by clearing and then setting them, so
        // members not in the list are gone afterward. When asSet() yields nothing, members and
        // contacts stay as they were.
        for (List<ServerItem> userSelfs : event.getItems().asSet()) {
            long chatId = event.getId();
            List<GroupMember> groupMembers = ConversationConverter.convertAllLegacy(userSelfs);

            memberCacheManager.clearMembers(chatId);
            memberCacheManager.setMembers(chatId, groupMembers);
            memberCacheManager.refresh(chatId);

            ContactSyncer contactSyncer = ContactSyncer.getInstance();
            contactSyncer.applyFriendUpdates(userSelfs);
        }
    }

    @Override
    protected void onEvent(RxEventHandler eventHandler) {
        eventHandler.post((MediaTarget) response);
    }
}
