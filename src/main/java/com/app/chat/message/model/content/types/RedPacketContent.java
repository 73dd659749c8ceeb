/*
 * Holds a red packet message with the sender and receiver ids and names, timing strings, a remark,
 * kind, way, goods count and two action fields. It implements MessageContent directly, together
 * with Serializable, instead of extending AbstractContent, so it defines isNull itself. One long
 * constructor sets every field, and afterwards only kind can change, through setKind. matchesUser
 * compares a numeric user id with the stored string ids.
 */
package com.app.chat.message.model.content.types;

import java.io.Serializable;

public class RedPacketContent
  implements MessageContent, Serializable
{
  /**
   * The action arrives twice, as this string and as the int intAction, and the class does not
   * relate the two.
   */
  private String action;
  /**
   * A free string of its own, separate from getType, which always returns RED_PACKET.
   */
  private String contentType;
  private String createdAt;
  private long receivedAt;
  private String redId;
  private String remark;
  private String senderUid;
  private int way;
  private String reserve;
  
  /**
   * The argument order differs from the field order: receiverUid comes first, senderUid tenth and
   * intAction last. Arguments of the same type placed in the wrong position still compile.
   */
  public RedPacketContent(String receiverUid, String receiverNickName, int kind, String createdAt, String remark, String timeoutAt, String redId, String senderNickName, String reserve, String senderUid, String subjectId, String contentType, String action, long receivedAt, int way, int goodsCount, int intAction)
  {
    this.receiverUid = receiverUid;
    this.receiverNickName = receiverNickName;
    this.kind = kind;
    this.createdAt = createdAt;
    this.remark = remark;
    this.timeoutAt = timeoutAt;
    this.redId = redId;
    this.senderNickName = senderNickName;
    this.reserve = reserve;
    this.senderUid = senderUid;
    this.subjectId = subjectId;
    this.contentType = contentType;
    this.action = action;
    this.receivedAt = receivedAt;
    this.way = way;
    this.goodsCount = goodsCount;
    this.intAction = intAction;
  }
  
  @Override
  public String toString()
  {
    // Prints all 17 fields under snake_case keys, with contentType under "type", and wraps numeric
    // values in quotes just like strings.
    return "RedPakcetMessageContent{receiver_uid='" + receiverUid + '\'' + ", receiver_nick_name='" + receiverNickName + '\'' + ", kind='" + kind + '\'' + ", created_at='" + createdAt + '\'' + ", remark='" + remark + '\'' + ", timeout_at='" + timeoutAt + '\'' + ", red_id='" + redId + '\'' + ", sender_nick_name='" + senderNickName + '\'' + ", reserve='" + reserve + '\'' + ", sender_uid='" + senderUid + '\'' + ", subject_id='" + subjectId + '\'' + ", type='" + contentType + '\'' + ", action='" + action + '\'' + ", received_at='" + receivedAt + '\'' + ", way='" + way + '\'' + ", goods_count='" + goodsCount + '\'' + ", intAction='" + intAction + '\'' + '}';
  }
  
  private String receiverUid;
  private String receiverNickName;
  private int kind;
  private String timeoutAt;
  private String senderNickName;
  private String subjectId;
  private int goodsCount;
  private int intAction;
  
  public int getIntAction()
  {
    return intAction;
  }
  
  public int getGoodsCount()
  {
    return goodsCount;
  }
  
  public int getWay()
  {
    return way;
  }
  
  public long getReceivedAt()
  {
    return receivedAt;
  }
  
  public String getReceiverUid()
  {
    return receiverUid;
  }
  
  public String getReceiverNickName()
  {
    return receiverNickName;
  }
  
  public int getKind()
  {
    return kind;
  }
  
  public String getCreatedAt()
  {
    return createdAt;
  }
  
  public String getRemark()
  {
    return remark;
  }
  
  public String getTimeoutAt()
  {
    return timeoutAt;
  }
  
  public String getRedId()
  {
    return redId;
  }
  
  public String getSenderNickName()
  {
    return senderNickName;
  }
  
  public String getReserve()
  {
    return reserve;
  }
  
  public String getSenderUid()
  {
    return senderUid;
  }
  
  public String getSubjectId()
  {
    return subjectId;
  }
  
  public String getContentType()
  {
    return contentType;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.RED_PACKET;
  }
  
  @Override
  public boolean isNull()
  {
    return false;
  }
  
  public void setKind(int kind)
  {
    this.kind = kind;
  }
  
  public boolean matchesUser(long userId)
  {
    String id = String.valueOf(userId);
    // String.valueOf writes the id in decimal, so 42 matches a stored "42" but not "042". A null
    // stored id never matches, because equals is called on the id.
    return (id.equals(senderUid)) || (id.equals(receiverUid));
  }
}
