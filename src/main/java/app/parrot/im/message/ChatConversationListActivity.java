package app.parrot.im.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.core.client.chat.data.session.type.ConversationType;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.api.ContactManager;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.globalaudio.util.AudioRoomState;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.MainTabBaseActivity;

/**
 * The chats tab: the conversations with their unread counts, pinned ones first, newest first as the
 * dispatcher hands them; a tap opens the group or personal chat, a long press its menu.
 */
public class ChatConversationListActivity extends MainTabBaseActivity implements EventDispatcher.EventListener {

    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<Conversation> adapter;
    private View emptyView;

    @Override
    protected String getTitleText() {
        return getString(R.string.tab_chat);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_conversation_list);
        setShanliaoTitle(getTitleText());
        ListView list = findViewById(R.id.lv_lst_chat);
        emptyView = findViewById(R.id.tv_list_empty);
        adapter = new ArrayAdapter<Conversation>(this, android.R.layout.simple_list_item_2, android.R.id.text1, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Conversation c = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(c.getTitle());
                // a group whose voice talk is open shows it in place of its last message
                boolean talk = c.getRoomId() > 0 && GlobalAudioController.getInstance().isActive()
                        && AudioRoomState.getInstance().getRoomId() == c.getRoomId();
                ((TextView) row.findViewById(android.R.id.text2)).setText(talk ? getString(R.string.audio_chat) : c.getUnreadCount() > 0
                        ? getString(R.string.unread_count_format, c.getUnreadCount()) : c.getLastMessageContent());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(conversations.get(position)));
        ConversationMenu menu = new ConversationMenu(this);
        menu.setCallback(new ConversationMenu.ConversationCallback() {
            @Override
            public void onRefresh() {
                TaskExecutor.getInstance().refreshUnreadCount();
            }

            @Override
            public void onDeleted(long id) {
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            menu.setConversation(conversations.get(position));
            return true;
        });
        TaskExecutor.getInstance().registerListener(this);
        TaskExecutor.getInstance().refreshConversationList();
        showEmptyState();
    }

    private void open(Conversation c) {
        Intent intent = new Intent();
        if (c.getConversationType() == ConversationType.STRANGER_CHAT_ARCHIVE) {
            gotoActivity(new Intent(this, StrangerChatConversationListActivity.class));
            return;
        }
        if (c.getConversationType() == ConversationType.SECURED_PRIVATE_CHAT) {
            intent.setClassName(this, "yx.parrot.im.chat.securedchat.SecuredChatActivity");
            intent.putExtra("INTENT_KEY_USERID", c.getUserId());
            intent.putExtra("INTENT_KEY_ROOM_ID", c.getRoomId());
            intent.putExtra("INTENT_KEY_USER_NAME", c.getTitle());
        } else if (c.getRoomId() > 0) {
            intent.setClassName(this, "yx.parrot.im.chat.groupchat.GroupChatActivity");
            intent.putExtra("INTENT_KEY_GROUPID", c.getRoomId());
            intent.putExtra("INTENT_KEY_GROUPNAME", c.getTitle());
        } else {
            intent.setClassName(this, "yx.parrot.im.chat.PersonalChatActivity");
            intent.putExtra("INTENT_KEY_USERID", c.getUserId());
            intent.putExtra("INTENT_KEY_USER_NAME", c.getTitle());
        }
        intent.putExtra("ENTER_CHAT_ROOM_FROM_MAIN_TAB", true);
        gotoActivity(intent);
    }

    private void showEmptyState() {
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRightButtonClick() {
        showAddMenu();
    }

    @Override
    public void onUpdateUnreadCount(int groupCount, int privateCount, int securedCount) {
    }

    @Override
    public void onUpdateUnreadGroupData(List<Conversation> groups) {
        runOnUiThread(() -> {
            conversations.clear();
            if (groups != null) {
                conversations.addAll(groups);
            }
            conversations.sort((a, b) -> Boolean.compare(b.isSticky(), a.isSticky()));
            fetchUncached(conversations);
            adapter.notifyDataSetChanged();
            showEmptyState();
        });
    }

    /** A stranger is not cached: its profile is fetched, and the lists reloaded once it is. */
    static void fetchUncached(List<Conversation> conversations) {
        for (Conversation c : conversations) {
            if (c.getConversationType() == ConversationType.PRIVATE_CHAT && !UserManager.getInstance().hasUser(c.getUserId())) {
                ContactManager.getInstance().syncUser(message -> {
                    if (UserManager.getInstance().hasUser(c.getUserId())) {
                        TaskExecutor.getInstance().refreshConversationList();
                    }
                }, c.getUserId());
            }
        }
    }

    @Override
    public void onUpdateStrangerListData(List<Conversation> strangers) {
    }

    @Override
    protected void onDestroy() {
        TaskExecutor.getInstance().removeListener(this);
        super.onDestroy();
    }
}
