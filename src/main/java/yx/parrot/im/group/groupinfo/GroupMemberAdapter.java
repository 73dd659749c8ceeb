/*
 * Shows a group's members in a list with letter section headers, role badges and online status,
 * and sends taps to a profile screen and long presses to the owning activity's remove-member flow.
 * setItems swaps in a new list and refreshes. bindView reuses row views through a ViewHolder tag
 * and compares each row's section letter with the row above to decide whether the header shows.
 * getPositionForSection scans the same section letters so an index can jump to the first row of a
 * letter. Owner and admin flags, bot status and remark names are read from GroupManager and
 * BotManager each time a row is bound, so a change shows only after the rows are rebound.
 */
package yx.parrot.im.group.groupinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.client.model.user.Contact.ContactType;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.bot.BotManager;
import yx.parrot.im.bot.NewBotDetailActivity;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.group.model.GroupChatItem;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.personal.NewPersonDetailActivity;
import parrot.im.utils.ContactUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.StatusTextUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 群成员显示的类
 */
public class GroupMemberAdapter extends BaseAdapter {
    /**
     * Serves as the inflater context, starts the profile screens, and receives the member id and
     * name when a removal is requested.
     */
    private GroupMemberActivity activity;
    /**
     * Starts empty, so getCount returns 0 before setItems is called; setItems stores the caller's
     * list itself.
     */
    private List<GroupChatItem> items = new ArrayList<GroupChatItem>();
    /**
     * Group used for the bot check, remark name and owner/admin lookups on every bind and click.
     */
    private long groupId;

