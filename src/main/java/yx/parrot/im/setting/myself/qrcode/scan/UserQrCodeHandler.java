/*
 * Resolves a scanned user QR code through an exact-match user search and opens the detail screen
 * for the first hit. The user type decides between the bot screen and the person screen. No hits,
 * a null first item, or a type with no mapped screen all end in the same user-not-found toast.
 * Both screens are opened with the stranger contact source. A server failure shows the server
 * error instead, but only when the Context is an Activity.
 */
package yx.parrot.im.setting.myself.qrcode.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.facade.protocol.message.body.common.search.SearchRequestType;
import com.lanvevo.app.net.api.client.model.query.user.UnTypeQuery;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.bot.NewBotDetailActivity;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.personal.NewPersonDetailActivity;
import yx.parrot.im.setting.myself.qrcode.base.ContextGuard;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class UserQrCodeHandler extends ContextGuard {

    public static void handleUserQrCode(final String qrCode, final Context context) {
        // The dialog is dismissed in the callback only if the Context is still usable.
        LoadingDialog.show(context);
        // The query, passed as the last argument, is an exact-match search on the scanned text.
        ContactManager.getInstance().searchUser(new MessageListener() {

            @Override
            public void onMessage(BaseMessage response) {
                if (!isContextUnavailable(context)) {
                    LoadingDialog.dismiss();
                    if (response.isSuccess()) {
                        List<UserSearchResult.UserSearchItem> list = ((UserSearchResult) response).getItems();
                        // Only the first item is used, and any further matches are ignored. An
                        // empty list goes to the not-found toast.
                        if (list.size() > 0) {
                            UserSearchResult.UserSearchItem userSearchItem = list.get(0);
                            if (userSearchItem == null) {
                                ToastUtils.show(context, context.getString(R.string.user_not_found));
                            } else {
                                Intent intent = null;
                                // intent stays null for any user type other than BOT, GENERAL and
                                // OFFICIAL, and that case falls through to the not-found toast.
                                switch (userSearchItem.getUserType()) {
                                    case BOT:
                                        // Bots get their screen through plain extras. General and
                                        // official users share NewPersonDetailActivity, which also
                                        // receives the search item's remark.
                                        intent = new Intent(context, NewBotDetailActivity.class);
                                        intent.putExtra("INTENT_KEY_USERID", userSearchItem.getUserId());
                                        intent.putExtra("INTENT_KEY_USER_NAME", userSearchItem.getUserName());
                                        intent.putExtra("APPLY_CONTACT_CHANNEL", ContactSource
                                                .SourceType.STRANGER);
                                        break;
                                    case GENERAL:
                                    case OFFICIAL:
                                        intent = NewPersonDetailActivity.getStartIntent(context, userSearchItem
                                                .getUserId(), userSearchItem.getUserName(), ContactSource
                                                .SourceType.STRANGER, userSearchItem.getRemark());
                                        break;
                                }
                                // A null intent here means the type had no screen, which is
                                // reported the same way as no match.
                                if (intent != null) {
                                    context.startActivity(intent);
                                } else {
                                    ToastUtils.show(context, context.getString(R.string.user_not_found));
                                }
                            }
                        } else {
                            ToastUtils.show(context, context.getString(R.string.user_not_found));
                        }
                    } else {
                        if (context instanceof Activity) {
                            ToastUtils.show(context, ResponseToasts.getErrorMessage((Activity) context, response));
                        }
                    }
                }
            }
        }, new UnTypeQuery(SearchRequestType.Query.Match.EXACT_SEARCH, qrCode));
    }
}
