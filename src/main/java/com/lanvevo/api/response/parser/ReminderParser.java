/*
 * Parses reminders from the "rmmich" section of a response; each reminder has an id, a time value
 * and a list of users. parseReminder checks the section and parseReminderItems walks its array.
 * parseReminderItem reads one entry, and parseUserJobs builds its users through UserParser.
 */
package com.lanvevo.api.response.parser;

import com.core.app.error.InvalidUserException;
import com.platform.im.model.user.User;
import com.core.app.model.data.entity.contact.user.group.Reminder;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

public final class ReminderParser {

    /**
     * 解析通知数据
     */
    public static Optional<List<Reminder>> parseReminder(JsonObject json) {
        Optional<List<Reminder>> result = Optional.absent();
        JsonObject feedList = ParamsReader.getParams(json, "rmmich");
        if (!feedList.isEmpty()) {
            // A non-empty section always gives a present list. If its array key is missing, that
            // list is empty.
            return Optional.of(parseReminderItems(feedList));
        }
        return result;
    }


    /**
     * Both the section and each reminder use this same key check, so both look for their array
     * under one key name.
     */
    private static boolean hasItems(JsonObject json) {
        return json.has("");
    }


    private static Reminder parseReminderItem(JsonObject json) {
        long rmmid = ParamsReader.getLong(json, "");
        long dtm = ParamsReader.getLong(json, "");
        List<User> jobs = new ArrayList<>();
        if (hasItems(json)) {
            jobs = parseUserJobs(ParamsReader.getArray(json, ""));
        }
        return new Reminder(rmmid, jobs, dtm);
    }

    private static List<Reminder> parseReminderItems(JsonObject json) {
        List<Reminder> result = new ArrayList<Reminder>();
        if (hasItems(json)) {
            JsonArray array = ParamsReader.getArray(json, "");
            for (int i = 0; i < array.size(); i++) {
                JsonObject obj = ParamsReader.getParamsAt(array, i);
                Reminder item = parseReminderItem(obj);
                result.add(item);
            }
        }
        return result;
    }

    private static List<User> parseUserJobs(JsonArray users) {
        List<User> jobs = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            JsonObject user = ParamsReader.getParamsAt(users, i);
            try {
                // A user that UserParser rejects with InvalidUserException is dropped silently, so
                // the list can be shorter than the array; e.g. three entries, one with an
                // unsupported contact type, give two users.
                jobs.add(UserParser.parseUser(user));
            } catch (InvalidUserException ignored) {
            }
        }
        return jobs;
    }


}
