/*
 * Static helpers used across the app's screens. They turn money amounts, phone numbers and wallet
 * bill records into display strings, and they throttle clicks and actions through static
 * timestamps and key maps. They also limit text input by a length that counts one or two per char,
 * handle files, the media store and APK downloads, build dialogs and status labels for contact
 * lists, and query the application's activity tracker and feature flags. Most methods stand alone,
 * but the throttling methods keep process-wide state in static fields, so calls from any screen
 * affect each other. getByteLength underlies the nickname, input-limit and real-name checks.
 */
package parrot.im.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.primitives.Chars;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.media.MediaItem;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactFacade;
import com.lanvevo.facade.api.FeatureFlagFacade;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.core.pay.PayStatus;
import com.lanvevo.core.model.payment.QrCodeOrderType;
import com.core.im.model.user.UserInfo;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.facade.protocol.api.bean.common.wallet.bill.BillTypes;
import com.lanvevo.app.net.api.client.model.response.user.OtherInfoResponse;
import com.lanvevo.facade.model.settings.contact.ContactItem;
import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;
import com.lanvevo.facade.proto.biz.wallet.data.response.account.bill.BillRecord;
import com.app.messenger.core.sdk.service.message.types.category.CategoryTypes;
import com.zenlavio.Reading;
import com.core.base.client.api.config.env.EnvironmentType;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.chat.client.model.user.Contact;
import com.sdk.model.logic.contact.FriendContact;
import com.app.chat.message.model.content.types.MessageContent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import yx.parrot.im.R;
import yx.parrot.im.chat.MediaRegion;
import yx.parrot.im.chat.NoUnderlineClickableSpan;
import yx.parrot.im.chat.photo.MediaType;
import yx.parrot.im.chat.photo.PhotosViewActivity;
import yx.parrot.im.contact.search.ContactSearchManager;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.MessageDialog;
import yx.parrot.im.group.model.GroupMember;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.widget.dialog.TipDialog;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 依赖ShanliaoApplication及UI类的工具方法
 */
public class AppUtils {
    /**
     * Time of the last click let through by isNotRapidClick; one value for the whole process, so a
     * click on one screen can block a click on another within 200 ms.
     */
    private static long lastClickTime;
    /**
     * Time of the last pass of isIntervalElapsed; separate from lastClickTime, so the two checks
     * never block each other.
     */
    private static long lastThrottleTime;
    /**
     * Key-to-time map shared by shouldThrottleByCaller and shouldThrottleByKey, so a plain key
     * equal to a caller key would share one entry; it is emptied whole once it grows past 30 keys.
     */
    private static final Map<String, Long> throttleCache = new HashMap<>();
    private static String[] ipLookupUrls = {"http://pv.sohu.com/cityjson", "http://pv.sohu.com/cityjson?ie=utf-8",
            "http://ip.chinaz.com/getip.aspx"};

    /**
     * Loads the avatar for chatUserId into imageView, with name as the placeholder text. A cached
     * FriendContact gives its avatar URL, and any other cached contact type gets an empty URL.
     * With no cached contact, the image is filled later by an asynchronous contact query. A null
     * view returns before any lookup or prefetch.
     */
    public static void showUserAvatar(final CustomRoundImage imageView, long chatUserId, String name) {
        if (null == imageView) {
            return;
        }
        // The prefetch is requested before the cache lookups below, so later calls are more likely
        // to find the contact cached.
        ContactManager.getInstance().prefetchContact(chatUserId);
        UserInfo userInfo = null;
        Contact cachedUser = UserManager.getInstance().getUser(chatUserId);
        Optional<UserInfo> userInfoOptional = cachedUser instanceof UserInfo ? Optional.of((UserInfo) cachedUser) : Optional.<UserInfo>absent();
        if (userInfoOptional.isPresent()) {
            userInfo = userInfoOptional.get();
        }
        Contact contact = UserManager.getInstance().getContact(chatUserId);
        if (null != contact) {
            if (contact instanceof FriendContact) {
                FriendContact friendContact = (FriendContact) contact;
                imageView.loadUrlWithName(friendContact.getAvatarUrl(), name);
            } else {
                imageView.loadUrlWithName("", name);
            }
        } else {
            // Nothing is set on the view until the callback runs; a failed query falls back to the
            // name placeholder with an empty URL.
            ContactFacade.getInstance()
                    .queryContact(that -> {
                        if (that.isSuccess()) {
                            String avatar = "";
                            // A valid result is cast to OtherInfoResponse; only a GeneralUserInfo
                            // carries an avatar, and any other info falls back to the name
                            // placeholder.
                            OtherInfoResponse.UserInfo tmpEntryInfo = ((OtherInfoResponse) that).getUserInfo();
                            if (tmpEntryInfo != null && tmpEntryInfo instanceof OtherInfoResponse.GeneralUserInfo) {
                                OtherInfoResponse.GeneralUserInfo entryDetail = (OtherInfoResponse.GeneralUserInfo) tmpEntryInfo;
                                avatar = AvatarUrlHelper.toAvatarUrl(entryDetail.getPortrait());
                            }
                            imageView.loadUrlWithName(avatar, name);
                        } else {
                            imageView.loadUrlWithName("", name);
                        }
                    }, chatUserId);
        }
    }

    /**
     * Treats amount as hundredths of the unit and always prints two decimals. For example, 12345
     * becomes "123.45" and -5 becomes "-0.05". DecimalFormat uses the default locale's symbols, so
     * the separator may not be a dot.
     */
    public static String formatMoney(long amount) {
        return new DecimalFormat("0.00").format(amount / 100.0);
    }

