/*
 * Shows a list for starting a new chat: two fixed rows for creating a group chat and a secured
 * chat, followed by the user's friends. onCreate binds the ListView and then calls loadFriends.
 * loadFriends wraps each friend in a GroupMember on a background task, sorts the list and sets the
 * adapter on the UI thread. The adapter maps positions 0 and 1 to the fixed rows and any later
 * position p to contacts.get(p - 2). Tapping a friend opens a personal chat, passing the friend's
 * id and names as extras.
 */
package yx.parrot.im.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavio.CertificationInfo;
import com.core.base.common.lib.util.Task;
import com.chat.client.model.user.Contact.ContactType;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.api.ContactManager;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.securedchat.SecuredListActivity;
import yx.parrot.im.chat.ui.text.NameFormatter;
import parrot.im.contact.ContactSorter;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.group.CreateGroupChatActivity;
import yx.parrot.im.group.model.GroupMember;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.StatusTextUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

public class CreateChatActivity extends ShanLiaoActivityWithBack
{

    /**
     * View type ids returned by getItemViewType; ListView requires them to stay within 0 to
     * getViewTypeCount() - 1, here 0 to 2.
     */
    final int TYPE_GROUP = 0;
    final int TYPE_SECURED = 1;
    final int TYPE_FRIEND = 2;

