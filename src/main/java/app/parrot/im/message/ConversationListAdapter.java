package app.parrot.im.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.core.client.chat.data.session.type.ConversationType;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.forward.ForwardSelectionListener;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * The recent-chats list of the forward and share pickers. A tap hands the conversation to the
 * host when it is a {@link ForwardSelectionListener} (secured rows as secured targets, with the
 * secret flag set); any other host opens the chat.
 */
public class ConversationListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<Conversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** Replaces the rows; archived stranger chats are not forward targets and are left out. */
    public void setConversationsFromList(List<Conversation> list) {
        conversations.clear();
        if (list != null) {
            for (Conversation conversation : list) {
                if (conversation != null
                        && conversation.getConversationType() != ConversationType.STRANGER_CHAT_ARCHIVE) {
                    conversations.add(conversation);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** A copy of the rows shown. */
    public List<Conversation> getConversations() {
        return new ArrayList<>(conversations);
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_forward_conversation, parent, false);
            holder = new ViewHolder();
            holder.content = convertView.findViewById(R.id.rlContent);
            holder.avatar = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
            holder.name = (TextView) convertView.findViewById(R.id.tvContactName);
            holder.members = (TextView) convertView.findViewById(R.id.tvStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Conversation conversation = getItem(position);
        holder.avatar.setURL(conversation.getAvatarUrl());
        holder.name.setText(title(conversation));
        if (conversation.getConversationType() == ConversationType.GROUP_CHAT
                && conversation.getJoinMemberCount() > 0) {
            holder.members.setVisibility(View.VISIBLE);
            holder.members.setText("(" + conversation.getJoinMemberCount() + ")");
        } else {
            holder.members.setVisibility(View.GONE);
        }
        holder.content.setOnClickListener(v -> onSelected(conversation));
        return convertView;
    }

    private static String title(Conversation conversation) {
        String title = conversation.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = conversation.getRoomName();
        }
        return title == null ? "" : title;
    }

    private void onSelected(Conversation conversation) {
        String name = title(conversation);
        String url = conversation.getAvatarUrl();
        ConversationType type = conversation.getConversationType();
        if (context instanceof ForwardSelectionListener) {
            ForwardSelectionListener listener = (ForwardSelectionListener) context;
            if (type == ConversationType.GROUP_CHAT) {
                listener.onSelectedGroup(false, conversation.getRoomId(), name, url);
            } else if (type == ConversationType.SECURED_PRIVATE_CHAT || conversation.securedChat) {
                listener.onSelectedSecured(true, conversation.getUserId(), conversation.getRoomId(), name, url);
            } else {
                listener.onSelectedUser(false, conversation.getUserId(), name, url);
            }
            return;
        }
        Intent intent;
        if (type == ConversationType.GROUP_CHAT) {
            intent = new Intent(context, GroupChatActivity.class);
            intent.putExtra("INTENT_KEY_GROUPID", conversation.getRoomId());
        } else {
            intent = new Intent(context, PersonalChatActivity.class);
            intent.putExtra("INTENT_KEY_USERID", conversation.getUserId());
            intent.putExtra("INTENT_KEY_USER_NAME", name);
        }
        context.startActivity(intent);
    }

    static class ViewHolder {
        View content;
        CustomRoundImage avatar;
        TextView name;
        TextView members;
    }
}
