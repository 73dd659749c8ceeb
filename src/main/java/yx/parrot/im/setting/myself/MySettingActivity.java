/*
 * Builds the personal tab screen: an avatar row followed by rows for cloud disk, scanning, wallet,
 * privacy, emoji shop and more settings, all added in code into one container. onCreate builds the
 * rows, then registers two broadcast receivers and an EventBus2 subscription, which onDestroy
 * releases. Each onResume rebinds the avatar from account data, shows or hides the wallet row by
 * feature flag, and reloads three badge states off the main thread. Row taps arrive through
 * itemOnClick, which maps each row type to a screen, while the receivers relay touch move and up
 * broadcasts to the setting rows.
 */
package yx.parrot.im.setting.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Strings;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.FeatureFlagFacade;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.f.o.a.b.b.a.settings.PhotoWrapper;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.mainview.MainTabBaseActivity;
import yx.parrot.im.scanentry.ScanLauncher;
import yx.parrot.im.setting.myself.emotionshop.EmotionShopActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.myself.privacysecurit.PrivacySecurityActivity;
import yx.parrot.im.setting.myself.event.SettingsEvent;
import yx.parrot.im.setting.myself.state.SettingsStore;
import yx.parrot.im.setting.row.RowType;
import yx.parrot.im.setting.row.base.RowData;
import yx.parrot.im.setting.row.impl.data.AvatarRowData;
import yx.parrot.im.setting.row.impl.row.AvatarRow;
import yx.parrot.im.setting.row.listener.ItemClickListener;
import yx.parrot.im.setting.wallet.WalletActivity;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.VersionChecker;
import yx.parrot.im.widget.SettingItem;

public class MySettingActivity extends MainTabBaseActivity implements ItemClickListener {
    /**
     * Parent of every row; initSettingItems fills it and both receivers walk its children.
     */
    private LinearLayout container;
    private SettingItem thirdToggleItem;
    private SettingItem firstToggleItem;
    private SettingItem secondToggleItem;
    private AvatarRow avatarRow;
    /**
     * Kept as fields because updateRedPacketVisibility changes these two rows again on every
     * resume.
     */
    private SettingItem redPacketItem;
    private SettingItem privacyItem;


    @Override
    protected void setupContent() {
        super.setupContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setShanliaoTitle(getContext().getResources().getString(R.string.my));

        setupContent();
        // Must be looked up before initSettingItems runs, since that method adds every row to this
        // container.
        container = (LinearLayout) findViewById(R.id.setting_container);
        setRightIcon(R.drawable.common_add);
        initSettingItems();
        // The receivers are assigned where they are declared, so both exist by the time they are
        // registered here.
        registerReceivers();
        EventBus2.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes registerReceivers and the EventBus2 registration made in onCreate.
        unregisterReceivers();
        EventBus2.getInstance().unregister(this);
    }

    private void unregisterReceivers() {
        if (moveReceiver != null) {
            BroadcastHelper.getInstance().unregister(moveReceiver);
        }

        if (upReceiver != null) {
            BroadcastHelper.getInstance().unregister(upReceiver);
        }
    }

    @Override
    protected void onTitleAreaClick() {
        // Title clicks are ignored on this screen.
    }

    @Override
    protected void onRightButtonClick() {
        showAddMenu();
    }

