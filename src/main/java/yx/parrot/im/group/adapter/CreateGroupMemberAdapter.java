/*
 * Backs the member picker for creating a group: one list shows contact members first and stranger
 * search results after them, told apart by position through getItemViewType. Contact rows keep
 * selection in each GroupMember's selected flag, while stranger rows read their checked state back
 * from the activity's checked-contact list on each bind. Every toggle calls the activity's add or
 * remove method and then refreshSendUI, so the activity holds the chosen set and the adapter draws
 * it. A pending member id, once set, is selected automatically the first time its row is bound,
 * and a search keyword highlights matching text.
 */
package yx.parrot.im.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavio.CertificationInfo;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.proto.model.search.result.response.contact.SearchResultData;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.group.CreateGroupMemberBaseActivity;
import yx.parrot.im.group.info.GroupItemHolder;
import yx.parrot.im.group.model.GroupMember;
import parrot.im.utils.AppUtils;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public class CreateGroupMemberAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private CreateGroupMemberBaseActivity activity;
    private List<GroupMember> members = null;
    /**
     * Derived in setSearchKeyword, this is true only when the keyword is neither null nor empty.
     */
    private boolean hasSearchKeyword;
    private String searchKeyword;
    private List<SearchResultData.ContactItem> strangers = null;
    /**
     * The two type values must stay 0 and 1, because getViewTypeCount returns 2 and a ListView
     * expects view types in the range [0, count).
     */
    final int TYPE_CONTACT = 0;
    final int TYPE_STRANGER = 1;
    /**
     * Zero means no pending member; the auto-select check skips it.
     */
    long pendingMemberId;
    /**
     * Cleared after the first auto-selection, so later rebinds of that row do not add the member
     * to the activity again.
     */
    private boolean autoSelectPending = true;

    static final class ViewHolder{
        RelativeLayout content;
        CustomRoundImage portrait;
        ImageView checkBox;
        TextView status;//个人状态
        TextView number;
        TextView name;
        View divider;
        ImageView certification; //认证徽章
    }
    public CreateGroupMemberAdapter(CreateGroupMemberBaseActivity activity, List<GroupMember> members, List<SearchResultData.ContactItem> strangers) {
        // Either list may be null; both counts treat null as empty.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.members = members;
        this.strangers = strangers;
    }

    /**
     * The keyword is not touched here. setSearchKeyword does not redraw by itself, so it should be
     * called before setData for the new highlight to show.
     */
    public void setData(List<GroupMember> members, List<SearchResultData.ContactItem> strangers) {
        this.members = members;
        this.strangers = strangers;
        notifyDataSetChanged();
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        hasSearchKeyword = !TextUtils.isEmpty(searchKeyword);
    }
    @Override
    public int getCount() {
        // With 3 members and 2 strangers this gives 5 rows: positions 0 to 2 are contacts, and
        // positions 3 and 4 are strangers at indexes 0 and 1.
        return getContactCount() + getStrangerCount();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int getContactCount() {
        return members == null ? 0 : members.size();
    }

    private int getStrangerCount() {
        return strangers == null ? 0 : strangers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (position < getContactCount()) ? TYPE_CONTACT : TYPE_STRANGER;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType yields only the two types, so the default branch is not reached.
        switch (getItemViewType(position)) {
            case TYPE_CONTACT:
                convertView = getContactView(convertView, position, parent);
                break;
            case TYPE_STRANGER:
                convertView = getStrangerView(convertView, position, parent);
                break;
            default:
                convertView = new View(activity);
        }
        return convertView;
    }

    private View getContactView(View convertView, int position, ViewGroup parent) {
        final GroupMember member = members.get(position);
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.base_item_friends, parent, false);
            holder.content = (RelativeLayout) convertView.findViewById(R.id.rlContent);
            holder.portrait = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
            holder.status = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.name = (TextView) convertView.findViewById(R.id.tvContactName);
            holder.divider = convertView.findViewById(R.id.layoutDivider);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.cbChoose);
            holder.number = (TextView) convertView.findViewById(R.id.tvNumber);
            holder.certification = (ImageView) convertView.findViewById(R.id.ivCertification);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();

        }

        AccountCore account = member.getChatInfo();
        // The number is hidden and the status forced visible on every bind, since a recycled row
        // may come from any earlier state.
        holder.number.setVisibility(View.GONE);
        holder.status.setVisibility(View.VISIBLE);
        AppUtils.highlightMemberStatus(holder.status, member, searchKeyword);
        NameFormatter.setName(account.getIdentity().getNickname(),holder.name);
        AppUtils.highlightKeyword(holder.name, searchKeyword);
        AppUtils.highlightKeyword(holder.status, searchKeyword);
        holder.portrait.loadUrlWithName(AvatarUtils.buildAvatarUrl(account.getDisplayName()), account.getIdentity().getNickname());

        // The checkbox mirrors the member's flag, and writing the flag back leaves it unchanged.
        if (member.isSelected()){
            holder.checkBox.setSelected(true);
            holder.checkBox.setImageResource(R.drawable.icon_choose_yes);
            member.setSelected(true);
        }else{
            holder.checkBox.setSelected(false);
            holder.checkBox.setImageResource(R.drawable.icon_choose_no);
            member.setSelected(false);
        }
        // 只自动选中一次指定的成员
        if(member.getUserId() == pendingMemberId && autoSelectPending && pendingMemberId != 0){
            holder.checkBox.setSelected(true);
            holder.checkBox.setImageResource(R.drawable.icon_choose_yes);
            member.setSelected(holder.checkBox.isSelected());
            activity.addMembers(member);
            activity.refreshSendUI();
            autoSelectPending = false;
        }
        // The listener is replaced on each bind so it captures this row's current member. A click
        // flips the checkbox first, copies the new state onto the member, then adds or removes
        // through the activity.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!holder.checkBox.isSelected()){
                    holder.checkBox.setSelected(true);
                    holder.checkBox.setImageResource(R.drawable.icon_choose_yes);
                }else{
                    holder.checkBox.setSelected(false);
                    holder.checkBox.setImageResource(R.drawable.icon_choose_no);
                }
                member.setSelected(holder.checkBox.isSelected());
                if(holder.checkBox.isSelected()){
                    activity.addMembers(member);
                }else{
                    activity.removeMembers(member);
                }
                activity.refreshSendUI();
            }
        });
        // Only the last contact row passes true, so with 3 members only row 2 gets its divider
        // shown.
        MediaViewUtils.setViewsVisible(members.size()==position+1, holder.divider);
        // Certification is looked up by account id. A level narrows the name to 160dp to fit the
        // badge; otherwise the name gets 230dp and the badge is hidden.
        CertificationInfo certificationInfo = ContactManager.getInstance().getCertification(account.getAccountId());
        if (certificationInfo != null && certificationInfo.hasLevel()) {
            holder.name.setMaxWidth(MediaViewUtils.dpToPx(160.0F));
            int iconResId = CertificationIcons.getIconRes(certificationInfo.getLevel());
            holder.certification.setImageResource(iconResId);
            holder.certification.setVisibility(View.VISIBLE);
        } else {
            holder.name.setMaxWidth(MediaViewUtils.dpToPx(230.0F));
            holder.certification.setVisibility(View.GONE);
        }
        return convertView;
    }

    private View getStrangerView(View convertView, int position, ViewGroup parent) {
        // Strangers are indexed after the contacts, so with 4 contacts, position 5 maps to
        // stranger 1.
        final int strangerPosition = position - getContactCount();

        if (getStrangerCount() > 0) {

            final SearchResultData.ContactItem data = strangers.get(strangerPosition);

            GroupItemHolder holder;
            if (convertView == null) {

                holder = new GroupItemHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_stranger, parent, false);
                // The holder fields are filled from differently named views: tvStatus holds
                // tvName, avatar holds the cbChoose mark, tvTitle holds the catalog header, and
                // tvSubtitle holds tvNumber.
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tvName);
                holder.avatar = (ImageView) convertView.findViewById(R.id.cbChoose);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.catalog);
                holder.divider = convertView.findViewById(R.id.layoutDivider);
                holder.tvSubtitle = (TextView) convertView.findViewById(R.id.tvNumber);
                holder.roundAvatar = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);

                convertView.setTag(holder);
            } else {
                holder = (GroupItemHolder) convertView.getTag();
            }
            // The catalog header appears only above the first stranger, marking where the stranger
            // section starts.
            if (strangerPosition == 0) {
                holder.tvTitle.setVisibility(View.VISIBLE);
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            NameFormatter.setName(data.getProfile().getNickname(), holder.tvStatus);
            AppUtils.highlightStrangerStatus(holder.tvSubtitle, data, searchKeyword);
            holder.roundAvatar.loadUrlWithName(data.getAvatarUrl(), data.getProfile().getNickname());
            // The check state is rebuilt from the activity's list on every bind instead of being
            // kept on the row.
            updateStrangerCheckState(holder,data);
            // highlightStrangerStatus always receives the keyword, but the extra keyword highlight
            // runs only when the keyword is non-empty.
            if (hasSearchKeyword) {
                AppUtils.highlightKeyword(holder.tvSubtitle, searchKeyword);
            }
            convertView.setOnClickListener(v -> toggleStranger(holder, data));
        }

        return convertView;
    }

    private void updateStrangerCheckState(GroupItemHolder holder ,SearchResultData.ContactItem data){
        // An empty checked list leaves the row unchecked. Otherwise the ids are collected on every
        // call, so with checked ids 7 and 9, a row whose contact id is 9 shows icon_choose_yes.
        if(activity.getCheckedContact().size() > 0) {
            List<Long> checkedId = new ArrayList<Long>();
            for (SearchResultData.ContactItem contact : activity.getCheckedContact()) {
                checkedId.add(contact.getContactId());
            }
            if(checkedId.contains(data.getContactId())) {
                holder.avatar.setSelected(true);
                holder.avatar.setImageResource(R.drawable.icon_choose_yes);
            }else{
                holder.avatar.setSelected(false);
                holder.avatar.setImageResource(R.drawable.icon_choose_no);
            }
        }else{
            holder.avatar.setSelected(false);
            holder.avatar.setImageResource(R.drawable.icon_choose_no);
        }
    }

    private void toggleStranger(GroupItemHolder holder,SearchResultData.ContactItem data) {
        // The mark is flipped first, and its new state picks add or remove, so the icon and the
        // activity's list agree. The next bind reads the state back through
        // updateStrangerCheckState.
        if(!holder.avatar.isSelected()){
            holder.avatar.setSelected(true);
            holder.avatar.setImageResource(R.drawable.icon_choose_yes);
        }else{
            holder.avatar.setSelected(false);
            holder.avatar.setImageResource(R.drawable.icon_choose_no);
        }
        if(holder.avatar.isSelected()){
            activity.addContact(data);
        }else{
            activity.removeContact(data);
        }
        activity.refreshSendUI();
    }
    /**
     * This clears only the first contact member with a matching user id and leaves strangers
     * untouched. Both groupMember and the members list must be non-null.
     */
    public void deselectMember(GroupMember groupMember) {
        int length = members.size();
        for (int i = 0; i < length; i++) {
            if (groupMember.getUserId() == members.get(i).getUserId()) {
                members.get(i).setSelected(false);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setPendingMemberId(Long memberId) {
        // Unboxing throws NullPointerException for a null argument. The id takes effect the next
        // time that member's row is bound.
        pendingMemberId = memberId;
    }
}
