/*
 * Holds a group's id, name, description and member strings, each fixed once in the constructor.
 */
package yx.parrot.im.group.adapter;

import java.util.List;

public class MemberGroup {
    private final long id;
    private final String name;
    private final List<String> members;
    private final String description;

    public MemberGroup(long id, String name, List<String> members, String description) {
        this.id = id;
        this.name = name;
        this.members = members;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes through it reach this object.
     */
    public List<String> getMembers() {
        return members;
    }
}
