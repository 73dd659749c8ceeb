package com.lanvevo.facade.model;

/**
 * RosterMember.
 */
public class RosterMember {
    public Object getId() {
        return null;
    }

    public String getName() {
        return "";
    }
}
