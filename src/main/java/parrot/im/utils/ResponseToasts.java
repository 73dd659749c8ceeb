/*
 * Turns a server response's numeric result code into user feedback for Android screens: toasts, a
 * localized message string, or an auth-failed dialog that offers re-login. handleErrorResponse is
 * the central mapper, and showErrorToast and showGroupErrorToast cover a few group and member
 * codes first before falling back to it. getErrorMessage has a much larger table and returns text
 * rather than showing a toast. For codes 2, 3 and 24, both handleErrorResponse and getErrorMessage
 * also end the session: they clear the cached token, and for 2 and 3 they disconnect and clear the
 * MessageSender session before showing a dialog whose confirm button calls LoginUtils.relogin.
 * isTreatedAsSuccess reproduces handleErrorResponse's pass/fail decision without showing anything,
 * so the two switch tables must be kept in step.
 */
package parrot.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.DebugSettings;
import com.lanvevo.f.connection.ConnectionController;
import com.lanvevo.f.o.a.b.b.a.settings.MemberWrapper;
import com.lanvevo.facade.api.MessageSender;

import yx.parrot.im.R;
import yx.parrot.im.dialog.DialogManager;
import yx.parrot.im.dialog.DialogManager.DialogCallback;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.wallet.ModifyForgetPasswordActivity;
import yx.parrot.im.setting.wallet.SetPayPasswordActivity;
import yx.parrot.im.chat2.TaskExecutor;

/**
 * Stateless holder of static helpers. Every method reads the result code from the passed
 * BaseMessage, and most show toasts through ToastUtils, usually against
 * ShanliaoApplication.getSharedContext() rather than the caller's context.
 */
