/*
 * Builds the screen for sending a red packet of money either to a group, split randomly or in
 * fixed shares, or to a single contact. Launch extras pick the mode, and a limit config plus a
 * maximum remark length are read from RedPacketConfigManager's cache or fetched from the server.
 * Cover images are read from FileCacheManager's cache or fetched from the server and laid out as a
 * selectable strip. Text watchers on the amount and count fields validate against the limit config
 * and set the amountValid and numberValid flags, which drive the send button and the error prompt;
 * amountValue of -1 means the amount field is empty. Sending goes through a payment password
 * dialog started for result 13; its result triggers a final validation, a request with the hashed
 * password and the amount in hundredths, and a mapping of failure codes to dialogs.
 */
package yx.parrot.im.redpacket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.chat.data.model.CachedFile;
import com.brinoro.model.Language;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.FileCacheManager;
import com.lanvevo.facade.api.GroupDestructModeManager;
import com.lanvevo.facade.api.GroupMemberManager;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.data.wallet.RedPacketConfigManager;
import com.lanvevo.client.core.protocol.session.request.entity.info.MobileVerifyRequest;
import com.lanvevo.facade.net.model.server.packet.request.wallet.SendRedPacketRequest;
import com.lanvevo.facade.net.model.server.packet.response.wallet.RedPacketCoverResponse;
import com.lanvevo.facade.net.model.server.packet.response.wallet.RedPacketLimitConfig;
import com.lanvevo.facade.net.model.server.packet.response.wallet.SendRedPacketResponse;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.dialog.MessageDialog;
import yx.parrot.im.http.SvgaCacheManager;
import yx.parrot.im.login.BindPhoneActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.CustomServiceActivity;
import yx.parrot.im.setting.wallet.ForgetPayPswActivity;
import yx.parrot.im.setting.wallet.RechargeActivity;
import yx.parrot.im.setting.wallet.digest.DigestUtil;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AppUtils;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.TipDialog;
import yx.parrot.im.setting.wallet.TransferRecordActivity;

/**
 * description : 发送红包
 */
public class RedPacketsGroupActivity extends ShanLiaoActivityWithCreate implements View.OnClickListener, View.OnFocusChangeListener {
    public static final String IsMyself = "IsMyself";
    public static final String IsOpen = "IsOpen";
    public static final String RedPacketsType = "RedPacketsType";
    /**
     * Target contact for a private packet; used for the blacklist and destruct-mode checks and as
     * the request recipient.
     */
    private long receiverUid;
    private String receiverNickname;
    /**
     * Read from the extras only in group mode, so it stays 0 for a private packet, yet it is still
     * passed into the request.
     */
    private long groupId;
    /**
     * Member count taken once in readExtras and only displayed; it is not refreshed while the
     * screen is open.
     */
    private int memberCount;
    private int roomType;
    /**
     * Last parsed count; 0 means the count field is empty, which updateErrorPrompt treats as
     * "nothing entered yet".
     */
    private int redPacketCount;
    /**
     * Set only by the amount checks; refreshModeView and the empty-field branch of the amount
     * watcher reset it to false.
     */
    private boolean amountValid;
    /**
     * Set only by checkNumberInput in group mode; private mode never sets it because its button
     * depends on amountValid alone.
     */
    private boolean numberValid;
    private TextView geUnitText;
    /**
     * Byte-length cap for the remark, taken from the cache or the server, or 25 when the server
     * load fails.
     */
    private int maxTextLimit;
    /**
     * Stays null until a limit config is cached or fetched; while it is null, every amount and
     * count check fails with the "config not loaded" prompt.
     */
    private RedPacketLimitConfig redPacketConfig;
    /**
     * Cover item view currently selected; its tag holds the CachedFile whose cover id goes into
     * the request. renderCovers defaults it to the first sorted cover.
     */
    private View selectedCover;
    /**
     * Wording of the selected cover, shown as the remark hint and sent as the remark when the user
     * types none.
     */
    private String selectedTheme;
    /**
     * Created on first use and reused for every later single-button alert.
     */
    private MessageDialog messageDialog;
    private ConfirmDialog3 alertDialog;
    protected InputMethodManager inputMethodManager;
    /**
     * Global bounds of the cover preview, captured on the first scroll event and reused after
     * that.
     */
    Rect parentRect;

    private LayoutInflater inflater3;
    /**
     * 数量
     */
    private EditText numberInput;
    private EditText amountInput;
    private EditText messageInput;
    private TextView remarkHint;
    private TextView totalText;
    private Button sendButton;
    private TextView changeTypeText;
    private MyHorizontalScrollView coverScroll;
    private LinearLayout coverContainer;
    private RelativeLayout numberLayout;
    private LinearLayout changeTypeLayout;
    private TextView descriptionText;
    private TextView amountLabel;
    private ImageView amountIcon;
    private TextView restrictionPrompt;
    private TextView numberText;
    private RelativeLayout coverRoot;
    private ImageView coverImage;

    /**
     * In random mode the entered amount is the total to split; in fixed mode it is the amount of
     * each packet and the total is amount times count.
     */
    private boolean isRandomMode = true; // 默认是拼手气模式
    private boolean isGroup = true; // 是否是群红包
    /**
     * Upper bound on digits before the decimal point in the amount field; the amount watcher
     * removes the eighth digit.
     */
    private final int maxIntegerLength = 7;
    /**
     * Upper bound on digits after the decimal point; the amount watcher removes the third.
     */
    private final int maxDecimalLength = 2;

    /**
     * Parsed amount in whole currency units; -1 marks an empty field, and request building
     * multiplies it by 100.
     */
    private float amountValue = -1f;
    private boolean isLoading = false;

    /**
     * Builds the launch intent; the nickname extra is added only when it is non-empty, and
     * readExtras then defaults it to "".
     */
    public static Intent newIntent(boolean isGroup, long receiverUid, String receiverNickname, long groupId, int roomType) {
        Intent intent = new Intent(ShanliaoApplication.getSharedContext(), RedPacketsGroupActivity.class);
        intent.putExtra("is_group", isGroup);
        intent.putExtra("group_id", groupId);
        intent.putExtra("param_room_type", roomType);
        intent.putExtra("receiver_uid", receiverUid);
        if (!TextUtils.isEmpty(receiverNickname)) {
            intent.putExtra("receiver_nickname", String.valueOf(receiverNickname));
        }
        return intent;
    }

