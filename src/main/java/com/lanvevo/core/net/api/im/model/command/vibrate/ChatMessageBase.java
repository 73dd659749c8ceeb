/*
 * Immutable base for vibrate commands that carry a reply target, text content and a sequence id,
 * in addition to the command id held by BaseCommand. Subclasses add the chat target and fix the
 * chat type and vibrate scope.
 */
package com.lanvevo.core.net.api.im.model.command.vibrate;

import com.sdk.framework.transport.socket.rpc.message.command.base.BaseCommand;
import com.d.a.l.l.ReplyResult;

abstract class ChatMessageBase extends BaseCommand {

  private final ReplyResult target;
  private final String content;
  private final long sequenceId;

  public ChatMessageBase(long messageId,
                         ReplyResult target,
                         String content,
                         long time) {
    super(messageId);
    this.target = target;
    this.content = content;
    // The constructor's time argument is stored as the sequence id.
    this.sequenceId = time;
  }

  public final ReplyResult getTarget() {
    return target;
  }

  public final long getSequenceId() {
    return sequenceId;
  }

  public final String getContent() {
    return content;
  }

}