    public GroupMemberAdapter(GroupMemberActivity activity,long groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

     /**
      * The list must not be null, because getCount calls size on it; the refresh is triggered
      * here, so a caller that edits the stored list later must notify again itself.
      */
     public void setItems(List<GroupChatItem> items)
     {
         this.items = items;
         notifyDataSetChanged();
         return;
     }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids do not stay with a member when setItems reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    /**
     * Fills a row for the item at position, inflating it only when no recycled view is given; a
     * recycled view must carry the ViewHolder tag set below.
     */
    private View bindView(View convertView, int position) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_member_sort, null);
            holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.rlContent);
            holder.nameText = (TextView)convertView.findViewById(R.id.tvMemberName);
            holder.statusText = (TextView)convertView.findViewById(R.id.tvOnlineStatus);
            holder.catalogText = (TextView)convertView.findViewById(R.id.catalog);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.portraitImage = (CustomRoundImage)convertView.findViewById(R.id.ivPortrait);
            holder.marginTopView = convertView.findViewById(R.id.marginTopView);
            holder.ownerFlagText = (TextView) convertView.findViewById(R.id.tvGroupOwnerFlag);
            // Keeping the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With an empty list the recycled or new view is returned unchanged.
        if (items.size() > 0 && position >= 0) {
            final GroupChatItem item = items.get(position);
            String currentStr = item.getTitle();

            // A space means no section; for the first row previewSection stays a space, so for
            // "Alice" with section 'A' the header shows.
            char previewSection = ' ';
            char currentSection = ' ';
            // Any exception from getSectionLetter or charAt is logged and leaves the defaults, so
            // a failing title keeps currentSection as a space.
            try {
                if ((position - 1) >= 0) {
                    previewSection = ContactUtils.getSectionLetter(items.get(position - 1).getTitle()).charAt(0);
                }
                currentSection = ContactUtils.getSectionLetter(currentStr).charAt(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 判断section是否和前一个section相同来决定view是显示还是隐藏
            if (currentSection != previewSection) {
                holder.catalogText.setVisibility(View.VISIBLE);
                holder.catalogText.setText(ContactUtils.getSectionLetter(item.getTitle()));
            } else {
                holder.catalogText.setVisibility(View.INVISIBLE);
            }

            // The listener is set again on every bind and captures this row's item, so a recycled
            // row never opens the member it showed before.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // getMessageId holds the member's user id here; a bot in this group opens the
                    // bot detail screen, anyone else the person detail screen.
                    if(BotManager.getInstance().isBot(item.getMessageId(), groupId)){
                        intent = new Intent(activity,NewBotDetailActivity.class);
                        intent.putExtra("IS_BOT",true);
                    } else {
                        intent = new Intent(activity, NewPersonDetailActivity.class);
                        intent.putExtra("APPLY_CONTACT_CHANNEL", ContactSource.SourceType.ROOM);
                    }
                    intent.putExtra("INTENT_KEY_USERID", item.getMessageId());
                    intent.putExtra("FORM_GOUPDETAIL",true);
                    intent.putExtra("INTENT_KEY_USER_NAME",item.getContent());
                    intent.putExtra("INTENT_KEY_USER_HEAD_URL",item.getSource().getHeadUrl());
                    // Falls back to an empty string when no remark name is stored for this member.
                    intent.putExtra("REMARK_NAME",GroupManager.getInstance().getRemarkName(groupId, item.getMessageId()).or(""));
                    intent.putExtra("IS_FROM_GROUP", true);
                    intent.putExtra("INTENT_KEY_GROUPID", groupId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                }
            });

            holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press is consumed only for members who are neither you nor the group
                    // owner; returning false otherwise leaves the event unconsumed.
                    if (item.getMessageId() != AccountManager2.getInstance().getMyUserId() && item.getMessageId() != GroupManager.getInstance().getGroupOwnerId(groupId)) {
                        // The id and name must be stored on the activity before showDeleteMember,
                        // which acts on them.
                        activity.setDeleteId(item.getMessageId());
                        activity.setDeleteName(item.getContent());
                        activity.showDeleteMember();
                        return true;
                    }
                    return false;
                }
            });

            NameFormatter.setName(item.getContent(), holder.nameText);
            // The display name is passed along with the avatar URL built from the head URL.
            holder.portraitImage.loadUrlWithName(AvatarUtils.toAvatarUrl(item.getSource().getHeadUrl()), item.getContent());

            // The owner check comes first, so an owner who also counts as admin shows the owner
            // flag.
            if (GroupManager.getInstance().isGroupOwner(groupId, item.getMessageId()))
            {
                MediaViewUtils.setViewsVisible(true,holder.ownerFlagText);
                holder.ownerFlagText.setText(R.string.group_owner_flag);
            }
            else if (GroupManager.getInstance().isAdmin(groupId,item.getMessageId()))
            {
                MediaViewUtils.setViewsVisible(true, holder.ownerFlagText);
                holder.ownerFlagText.setText(R.string.admin);
            }
            else
            {
                // Hiding the flag is needed because a recycled row may still show the previous
                // member's badge.
                MediaViewUtils.setViewsVisible(false, holder.ownerFlagText);
            }

            // Status is decided in steps that overwrite each other: isChecked gives online,
            // otherwise a last-seen text from getSortTime; your own row then follows
            // isMyselfOnline, and a bot row always ends as the bot label, even when checked.
            if (item.isChecked()) {
                holder.statusText.setText(R.string.chat_state_online);
                holder.statusText.setTextColor(MediaViewUtils.getColor(R.color.high_light_text));
            } else {
                // getSortTime is formatted as the member's last-seen time.
                holder.statusText.setText(StatusTextUtils.formatLastSeen(activity.getResources(), item.getSortTime()));
                holder.statusText.setTextColor(MediaViewUtils.getColor(R.color.text_color));
            }
            // Your own status comes from the app-wide flag instead of the item.
            if (item.getMessageId() == AccountManager2.getInstance().getMyUserId()) {
                if (ShanLiaoActivity.isMyselfOnline) {
                    holder.statusText.setText(R.string.chat_state_online);
                    holder.statusText.setTextColor(MediaViewUtils.getColor(R.color.high_light_text));
                } else {
                    holder.statusText.setText(R.string.chat_state_not_online);
                    holder.statusText.setTextColor(MediaViewUtils.getColor(R.color.text_color));
                }
            }
            // Applied last, so it wins over every earlier status text.
            if (item.getSource().getContactType() == ContactType.BOT) {
                holder.statusText.setText(R.string.bot);
                holder.statusText.setTextColor(MediaViewUtils.getColor(R.color.text_color));
            }
        }
        return convertView;
    }

    /**
     * @return 某个section的位置，没有时为-1，特殊section为-2
     */
    public int getPositionForSection(int sectionIndex) {

        // Returns -1 when no item starts with the requested letter.
        int position = -1;
        // The special section symbol in the literal maps to -2 instead of a row.
        if ("\u2191".charAt(0) == sectionIndex) {
            position = -2;
        } else {
            // Linear scan that stops at the first match, so the first row of a letter is returned;
            // section letters are recomputed on every call.
            for (int i = 0; i < items.size(); i++) {
                char firstChar = ContactUtils.getSectionLetter(items.get(i).getTitle()).charAt(0);
                if (firstChar == sectionIndex) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Caches the row's child views; it is stored as the row's tag in bindView.
     */
    final class ViewHolder {
        RelativeLayout contentLayout;
        CustomRoundImage portraitImage;
        TextView catalogText;
        TextView nameText;
        TextView statusText;
        View divider;
        View marginTopView;
        TextView ownerFlagText;
    }
}