    /**
     * Reads the launch extras into fields; isGroup defaults to true when the extra is absent, and
     * the group id and member count are read only in group mode.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        isGroup = extras.getBoolean("is_group", true);
        roomType = extras.getInt("param_room_type", 0);
        if (isGroup) {
            groupId = extras.getLong("group_id", 0);
            memberCount = GroupMemberManager.getInstance().getMembers(groupId).size();
        }
        receiverUid = extras.getLong("receiver_uid", 0);
        receiverNickname = extras.getString("receiver_nickname", "");

    }

    /**
     * Setup order matters: readExtras sets the mode before refreshModeView reads it, and findViews
     * must run before anything touches the views. refreshModeView runs a second time after the
     * loads are started, which in group mode clears both inputs again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_red_packets);
        getNavigationBar().setNavigationBarColor(R.color.red_packets_main);
        // Status bar colouring needs API 21 or later, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_packets_main));
        }

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        readExtras();
        initRightButton();
        findViews();
        setListeners();
        refreshModeView();
        loadRedPacketCovers();
        loadAccountLevel(true);
        loadRedPacketConfig(true);
        refreshModeView();

        if (!NetworkUtil.isNetworkAvailable()) { // 无网络
            ToastUtils.show(this, R.string.network_is_failed_please_retry);
        }

        // It must run after findViews, since it uses the input views.
        setInputListeners();
    }

    /**
     * Reapplies the white title, white right-button text and back icon each time the base class
     * sets up the back button.
     */
    @Override
    protected void setupBackButton() {
        super.setupBackButton();
        applyColors();
    }

    /**
     * Each input's focus listener hides the keyboard once no input holds focus. The root view's
     * clicks also go to onClick, whose switch has no case for the root id.
     */
    private void setInputListeners() {
        //输入内容的时候，键盘仍处于显示状态
        numberInput.setOnFocusChangeListener(this);
        amountInput.setOnFocusChangeListener(this);
        messageInput.setOnFocusChangeListener(this);
        findViewById(R.id.ll_root).setOnClickListener(this);
    }

    /**
     * Closes the soft keyboard using numberInput's window token.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
        }
    }

    /**
     * With covers already cached, it starts their SVGA downloads and renders them at once.
     * Otherwise it shows a progress dialog, fetches the covers, and renders or shows an error
     * toast on the UI thread. When the fetch fails no cover gets selected, so validateBeforeSend
     * later asks the user to pick a theme.
     */
    private void loadRedPacketCovers() {
        FileCacheManager cacheManager = FileCacheManager.getInstance();
        // Copied into a new list because renderCovers sorts the list in place, which keeps the
        // cache's own list in its order.
        List<CachedFile> files = new ArrayList<>(cacheManager.getCovers());
        if (!files.isEmpty()) {
            SvgaCacheManager.getInstance().downloadResources(files);
            renderCovers(files);
        } else {
            ProgressDialogUtils.show(this, false);
            cacheManager.loadCovers((response) -> {
                ThreadUtils.runOnUiThread(() -> {
                    ProgressDialogUtils.dismiss();
                    if (response.isSuccess()) {
                        RedPacketCoverResponse response1 = (RedPacketCoverResponse) response;
                        List<CachedFile> newFiles = new ArrayList<>(response1.getCovers());
                        renderCovers(newFiles);
                    } else {
                        ToastUtils.show(getContext(), ResponseToasts.getErrorMessage(this, response));
                    }
                });
            });
        }
    }

    /**
     * A cached length of -1 means nothing is cached yet; passing fromCache=false forces a server
     * reload even when a value is cached, as sendRedPacket does after limit errors.
     */
    private void loadRedPacketConfig(boolean fromCache) {

        // Both conditions are needed: a cached value is used only when one exists and the caller
        // allows the cache.
        if (RedPacketConfigManager.getInstance().getMaxWordingLength() != -1 && fromCache) {
            maxTextLimit = RedPacketConfigManager.getInstance().getMaxWordingLength();
        } else {
            RedPacketConfigManager.getInstance().loadMaxWordingLength(response -> {
                ThreadUtils.runOnUiThread(() -> {
                    ProgressDialogUtils.dismiss();
                    if (response.isSuccess()) {
                        maxTextLimit = RedPacketConfigManager.getInstance().getMaxWordingLength();
                    } else {
                        // Fallback remark cap used only when the server load fails.
                        maxTextLimit = 25;// 默认备注长度
                    }
                });
            });
        }
    }

    /**
     * Loads the limit config for the account level stored in preferences, default 1. On a failed
     * load, redPacketConfig keeps its previous value, which is null on the first load.
     */
    private void loadAccountLevel(boolean fromCache) {
        if (RedPacketConfigManager.getInstance().hasLimitConfig() && fromCache) {
            redPacketConfig = RedPacketConfigManager.getInstance().getLimitConfig();
        } else {
            int accountLevel = (int) SharedPrefsUtil.get(this, "account_level", 1);
            RedPacketConfigManager.getInstance().loadLimitConfig(accountLevel, resp -> {
                ThreadUtils.runOnUiThread(() -> {
                    ProgressDialogUtils.dismiss();
                    if (resp.isSuccess()) {
                        redPacketConfig = RedPacketConfigManager.getInstance().getLimitConfig();
                    }
                });
            });
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.send_money_title);
    }


    /**
     * Right navigation button opens the transfer record list.
     */
    @Override
    protected void onRightButtonClick() {
        Intent intent = new Intent(this, TransferRecordActivity.class);
        gotoActivity(intent);
    }

    private void initRightButton() {
        getRightButton().setBackgroundResource(R.drawable.wallet_icon_bill);
        getRightButton().setVisibility(View.VISIBLE);
    }

    private void applyColors() {
        getRightButton().getTextView().setTextColor(UiUtils.getColor(R.color.white));
        getNavigationBar().getTitleView().setTextColor(UiUtils.getColor(R.color.white));
        getBackButton().setBackgroundResource(R.drawable.ml_top_bar_back);
    }