    private void registerReceivers() {
        // Move broadcasts reach moveReceiver and up broadcasts reach upReceiver, which refresh or
        // reset the setting rows.
        IntentFilter moveFilter = new IntentFilter("BASE_VIEW_MOTION_EVENT_ACTION_MOVE_RECEIVED");
        moveFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(moveReceiver, moveFilter);
        IntentFilter upFilter = new IntentFilter("BASE_VIEW_MOTION_EVENT_ACTION_UP_RECEIVED");
        upFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().register(upReceiver, upFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so a wallet flag that changed while another screen was open is
        // applied on return.
        updateRedPacketVisibility();
        refreshData();
    }

    private void refreshData() {
        refreshAvatarRow();
        loadSettingStates();
    }

    private void loadSettingStates() {
        // The three lookups run on TaskExecutor instead of the main thread, and the results are
        // posted back with ThreadUtils.runOnUiThread because views may only be changed on the UI
        // thread.
        TaskExecutor.getInstance().execute(() -> {
            final boolean firstValue = SettingsStore.shouldShowIndicator();
            // The second badge shows when the blacklist count for id 1 is above zero, e.g. a count
            // of 3 gives true and a count of 0 gives false.
            final boolean blacklisted = BlacklistManager.getInstance()
                    .getCount(1L) > 0;
            final boolean thirdValue = VersionChecker.getInstance().isNeedUpdate();

            ThreadUtils.runOnUiThread(() -> {
                setFirstToggle(firstValue);
                setSecondToggle(blacklisted);
                setThirdToggle(thirdValue);
            });
        });
    }

    /**
     * Each of the three setters skips a null item, so a result for a row that was never created
     * changes nothing.
     */
    private void setFirstToggle(boolean visible) {
        if (firstToggleItem != null) {
            firstToggleItem.setNewBadgeVisible(visible);
        }
    }

    private void setSecondToggle(boolean visible) {
        if (secondToggleItem != null) {
            secondToggleItem.setNewBadgeVisible(visible);
        }
    }

    private void setThirdToggle(boolean visible) {
        if (thirdToggleItem != null) {
            thirdToggleItem.setNewBadgeVisible(visible);
        }
    }

    /**
     * Events that are null or not marked changed are ignored; otherwise all three badges are
     * reloaded.
     */
    @Subscribe
    public void handle(SettingsEvent event) {
        if (event != null && event.isChanged()) {
            loadSettingStates();
        }
    }

    private void refreshAvatarRow() {
        // Builds a one-element list and binds its first item; only the nickname is turned from
        // null into empty text, while the avatar URL and display name are passed as returned.
        List<RowData> rowDataList = new ArrayList<>();
        final String name = Strings.nullToEmpty(AccountManager2.getInstance().getNickname());
        rowDataList.add(new AvatarRowData(R.id.avatar_row, AccountManager2.getInstance().getAvatarUrl(),
                AccountManager2.getInstance().getDisplayName(), name, RowType.PERSONAL_DETAIL));
        avatarRow.bindData(rowDataList.get(0));
        // The listener is set again on every refresh, replacing the previous one; it opens the
        // profile screen for a result with no transition animation.
        avatarRow.setOnClickListener(v -> {
            final Intent intent = MyInfomationActivity.getIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            gotoActivityForResult(intent, 33);
        });
    }

    private void initSettingItems() {
        // Screen order follows the addView order: avatar, cloud disk, scan, wallet, privacy,
        // emoji, more settings. Each SettingItem gets this activity as its listener, so its taps
        // land in itemOnClick.
        avatarRow = new AvatarRow(this);
        container.addView(avatarRow);

        SettingItem cloudItem = new SettingItem(this, R.drawable.ml_setting_cloud_disk,
                R.drawable.ml_setting_cloud_disk, getString(R.string.cloud_disk), true, false,
                RowType.CLOUD_DISK, this);
        container.addView(cloudItem);

        SettingItem scanItem = new SettingItem(this, R.drawable.ml_setting_sweep,
                R.drawable.ml_setting_sweep, getString(R.string.scan_qrcode), true, false,
                RowType.SCAN, this);
        container.addView(scanItem);


        redPacketItem = new SettingItem(this, R.drawable.ml_setting_money,
                R.drawable.ml_setting_money, getString(R.string.packet_pocket), true, false,
                RowType.RED_PACKET, this);
        container.addView(redPacketItem);


        privacyItem = new SettingItem(this, R.drawable.ml_setting_safe,
                R.drawable.ml_setting_safe, getString(R.string.privacy_security_title), true,
                false, RowType.PRIVACY_SECURITY, this);
        container.addView(privacyItem);

        SettingItem emotionItem = new SettingItem(this, R.drawable.ml_setting_shop,
                R.drawable.ml_setting_shop, getString(R.string.emoji), true, false,
                RowType.EMOTION_SHOP, this);
        container.addView(emotionItem);

        SettingItem moreSettingItem = new SettingItem(this, R.drawable.ml_setting_set,
                R.drawable.ml_setting_set, getString(R.string.menu_settings), true, false,
                RowType.SETTING, this);
        container.addView(moreSettingItem);
    }

    private void updateRedPacketVisibility() {
        // The wallet row is shown only when the wallet feature flag is on; the privacy row's top
        // line is hidden in both branches.
        if (FeatureFlagFacade.getInstance().hasWallet()) {
            redPacketItem.setVisibility(View.VISIBLE);
            privacyItem.settopLineVisition(View.GONE);
        } else {
            redPacketItem.setVisibility(View.GONE);
            privacyItem.settopLineVisition(View.GONE);
        }
    }

    @Override
    protected RxEventHandler createPresenter() {
        // Only the photo update is handled on this screen, through ProfileChangeListener.
        return new ProfileChangeListener();
    }

    private class ProfileChangeListener extends BaseStatusListener {
        @Override
        public void onPhotoUpdated(PhotoWrapper photoWrapper) {
            super.onPhotoUpdated(photoWrapper);
            // A failed photo update leaves the avatar row as it was; a successful one re-reads
            // account data and rebinds.
            if (photoWrapper.isSuccess()) {
                refreshAvatarRow();
            }
        }
    }

    @Override
    public void itemOnClick(RowType type, View view) {
        // Stays null for cases that finish inside the switch, such as SCAN, which starts scanning
        // itself, and the default branch, so no screen is opened for them.
        Intent intent = null;
        switch (type) {
            case SCAN:
                ScanLauncher.startScan(this);
                break;
            case PRIVACY_SECURITY:
                intent = new Intent(this, PrivacySecurityActivity.class);
                break;
            case EMOTION_SHOP:
                intent = new Intent(this, EmotionShopActivity.class);
                break;
            case SETTING:
                intent = new Intent(this, MoreSettingActivity.class);
                break;
            case RED_PACKET:
                // Without a network a retry toast is shown and nothing opens.
                if (NetworkUtil.isNetworkAvailable()) {
                    // The stored account_id is read twice; if it equals "false" or "-1", the value
                    // passed as the lookup's third argument, a wallet-not-working toast is shown
                    // instead of opening the wallet.
                    if (SharedPrefsUtil.getString(this, "account_id", "-1")
                            .equals("false") || SharedPrefsUtil.getString(this, "account_id", "-1")
                            .equals("-1")) {
                        ToastUtils.showToast(this, R.string.wallet_not_work);
                        return;
                    } else {
                        // Copies the wallet start intent, so the flag set below goes on a new
                        // Intent object.
                        intent = new Intent(WalletActivity.getStartIntent(this));
                    }
                } else {
                    ToastUtils.showToast(this, R.string.network_is_failed_please_retry);
                    return;
                }

                break;
            case CLOUD_DISK: {
                // Cloud disk opens a personal chat with the user's own id, titled with the cloud
                // disk label and an empty head URL.
                intent = new Intent(this, PersonalChatActivity.class);
                intent.putExtra("INTENT_KEY_USERID",
                        AccountManager2.getInstance().getUserId());
                intent.putExtra("INTENT_KEY_USER_NAME",
                        getString(R.string.cloud_disk));
                intent.putExtra("INTENT_KEY_USER_HEAD_URL", "");
            }
            break;
            default:
                break;
        }
        if (intent != null) {
            // setFlags replaces rather than adds, so SINGLE_TOP becomes the only flag on every
            // intent opened from this switch.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            gotoActivity(intent);
        }
    }

    /**
     * On each move broadcast, calls refresh on every child that is a SettingItem and skips any
     * other child.
     */
    private BroadcastReceiver moveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof SettingItem) {
                    ((SettingItem) container.getChildAt(i)).refresh();
                }
            }
        }
    };

    /**
     * On each up broadcast, calls reset on every child that is a SettingItem and skips any other
     * child.
     */
    private BroadcastReceiver upReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof SettingItem) {
                    ((SettingItem) container.getChildAt(i)).reset();
                }
            }
        }
    };

}
