/*
 * Builds one SyncItem from a JSON object. It holds a version number plus a profile, a list of
 * timed actions and the friend groups, all read from the nested user object.
 */
package com.lanvevo.api.response.parser;

import com.chat.client.data.remote.sync.conversation.TimedAction;
import com.core.app.model.data.parse.action.TimedActionParser;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.o.a.a.a.b.a.a.FriendGroup;
import com.lanvevo.f.o.a.a.b.parsing.FriendGroupListParser;
import com.lanvevo.client.network.api.response.result.model.sync.Profile;
import com.lanvevo.client.network.api.response.result.model.sync.SyncItem;

import java.util.ArrayList;
import java.util.List;

final class ItemParser {

    public static SyncItem parseItem(JsonObject jsonObject) {
        Profile profile = null;
        List<TimedAction> timedActions = new ArrayList<>();
        JsonObject usrObj = ParamsReader.getParams(jsonObject, "");
        // When the nested user object is empty, profile stays null and timedActions stays an empty
        // list, so SyncItem receives both in that state.
        if (!usrObj.isEmpty()) {
            profile = ProfileParser.parseProfile(usrObj);
            timedActions = TimedActionParser.parseTimedActions(usrObj);
        }
        long version = ParamsReader.getLong(jsonObject, "");

        // Friend groups are parsed from the nested object whether or not it was empty.
        ImmutableList<FriendGroup> groups = FriendGroupListParser.parseGroups(usrObj);

        return new SyncItem(version, profile, timedActions, groups);
    }
}
