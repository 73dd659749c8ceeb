/*
 * Holds a money transfer message with a transfer number, amount and status, plus either user ids
 * with a send time or a timestamp with extra data. The two constructors fill different subsets of
 * fields, and sendTimeSet records which one ran: true for the seven-argument form, false for the
 * five-argument one. Fields the chosen constructor skips keep the Java defaults of 0 or null. Only
 * status can change after construction, through setStatus.
 */
package com.app.chat.message.model.content.types;

import java.io.Serializable;

public class TransferCreateContent
  implements MessageContent, Serializable
{
  private String remark;
  private int status;
  private final boolean sendTimeSet;
  private String transNo;
  private long amount;
  private long fromUserId;
  private String sendTime;
  private String extra;
  private long timestamp;
  private long userId;
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.TRANSFER_CREATE;
  }
  
  @Override
  public boolean isNull()
  {
    return false;
  }
  
  public String getTransNo()
  {
    return transNo;
  }
  
  public long getAmount()
  {
    return amount;
  }
  
  public String getRemark()
  {
    return remark;
  }
  
  public int getStatus()
  {
    return status;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }
  
  public long getUserId()
  {
    return userId;
  }
  
  public long getFromUserId()
  {
    return fromUserId;
  }
  
  public String getSendTime()
  {
    return sendTime;
  }
  
  public long getTimestamp()
  {
    return timestamp;
  }
  
  public boolean isSendTimeSet()
  {
    return sendTimeSet;
  }
  
  public TransferCreateContent(String transNo, long amount, String remark, int status, long userId, long fromUserId, String sendTimeSeconds)
  {
    this.transNo = transNo;
    this.amount = amount;
    this.remark = remark;
    this.status = status;
    this.userId = userId;
    this.fromUserId = fromUserId;
    // seconds string turned into a milliseconds string
    sendTime = (sendTimeSeconds + "000");
    sendTimeSet = true;
  }
  
  public TransferCreateContent(String transNo, int status, long timestamp, String extra, long amount)
  {
    this.transNo = transNo;
    this.status = status;
    this.timestamp = timestamp;
    this.extra = extra;
    this.amount = amount;
    sendTimeSet = false;
  }
  
  @Override
  public String toString()
  {
    // Leaves out extra and timestamp, so objects made by the five-argument constructor print their
    // user ids as 0 and their remark and send_time as null.
    return "TransferCreateMessageContent{trans_no='" + transNo + '\'' + ", amount=" + amount + ", remark='" + remark + '\'' + ", status=" + status + ", user_id=" + userId + ", from_user_id=" + fromUserId + ", send_time='" + sendTime + '\'' + '}';
  }
}
