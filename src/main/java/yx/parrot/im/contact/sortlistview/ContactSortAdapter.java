/*
 * Backs a phone-contact list sorted by section letter. Each row shows a letter header on the first
 * contact of its section, the name, a mobile number or app nickname, and a relation-status button.
 * setItems replaces all items at once. The highlight keyword and the action listener are read on
 * each getView, so set them before rows are bound. Section headers come from getSectionChar and
 * getSectionPosition, which scan the list and assume that contacts sharing a letter sit next to
 * each other.
 */
package yx.parrot.im.contact.sortlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.lanvevo.facade.model.LocalContact;
import com.lanvevo.foundation.phonebook.status.RelationStatus;

import java.util.ArrayList;
import java.util.List;

import parrot.im.utils.AppUtils;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.R;

public class ContactSortAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter; setItems copies into this list rather than keeping the caller's list.
     */
    private final List<LocalContact> items;
    private OnContactActionListener listener;
    /**
     * Read only during getView. setHighlightKeyword does not notify, so rows change only when they
     * are next rebound.
     */
    private String highlightKeyword;

    public interface OnContactActionListener {
        void onAddContact(LocalContact contact);
        void onInviteContact(LocalContact contact);
    }

    /**
     * Clears, then copies, so later changes to the caller's list do not reach the adapter, and
     * then refreshes the view. Passing a null list throws from addAll.
     */
    public void setItems(List<LocalContact> contactList) {
        items.clear();
        items.addAll(contactList);
        notifyDataSetChanged();
    }

    public ContactSortAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getContactAt(position);
    }

    public LocalContact getContactAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems.
        return position;
    }

    private static class ContactViewHolder {
        private TextView firstAlpha;    // first letter
        private View divideLine;    //分隔线
        private TextView displayName;   //姓名
        private TextView mobile;    //电话
        private TextView status;    // 被邀请 邀请 好友状态
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_contact, null);
            holder = new ContactViewHolder();
            holder.displayName = convertView.findViewById(R.id.tv_display_name);
            holder.firstAlpha = convertView.findViewById(R.id.tv_first_alpha);
            holder.divideLine = convertView.findViewById(R.id.divide_line);
            holder.mobile = convertView.findViewById(R.id.tv_mobile);
            holder.status = convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // Header example: with sort names ordered Adam, Alice, Bob, positions 0 and 2 are the
        // first of their letter and show the header and divider, while position 1 hides both.
        final LocalContact contact = this.getContactAt(position);

        //根据position获取分类的首字母的char ascii值
        int section = getSectionChar(position);
        //如果当前位置等于该分类首字母的char的位置 ，则认为是第一次出现
        if (position == getSectionPosition(section)) {
            holder.firstAlpha.setVisibility(View.VISIBLE);
            holder.divideLine.setVisibility(View.VISIBLE);
            holder.firstAlpha.setText(ContactUtils.getSectionLetter(contact.getSortName()));
        } else {
            holder.firstAlpha.setVisibility(View.GONE);
            holder.divideLine.setVisibility(View.GONE);
        }

        holder.displayName.setText(contact.getDisplayName());

        // A non-empty nickname replaces the mobile number with the app name, a colon and the
        // nickname.
        if (Strings.isNullOrEmpty(contact.getNickname())) {
            holder.mobile.setText(contact.getMobile());
        } else {
            holder.mobile.setText(context.getString(R.string.app_name) + ":" + contact.getNickname());
        }

        // Highlighting runs only when the keyword is non-empty, and it covers both the name and
        // the second line.
        if(!TextUtils.isEmpty(highlightKeyword)) {
            highlightText(holder.displayName, highlightKeyword);
            highlightText(holder.mobile, highlightKeyword);
        }

        // A null status, or any status outside the three handled cases, leaves the button
        // INVISIBLE so the row keeps its width.
        RelationStatus status = contact.getRelationStatus();
        if (status != null) {
            holder.status.setVisibility(View.VISIBLE);
            switch (status){
                case FRIEND:
                    holder.status.setText(R.string.added);
                    holder.status.setTextColor(MediaViewUtils.getColor(R.color.color_game_confirm_pay_beneficiary_66000000));
                    holder.status.setBackgroundResource(R.color.transparent);
                    break;
                case NOT_FRIEND:
                    holder.status.setText(R.string.add);
                    holder.status.setTextColor(MediaViewUtils.getColor(R.color.white));
                    holder.status.setBackgroundResource(R.drawable.bg_add_phone_contact_can_add);
                    break;
                case NOT_METOO_USER:
                    holder.status.setText(R.string.invite);
                    holder.status.setTextColor(MediaViewUtils.getColor(R.color.white));
                    holder.status.setBackgroundResource(R.drawable.bg_add_phone_contact_can_invite);
                    break;
                default:
                    holder.status.setVisibility(View.INVISIBLE);
                    break;
            }
        }else {
            holder.status.setVisibility(View.INVISIBLE);
        }

        // Rebound on every getView so the click captures this row's contact. NOT_FRIEND calls
        // onInviteContact, NOT_METOO_USER calls onAddContact, and other statuses do nothing. The
        // listener field is read at click time.
        holder.status.setOnClickListener( view -> {
            switch (contact.getRelationStatus()){
                case NOT_FRIEND:
                    if(listener != null){
                        listener.onInviteContact(contact);
                    }
                    break;
                case NOT_METOO_USER:
                    if(listener != null){
                        listener.onAddContact(contact);
                    }
                    break;
                default:
                    break;
            }
        });

        return convertView;
    }

    public void setHighlightKeyword(String keyword) {
        highlightKeyword = keyword;
    }

    public void highlightText(TextView textView, String highlightKeyword) {
        AppUtils.highlightKeyword(textView, highlightKeyword);
    }

    /**
     * 获取指定位置联系人分类首字母的char ascii值
     */
    public int getSectionChar(int position) {
        // Returns the first character of the section letter as an int; for example, "B" gives 66.
        return ContactUtils.getSectionLetter(this.getContactAt(position).getSortName()).charAt(0);
    }


    /**
     * 根据分类的首字母的char ascii值获取其第一次出现该首字母的位置
     */
    public int getSectionPosition(int section) {
        // Linear scan from the top, so each header check costs O(n) and the first match wins.
        // Returns -1 when no contact has that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortName = this.getContactAt(i).getSortName();
            char firstChar = ContactUtils.getSectionLetter(sortName).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public void setOnContactActionListener(OnContactActionListener listener) {
        this.listener = listener;
    }
}
