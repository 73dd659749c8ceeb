package yx.parrot.im.chat.menu;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ChatMessageAdapter2;
import yx.parrot.im.chat.LoadMoreType;

/**
 * The multi-select ("check") mode of a chat list: rows get check boxes, the title counts the
 * selected messages, and leaving the mode clears the selection. In supervisor mode (a group
 * owner deleting for everyone) the same selection is used.
 */
public class CheckModeHelper {

    private final ChatActivity activity;
    private final ChatMessageAdapter2 adapter;
    private boolean active;
    private boolean supervisor;

    public CheckModeHelper(ChatActivity activity, ChatMessageAdapter2 adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void enterCheckMode(boolean supervisorMode) {
        active = true;
        supervisor = supervisorMode;
        adapter.setDisplayMode(LoadMoreType.MORE_MESSAGES);
        adapter.setMultiSelect(true);
        updateSelectedCount();
    }

    public void exitCheckMode() {
        active = false;
        supervisor = false;
        for (ChatMessage message : adapter.getMessages()) {
            message.setSelected(false);
        }
        adapter.setMultiSelect(false);
        adapter.setDisplayMode(LoadMoreType.DEFAULT);
        adapter.refresh();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSupervisorMode() {
        return supervisor;
    }

    /** MORE_MESSAGES while selecting; DEFAULT otherwise. */
    public LoadMoreType getLoadMoreType() {
        return active ? LoadMoreType.MORE_MESSAGES : LoadMoreType.DEFAULT;
    }

    public List<ChatMessage> getSelectedMessages() {
        List<ChatMessage> selected = new ArrayList<>();
        for (ChatMessage message : adapter.getMessages()) {
            if (message.isSelected()) {
                selected.add(message);
            }
        }
        return selected;
    }

    /** Shows "n selected" as the title while selecting. */
    public void updateSelectedCount() {
        if (!active) {
            return;
        }
        int count = getSelectedMessages().size();
        activity.setShanliaoTitle(activity.getString(R.string.check_mode_selected_count, count));
    }
}
