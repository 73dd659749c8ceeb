package yx.parrot.im.widget.jsbridge;

/**
 * The native methods a game page may call through the bridge. Each takes the argument the page
 * passed; those that answer take a JsCallback too.
 */
public interface JsAPI {

    void storeShareInfo(Object msg);

    void getCurrentUserInfo(Object msg, JsCallback<String> call);

    void gameWithDraw(Object msg, JsCallback<String> call);

    void gameRecharge(Object msg);

    void loadCompleted(Object msg);

    void openAuth(Object msg, JsCallback<String> call);

    void closeGame(Object msg);
}
