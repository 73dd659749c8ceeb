package app.parrot.im.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.core.event.dispatch.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * The stranger-message folder: the chats with users who are not contacts, as the task executor
 * hands them; a tap opens the personal chat.
 */
public class StrangerChatConversationListActivity extends ShanLiaoActivityWithBack
        implements EventDispatcher.EventListener {

    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<Conversation> adapter;
    private View emptyView;

    @Override
    protected String getTitleText() {
        return getString(R.string.stranger);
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
                ((TextView) row.findViewById(android.R.id.text2)).setText(c.getUnreadCount() > 0
                        ? getString(R.string.unread_count_format, c.getUnreadCount()) : "");
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = conversations.get(position);
            Intent intent = new Intent();
            intent.setClassName(this, "yx.parrot.im.chat.PersonalChatActivity");
            intent.putExtra("INTENT_KEY_USERID", c.getUserId());
            intent.putExtra("INTENT_KEY_USER_NAME", c.getTitle());
            gotoActivity(intent);
        });
        TaskExecutor.getInstance().registerListener(this);
        TaskExecutor.getInstance().refreshConversationList();
        showEmptyState();
    }

    private void showEmptyState() {
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUpdateUnreadCount(int groupCount, int privateCount, int securedCount) {
    }

    @Override
    public void onUpdateUnreadGroupData(List<Conversation> groups) {
    }

    @Override
    public void onUpdateStrangerListData(List<Conversation> strangers) {
        runOnUiThread(() -> {
            conversations.clear();
            if (strangers != null) {
                conversations.addAll(strangers);
            }
            ChatConversationListActivity.fetchUncached(conversations);
            adapter.notifyDataSetChanged();
            showEmptyState();
        });
    }

    @Override
    protected void onDestroy() {
        TaskExecutor.getInstance().removeListener(this);
        super.onDestroy();
    }
}