    /**
     * Binds the views. The send button starts disabled until the validation flags enable it, and
     * the count unit label is filled only for simplified and traditional Chinese.
     */
    private void findViews() {
        numberInput = findViewById(R.id.edt_group_red_packets_num);
        amountInput = findViewById(R.id.edt_group_red_packets_amount);
        messageInput = findViewById(R.id.edt_group_red_packets_text);
        remarkHint = findViewById(R.id.tv_red_packet_remark_hint);
        totalText = findViewById(R.id.tv_group_red_packets);
        sendButton = findViewById(R.id.btn_group_red_packets);
        sendButton.setEnabled(false);
        changeTypeText = findViewById(R.id.tv_group_red_packets_change_type);
        coverScroll = findViewById(R.id.hs_group_red_packets_cover);
        coverContainer = findViewById(R.id.ll_group_red_packets_cover_ItemContainer);
        coverRoot = findViewById(R.id.rl_red_packets_cover_root);
        coverImage = findViewById(R.id.iv_red_packets_cover);
        // The fixed cover preview frame is marked selected from the start.
        final View coverView = findViewById(R.id.rl_red_packets_cover);
        coverView.setSelected(true);
        numberLayout = findViewById(R.id.rl_group_red_packets_num);
        changeTypeLayout = findViewById(R.id.ll_group_red_packets_change_type);
        descriptionText = findViewById(R.id.tv_group_red_packets_description);
        amountLabel = findViewById(R.id.tv_group_red_packets_amount);
        amountIcon = findViewById(R.id.iv_group_red_packets_amount);
        restrictionPrompt = findViewById(R.id.tv_group_red_packets_restriction_prompt);
        numberText = findViewById(R.id.tv_group_red_packets_number);
        final TextView bottomHint = findViewById(R.id.tv_group_bottom_hint);
        bottomHint.setText(getString(R.string.returned_after_24_hours));
        inflater3 = LayoutInflater.from(this);
        geUnitText = (TextView) findViewById(R.id.tv_group_red_packets_ge);
        if (SharedPrefsUtil.getLanguage() == Language.SIMPLIFIED_CHINESE || SharedPrefsUtil.getLanguage() == Language.TRADITIONAL_CHINESE) {
            geUnitText.setText(R.string.count_unit);
        } else {
            geUnitText.setText("");
        }
    }

    /**
     * Validates the amount text and sets amountValue and amountValid. The text turns red first and
     * returns to black only on success. Group mode hands off to checkAmountLimit with the last
     * parsed count. Private mode compares the amount in hundredths with the private maximum, e.g.
     * "12.5" gives 1250. An empty string returns before amountValue is touched, so the caller
     * resets it.
     */
    private boolean checkAmountInput(String startAmount) {
        amountValid = false;
        if (TextUtils.isEmpty(startAmount)) {
            showErrorPrompt(getString(R.string.input_redpacket_amount));
            return false;
        }
        amountInput.setTextColor(MediaViewUtils.getColor(R.color.red_packets_main));
        try {
            // 输入的单位是“元”
            amountValue = Float.parseFloat(startAmount);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorPrompt(getString(R.string.input_redpacket_amount_error));
            return false;
        }

        // Smallest accepted amount is 0.01, whatever the mode.
        if (amountValue < 0.01f) {
            showErrorPrompt(getString(R.string.red_packets_restriction_prompt_price_cant_be_less_than_001));
            return false;
        }

        // This check comes after parsing, so amountValue is already updated even when the config
        // is still missing.
        if (redPacketConfig == null) {
            showErrorPrompt(getString(R.string.unload_redpacket_config_info));
            return false;
        }

        // redPacketCount may still be 0 here if the count field is empty; checkAmountLimit then
        // skips its count-based checks.
        if (isGroup) {
            return checkAmountLimit(redPacketCount, amountValue);
        }

        // 单聊红包
        int inputInFen = (int) (amountValue * 100);
        // Limits from the config are in hundredths, which is why the input is multiplied by 100
        // and the limit is passed through formatMoney for display.
        if (inputInFen > redPacketConfig.getMaxPrivateAmount()) {
            showErrorPrompt(getString(R.string.red_packets_amount_cant_be_more_than_x,
                    AppUtils.formatMoney(redPacketConfig.getMaxPrivateAmount())));
            return false;
        }
        amountInput.setTextColor(MediaViewUtils.getColor(R.color.black_33));
        amountValid = true;
        return true;
    }

