package com.app.messenger.core.sdk.entity.file;

/**
 * One entry of the server's center list: the code it is known by and its name.
 */
public class CenterRecord {

    private final String code;
    private final String name;

    public CenterRecord(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