public class ResponseToasts {
    /**
     * 统一处理返回码并提示用户
     *
     * @return 返回码为0，或未知返回码且没有消息时返回true
     */
    @Deprecated
    public static boolean handleErrorResponse(final Activity activity,
                                              BaseMessage response) {
        // A missing response counts as a failure, and nothing is shown for it.
        if (response == null) {
            return false;
        }
        // pass stays true unless the unmapped-code branch finds a server message to show. It is
        // returned for code 0 and for unmapped codes that come without a message.
        boolean pass=true;
        int responseCode = response.getResultCode();
        // Code 0 skips all handling and returns pass (true). Every branch below is for a non-zero
        // code.
        if (responseCode != 0) {
            // The password-rule check runs before the main table. A MemberWrapper response with
            // code 5 shows its own toast here and returns false, so it never reaches the default
            // branch that would otherwise show the server message.
            if (handlePasswordRuleError(response)) {
                return false;
            }
            // -1 is only a placeholder. Every case that breaks out of the first switch assigns a
            // real resource id, and the default case returns before toastId is used.
            int toastId = -1;
            // The first switch only chooses toastId and runs side effects for the auth codes.
            // Which toast is actually shown is decided afterwards, depending on debug mode and the
            // second switch.
            switch (responseCode) {
                case -12:
                    toastId = R.string.response_data_format_error;
                    break;

                case 1:
                    toastId = R.string.response_failture;
                    break;

                case 2: // token无效
                    // For an invalid token, teardown happens in this order: drop the cached token,
                    // disconnect, clear the MessageSender session, then ask the user to log in
                    // again. The reason key passed to clear differs from the one used for code 3,
                    // which lets the two causes be told apart.
                    CacheManager.getInstance().clear("php token invalid", "token");
                    // The disconnect is handed to TaskExecutor as a Task rather than called
                    // inline, so the rest of this case (session clear, dialog, toast) goes on
                    // without waiting for it.
                    TaskExecutor.getInstance().execute(new Task() {
                        @Override
                        public void execute() {
                            ConnectionController.getInstance().disconnect();
                        }
                    });
                    MessageSender.getInstance().clearSession();
                    // Confirming the dialog calls LoginUtils.relogin with the same activity.
                    // Cancelling does nothing, which leaves the user on the current screen with
                    // the token already cleared.
                    DialogCallback dialogCallback = new DialogCallback() {

                        @Override
                        public void onConfirm(Object object) {
                            LoginUtils.relogin(activity);
                        }

                        @Override
                        public void onCancel(Object object) {
                        }

                    };
                    // The activity is passed both as the context and as the last argument, and its
                    // string resource supplies the dialog text. A null activity would therefore
                    // fail here and at the report below.
                    DialogManager.getInstance().showAuthFailedDialog(dialogCallback, activity,
                            activity.getString(R.string.notification_auth_fall_label), activity);
                    // Reports a synthetic exception so that token-invalid events show up in the
                    // crash reports. The message ends with the fixed text "r:2", which matches the
                    // only code that reaches this line.
                    LogUtil.reportException(new Exception(activity.getString(R.string.notification_auth_fall_label)
                            + "  http response r:2"));
                    toastId = R.string.response_token_invalid;
                    break;

                case 3: // token过期
                    // Code 3 follows the same teardown as code 2, under its own cache-clear
                    // reason. It does not report an exception.
                    CacheManager.getInstance().clear("php token timeout", "token");
                    TaskExecutor.getInstance().execute(new Task() {
                        @Override
                        public void execute() {
                            ConnectionController.getInstance().disconnect();
                        }
                    });
                    MessageSender.getInstance().clearSession();

                    DialogCallback dialogCallback3 = new DialogCallback() {

                        @Override
                        public void onConfirm(Object object) {
                            LoginUtils.relogin(activity);
                        }

                        @Override
                        public void onCancel(Object object) {
                        }

                    };
                    // Unlike code 2, this dialog's text is a literal Chinese string rather than a
                    // string resource, so it is not localized.
                    DialogManager.getInstance().showAuthFailedDialog(dialogCallback3, activity, "登陆过期", activity);
                    toastId = R.string.response_token_timeout;
                    break;

                case 4:
                    toastId = R.string.response_token_error;
                    break;

                case 7:
                    toastId = R.string.server_decryption_error;
                    break;

                case 14:
                    toastId = R.string.response_user_not_found;
                    break;

                case 10:
                    toastId = R.string.response_name_contain_illegal_keywords;
                    break;

                case 2002:
                    toastId = R.string.response_error_code_2002;
                    break;

                case 24:
                    // Code 24 clears only the cached token. There is no disconnect and no session
                    // clear, but it still offers re-login through the same dialog pattern.
                    CacheManager.getInstance().clear("php user_not_found",
                            "token");
                    DialogCallback dialogCallback2 = new DialogCallback() {

                        @Override
                        public void onConfirm(Object object) {
                            LoginUtils.relogin(activity);
                        }

                        @Override
                        public void onCancel(Object object) {
                        }

                    };
                    // The dialog text and the later toast both use response_user_not_found. In
                    // non-debug mode, code 24 is one of the few codes whose specific toast is
                    // actually shown (see the second switch).
                    DialogManager.getInstance().showAuthFailedDialog(dialogCallback2, activity,
                            activity.getString(R.string.response_user_not_found), activity);
                    toastId = R.string.response_user_not_found;
                    break;

                case -11:
                    toastId = R.string.response_send_request_error;
                    break;

                case -1:
                    toastId = R.string.response_error_network;
                    break;

                case 2013:
                    toastId = R.string.response_error_code_2013;
                    break;

                case 2032:
                    toastId = R.string.response_error_code_2032;
                    break;

                case 2033:
                    toastId = R.string.response_error_code_2033;
                    break;

                case 2034:
                    toastId = R.string.response_error_code_2034;
                    break;

                case 2035:
                    toastId = R.string.response_error_code_2035;
                    break;

                case 2036:
                    toastId = R.string.response_error_code_2036;
                    break;

                case 2037:
                    toastId = R.string.response_error_code_2037;
                    break;

                case 2038:
                    toastId = R.string.response_error_code_2038;
                    break;

                case 2039:
                    toastId = R.string.response_error_code_2039;
                    break;

                case 2040:
                    toastId = R.string.response_error_code_2040;
                    break;

                case 2041:
                    toastId = R.string.response_error_code_2041;
                    break;


                default:
                    // For a code missing from the table, the server's own message is shown and the
                    // call fails. With no message, nothing is shown and pass stays true. For
                    // example, code 9999 with an empty message returns true, and the same code
                    // with message "x" toasts "x" and returns false.
                    if (!StringUtils.isEmpty(response.getMessage())) {
                        ToastUtils.show(ShanliaoApplication.getSharedContext(), response.getMessage());
                        pass=false;
                    }
                    // Returning here skips the debug and second-switch logic below, which would
                    // otherwise toast the -1 placeholder.
                    return pass;
            }
            // In debug mode every mapped code shows its own specific text, which makes the raw
            // mapping visible during testing. Release builds show the reduced set chosen below.
            if (DebugSettings.isDebugMode()) {
                ToastUtils.show(ShanliaoApplication.getSharedContext(), toastId);
                return false;
            }

            // Outside debug mode, only network errors (-1) and user-not-found (24, 14) get
            // specific text. Every other mapped code, including the auth codes 2 and 3, shows the
            // generic request-failed toast on top of any dialog.
            switch (responseCode) {
                case -1:
                case 24:
                    ToastUtils.show(ShanliaoApplication.getSharedContext(), toastId);
                    break;

                // This shows the same resource that toastId already holds for code 14, written out
                // explicitly.
                case 14:
                    ToastUtils.show(ShanliaoApplication.getSharedContext(),
                            R.string.response_user_not_found);
                    break;
                default:
                    ToastUtils.show(ShanliaoApplication.getSharedContext(),
                            R.string.toast_request_fail);
                    break;
            }
            // Every mapped non-zero code returns false, so callers treat the response as failed
            // whichever toast was shown.
            return false;
        }
        return pass;
    }

