/*
 * Parses a JSON reply whose data object holds two arrays, "game" and "test", into two lists of
 * GameListTarget.GameEntry. Both arrays go through the same parseGames routine, which reads every
 * field of an element into locals and then fills a fresh entry through setters. The game list is
 * built and stored first, then the test list, each by its own setter on the target.
 */
package com.lanvevo.app.net.api.service.parser.app;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.service.response.model.app.GameListTarget;
import com.brinoro.model.ClientOs;
import com.brinoro.model.GameEngine;
import com.brinoro.model.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

public class GameListParser extends MessageUtils {

    public static void parse(String jsonString, GameListTarget response) throws JsonException {
        final JsonObject root = parseJson(jsonString);
        final JsonObject data = getDataObject(root);
        // The regular games are stored before the test array is read, so if parsing the test array
        // throws, the target already holds the games but not the tests.
        final List<GameListTarget.GameEntry> games = parseGames(getGameList(data));
        response.setGames(games);
        final List<GameListTarget.GameEntry> tests = parseGames(getTestList(data));
        response.setTestGames(tests);
    }


    /**
     * Shared by both arrays; returns entries in array order, and an empty array gives an empty
     * list.
     */
    private static List<GameListTarget.GameEntry> parseGames(JsonArray gameList) throws JsonException {
        final List<GameListTarget.GameEntry> games = new ArrayList<>(gameList.size());

        for (int i = 0; i < gameList.size(); i++) {
            final JsonObject params = gameList.getObject(i);

            final String appId = getStringOrEmpty(params, "app_id");
            final String gameName = getStringOrEmpty(params, "game_name");
            final String gameClassId = getStringOrEmpty(params, "game_class_id");
            final String gameFeature = getStringOrEmpty(params, "game_feature");
            final String gameDescription = getStringOrEmpty(params, "game_description");
            final int type = getIntOrMinusOne(params, "");
            final long id = getLongOrZero(params, "");
            // Platform, orientation and engine arrive as integers and are converted through each
            // enum's from method.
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
            final ScreenOrientation screenOrientation = ScreenOrientation.from(getIntOrMinusOne(params, ""));
            final GameEngine gameEngine = GameEngine.from(getIntOrMinusOne(params, ""));
            // Only 1 counts as true; 0, 2 or the fallback 0 give false.
            final boolean isTest = getIntOrDefault(params, "test", 0) == 1;

            final GameListTarget.GameEntry game = new GameListTarget.GameEntry();
            game.setAppId(appId);
            game.setGameName(gameName);
            game.setClassId(gameClassId);
            game.setFeature(gameFeature);
            game.setDescription(gameDescription);
            game.setType(type);
            game.setId(id);
            game.setPlatform(platform);
            game.setAppUrl(appUrl);
            game.setJumpUrl(jumpUrl);
            game.setOnlineNum(onlineNum);
            game.setFriendOnline(friendOnline);
            game.setAppSize(appSize);
            game.setIcon(icon);
            game.setDesc(desc);
            game.setExtra(extra);
            game.setClassName(className);
            game.setAuthStatus(authStatus);
            game.setScreenOrientation(screenOrientation);
            game.setGameEngine(gameEngine);
            game.setAppOutLink(appOutLink);
            game.setTest(isTest);
            games.add(game);
        }
        return games;
    }

    /**
     * The "game" and "test" keys are kept in these two helpers so parse reads in terms of the two
     * lists.
     */
    private static JsonArray getGameList(JsonObject data) {
        return getArray(data, "game");
    }

    private static JsonArray getTestList(JsonObject data) {
        return getArray(data, "test");
    }
}
