/*
 * Lists the apps the user has authorized and lets the user revoke one. onCreate shows a loading
 * dialog and requests the list from MessageDispatchFacade. The reply fills the shared apps list,
 * builds a new adapter over it and switches between the list and the empty layout. A long press on
 * a row opens a one-item action sheet, and its click handler sends a delete request for an app
 * taken from apps. A successful delete reply removes the matching entry by app id, refreshes the
 * list and notifies the floating view, and also the running game if the ids match.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.api.MessageDispatchFacade;
import com.lanvevo.facade.protocol.message.client.packet.response.auth.AuthAppListResponse;
import com.lanvevo.facade.protocol.message.client.packet.request.auth.DeleteAuthAppRequest;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.CocosPlayClient;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.game.GameLauncher;
import yx.parrot.im.game.GameScreenActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.AppUtils;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ScreenUtils;
import yx.parrot.im.widget.RoundedImageView;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;
import yx.parrot.im.widget.floatingview.FloatingViewController;

/**
 * The activity is its own action sheet listener, so sheet taps arrive in onPopListItemClick.
 */
public class AuthAppActivity extends ShanLiaoActivityWithBack implements PopListItemClickListener {

    private RelativeLayout emptyLayout;
    private ListView listView;
    private AppListAdapter adapter;
    private RelativeLayout titleLayout;