    /**
     * Handles code 5 only for MemberWrapper responses, where it shows the old-password rule toast.
     * It returns true when it handled the code, which tells handleErrorResponse to stop.
     */
    private static boolean handlePasswordRuleError(BaseMessage response) {
        boolean result = false;
        // Other response types are not handled here, whatever their code. They continue into the
        // main table, where code 5 falls into the default branch.
        if (!(response instanceof MemberWrapper)) {
            return result;
        }
        int responseCode = response.getResultCode();
        // Code 5 is the only code given a meaning here. Any other code falls to default and leaves
        // result false.
        switch (responseCode) {
            case 5:
                ToastUtils.show(ShanliaoApplication.getSharedContext(),
                        R.string.myself_modifypassword_oldpassword_rule);
                result = true;
                break;

            default:
                break;
        }
        return result;
    }

    /** Same as {@link #showErrorToast(Context, BaseMessage)}. */
    public static void showError(Context context, BaseMessage response) {
        // Delegates unchanged, so the two names behave the same.
        showErrorToast(context, response);
    }

    /**
     * Shows a toast for group and member related codes that handleErrorResponse does not cover. It
     * returns nothing, so callers cannot learn from it whether the response passed.
     */
    public static void showErrorToast(Context context, BaseMessage response) {
        // Has no null check, so response must be non-null. Code 0 is also not special-cased: it
        // falls to default, and handleErrorResponse then shows nothing for it.
        int responseCode = response.getResultCode();
        switch (responseCode) {
            case 5:
                // Code 5 here always shows the generic parameter-error text, even for a
                // MemberWrapper. handlePasswordRuleError is never reached, because this case comes
                // first.
                ToastUtils.show(context, R.string.response_parameter_error);
                break;

            case 1003:
                // Code 1003 reuses the text defined for code 201. getErrorMessage maps both 201
                // and 1003 to that same resource.
                ToastUtils.show(context, context.getString(R.string.response_error_code_201));
                break;

            case 1007:
                ToastUtils.show(context, R.string.member_not_exist);
                break;

            case 1106:
            // 1105 and 1106 share one muted-member text. 1104, the whole-group mute, gets its own
            // text below.
            case 1105:
                ToastUtils.show(context, context.getString(R.string.group_muted_have_no_permission));
                break;

            case 1104: // 全员禁言模式
                ToastUtils.show(context, context.getString(R.string.mute_mode_in_group));
                break;

            case 8:
                ToastUtils.show(context, context.getString(R.string.have_no_permission));
                break;

            case 1002:
                ToastUtils.show(context, R.string.group_not_exist);
                break;

            default:
                // Unlisted codes go to the general table. The cast means context must be an
                // Activity whenever a code reaches this branch; a plain application context would
                // throw ClassCastException here.
                handleErrorResponse((Activity) context, response);
                break;
        }
    }

    /**
     * Group-screen variant of showErrorToast. It treats 1016 as not-group-owner instead of mapping
     * 1003, and shows has_mute rather than mute_mode_in_group for 1104. The other cases are the
     * same.
     */
    public static void showGroupErrorToast(Context context, BaseMessage response) {
        int responseCode = response.getResultCode();
        switch (responseCode) {
            case 5:
                ToastUtils.show(context, R.string.response_parameter_error);
                break;

            case 1016:
                // 1003 is not listed in this method, so here it falls to handleErrorResponse,
                // whose default then shows the server message if there is one.
                ToastUtils.show(context, context.getString(R.string.not_group_owner));
                break;

            case 1007:
                ToastUtils.show(context, R.string.member_not_exist);
                break;

            case 1106:
            case 1105:
                ToastUtils.show(context, context.getString(R.string.group_muted_have_no_permission));
                break;

            case 1104: // 全员禁言模式
                // Same code as in showErrorToast, but a different resource, so the two screens
                // word the group-wide mute differently.
                ToastUtils.show(context, context.getString(R.string.has_mute));
                break;

            case 8:
                ToastUtils.show(context, context.getString(R.string.have_no_permission));
                break;

            case 1002:
                ToastUtils.show(context, R.string.group_not_exist);
                break;

            default:
                // The same Activity precondition as in showErrorToast applies to every code not
                // listed above.
                handleErrorResponse((Activity) context, response);
                break;
        }
    }


    /**
     * Prefers the server-supplied message whatever the code. It does not read the result code at
     * all, so even a success response with a message toasts that message.
     */
    public static void showResponseMessage(Context context, BaseMessage response) {
        if (StringUtils.isEmpty(response.getMessage())) {
            // Without a server message, the toast is picked from the device's network state at the
            // time of this call, not from the response. Offline shows the network error, and
            // online shows the generic failure.
            if (!ScreenUtils.isNetworkConnected()) {
                ToastUtils.show(context, R.string.response_error_network);
            } else {
                ToastUtils.show(context, R.string.failed);
            }
        } else {
            ToastUtils.show(context, response.getMessage());
        }
    }

