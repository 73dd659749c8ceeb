/*
 * Binds a list of GroupMember friends to rows showing avatar, name, status and certification
 * badge, with a section header above the first friend of each section letter. setFriends swaps in
 * a new list, reports a freshly built index list to the index listener and refreshes the view.
 * findPositionForLetter maps an index letter back to the first matching row. Each row's content
 * layout is remembered so cancelPressedViews can clear leftover press and long-press state. A row
 * tap opens a personal chat with that friend.
 */
package yx.parrot.im.contact.adpter;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.group.model.GroupMember;
import parrot.im.utils.AppUtils;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.ContactUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public class FriendListAdapter extends BaseAdapter {

    final String[] indexLetters = new String[]{
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
    };

    private LayoutInflater inflater;
    private List<GroupMember> friends;
    private Context context;
    private FriendListAdapter.OnIndexChangedListener indexListener;
    /**
     * Holds each distinct row layout that has been bound. It only grows, and trackPressedView
     * keeps duplicates out.
     */
    private List<ViewGroup> pressedViews = new ArrayList<>();

    public FriendListAdapter(Context context, List<GroupMember> friends) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.friends = friends;
        this.context = context;
    }

    public void cancelPressedViews() {
        for (ViewGroup vg : pressedViews) {
            if (vg != null) {
                // Only visible layouts are reset; hidden ones are skipped.
                if (vg.getVisibility() == View.VISIBLE) {
                    vg.cancelLongPress();
                    vg.clearFocus();
                    vg.setPressed(false);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(convertView, position);
    }

    /** Keeps a copy: the caller refills and sorts its list off the main thread, where the list view must not see it change. */
    public void setFriends(List<GroupMember> friends) {
        this.friends = new ArrayList<>(friends);
        if (indexListener != null) {
            indexListener.onIndexChanged(buildIndexLetters());
        }
        notifyDataSetChanged();
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(List<String> indexes);
    }

    public void setIndexListener(FriendListAdapter.OnIndexChangedListener indexListener) {
        this.indexListener = indexListener;
    }

    private List<String> buildIndexLetters() {
        List<String> indexes = new ArrayList<String>();
        // With fewer than eight friends the listener receives an empty list. Otherwise the list
        // starts with a leading entry, adds each index letter that some friend's section letter
        // matches, and ends with "#".
        if (friends.size() >= 8) {
            indexes.add("");
            for (int i = 0; i < indexLetters.length; i++) {
                if (findPositionForLetter(indexLetters[i].charAt(0)) != -1) {
                    indexes.add(indexLetters[i]);
                }
            }
            //pound tag will be placed at the last
            indexes.add("#");
        }
        return indexes;
    }

    private View createItemView(View convertView, int position) {
        final FriendViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new FriendViewHolder();
            convertView = inflater.inflate(R.layout.item_friend,
                    null);
            viewHolder.contentLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rlContent);
            viewHolder.avatar = (CustomRoundImage) convertView
                    .findViewById(R.id.ivPortrait);
            viewHolder.statusView = (TextView) convertView
                    .findViewById(R.id.tvContactStatus);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tvContactName);
            viewHolder.certificationIcon = (ImageView) convertView.findViewById(R.id.ivCertification);
            viewHolder.catalogView = (TextView) convertView
                    .findViewById(R.id.catalog);
            viewHolder.topDivider = convertView.findViewById(R.id.topdivider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
        }
        // A position past the current list is left unbound, but the row is still tracked below.
        if (friends.size() > position) {
            final GroupMember member = friends.get(position);

            // A null member returns before binding and before the row is tracked.
            if (member == null) {
                return convertView;
            }

            // Both letters start as a space, and a letter whose lookup throws stays a space. So
            // the first row, having no previous friend, gets a header whenever its own letter is
            // found and is not a space.
            char currentCatalog = ' ';
            char catalog = ' ';
            try {
                if (position - 1 >= 0) {
                    catalog = ContactUtils.getSectionLetter(
                            friends.get(position - 1).getUser().getNameInfo()
                                    .getPinyin()).charAt(0);
                }
                currentCatalog = ContactUtils.getSectionLetter(member.getUser().getNameInfo()
                        .getPinyin()).charAt(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: if the previous friend's section letter is B and this one's is C, the
            // header shows this friend's section text and the divider hides. Two Cs in a row show
            // the divider instead.
            if (currentCatalog != catalog) {
                viewHolder.catalogView.setVisibility(View.VISIBLE);
                viewHolder.topDivider.setVisibility(View.GONE);

                viewHolder.catalogView
                        .setText(ContactUtils.getSectionLetter(member
                                .getUser().getNameInfo().getPinyin()));
            } else {
                viewHolder.catalogView.setVisibility(View.GONE);
                viewHolder.topDivider.setVisibility(View.VISIBLE);
            }

            viewHolder.avatar.loadUrlWithName(AvatarUtils.getAvatarUrl(member.getUser().getAvatar()), member.getUser().getNameInfo().getDisplayName());
            final String userName = member.getUser().getNameInfo().getDisplayName();
            viewHolder.nameView.setText(userName);
            AppUtils.setUserStatus(viewHolder.statusView, member);
            // The click listener is replaced on each bind, so a recycled row opens the chat of the
            // friend it now shows.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            PersonalChatActivity.class);
                    intent.putExtra("INTENT_KEY_USERID", member.getUser().getUserId());
                    intent.putExtra("INTENT_KEY_USER_NAME", member.getUser()
                            .getNameInfo().getDisplayName());
                    intent.putExtra("INTENT_KEY_USER_HEAD_URL", member.getUser()
                            .getAvatar());
                    // setFlags replaces any existing flags; single-top reuses the chat activity
                    // when it is already on top instead of stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);


                }
            });

            CertificationInfo cert = ContactManager.getInstance().getCertification(member.getUid());

            // The badge hides when there is no certification or no level; otherwise
            // CertificationIcons picks the image for that level.
            if (cert == null || !cert.hasLevel()) {
                viewHolder.certificationIcon.setVisibility(View.GONE);
            } else {
                viewHolder.certificationIcon.setVisibility(View.VISIBLE);
                int resource = CertificationIcons.getIcon(cert.getLevel());
                viewHolder.certificationIcon.setImageResource(resource);
            }
        }
        trackPressedView(viewHolder.contentLayout);
        return convertView;
    }

    private void trackPressedView(ViewGroup contentLayout) {
        if (contentLayout != null && !pressedViews.contains(contentLayout)) {
            pressedViews.add(contentLayout);
        }
    }

    static final class FriendViewHolder {
        RelativeLayout contentLayout;
        CustomRoundImage avatar;
        TextView statusView;
        TextView nameView;
        ImageView certificationIcon;
        TextView catalogView;
        View topDivider;
    }


    /**
     * Returns the index of the first friend whose section letter equals letter, skipping entries
     * with no user or name info, or -1 when none matches. The marker check at the top returns -2,
     * which is not a row position.
     */
    public int findPositionForLetter(int letter) {
        int position = -1;
        if ("".charAt(0) == letter) {
            return -2;
        }
        for (int i = 0; i < friends.size(); i++) {
            GroupMember person = friends.get(i);
            if (person == null || person.getUser() == null
                    || person.getUser().getNameInfo() == null) {
                continue;
            }

            String userName = person.getUser().getNameInfo().getPinyin();

            char firstChar = ContactUtils.getSectionLetter(userName).charAt(0);

            if (firstChar == letter) {
                position = i;
                break;
            }
        }

        return position;
    }

}
