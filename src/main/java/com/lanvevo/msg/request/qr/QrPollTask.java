/*
 * A command labelled QR sends a poll built from a QrModel by the static QrPollCodec.
 */
package com.lanvevo.msg.request.qr;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.reply.qr.QrPollCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.QrModel;

@Label(name = "QR")
public final class QrPollTask extends Command {
  private final QrModel source;

  public QrPollTask(QrModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // QrQueryTask and QrReplyTask take the same model and label; only the codec picked here sets
    // them apart.
    return QrPollCodec.encode(source);
  }
}