    /**
     * @return 返回码对应的错误信息，返回码为0时返回空字符串
     */
    public static String getErrorMessage(final Activity activity, BaseMessage response) {
        // Null and success (code 0) both give an empty string, so callers can test isEmpty to see
        // whether there is an error to display.
        if (response == null) {
            return "";
        }
        int responseCode = response.getResultCode();
        if (responseCode == 0) {
            return "";
        }
        // This starting value is what code 24 returns, because that case never assigns toastId.
        // Every other case sets its own id, and default returns directly.
        int toastId = R.string.response_user_not_found;
        switch (responseCode) {
            case -12:
                toastId = R.string.response_data_format_error;
                break;

            case 1:
                toastId = R.string.response_failture;
                break;

            case 2: // token无效
                // This is not a pure lookup. Codes 2, 3 and 24 run the same logout side effects
                // and dialogs as handleErrorResponse, so calling it only to read the text still
                // clears the token and shows a dialog, once per call.
                CacheManager.getInstance().clear("php token invalid", "token");
                TaskExecutor.getInstance().execute(new Task() {
                    @Override
                    public void execute() {
                        ConnectionController.getInstance().disconnect();
                    }
                });
                MessageSender.getInstance().clearSession();
                DialogCallback dialogCallback1 = new DialogCallback() {

                    @Override
                    public void onConfirm(Object object) {
                        LoginUtils.relogin(activity);
                    }

                    @Override
                    public void onCancel(Object object) {
                    }

                };
                DialogManager.getInstance().showAuthFailedDialog(dialogCallback1, activity,
                        activity.getString(R.string.notification_auth_fall_label), activity);
                // The report message is built from responseCode, which is always 2 in this case.
                // The text therefore matches the one reported by handleErrorResponse.
                LogUtil.reportException(new Exception(activity.getString(R.string.notification_auth_fall_label)
                        + "  http response r:" + responseCode));
                toastId = R.string.response_token_invalid;
                break;

            case 3: // token过期
                CacheManager.getInstance().clear("php token timeout", "token");
                TaskExecutor.getInstance().execute(new Task() {
                    @Override
                    public void execute() {
                        ConnectionController.getInstance().disconnect();
                    }
                });
                MessageSender.getInstance().clearSession();
                DialogCallback dialogCallback = new DialogCallback() {

                    @Override
                    public void onConfirm(Object object) {
                        LoginUtils.relogin(activity);
                    }

                    @Override
                    public void onCancel(Object object) {
                    }

                };
                DialogManager.getInstance().showAuthFailedDialog(dialogCallback, activity, "登陆过期", activity);
                toastId = R.string.response_token_timeout;
                break;

            case 4:
                toastId = R.string.response_token_error;
                break;

            case 5:
                toastId = R.string.response_error_code_5;
                break;

            case 6:
                toastId = R.string.response_error_code_6;
                break;

            case 7:
                toastId = R.string.server_decryption_error;
                break;

            case 8:
                toastId = R.string.response_error_code_8;
                break;

            case 10:
                toastId = R.string.response_name_contain_illegal_keywords;
                break;

            case -11:
                toastId = R.string.response_send_request_error;
                break;

            case 12:
                toastId = R.string.response_error_code_12;
                break;
            case 13:
                toastId = R.string.response_error_code_13;
                break;
            case 24: // 提示框之外仍返回默认的用户不存在信息
                // Clears the token and shows the re-login dialog, but no disconnect or session
                // clear, the same as code 24 in handleErrorResponse.
                CacheManager.getInstance().clear("php user_not_found", "token");
                DialogCallback dialogCallback24 = new DialogCallback() {

                    @Override
                    public void onConfirm(Object object) {
                        LoginUtils.relogin(activity);
                    }

                    @Override
                    public void onCancel(Object object) {
                    }

                };
                // There is no assignment after the dialog. Falling out with the starting toastId
                // returns the user-not-found text, as the existing note above this case says.
                DialogManager.getInstance().showAuthFailedDialog(dialogCallback24, activity,
                        activity.getString(R.string.response_user_not_found), activity);
                break;
            case 101:
                toastId = R.string.verification_code_is_not_the_correct_length;
                break;
            case 102:
                toastId = R.string.toast_regist_getauthcode_exceed;
                break;
            case 104:
                toastId = R.string.sms_captcha_too_many_times;
                break;
            case 202:
                toastId = R.string.user_not_found;
                break;
            case 203:
                toastId = R.string.report_custom_reason_too_short;
                break;
            case 204:
                toastId = R.string.report_custom_reason_too_long;
                break;
            case -1:
                toastId = R.string.response_error_network;
                break;
            case 14:
                // Code 14 means QR code expired here, while handleErrorResponse shows
                // user-not-found for the same code. The meaning depends on which helper the caller
                // uses.
                toastId = R.string.qr_code_expired;
                break;
            case 201:
                toastId = R.string.response_error_code_201;
                break;
            case 302:
                // 14, 302 and 2102 all map to the same expired-QR text.
                toastId = R.string.qr_code_expired;
                break;
            case 1003:
                toastId = R.string.response_error_code_201;
                break;
            case 1011:
                toastId = R.string.response_error_code_1011;
                break;
            case 2001:
                toastId = R.string.user_not_found;
                break;
            case 2002:
                toastId = R.string.response_error_code_2002;
                break;
            case 2005:
                toastId = R.string.response_error_code_2005;
                break;
            case 2006:
                toastId = R.string.response_error_code_2006;
                break;
            case 2007:
                toastId = R.string.response_error_code_2007;
                break;
            case 2009:
                toastId = R.string.activity_register_invalidverifycode;
                break;
            case 2010:
                toastId = R.string.add_black_list_already_hava;
                break;
            case 2011:
                toastId = R.string.response_error_code_2011;
                break;
            case 2012:
                toastId = R.string.response_error_code_2012;
                break;
            case 2013:
                toastId = R.string.response_error_code_2013;
                break;
            case 2014:
                toastId = R.string.response_error_code_2014;
                break;
            case 2015:
                toastId = R.string.response_error_code_2015;
                break;
            case 2016:
                toastId = R.string.response_error_code_2016;
                break;
            case 2017:
                toastId = R.string.response_error_code_2017;
                break;
            case 2018:
                toastId = R.string.can_not_put_official_user_into_blacklist;
                break;
            case 2019:
                toastId = R.string.response_error_code_2019;
                break;
            case 2020:
                toastId = R.string.response_error_code_2020;
                break;
            case 2021:
                toastId = R.string.response_error_code_2021;
                break;
            case 2022:
                toastId = R.string.response_error_code_2022;
                break;
            case 2023:
                toastId = R.string.response_error_code_2023;
                break;
            case 2024:
                toastId = R.string.response_error_code_2024;
                break;
            case 2025:
                toastId = R.string.response_error_code_2025;
                break;
            case 2026:
                toastId = R.string.response_error_code_2026;
                break;
            case 2032:
                toastId = R.string.response_error_code_2032;
                break;
            case 2033:
                toastId = R.string.response_error_code_2033;
                break;
            case 2034:
                toastId = R.string.response_error_code_2034;
                break;
            case 2035:
                toastId = R.string.response_error_code_2035;
                break;
            case 2036:
                toastId = R.string.response_error_code_2036;
                break;
            case 2037:
                toastId = R.string.response_error_code_2037;
                break;
            case 2038:
                toastId = R.string.response_error_code_2038;
                break;
            case 2039:
                toastId = R.string.response_error_code_2039;
                break;
            case 2040:
                toastId = R.string.response_error_code_2040;
                break;
            case 2041:
                toastId = R.string.response_error_code_2041;
                break;
            case 2042:
                toastId = R.string.response_error_code_2042;
                break;
            case 2043:
                toastId = R.string.response_error_code_2043;
                break;
            case 2044:
                toastId = R.string.response_error_code_2044;
                break;
            case 2045:
                toastId = R.string.response_error_code_2045;
                break;
            case 2046:
                toastId = R.string.response_error_code_2046;
                break;
            case 2047:
                toastId = R.string.response_error_code_2047;
                break;
            case 2048:
                toastId = R.string.response_error_code_2048;
                break;
            case 2050:
                toastId = R.string.response_error_code_2050;
                break;
            case 2051:
                toastId = R.string.response_error_code_2051;
                break;
            case 2052:
                toastId = R.string.response_error_code_2052;
                break;
            case 2053:
                toastId = R.string.response_error_code_2053;
                break;
            case 2054:
                toastId = R.string.response_error_code_2054;
                break;
            case 2055:
                toastId = R.string.response_error_code_2055;
                break;
            case 2056:
                toastId = R.string.response_error_code_2056;
                break;
            case 2057:
                toastId = R.string.response_error_code_2057;
                break;
            case 2058:
                toastId = R.string.response_error_code_2058;
                break;
            case 2059:
                toastId = R.string.response_error_code_2059;
                break;
            case 2060:
                toastId = R.string.response_error_code_2060;
                break;
            case 2102:
                toastId = R.string.qr_code_expired;
                break;
            case 2500:
                toastId = R.string.response_error_code_2500;
                break;
            case 2501:
                toastId = R.string.response_error_code_2501;
                break;
            case 2502:
                toastId = R.string.response_error_code_2502;
                break;
            case 2504:
                toastId = R.string.response_error_code_2504;
                break;
            case 2505:
                toastId = R.string.response_error_code_2505;
                break;
            case 2509:
                toastId = R.string.response_error_code_2509;
                break;
            case 3001:
                toastId = R.string.response_error_code_3001;
                break;
            case 3002:
                toastId = R.string.response_error_code_3002;
                break;
            case 3003:
                toastId = R.string.response_error_code_3003;
                break;
            case 3004:
                toastId = R.string.response_error_code_3004;
                break;
            case 3005:
                toastId = R.string.response_error_code_3005;
                break;
            case 3006:
                toastId = R.string.response_error_code_3006;
                break;
            case 3007:
                toastId = R.string.response_error_code_3007;
                break;
            case 3008:
                toastId = R.string.response_error_code_3008;
                break;
            case 3009:
                toastId = R.string.response_error_code_3009;
                break;
            case 4000:
                toastId = R.string.response_error_code_4000;
                break;
            case 4001:
                toastId = R.string.response_error_code_4001;
                break;
            case 4002:
                toastId = R.string.response_error_code_4002;
                break;
            case 5007:
                // 5007 maps to a general operation-frequent text rather than following the
                // response_error_limit_code pattern of its neighbours 5000 to 5008.
                toastId = R.string.operation_frequent_tips;
                break;
            case 5000:
                toastId = R.string.response_error_limit_code_5000;
                break;
            case 5001:
                toastId = R.string.response_error_limit_code_5001;
                break;
            case 5002:
                toastId = R.string.response_error_limit_code_5002;
                break;
            case 5003:
                toastId = R.string.response_error_limit_code_5003;
                break;
            case 5004:
                toastId = R.string.response_error_limit_code_5004;
                break;
            case 5005:
                toastId = R.string.response_error_limit_code_5005;
                break;
            case 5006:
                toastId = R.string.response_error_limit_code_5006;
                break;
            case 5008:
                toastId = R.string.response_error_limit_code_5008;
                break;
            case 10001:
                toastId = R.string.response_error_code_10001;
                break;
            case 10002:
                toastId = R.string.response_error_code_10002;
                break;
            case 10003:
                toastId = R.string.response_error_code_10003;
                break;
            case 10004:
                toastId = R.string.response_error_code_10004;
                break;
            case 10005:
                toastId = R.string.response_error_code_10005;
                break;
            case 10006:
                toastId = R.string.response_error_code_10006;
                break;
            case 10007:
                toastId = R.string.response_error_code_10007;
                break;
            case 10008:
                toastId = R.string.response_error_code_10008;
                break;
            case 10009:
                toastId = R.string.response_error_code_10009;
                break;
            case 10010:
                toastId = R.string.response_error_code_10010;
                break;
            case 10011:
                toastId = R.string.response_error_code_10011;
                break;
            case 10012:
                toastId = R.string.response_error_code_10012;
                break;
            case 10013:
                toastId = R.string.response_error_code_10013;
                break;
            case 10014:
                toastId = R.string.response_error_code_10014;
                break;
            case 10015:
                toastId = R.string.response_error_code_10015;
                break;
            case 10016:
                toastId = R.string.response_error_code_10016;
                break;
            case 10017:
                toastId = R.string.response_error_code_10017;
                break;
            case 10018:
                toastId = R.string.response_error_code_10018;
                break;
            case 10019:
                toastId = R.string.response_error_code_10019;
                break;
            case 10020:
                toastId = R.string.response_error_code_10020;
                break;
            case 10021:
                toastId = R.string.response_error_code_10021;
                break;
            case 10022:
                toastId = R.string.response_error_code_10022;
                break;
            case 10023:
                toastId = R.string.response_error_code_10023;
                break;
            case 10024:
                toastId = R.string.response_error_code_10024;
                break;
            case 10025:
                toastId = R.string.response_error_code_10025;
                break;
            case 10026:
                toastId = R.string.response_error_code_10026;
                break;  
            case 10027:
                toastId = R.string.response_error_code_10027;
                break;
            case 10028:
                toastId = R.string.response_error_code_10028;
                break;
            case 10029:
                toastId = R.string.response_error_code_10029;
                break;
            case 10030:
                toastId = R.string.response_error_code_10030;
                break;
            case 10031:
                toastId = R.string.response_error_code_10031;
                break;
            case 10032:
                toastId = R.string.response_error_code_10032;
                break;
            case 10033:
                toastId = R.string.transfer_fail_error_transfer_close;
                break;
            case 10034:
                toastId = R.string.response_error_code_10034;
                break;
            case 10035:
                toastId = R.string.response_error_code_10035;
                break;
            case 10036:
                toastId = R.string.response_error_code_10036;
                break;
            case 10037:
                toastId = R.string.response_error_code_10037;
                break;
            case 10038:
                toastId = R.string.response_error_code_10038;
                break;
            case 10039:
                toastId = R.string.response_error_code_10039;
                break;
            case 10040:
                toastId = R.string.response_error_code_10040;
                break;
            case 10041:
                toastId = R.string.response_error_code_10041;
                break;
            case 10042:
                toastId = R.string.response_error_code_10042;
                break;
            case 10043:
                toastId = R.string.response_error_code_10043;
                break;
            case 10044:
                toastId = R.string.response_error_code_10044;
                break;
            case 10045:
                toastId = R.string.response_error_code_10045;
                break;
            case 10046:
                toastId = R.string.response_error_code_10046;
                break;
            case 10047:
                toastId = R.string.response_error_code_10047;
                break;
            case 10048:
                toastId = R.string.response_error_code_10048;
                break;
            case 10049:
                toastId = R.string.response_error_code_10049;
                break;
            case 10050:
                toastId = R.string.response_error_code_10050;
                break;
            case 10051:
                toastId = R.string.response_error_code_10051;
                break;
            case 10052:
                toastId = R.string.response_error_code_10052;
                break;
            case 10053:
                toastId = R.string.response_error_code_10053;
                break;
            case 10054:
                toastId = R.string.response_error_code_10054;
                break;
            case 10055:
                toastId = R.string.response_error_code_10055;
                break;
            case 10056:
                toastId = R.string.response_error_code_10056;
                break;
            case 10057:
                toastId = R.string.response_error_code_10057;
                break;
            case 10058:
                toastId = R.string.response_error_code_10058;
                break;
            case 10059:
                toastId = R.string.response_error_code_10059;
                break;
            case 10060:
                toastId = R.string.response_error_code_10060;
                break;
            case 10061:
                toastId = R.string.response_error_code_10061;
                break;
            case 10062:
                toastId = R.string.response_error_code_10062;
                break;
            case 10063:
                toastId = R.string.response_error_code_10063;
                break;
            case 10064:
                toastId = R.string.response_error_code_10064;
                break;
            case 10065:
                toastId = R.string.response_error_code_10065;
                break;
            case 10066:
                toastId = R.string.response_error_code_10066;
                break;
            case 10067:
                toastId = R.string.response_error_code_10067;
                break;
            case 10068:
                toastId = R.string.response_error_code_10068;
                break;
            case 10069:
                toastId = R.string.response_error_code_10069;
                break;
            case 10070:
                toastId = R.string.response_error_code_10070;
                break;
            case 10071:
                toastId = R.string.response_error_code_10071;
                break;
            case 10072:
                toastId = R.string.response_error_code_10072;
                break;
            case 10073:
                toastId = R.string.response_error_code_10073;
                break;
            case 10074:
                toastId = R.string.response_error_code_10074;
                break;
            case 10075:
                toastId = R.string.response_error_code_10075;
                break;
            case 10076:
                toastId = R.string.response_error_code_10076;
                break;
            case 10078:
                toastId = R.string.response_error_code_10078;
                break;
            case 10079:
                toastId = R.string.response_error_code_10079;
                break;
            case 10080:
                toastId = R.string.response_error_code_10080;
                break;
            case 10081:
                toastId = R.string.response_error_code_10081;
                break;
            case 10082:
                toastId = R.string.response_error_code_10082;
                break;
            case 10083:
                toastId = R.string.response_error_code_10083;
                break;
            case 10084:
                toastId = R.string.response_error_code_10084;
                break;
            case 10085:
                toastId = R.string.response_error_code_10085;
                break;
            case 10086:
                toastId = R.string.response_error_code_10086;
                break;
            case 10087:
                toastId = R.string.response_error_code_10087;
                break;
            case 10088:
                toastId = R.string.response_error_code_10088;
                break;
            case 10089:
                toastId = R.string.response_error_code_10089;
                break;
            case 10090:
                toastId = R.string.response_error_code_10090;
                break;
            case 10091:
                toastId = R.string.response_error_code_10091;
                break;
            case 10092:
                toastId = R.string.response_error_code_10092;
                break;
            case 10093:
                toastId = R.string.response_error_code_10093;
                break;
            case 10094:
                toastId = R.string.response_error_code_10094;
                break;
            case 10095:
                toastId = R.string.response_error_code_10095;
                break;
            case 10096:
                toastId = R.string.response_error_code_10096;
                break;
            case 10097:
                toastId = R.string.response_error_code_10097;
                break;
            case 10098:
                toastId = R.string.response_error_code_10098;
                break;
            case 10099:
                toastId = R.string.response_error_code_10099;
                break;
            case 10100:
                toastId = R.string.response_error_code_10100;
                break;
            case 10101:
                toastId = R.string.response_error_code_10101;
                break;
            case 10102:
                toastId = R.string.response_error_code_10102;
                break;
            case 10103:
                toastId = R.string.response_error_code_10103;
                break;
            case 10104:
                toastId = R.string.response_error_code_10104;
                break;
            case 10105:
                toastId = R.string.response_error_code_10105;
                break;
            case 10106:
                toastId = R.string.response_error_code_10106;
                break;
            case 10107:
                toastId = R.string.response_error_code_10107;
                break;
            case 10108:
                toastId = R.string.response_error_code_10108;
                break;
            case 10109:
                toastId = R.string.response_error_code_10109;
                break;
            case 10110:
                toastId = R.string.response_error_code_10110;
                break;
            case 10111:
                toastId = R.string.response_error_code_10111;
                break;
            case 10112:
                toastId = R.string.response_error_code_10112;
                break;
            case 10113:
                toastId = R.string.response_error_code_10113;
                break;
            case 10114:
                toastId = R.string.response_error_code_10114;
                break;
            case 10115:
                toastId = R.string.response_error_code_10115;
                break;
            case 10116:
                toastId = R.string.response_error_code_10116;
                break;
            case 10117:
                toastId = R.string.response_error_code_10117;
                break;
            case 10118:
                toastId = R.string.response_error_code_10118;
                break;
            case 10119:
                toastId = R.string.response_error_code_10119;
                break;
            case 10120:
                toastId = R.string.response_error_code_10120;
                break;
            case 10121:
                toastId = R.string.response_error_code_10121;
                break;
            case 10122:
                toastId = R.string.invalid_qr_code;
                break;
            case 10123:
                toastId = R.string.pay_failed;
                break;
            case 10124:
                toastId = R.string.err_not_been_scan;
                break;
            case 10125:
                toastId = R.string.err_have_been_pay;
                break;
            case 10126:
                toastId = R.string.err_recv_redpacket_more_than_amount_limit;
                break;
            case 10127:
                toastId = R.string.err_recv_redpacket_more_than_time_limit;
                break;
            default:
                // Codes missing from the table return text instead of being dropped. The server
                // message is used when there is one; otherwise a formatted unknown-error string is
                // built.
                if (StringUtils.isEmpty(response.getMessage())) {
                    // The code is put into the unknown-error resource, which is expected to have a
                    // format placeholder. For example, code 9999 with no message formats with
                    // "9999". This uses the application context, so it does not depend on
                    // activity.
                    return String.format(ShanliaoApplication.getSharedContext().getString(R.string.response_error_unknow),
                            String.valueOf(responseCode));
                } else {
                    return response.getMessage();
                }
        }
        // For every mapped code, the text is resolved through activity. So activity must be
        // non-null for mapped codes, while unmapped codes and code 0 never touch it.
        return toastId == -1 ? "" : activity.getString(toastId);
    }


