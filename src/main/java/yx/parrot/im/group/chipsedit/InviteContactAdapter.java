/*
 * Feeds one list with two row kinds: group members ("apps") first, then roster contacts. Positions
 * below apps.size() map to apps; later positions map to contacts, shifted down by apps.size().
 * Tapping a row flips its check mark, adds the entry to or removes it from selectedApps or
 * selectedContacts, and reports to the SelectionListener. While searching, a tap also asks the
 * listener to clear the search bar. Contact rows show a section letter when it differs from the
 * previous contact's letter, and they change the divider indent at section ends. The selection
 * lists passed in through the setters are changed in place, so the caller sees every tap.
 */
package yx.parrot.im.group.chipsedit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavio.CertificationInfo;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.facade.model.RosterMember;
import com.lanvevo.chat.roster.RosterEntry;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.api.ContactManager;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.group.model.GroupMember;
import parrot.im.utils.AppUtils;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AnimCheckBox;
import yx.parrot.im.widget.image.CustomRoundImage;

public class InviteContactAdapter extends BaseAdapter {
    /**
     * Must be non-null: getCount, getItemViewType and getAppView call apps.size() without a null
     * check, unlike contacts in getCount.
     */
    private List<GroupMember> apps = new ArrayList<>();
    private List<RosterEntry> contacts = new ArrayList<>();

    private LayoutInflater inflater;

    private List<GroupMember> selectedApps = new ArrayList<>();
    private List<RosterEntry> selectedContacts = new ArrayList<>();

    private SelectionListener listener;

    /**
     * When true, contact rows show a matching phone number, and each toggle asks the listener to
     * clear the search bar.
     */
    private boolean searching;

    private BaseInviteChatActivity activity;

    /**
     * Highlighted in app names and statuses, contact names and matched numbers.
     */
    private String keyword;

