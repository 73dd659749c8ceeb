/*
 * Maps media codes to image or video, with UNKNOWN at 0.
 */
package com.d.a.l.b.c.a.type;

public enum MediaType {
    UNKNOWN(0),
    IMAGE(1),
    VIDEO(2);


    private final int code;

    MediaType(int code) {
        this.code = code;
    }

    /**
     * from(2) gives VIDEO, and any unlisted code, such as 5, gives UNKNOWN, never null.
     */
    public static MediaType from(int code){
        for (MediaType mediaType : MediaType.values()) {
            if (mediaType.getValue() == code) {
                return mediaType;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return code;
    }
}
