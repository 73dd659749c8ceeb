/*
 * Lists the user's contacts so one can be picked for a secured chat, then either opens an existing
 * room or requests a new session. onCreate binds the views, loads contacts in the background and
 * registers a SecuredListener. A request shows a progress dialog with a 15-second timeout. The
 * listener's create-session result is handled on the main thread, where it cancels the timeout
 * and, on success, opens SecuredChatActivity and closes this list. onDestroy removes the listener.
 */
package yx.parrot.im.chat.securedchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.core.base.common.lib.util.Task;
import com.core.base.lib.util.thread.UiThreadExecutor;
import com.core.model.im.contact.ContactInfo;
import com.google.common.base.Optional;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.event.dispatch.SecuredEventDispatcher;
import com.lanvevo.facade.event.secured.api.SecuredListener;
import com.lanvevo.facade.event.secured.base.BaseSecuredListener;
import com.lanvevo.facade.protocol.response.chat.secured.session.result.CreateSessionResult;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.components.popmenu.SimpleSearchPopup;
import parrot.im.contact.ContactSorter;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.adapter.GroupResultAdapter;
import yx.parrot.im.widget.dialog.TipDialog;

public final class SecuredListActivity extends ShanLiaoActivityWithBack implements GroupResultAdapter.ItemClickListener {

    /**
     * The same instance must be used to register and to unregister, or the dispatcher keeps this
     * one.
     */
    private SecuredListener securedListener;

