package com.core.app.model.data.entity.contact.user.group;

import com.platform.im.model.user.User;
import java.util.List;

/**
 * A reminder from the sync reply: its id, the users it concerns and when it is due.
 */
public class Reminder {

    private final long id;
    private final List<User> users;
    private final long dueTime;

    public Reminder(long id, List<User> users, long dueTime) {
        this.id = id;
        this.users = users;
        this.dueTime = dueTime;
    }
}
