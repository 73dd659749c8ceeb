/*
 * Full-screen search popup for picking people to blacklist, working in one of two modes: over
 * conversations set with setContacts, or over group members set with setGroupMembers, each setter
 * emptying the other list. onSearch filters the active list through ContactSearchManager into
 * matchedContacts or matchedMembers, and SearchResultAdapter shows conversation rows first, then
 * member rows. Tapping a conversation asks for confirmation and sends a one-user blacklist request
 * through the host AddBlacklistMemberActivity. Tapping a member toggles its selection and reports
 * it to that activity, casting to it without a type check, so the host activity must be an
 * AddBlacklistMemberActivity.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlavio.CertificationInfo;
import com.google.common.collect.ImmutableSet;
import com.lanvevo.android.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.components.popmenu.SearchPopupController;
import yx.parrot.im.components.popmenu.SpecialPopupWindow;
import yx.parrot.im.contact.search.ContactSearchManager;
import yx.parrot.im.contact.search.result.ConversationItem;
import yx.parrot.im.contact.search.result.SearchItem;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.group.model.GroupMember;
import app.parrot.im.message.Conversation;
import yx.parrot.im.setting.myself.privacysecurit.holder.MemberViewHolder;
import parrot.im.utils.AppUtils;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.SearchBar;
import yx.parrot.im.widget.image.CustomRoundImage;

public class MemberSearchPopup extends SearchPopupController {
    /**
     * Conversations searched in contact mode; empty while member mode is active, which is how
     * onSearch tells the modes apart.
     */
    private List<Conversation> contacts = new ArrayList<>();
    /**
     * Group members searched in member mode; empty in contact mode.
     */
    private List<GroupMember> groupMembers = new ArrayList<>();
    /**
     * Conversation search results, shown first in the list; replaced by the list
     * ContactSearchManager returns rather than filled in place.
     */
    private List<SearchItem> matchedContacts = new ArrayList<>();
    /**
     * Member search results, shown after matchedContacts; in member mode matchedContacts is empty,
     * so adapter positions equal indexes here.
     */
    private List<GroupMember> matchedMembers = new ArrayList<>();
    private SearchResultAdapter adapter;
    /**
     * User id taken from a tapped conversation row; reset to 0 on every tap, and 0 means no
     * confirmation dialog is shown.
     */
    private long selectedUserId;
    /**
     * Members toggled on while the popup is in use; each tap adds or removes the member and
     * mirrors the change to the host activity.
     */
    private List<GroupMember> selectedMembers = new ArrayList<>();

    /**
     * activity must be assigned before bindDismissCallback, which inflates the views and later
     * builds dialogs from it.
     */
    public MemberSearchPopup(Activity activity) {
        super();
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        bindDismissCallback();
    }

    /**
     * Switches to member mode: a null list becomes empty, and contacts is replaced with an empty
     * list so onSearch only searches members.
     */
    public void setGroupMembers(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers == null ? new ArrayList<>() : groupMembers;
        contacts = new ArrayList<>();
    }

    /**
     * Switches to contact mode, the mirror of setGroupMembers.
     */
    public void setContacts(List<Conversation> contacts) {
        this.contacts = contacts == null ? new ArrayList<>() : contacts;
        this.groupMembers = new ArrayList<>();
    }

    /**
     * Builds the popup's view tree, adapter and window and wires the click handlers; it runs from
     * the constructor, and calling it again would replace the window and views.
     */
    public void bindDismissCallback() {
        View v = MediaViewUtils.inflateView(LayoutInflater.from(activity), R.layout.activity_search_result);
        searchBar = (SearchBar) v.findViewById(R.id.slSearchBar);
        resultList = (ListView) v.findViewById(R.id.lvResult);
        bottomBar = (LinearLayout) v.findViewById(R.id.ll_search_empty);
        titleView = (TextView) v.findViewById(R.id.tv_search_empty);
        hintView = (TextView) v.findViewById(R.id.tv_search_explain);
        resultList.setDivider(null);

        adapter = new SearchResultAdapter();
        resultList.setAdapter(adapter);
        // The window fills the screen and uses the inflated layout v as its content.
        popupWindow = new SpecialPopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the full-screen
        // layout.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // A tap that reaches the root view closes the popup.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bindSearchListeners();
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first so a member tap never reuses the conversation id from an earlier
                // tap.
                selectedUserId = 0;
                final Object resultObj = parent.getItemAtPosition(position);
                String msg = "";
                if (resultObj != null) {
                    // The adapter's view type says which list the row came from: 0 for a
                    // conversation, 1 for a member.
                    switch (adapter.getItemViewType(position)) {
                        case 0:
                            Conversation message = ((ConversationItem) resultObj).getMessage();
                            selectedUserId = message.getUserId();
                            msg = activity.getString(R.string.content_add_to_blacklist);
                            break;
                        case 1:
                            // position is used directly because matchedContacts is always cleared
                            // before members are searched, so member rows start at position 0.
                            final GroupMember user = matchedMembers.get(position);
                            // The selected flag drives the choose icon in createMemberView, which
                            // is why the list is refreshed after toggling it.
                            user.setSelected(!user.isSelected());
                            if (selectedMembers.contains(user)) {
                                selectedMembers.remove(user);
                                ((AddBlacklistMemberActivity) activity).setItemContactCheck(user, false);
                            } else {
                                selectedMembers.add(user);
                                ((AddBlacklistMemberActivity) activity).setItemContactCheck(user, true);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        default:
                            selectedUserId = 0;
                            break;
                    }
                }
                // Only conversation taps set a positive id; a member tap leaves it 0 and shows no
                // dialog.
                if (selectedUserId > 0) {
                    if (activity instanceof AddBlacklistMemberActivity) {
                        final ConfirmDialog3 dialog = new ConfirmDialog3(activity);
                        // A fully transparent window background, so only the dialog's own layout
                        // is drawn.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
                        dialog.setTitle(activity.getString((R.string.title_add_to_blacklist)));
                        dialog.setMessage(msg);
                        // On confirm the request goes out for the chosen id and the whole popup
                        // closes; cancel closes only the dialog.
                        dialog.setPositiveButton(activity.getString(R.string.ok), (dialog1) -> {
                            addToBlacklist(selectedUserId);
                            dismiss();
                        });
                        dialog.setNegativeButton(activity.getString(R.string.cancel), (dialog12) -> dialog12.dismiss());
                        dialog.show();
                    }
                }

            }
        });
    }

    /**
     * Sends a blacklist request for one user through the host activity, but only while that
     * activity is still alive. Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so
     * older versions check isFinishing alone.
     */
    private void addToBlacklist(long selectedUserId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() == false && activity.isFinishing() == false) {
                ((AddBlacklistMemberActivity) activity).sendEditBlacklistRequest(ImmutableSet.<Long>of(selectedUserId));
            }
        } else {
            if (activity.isFinishing() == false) {
                ((AddBlacklistMemberActivity) activity).sendEditBlacklistRequest(ImmutableSet.<Long>of(selectedUserId));
            }
        }
    }

    /**
     * Runs the search for the active mode, refreshes the list and decides whether the empty-result
     * bar shows.
     */
    @Override
    public void onSearch(String search) {
        keyword = search;
        // At most one of these branches searches, since the setters keep only one source list
        // non-empty; with no source at all both result lists are cleared.
        if (!groupMembers.isEmpty() && contacts.isEmpty()) {
            searchMembers(keyword);
        }
        if (!contacts.isEmpty() && groupMembers.isEmpty()) {
            searchContacts(keyword);
        }
        if (groupMembers.isEmpty() && contacts.isEmpty()) {
            matchedContacts.clear();
            matchedMembers.clear();
        }

        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // The empty bar shows only for a non-empty keyword with no matches; an empty keyword hides
        // it even though the list is then empty.
        if (adapter.getCount() < 1 && !TextUtils.isEmpty(search)) {
            // An empty groupMembers means contact mode, which uses the session not-found text;
            // member mode uses the contact not-found text. Without a network, both modes show the
            // network error and hide the hint.
            if (groupMembers.isEmpty()) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    titleView.setText(R.string.response_error_network);
                    hintView.setVisibility(View.GONE);
                } else {
                    titleView.setText(R.string.Session_not_found);
                    hintView.setVisibility(View.VISIBLE);
                }
            } else {
                if (!NetworkUtil.isNetworkAvailable()) {
                    titleView.setText(R.string.response_error_network);
                    hintView.setVisibility(View.GONE);
                } else {
                    titleView.setText(R.string.Contact_not_found);
                    hintView.setVisibility(View.VISIBLE);
                }
            }

            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * An empty keyword leaves both result lists empty, so clearing the search empties the list
     * instead of showing every member.
     */
    private void searchMembers(String search) {
        matchedMembers.clear();
        matchedContacts.clear();
        if (!TextUtils.isEmpty(search)) {
            matchedMembers = ContactSearchManager.getInstance().filterGroups(search, groupMembers);
        }
    }

    /**
     * Contact-mode counterpart of searchMembers; it clears member results so the adapter only sees
     * conversations.
     */
    private void searchContacts(String search) {
        matchedContacts.clear();
        matchedMembers.clear();
        if (!TextUtils.isEmpty(search)) {
            matchedContacts = ContactSearchManager.getInstance().searchMessages(search, contacts);
        }
    }

    /**
     * Returns the first char of the member's section letter as an int, the same value
     * getPositionForSection compares against.
     */
    private int getSectionChar(int position) {
        return ContactUtils.getSectionLetter(matchedMembers.get(position).getChatInfo().getProfile().getSortName()).charAt(0);
    }

    /**
     * Scans for the first matched member whose section letter equals section and returns -1 when
     * none does. createMemberView uses it to show a header only on the first row of each letter:
     * if members 0 and 1 share a letter and member 2 has another, headers show at rows 0 and 2.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < matchedMembers.size(); i++) {
            if (ContactUtils.getSectionLetter(matchedMembers.get(i).getChatInfo().getProfile().getSortName()).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adapter over both result lists: positions 0 to matchedContacts.size()-1 are conversations
     * and the rest are members, so a member's index is position minus matchedContacts.size(). For
     * example, 2 conversations and 3 members give 5 rows, and position 3 is member 1.
     */
    private class SearchResultAdapter extends BaseAdapter {
        /**
         * Two view types let ListView hand back a recycled view of the same kind, so
         * createMemberView can read a MemberViewHolder from a non-null convertView's tag.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return matchedContacts.size() + matchedMembers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions outside both lists give -1, for which getItem returns null and getView
            // builds a blank view.
            if (position >= 0 && position < matchedContacts.size()) {
                return 0;
            } else if (position >= matchedContacts.size() && position < matchedMembers.size() + matchedContacts.size()) {
                return 1;
            }

            return -1;
        }

        @Override
        public Object getItem(int position) {
            if (getItemViewType(position) == 0) {
                //messageItem
                return matchedContacts.get(position);
            } else if (getItemViewType(position) == 1) {
                //memberItem
                return matchedMembers.get(position - matchedContacts.size());
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            switch (getItemViewType(position)) {
                case 0:
                    view = createContactView(convertView, position);
                    break;
                case 1:
                    view = createMemberView(convertView, position);
                    break;
                // Out-of-range rows get an empty placeholder view.
                default:
                    view = new View(activity);
                    break;
            }
            return view;
        }

        /**
         * Conversation rows are built by ConversationItem itself, which is passed the current
         * keyword.
         */
        private View createContactView(View convertView, int position) {
            ConversationItem item = (ConversationItem) matchedContacts.get(position);
            return item.getView(activity, convertView, position, keyword).itemView;
        }

        /**
         * Fills a member row using a view holder: the row is inflated and its views looked up only
         * when convertView is null, and otherwise the holder is read back from the tag.
         */
        private View createMemberView(View convertView, int position) {
            GroupMember member;
            int i = position - matchedContacts.size();
            // With no matched members nothing is built, and convertView is returned as given,
            // which may be null.
            if (matchedMembers.size() > 0) {
                member = matchedMembers.get(i);
                MemberViewHolder memberViewHolder = null;
                if (convertView == null) {
                    memberViewHolder = new MemberViewHolder();
                    convertView = MediaViewUtils.inflateView(LayoutInflater.from(activity), R.layout.item_choose_member);
                    memberViewHolder.nameView = (TextView) convertView.findViewById(R.id.tvContactName);
                    memberViewHolder.sectionHeader = (TextView) convertView.findViewById(R.id.catalog);
                    memberViewHolder.statusView = (TextView) convertView.findViewById(R.id.tvContactStatus);
                    memberViewHolder.divider = convertView.findViewById(R.id.layoutDivider);
                    memberViewHolder.portrait = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
                    memberViewHolder.certificationIcon = (ImageView) convertView.findViewById(R.id.ivCertification);
                    memberViewHolder.chooseIcon = (ImageView) convertView.findViewById(R.id.ivChoose);
                    convertView.setTag(memberViewHolder);
                } else
                    memberViewHolder = (MemberViewHolder) convertView.getTag();
                //header
                int section = getSectionChar(i);
                // The header shows only when this row is the first matched member with its section
                // letter.
                if (i == getPositionForSection(section)) {
                    memberViewHolder.sectionHeader.setVisibility(View.VISIBLE);
                    memberViewHolder.sectionHeader.setText(ContactUtils.getSectionLetter(member.getChatInfo().getProfile().getSortName()));
                } else {
                    memberViewHolder.sectionHeader.setVisibility(View.GONE);
                }
                memberViewHolder.nameView.setText(matchedMembers.get(i).getChatInfo().getProfile().getDisplayName());
                String uri = matchedMembers.get(i).getChatInfo().getAvatarUrl();
                CustomRoundImage portrait = memberViewHolder.portrait;
                portrait.loadUrlWithName(uri, matchedMembers.get(i).getChatInfo().getProfile().getDisplayName());
                AppUtils.setTransferStatusText(memberViewHolder.statusView, member, keyword);
                applyKeyword(memberViewHolder.statusView);
                applyKeyword(memberViewHolder.nameView);
                // The divider is visible only on the last member row, where i + 1 equals the
                // member count.
                MediaViewUtils.setViewsVisible(matchedMembers.size() == i + 1, new View[]{memberViewHolder.divider});
                // Icon and selected state are set in both branches because a recycled row still
                // carries the previous member's state.
                if (!member.isSelected()) {
                    memberViewHolder.chooseIcon.setImageResource(R.drawable.icon_choose_no);
                    memberViewHolder.chooseIcon.setSelected(false);
                } else {
                    memberViewHolder.chooseIcon.setImageResource(R.drawable.icon_choose_yes);
                    memberViewHolder.chooseIcon.setSelected(true);
                }
                final CertificationInfo certificationInfo = com.lanvevo.facade.certification.CertificationManager.getInstance().getCertification(member.getUserId());
                // A certified member shows the level icon, and the name is capped at 110dp to
                // leave room for it; otherwise the cap is 180dp. Width and visibility are both set
                // in each branch because rows are recycled.
                if (certificationInfo != null && certificationInfo.hasLevel()) {
                    memberViewHolder.certificationIcon.setVisibility(View.VISIBLE);
                    int iconResId = CertificationIcons.getIconResId(certificationInfo.getLevel());
                    memberViewHolder.certificationIcon.setImageResource(iconResId);
                    memberViewHolder.nameView.setMaxWidth(MediaViewUtils.dpToPx(110));
                } else {
                    memberViewHolder.nameView.setMaxWidth(MediaViewUtils.dpToPx(180));
                    memberViewHolder.certificationIcon.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }
}
