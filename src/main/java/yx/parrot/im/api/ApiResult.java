package yx.parrot.im.api;

/** The answer handed back to an app that called this one through the open API. */
public class ApiResult {

    private final int code;
    private final String message;
    private final String data;

    public ApiResult(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
