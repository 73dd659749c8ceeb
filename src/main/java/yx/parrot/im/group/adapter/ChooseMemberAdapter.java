/*
 * Backs a sectioned, selectable list of group members, where each row shows a catalog letter
 * header, name, online status, avatar, choose mark, divider and an optional certification badge.
 * getView reuses rows through ViewHolder tags, then binds the header, the contact info and the
 * divider in turn before setting the badge. Sections are keyed by the first character of each
 * member's section letter from ContactUtils, and a header appears only on the first row with that
 * key, so rows sharing a letter must be contiguous to get one header per group. Selection lives in
 * each GroupMember's selected flag, which updateSelection and deselectMember change before asking
 * the list to redraw.
 */
package yx.parrot.im.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenlavio.CertificationInfo;
import com.chat.client.model.user.Contact.ContactType;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.chat.account.GeneralAccount;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.group.model.GroupMember;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.StatusTextUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public class ChooseMemberAdapter extends BaseAdapter implements SectionIndexer{
    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated; it is
     * stored as the row's tag and read back for recycled rows.
     */
    static final class ViewHolder{
        TextView catalog;// 首字母对应的文本视图
        TextView name;// 个人名称
        TextView status;//个人状态
        CustomRoundImage portrait;//头像
        ImageView choose;
        View divider;
        View chooseMember;
        ImageView certification; //认证徽章
    }
    private Activity activity;
    private List<GroupMember> items = null;

    public ChooseMemberAdapter(Context context, List<GroupMember> items) {
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        activity = (Activity)context;
        this.items = items;
    }

    /**
     * Only the reference is swapped before the redraw, so getCount and every later lookup read the
     * new list directly.
     */
    public void setItems(List<GroupMember> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the list has been set to null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions at or past the end of the list get an empty placeholder View instead of an
        // IndexOutOfBoundsException.
        if(items.size() <= position){
            return new View(activity);
        }
        GroupMember m = items.get(position);
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_choose_member, null);
            holder.name = (TextView) convertView.findViewById(R.id.tvContactName);
            holder.portrait = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.chooseMember = convertView.findViewById(R.id.choose_member);
            holder.status = (TextView) convertView.findViewById(R.id.tvContactStatus);
            holder.choose = (ImageView) convertView.findViewById(R.id.ivChoose);
            holder.divider = convertView.findViewById(R.id.layoutDivider);
            holder.certification = (ImageView) convertView.findViewById(R.id.ivCertification);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three bind steps run on every call, new or recycled, because a recycled row still
        // carries the previous member's visibility, text and margins.
        bindSectionHeader(position, holder, m);
        bindContactInfo(position, holder, m);
        updateDivider(position,holder,m);
        // Both branches set the badge visibility and the name's maximum width, 110dp with a badge
        // or 180dp without, so a recycled row never keeps a stale badge or width.
        CertificationInfo certificationInfo = ContactManager.getInstance().getCertification(m.getUserId());
        if (certificationInfo != null && certificationInfo.hasLevel()) {
            holder.certification.setVisibility(View.VISIBLE);
            int iconResId = CertificationIcons.getIconRes(certificationInfo.getLevel());
            holder.certification.setImageResource(iconResId);
            holder.name.setMaxWidth(MediaViewUtils.dpToPx(110.0F));
        } else {
            holder.name.setMaxWidth(MediaViewUtils.dpToPx(180.0F));
            holder.certification.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void bindSectionHeader(int position, ViewHolder holder, GroupMember m){
        // The section is the character code of this member's letter, and getPositionForSection
        // scans from the top for the first member with that code. For members lettered A, A, B,
        // rows 0 and 2 show the catalog and choose_member views, while row 1 hides both.
        int section = getSectionForPosition(position);
        //判断是否要显示catalog
        if(position == getPositionForSection(section)){
            holder.catalog.setVisibility(View.VISIBLE);
            holder.chooseMember.setVisibility(View.VISIBLE);
            String name = ContactUtils.getSectionLetter(m.getChatInfo().getIdentity().getSortName());
            holder.catalog.setText(String.valueOf(name.charAt(0)));
        }else{
            holder.catalog.setVisibility(View.GONE);
            holder.chooseMember.setVisibility(View.GONE);
        }
    }

    private void bindContactInfo(int position, ViewHolder holder, GroupMember m){
        // This reads the same element that getView passed in as m.
        GroupMember groupMember = items.get(position);
        NameFormatter.setName(groupMember.getChatInfo().getIdentity().getNickname(), holder.name);
        AccountCore chatInfo = m.getChatInfo();
        String name = chatInfo.getDisplayName();
        // The avatar URL is built from the display name, and the nickname is passed alongside it.
        holder.portrait.loadUrlWithName(AvatarUtils.buildAvatarUrl(name), chatInfo.getIdentity().getNickname());
        // Status text is written only for GENERAL accounts; other accounts get it cleared.
        if (ContactType.GENERAL == chatInfo.getAccountType()) {
            // Checks run in order: flagged members show online in the online colour; verified
            // members map their status to one of two strings, with any other status falling back
            // to "been online recently"; all others get their last-online time formatted. The
            // GeneralAccount cast is reached only for GENERAL accounts.
            if (m.isFlagged()) {
                holder.status.setText(R.string.chat_state_online);
                holder.status.setTextColor(MediaViewUtils.getColor(R.color.color_contact_status_online));
            } else if (m.isVerified()) {
                switch (m.getStatus()) {
                    case BEEN_ONLINE_RECENTLY:
                        holder.status.setText(R.string.been_online_recently);
                        break;
                    case NOT_ONLINE_FOR_A_LONG_TIME:
                        holder.status.setText(R.string.not_online_for_a_long_time);
                        break;
                    default:
                        holder.status.setText(R.string.been_online_recently);
                        break;
                }
                holder.status.setTextColor(MediaViewUtils.getColor(R.color.color_contact_status_offline));
            } else {
                holder.status.setText(StatusTextUtils.formatLastSeen(activity.getResources(), ((GeneralAccount) chatInfo).getLastOnlineTime()));
                holder.status.setTextColor(MediaViewUtils.getColor(R.color.color_contact_status_offline));
            }
        } else {
            holder.status.setText("");
        }
        // The choose icon and its selected state mirror the member's flag; writing the flag back
        // leaves it unchanged.
        if (m.isSelected()) {
            holder.choose.setSelected(true);
            holder.choose.setImageResource(R.drawable.icon_choose_yes);
            m.setSelected(true);
        } else {
            holder.choose.setSelected(false);
            holder.choose.setImageResource(R.drawable.icon_choose_no);
            m.setSelected(false);
        }
    }
    /**
     * Sets the flag on every entry whose user id equals the contact's and calls
     * notifyDataSetChanged once per match. A null contact changes nothing.
     */
    public void updateSelection(GroupMember contact, boolean selected) {
        if (contact != null) {
            for (GroupMember item : items) {
                if (item.getUserId() == contact.getUserId()) {
                    item.setSelected(selected);
                    notifyDataSetChanged();
                }
            }

        }
    }

    private void updateDivider(int position, ViewHolder holder, GroupMember m){
        // The divider spans the full width (margin 0) when this row's letter differs from the next
        // row's, and is indented otherwise. With letters A, A, B, row 0 is indented and row 1 is
        // full width. Row 2 is last, so position is not advanced and it is compared with itself,
        // which indents it. If reading a letter throws, both chars stay ' ' and the row is
        // indented.
        char currentCharacter = ' ';
        char nextCharacter = ' ';
        try {
            if(items.size() != position+1){
                position++;
            }
            currentCharacter = ContactUtils.getSectionLetter(m.getChatInfo().getIdentity().getSortName()).charAt(0);
            nextCharacter = ContactUtils.getSectionLetter(items.get(position).getChatInfo().getIdentity().getSortName()).charAt(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast requires the divider's parent in item_choose_member to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        if(nextCharacter != currentCharacter){
            params.leftMargin = 0;
        }else{
            params.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.choose_member_divider_margin);
        }
        holder.divider.setLayoutParams(params);
    }

    @Override
    public int getSectionForPosition(int position) {
        String name = ContactUtils.getSectionLetter(items.get(position).getChatInfo().getIdentity().getSortName());
        // The char is widened to its code, so the letter 'A' gives section 65.
        return name.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan on every call, and bindSectionHeader calls it for each row bound.
        // It returns -1 when no member has that letter.
        for (int i = 0; i < getCount(); i++) {
            String name = ContactUtils.getSectionLetter(items.get(i).getChatInfo().getIdentity().getSortName());
            char firstChar = name.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Unlike updateSelection, this stops at the first matching user id and only clears the flag.
     * groupMember must be non-null.
     */
    public void deselectMember(GroupMember groupMember) {
        int length = items.size();
        for (int i = 0; i < length; i++) {
            if (groupMember.getUserId() == items.get(i).getUserId()) {
                items.get(i).setSelected(false);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