    /**
     * Whether handleErrorResponse lets the response pass: code 0, or a code it does not map that
     * comes without a message. Shows nothing.
     */
    public static boolean isTreatedAsSuccess(BaseMessage response) {
        // Has no null check, so response must be non-null. That differs from handleErrorResponse,
        // which returns false for null.
        switch (response.getResultCode()) {
            case 0:
                return true;
            // These are exactly the codes that handleErrorResponse maps in its first switch, all
            // of which return false there. A code added to that switch must also be added here, or
            // the two will disagree.
            case -12: case -11: case -1: case 1: case 2: case 3: case 4: case 7: case 10: case 14: case 24:
            case 2002: case 2013: case 2032: case 2033: case 2034: case 2035: case 2036: case 2037:
            case 2038: case 2039: case 2040: case 2041:
                return false;
            // Mirrors the handlePasswordRuleError check. A MemberWrapper with code 5 always fails.
            // Any other response with code 5 follows the default rule and passes only when it has
            // no message.
            case 5:
                return !(response instanceof MemberWrapper)
                        && StringUtils.isEmpty(response.getMessage());
            default:
                // The same rule as the default branch of handleErrorResponse: an unmapped code
                // passes only when the server sent no message. For example, code 9999 with message
                // "x" returns false.
                return StringUtils.isEmpty(response.getMessage());
        }
    }

