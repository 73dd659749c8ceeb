/*
 * Shows the phone's address-book contacts matched against the server, with a search box, a letter
 * side bar, SMS invites and friend applications. onCreate builds the views, then either requests
 * the contacts permission and shows the access prompt, or calls loadContacts. loadContacts reads
 * the device contacts on a background thread and sends them to ContactFacade.matchContacts. On the
 * UI thread it stores the merged list in contacts and hands it to the adapter, and the search box
 * filters that stored list through filterContacts. The permission callback (request code 1) and
 * the return from settings (REQUEST_SETTING_PERMISSION) both check the permission again, then
 * either load or show the prompt.
 */
package parrot.im.contact;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.utils.PinyinConverter;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactFacade;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.LocalContact;
import com.lanvevo.facade.model.contact.ContactStatus;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.lanvevo.core.protocol.api.server.response.data.user.ContactMapData;
import parrot.im.utils.StringUtils;
import com.platform.im.model.user.User;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.contact.sortlistview.ContactSortAdapter;
import yx.parrot.im.contact.sortlistview.SideBar;
import yx.parrot.im.contact.verify.SendApplyAppContactActivity;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.personal.NewPersonDetailActivity;
import parrot.im.utils.ActivityHelper;
import parrot.im.utils.AppConstants;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;

public class InviteContactActivity extends ShanLiaoActivityWithCreate{

    /**
     * Request code checked in onActivityResult for the return from the settings screen; 0x11 is
     * 17.
     */
    private static final int REQUEST_SETTING_PERMISSION = 0x11;

    private EditText searchEdit;
    private SideBar sideBar;

    private ListView listView;
    private ContactSortAdapter adapter;
    /**
     * Holds the full matched list. It stays null until a match reply succeeds, and filterContacts
     * does nothing while it is null or empty.
     */
    private List<LocalContact> contacts;

    /** 未授权显示文件 */
    private ViewGroup accessContactLayout;

    /** 联系人列表为空时显示文字*/
    private LinearLayout emptyListLayout;

