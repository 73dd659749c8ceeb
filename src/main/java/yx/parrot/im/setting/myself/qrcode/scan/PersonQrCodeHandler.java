/*
 * Looks up the user behind a personal QR code by its hash and opens that user's detail screen,
 * with QR code as the contact source. A loading dialog covers the lookup and is dismissed only
 * when the Context is still usable. Failures show the server error toast when the Context is an
 * Activity.
 */
package yx.parrot.im.setting.myself.qrcode.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.data.remote.sync.conversation.ServerMetooUserData;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.app.net.api.client.model.query.user.HashQuery;
import com.lanvevo.facade.protocol.message.body.rpc.response.user.SingleUserResult;

import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.personal.NewPersonDetailActivity;
import yx.parrot.im.setting.myself.qrcode.base.ContextGuard;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class PersonQrCodeHandler extends ContextGuard {

    public static void handlePersonQrCode(final String qrCode, final Context context) {
        LoadingDialog.show(context);
        // The scanned text is sent unchanged as the hash query.
        HashQuery personLookupRequest = new HashQuery(qrCode);
        ContactManager.getInstance().lookupUser(new MessageListener() {

            @Override
            public void onMessage(BaseMessage response) {
                // With a stale Context the reply is dropped, and the loading dialog is left as it
                // is.
                if (!isContextUnavailable(context)) {
                    LoadingDialog.dismiss();
                    if (response.isSuccess()) {
                        // The detail screen gets the user id and the nickname's value from the
                        // returned user.
                        ServerMetooUserData userData = ((SingleUserResult) response).getUser();
                        Intent intent = NewPersonDetailActivity.getStartIntent(context, userData.getUserId(), userData
                                .getNickname().getValue(), ContactSource.SourceType.QR_CODE);
                        context.startActivity(intent);
                    } else {
                        if (context instanceof Activity) {
                            ToastUtils.show(context, ResponseToasts.getErrorMessage((Activity) context, response));
                        }
                    }
                }
            }
        }, personLookupRequest);
    }
}
