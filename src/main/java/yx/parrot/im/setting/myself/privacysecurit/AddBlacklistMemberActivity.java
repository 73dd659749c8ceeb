/*
 * Screen for adding people to the blacklist, built on a two-tab activity whose tabs are a
 * conversation list and a selectable contact list. isRightEnabledFor also stores the fragment it
 * is given in currentFragment, and onSearchClick uses that to feed the search popup from the
 * matching tab. Only the contact tab enables the right button. Pressing it turns the selected
 * contacts into a set of ids, asks for confirmation and sends one add-to-blacklist request. A
 * success opens the blacklist screen and closes this one.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.lanvevo.core.net.api.http.model.request.account.EditBlacklistRequest;
import com.lanvevo.facade.api.ContactManager;

import yx.parrot.im.R;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.group.model.GroupMember;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class AddBlacklistMemberActivity extends BaseSessionAndContactTabActivity {

    /**
     * Each tab's fragment is created once and cached, so later create calls return the same
     * instance with its selections intact.
     */
    private PermanentInvisibleConversationListFragment conversationFragment;
    private AddContactIntoBlacklistFragment contactFragment;
    /**
     * The search popup is created on the first search and reused after that.
     */
    private MemberSearchPopup blacklistHelper;
    private Fragment currentFragment;

    @Override
    protected String getTitleText() {
        return getString(R.string.add_black_member_title);
    }

    @Override
    protected boolean isRightEnabledFor(Fragment fragment) {
        // Side effect: the fragment, even a null one, is stored for onSearchClick.
        currentFragment = fragment;
        return fragment != null && (fragment instanceof AddContactIntoBlacklistFragment);
    }

    @Override
    protected boolean isSlideBackFor(Fragment fragment) {
        // Slide-back is allowed only on the conversation tab.
        return fragment != null && fragment instanceof PermanentInvisibleConversationListFragment;
    }

    @Override
    protected boolean isSearchVisible() {
        return true;
    }

    @Override
    protected void onSearchClick(View v) {
        if (blacklistHelper == null) {
            blacklistHelper = new MemberSearchPopup(this);
        }
        // A null currentFragment counts as the conversation tab. This relies on
        // conversationFragment having already been built through createSessionFragment.
        if (currentFragment == null || (currentFragment instanceof PermanentInvisibleConversationListFragment)) {
            blacklistHelper.setContacts(conversationFragment.getConversations());
        } else if (currentFragment instanceof AddContactIntoBlacklistFragment) {
            // On the contact tab, the popup gets the fragment's contact list instead of the
            // conversations.
            blacklistHelper.setGroupMembers(contactFragment.getContacts());
        }
        blacklistHelper.show(rootLayout, navigationBarLayout);
    }

    @Override
    protected Fragment createSessionFragment()
    {
        if (conversationFragment == null) {
            conversationFragment = PermanentInvisibleConversationListFragment.newInstance();

        }
        return conversationFragment;
    }

    @Override
    protected Fragment createContactFragment()
    {
        if (contactFragment == null) {
            contactFragment = AddContactIntoBlacklistFragment.newInstance();
        }
        return contactFragment;
    }

    @Override
    protected void onRightButtonClick() {
        // Does nothing until the contact fragment exists. Only contact-tab selections are read;
        // the conversation tab's state is not used.
        if (contactFragment != null) {
            // toSet drops repeated ids and keeps first-seen order, so members with ids 7, 3, 7
            // give {7, 3}.
            ImmutableSet<Long> contactIds = FluentIterable.from(contactFragment.getSelectedContacts())
                    .transform(new Function<GroupMember, Long>() {
                        @Override
                        public Long apply(GroupMember contact) {
                            return contact.getChatInfo().getId();
                        }
                    }).toSet();
            // With nothing selected, only a toast is shown and no dialog opens.
            if (contactIds.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.no_choose_contact));
            } else {
                ConfirmDialog3 dialog = new ConfirmDialog3(getContext());
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setTitle(getString(R.string.title_add_to_blacklist));
                dialog.setMessage(getString(R.string.content_add_to_blacklist));
                // The request is sent only from the OK button, with the set captured above.
                dialog.setPositiveButton(getString(R.string.ok), (ConfirmDialog3.OnPositiveListener) d -> sendEditBlacklistRequest(contactIds));
                dialog.setNegativeButton(getString(R.string.cancel), (ConfirmDialog3.OnNegativeListener) d -> d.dismiss());
                dialog.show();
            }
        }
    }

    public void sendEditBlacklistRequest(ImmutableSet<Long> contactIds) {
        // The id set is copied into a list for the request, and the type marks the request as an
        // addition.
        EditBlacklistRequest request = new EditBlacklistRequest(new java.util.ArrayList<>(contactIds), EditBlacklistRequest.Type.ADD_TO_BLACKLIST);
        ProgressDialogUtils.show(getContext());
        ContactManager.getInstance().sendBlacklistRequest(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                // The progress dialog is dismissed before either outcome is handled.
                ProgressDialogUtils.dismiss();
                if (response.isSuccess()) {
                    ToastUtils.showToast(AddBlacklistMemberActivity.this, getString(R.string.blacklist_join_success_prompt));
                    // On success the blacklist screen opens with a right-to-left slide and this
                    // screen finishes, so back does not return here.
                    Intent intent = new Intent(AddBlacklistMemberActivity.this, MyBlacklistActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    showToast(ResponseToasts.getErrorMessage(AddBlacklistMemberActivity.this, response));
                }
            }
        }, request);
    }

    /**
     * Changes one contact's selection from outside the fragment. It is ignored until the contact
     * fragment has been created.
     */
    public void setItemContactCheck(GroupMember contact, boolean isCheck) {
        if (contactFragment != null) {
            contactFragment.setContactSelected(contact, isCheck);
        }
    }
}
