/*
 * Builds a list of GameInfoTarget.GameAppItem values from a JSON reply whose data is an array of
 * game records. For each element it first reads every field into locals through the MessageUtils
 * helpers, then creates a fresh item and fills it through setters. Integer codes for platform,
 * screen orientation and engine are converted to their enum types on the way. The whole list is
 * stored on the target once the loop ends. The per-element mapping is the same as the one
 * GameListParser applies to its game and test arrays.
 */
package com.lanvevo.app.net.api.service.parser.app;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget;
import com.brinoro.model.ClientOs;
import com.brinoro.model.GameEngine;
import com.brinoro.model.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

public final class GameInfoListParser extends MessageUtils {
    public static void parse(final String jsonString, final GameInfoTarget response) throws JsonException {
        final JsonObject root = parseJson(jsonString);
        final JsonArray data = getDataArray(root);
        // Capacity equals the element count, so no resizing happens while items are added.
        final List<GameInfoTarget.GameAppItem> apps = new ArrayList<>(data.size());

        for (int i = 0; i < data.size(); i++) {
            final JsonObject params = data.getObject(i);

            final String appId = getStringOrEmpty(params, "app_id");
            final String gameName = getStringOrEmpty(params, "game_name");
            final String gameClassId = getStringOrEmpty(params, "game_class_id");
            final String gameFeature = getStringOrEmpty(params, "game_feature");
            final String gameDescription = getStringOrEmpty(params, "game_description");
            final int type = getIntOrMinusOne(params, "");
            final long id = getLongOrZero(params, "");
            // The platform integer is mapped through ClientOs.from before it reaches the item.
            final ClientOs platform = ClientOs.from(getIntOrMinusOne(params, "platform"));
            final String appUrl = getStringOrEmpty(params, "app_url");
            final String jumpUrl = getStringOrEmpty(params, "jump_url");
            final long onlineNum = getLongOrZero(params, "online_num");
            final int friendOnline = getIntOrZero(params, "friend_online");
            final long appSize = getLongOrZero(params, "app_size");
            final String icon = getStringOrEmpty(params, "icon");
            final String desc = getStringOrEmpty(params, "");
            final String extra = getStringOrEmpty(params, "");
            final String className = getStringOrEmpty(params, "class_name");
            final int authStatus = getIntOrZero(params, "auth_status");
            final String appOutLink = getStringOrEmpty(params, "app_out_link");
            // Orientation and engine are read as integers and then converted with their enums'
            // from methods.
            final ScreenOrientation screenOrientation = ScreenOrientation.from(getIntOrMinusOne(params, ""));
            final GameEngine gameEngine = GameEngine.from(getIntOrMinusOne(params, ""));
            // Only the value 1 sets the flag: 1 gives true, while 0, 2 or the supplied fallback 0
            // all give false.
            final boolean isTest = getIntOrDefault(params, "test", 0) == 1;

            // A new item per element, so no state is carried from one record to the next.
            final GameInfoTarget.GameAppItem appItem = new GameInfoTarget.GameAppItem();
            appItem.setAppId(appId);
            appItem.setGameName(gameName);
            appItem.setClassId(gameClassId);
            appItem.setFeature(gameFeature);
            appItem.setDescription(gameDescription);
            appItem.setType(type);
            appItem.setId(id);
            appItem.setPlatform(platform);
            appItem.setAppUrl(appUrl);
            appItem.setJumpUrl(jumpUrl);
            appItem.setOnlineNum(onlineNum);
            appItem.setFriendOnline(friendOnline);
            appItem.setAppSize(appSize);
            appItem.setIcon(icon);
            appItem.setDesc(desc);
            appItem.setExtra(extra);
            appItem.setClassName(className);
            appItem.setAuthStatus(authStatus);
            appItem.setScreenOrientation(screenOrientation);
            appItem.setGameEngine(gameEngine);
            appItem.setAppOutLink(appOutLink);
            appItem.setTest(isTest);
            // Items keep the order of the JSON array.
            apps.add(appItem);
        }
        // A single assignment after the loop, so a JsonException from any element leaves the
        // target's items unchanged.
        response.setItems(apps);
    }
}