    /**
     * The adapter is handed this same list object, so in-place removals in deleteApp show up after
     * notifyDataSetChanged without rebuilding the adapter.
     */
    private List<AuthAppListResponse.AuthAppInfo> apps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_app);
        setTitle(getString(R.string.privacy_security_auth_manager));
        listView = (ListView) findViewById(R.id.authAppList);
        emptyLayout = (RelativeLayout) findViewById(R.id.rlEmptyLayout);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        listView.setDividerHeight(0);
        // The dialog is shown before the request is sent and is dismissed first thing in the reply
        // callback, whatever the result code.
        LoadingDialog.show(this);
        setupPopupMenu();
        loadAuthApps();
    }

    /**
     * One sheet is reused for every row; onOpenMenu clears its items before adding the single
     * logout entry.
     */
    ActionSheet popupMenu;
    private void setupPopupMenu() {
        popupMenu = new ActionSheet(this);
        popupMenu.setOnItemClickListener(this);
    }

    /**
     * Ignores positions outside apps: with 3 apps loaded, position 3 opens nothing. The position
     * is also passed as the sheet item's third argument.
     */
    public void onOpenMenu(final int position) {
        if (listView != null) {
            if (apps.size() != 0 && apps.size() > position) {
                popupMenu.clearItems();
                popupMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.logout_launch_app_title), position);
                popupMenu.show();
            }
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.privacy_security_auth_manager);
    }

    private void loadAuthApps() {
        MessageListener messageListener1 = new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                LoadingDialog.dismiss();
                // A result code of 0 counts as success; any other code shows the server's error
                // text and leaves the list and its visibility as they were.
                if (message.getResultCode() == 0) {
                    AuthAppListResponse response = (AuthAppListResponse) message;
                    ImmutableList<AuthAppListResponse.AuthAppInfo> appInfos = response.getApps();
                    if (appInfos.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        titleLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // Entries are copied out of the ImmutableList into the mutable apps list
                        // because deleteApp later removes entries from it in place.
                        apps.clear();
                        for (int i = 0; i < appInfos.size(); i++) {
                            apps.add(appInfos.get(i));
                        }
                        // Each successful load builds a fresh adapter over apps and sets it on the
                        // list.
                        adapter = new AppListAdapter(AuthAppActivity.this, apps);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        titleLayout.setVisibility(View.GONE);
                    }
                } else {
                    showToast(ResponseToasts.getErrorMessage(AuthAppActivity.this, message));
                }

            }
        };
        MessageDispatchFacade.getInstance().getAuthApps(messageListener1);
    }

    private class AppListAdapter extends BaseAdapter {

        private Context context;
        private List<AuthAppListResponse.AuthAppInfo> apps;

        public AppListAdapter(Context context, List<AuthAppListResponse.AuthAppInfo> apps) {
            this.context = context;
            this.apps = apps;
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through a ViewHolder stored as the view tag; the corner radius is set only
         * when a row is first inflated, because recycled rows already carry it.
         */
        @Override
        public View getView(final int position, View itemView, ViewGroup parent) {
            AuthAppListResponse.AuthAppInfo app = apps.get(position);
            ViewHolder holder;
            if (itemView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_auth_app, null);
                holder = new ViewHolder();
                holder.appIcon = (RoundedImageView) itemView.findViewById(R.id.appIcon);
                holder.appIcon.setCornerRadius(
                        (int) context.getResources().getDimension(R.dimen.chat_message_bg_corner_radius));
                holder.appName = (TextView) itemView.findViewById(R.id.appname);
                holder.currentDeviceLayout = (RelativeLayout) itemView.findViewById(R.id.llCurrentDevice);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) itemView.getTag();
            }
            holder.appName.setText(app.getName());
            GlideImageLoader.with(context).loadImage(AvatarUrlHelper.getUrl(app.getIcon()), holder.appIcon, MediaViewUtils.loadDrawable(R.drawable.ml_launch_default_app_icon));
            // The cast requires the row container's parent to be a LinearLayout; the width is
            // forced to the full screen width on every bind.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.currentDeviceLayout.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth();
            holder.currentDeviceLayout.setLayoutParams(params);
            // The listener is replaced on every bind so it captures this row's current position
            // rather than a recycled row's old one; returning false leaves the long press
            // unconsumed.
            holder.currentDeviceLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onOpenMenu(position);
                    return false;
                }
            });
            return itemView;
        }
    }

    @Override
    public void onPopListItemClick(int position, PopListItem item, int tag) {
        // Proceeds only when the 500 ms throttle check passes and a list has been loaded; the
        // bounds check drops positions at or beyond the end of apps.
        if (AppUtils.shouldThrottleByCaller(500L) && null != adapter) {
            if (null == apps || apps.size() <= position) {
                return;
            }
            AuthAppListResponse.AuthAppInfo app = apps.get(position);
            DeleteAuthAppRequest request = new DeleteAuthAppRequest(app.getAppId());
            deleteApp(request);

        }
    }

    private void deleteApp(final DeleteAuthAppRequest request) {
        MessageListener deleteAppListener = new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                // Dismisses the loading dialog on reply even though deleteApp does not show it
                // itself.
                LoadingDialog.dismiss();
                if (response.getResultCode() == 0) {
                    if (apps != null && adapter != null) {
                        // Finds the entry by app id rather than by position, so a list that
                        // changed while the request was pending still loses the right entry; only
                        // the first match is removed.
                        for (int i = 0; i < apps.size(); i++) {
                            if (request.getAppId().equals(apps.get(i).getAppId())) {
                                apps.remove(i);
                                adapter.notifyDataSetChanged();
                                showToast(R.string.delete_auth_app_suc);
                                // Passes the revoked app id to the floating view controller
                                // together with the action code 4.
                                FloatingViewController.sendActionWithAppId(AuthAppActivity.this, 4, request.getAppId());
                                // Close the running game if its authorization was just revoked
                                if (!StringUtils.isEmpty(request.getAppId()) && request.getAppId().equals(CocosPlayClient.gameId)) {
                                    Intent intent = new Intent();
                                    intent.setAction(GameScreenActivity.INTENT_FORCE_CLOSE_ACTIVITY);
                                    // The force-close broadcast goes out before the game process
                                    // is killed.
                                    LocalBroadcastManager.getInstance(AuthAppActivity.this).sendBroadcast(intent);
                                    GameLauncher.getInstance().killGameProcess();
                                }
                                break;
                            }
                        }
                        // Once the last app is gone, the screen switches to the same empty state
                        // that a load returning no apps would show.
                        if (apps.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            titleLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On failure nothing is removed and only a generic failure toast is shown.
                    showToast(R.string.delete_auth_app_fail);
                }
            }
        };
        MessageDispatchFacade.getInstance().deleteAuthApp(request, deleteAppListener);
    }


    /**
     * Caches a row's views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        RoundedImageView appIcon;
        TextView appName;
        RelativeLayout currentDeviceLayout;
    }
}
