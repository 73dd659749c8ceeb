/*
 * Shows contact applications in a RecyclerView, one row each with avatar, name, remark and a
 * status button. setContacts replaces the adapter's own list. onBindViewHolder sends row taps,
 * button taps and the delete choice of a long-press action sheet to one OnContactActionListener.
 * The button's text and checked state come from the application's status code, with a friendship
 * check as the fallback.
 */
package yx.parrot.im.contact.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevo.facade.manager.ContactManager2;
import com.lanvevo.core.protocol.api.model.bean.user.contact.ContactApplyData.ContactApplyInfo;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.contact.adpter.menu.DeleteDialogFactory;
import yx.parrot.im.widget.CustomCheckableTextView;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.image.CustomRoundImage;

public class NewContactAdapter extends RecyclerView.Adapter<NewContactAdapter.ContactViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Created on the first long press and shared by every row.
     */
    private ActionSheet actionSheet;
    private OnContactActionListener listener;
    /**
     * Final and owned by the adapter; setContacts copies into it, so later changes to the caller's
     * list are not seen.
     */
    private final List<ContactApplyInfo> contacts;

    public NewContactAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contacts = new ArrayList<>();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.adapter_new_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        final ContactApplyInfo contact = getContact(position);
        // Each listener captures the contact and the position as they were at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(contact, position);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (actionSheet == null) {
                actionSheet = DeleteDialogFactory.createDeleteDialog(context);
            }
            // Each long press replaces the sheet's item listener, so a delete reports the row most
            // recently long-pressed. Returning true consumes the long press, so the row's click
            // does not also fire.
            actionSheet.setOnItemClickListener((popWindow, item, v1) -> {
                if (listener != null) listener.onPopupItemDeleteClick(contact, position);
            });
            if (!actionSheet.isShowing()) {
                actionSheet.show();
            }

            return true;
        });
        holder.detailView.setOnClickListener(v -> {
            if (listener != null) listener.onBtnViewClick(contact, position);
        });
        // Statuses 1, 2 and 3 each show their own text with the button checked. Any other status
        // shows the added text, checked, if ContactManager2 reports the user as a friend, and
        // otherwise the agree text, unchecked.
        switch (contact.getStatus()) {
            case 1:
                holder.detailView.setText(R.string.added);
                holder.detailView.setChecked(true);
                break;
            case 2:
                holder.detailView.setText(R.string.ignored);
                holder.detailView.setChecked(true);
                break;
            case 3:
                holder.detailView.setText(R.string.blackened);
                holder.detailView.setChecked(true);
                break;
            default:
                if (ContactManager2.getInstance().isFriend(contact.getUserId())) {
                    holder.detailView.setText(R.string.added);
                    holder.detailView.setChecked(true);
                } else {
                    holder.detailView.setText(R.string.agree);
                    holder.detailView.setChecked(false);
                }

        }

        bindAvatar(holder.avatar, contact);
        bindName(holder.nameView, contact);
        bindRemark(holder.remarkView, contact);
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    public interface OnContactActionListener {
        void onItemClick(ContactApplyInfo contact, int position);

        void onPopupItemDeleteClick(ContactApplyInfo contact, int position);

        void onBtnViewClick(ContactApplyInfo contact, int position);
    }

    public void setContacts(List<ContactApplyInfo> contacts) {
        this.contacts.clear();
        // A null or empty argument leaves the list empty.
        if (contacts != null && contacts.size() > 0) {
            this.contacts.addAll(contacts);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the list, as ArrayList.get does.
     */
    public ContactApplyInfo getContact(int position) {
        return contacts.get(position);
    }

    public void setOnContactActionListener(NewContactAdapter.OnContactActionListener l) {
        this.listener = l;
    }

    private void bindAvatar(CustomRoundImage avatar, ContactApplyInfo contact) {
        avatar.loadUrlWithName(contact.getAvatar(), contact.getName());
    }

    private void bindName(TextView nameView, ContactApplyInfo contact) {
        nameView.setText(contact.getName());
    }

    private void bindRemark(TextView remarkView, ContactApplyInfo contact) {
        remarkView.setText(contact.getRemark());
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        private final CustomRoundImage avatar;
        private final TextView nameView;
        private final TextView remarkView;
        private final CustomCheckableTextView detailView;
        private final View dividerLine;

        ContactViewHolder(View itemView) {
            super(itemView);
            avatar = (CustomRoundImage) itemView.findViewById(R.id.cri_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
            detailView = (CustomCheckableTextView) itemView.findViewById(R.id.tv_see_detail);
            dividerLine = itemView.findViewById(R.id.divide_line);
        }
    }
}
