package yx.parrot.im.bot;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.app.client.model.GroupMember;
import com.chat.client.model.user.Contact;
import com.core.domain.model.bot.ChatEntry;
import com.lanvevo.app.model.contact.impl.BotUser;
import com.lanvevo.facade.api.ContactManager;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.emoji.ChatInputBottomWidget;
import yx.parrot.im.chat.groupchat.GroupChatActivity;

/**
 * The list of bot commands above the input of a group chat: once the text starts with "/", it
 * offers the commands of the group's bots that begin with what was typed (group and global
 * commands only); picking one puts "/command " into the input.
 */
public class CommandHelper {

    private final GroupChatActivity activity;
    private final ChatInputBottomWidget inputWidget;
    private final List<String> commands = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private ListPopupWindow popup;

    public CommandHelper(GroupChatActivity activity, ChatInputBottomWidget inputWidget) {
        this.activity = activity;
        this.inputWidget = inputWidget;
        this.adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, shown);
    }

    /** Reads the commands of the group's bots again. */
    public void reset() {
        commands.clear();
        for (GroupMember member : BotManager.getInstance().getAtMembers(activity.getRoomId())) {
            Contact contact = ContactManager.getInstance().getUser(member.getUserId());
            if (contact instanceof BotUser && ((BotUser) contact).getCommands() != null) {
                for (ChatEntry entry : ((BotUser) contact).getCommands()) {
                    if (entry.getScope() != ChatEntry.Scope.PRIVATE && !commands.contains("/" + entry.getName())) {
                        commands.add("/" + entry.getName());
                    }
                }
            }
        }
    }

    public void show() {
        EditText input = inputWidget.getEdtMessageContent();
        if (popup == null) {
            popup = new ListPopupWindow(activity);
            popup.setAdapter(adapter);
            popup.setAnchorView(input);
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EditText edit = inputWidget.getEdtMessageContent();
                    edit.setText(shown.get(position) + " ");
                    edit.setSelection(edit.getText().length());
                    hide();
                }
            });
        }
    }

    /** Offers the commands that begin with the typed text, closing the list when none does. */
    public void handleInput(CharSequence text) {
        String typed = text.toString().trim();
        shown.clear();
        for (String command : commands) {
            if (command.startsWith(typed)) {
                shown.add(command);
            }
        }
        adapter.notifyDataSetChanged();
        if (popup == null) {
            return;
        }
        if (shown.isEmpty()) {
            popup.dismiss();
        } else if (!popup.isShowing()) {
            popup.show();
        }
    }

    public void hide() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