    private TextView emptyListText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_contact);
        setShanliaoTitle(getString(R.string.invite_friends_contact));
        hideRightButton();
        // The views must exist before the permission branch runs, because that branch changes
        // accessContactLayout and emptyListLayout.
        initViews();
        //请求权限
        if (!ActivityHelper.getInstance().hasContactsPermission(getContext())) {
            //开启获取权限
            ActivityHelper.getInstance().requestContactsPermission(this);
            //显示去开启权限的提示
            accessContactLayout.setVisibility(View.VISIBLE);
            //隐藏列表以及"暂无联系人"的提示
            emptyListLayout.setVisibility(View.GONE);
        }else{
            loadContacts();
        }
    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected boolean isSearchVisible() {
        return false;
    }

    @Override
    protected void onSearchClick(View v) {

    }

    /**
     * Hides the title bar's right button.
     */
    protected void hideRightButton() {
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.GONE);
    }

    protected void initViews() {
        adapter = new ContactSortAdapter(getContext());
        // onAddContact sends the SMS invite and onInviteContact opens the application screen; each
        // receives the row's LocalContact.
        adapter.setOnContactActionListener(new ContactSortAdapter.OnContactActionListener() {
            @Override
            public void onAddContact(LocalContact iLocalContact) {
                inviteBySms(iLocalContact);
            }

            @Override
            public void onInviteContact(LocalContact iLocalContact) {
                applyContact(iLocalContact);
            }
        });

        listView = (ListView) findViewById(R.id.lv_contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so after filtering the position refers to the
                // filtered list.
                openContactDetail((LocalContact) parent.getAdapter().getItem(position));
            }
        });

        emptyListLayout = (LinearLayout) findViewById(R.id.ll_list_empty);
        emptyListText = (TextView) findViewById(R.id.tv_list_empty);

        listView.setDivider(null);

        //设置去开启权限的提示
        accessContactLayout = (ViewGroup) findViewById(R.id.ll_access_contact);
        // Both hints start hidden; the permission check or loadContacts then decides which one
        // shows.
        accessContactLayout.setVisibility(View.GONE);
        emptyListLayout.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_setting)).setOnClickListener(view -> {
            ActivityHelper.getInstance().openPermissionSettings(InviteContactActivity.this);
        });

        //设置关键字输入
        searchEdit = (EditText) findViewById(R.id.edt_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // limitInputLength returns the marker Content_need_not_be_limited when the input
                // may stay as it is; any other return shows the too-long toast and skips
                // filtering.
                String result = AppUtils.limitInputLength(searchEdit, s, start, before, count);
                if (result.equals("Content_need_not_be_limited")) {
                    // Spaces are stripped from the query to match the space-free names and phone
                    // numbers it is compared with.
                    filterContacts(s.toString().replace(" ", ""));
                } else {
                    ToastUtils.show(getContext(), R.string.search_content_cannot_exceed_32_characters);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each change so the clear icon appears only while there is text.
                updateSearchIcon(s.toString());
            }
        });
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, which is the clear
                // icon set by updateSearchIcon.
                Drawable nDrawableRight = searchEdit.getCompoundDrawables()[2];
                if (nDrawableRight != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // A lifted touch counts as a clear tap only when x lies over the icon: with
                    // width 600, right padding 20 and icon width 40, x must exceed 540. Returning
                    // false leaves the touch to the EditText for cursor and focus handling.
                    if (searchEdit.getText().length() != 0
                            && event.getX() > (searchEdit.getWidth()
                            - searchEdit.getPaddingRight() - nDrawableRight.getIntrinsicWidth())) {
                        searchEdit.setText("");
                    }
                }
                return false;
            }
        });
        // The icon is set for the current text, and the box then stays hidden until a match reply
        // arrives.
        updateSearchIcon(searchEdit.getText().toString());
        searchEdit.setVisibility(View.GONE);

        //设置字母选择器
        sideBar = (SideBar) findViewById(R.id.side_bar);
        TextView dialog = (TextView) findViewById(R.id.tv_show_alpha);
        sideBar.setOnTouchingLetterChangedListener(letter -> {
            // A getSectionPosition result of -1 leaves the list where it is, -2 scrolls to the
            // top, and any other value scrolls to that row.
            int position = adapter.getSectionPosition(letter.charAt(0));
            if (position != -1) {
                if (position != -2) {
                    listView.setSelection(position);
                } else {
                    listView.setSelection(0);
                }
            }
        });
        sideBar.setTextView(dialog);
        sideBar.setVisibility(View.GONE);
    }

    private void openContactDetail(LocalContact iLocalContact) {
        if (iLocalContact == null) {
            return;
        }
        // A contact with status NOT_METOO_USER does nothing on tap. Other contacts open the
        // profile only when ContactManager finds a user that is not a placeholder; otherwise a
        // toast is shown.
        if (ContactStatus.NOT_METOO_USER != iLocalContact.getContactStatus()) {
            Optional<User> op = ContactManager.getInstance().findUser(iLocalContact.getUserId());
            if (op.isPresent() && !op.get().isPlaceholder()) {
                gotoActivity(NewPersonDetailActivity.getStartIntent(getContext(), iLocalContact.getUserId(),
                        iLocalContact.getNickname(), ContactSource.SourceType.ADDRESS_BOOK));
            } else {
                showToast("this user not in memory cache or database");
            }

        }
    }

    //发送短信邀请
    private void inviteBySms(LocalContact iLocalContact) {
        // The SMS goes to the contact's phone number. Its text is the sms_send_invite resource
        // filled with the signed-in user's nickname and AppConstants.siteHomeUrl.
        ScreenUtils.sendSms(getContext(), iLocalContact.getPhoneNumber(), getString(R.string.sms_send_invite, AccountManager2.getInstance().getNickname(), AppConstants.siteHomeUrl));
    }

    private void applyContact(LocalContact iLocalContact) {
        // Opens SendApplyAppContactActivity with the contact's user id, name and ADDRESS_BOOK
        // source, under request code 1001.
        gotoActivityForResult(SendApplyAppContactActivity.getStartIntent(this, iLocalContact.getUserId(),
                iLocalContact.getName(), ContactSource.SourceType.ADDRESS_BOOK), 1001);
    }

    /**
     * 根据所选关键字过滤数据
     *
     * @param filterStr
     */
    private void filterContacts(String filterStr) {
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        List<LocalContact> filterDateList = new ArrayList<>();

        // An empty query shows the whole stored list again, as the same list object.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = contacts;
        } else {
            for (LocalContact localContact : contacts) {
                // A contact matches when its space-free name contains the query, when the pinyin
                // of that name starts with it, or when its space-free phone number contains it.
                // For example, the number 135 1234 5678 becomes 13512345678 and matches the query
                // 1234.
                String name = localContact.getName().replace(" ", "");
                String phoneNum = localContact.getPhoneNumber().replace(" ", "");
                if (name.contains(filterStr) ||
                        PinyinConverter.getInstance().toPinyin(name).startsWith(filterStr) ||
                        phoneNum.contains(filterStr)) {
                    filterDateList.add(localContact);
                }
            }
        }
        if (adapter != null) {
            adapter.setItems(filterDateList);
            // The keyword is passed on so the adapter can highlight it.
            adapter.setHighlightKeyword(filterStr);
        }

        // When nothing is left to show, the empty text reports a network error if the device is
        // offline and no results otherwise.
        if (filterDateList.size() == 0) {
            if (!NetworkUtil.isConnected()) {
                emptyListText.setText(R.string.response_error_network);
            }else{
                emptyListText.setText(R.string.search_no_result);
            }
            emptyListLayout.setVisibility(View.VISIBLE);
        } else {
            emptyListLayout.setVisibility(View.GONE);
        }
    }

    private void loadContacts(){
        TaskExecutor.getInstance().runInBackground(() -> {
            // Device contacts are read off the UI thread, and the view changes below go back
            // through ThreadUtils.runOnUiThread.
            List localContacts = ContactUtils.loadContacts();
            // An empty or missing address book skips the server call and shows the empty hint,
            // with the side bar and search box hidden.
            if (localContacts == null || localContacts.isEmpty()) {
                ThreadUtils.runOnUiThread(()->{
                    accessContactLayout.setVisibility(View.GONE);
                    emptyListLayout.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.GONE);
                    searchEdit.setVisibility(View.GONE);
                });
                return;
            }
            LoadingDialog.show(this);
            // matchContacts receives the raw device list. Its callback dismisses the loading
            // dialog and shows the side bar and search box whether or not the match succeeded.
            ContactFacade.getInstance().matchContacts(result -> {
                ThreadUtils.runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                    sideBar.setVisibility(View.VISIBLE);
                    searchEdit.setVisibility(View.VISIBLE);
                    if (result.isSuccess()) {
                        // On success the reply is cast to ContactMapData and merged with the
                        // device list by LocalContact.fromResponse. On failure, contacts keeps its
                        // earlier value and only a toast appears.
                        contacts = LocalContact.fromResponse(localContacts, (ContactMapData) result);
                        accessContactLayout.setVisibility(View.GONE);
                        emptyListLayout.setVisibility(View.GONE);
                        adapter.setItems(contacts);
                    } else {
                        showToast(ResponseToasts.getErrorMessage(this,result));
                    }
                });
            },localContacts);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SETTING_PERMISSION: {
                // 请求授权返回
                ThreadUtils.runOnUiThreadDelayed(()->{
                    if (ShanliaoApplication.isRunningForeground() && !isFinishing()){
                        if (!ActivityHelper.getInstance().hasContactsPermission(getContext())) {
                            //显示去开启权限的提示
                            accessContactLayout.setVisibility(View.VISIBLE);
                            //隐藏列表以及"暂无联系人"的提示
                            emptyListLayout.setVisibility(View.GONE);
                        }else{
                            loadContacts();
                        }
                    }
                },500);
            } break;
        }
        // super runs for every request code, including ones not handled here.
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array is ignored. Only request code 1 is handled, and it is judged
        // by the first grant result.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case 1:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        loadContacts();
                    } else {
                        //显示引导提示用户去开启权限
                        accessContactLayout.setVisibility(View.VISIBLE);
                        //隐藏列表以及"暂无联系人"的提示
                        emptyListLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void updateSearchIcon(String text) {
        // The clear icon is the right-hand drawable and appears only when the text is not empty.
        if (StringUtils.isEmpty(text)) {
            searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable nav_up = (ContextCompat.getDrawable(getContext(), R.drawable.icon_cancel));
            searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
        }
    }
}
