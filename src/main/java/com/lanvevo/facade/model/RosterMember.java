package com.lanvevo.facade.model;

/**
 * One phone number of an address-book entry: the number, its label (mobile, home, work...) and the
 * name it is stored under. The number is what identifies it when an invitation is sent.
 */
public class RosterMember {
    private final String number;
    private final String type;
    private final String name;

    public RosterMember(String number, String type, String name) {
        this.number = number == null ? "" : number;
        this.type = type == null ? "" : type;
        this.name = name == null ? "" : name;
    }

    public String getId() {
        return number;
    }

    public String getNumber() {
        return number;
    }

    /** The label the address book gives the number. */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
