package yx.parrot.im.notification;

/**
 * 消息通知类型，表示收到的消息。
 *
 */
public enum NotificationType
{
  /**
   * 普通私聊消息。
   */
  MSG_PRIVATE,

  /**
   * 焚毁消息。
   */
  MSG_SECURED,

  /**
   * 群聊天消息。
   */
  MSG_GROUP,

  /**
   * 纯文本消息。
   */
  ONLY_STRING,

}
