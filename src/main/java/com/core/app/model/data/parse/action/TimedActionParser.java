package com.core.app.model.data.parse.action;

import com.app.client.core.api.params.ParamsReader;
import com.chat.client.data.remote.sync.conversation.TimedAction;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the timed actions of a synced user ("tas"): each the time it started ("tmstp"), the kind
 * of chat it applies to ("tp") and how long it lasts ("dur").
 */
public final class TimedActionParser extends ParamsReader {

    private TimedActionParser() {
    }

    public static List<TimedAction> parseTimedActions(JsonObject user) {
        List<TimedAction> actions = new ArrayList<TimedAction>();
        JsonArray array = getArray(user, "tas");
        for (int i = 0; i < array.size(); i++) {
            JsonObject action = getParamsAt(array, i);
            actions.add(new TimedAction(getLong(action, "tmstp"), ChatType.from(getIntOrMinusOne(action, "tp")),
                    getLong(action, "dur")));
        }
        return actions;
    }
}
