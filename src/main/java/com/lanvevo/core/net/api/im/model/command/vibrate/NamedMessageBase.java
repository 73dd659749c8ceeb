/*
 * Immutable base holding a title and content for vibrate records. Its override of getMessage
 * exposes the title as an Optional.
 */
package com.lanvevo.core.net.api.im.model.command.vibrate;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.sdk.framework.transport.socket.rpc.message.command.base.BaseCommand;

abstract class NamedMessageBase extends BaseCommand {

  private final String title;
  private final String content;

  NamedMessageBase(long messageId, String title, String content) {
    super(messageId);
    this.title = title;
    this.content = content;
  }

  @Override
  public final Optional<String> getMessage() {
    // emptyToNull turns an empty title into null, so both a null title and an empty title yield
    // Optional.absent().
    return Optional.fromNullable(Strings.emptyToNull(title));
  }

  public final String getContent() {
    return content;
  }

}
