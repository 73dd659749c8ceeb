/*
 * Pages through the server's list of contact-application entries and shows them in a load-more
 * recycler view with an empty hint. loadNextPage sends pageIndex to ContactFacade.loadApplyList,
 * appends each successful page to contacts and then advances pageIndex; result code 27 ends
 * paging. RefreshCallback, returned as the presenter factory, restarts from page 1 when a
 * contact-application event arrives. It skips that restart when a return from the detail screen
 * (request 1002) has just cleared needReload; that return updates one row's status locally
 * instead. Row taps are routed by status, and deletes go through ContactFacade.deleteApply.
 */
package parrot.im.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactFacade;
import com.lanvevo.facade.manager.ContactManager2;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData;
import com.lanvevo.facade.protocol.im.event.notify.contact.apply.ContactApplyEvent;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.takemedia.support.DeviceCompat;
import yx.parrot.im.contact.adpter.NewContactAdapter;
import yx.parrot.im.contact.search.ApplyContactSearchActivity;
import yx.parrot.im.contact.verify.ApplyContactDetailActivity;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.personal.NewPersonDetailActivity;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.MyXRecyclerView;

public class NewContactActivity extends ShanLiaoActivityWithCreate implements NewContactAdapter.OnContactActionListener {

    /**
     * Next page to request. It starts at 1, advances only after a successful page and goes back to
     * 1 on reload.
     */
    private int pageIndex = 1;

    private MyXRecyclerView recyclerView;
    private ViewGroup emptyView;
    private NewContactAdapter adapter;

