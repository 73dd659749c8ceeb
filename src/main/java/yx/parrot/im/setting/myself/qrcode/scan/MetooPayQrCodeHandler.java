/*
 * Handles payment QR codes. The scanned text is first parsed locally into order details, so
 * malformed text is rejected with a toast and no request or loading dialog. Otherwise the server
 * is asked whether the order code is still valid, using the parsed order id, order type value and
 * code number. Only then does the bill screen open with the parsed info. Failures show the server
 * error when the Context is an Activity.
 */
package yx.parrot.im.setting.myself.qrcode.scan;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.pay.qrcode.MetooPayQrCodeInfo;
import com.lanvevo.core.model.payment.QrCodeOrderType;
import com.lanvevo.facade.protocol.message.body.rpc.response.pay.qrcode.PayQrCodeResult;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.setting.myself.qrcode.base.ContextGuard;
import yx.parrot.im.setting.wallet.bill.MetooPayBillActivity;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class MetooPayQrCodeHandler extends ContextGuard {
    public static void handleMetooPay(final String data, final Context context) {
        MetooPayQrCodeInfo metooPayQrCodeInfo = parseMetooPayQrCode(data);
        // null here means parsing failed, for any reason thrown inside parseMetooPayQrCode.
        if (metooPayQrCodeInfo != null) {
            LoadingDialog.show(context);
            MessageSendFacade.getInstance().checkPayQrCode(new MessageListener() {

                @Override
                public void onMessage(BaseMessage response) {
                    if (!isContextUnavailable(context)) {
                        LoadingDialog.dismiss();
                        if (response.isSuccess()) {
                            // A successful reply can still flag the code invalid. That case shows
                            // the invalid toast and returns before the bill screen opens.
                            if (((PayQrCodeResult) response).isInvalid()) {
                                ToastUtils.show(context, R.string.qrcode_invalid);
                                return;
                            }
                            context.startActivity(MetooPayBillActivity.getStartIntent
                                    (context, metooPayQrCodeInfo));
                        } else {
                            if (context instanceof Activity) {
                                ToastUtils.show(context, ResponseToasts.getErrorMessage((Activity) context,
                                        response));
                            }
                        }
                    }
                }
            }, metooPayQrCodeInfo.getOrderId(),
                    metooPayQrCodeInfo.getQrCodeOrderType().getValue(),
                    metooPayQrCodeInfo.getQrCodeNumber());
        } else {
            ToastUtils.show(context, R.string.qrcode_invalid);
        }
    }

    /**
     * 解析支付二维码结构。
     *
     * @param data 二维码信息。
     * @return 解析结果，解析失败时为null。
     */
    public static MetooPayQrCodeInfo parseMetooPayQrCode(String data) {
        // Any exception in the try block yields null. Examples are a null data string, or a
        // missing or non-numeric type or ttl making Integer.parseInt throw NumberFormatException.
        MetooPayQrCodeInfo metooPayQrCodeInfo = null;
        try {
            Uri uri = Uri.parse(data);
            // bid, sequence and oid are read as plain strings and may be null when absent; only
            // type and ttl must parse as integers.
            String appId = uri.getQueryParameter("bid");
            QrCodeOrderType type = QrCodeOrderType.from(Integer.parseInt(uri.getQueryParameter
                    ("type")));
            String qrCodeNumber = uri.getQueryParameter("sequence");
            // For example, ttl=300 gives an expireTime of 300, while ttl=abc or no ttl throws and
            // the whole parse returns null.
            int expireTime = Integer.parseInt(uri.getQueryParameter("ttl"));
            String orderId = uri.getQueryParameter("oid");
            metooPayQrCodeInfo = new MetooPayQrCodeInfo(data, appId, type, qrCodeNumber, expireTime,
                    orderId);
            LogUtil.debug("getMetooPayQrCodeInfo metooPayQrCodeInfo = " + metooPayQrCodeInfo);
        } catch (Exception e) {
            metooPayQrCodeInfo = null;
        }
        return metooPayQrCodeInfo;
    }
}