    /**
     * The same two-decimal pattern applied to the value as given, with no division; 0.5f prints as
     * "0.50".
     */
    public static String formatAmount(float amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    /**
     * Marks text from start (inclusive) to end (exclusive) with color and, only when listener is
     * non-null, makes that range clickable. The indices must lie within text, or setSpan throws.
     * EXCLUSIVE_EXCLUSIVE keeps characters inserted at either edge outside the spans.
     */
    public static CharSequence buildClickSpan(String text, int start, int end, int color, final View.OnClickListener listener) {
        final SpannableString spannableString = new SpannableString(text);
        if (null != listener) {
            spannableString.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Lets a click through only when more than 200 ms have passed since the last one let through,
     * and records its time. Math.abs means a clock set backwards by more than 200 ms also passes
     * at once. For example, clicks at 1000, 1150 and 1300 ms: the first passes, the second is
     * blocked (150), and the third passes because 300 is measured from the first.
     */
    public static boolean isNotRapidClick() {
        boolean notRapidClick = false;
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) > 200) {
            lastClickTime = currentTime;
            notRapidClick = true;
        }
        return notRapidClick;
    }

    /**
     * The same rule as isNotRapidClick with a caller-chosen interval and its own timestamp. A
     * block leaves the stored time unchanged, so the window runs from the last pass, not the last
     * attempt.
     */
    public static boolean isIntervalElapsed(long interval) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastThrottleTime) > interval) {
            lastThrottleTime = now;
            return true;
        }
        return false;
    }

    /**
     * 节流判断API，以调用栈中调用者的类名和行号作为key
     *
     * @return 是否应该节流 false 节流 true 不节流，放行
     */
    public static boolean shouldThrottleByCaller(long interval) {
        // A true result records now under the key; false leaves the old time. A key not yet stored
        // starts at 0, so its first call passes for any interval smaller than the current epoch
        // milliseconds.
        long now = System.currentTimeMillis();
        long lastTime = 0;
        String callerMethodKey = callerKey();
        if (throttleCache.containsKey(callerMethodKey)) {
            lastTime = throttleCache.get(callerMethodKey);
        } else {
            //防止map内存过大，清理
            if (throttleCache.size() > 30) {
                throttleCache.clear();
            }
        }

        // Math.abs lets a stored time in the future, after a clock change, count as elapsed once
        // the gap exceeds the interval.
        if (Math.abs(now - lastTime) > interval) {
            throttleCache.put(callerMethodKey, now);
            return true;
        }
        return false;
    }

    /**
     * 节流判断API，通过key判断
     */
    public static boolean shouldThrottleByKey(long interval, String key) {
        // Same rules as shouldThrottleByCaller, with the key supplied by the caller instead of
        // taken from the stack.
        long now = System.currentTimeMillis();
        long lastTime = 0;
        if (throttleCache.containsKey(key)) {
            lastTime = throttleCache.get(key);
        } else {
            //防止map内存过大，清理
            if (throttleCache.size() > 30) {
                throttleCache.clear();
            }
        }

        if (Math.abs(now - lastTime) > interval) {
            throttleCache.put(key, now);
            return true;

        }
        return false;
    }

    /**
     * Builds a key from the fifth element of the current thread's stack trace: class name followed
     * directly by line number, with no separator, e.g. "a.b.C42". A stack too short or any other
     * failure leaves "defaultKey", so all such callers share one throttle entry.
     */
    private static String callerKey() {
        String ret = "defaultKey";
        try {
            StackTraceElement element = Thread.currentThread().getStackTrace()[4];
            ret = element.getClassName() + element.getLineNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Maps a bill filter to its label resource; ALL and any value not listed keep type_all. A null
     * argument throws from the switch.
     */
    public static int getTransferTypeStringRes(BillTypes.Filter.BillFilterType billFilterType) {
        int resId = R.string.type_all;
        switch (billFilterType) {
            case TRANS:
                resId = R.string.type_transfer;
                break;
            case RECHARGE_WITHDRAWAL:
                resId = R.string.type_recharge_withdrawal;
                break;
            case REFUND:
                resId = R.string.type_refund;
                break;
            case RED_PACKET:
                resId = R.string.type_red_packet;
                break;
            case GAME:
                resId = R.string.type_game_trans;
                break;
            default:
                break;
        }
        return resId;
    }


    /**
     * Builds the list title for a bill record from its kind. Empty when context or record is null,
     * when the kind is UNKNOWN, or when the kind has no case below. Only the red-packet-received
     * and the two transfer cases insert the record's name into the format.
     */
    public static String getTransactionTitle(Context context, BillRecord record) {
        String title = "";
        if (null != context && null != record) {
            BillTypes.Categories.BillKind type = BillTypes.Categories.BillKind.fromValue(record.getTypeValue());
            if (BillTypes.Categories.BillKind.UNKNOWN == type) {
                return title;
            }
            String name = record.getName();
            switch (type) {
                case RED_PACKET_OUT:
                    title = context.getString(R.string.metoo_red_packet);
                    break;
                case RED_PACKET_RECEIVE_IN:
                    title = context.getString(R.string.format_metoo_red_packet_from_username, name);
                    break;
                case RED_PACKET_TIMEOUT_IN:
                    title = context.getString(R.string.metoo_red_packet_refund);
                    break;
                case TRANS_OUT:
                    title = context.getString(R.string.format_transfer_outcome, name);
                    break;
                case TRANS_RECEIVE_IN:
                    title = context.getString(R.string.format_transfer_income, name);
                    break;
                case TRANS_REJECT_IN:
                case TRANS_TIMEOUT_IN:
                    title = context.getString(R.string.metoo_trans_refund);
                    break;
                case CASH_OUT:
                    title = context.getString(R.string.withdrawal);
                    break;
                case CASH_FAILURE_IN:
                    title = context.getString(R.string.metoo_withdrawal_failure_refund);
                    break;
                case RECHARGE_IN:
                    title = context.getString(R.string.recharge);
                    break;
                case GAME_CASH_IN:
                    title = context.getString(R.string.game_withdrawal);
                    break;
                case GAME_RECHARGE_OUT:
                    title = context.getString(R.string.game_recharge);
                    break;
                case BUY_VIRTUAL_NUMBER_OUT:
                    title = context.getString(R.string.buy_virtual_number_out);
                    break;
                default:
            }
        }
        return title;
    }

    /**
     * Builds the secondary line for a bill record. Like the title, it is empty for a null
     * argument, an UNKNOWN kind or a kind without a case.
     */
    public static String getTransactionDescription(Context context, BillRecord record) {
        String description = "";
        if (null != context && null != record) {
            BillTypes.Categories.BillKind type = BillTypes.Categories.BillKind.fromValue(record.getTypeValue());
            if (BillTypes.Categories.BillKind.UNKNOWN == type) {
                return description;
            }
            switch (type) {
                case RED_PACKET_OUT:
                case BUY_VIRTUAL_NUMBER_OUT:
                    // For these outgoing kinds, an empty remark means plain success; a remark
                    // means a refund, full or partial.
                    if (Strings.isNullOrEmpty(record.getRemark())) {
                        description = context.getString(R.string.pay_success);
                    } else {
                        // Full refund when the absolute amount equals the total. For example,
                        // amount -500 with total 500 is full; total 200 with amount -500 shows the
                        // partial text with formatMoney(200) = "2.00".
                        if (Math.abs(record.getAmount()) == record.getTotalAmount()) {
                            description = context.getString(R.string.have_full_refund);
                        } else {
                            description = context.getString(R.string.format_record_refund_money, AppUtils.formatMoney(record.getTotalAmount()));
                        }
                    }
                    break;
                case RED_PACKET_RECEIVE_IN:
                    description = context.getString(R.string.had_save_to_packet);
                    break;
                case RED_PACKET_TIMEOUT_IN:
                case TRANS_REJECT_IN:
                case TRANS_TIMEOUT_IN:
                case CASH_FAILURE_IN:
                    description = context.getString(R.string.transfer_refuse_refund);
                    break;
                case TRANS_OUT:
                    // For an outgoing transfer, a remark means it came back. Otherwise a positive
                    // accept time means the friend took it, and 0 or less means still waiting.
                    if (Strings.isNullOrEmpty(record.getRemark())) {
                        if (record.getAcceptTime() > 0) {
                            description = context.getString(R.string.friend_had_receipted);
                        } else {
                            description = context.getString(R.string.wait_friend_to_receipt);
                        }
                    } else {
                        description = context.getString(R.string.transfer_refuse_refund);
                    }
                    break;
                case TRANS_RECEIVE_IN:
                    description = context.getString(R.string.had_save_to_packet);
                    break;
                case CASH_OUT:
                    description = context.getString(R.string.withdrawal_had_incomed);
                    break;
                case RECHARGE_IN:
                    description = context.getString(R.string.recharge_success);
                    break;
                case GAME_CASH_IN:
                    description = context.getString(R.string.game_withdrawal_had_incomed);
                    break;
                case GAME_RECHARGE_OUT:
                    description = context.getString(R.string.recharge_success);
                    break;
            }
        }
        return description;
    }

    /**
     * Expects two integers joined by a hyphen, e.g. "12-3" becomes 12 and 3 in format_year_month.
     * Any failure returns the input unchanged: a missing part, a non-number, or a null argument. A
     * null month comes back as null.
     */
    public static String formatYearMonth(Context context, String month) {
        try {
            String[] mm = month.split("-");
            int yearmain = Integer.parseInt(mm[0]);
            int monthmain = Integer.parseInt(mm[1]);
            month = context.getString(R.string.format_year_month, yearmain, monthmain);
        } catch (Exception e) {
        }
        return month;
    }

    /**
     * Joins "+", getCount(), two spaces and getDuration(), e.g. count 12 and duration 345 give
     * "+12  345"; a null reading throws.
     */
    public static String formatPhoneWithCode(Reading reading) {
        StringBuilder sb = new StringBuilder();
        sb.append("+").append(reading.getCount()).append("  ").append(reading.getDuration());
        return sb.toString();
    }

    /**
     * 验证用户输入的昵称
     */
    public static boolean validateNickname(Context mContext, String nickname) {
        // Empty or null is rejected first, then fewer than 4 or more than 32 counted bytes, each
        // with its own toast. Two CJK characters (2 each) pass at exactly 4; three ASCII letters
        // (1 each) fail at 3.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(mContext, mContext.getString(R.string.hint_edit_nickname_is_empty));
            return false;
        } else if (AppUtils.getByteLength(nickname) < 4) {
            ToastUtils.show(mContext, mContext.getString(R.string.hint_edit_nickname_min_lenght));
            return false;
        } else if (AppUtils.getByteLength(nickname) > 32) {
            ToastUtils.show(mContext, mContext.getString(R.string.hint_edit_nickname_max_lenght));
            return false;
        }
        return true;
    }

    /**
     * 限制EditText输入最大长度，32字节
     */
    public static String limitInputLength(EditText editText, CharSequence s, int cursor, int before, int count) {
        // Meant for onTextChanged arguments: cursor is where count new characters start. The
        // sentinel string comes back when the text is within 32 bytes, so callers must compare the
        // result against it.
        String newStr = "Content_need_not_be_limited";
        if (AppUtils.getByteLength(s.toString()) > 32) {
            // Removes the characters just inserted. For example, pasting 40 letters at cursor 3
            // into "abc" gives newStr "abc". If even that exceeds 32, the field is left unchanged
            // and the over-long string is still returned.
            newStr = s.toString().substring(0, cursor) + s.subSequence(cursor + count, s.length());
            if (AppUtils.getByteLength(newStr) <= 32) {
                // setText fires the field's watchers again; that nested call sees a text within
                // the limit and gets the sentinel back.
                editText.setText(newStr);
                Editable newable = editText.getText();
                Selection.setSelection(newable, cursor);
            }
            return newStr;
        } else {
            return newStr;
        }
    }

    /**
     * 计算字符byte长度
     */
    public static int getByteLength(String matcherSearch) {
        // Counts 1 for each char whose high byte is 0 (code units up to 0xFF) and 2 for any other.
        // For example, "a中" is 1 + 2 = 3. A character outside the BMP is two chars and counts 4,
        // and a null string throws.
        int temp = 0;
        char[] ch = matcherSearch.toCharArray();
        for (char c : ch) {
            byte[] b = Chars.toByteArray(c);
            if (b[0] == 0) {
                temp++;
            } else {
                temp += 2;
            }
        }
        return temp;
    }

    /**
     * 创建字符长度监听器
     */
    @Deprecated
    public static TextWatcher createMaxLengthWatcher(final int maxLength, boolean isByteLen) {
        // Each returned watcher trims only the last char per afterTextChanged. The delete edits
        // the Editable, which runs afterTextChanged again, so trimming repeats until the limit
        // holds. It always cuts from the end, not at the cursor.
        if (isByteLen) {
            return new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The byte variant uses getByteLength, so a 2-count character can push the
                    // total over the limit on its own and then be removed.
                    if (getByteLength(s.toString()) > maxLength) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            };
        } else {
            return new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The char variant compares s.length(), where each UTF-16 unit counts 1.
                    if (s.length() > maxLength) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            };
        }
    }

    /**
     * Opens PhotosViewActivity on one image. The URL list, the uuid list ("0") and index 0 all
     * describe that single photo, and the view's on-screen rect is passed as the start position.
     */
    public static void openImagePreview(Context mContext, View view, String url, boolean hideForwardBtn) {
        // Stores the region under uuid "0", the same uuid sent in INTENT_KEY_PASSPHOTOUUIDLIST,
        // before the activity starts.
        cacheImageRect(view);

        ArrayList<String> photoIds = new ArrayList<>();
        photoIds.add(url);

        ArrayList<String> uuids = new ArrayList<>();
        uuids.add("0");

        Intent intent = new Intent(mContext, PhotosViewActivity.class);
        intent.putExtra("INTENT_KEY_USEORIGINALSIZE", true);
        intent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOURLLIST", photoIds);
        intent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOUUIDLIST", uuids);
        intent.putExtra("index", 0);
        intent.putExtra("hide_forward_button", hideForwardBtn);
        intent.putExtra("INTENT_KEY_PREVIEWSOURCE", PhotosViewActivity.PreviewSource.recentlyImage.ordinal());

        Rect rect = MediaViewUtils.getScreenRect(view);
        intent.putExtra("CHAT_LARGE_IMAGE_lOCALWIDTH", rect.width());
        intent.putExtra("CHAT_LARGE_IMAGE_lOCALHEIGHT", rect.height());
        intent.putExtra("CHAT_LARGE_IMAGE_lOCALX", rect.left);
        intent.putExtra("CHAT_LARGE_IMAGE_lOCALY", rect.top);

        // setFlags replaces any flags, so only NO_ANIMATION is set. Starting from a context that
        // is not an Activity would then lack FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        mContext.startActivity(intent);
    }

    /**
     * Replaces the chat media cache's regions with a single entry, uuid "0" mapped to the view's
     * screen rect.
     */
    private static void cacheImageRect(View view) {
        List<MediaRegion> regions = new ArrayList<>();
        Rect rect = MediaViewUtils.getScreenRect(view);
        regions.add(new MediaRegion("0", rect));
        yx.parrot.im.chat.talkmodule.ChatMediaCache.getInstance().setRegions(regions);
    }

    /**
     * Returns the hint text for how a contact request was found; types with no case fall back to
     * the type_all string.
     */
    public static String getApplyContactHint(Context mContext, ContactSource.SourceType sourceType) {
        int resId = R.string.type_all;
        switch (sourceType) {
            case USER_ID:
                resId = R.string.apply_contact_user_id;
                break;
            case USERNAME:
                resId = R.string.apply_contact_user_name;
                break;
            case NAME_CARD:
                resId = R.string.apply_contact_name_card;
                break;
            case QR_CODE:
                resId = R.string.apply_contact_qr_code;
                break;
            case ROOM:
                resId = R.string.apply_contact_room;
                break;
            case STRANGER:
                resId = R.string.apply_contact_stranger;
                break;
            case ADDRESS_BOOK:
                resId = R.string.apply_contact_address_book;
                break;
            default:
                break;
        }
        return mContext.getString(resId);
    }

    public static String formatPhoneDisplay(String phone) {
        // Null or empty is returned as given. Otherwise every '+' is dropped and every '-' becomes
        // a space, then one '+' is prefixed, e.g. "12-345" and "+12-345" both give "+12 345".
        return Strings.isNullOrEmpty(phone) ? phone : "+" + phone.replace("-", " ").replace("+", "");
    }

    /**
     * 显示当前服务器环境
     */
    public static void showEnvironmentLabel(TextView levelView) {
        // A null view does nothing. Only DEVELOPMENT and LOCAL_TEST show the label with the
        // environment name; a null or any other environment hides it with GONE.
        if (levelView != null) {
            EnvironmentType levelType = ServerEnvironment.getInstance().getEnvironment();
            if (levelType != null && (EnvironmentType.DEVELOPMENT == levelType || EnvironmentType.LOCAL_TEST == levelType)) {
                levelView.setText(getStringSafe(R.string.format_current_env, levelType.name()));
                levelView.setVisibility(View.VISIBLE);
                return;
            }
            //默认不显示
            levelView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据金额获取手续费
     */
    public static long calculateFee(long amount) {
        // Amounts above the configured threshold pay rate/10000 of the amount. At or below the
        // threshold they pay the flat fee, and with no config the fee is 0. For example, amount
        // 100000 with rate 60 gives 100000 × 60 / 100 / 100 = 600.
        ConfigSink configSink = MessageSendFacade.getInstance().getConfig();
        long fee = 0;
        if (configSink != null) {
            if (amount > configSink.getThreshold()) {
                long rate = configSink.getRate();
                BigDecimal totalAmount = new BigDecimal(amount);
                BigDecimal rateAmount = new BigDecimal(rate);
                // Each division by 100 has an exact decimal result, so no rounding mode is needed
                // there. longValue then drops any fraction toward zero, e.g. 12345 × 60 / 10000 =
                // 74.07 becomes 74.
                BigDecimal feeAmount = totalAmount.multiply(rateAmount).divide(new BigDecimal(100)).divide(new BigDecimal(100));
                fee = feeAmount.longValue();
            } else {
                fee = configSink.getFlatFee();
            }
        }
        return fee;
    }

    /**
     * Returns true at the first char outside the accepted set. A high surrogate followed by a low
     * one is skipped as a pair, so an emoji passes; a surrogate standing alone is rejected because
     * isValidXmlChar excludes 0xD800–0xDFFF. A null string throws.
     */
    public static boolean containsIllegalChar(String str) {
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            char ch = str.charAt(i);
            if (Character.isHighSurrogate(ch) && i + 1 < len && Character.isLowSurrogate(str.charAt(i + 1))) {
                ++i;
                continue;
            }
            if (!isValidXmlChar(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Other control characters, surrogate
     * halves, 0xFFFE and 0xFFFF are rejected.
     */
    public static boolean isValidXmlChar(char ch) {
        return (
                ch == 0x9
                        || ch == 0xA
                        || ch == 0xD
                        || (ch >= 0x20 && ch <= 0xD7FF)
                        || (ch >= 0xE000 && ch <= 0xFFFD)
                        || (ch >= 0x10000 && ch <= 0x10FFFF)
        );
    }

    /**
     * 将View控件转为Bitmap
     *
     * @param view;
     * @return Bitmap;
     */
    public static Bitmap viewToBitmap(View view) {
        // The view must already be measured and laid out; otherwise the drawing cache can be null
        // or smaller than the measured size, and createBitmap throws.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap viewBitmap = view.getDrawingCache();

        // createBitmap copies the cached pixels into a new bitmap, so the result stays usable
        // after the cache is destroyed below.
        Bitmap bitmap = Bitmap.createBitmap(viewBitmap, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    private static MediaScannerConnection mediaScanner;

    public static void saveImageToGallery(final Activity activity, Bitmap bmp) {

        // insertImage returns the new entry's content URI as a string, or null when it cannot
        // store the image; on null, no scan is started.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                bmp, "", "");
        if (path == null) {
            return;
        }


        // Each call keeps its own connection for both callbacks; it is disconnected once the
        // scan completes.
        final MediaScannerConnection[] connection = new MediaScannerConnection[1];
        connection[0] = new MediaScannerConnection(
                activity, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                connection[0].scanFile(getPathFromUri(activity ,Uri.parse(path)), "image/jpeg");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                connection[0].disconnect();
            }

        });
        // The static field holds the most recent connection, so a later call replaces it; each
        // callback still uses its own array slot.
        mediaScanner = connection[0];
        mediaScanner.connect();
    }

    /**
     * Returns the file path in the DATA column, or null in several cases: a null URI, a result
     * without exactly one row, or an error reading it. A query that returns no cursor at all
     * throws IllegalArgumentException instead. The cursor is closed in every case.
     */
    public static String getPathFromUri(Context context,Uri contentUri) {
        String res = null;
        if(contentUri!=null){
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                throw new IllegalArgumentException("Query on " + contentUri + " returns null result.");
            }
            try {
                if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
                } else {
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    res = cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * From Android 7.0 on, the content is copied into the app's files directory and that copy's
     * path is returned; earlier versions read the DATA column.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return copyUriToAppFiles(context, uri);
        } else {
            return getPathFromUri(context,uri);
        }
    }

    /**
     * Returns the copy's absolute path, or null for several cases: the URI has no usable last
     * segment, the name would resolve outside getFilesDir(), or no file exists after writing. A
     * file of the same name is overwritten.
     */
    private static String copyUriToAppFiles(Context context, Uri uri) {
        File appFileDir = context.getFilesDir();
        String name = getFileNameFromUri(uri);
        String targetPath = null;
        if (!TextUtils.isEmpty(name)) {
            File targetFile = new File(appFileDir + File.separator + name);
            if (isInsideDirectory(appFileDir, targetFile)) {
                writeUriToFile(context, uri, targetFile);
                if (targetFile.exists()) {
                    targetPath = targetFile.getAbsolutePath();
                }
            }
        }
        return targetPath;
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The trailing
     * separator stops a sibling such as "files2" from matching "files", and an IOException counts
     * as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Takes the text after the last '/' of the URI path. A path ending in '/' gives "", which
     * copyUriToAppFiles rejects, and a path without '/' gives null.
     */
    private static String getFileNameFromUri(Uri uri) {
        if (null == uri) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    private static void writeUriToFile(Context context, Uri uri, File targetFile) {
        try {
            // Failures are logged and the target file is deleted, so it is missing afterwards.
            InputStream istream = context.getContentResolver().openInputStream(uri);
            // A null stream writes nothing, so no file is created and the caller returns null.
            if (null != istream) {
                try {
                    OutputStream out = new FileOutputStream(targetFile);
                    copyStream(istream, out);
                    out.close();
                } finally {
                    istream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            targetFile.delete();
        }
    }

    /**
     * Copies in 2 KB chunks and returns the number of bytes. Both streams passed in are closed in
     * the finally block, and errors from those closes are ignored, so the caller's own close
     * afterwards has no further effect.
     */
    private static int copyStream(InputStream input, OutputStream output) throws Exception, IOException {
        final int BUFFER_SIZE = 2 * 1024;
        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {

            }
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return count;
    }

    /**
     * Opens the package installer on metoo.<version>.apk in the external "metoo" directory;
     * nothing happens if that file is absent. From Android 7.0 a FileProvider content URI with
     * read permission is used, and getUriForFile throws unless a provider with that authority
     * covers the directory. Earlier versions pass a file URI and a new task.
     */
    public static void installApk(Context context, String version) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(getApkDirectory(context), getApkFileName(version));
        if (apkFile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, "yx.parrot.im.provider", apkFile);
                if (apkUri != null) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                }
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static boolean isApkDownloaded(Context context) {
        // -1 is treated as no download recorded. Any status other than STATUS_SUCCESSFUL,
        // including the -1 from queryDownloadStatus for a missing entry, returns false.
        long id = PreferenceStore.getLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID");
        if (id != -1L) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            return DownloadManager.STATUS_SUCCESSFUL == queryDownloadStatus(downloadManager, id);
        }
        return false;
    }

    public static void deleteApkFile(Context context, String version) {
        // A null context falls back to the application's shared context; a failed delete is logged
        // and otherwise ignored.
        if (null == context) {
            context = ShanliaoApplication.getSharedContext();
        }
        try {
            File file = new File(AppUtils.getApkDirectory(context), getApkFileName(version));
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            LogUtil.error("ClassName : AppUtils  MethodName : deleteApkFileIfExist deleteFile failed " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static File getApkDirectory(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable.
        return context.getExternalFilesDir("metoo");
    }

    /**
     * For example, version "2.1" gives "metoo.2.1.apk"; installApk and deleteApkFile both use this
     * name.
     */
    public static String getApkFileName(String version) {
        return "metoo." + version + ".apk";
    }

    /**
     * Returns the COLUMN_STATUS value of the download with this id, or -1 when there is no cursor
     * or no row. The finally block closes the cursor even on the early return.
     */
    public static int queryDownloadStatus(DownloadManager downloadManager, long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor
                            .getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * For example, 12 and 345 give "+12 345"; unlike formatPhoneWithCode, there is one space.
     */
    public static String formatCodeAndNumber(int countryCode, long number) {
        return "+" + countryCode + " " + number;
    }

    public static boolean isValidMobile(String tel) {
        // The whole string must match: one of the listed two- or three-character prefixes followed
        // by exactly eight digits. The pattern is compiled on every call, and a null tel throws.
        String regex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        return Pattern.compile(regex).matcher(tel).matches();
    }

    /**
     * confirm 防误操作
     */
    public static void showConfirmDialog(Context context, String content, CharSequence message,
                                         String cancel, String ensure, final ConfirmDialog3.OnNegativeListener cancelLister,
                                         final ConfirmDialog3.OnPositiveListener ensureLister, DialogInterface.OnDismissListener dismissListener) {
        // Same dialog, cancelable by default.
        showConfirmDialog(context, content, message, cancel, ensure, cancelLister, ensureLister, dismissListener, true);
    }

    /**
     * The transparent window background leaves only the dialog's own layout visible. A null
     * dismissListener leaves the dialog's current listener in place.
     */
    public static void showConfirmDialog(Context context, String content, CharSequence message, String cancel, String ensure, final ConfirmDialog3.OnNegativeListener cancelLister, final ConfirmDialog3.OnPositiveListener ensureLister, DialogInterface.OnDismissListener dismissListener, boolean cancelable) {
        final ConfirmDialog3 confirmDialog = new ConfirmDialog3(context);
        confirmDialog.setCancelable(cancelable);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        confirmDialog.setTitle(content);
        confirmDialog.setMessage(message);
        confirmDialog.setNegativeButton(cancel, cancelLister);
        confirmDialog.setPositiveButton(ensure, ensureLister);
        if (null != dismissListener) {
            confirmDialog.setOnDismissListener(dismissListener);
        }
        confirmDialog.show();
    }

    public static void showMessageDialog(Context context, String content, String title, CharSequence message) {
        // content is the button text and title the heading, in that parameter order; the dialog is
        // cancelable by default.
        showMessageDialog(context, content, title, message, true);
    }

    public static void showMessageDialog(Context context, String content, String title, CharSequence message, boolean cancelable) {
        final MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setCancelable(cancelable);
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        // The single button only closes the dialog; there is no caller callback.
        messageDialog.setPositiveButton(content, dialog -> {
            dialog.dismiss();
        });
        messageDialog.show();
    }

    /**
     * Despite its name, this shows a TipDialog with the given string resource, not a Toast.
     */
    public static void showToast(Context context, int icId) {
        final TipDialog tipDialog = new TipDialog(context);
        tipDialog.setMessage(icId);
        tipDialog.show();
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28. Negative values are truncated toward zero after the
        // shift.
        return (int) (dp * scale + 0.5);
    }

    /**
     * 判断版号是否高于某个版本号
     */
    public static boolean isVersionGreater(String main, String the, String split) {
        // split takes a regular expression, so a dot separator must be passed as "\\.".
        String[] mains = main.split(split);
        String[] thes = the.split(split);
        int length;
        if (mains.length > thes.length) {
            length = thes.length;
        } else {
            length = mains.length;
        }
        // Segments are compared pair by pair over the shorter list. A longer segment counts as
        // greater; equal lengths compare as strings. For example, "1.10" beats "1.9" because "10"
        // is longer. If every shared segment is equal the result is false, so "1.2.1" against
        // "1.2" is false.
        for (int i = 0; i < length; i++) {
            if (mains[i].length() - thes[i].length() > 0) {
                return true;
            } else if (mains[i].length() - thes[i].length() < 0) {
                return false;
            } else if (mains[i].compareTo(thes[i]) > 0) {
                return true;
            } else if (mains[i].compareTo(thes[i]) < 0) {
                return false;
            }
        }
        return false;
    }

    public static boolean isValidImageFile(String path) {
        // inJustDecodeBounds reads only the header, so no pixel memory is allocated and decodeFile
        // returns null even for a valid image. outWidth stays -1 when the file cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        if (options.outWidth == -1) {
            return false;
        }
        return true;
    }

    public static boolean validateImagePath(String path, MediaType mediaType) {
        if (StringUtils.isEmpty(path) || path.startsWith("content://") || mediaType != MediaType.IMAGE || isValidImageFile(path)) {
            return true;
        }
        showToast(ShanliaoApplication.getSharedContext(), R.string.image_is_invalid);
        return false;
    }

    /**
     * 获取字符串，出现异常时返回空串
     */
    public static String getStringSafe(int resId) {
        // Any exception, e.g. a missing resource or an application not yet set, yields "" instead
        // of propagating.
        try {
            return ShanliaoApplication.getApplication().getString(resId);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取格式化字符串，出现异常时返回空串
     */
    public static String getStringSafe(int resId, Object... object) {
        // Also returns "" when the arguments do not fit the format string.
        try {
            return ShanliaoApplication.getApplication().getString(resId, object);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取焦点并且显示软键盘 *
     */
    public static void focusAndShowKeyboard(final EditText editText) {
        // The focus and keyboard request run 300 ms later through ThreadUtils.runDelayed, not at
        // once. SHOW_IMPLICIT is a request that the input method may decline.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    /**
     * Looks up the thumbnail file for video id in the external thumbnails table and sets the first
     * row's path on mediaItem. With no row, or no cursor, the item is left unchanged.
     */
    public static void loadVideoThumbnail(Context context, MediaItem mediaItem, int id) {
        ContentResolver contentResolver = context.getContentResolver();
        String[] selectionArgs = new String[]{String.valueOf(id)};
        String where = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
        String[] projection = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        Cursor cursor = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, where, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                mediaItem.setPath(path);
            }
            cursor.close();
        }
    }

    /**
     * 校验真实姓名
     *
     * @param realName
     */
    public static String validateRealName(String realName) {
        // More than 27 counted bytes is too long, e.g. 14 CJK characters count 28 and fail while
        // 13 count 26 and pass.
        int count = AppUtils.getByteLength(realName);
        if (count > 27) {
            return "NAME_IS_TOO_LONG";
        }
        // A name with a separator must be exactly two runs of CJK ideographs joined by one
        // separator. Any other name must be ideographs only. A valid name is returned unchanged;
        // callers tell the outcome apart by comparing with the two marker strings.
        if (realName.contains("·") || realName.contains("•")) {
            //少数民族姓名(·或•为分隔符)
            if (!realName.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
                realName = "ILLEGAL_NAME";
            }
        } else {
            if (!realName.matches("^[\\u4e00-\\u9fa5]+$")) {
                realName = "ILLEGAL_NAME";
            }
        }
        return realName;
    }

    public static void highlightKeyword(TextView textView, String str) {
        // Only the first case-insensitive match is colored, and the view text is replaced with its
        // trimmed form only when a match exists. An empty keyword or a null view does nothing, and
        // exceptions are logged under the "Highlight" tag.
        if (!TextUtils.isEmpty(str) && textView != null) {
            try {
                String text = textView.getText().toString().trim();
                String lowerCaseText = text.toLowerCase();
                if (lowerCaseText.contains(str.toLowerCase())) {
                    SpannableStringBuilder s = new SpannableStringBuilder(text);
                    int color = MediaViewUtils.getColor3(R.color.color_side_bar_contact_search);
                    // The indices come from the lower-cased text and are applied to the original.
                    // EXCLUSIVE_INCLUSIVE extends the color over text typed right after the match.
                    s.setSpan(new ForegroundColorSpan(color), lowerCaseText.indexOf(str.toLowerCase()), lowerCaseText.indexOf(str.toLowerCase()) + str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(s);
                }
            } catch (Exception e) {
                Log.i("Highlight", e.getMessage());
            }
        }
    }

    /** Under a friend found by a search: what the keyword matched (user name or id), else the status. */
    public static void showFriendMatch(TextView text, GroupMember member, String keyword) {
        setUserStatus(text, member, keyword);
    }

    /** Under a user found on the server: the user name with the keyword marked. */
    public static void showContactMatch(TextView text, SearchResultData.ContactItem contact, String keyword) {
        // A null view or contact does nothing; otherwise the user name is set in gray before
        // highlighting, so the highlight searches that name.
        if (text == null || contact == null) {
            return;
        }
        text.setText(contact.getUserName());
        text.setTextColor(MediaViewUtils.getColor3(R.color.gray_99));
        highlightKeyword(text, keyword);
    }

    public static void highlightMemberStatus(TextView text, GroupMember member, String keyword) {
        // Same as showFriendMatch.
        showFriendMatch(text, member, keyword);
    }

    public static void highlightStrangerStatus(TextView text, SearchResultData.ContactItem contact, String keyword) {
        // Same as showContactMatch.
        showContactMatch(text, contact, keyword);
    }

    /**
     * 设置群成员状态显示文字
     */
    public static void setUserStatus(TextView text, GroupMember member) {
        // With no search key, the status branches below decide the text.
        setUserStatus(text, member, null);
    }

    /**
     * 设置群成员状态显示文字
     *
     * @param text      textView
     * @param member    group member model
     * @param searchKey search keyword
     */
    public static void setUserStatus(TextView text, GroupMember member, String searchKey) {
        if (text == null || member == null) {
            return;
        }
        // With a search key on a general account: a user-name match shows the alias (or "") and
        // returns. An id match returns with the key shown only when the account is not enabled.
        // Every other case falls through to the status text.
        if (!TextUtils.isEmpty(searchKey)) {
            AccountCore accountCore = member.getChatInfo();
            if (Contact.ContactType.GENERAL == accountCore.getAccountType()) {
                if (member.getContact() == ContactSearchManager.MatchType.USERNAME) {
                    text.setText(member.getAlias().or(""));
                    text.setTextColor(MediaViewUtils.getColor3(R.color.gray_99));
                    return;
                } else if (member.getContact() == ContactSearchManager.MatchType.ID) {
                    if (!accountCore.isEnabled()) {
                        text.setText(searchKey);
                        text.setTextColor(MediaViewUtils.getColor3(R.color.gray_99));
                        return;
                    }
                }
            }
        }
        // Verified members show a coarse last-seen label, with recently as the default. Others
        // show online when flagged, or a text built from their score.
        if (member.isVerified()) {
            switch (member.getStatus()) {
                case BEEN_ONLINE_RECENTLY:
                    text.setText(R.string.been_online_recently);
                    break;
                case NOT_ONLINE_FOR_A_LONG_TIME:
                    text.setText(R.string.not_online_for_a_long_time);
                    break;
                default:
                    text.setText(R.string.been_online_recently);
                    break;
            }
            text.setTextColor(MediaViewUtils.getColor3(R.color.gray_99));
        } else {
            if (member.isFlagged()) {
                text.setText(R.string.chat_state_online);
                text.setTextColor(MediaViewUtils.getColor3(R.color.color_contact_status_online));
            } else {
                text.setText(StatusTextUtils.format(text.getContext().getResources(), member.getScore()));
                text.setTextColor(MediaViewUtils.getColor3(R.color.gray_99));
            }
        }
        // The current user's own row is overridden with the app's online state, whatever the
        // branches above set.
        if (member.getChatInfo().getUserId() == AccountManager2.getInstance().getUserId()) {
            if (ShanLiaoActivity.isMyselfOnline) {
                text.setText(R.string.chat_state_online);
                text.setTextColor(MediaViewUtils.getColor3(R.color.color_contact_status_online));
            } else {
                text.setText(R.string.chat_state_not_online);
                text.setTextColor(MediaViewUtils.getColor3(R.color.gray_99));
            }
        }
        // Checked last, so a bot's label replaces every status set above; only the early returns
        // for search matches skip it.
        if (member.getType() == Contact.ContactType.BOT) {
            text.setText(R.string.bot);
            text.setTextColor(MediaViewUtils.getColor3(R.color.gray_99));
        }
    }

    /**
     * Builds an HTML font tag for later HTML parsing, e.g. ("Hi", "#FF0000") gives "<font
     * color='#FF0000'>Hi</font>"; str is inserted as written.
     */
    public static final String wrapFontColor(String str, String color) {
        return "<font color='" + color + "'>" + str + "</font>";
    }

    public static final String wrapBlueFont(String str) {
        return wrapFontColor(str, "#3E60FF");
    }

    public static final boolean isBlueFontWrapped(String str) {
        // True when both tags appear anywhere in str, in any order; it does not check that they
        // enclose the same text.
        return str.contains("<font color='#3E60FF'>") && str.contains("</font>");
    }

    public static String getVirtualNumberLabel(final QrCodeOrderType orderType) {
        String text = "";
        // Only BUY_VIRTUAL_NUMBER gives a label; any other type gives "", and a null type throws
        // from the switch.
        switch (orderType) {
            case BUY_VIRTUAL_NUMBER:
                text = getStringSafe(R.string.virtual_number_pay);
                break;
        }
        return text;
    }

    public static String getPayStatusText(final PayStatus status) {
        String payStatusText = "";
        // Both waiting states share one label; any status not listed returns "".
        switch (status) {
            case WAIT_PAY:
            case WAIT_PAYING:
                payStatusText = AppUtils.getStringSafe(R.string.wait_pay);
                break;
            case PAY_SUCCESS:
                payStatusText = AppUtils.getStringSafe(R.string.pay_success);
                break;
            case PAY_FAILURE:
                payStatusText = AppUtils.getStringSafe(R.string.pay_failed);
                break;
            default:
                break;
        }
        return payStatusText;
    }

    public static void setTransferStatusText(TextView textView, ContactItem item, String searchKey) {
        String nickname = item.getNickname().or("");
        // Match type 1 shows the search key itself; any other type shows the nickname, or "" when
        // absent.
        if (item.getMatchType() == 1) {
            textView.setText(searchKey);
        } else {
            textView.setText(nickname);
        }
    }

    /** A group member found by its id shows the id searched for; any other shows its nickname. */
    public static void setTransferStatusText(TextView textView, GroupMember member, String searchKey) {
        if (member.getContact() == ContactSearchManager.MatchType.ID) {
            textView.setText(searchKey);
        } else {
            textView.setText(Strings.nullToEmpty(member.getNickname()));
        }
    }

    /** A stranger found by its id (search type 1) shows the id searched for; any other its user name. */
    public static void setStrangerStatusText(TextView textView,
            com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData.ContactItem item,
            String searchKey) {
        textView.setText(item.getSearchType() == 1 ? searchKey : Strings.nullToEmpty(item.getUserName()));
    }

    /**
     * 判断指定类名的服务是否正在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        // Returns false for an empty class name or a null context. Only the first 30 running
        // services are checked, and from Android 8.0 the system lists only this app's own
        // services.
        boolean isRunning = false;
        if (!Strings.isNullOrEmpty(className) && context != null) {
            ArrayList<ActivityManager.RunningServiceInfo> runningServices = (ArrayList<ActivityManager.RunningServiceInfo>) ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningServices(30);
            for (int i = 0; i < runningServices.size(); i++) {
                if (runningServices.get(i).service.getClassName().toString().equals(className)) {
                    return true;
                }
            }
            return isRunning;
        }
        return isRunning;
    }

    private static final Map<String, Long> lastCheckTimes = new HashMap<>();

    /**
     * True when at least interval ms have passed since the last passing check of key (or there was
     * none), and that check time is then recorded; false leaves the record as it was.
     */
    public static synchronized boolean checkInterval(long interval, String key) {
        // Unlike the two throttling methods, this map is guarded by the class lock and is never
        // cleared. A stored time in the future gives a negative gap, which blocks until the clock
        // passes it plus the interval.
        long now = System.currentTimeMillis();
        Long last = lastCheckTimes.get(key);
        if (last != null && now - last < interval) {
            return false;
        }
        lastCheckTimes.put(key, now);
        return true;
    }

    /**
     * Finishes every tracked activity of the given class through the application's lifecycle
     * helper.
     */
    public static void finishActivity(Class<? extends Activity> activityClass) {
        ((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper().finishActivitiesOf(activityClass);
    }

    /**
     * 是否有处于前台的Activity
     */
    public static boolean isAppForeground() {
        // Counts as foreground while the lifecycle helper reports at least one started activity.
        return ((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper().getStartedCount() > 0;
    }

    /**
     * 应用不在前台时，将本应用的任务栈移到前台
     */
    public static void moveAppToFront(Context context) {
        // Does nothing when already in the foreground. Otherwise it brings forward the first task
        // whose top activity belongs to this package. From Android 5.0, getRunningTasks lists only
        // the caller's own tasks, and moveTaskToFront needs the REORDER_TASKS permission.
        if (!isAppForeground()) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Iterator<ActivityManager.RunningTaskInfo> iterator = activityManager.getRunningTasks(100).iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo info = iterator.next();
                if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(info.id, 0);
                    return;
                }
            }
        }
    }

    public static Activity getMainTabActivity() {
        return ((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper()
                .findActivity(MainTabActivity.class);
    }

    public static Activity getTopActivity() {
        return ((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper().getTopActivity();
    }

    /** The activity under the top one, for when the top one is finishing. */
    public static Activity getLastActivity() {
        // Reads the helper's previous activity, for use while the top one is finishing.
        return ((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper().getPreviousActivity();
    }

    public static ContactSource.SourceType getContactSourceType(int type) {
        // 0 maps to USERNAME, 1 to USER_ID, and every other value to STRANGER.
        return type == 0 ? ContactSource.SourceType.USERNAME
                : type == 1 ? ContactSource.SourceType.USER_ID : ContactSource.SourceType.STRANGER;
    }

    public static String getChannelId() {
        return getApplicationMetaData(ShanliaoApplication.getSharedContext(), "channel_id");
    }

    public static String getApplicationMetaData(Context context, String key) {
        // Returns "" when the package lookup fails and null when the key is absent from the
        // meta-data bundle.
        String value = "";
        try {
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static Drawable getDrawableByName(Context context, String name) {
        Resources resources = context.getResources();
        // The name is lower-cased to match resource naming. An unknown name gives identifier 0,
        // for which getDrawable throws Resources.NotFoundException.
        return resources.getDrawable(resources.getIdentifier(name.toLowerCase(), "drawable", context.getPackageName()));
    }

    /**
     * 对应功能未开启时返回替代文案
     */
    public static String getCategoryText(String text, CategoryTypes.Categories.CategoryKind categoryType) {
        // When the flag for this category is off, the shared alternative message replaces text.
        return !FeatureFlagFacade.getInstance().isEnabled(categoryType) ? getAlternativeMessage() : text;
    }

    public static List<String> getInstalledPackageNames(Context context) {
        // Flags 0 returns basic package info only, and the list is filtered by the platform's
        // package visibility rules where they apply.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                packageNames.add(installedPackages.get(i).packageName);
            }
        }
        return packageNames;
    }

    public static boolean shouldBlockFeature(MessageContent.ContentType contentType) {
        // Each listed type is blocked when its feature flag is off, and red packets and transfer
        // creation share one flag. Any other content type is never blocked.
        switch (contentType) {
            case SHARE_INNER_GAME:
                return !FeatureFlagFacade.getInstance().hasGame();
            case RED_PACKET:
            case TRANSFER_CREATE:
                return !FeatureFlagFacade.getInstance().hasRedPacket();
            case WALLET_NOTIFY:
                return !FeatureFlagFacade.getInstance().hasWallet();
        }
        return false;

    }

    public static String getMetaDataFromActivity(Activity act, String key) {
        // Same lookup as getApplicationMetaData, using the activity as the context.
        String value = "";
        try {
            ApplicationInfo applicationInfo = act.getPackageManager().getApplicationInfo(act.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            value = bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;

    }

    public static void setButtonVisibleIfNotEmpty(Button button, String input) {
        // INVISIBLE keeps the button's space in the layout, so nothing shifts when it appears.
        if (StringUtils.isEmpty(input)) {
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    public static void setClearIconForText(EditText editText, String text) {
        // The clear icon is the right-hand compound drawable; an empty text removes all four
        // drawables, not only that one.
        if (StringUtils.isEmpty(text)) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable clearIcon = ContextCompat.getDrawable(editText.getContext(), R.drawable.icon_cancel);
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        }
    }

    public static boolean isOfficialAccount(long chatUserId) {
        // False when the contact is not found locally; no server query is made.
        Optional<FriendContact> friendContactOptional = ContactFacade.getInstance().findContact(chatUserId);
        boolean isOfficial = false;
        if (friendContactOptional.isPresent()) {
            FriendContact friendContact = friendContactOptional.get();
            isOfficial = friendContact.getContactType() == Contact.ContactType.OFFICIAL;
        }
        return isOfficial;
    }

    /** The name shown for a message's sender: one line, or "stranger" when the sender has no name. */
    /** The name a group member is shown under: its alias in the group, else its name. */
    public static String getDisplayName(com.app.client.model.GroupMember member) {
        // A null member passes a null name, which falls back to the stranger label.
        return getDisplayName(member == null ? null : member.getDisplayName());
    }

    public static String getDisplayName(String name) {
        // A blank name gives the stranger label; otherwise CR and LF become spaces and the ends
        // are trimmed, e.g. " A\nB " gives "A B".
        if (name == null || name.trim().isEmpty()) {
            return ContextUtils.getSharedContext().getString(R.string.stranger);
        }
        return name.replace('\n', ' ').replace('\r', ' ').trim();
    }

    public static String getAlternativeMessage() {
        Context context = ContextUtils.getSharedContext();
        return context.getString(R.string.alternative_message);
    }


    public static boolean hasGestureNavigation(Context context) {
        // Build.MANUFACTURER is compared case-insensitively with two names, each with its own
        // settings check. Every other device is judged by the current activity's window through
        // hasNavigationBar.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return isXiaomiGestureNav(context);
        } else if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return isVivoGestureEnabled(context);
        } else {
            return hasNavigationBar(MediaViewUtils.getCurrentActivity());
        }
    }

    public static boolean isVivoGestureEnabled(Context context) {
        final String name = "navigation_gesture_on";
        final int defaultValue = 0;
        // True only when the setting is present and nonzero; a missing setting reads as 0 and
        // gives false.
        return Settings.Secure.getInt(context.getContentResolver(), name, defaultValue) != 0;
    }

    public static boolean isXiaomiGestureNav(Context context) {
        final String name = "force_fsg_nav_bar";
        final int defaultValue = 0;
        // True when the value is 0, and a missing setting reads as the default 0, so the absence
        // of the setting also gives true.
        return Settings.Global.getInt(context.getContentResolver(), name, defaultValue) == 0;
    }

    public static boolean hasNavigationBar(Activity activity) {
        // Searches the decor view's direct children for one whose resource entry name is
        // "navigationBarBackground". Children without an id (-1) are skipped, and no match gives
        // false.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != -1) {
                    String id = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());
                    if ("navigationBarBackground".equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
