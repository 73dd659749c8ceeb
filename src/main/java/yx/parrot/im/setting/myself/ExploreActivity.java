/*
 * Explore tab screen that builds a vertical list of SettingItem rows for the game center and the
 * bot plaza and opens the matching activity when a row is tapped. The rows are rebuilt from
 * scratch on each resume, so the game row appears or disappears as the game feature flag changes.
 * Two broadcast receivers, registered in onCreate and removed in onDestroy, pass touch move and up
 * events to every SettingItem row through refresh and reset. The right title button opens the add
 * menu.
 */
package yx.parrot.im.setting.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.facade.api.FeatureFlagFacade;

import yx.parrot.im.R;
import yx.parrot.im.bot.BotPlazaActivity;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.game.GameCenterActivity;
import yx.parrot.im.mainview.MainTabBaseActivity;
import yx.parrot.im.setting.row.RowType;
import yx.parrot.im.setting.row.listener.ItemClickListener;
import yx.parrot.im.widget.SettingItem;

public class ExploreActivity extends MainTabBaseActivity implements
        ItemClickListener {
    /**
     * Holds only the rows added by refreshSettingItems; both receivers walk its children.
     */
    private LinearLayout settingContainer;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        setShanliaoTitle(getActivityContext().getResources().getString(R.string.tab_game));
        initTitleBar();
        settingContainer = (LinearLayout) findViewById(R.id.explore_container);
        setRightIcon(R.drawable.common_add);
        registerReceivers();
        EventBus2.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        EventBus2.getInstance().unregister(this);
    }

    private void unregisterReceivers() {
        if (moveReceiver != null) {
            BroadcastHelper.getInstance().unregisterReceiver(moveReceiver);
        }
        if (upReceiver != null) {
            BroadcastHelper.getInstance().unregisterReceiver(upReceiver);
        }
    }

    /**
     * Each filter pairs an action string with the default category; the receivers are field
     * initializers, so they already exist when onCreate calls this.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter("BASE_VIEW_MOTION_EVENT_ACTION_MOVE_RECEIVED");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().registerReceiver(moveReceiver, filter);
        IntentFilter upFilter = new IntentFilter("BASE_VIEW_MOTION_EVENT_ACTION_UP_RECEIVED");
        upFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastHelper.getInstance().registerReceiver(upReceiver, upFilter);
    }

    private BroadcastReceiver moveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a move event every child that is a SettingItem is refreshed; any other view in
            // the container is skipped.
            for (int i = 0; i < settingContainer.getChildCount(); i++) {
                View view = settingContainer.getChildAt(i);
                if (settingContainer.getChildAt(i) instanceof SettingItem) {
                    ((SettingItem) view).refresh();
                }
            }
        }
    };

    private BroadcastReceiver upReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An up event calls reset on the same SettingItem children.
            for (int i = 0; i < settingContainer.getChildCount(); i++) {
                View view = settingContainer.getChildAt(i);
                if (settingContainer.getChildAt(i) instanceof SettingItem) {
                    ((SettingItem) view).reset();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        refreshSettingItems();
    }

    @Override
    protected void clearTitleBar() {

    }

    @Override
    protected void onRightButtonClick() {
        showAddMenu();
    }

	private void refreshSettingItems() {
		// Clearing first keeps repeated resumes from stacking duplicate rows.
		settingContainer.removeAllViews();
        // With games enabled the game row comes first and the bot row follows with its sixth
        // argument false; otherwise the bot row is the only row and takes true there.
        if (FeatureFlagFacade.getInstance().hasGame()) {
            settingContainer
                .addView(new SettingItem(this, R.drawable.ml_setting_game,
                    R.drawable.ml_setting_game, getString(R.string.game),
                    true, true, RowType.GAME, this).setRightImageVisible(false));
            settingContainer.addView(
                new SettingItem(this, R.drawable.ml_setting_robot,
                    R.drawable.ml_setting_robot,
                    getString(R.string.bot_center), true, false,
                    RowType.BOT_PLAZA, this).setRightImageVisible(false));
        } else {
            settingContainer.addView(
                new SettingItem(this, R.drawable.ml_setting_robot,
                    R.drawable.ml_setting_robot,
                    getString(R.string.bot_center), true, true,
                    RowType.BOT_PLAZA, this).setRightImageVisible(false));
        }
    }

    @Override
    public void itemOnClick(RowType tag, View v) {
        Intent intent = null;
        // Rows report their RowType here; any other type leaves the intent null and nothing is
        // started.
        switch (tag) {
            case BOT_PLAZA:
            	intent = new Intent(getActivityContext(), BotPlazaActivity.class);
                break;
            case GAME:
            	intent = new Intent(getActivityContext(), GameCenterActivity.class);
            	break;
            default:
            	break;
        }
        if (intent != null) {
            // SINGLE_TOP reuses the target activity if it is already on top of the stack instead
            // of starting a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            gotoActivity(intent);
        }
    }
}
