/*
 * A command labelled QR sends a reply built from a QrModel, with the static QrReplyCodec producing
 * the JSON parameters.
 */
package com.lanvevo.msg.request.qr;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.reply.qr.QrReplyCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.QrModel;

@Label(name = "QR")
public final class QrReplyTask extends Command {
  private final QrModel source;

  public QrReplyTask(QrModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // This shares its label and model type with QrPollTask and QrQueryTask; only this codec
    // differs.
    return QrReplyCodec.encode(source);
  }
}
