/*
 * A single shared instance that turns a chat message into its row object. `CellClassResolver`
 * picks the row class, which is instantiated reflectively and attached to the context and message.
 * If it implements `ChatRowAttachable`, it is also given the owning adapter.
 */
package parrot.im.chat.cells;

import android.content.Context;

import com.app.chat.message.model.content.types.MessageContent;
import com.core.base.common.lib.util.LogUtil;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.ChatMessageAdapter2;

public final class ChatRowFactory {
    private final CellClassResolver creator = new CellClassResolver();

    private ChatRowFactory() {

    }

    public static ChatRowFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public BaseChatRow createRow(ChatMessage message, Context context,
                                 final ChatMessageAdapter2 ownerAdapter) {
        BaseChatRow row = null;
        try {
            Class<?> clazz = creator.resolveCellClass(message);
            if (clazz != null) {
                // The class needs an accessible no-argument constructor. Any exception in this
                // block is logged and null is returned, as it also is when no class resolves or
                // the class is not a `BaseChatRow`.
                Object object = clazz.newInstance();
                if (object instanceof BaseChatRow) {
                    row = (BaseChatRow) object;
                    row.attach(context, message);
                    // For content types other than system and video, the message's pinned flag is
                    // passed through `setMessageSelected`.
                    if (message.getTextType() != MessageContent.ContentType.SYSTEM
                            && message.getTextType() != MessageContent.ContentType.VIDEO)
                        row.setMessageSelected(message.isPinned());
                    if (row instanceof ChatRowAttachable) {
                        ((ChatRowAttachable) row).attachTo(ownerAdapter);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error("create chat row error:" + e.getMessage());
        }
        return row;
    }

    /**
     * The instance is created when `getInstance` first runs and this holder class is initialized.
     */
    private static class InstanceHolder {
        private static final ChatRowFactory INSTANCE = new ChatRowFactory();
    }
}
