/*
 * A command labelled QR sends a query built from a QrModel, which the static QrQueryCodec turns
 * into JSON.
 */
package com.lanvevo.msg.request.qr;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.reply.qr.QrQueryCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.QrModel;

@Label(name = "QR")
public final class QrQueryTask extends Command {
  private final QrModel source;

  public QrQueryTask(QrModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // The model is stored at construction and encoded here each time the parameters are requested.
    return QrQueryCodec.encode(source);
  }
}
