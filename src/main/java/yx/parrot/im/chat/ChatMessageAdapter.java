/*
 * Keeps each chat message's archived flag in step with its neighbours: a message is archived when
 * the row before it has the same sender, as isSameSender decides. Every path that loads, adds,
 * updates or removes rows sets the flags first and then hands the list to the parent adapter. This
 * order lets the comparisons see the rows as they were before the change.
 */
package yx.parrot.im.chat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import parrot.im.chat.cells.BaseChatRow;

public final class ChatMessageAdapter extends ChatMessageAdapter2
{
    public ChatMessageAdapter(Context context, ChatScrollCallback scrollCallback, boolean forSelecting)
    {
        super(context, scrollCallback, forSelecting);
    }

    /**
     * Flags are set before replaceMessages, while the old rows are still present, so the first new
     * message is compared with the current last row.
     */
    public void loadMessages(List<ChatMessage> list) {
        markTimeSeparators(list);
        replaceMessages(list);
    }

    @Override
    public void updateMessage(ChatMessage message) {
        // The incoming message is archived when the last row has the same sender; otherwise its
        // flag is left as it came.
        BaseChatRow cell = getCell(getCount() - 1);
        if (!isEmpty() && cell != null && isSameSender(cell.getMessage(), message)) {
            message.setArchived(true);
        }
        super.updateMessage(message);
    }

    @Override
    public void addMessages(List<ChatMessage> messages) {
        markTimeSeparators(messages);
        super.addMessages(messages);
    }

    @Override
    public void removeMessage(ChatMessage message) {
        // Removing a middle row makes its two neighbours adjacent, so the following row's flag is
        // recomputed against the preceding one. Removing the first row makes the next row first,
        // with no predecessor, so its flag is cleared. Removing the last row needs no change, and
        // an unknown message (position -1) changes nothing and returns.
        int position = findPosition(message.getClientId());
        if (!isEmpty()) {
            if (position > 0 && position < getCount() - 1) {
                getCell(position + 1).getMessage().setArchived(
                        isSameSender(getCell(position - 1).getMessage(), getCell(position + 1).getMessage()));
            } else if (position == 0 && getCount() > 1) {
                getCell(position + 1).getMessage().setArchived(false);
            }
        }
        if (position == -1) {
            return;//ignore
        }
        super.removeMessage(message);
    }

    @Override
    public void setMessages(List<ChatMessage> list) {
        markTimeSeparators(list);
        if (!list.isEmpty()) {
            // The list replaces every row, so its first message has no predecessor; clearing the
            // flag after marking undoes the comparison with the outgoing last row.
            list.get(0).setArchived(false);
        }
        super.setMessages(list);
    }

    /**
     * Flags every message that follows a message from the same sender; the first message of
     * the list is compared with the current last row.
     * @param list list of messages to process
     */
    private void markTimeSeparators(List<ChatMessage> list) {
        List<ChatMessage> listTime = new ArrayList<>();

        // Example: senders A, A, B, B leave flags unchanged, true, unchanged, true. Flags are only
        // ever set here, never cleared.
        for (ChatMessage message : list) {
            if (!listTime.isEmpty()) {
                if (isSameSender(listTime.get(listTime.size() - 1), message)) {
                    message.setArchived(true);
                }
            }
            listTime.add(message);
        }
        if (!listTime.isEmpty() && !isEmpty()) {
            if (isSameSender(getCell(getCount() - 1).getMessage(), listTime.get(0))) {
                listTime.get(0).setArchived(true);
            }
        }
    }
}
