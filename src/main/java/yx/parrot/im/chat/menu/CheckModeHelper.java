package yx.parrot.im.chat.menu;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.ChatBottomMoreBar;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ChatMessageAdapter2;
import yx.parrot.im.chat.LoadMoreType;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.rowmenu.SelectionActions;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;
import yx.parrot.im.widget.dialog.ConfirmDialog;

/**
 * Drives message multi-select. A message counts as selected when isDeleted() returns true.
 */
public final class CheckModeHelper implements SelectionActions, PopListItemClickListener {
    /**
     * Filled by deleteSelected and read later by the confirm dialog and onPopListItemClick. It
     * must be set before either of them runs.
     */
    List<ChatMessage> selectedMessages;
    private final ChatActivity chatActivity;
    private final ChatMessageAdapter2 adapter;
    private ActionSheet popupMenu;
    private ChatBottomMoreBar bottomBar;

    public CheckModeHelper(ChatActivity activity, ChatMessageAdapter2 adapter) {
        this.chatActivity = activity;
        this.adapter = adapter;
    }

    @Override
    public void deleteSelected() {
        selectedMessages = new ArrayList<ChatMessage>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ChatMessage message = adapter.getRow(i).getMessage();
            if (message.isDeleted()) {
                selectedMessages.add(message);
            }
        }

        // Does nothing when no message is marked.
        if (selectedMessages.size() > 0) {
            // Group owners choose between a plain delete and a supervisor delete. Everyone else
            // just confirms a plain delete.
            if (chatActivity.checkGroupOwner()) {
                showDeleteMenu();
            } else {
                final ConfirmDialog confirmDialog = new ConfirmDialog(chatActivity);
                confirmDialog.setMessage(R.string.confirm_to_delete_message);
                confirmDialog.setTitle(chatActivity.getString(R.string.dialog_title_msg_operation_delete_msg));

                confirmDialog.getConfirmButton().setText(R.string.delete);
                confirmDialog.setOnConfirmListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (ChatMessage message : selectedMessages) {
                            chatActivity.deleteMessage(0, message);
                        }
                        chatActivity.setCancelCheckMode();
                    }
                });
                confirmDialog.show();
            }
        }
    }

    public void showDeleteMenu() {
        if (popupMenu == null) {
            popupMenu = new ActionSheet(chatActivity);
            popupMenu.setOnPopListItemClickListener(this);
        }
        popupMenu.clearItems();
        popupMenu.addItem(ActionSheetItemType.NORMAL,
                chatActivity.getString(R.string.activity_groupchat_serverdelete_cancel), 21);
        popupMenu.addItem(ActionSheetItemType.NORMAL, chatActivity.getString(R.string.activity_groupchat_serverdelete_ok), 22);
        popupMenu.show();
    }

    @Override
    public void forwardSelected() {
        if (adapter != null) {
            List<ChatMessage> selectedMessages = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                ChatMessage message = adapter.getRow(i).getMessage();
                if (message.isDeleted()) {
                    selectedMessages.add(message);
                }
            }
            if (!selectedMessages.isEmpty()) {
                for (ChatMessage message : selectedMessages) {
                    // A single pinned message blocks the whole forward. A toast is shown and
                    // nothing is sent.
                    if (message.isPinned()) {
                        ToastUtils.show(chatActivity, R.string.cannot_forward_destruct_message);
                        return;
                    }
                }
                Intent intent = new Intent(chatActivity, ForwardActivity.class);
                // The list is handed to ForwardActivity through AppDataCache under
                // "FORWARD_MESSAGES", not through the intent.
                AppDataCache.getInstance().put("FORWARD_MESSAGES", selectedMessages);
                chatActivity.startActivity(intent);
                chatActivity.setCancelCheckMode();
            }
        }
    }

    @Override
    public void clearAll() {
        if (adapter != null) {
            chatActivity.clearAllMessage();
        }
    }

    public LoadMoreType getLoadMoreType() {
        if (adapter != null) {
            return adapter.getDisplayMode();
        }

        return LoadMoreType.DEFAULT;
    }

    /**
     * Leaves selection mode. Every message's mark is cleared, DEFAULT mode is restored and the
     * bottom bar is hidden.
     */
    public void exitCheckMode() {
        if (adapter != null) {
            adapter.setDisplayMode(LoadMoreType.DEFAULT);
            for (int i = 0; i < adapter.getCount(); i++) {
                ChatMessage message = adapter.getRow(i).getMessage();
                message.setLoadMoreType(LoadMoreType.DEFAULT);
                message.setDeleted(false);
            }
            adapter.notifyDataSetChanged();
        }

        if (bottomBar != null) {
            MediaViewUtils.hideViews(new View[]{bottomBar});
        }
    }

    public void enterCheckMode(boolean supervisor) {
        if (adapter != null) {
            adapter.setDisplayMode(LoadMoreType.MORE_MESSAGES);
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.getRow(i).getMessage().setLoadMoreType(LoadMoreType.MORE_MESSAGES);
            }
            adapter.notifyDataSetChanged();
        }

        // The bar is created and added to the root only once. Later calls reuse it, so supervisor
        // takes effect only on the first call.
        if (bottomBar == null) {
            bottomBar = new ChatBottomMoreBar(chatActivity, this, supervisor);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomBar.setLayoutParams(params);
            chatActivity.getRoot().addView(bottomBar);
        }
        bottomBar.setSelectedCount(false, 1);
        MediaViewUtils.showViews(new View[]{bottomBar});
    }

    public void updateSelectedCount() {
        if (adapter != null) {
            int selectedCount = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                ChatMessage message = adapter.getRow(i).getMessage();
                if (message.isDeleted()) {
                    selectedCount += 1;
                }
            }

            // The bar's flag is true only when nothing is marked.
            if (selectedCount == 0) {
                // bottomBar is not null-checked here, so enterCheckMode must have run first.
                bottomBar.setSelectedCount(true, selectedCount);
            } else {
                bottomBar.setSelectedCount(false, selectedCount);
            }
        }
    }

    @Override
    public void onPopListItemClick(int id, PopListItem item, int position) {
        // Id 21 deletes the same way as the non-owner confirm path. Id 22 uses
        // deleteMessageBySupervisor.
        if (id == 21) {

            for (ChatMessage message : selectedMessages) {
                chatActivity.deleteMessage(0, message);
            }
            chatActivity.setCancelCheckMode();
        } else if (id == 22) {
            for (ChatMessage message : selectedMessages) {
                chatActivity.deleteMessageBySupervisor(0, message);
            }
            chatActivity.setCancelCheckMode();
        }
    }
}