    /**
     * Set only by showContacts, which this class always calls with contacts or with contactList
     * itself, so it is either null or the same list as contacts.
     */
    private List<ContactApplyData.ContactApplyInfo> contactList;
    private List<ContactApplyData.ContactApplyInfo> contacts = new ArrayList<>();
    /**
     * The request-1002 result clears this so the next application event skips one reload;
     * RefreshCallback then sets it back to true.
     */
    private boolean needReload = true;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, NewContactActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_contact);
        setShanliaoTitle(getString(R.string.new_contact));
        showAddContactsButton();
        loadNextPage();
    }


    @Override
    protected boolean isSearchVisible() {
        return false;
    }

    @Override
    protected void onSearchClick(View v) {
        gotoActivity(new Intent(NewContactActivity.this, ApplyContactSearchActivity.class));
    }

    @Override
    protected void onRightButtonClick() {
        Intent intent = new Intent(NewContactActivity.this, AddContactsActivity.class);
        gotoActivity(intent);
    }

    @Override
    protected void preCreate() {

    }

    protected void showAddContactsButton() {
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.VISIBLE);
        getRightButton().getTextView().setText(getString(R.string.add_contacts));
        getRightButton().getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        getRightButton().getTextView().setTextColor(MediaViewUtils.getColor(R.color.color_main_tool_bar_right_content));
    }

    @Override
    protected void onContentAttached() {
        emptyView = (ViewGroup) findViewById(R.id.ll_empty_view);
        emptyView.setVisibility(View.GONE);

        recyclerView = (MyXRecyclerView) findViewById(R.id.recycler_view);
        adapter = new NewContactAdapter(getContext());
        adapter.setOnContactActionListener(this);

        //下拉刷新不需要
        recyclerView.setPullRefreshEnabled(false);
        //上拉加载
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is disabled above, so this only shows a toast and ends the
                // refresh state.
                UiUtils.ShowToast("刷新");
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The load-more state ends before the request starts, and the next page is
                // requested unless the view already reports no more data.
                recyclerView.loadMoreComplete();
                if (!recyclerView.isNoMore()) {
                    loadNextPage();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onContentLoaded() {

    }

    @Override
    protected RxEventHandler createPresenterFactory() {
        return new RefreshCallback();
    }

    private class RefreshCallback extends BaseStatusListener {
        @Override
        public void onContactApplyChanged(ContactApplyEvent event) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A reload clears the accumulated list, turns load-more back on in case code
                    // 27 turned it off, and starts again from page 1.
                    if (needReload) {
                        pageIndex = 1;
                        contacts.clear();
                        recyclerView.setLoadingMoreEnabled(true);
                        loadNextPage();
                    }
                    // Reset after every event, so a cleared flag skips exactly one reload.
                    needReload = true;
                }
            });
        }
    }

    /**
     * 获取联系人列表
     */
    private void loadNextPage() {
        LoadingDialog.show(getContext());
        ContactFacade.getInstance().loadApplyList(result -> {
            // On low-end devices the loading dialog is dismissed 500 ms later.
            if (DeviceCompat.isLowEndDevice()) {
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    LoadingDialog.dismiss();
                },500);
            } else {
                LoadingDialog.dismiss();
            }
            if (result.isSuccess()) {
                ContactApplyData contactApplyData = (ContactApplyData) result;
                // Pages accumulate: the new page is appended and the whole list is shown again.
                contacts.addAll(contactApplyData.getApplyList());
                showContacts(contacts);
                pageIndex++;
            } else if (result.getResultCode() == 27) {
                UiUtils.ShowToast(UiUtils.getString(R.string.load_more_end));
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                showToast(ResponseToasts.getErrorMessage(NewContactActivity.this, result));
            }
        }, pageIndex);
    }

    /**
     * 删除联系人
     */
    private void deleteContact(long uid, int position) {
        LoadingDialog.show(getContext());
        ContactFacade.getInstance().deleteApply(result -> {
            LoadingDialog.dismiss();
            if (result.isSuccess()) {
                // Because contactList is the contacts list, the row is also removed from the data
                // that later pages are appended to.
                contactList.remove(position);
                showContacts(contactList);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(getContext(), ResponseToasts.getErrorMessage(NewContactActivity.this, result));
            }
        }, uid);
    }

    private void showContacts(List<ContactApplyData.ContactApplyInfo> list) {
        contactList = list;
        // An empty or null list only shows the empty view; the adapter is not given the empty
        // list.
        if (list != null && list.size() > 0) {
            adapter.setContacts(list);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK return before super.onActivityResult is called.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 1002: {
                needReload = false;
                // Missing extras read as -1. An out-of-range position skips the status change but
                // still redraws the list.
                int position = data.getIntExtra("EXTRA_REQUEST_POSITION",-1);
                int status = data.getIntExtra("EXTRA_REQUEST_TYPE",-1);
                if (position >= 0 && position < contacts.size()) {
                    contacts.get(position).setStatus(status);
                }

                showContacts(contacts);
                adapter.notifyDataSetChanged();
            } break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(ContactApplyData.ContactApplyInfo contact, int position) {
        // Status 1 opens the profile as a stranger, and status 2 does the same with the apply
        // message. Other statuses open the profile when the user is already a contact; otherwise
        // they open ApplyContactDetailActivity with status and position under request code 1002.
        switch (contact.getStatus()) {
            case 1: {
                gotoActivity(NewPersonDetailActivity.getStartIntent(NewContactActivity.this,
                        contact.getUserId(), contact.getNickname(), ContactSource.SourceType.STRANGER));
            } break;
            case 2: {
                Intent intent = NewPersonDetailActivity.getStartIntent(NewContactActivity.this,
                        contact.getUserId(), contact.getNickname(), ContactSource.SourceType.STRANGER, contact.getApplyMessage());
                gotoActivity(intent);
            } break;
            default: {
                if (ContactManager2.getInstance().isContact(contact.getUserId())) {
                    // 已在本地好友列表
                    gotoActivity(NewPersonDetailActivity.getStartIntent(NewContactActivity.this,
                            contact.getUserId(), contact.getNickname(), ContactSource.SourceType.USER_ID));
                } else {
                    // 未在本地好友列表 跳出详情申请页
                    gotoActivityForResult(ApplyContactDetailActivity.getStartIntent(getContext(),contact,
                            contact.getStatus(),position),1002);
                }
            } break;
        }
    }

    @Override
    public void onBtnViewClick(ContactApplyData.ContactApplyInfo contact, int position) {
        // The row button behaves exactly like a row tap.
        onItemClick(contact,position);
    }

    @Override
    public void onPopupItemDeleteClick(ContactApplyData.ContactApplyInfo contact, int position) {
        // Deletion is keyed by the entry's user id, and position is used to drop the row after
        // success.
        deleteContact(contact.getUserId(), position);
    }
}