    /**
     * Filled by the background task in loadContacts and shared with the adapter and the search
     * popup.
     */
    private List<GroupMember> groupItems = new ArrayList<>();
    private GroupResultAdapter adapter;
    private ListView friendListView;
    private ViewGroup emptyView;
    private SimpleSearchPopup searchMenu;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.send_secured_chat);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secured_list);
        // Binds the list view, adapter and empty view. It must run before loadContacts,
        // whose background task uses adapter and emptyView.
        bindViews();
        loadContacts();
        // Must run before registerListener, which would otherwise add a null listener.
        createSecuredListener();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListener();
    }

    @Override
    protected boolean isSearchVisible() {
        return true;
    }

    @Override
    protected void onSearchClick(View v) {
        startSearch();
    }

    public void startSearch() {
        // The popup is created once and reused; its contact list is refreshed each time it opens,
        // so it shows whatever has loaded so far.
        if (searchMenu == null) {
            searchMenu = new SimpleSearchPopup(this, this);
        }
        searchMenu.setContacts(groupItems);
        searchMenu.show(rootLayout, navigationBarLayout);
    }

    /**
     * Passes both ids to the chat screen, then closes this list so going back skips it.
     */
    private void openSecuredChat(long userId, long roomId) {
        Intent intent = new Intent(SecuredListActivity.this, SecuredChatActivity.class);
        intent.putExtra("INTENT_KEY_USERID", userId);
        intent.putExtra("INTENT_KEY_ROOM_ID", roomId);
        startActivity(intent);
        // 关闭列表页
        finish();
    }

    private void onSecuredRequestResult(final CreateSessionResult result) {
        UiThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The timeout and progress dialog are cleared before any check, so even a null
                // result or another user's result ends the wait.
                ThreadUtils.removeCallbacks(timeoutRunnable);
                ProgressDialogUtils.dismiss();

                if (result == null) {
                    return;
                }

                // only handle results of requests sent by the current user
                if (result.getRequesterId() != AccountManager2.getInstance().getUserId()) {
                    return;
                }

                // On success the session id becomes the room id of the chat.
                if (result.isSuccess()) {
                    openSecuredChat(result.getUserId(), result.getSessionId());
                } else {
                    // Codes 2, 4, 5 and 6 each show their own toast, 7 and 8 show a tip dialog,
                    // and any other code shows the generic failure toast.
                    switch (result.getErrorCode()) {
                        case 2:
                            ToastUtils.showToast(SecuredListActivity.this,
                                    R.string.user_could_not_be_invited_security_chat);
                            break;
                        case 4:
                            ToastUtils.showToast(SecuredListActivity.this,
                                    R.string.secured_request_error_had_secured_link);
                            break;
                        case 5:
                            ToastUtils.showToast(SecuredListActivity.this,
                                    R.string.secured_request_error_can_not_chat_with_me);
                            break;
                        case 6:
                            ToastUtils.showToast(SecuredListActivity.this,
                                    R.string.secured_request_error_can_not_chat_with_system);
                            break;
                        case 7:
                            showTipDialog(getString(R.string.dialogist_is_establishing_with_you));
                            break;
                        case 8:
                            showTipDialog(getString(R.string.you_are_establishing_with_dialogist));
                            break;
                        default:
                            ToastUtils.showToast(SecuredListActivity.this, R.string.failed);
                            break;
                    }
                }
            }
        });
    }

    private void loadContacts() {
        // Contacts load on a background task. Only GENERAL contacts other than the current user
        // are kept and then sorted. The adapter and empty view updates are posted to the UI thread.
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                List<AccountCore> accountCores = MessageQueryFacade.getInstance().getContacts();
                // Skips the current user and any contact that is not GENERAL before sorting.
                for (AccountCore accountCore : accountCores) {
                    if (accountCore.getUserId() != AccountManager2.getInstance().getUserId()
                            && accountCore.getAccountType() == ContactInfo.ContactType.GENERAL) {
                        GroupMember member = new GroupMember(accountCore);
                        groupItems.add(member);
                    }
                }
                ContactSorter sorter = new ContactSorter();
                sorter.sortContacts(groupItems);

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(groupItems);
                        // The empty view shows only when no contact was kept.
                        if (groupItems != null && groupItems.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    private void createSecuredListener() {
        securedListener = new SecuredRequestListener();
    }

    private void bindViews() {
        friendListView = (ListView) findViewById(R.id.lv_friends);
        friendListView.setDivider(null);
        friendListView.setSelector(R.color.transparent);
        friendListView.setCacheColorHint(0);
        adapter = new GroupResultAdapter(this);
        adapter.setItemClickListener(this);
        friendListView.setAdapter(adapter);
        emptyView = (ViewGroup) findViewById(R.id.ll_empty_view);
        // Hidden until the load finishes and decides whether anything was found.
        emptyView.setVisibility(View.GONE);
    }

    private void registerListener() {
        SecuredEventDispatcher.getInstance().addListener(securedListener);
    }

    private void startSecuredChat(long userId) {
        // With no network nothing is sent and only a toast appears.
        if (!ScreenUtils.isNetworkConnected()) {
            ToastUtils.showToast(this, R.string.check_network);
        } else {
            // A room already known for this user opens straight away, with no request or progress
            // dialog.
            Optional<Long> roomIdOptional = DestructModeManager.getInstance().findRoomId(userId);
            if (roomIdOptional.isPresent()) {
                openSecuredChat(userId, roomIdOptional.get());
                if (searchMenu != null) {
                    searchMenu.dismissPopup(false);
                }
            } else {
                // Sends the request, then waits: the result callback removes timeoutRunnable, and
                // if no result comes within 15000 ms (15 s) the runnable closes the dialog and
                // shows a timeout toast.
                DestructModeManager.getInstance().requestSecuredChat(userId);

                ProgressDialogUtils.show(this, getString(R.string.sending_secured_chat), false);
                ThreadUtils.postDelayed(timeoutRunnable, 15000);
            }
        }
    }

    private void showTipDialog(String msg) {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setMessage(msg);
        tipDialog.showDialog();
    }

    private void unregisterListener() {
        SecuredEventDispatcher.getInstance().removeListener(securedListener);
    }

    /**
     * Set when the activity is built, so postDelayed and removeCallbacks always refer to the same
     * Runnable.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            ProgressDialogUtils.dismiss();
            showToast(R.string.secured_create_time_out);
        }
    };

    /**
     * Called by the adapter for a picked contact; the id goes straight to startSecuredChat.
     */
    @Override
    public void onSecuredItemClick(long caccountId) {
        startSecuredChat(caccountId);
    }

    /**
     * Forwards create-session results to onSecuredRequestResult, which posts to the main thread,
     * so the callback can come from any thread.
     */
    private class SecuredRequestListener extends BaseSecuredListener {
        @Override
        public void onCreateSessionResult(final CreateSessionResult event) {
            onSecuredRequestResult(event);
        }
    }
}
