package com.lanvevo.facade.api;

import com.core.base.network.api.base.BaseComponent;
import com.core.base.network.api.request.callback.RequestCallback;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.api.MessageDispatcher;
import com.lanvevo.facade.protocol.api.client.outgoing.request.dispatch.AccountExt;
import com.lanvevo.facade.protocol.api.client.outgoing.request.dispatch.ExtItem;
import com.kit.core.proto.message.chat.body.room.RoomInfo;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.brinoro.model.ClientOs;
import com.lanvevo.app.net.api.request.model.params.basic.PlatformInfo;
import com.lanvevo.core.network.api.http.request.game.GameListRequest;
import com.lanvevo.core.proto.api.biz.game.auth.model.AuthResponse;
import com.lanvevo.facade.protocol.message.game.packet.outgoing.auth.ClientInfo;
import com.lanvevo.facade.protocol.message.game.packet.outgoing.auth.ClientStatus;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget;
import com.lanvevo.facade.protocol.message.client.packet.request.auth.DeleteAuthAppRequest;
import com.lanvevo.facade.protocol.message.client.packet.response.auth.AuthAppListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Singleton dispatch facade. The instance is created eagerly when the class initializes, not on
 * first getInstance.
 */
public final class MessageDispatchFacade extends BaseComponent {

    private static final MessageDispatchFacade instance = new MessageDispatchFacade();

    private MessageDispatchFacade() {}

    public static MessageDispatchFacade getInstance() {
        return instance;
    }

    private MessageDispatcher getDispatcher() {
        return MessageDispatcher.getInstance();
    }

    /**
     * These overloads are chosen by the first argument's static type. A bare null first argument
     * is ambiguous between the three two-argument forms and does not compile without a cast.
     */
    public ApiResult dispatch(RoomInfo roomInfo, RequestCallback channel) {
        return getDispatcher().dispatch(roomInfo, channel);
    }

    public ApiResult dispatch(RequestCallback channel) {
        return getDispatcher().dispatch(channel);
    }

    public ApiResult dispatch(ExtItem extItem, RequestCallback channel) {
        return getDispatcher().dispatch(extItem, channel);
    }

    /**
     * Asks for a game's authorisation (clntid, dv, tp); the listener hears the AuthResponse. The
     * code names no server endpoint for it (the games' sign-in service), so this plain stand-in
     * answers whether the user granted the game access, as NotificationFacade keeps the grants,
     * and names the game as the game centre gives it (game/gameinfo).
     */
    public ApiResult dispatch(ClientInfo clientInfo, MessageListener listener) {
        String appId = clientInfo.getClientId();
        return NotificationFacade.getInstance().fetchGameInfo(reply -> {
            AuthResponse response = new AuthResponse();
            response.setAuthorized(NotificationFacade.getInstance().isAppAuthorized(appId));
            for (GameInfoTarget.GameAppItem game : reply.isSuccess() ? ((GameInfoTarget) reply).getGames()
                    : new ArrayList<GameInfoTarget.GameAppItem>()) {
                if (game.getAppId().equals(appId)) {
                    response.setAppInfo(new AuthResponse.AppInfo(game.getName(), game.getIconUrl()));
                }
            }
            response.setResultCode(0);
            listener.onMessage(response);
        }, new com.lanvevo.app.net.api.request.model.params.basic.AppInfo(appId, false));
    }

    /**
     * Asks what the authorised game may see of the user (clntid, scp, stt); the same stand-in for
     * the games' sign-in service answers at once with a fresh authorisation code for the game.
     */
    public ApiResult dispatch(ClientStatus clientStatus, MessageListener listener) {
        AuthResponse response = new AuthResponse();
        response.setCode(UUID.randomUUID().toString());
        response.setResultCode(0);
        listener.onMessage(response);
        return null;
    }

    /** Reloads the Android app list (game/alist), whose entries carry the apps' grants. */
    public ApiResult refreshAuthorization(MessageListener listener) {
        PlatformInfo platform = new PlatformInfo();
        platform.setPlatform(ClientOs.ANDROID);
        return new GameListRequest(listener, platform).createRequest();
    }

    /**
     * The apps the user granted access (NotificationFacade keeps the grants), each under the name
     * and icon the game centre gives it (game/gameinfo); the listener hears an AuthAppListResponse,
     * or the failed reply of that query.
     */
    public void getAuthApps(MessageListener listener) {
        java.util.Map<String, Boolean> granted = new java.util.LinkedHashMap<>();
        for (String appId : NotificationFacade.getInstance().getAuthorizedApps()) {
            granted.put(appId, false);
        }
        AuthAppListResponse response = new AuthAppListResponse();
        response.setResultCode(0);
        if (granted.isEmpty()) {
            listener.onMessage(response);
            return;
        }
        NotificationFacade.getInstance().fetchGameInfo(reply -> {
            if (!reply.isSuccess()) {
                listener.onMessage(reply);
                return;
            }
            List<AuthAppListResponse.AuthAppInfo> apps = new ArrayList<>();
            for (GameInfoTarget.GameAppItem game : ((GameInfoTarget) reply).getGames()) {
                if (granted.containsKey(game.getAppId())) {
                    apps.add(new AuthAppListResponse.AuthAppInfo(game.getAppId(), game.getName(), game.getIconUrl()));
                }
            }
            response.setApps(ImmutableList.copyOf(apps));
            listener.onMessage(response);
        }, new com.lanvevo.app.net.api.request.model.params.basic.AppInfo(granted));
    }

    /** Withdraws the grant of one app; the listener hears success at once. */
    public void deleteAuthApp(DeleteAuthAppRequest request, MessageListener listener) {
        NotificationFacade.getInstance().revokeAuthorization(request.getAppId());
        BaseMessage response = new BaseMessage();
        response.setResultCode(0);
        listener.onMessage(response);
    }

    public ApiResult dispatch(AccountExt accountExt, RequestCallback channel) {
        return getDispatcher().dispatch(accountExt, channel);
    }

}