    /**
     * Has no null check, so response must be non-null.
     */
    public static boolean isAuthExpiredCode(BaseMessage response){
        int code = response.getResultCode();
        // Only 25 and 26 count. Neither code appears in any table in this class, so when they are
        // passed to handleErrorResponse or getErrorMessage they take the default branch.
        return 25 == code || 26 == code;

    }

    /**
     * Shows a confirm dialog with msg as its body, a cancel button, and a forget-password button.
     * dismissListener is passed through unchanged, so the caller is told when the dialog closes.
     */
    public static void showForgetPasswordDialog(Context context, String msg, DialogInterface.OnDismissListener dismissListener) {
        // The argument after the two button labels is null; the lambda after it receives the
        // dialog that was acted on.
        AppUtils.showConfirmDialog(context, context.getString(R.string.hint), msg,
                context.getString(R.string.cancel),
                context.getString(R.string.forget_password_transfer), null, dialog -> {
                    // Skips the navigation when the dialog is shown from SetPayPasswordActivity,
                    // so that screen never opens ModifyForgetPasswordActivity from here. The
                    // context is used directly to start the new activity, so it must be able to
                    // call startActivity.
                    if (!(context instanceof SetPayPasswordActivity)) {
                        context.startActivity(new Intent(context, ModifyForgetPasswordActivity.class));
                    }
                }, dismissListener);
    }
}