    /**
     * Checks an amount against a packet count and sets amountValid, returning false with a prompt
     * on the first limit broken. An amount of -1 fails without a prompt, since that means the
     * field is empty. Its call sites in this class are all on group paths.
     */
    private boolean checkAmountLimit(int count, float amount) {
        amountInput.setTextColor(MediaViewUtils.getColor(R.color.red_packets_main));
        amountValid = false;
        if (amount == -1) {
            return false;
        }
        // 红包个数上限
        if (count > redPacketConfig.getMaxCount()) {
            showErrorPrompt(getString(R.string.red_packets_max_number_limit, String.valueOf(redPacketConfig.getMaxCount())));
            return false;
        }
        // 单个红包最低1分
        if (isGroup) {
            // Each packet must get at least one hundredth: in random mode the total in hundredths
            // must be at least the count, e.g. 0.05 split over 6 gives 5 < 6 and fails; in fixed
            // mode the per-packet amount itself must be at least 1.
            int inputInFen = (int) (amount * 100);
            if (count > 0 && (isRandomMode ? count > inputInFen : inputInFen < 1)) {
                showErrorPrompt(getString(R.string.red_packets_restriction_prompt_price_cant_be_less_than_001));
                return false;
            }
            // Random mode compares the per-packet average with the single-packet cap twice, first
            // over the config's maximum count and then over the entered count, using integer
            // division. For example, 500.00 over 10 packets gives 50000 / 10 = 5000. It then
            // checks the total cap.
            if (isRandomMode) { // 拼手气
                if (redPacketConfig.getMaxCount() != 0) {
                    // Skipped when the config's maximum count is 0, which would otherwise divide
                    // by zero.
                    if (inputInFen / redPacketConfig.getMaxCount() > redPacketConfig.getMaxRandomSingleAmount()) {
                        showErrorPrompt(getString(R.string.red_packets_amount_cant_be_more_than_x,
                                AppUtils.formatMoney(redPacketConfig.getMaxRandomSingleAmount())));
                        return false;
                    }
                }
                if (count > 0) {
                    if (inputInFen / count > redPacketConfig.getMaxRandomSingleAmount()) {
                        showErrorPrompt(getString(R.string.red_packets_amount_cant_be_more_than_x,
                                AppUtils.formatMoney(redPacketConfig.getMaxRandomSingleAmount())));
                        return false;
                    }
                }
                // 总金额上限
                if (inputInFen > redPacketConfig.getMaxTotalAmount()) {
                    showErrorPrompt(getString(R.string.red_packets_group_amount_cant_be_more_than_x,
                            AppUtils.formatMoney(redPacketConfig.getMaxTotalAmount())));
                    return false;
                }
            } else {
                // 普通红包
                if (inputInFen > redPacketConfig.getMaxFixedSingleAmount()) {
                    showErrorPrompt(getString(R.string.red_packets_amount_cant_be_more_than_x,
                            AppUtils.formatMoney(redPacketConfig.getMaxFixedSingleAmount())));
                    return false;
                }
                // In fixed mode the per-packet amount is checked against both the single cap and
                // the total cap before the multiplied total is checked.
                if (inputInFen > redPacketConfig.getMaxTotalAmount()) {
                    showErrorPrompt(getString(R.string.red_packets_group_amount_cant_be_more_than_x,
                            AppUtils.formatMoney(redPacketConfig.getMaxTotalAmount())));
                    return false;
                }
                // Multiplied total in hundredths, e.g. 2.00 per packet times 30 packets is 200 *
                // 30 = 6000, compared with the total cap.
                if (count > 0) {
                    int totalInFen = inputInFen * count;
                    if (totalInFen > redPacketConfig.getMaxTotalAmount()) {
                        showErrorPrompt(getString(R.string.red_packets_group_amount_cant_be_more_than_x,
                                AppUtils.formatMoney(redPacketConfig.getMaxTotalAmount())));
                        return false;
                    }
                }
            }
        }
        // Reached only when every applicable limit passed; the text turns back to black from the
        // red set on entry.
        amountValid = true;
        amountInput.setTextColor(MediaViewUtils.getColor(R.color.black_33));
        return true;
    }

    /**
     * Validates the count text and sets redPacketCount and numberValid; in private mode it only
     * recolours the field and returns true, leaving numberValid false. The return value reflects
     * the count alone: the amount recheck afterwards only updates amountValid and the prompt.
     */
    private boolean checkNumberInput(String s) {
        numberValid = false;
        if (isGroup) {
            numberInput.setTextColor(MediaViewUtils.getColor(R.color.red_packets_main));
            try {
                // Non-numeric text, or a number too large for an int, ends here with the count
                // error.
                redPacketCount = Integer.parseInt(s);
            } catch (Exception e) {
                e.printStackTrace();
                showErrorPrompt(getString(R.string.input_redpacket_number_error));
                return false;
            }
            if (redPacketCount <= 0) {
                showErrorPrompt(getString(R.string.input_redpacket_number_error));
                return false;
            }

            // Checked after the count is parsed, so redPacketCount is updated even when the config
            // is missing.
            if (redPacketConfig == null) {
                showErrorPrompt(getString(R.string.unload_redpacket_config_info));
                return false;
            }
            // 红包个数上限
            if (redPacketCount > redPacketConfig.getMaxCount()) {
                showErrorPrompt(getString(R.string.red_packets_max_number_limit, String.valueOf(redPacketConfig.getMaxCount())));
                return false;
            }
            numberValid = true;
            // A new count can make a previously valid amount invalid, or the reverse, so the
            // amount is revalidated against it.
            checkAmountLimit(redPacketCount, amountValue);
        }
        numberInput.setTextColor(MediaViewUtils.getColor(R.color.black_33));
        return true;
    }

