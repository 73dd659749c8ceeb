package app.parrot.im.chat.bottombar;

/**
 * Implemented by bottom-bar parts that may take the back key before others.
 */
public interface BackPressInterceptor {
    /**
     * 返回值表示该事件是否要消费
     * true：消费
     * false：不消费
     * @return
     */
    boolean onBackPressed();
}