    public InviteContactAdapter(BaseInviteChatActivity activity, List<GroupMember> apps, List<RosterEntry>
            contacts) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.apps = apps;
        this.contacts = contacts;
        this.activity = activity;
    }

    /**
     * Stores the given lists by reference and refreshes the view; the selection lists are left as
     * they are.
     */
    public void updateData(List<GroupMember> apps, List<RosterEntry> contacts, String keyword) {
        this.apps = apps;
        this.contacts = contacts;
        this.keyword = keyword;
        InviteContactAdapter.this.notifyDataSetChanged();
    }

    /**
     * Kept by reference; app taps later add to and remove from this same list.
     */
    public void setSelectedApps(List<GroupMember> selectedApps) {
        this.selectedApps = selectedApps;
    }

    public void setSelectedContacts(List<RosterEntry> selectedContacts) {
        this.selectedContacts = selectedContacts;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public int getCount() {
        // Contacts may be null here, e.g. 3 apps and null contacts gives a count of 3.
        return apps.size() + (contacts == null ? 0 : contacts.size());
    }

    public Object getItem(int position) {
        return 0;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 apps, positions 0 and 1 are app rows (type 0) and position 2 is the first contact
        // (type 1).
        if (position >= 0 && position < apps.size()) {
            return 0;
        } else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View view, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                return getAppView(view, position, parent);
            case 1:
                return getContactView(view, position, parent);
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return new View(activity);
    }

    private View getAppView(View view, int position, ViewGroup parent) {
        AppViewHolder holder;
        // Inflates the layout and caches the child views in a holder on the first call, then
        // reuses them through the tag when the row is recycled.
        if (view == null) {
            holder = new AppViewHolder();
            view = inflater.inflate(R.layout.base_item_friends, parent, false);

            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.rlContent);
            holder.portrait = (CustomRoundImage) view.findViewById(R.id.ivPortrait);
            holder.statusView = (TextView) view.findViewById(R.id.tvStatus);
            holder.nameView = (TextView) view.findViewById(R.id.tvContactName);
            holder.divider = (View) view.findViewById(R.id.layoutDivider);
            holder.checkImage = (ImageView) view.findViewById(R.id.cbChoose);
            holder.numberView = (TextView) view.findViewById(R.id.tvNumber);
            holder.certificationImage = (ImageView) view.findViewById(R.id.ivCertification);
            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }

        if (apps.size() > 0) {
            final GroupMember app = apps.get(position);
            AccountCore account = app.getChatInfo();

            holder.portrait.loadUrlWithName(AvatarUtils.buildImageUrl(account.getDisplayName()),
                    account.getIdentity().getName());

            NameFormatter.setFormattedName(account.getIdentity().getName(), holder.nameView);

            // App rows hide the number field and show the transfer status text instead.
            MediaViewUtils.hideViews(holder.numberView);
            MediaViewUtils.showViews(holder.statusView);
            AppUtils.setTransferStatusText(holder.statusView, app, keyword);
            AppUtils.highlightKeyword(holder.statusView, keyword);
            AppUtils.highlightKeyword(holder.nameView, keyword);
            // A final copy is needed so the anonymous click listener can capture this holder.
            final AppViewHolder clickHolder = holder;

            // Recycled rows take their check mark from the app's own selected flag, so a previous
            // row's state does not carry over.
            updateAppCheck(holder, app);

            // Shows the divider only under the last app row, e.g. position 2 when there are 3
            // apps.
            MediaViewUtils.setViewsVisible(apps.size() == position + 1, holder.divider);

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the check image's selected state first; the app flag and selectedApps
                    // then follow that new state.
                    if (!clickHolder.checkImage.isSelected()) {
                        clickHolder.checkImage.setSelected(true);
                        clickHolder.checkImage.setImageResource(R.drawable.icon_choose_yes);
                    } else {
                        clickHolder.checkImage.setSelected(false);
                        clickHolder.checkImage.setImageResource(R.drawable.icon_choose_no);
                    }

                    app.setSelected(clickHolder.checkImage.isSelected());

                    if (clickHolder.checkImage.isSelected()) {
                        selectedApps.add(app);
                    } else {
                        selectedApps.remove(app);
                    }

                    if (listener != null) {
                        listener.setResultBarContentWithApp(app, selectedApps);
                    }

                    if (searching && listener != null) {
                        listener.clearSearchBarContent();
                    }

                    // Unlike a contact toggle, an app toggle also notifies the activity.
                    activity.onSelectionChanged();
                }
            });

            CertificationInfo certificationInfo = ContactManager.getInstance().getCertification(app.getUserId());
            // Certified users get a level icon beside the name, so the name width is capped at
            // 160dp instead of 230dp.
            if (certificationInfo != null && certificationInfo.hasLevel()) {
                holder.nameView.setMaxWidth(MediaViewUtils.dpToPx(160.0F));
                int imageResId = CertificationIcons.getIconRes(certificationInfo.getLevel());
                holder.certificationImage.setImageResource(imageResId);
                holder.certificationImage.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setMaxWidth(MediaViewUtils.dpToPx(230.0F));
                holder.certificationImage.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Drives the check image from app.isSelected() alone.
     */
    private void updateAppCheck(AppViewHolder holder, GroupMember app) {
        if (app.isSelected()) {
            holder.checkImage.setSelected(true);
            holder.checkImage.setImageResource(R.drawable.icon_choose_yes);
            app.setSelected(true);
        } else {
            holder.checkImage.setSelected(false);
            holder.checkImage.setImageResource(R.drawable.icon_choose_no);
            app.setSelected(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private View getContactView(View convertView, int position, final ViewGroup parent) {
        ContactViewHolder holder;

        // Converts the adapter position to a contact index, e.g. with 2 apps, position 5 maps to
        // contact 3.
        int contactsPos = position - apps.size();

        if (contacts.size() > 0) {
            final RosterEntry contact = contacts.get(contactsPos);

            if (convertView == null) {
                holder = new ContactViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.base_item_contact, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvContactName);
                holder.checkBox = (AnimCheckBox) convertView.findViewById(R.id.ivChoose);
                holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                holder.divider = (View) convertView.findViewById(R.id.layoutDivider);
                holder.numberView = (TextView) convertView.findViewById(R.id.tvNumber);

                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }

            // All three start as a space; if a lookup below throws, the letters not yet read keep
            // the space.
            char currentCatalog = ' ';
            char lastCatalog = ' ';
            char nextCatalog = ' ';

            // Index of the previous contact. For the first contact it is -1, so lastCatalog stays
            // a space and the letter header is shown.
            int currentSelection = contactsPos - 1;

            try {
                // At the last contact, the next position points back to itself, so nextCatalog
                // equals currentCatalog there; updateDivider then handles the last row on its own.
                int nextPosition = contacts.size() == contactsPos + 1 ? contactsPos : contactsPos + 1;
                lastCatalog = currentSelection >= 0 ? ContactUtils.getSectionLetter(contacts.get(currentSelection)
                        .getOwner().getSortName()).charAt(0) : ' ';
                currentCatalog = ContactUtils.getSectionLetter(contact.getOwner().getSortName()).charAt(0);
                nextCatalog = ContactUtils.getSectionLetter(contacts.get(nextPosition).getOwner().getSortName())
                        .charAt(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shows the section letter only when it changes, e.g. for "Adam" followed by "Bob",
            // Bob's row shows the letter. INVISIBLE keeps the header's space in the layout.
            if (currentCatalog != lastCatalog) {
                holder.catalogView.setVisibility(View.VISIBLE);
                holder.catalogView.setText(ContactUtils.getSectionLetter(contact.getOwner().getSortName()));
            } else {
                holder.catalogView.setVisibility(View.INVISIBLE);
            }

            holder.checkBox.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) holder
                    .nameView.getLayoutParams();
            // Clears the number first so a recycled row keeps no old text. It then shows the first
            // member number that contains the activity's search text.
            if (searching) {
                MediaViewUtils.showViews(holder.numberView);
                holder.numberView.setText("");

                for (final RosterMember member : contact.getMembers()) {
                    if (member.getNumber().contains(activity.getSearchText())) {
                        holder.numberView.setText(member.getNumber());
                        break;
                    }
                }

                AppUtils.highlightKeyword(holder.numberView, keyword);
            } else {
                MediaViewUtils.hideViews(holder.numberView);
            }

            holder.nameView.setLayoutParams(nameParams);
            NameFormatter.setFormattedName(contact.getOwner().getName(), holder.nameView);

            AppUtils.highlightKeyword(holder.nameView, keyword);

            final ContactViewHolder clickHolder = holder;

            // Sets the check state before the click listener is attached, based on
            // selectedContacts.
            updateContactCheck(holder, contact);

            updateDivider(holder, contactsPos, currentCatalog, nextCatalog);

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleContact(clickHolder, contact);
                }
            });
        }

        return convertView;
    }

    /**
     * Flips the checkbox, adds the contact to or removes it from selectedContacts according to the
     * new state, and passes the contact, the new state and the whole list to the listener.
     */
    private void toggleContact(ContactViewHolder holder, RosterEntry contact) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked(), false);

        if (holder.checkBox.isChecked()) {
            selectedContacts.add(contact);
        } else {
            selectedContacts.remove(contact);
        }

        if (listener != null) {
            listener.setResultBarContentWithContact(contact, holder.checkBox.isChecked(),
                    selectedContacts);
        }

        if (searching && listener != null) {
            listener.clearSearchBarContent();
        }
    }

    /**
     * Matches entries by getPosition() values rather than by object identity. An empty selection
     * unchecks every row.
     */
    private void updateContactCheck(ContactViewHolder holder, RosterEntry contact) {
        if (selectedContacts.size() > 0) {
            List<Integer> ids = new ArrayList<>();

            for (RosterEntry selectedContact : selectedContacts) {
                ids.add(selectedContact.getPosition());
            }

            if (ids.contains(contact.getPosition())) {
                holder.checkBox.setChecked(true, false);
            } else {
                holder.checkBox.setChecked(false, false);
            }
        } else {
            holder.checkBox.setChecked(false, false);
        }
    }

    /**
     * The divider runs full width (zero left margin) at the end of a section and under the last
     * contact. Inside a section it is indented by contact_divider_margin.
     */
    private void updateDivider(ContactViewHolder holder, int position, char currentCatalog, char nextCatalog) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        if (nextCatalog != currentCatalog) {
            param.leftMargin = 0;
        } else {
            param.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.contact_divider_margin);
        }

        // The last contact overrides the section check above, because nextCatalog equals
        // currentCatalog there.
        if (contacts.size() == position + 1) {
            param.leftMargin = 0;
        }

        holder.divider.setLayoutParams(param);
    }

    /**
     * Returns the index in contacts, not counting app rows, of the first contact whose section
     * letter matches. Returns -1 when no contact matches.
     */
    public int getPositionForLetter(int letter) {
        // -2 marks the up-arrow index entry
        if ("\u2191".charAt(0) == letter) {
            return -2;
        }

        for (int i = 0; i < contacts.size(); i++) {
            if (ContactUtils.getSectionLetter(contacts.get(i).getOwner().getSortName()).charAt(0) == letter) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Caches the child views of an app row so recycled rows skip findViewById.
     */
    static class AppViewHolder {
        RelativeLayout contentLayout;
        CustomRoundImage portrait;
        TextView statusView;
        TextView nameView;
        TextView numberView;
        ImageView certificationImage;
        View divider;
        ImageView checkImage;
    }

    /**
     * Caches the child views of a contact row, including the section letter header.
     */
    static final class ContactViewHolder {
        TextView nameView;
        TextView catalogView;
        TextView numberView;
        AnimCheckBox checkBox;
        RelativeLayout contentLayout;
        View divider;
    }

    /**
     * Called after each row toggle so the result bar can reflect the current selection.
     */
    public interface SelectionListener {
        void setResultBarContentWithApp(GroupMember member, List<GroupMember>
                selectedApps);

        void setResultBarContentWithContact(RosterEntry contact, boolean isSelected, List<RosterEntry>
                selectedContacts);

        void clearSearchBarContent();
    }
}
