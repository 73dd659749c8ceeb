package com.im.client.model.user;

/**
 * NameInfo.
 */
public class NameInfo {
    private String unk;
    private String py;
    private String pys;

    public NameInfo(String unk, String py, String pys) {
        this.unk = unk;
        this.py = py;
        this.pys = pys;
    }

    public String getAccountType() {
        return null;
    }

    public Object getId() {
        return null;
    }

    public String getName() {
        return null;
    }

    public CharSequence getNickname() {
        return null;
    }

    public String getSortName() {
        return null;
    }

    public Object getUsername() {
        return null;
    }

    public String getValue() {
        return null;
    }
}