    /**
     * Filled by loadFriends on a background task before the adapter exists; the adapter reads it
     * by position minus the two fixed rows.
     */
    private List<GroupMember> contacts = new ArrayList<GroupMember>();
    private ListView listView;
    /**
     * Used only for the two fixed rows; friend rows look up their own inflater in getFriendView.
     */
    private LayoutInflater inflater2;
    private CreateChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_create_chat);
        inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // bindListView only looks up listView. It must run before the load below, because
        // that load's UI-thread callback sets the adapter on listView.
        bindListView();

        loadFriends();
    }

    private void bindListView()
    {
        listView = (ListView) findViewById(R.id.lv_friends);
    }

    private void loadFriends()
    {
        TaskExecutor.getInstance().execute(new Task()
        {
            @Override
            public void execute()
            {
                // Every friend except the signed-in account (matched by user id) is added, and
                // contacts is not cleared first, so each run of this task appends the friends
                // again.
                for (AccountCore friendInfo : MessageQueryFacade.getInstance().getFriends())
                {
                    if (friendInfo.getUserId() != AccountManager2.getInstance().getCurrentUserId())
                    {
                        GroupMember groupMember = new GroupMember(friendInfo);
                        contacts.add(groupMember);
                    }
                }

                // Sorting happens before the adapter is created, so the first layout already shows
                // the sorted order.
                new ContactSorter().sortContacts(contacts);

                // ListView may only be touched on the UI thread; listView is already bound because
                // onCreate runs bindListView before starting this task.
                ThreadUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        adapter = new CreateChatAdapter();
                        listView.setAdapter(adapter);
                    }
                });
            }
        });
    }

    @Override
    protected String getTitleText()
    {
        return getResources().getString(R.string.create_session_title);
    }

    public void startSearch()
    {
    }

    /**
     * Row layout: position 0 is the group entry, 1 is the secured entry, and p >= 2 is
     * contacts.get(p - 2); with 5 contacts getCount is 7 and the last friend sits at position 6.
     */
    class CreateChatAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return 2 + contacts.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Rows are bound by reading contacts directly in getFriendView, not through getItem.
            return 0;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getViewTypeCount()
        {
            // One type per kind of row lets ListView hand a recycled view only to a row of the
            // same type, which keeps the FriendViewHolder cast in getFriendView valid.
            return 3;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Only the first two positions are fixed entries; every other position is a friend.
            switch (position)
            {
            case 0:
                return TYPE_GROUP;

            case 1:
                return TYPE_SECURED;

            default:
                return TYPE_FRIEND;
            }
        }

        private View createGroupItemView(ViewGroup parent)
        {
            // Both fixed rows inflate contact_custom and differ only in text, icon, which divider
            // is shown and the activity they open; they are built fresh on each call and ignore
            // convertView.
            View contactGroupItemView = inflater2.inflate(R.layout.contact_custom, parent, false);
            TextView customTextView = (TextView) contactGroupItemView.findViewById(R.id.tvTitle);
            ImageView customImageView = (ImageView) contactGroupItemView.findViewById(R.id.ivImage);
            // The group row is first, so it shows the top divider, while the secured row below it
            // shows layoutDivider instead.
            MediaViewUtils.showViews(new View[] { contactGroupItemView.findViewById(R.id.layoutTopDivider) });
            RelativeLayout customRlContent = (RelativeLayout) contactGroupItemView.findViewById(R.id.rlContent);
            customTextView.setText(getString(R.string.create_group_chat));
            customImageView.setImageResource(R.drawable.ml_contacts_group);
            customRlContent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(CreateChatActivity.this, CreateGroupChatActivity.class);
                    startActivity(intent);
                }
            });
            return contactGroupItemView;
        }

        private View createSecuredItemView(ViewGroup parent)
        {
            View contactSecuredItemView = inflater2.inflate(R.layout.contact_custom, parent, false);
            TextView customTextView = (TextView) contactSecuredItemView.findViewById(R.id.tvTitle);
            RelativeLayout customRlContent = (RelativeLayout) contactSecuredItemView.findViewById(R.id.rlContent);
            MediaViewUtils.showViews(new View[] { contactSecuredItemView.findViewById(R.id.layoutDivider) });
            customTextView.setText(getString(R.string.send_secured_chat));
            ImageView customImageView = (ImageView) contactSecuredItemView.findViewById(R.id.ivImage);
            customImageView.setImageResource(R.drawable.ml_contacts_safe);

            customRlContent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(CreateChatActivity.this, SecuredListActivity.class);
                    startActivity(intent);
                }
            });
            return contactSecuredItemView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            switch (getItemViewType(position))
            {
            case TYPE_GROUP:
                return createGroupItemView(parent);

            case TYPE_SECURED:
                return createSecuredItemView(parent);

            case TYPE_FRIEND:
                // Only friend rows reuse convertView; the fixed rows are always inflated anew.
                return getFriendView(convertView, parent, position);

            default:
                return new View(CreateChatActivity.this);
            }
        }

        private View getFriendView(View convertView, ViewGroup parent, final int position)
        {
            // the first two rows are the group and secured chat entries
            final int basePosition = position - 2;
            FriendViewHolder holder;
            // A new row is inflated and its child views are cached in a holder stored as the tag,
            // so later binds of a recycled row skip findViewById.
            if (convertView == null)
            {
                holder = new FriendViewHolder();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_friends, parent, false);
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                holder.portraitView = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
                holder.statusView = (TextView) convertView.findViewById(R.id.tvContactStatus);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvContactName);
                holder.divider = convertView.findViewById(R.id.layoutDivider);
                holder.marginTopView = convertView.findViewById(R.id.marginTopView);
                holder.certificationIcon = (ImageView) convertView.findViewById(R.id.ivCertification);
                convertView.setTag(holder);
            }
            else
            {
                // Because of the view types, a recycled view here always comes from a friend row,
                // so its tag is a FriendViewHolder.
                holder = (FriendViewHolder) convertView.getTag();
            }

            // Position 2 maps to index 0, the first sorted friend.
            final GroupMember member = contacts.get(basePosition);

            // The avatar URL is built from the display name, and the identity name is also handed
            // to the image view.
            holder.portraitView.loadUrlWithName((AvatarUtils.toAvatarUrl(member.getChatInfo().getDisplayName())),
                    member.getChatInfo().getIdentity().getName());
            NameFormatter.format(member.getChatInfo().getIdentity().getName(), holder.nameView);
            // Status is picked in order: verified members get a recency text in normal colour,
            // where any status other than NOT_ONLINE_FOR_A_LONG_TIME reads as online recently;
            // flagged members read online; all others get text from their score. The checks below
            // can still overwrite it.
            if (member.isVerified())
            {
                switch (member.getStatus())
                {
                case BEEN_ONLINE_RECENTLY:
                    holder.statusView.setText(R.string.been_online_recently);
                    break;
                case NOT_ONLINE_FOR_A_LONG_TIME:
                    holder.statusView.setText(R.string.not_online_for_a_long_time);
                    break;
                default:
                    holder.statusView.setText(R.string.been_online_recently);
                    break;
                }
                holder.statusView.setTextColor(getResources().getColor(R.color.text_color));
            }
            else if (member.isFlagged())
            {
                holder.statusView.setText(R.string.chat_state_online);
                holder.statusView.setTextColor(getResources().getColor(R.color.color_contact_status_online));
            }
            else
            {
                holder.statusView.setText(StatusTextUtils.getStatusText(getResources(), member.getScore()));
                holder.statusView.setTextColor(getResources().getColor(R.color.color_contact_status_offline));
            }

            // For the signed-in user, the status is replaced with that user's own online state
            // from ShanLiaoActivity.isMyselfOnline.
            if (member.getChatInfo().getUserId() == AccountManager2.getInstance().getCurrentUserId())
            {
                if (ShanLiaoActivity.isMyselfOnline)
                {
                    holder.statusView.setText(R.string.chat_state_online);
                    holder.statusView.setTextColor(getResources().getColor(R.color.color_contact_status_online));
                }
                else
                {
                    holder.statusView.setText(R.string.chat_state_not_online);
                    holder.statusView.setTextColor(getResources().getColor(R.color.color_contact_status_offline));
                }
            }

            // Checked last, so the bot label overrides any status set above.
            if (member.getType() == ContactType.BOT)
            {
                holder.statusView.setText(R.string.bot);
                holder.statusView.setTextColor(getResources().getColor(R.color.color_contact_status_offline));
            }

            // The listener is replaced on every bind and captures the final member of this
            // position, so a recycled row never opens the contact it showed before.
            holder.contentLayout.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The display name goes under the head URL key, the same value used to build
                    // the avatar URL above.
                    Intent intent = new Intent(CreateChatActivity.this, PersonalChatActivity.class);
                    intent.putExtra("INTENT_KEY_USERID", member.getChatInfo().getUserId());
                    intent.putExtra("INTENT_KEY_USER_NAME", member.getChatInfo().getIdentity().getName());
                    intent.putExtra("INTENT_KEY_USER_HEAD_URL", member.getChatInfo().getDisplayName());
                    startActivity(intent);

                }
            });
            // Both views are set either way on every bind because rows are recycled: the top
            // margin shows only for the first friend, and the divider only on the last row
            // (position 6 when getCount is 7).
            MediaViewUtils.setViewsVisible((basePosition == 0), new View[] { holder.marginTopView });
            MediaViewUtils.setViewsVisible((getCount() - 1 == position), new View[] { holder.divider });

            // The icon is hidden with GONE when there is no certification or no level, so a
            // recycled row does not keep an earlier contact's icon.
            CertificationInfo certificationInfo = ContactManager.getInstance().getCertification(member.getUserId());
            if (certificationInfo != null && certificationInfo.hasLevel())
            {
                int certificationIcon = CertificationIcons.getCertificationIcon(certificationInfo.getLevel());
                holder.certificationIcon.setVisibility(View.VISIBLE);
                holder.certificationIcon.setImageResource(certificationIcon);
            }
            else
            {
                holder.certificationIcon.setVisibility(View.GONE);
            }

            return convertView;
        }

        class FriendViewHolder
        {
            RelativeLayout contentLayout;
            CustomRoundImage portraitView;
            TextView statusView;
            TextView nameView;
            View divider;
            View marginTopView;
            ImageView certificationIcon;
        }

    }
}