    /**
     * Final check run after the password dialog returns. It repeats the destruct-mode and
     * blacklist checks, so a mode switched on in the meantime still blocks the send and closes the
     * screen on OK. It then revalidates the current amount text, requires a selected cover, and in
     * group mode the count.
     */
    private boolean validateBeforeSend() {
        if (isGroup) {
            GroupDestructModeManager destructModeManager = GroupDestructModeManager.getInstance();
            if (destructModeManager.isDestructModeOn(groupId)) {
                showOkDialog(this, R.string.can_not_trasfer_on_destruct_mode,
                        new TipDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                RedPacketsGroupActivity.this.finish();
                            }
                        });
                return false;
            }
        } else {
            BlacklistManager blacklistManager = BlacklistManager.getInstance();
            if (blacklistManager.isBlocked(receiverUid) || DestructModeManager.getInstance().isDestructModeOn(receiverUid)) {
                showOkDialog(this, R.string.can_not_trasfer_on_destruct_mode,
                        new TipDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                RedPacketsGroupActivity.this.finish();
                            }
                        });
                return false;
            }
        }

        // In group mode this amount check uses the count parsed by the last count-field change,
        // before the count itself is rechecked below.
        if (!checkAmountInput(amountInput.getText().toString())) {
            return false;
        }
        // selectedCover stays null when no covers could be loaded, and the request needs its tag
        // for the cover id.
        if (selectedCover == null) {
            showErrorPrompt(getString(R.string.select_redpacket_theme));
            return false;
        }
        // 群聊的检查个数
        if (isGroup && !checkNumberInput(numberInput.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * Taps on the amount row or the count row move focus into their input and ask for the soft
     * keyboard.
     */
    private void setListeners() {
        sendButton.setOnClickListener(this);
        changeTypeText.setOnClickListener(this);
        findViewById(R.id.rl_group_red_packets_amount).setOnClickListener(l -> {
            amountInput.requestFocus();
            amountInput.setFocusable(true);
            amountInput.setFocusableInTouchMode(true);
            inputMethodManager.showSoftInput(amountInput, InputMethodManager.SHOW_IMPLICIT);
        });
        numberLayout.setOnClickListener(l -> {
            numberInput.requestFocus();
            numberInput.setFocusable(true);
            numberInput.setFocusableInTouchMode(true);
            inputMethodManager.showSoftInput(numberInput, InputMethodManager.SHOW_IMPLICIT);
        });
        // Keeps the remark within maxTextLimit, measured with AppUtils.getByteLength, by undoing
        // the latest insertion whenever it pushes the text over the cap.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateHintVisibility(s);
                // 超出长度时撤销本次输入
                if (AppUtils.getByteLength(s.toString()) > maxTextLimit) {
                    // Removes the count characters just inserted at start; e.g. with a cap of 25,
                    // a 24-byte text and 3 bytes pasted at the end, dropping them leaves 24 bytes,
                    // which is then restored with the cursor at the paste position.
                    String newColumn = s.toString().substring(0, start) + s.subSequence(start + count, s.length());
                    int newNameLength = AppUtils.getByteLength(newColumn);
                    // The reverted text is applied only if it fits. Otherwise the text is left as
                    // it is, e.g. when the cap dropped after a reload. The setText call re-enters
                    // this callback with text already within the cap, so it does not loop.
                    if (newNameLength <= maxTextLimit) {
                        messageInput.setText(newColumn);
                        messageInput.setSelection(start);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Revalidates on every edit; an empty field resets the count to 0 and numberValid to
            // false, so updateErrorPrompt hides a count error.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    checkNumberInput(s.toString());
                    updateErrorPrompt();
                } else {
                    redPacketCount = 0;
                    numberValid = false;
                    updateErrorPrompt();
                }
                // Text is drawn bold only while the field has content, so the hint stays in normal
                // weight.
                TextPaint textPaint = numberInput.getPaint();
                if (numberInput.length() > 0) { // 当有内容时加粗
                    textPaint.setFakeBoldText(true);
                } else { // 当无内容时默认
                    textPaint.setFakeBoldText(false);
                }
                updateSubmitButton();
            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Normalises the amount text before validating it. Every insert or delete on the
            // Editable re-enters this callback, so each pass trims one extra character and
            // validates the result.
            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." becomes "0.", so the text parses as a number.
                if (TextUtils.equals(".", s.toString())) //首位不能是小数点，补0
                    s.insert(0, "0");
                if (s.length() >= 1) {
                    String text = s.toString();
                    int index = text.indexOf(".");
                    if (index > 0) {
                        // More than two decimals deletes the character just after the second; e.g.
                        // "3.456" has the dot at 1 and three decimals, so delete(4, 5) leaves
                        // "3.45".
                        if (text.length() - index - 1 > maxDecimalLength)
                            s.delete(index + maxDecimalLength + 1, index + maxDecimalLength + 2);
                    } else {
                        // Without a dot, an eighth digit is deleted; e.g. "12345678" becomes
                        // "1234567".
                        if (s.length() > maxIntegerLength)
                            s.delete(maxIntegerLength, maxIntegerLength + 1);
                    }
                    checkAmountInput(s.toString());
                    updateErrorPrompt();
                } else {

                    // Empty field: amountValue goes back to -1 so updateErrorPrompt hides the
                    // prompt, and the colour is reset because no check will reset it.
                    amountValid = false;
                    amountValue = -1f;
                    updateErrorPrompt();
                    amountInput.setTextColor(MediaViewUtils.getColor(R.color.black_33));
                }
                TextPaint textPaint = amountInput.getPaint();
                if (amountInput.length() > 0) { // 当有内容时加粗
                    textPaint.setFakeBoldText(true);
                } else { // 当无内容时默认
                    textPaint.setFakeBoldText(false);
                }
                updateSubmitButton();
            }
        });

        // Shows the cover preview only while the selected cover's right edge, in screen
        // coordinates, lies left of the preview's right edge, and hides it otherwise. Nothing
        // happens until a cover is selected.
        coverScroll.setListener((myHorizontalScrollView, x, y, oldX, oldY) -> {
            if (selectedCover != null) {
                // Preview bounds are taken on the first scroll event and reused after that.
                if (parentRect == null) {
                    parentRect = new Rect();
                    coverRoot.getGlobalVisibleRect(parentRect);
                }
                selectedCover.getGlobalVisibleRect(globalRect);
                if (globalRect.right < parentRect.right) {
                    coverRoot.setVisibility(View.VISIBLE);
                } else {
                    coverRoot.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Reused by every scroll event in place of a new Rect each time.
     */
    Rect globalRect = new Rect();

    /**
     * The hint holds the selected cover's wording and is visible only while the remark is empty.
     */
    private void updateHintVisibility(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            remarkHint.setVisibility(View.VISIBLE);
        } else {
            remarkHint.setVisibility(View.GONE);
        }
    }

    /**
     * 目前只处理数字部分
     */
    private void updateErrorPrompt() {
        // Only toggles visibility; the text is whatever showErrorPrompt set last. The prompt shows
        // for an entered but invalid amount, or in group mode for an entered but invalid count,
        // and is hidden otherwise.
        if (amountValue != -1 && !amountValid) {
            restrictionPrompt.setVisibility(View.VISIBLE);
        } else {
            if (isGroup && redPacketCount != 0 && !numberValid) {
                restrictionPrompt.setVisibility(View.VISIBLE);
            } else {
                restrictionPrompt.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Recomputes the displayed total and the send button state from the raw field text. Unparsable
     * or empty text counts as 0, which shows "0.00". The button is enabled only when the
     * validation flags allow it.
     */
    private void updateSubmitButton() {
        int count = 0;
        try {
            count = Integer.parseInt(numberInput.getText().toString());
        } catch (NumberFormatException e) {
        }

        float amount = 0;
        try {
            amount = Float.parseFloat(amountInput.getText().toString());
        } catch (NumberFormatException e) {
        }
        if (isGroup) {
            if (count == 0 || amount == 0) {
                totalText.setText("0.00");
            } else {
                if (isRandomMode) {
                    totalText.setText(AppUtils.formatAmount(amount));
                } else {
                    // Fixed mode shows the per-packet amount times the count, e.g. 1.50 times 4
                    // gives 6.00; random mode shows the amount as the total.
                    String total = AppUtils.formatAmount(amount * count);
                    totalText.setText(total);
                }
            }
            // Group sends need both flags; the private branch below needs only amountValid.
            sendButton.setBackgroundResource(amountValid && numberValid ? R.drawable.shape_red_packets_button_activation : R.drawable.shape_red_packets_button_inactivated);
            sendButton.setEnabled(amountValid && numberValid);
        } else {
            if (amount == 0) {
                totalText.setText("0.00");
            } else {
                totalText.setText(AppUtils.formatAmount(amount));
            }
            sendButton.setBackgroundResource(amountValid ? R.drawable.shape_red_packets_button_activation : R.drawable.shape_red_packets_button_inactivated);
            sendButton.setEnabled(amountValid);
        }
    }

    /**
     * Sets labels for the current mode. In group mode it also clears both inputs; the text
     * watchers then reset amountValue to -1 and redPacketCount to 0. Private mode hides the count
     * row, the mode toggle and the member count text.
     */
    private void refreshModeView() {
        if (isGroup) {
            if (!isRandomMode) {
                descriptionText.setText(R.string.fixed_amount);
                changeTypeText.setText(R.string.change_to_a_hand_red_packets);
                amountLabel.setText(R.string.single_amount);
                String s = getString(R.string.group_member_count, String.valueOf(memberCount));
                numberText.setText(s);
                amountIcon.setVisibility(View.GONE);
                numberText.setVisibility(View.VISIBLE);
            } else {
                descriptionText.setText(R.string.random_amount);
                changeTypeText.setText(R.string.change_to_ordinary_red_packets);
                amountLabel.setText(R.string.total_amount);
                String s = getString(R.string.group_member_count, String.valueOf(memberCount));

                numberText.setText(s);

                amountIcon.setVisibility(View.VISIBLE);
                numberText.setVisibility(View.VISIBLE);
            }
            // Flags are cleared along with the inputs, so the button is disabled until new input
            // passes validation.
            numberValid = false;
            amountValid = false;
            numberInput.setText("");
            amountInput.setText("");
            updateSubmitButton();
        } else {
            // Private packets have no count or mode choice, so these rows are hidden and never
            // validated.
            changeTypeLayout.setVisibility(View.GONE);
            numberLayout.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
            amountLabel.setText(R.string.amount);
            amountInput.setHint("0.00");
            updateSubmitButton();
        }
        restrictionPrompt.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the message and shows it right away; a following updateErrorPrompt call may hide it
     * again.
     */
    private void showErrorPrompt(String msg) {
        restrictionPrompt.setText(msg);
        restrictionPrompt.setVisibility(View.VISIBLE);
    }

    /**
     * Clicks act only when AppUtils.isNotRapidClick allows them. The mode toggle flips random and
     * fixed mode and then clears the inputs through refreshModeView.
     */
    @Override
    public void onClick(View v) {
        if (AppUtils.isNotRapidClick()) {
            switch (v.getId()) {
                case R.id.tv_group_red_packets_change_type:
                    isRandomMode = !isRandomMode;
                    refreshModeView();
                    break;
                case R.id.btn_group_red_packets:
                    onSubmitClick();
                    break;
            }
        }
    }

    /**
     * 点击发红包：检查是否处于阅后即焚模式
     */
    private void onSubmitClick() {
        // Send path: blocked in destruct mode, or in private mode when the contact is blocked,
        // then blocked without network. With a payment password flagged in preferences, it opens
        // the password dialog for result 13. Otherwise it goes to checkPayPasswordSetup. Input
        // validation is left to the enabled state of the button and to sendRedPacket.
        if (isGroup) {
            GroupDestructModeManager destructModeManager = GroupDestructModeManager.getInstance();
            if (destructModeManager.isDestructModeOn(groupId)) {
                showOkDialog(this, R.string.can_not_trasfer_on_destruct_mode,
                        new TipDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                RedPacketsGroupActivity.this.finish();
                            }
                        });
                return;
            }
        } else {
            BlacklistManager blacklistManager = BlacklistManager.getInstance();
            if (blacklistManager.isBlocked(receiverUid) || DestructModeManager.getInstance().isDestructModeOn(receiverUid)) {
                showOkDialog(this, R.string.can_not_trasfer_on_destruct_mode,
                        new TipDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                RedPacketsGroupActivity.this.finish();
                            }
                        });
                return;
            }
        }
        if (!NetworkUtil.isNetworkAvailable()) { // 无网络
            ToastUtils.show(this, R.string.network_is_failed_please_retry);
            return;
        }
        // The preference holds the string "true" or "false" rather than a boolean, with "false" as
        // its default.
        String hasPayPsw = (String) SharedPrefsUtil.get(this, "has_password", "false");
        if (hasPayPsw.equals("true")) {
            Intent intent = new Intent(this, RedPacketsInputPayPswDialog.class);
            // Passes the displayed total text to the password dialog, so the user confirms the
            // same figure updateSubmitButton computed.
            intent.putExtra("red_packets_price", totalText.getText().toString());
            intent.putExtra("red_packets_recipient", receiverNickname);
            gotoActivityForResult(intent, 13);
        } else {
            checkPayPasswordSetup();
        }
    }

    /**
     * Rebuilds the cover strip from the list sorted with CachedFile as its comparator. Each item
     * view carries its CachedFile as its tag. The first cover becomes the selection only if none
     * is selected yet. A null or empty list, or a container that is not yet bound, leaves the
     * strip unchanged.
     */
    private void renderCovers(List<CachedFile> files) {
        if (files == null || files.isEmpty() || coverContainer == null) {
            return;
        }

        Collections.sort(files, new CachedFile());
        // Items are 72dp wide and fill the strip's height, with a right margin of 20 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MediaViewUtils.dpToPx(72.0F), LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 20, 0);
        coverContainer.removeAllViews();
        for (int i = 0; i < files.size(); i++) {
            CachedFile cachedFile = files.get(i);
            View coverView = inflater3.inflate(R.layout.red_packets_cover_item, null);
            coverContainer.addView(coverView, lp);
            coverView.setTag(cachedFile);
            ImageView coverImageView = coverView.findViewById(R.id.iv_red_packets_cover);
            loadCoverImage(cachedFile.getCoverUrl(), coverImageView);

            if (selectedCover == null) {
                selectedCover = coverView;
                selectedTheme = cachedFile.getWording();
                remarkHint.setText(selectedTheme);
                updateHintVisibility(messageInput.getText().toString());
                loadCoverImage(cachedFile.getCoverUrl(), coverImage);
                coverView.setSelected(true);
            }

            // Choosing a different cover hides the preview until the next scroll check, moves the
            // selection, and swaps the preview image and hint wording. Clearing the remark makes
            // the new cover's wording show as the hint.
            coverView.setOnClickListener(v -> {
                if (selectedCover != v) {
                    coverRoot.setVisibility(View.INVISIBLE);
                    if (selectedCover != null)
                        selectedCover.setSelected(false);

                    CachedFile file = (CachedFile) v.getTag();
                    selectedCover = v;
                    selectedTheme = file.getWording();
                    loadCoverImage(file.getCoverUrl(), coverImage);
                    remarkHint.setText(selectedTheme);
                    messageInput.setText("");
                    updateHintVisibility(messageInput.getText().toString());
                    v.setSelected(true);
                }
            });
        }
    }

    /**
     * Covers animate unless FileCacheManager reports animation disabled.
     */
    private void loadCoverImage(String url, ImageView imageView) {
        boolean animationDisabled = FileCacheManager.getInstance().isAnimationDisabled();

        GlideImageLoader.with(this).load(imageView, url, !animationDisabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileCacheManager.getInstance().setActive(false);
    }

    /**
     * Retry reopens the password dialog for result 13. The other button opens the pay password
     * reset when the formatted phone is not empty; otherwise it opens phone binding for result
     * 600, and onActivityResult then opens the reset.
     */
    private void showPasswordErrorDialog() {
        showTwoButtonDialog(getString(R.string.hint), getString(R.string.password_error),
                getString(R.string.retry), getString(R.string.forget_password_transfer),
                dialog -> {
                    Intent intent = new Intent(this, RedPacketsInputPayPswDialog.class);
                    intent.putExtra("red_packets_price", totalText.getText().toString());
                    intent.putExtra("red_packets_recipient", receiverNickname);
                    gotoActivityForResult(intent, 13);
                    dialog.dismiss();
                }, dialog -> {
                    String phone = AppUtils.formatPhoneDisplay(AccountManager2.getInstance().getPhone());
                    if (phone.isEmpty()) {
                        startActivityForResult(new Intent(this, BindPhoneActivity.class), 600);
                    } else {
                        startActivity(new Intent(this, ForgetPayPswActivity.class));
                    }
                    dialog.dismiss();
                });
    }

    private void showInsufficientBalanceDialog() {
        showTwoButtonDialog(getString(R.string.hint), getString(R.string.insufficient_balance),
                getString(R.string.cancel), getString(R.string.go_recharge),
                dialog -> {
                    dialog.dismiss();
                }, dialog -> {
                    gotoActivity(RechargeActivity.getStartIntent(this));
                    dialog.dismiss();
                });
    }

    /**
     * Reuses one MessageDialog; each call replaces its title, message and single cancel button.
     */
    private void showAlertDialog(String title, CharSequence message) {
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
            messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        messageDialog.setTitle(title);
        messageDialog.setMessage(message);
        messageDialog.setButton(getString(R.string.cancel), dialog -> {
            dialog.dismiss();
        });
        messageDialog.show();
    }

    private void showServiceDialog(String title, CharSequence message) {
        showTwoButtonDialog(title, message,
                getString(R.string.cancel), getString(R.string.call_service),
                dialog -> {
                    dialog.dismiss();
                }, dialog -> {
                    dialog.dismiss();
                    gotoActivity(new Intent(this, CustomServiceActivity.class));
                });
    }

    /**
     * Reuses one ConfirmDialog3 across all two-button prompts; each call replaces the title,
     * message, both labels and both listeners.
     */
    private void showTwoButtonDialog(String title, CharSequence message,
                                     String negativeButton, String positiveButton,
                                     ConfirmDialog3.OnNegativeListener negativeListener,
                                     ConfirmDialog3.OnPositiveListener positiveListener) {
        if (alertDialog == null) {
            alertDialog = new ConfirmDialog3(this);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton(negativeButton, negativeListener);
        alertDialog.setPositiveButton(positiveButton, positiveListener);
        alertDialog.show();
    }

    /**
     * Only RESULT_OK results are handled. 600 follows phone binding and opens the pay password
     * reset; 13 carries the password from the password dialog and starts the send.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 600:
                    startActivity(new Intent(this, ForgetPayPswActivity.class));
                    break;
                case 13:
                    String pswToSend = data.getStringExtra("pay_psw");
                    sendRedPacket(pswToSend);
                    break;
            }
        }
    }

    /**
     * Revalidates, shows a progress dialog, and sends the request. The reply is handled on the UI
     * thread: success closes the screen; failure maps the error to a dialog or a toast.
     */
    private void sendRedPacket(String password) {
        if (!validateBeforeSend()) {
            return;
        }
        ProgressDialogUtils.show(this, false);
        SendRedPacketRequest requestBody = buildRedPacketRequest(password);
        MessageSender.getInstance().sendRedPacket((response) -> {
            ThreadUtils.runOnUiThread(() -> {
                ProgressDialogUtils.dismiss();
                SendRedPacketResponse response1 = (SendRedPacketResponse) response;
                if (response.isSuccess()) {
                    finish();
                } else {
                    // 10022 shows only its dialog and returns before the message mapping below. The
                    // limit codes force a reload of the limit config and remark length (bypassing
                    // the cache), then fall through to show their dialog.
                    switch (response.getResultCode()) {
                        case 10022:
                            ResponseToasts.showForgetPasswordDialog(this, getString(R.string.hint_password_has_lock), null);
                            return;
                        case 10064:
                        case 10088:
                        case 10089:
                        case 10090:
                        case 10091:
                            loadAccountLevel(false);
                            loadRedPacketConfig(false);
                            break;
                    }

                    // Errors are told apart by comparing the localized message with each code's
                    // string resource, not by the numeric result code.
                    String errCode = ResponseToasts.getErrorMessage(this, response);
                    if (isErrorCode(errCode, R.string.response_error_code_10017)) {
                        // 密码错误
                        showPasswordErrorDialog();
                    } else if (isErrorCode(errCode, R.string.response_error_code_10014)) {
                        showInsufficientBalanceDialog();
                    } else if (isErrorCode(errCode, R.string.response_error_code_10088)) {
                        // Shows the daily limit, the amount already used and the remainder; e.g. a
                        // limit of 5000 and 3200 used leaves 1800, each passed through
                        // formatMoney.
                        long maxLevel = response1.getDayLimitAmount();
                        int currentLevel = response1.getDayUsedAmount();
                        Spanned message = Html.fromHtml(getString(R.string.day_limit_max_amount_hint,
                                AppUtils.formatMoney(maxLevel),
                                AppUtils.formatMoney(currentLevel),
                                AppUtils.formatMoney(maxLevel - currentLevel)));
                        showAlertDialog(getString(R.string.up_limit_hint), message);
                    } else if (isErrorCode(errCode, R.string.response_error_code_10089)) {
                        Spanned message = Html.fromHtml(getString(R.string.day_limit_max_count_hint,
                                String.valueOf(response1.getDayLimitCount())));
                        showAlertDialog(getString(R.string.up_limit_hint), message);
                    } else if (isErrorCode(errCode, R.string.response_error_code_10067)) {
                        String title = getString(R.string.account_excption);
                        String message = getString(R.string.hint_redpacket_close);
                        showServiceDialog(title, message);
                    } else if (isErrorCode(errCode, R.string.response_error_code_10022)) {
                        String title = getString(R.string.account_excption);
                        String message = getString(R.string.hint_redpacket_account_disable);
                        showServiceDialog(title, message);
                    } else {
                        ToastUtils.show(getContext(), errCode);
                    }
                }
            });
        }, requestBody);
    }

    /**
     * True only when the message text equals the given resource text exactly, so a message that
     * differs in wording does not match.
     */
    private boolean isErrorCode(String response, int errorCode) {
        return TextUtils.equals(response, getString(errorCode));
    }

    /**
     * Builds the send request from the current screen state. The password is hashed with
     * DigestUtil.sha512 before it goes into the request. The last argument is the group id for a
     * group packet and the receiver's uid for a private one.
     */
    private SendRedPacketRequest buildRedPacketRequest(String password) {
        long sendUid = AccountManager2.getInstance().getUid();
        String sessionId = AccountManager2.getInstance().getSessionId();
        String hashPwd = DigestUtil.sha512(password);
        // Type 2 is a group packet and type 1 a private one; mode is 2 for random, 1 for fixed and
        // 0 for private.
        int type = isGroup ? 2 : 1;
        int mode = isGroup ? isRandomMode ? 2 : 1 : 0;
        // A private packet always has a count of 1.
        int number = isGroup ? redPacketCount : 1;
        // Amount in hundredths, truncated by the long cast; e.g. 12.5 gives 1250.
        long amount = (long) (amountValue * 100);
        int packetId;
        // Cover id comes from the selected item's tag; any failure, such as no selection, falls
        // back to 0 and is logged.
        try {
            packetId = ((CachedFile) (selectedCover.getTag())).getCoverId();
        } catch (Exception e) {
            packetId = 0;
            LogUtil.error(e.getLocalizedMessage());
        }
        // An empty remark is replaced with the selected cover's wording.
        String theme = messageInput.getText().toString();
        if (TextUtils.isEmpty(theme)) {
            theme = selectedTheme;
        }
        long accountId;
        String recipient;
        String recipientName;
        // The account id is stored as a string in preferences; a non-numeric value falls back to
        // 0.
        try {
            accountId = Long.parseLong((String) SharedPrefsUtil.get(this, "account_id", "0"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            accountId = 0;
        }

        // Group packets carry no single recipient, so the recipient and its name are sent as empty
        // strings.
        if (isGroup) {
            recipient = "";
            recipientName = "";
        } else {
            recipient = receiverUid + "";
            recipientName = receiverNickname;
        }
        long groupIdLong = groupId;
        return new SendRedPacketRequest(sendUid, accountId, sessionId, hashPwd, type, recipient, "CNY", amount, number, packetId, theme, recipientName, "", mode, 0, "", "", groupIdLong, roomType, isGroup ? groupIdLong : receiverUid);
    }

    // 禁止滑动返回
    @Override
    public boolean supportSlideBack() {
        return false;
    }

    /**
     * Back presses are ignored when AppUtils.isNotRapidClick rejects them.
     */
    @Override
    public void onBackPressed() {
        if (AppUtils.isNotRapidClick()) {
            super.onBackPressed();
        }
    }

    // 自己有没有设置支付密码
    private void checkPayPasswordSetup() {
        // 验证安全手机是否存在
        TaskExecutor.getInstance().executeInBackground(() -> {
            // Runs on the TaskExecutor background thread: verifyMobile is called with a "mobile"
            // request, and its reply is handled on the UI thread. Success opens
            // ForgetPayPswActivity; failure opens SetPayPswActivity.
            final MobileVerifyRequest request = new MobileVerifyRequest("mobile");
            ContactManager.getInstance().verifyMobile((response) -> {
                ThreadUtils.runOnUiThread(() -> {
                    LoadingDialog.dismissLoading();
                    if (response.isSuccess()) {
                        // 设置了支付密码
                        gotoActivity(new Intent(this, ForgetPayPswActivity.class));
                    } else {
                        gotoActivity(new Intent(this, SetPayPswActivity.class));
                    }
                });
            }, request);
        });
    }

    /**
     * Hides the keyboard only when none of the three inputs holds focus; each flag below is true
     * when its input does not have focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean mNumInputHasFocus = !numberInput.hasFocus();
        boolean mAmountInputHasFocus = !amountInput.hasFocus();
        boolean mContentInputHasFocus = !messageInput.hasFocus();
        if (mNumInputHasFocus && mAmountInputHasFocus && mContentInputHasFocus) {
            hideKeyboard();
        }
    }
}
