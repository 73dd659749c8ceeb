/*
 * Group-chat input bar that extends BaseInputBar with '@' mentions and bot commands. The
 * constructor builds a CommandHelper and an InputBarHelper and stores the activity and widget. It
 * then attaches an InputTextWatcher and a selection listener to the message field. The watcher
 * reads and writes this bar's package-level fields (lastTypingTime, currentText, mentionPopup,
 * commandHelper, messageHandler). findMentionTarget matches "@name" against group members fetched
 * in the background by loadAtMembers. shrinkMentionRange and extendMentionRange move stored
 * mention spans when text is deleted or inserted.
 */
package app.parrot.im.chat.bottombar;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import parrot.im.utils.StringUtils;

import java.util.List;

import yx.parrot.im.chat.bottombar.input.InputBarHelper;
import com.sdk.proto.bot.api.command.result.model.item.photo.BotItem;
import com.sdk.proto.bot.api.command.result.model.item.chat.ChatListItem;
import com.app.client.model.GroupMember;
import yx.parrot.im.R;
import yx.parrot.im.bot.BotDrawer;
import yx.parrot.im.bot.BotManager;
import yx.parrot.im.bot.CommandHelper;
import yx.parrot.im.chat.ChatMessageAdapter2;
import yx.parrot.im.chat.Span;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.widget.edittext.EditTextWithByteCountCheck;

/**
 * 群聊使用的BottomBar
 * 除了本身的bar的功能,在群聊下还含有@相关功能
 */
public class MentionBottomBar extends BaseInputBar {
    protected AtMemberPanel mentionPopup;

    protected boolean commandMode;
    protected ChatMessageAdapter2 chatHelper;
    BaseInputBar.InputObserver observer;
    long lastTypingTime;
    CharSequence currentText;
    /**
     * Both members fields are volatile because they are written on a TaskExecutor thread and read
     * on the UI thread.
     */
    private volatile List<GroupMember> atMembers;
    private volatile boolean atMembersLoading;

    // 避免输入改变的时候,频繁的发送input消息状态
    protected Handler messageHandler = new Handler() {
        // The handler is bound to the looper of the thread that constructs the bar. mentionTarget
        // is read when the message is delivered, not when it was sent.
        @Override
        public void handleMessage(Message message) {
            if (observer != null) {
                String key = (String) message.obj;
                observer.inputMessageObser(InputState.botInputFinish, key, mentionTarget);
            }
        }
    };
    CommandHelper commandHelper;
    private long groupId;
    public MentionBottomBar(GroupChatActivity chatActivity, ChatInputBottomWidget chatInputBottomWidget, long groupId) {
        super();
        if (commandHelper == null) {
            commandHelper = new CommandHelper(chatActivity, chatInputBottomWidget);
        }
        inputBarHelper = new InputBarHelper(chatActivity);
        this.groupId = groupId;
        this.activity = chatActivity;
        this.inputWidget = chatInputBottomWidget;
        // This must run after inputWidget is assigned, because it reads the message field from the
        // widget.
        this.registerListeners();
    }

    public void setObserver(BaseInputBar.InputObserver observer) {
        this.observer = observer;
    }

    /**
     * After release, the debounced botInputFinish message is dropped, and handleMessage reports
     * nothing because the observer is null.
     */
    public void release(){
        observer = null;
        messageHandler.removeCallbacksAndMessages(null);
    }

    public void registerListeners() {
        this.inputWidget.getEdtMessageContent().addTextChangedListener(new InputTextWatcher(this));
        this.inputWidget.getEdtMessageContent().setOnSelectionChangedListener(new EditTextWithByteCountCheck.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int start, int end) {
                // Only the end of the selection is passed on.
                MentionBottomBar.this.updateSelection(end);
            }
        });
    }


    public void setChatHelper(ChatMessageAdapter2 chatHelper) {
        this.chatHelper = chatHelper;
    }

    public void hideMentionPopup() {
        if (mentionPopup != null)
            mentionPopup.hide();
    }

    /**
     * The drawer is created and attached to flDrawerContainer only once; botId takes effect only
     * on that first attach. Later calls reset the existing drawer and load new data.
     */
    public void showPhotoDrawer(List<BotItem> photos, long botId, int index) {
        // 寻找root layout
        if (botDrawer == null) {
            FrameLayout root = (FrameLayout) activity.findViewById(R.id.flDrawerContainer);
            botDrawer = new BotDrawer(activity);
            botDrawer.attach(root, 1, botId);
        }

        botDrawer.reset();
        botDrawer.setData(photos, index);
    }

    /**
     * The photo list and the chat list exclude each other: each hides the other before attaching.
     */
    public void showPhotoList(List<BotItem> photos, int index) {
        hideChatList();
        // 寻找root layout
        FrameLayout root = (FrameLayout) activity.findViewById(R.id.flDrawerContainer);
        photoList.attach(root);
        photoList.reset();
        photoList.setData(photos, index);
    }

    public void showChatList(List<ChatListItem> chatInfos, int index) {
        hidePhotoList();
        // 寻找root layout
        RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.rl_chat_list);
        chatListPanel.attach(root);
        chatListPanel.reset();
        chatListPanel.setData(chatInfos, index);
    }


    /**
     * 检测@符号是否正确成功，返回成功的name
     */
    @Override
    protected String findMentionTarget(String mention) {
        // expected pattern is "@Name ..."
        if (StringUtils.isEmpty(mention)) {
            // An empty mention has no target.
            return null;
        }

        // The name is the text between '@' and the first space, or the rest of the string when
        // there is no space. Example: "@Tom hi" gives sep=4 and the name "Tom".
        int sep = mention.indexOf(" ");
        if (sep <= 0) {
            sep = mention.length();
        }

        if (!mention.startsWith(String.valueOf('@'))) {
            return null;
        }

        String mentionName = mention.substring(1, sep);
        // While members are not yet loaded, this starts the load and the method returns null for
        // this call.
        loadAtMembers();
        if (atMembers != null) {
            for (int i = 0; i < atMembers.size(); i++) {
                // Only atable members are matched, in list order. The first member whose name or
                // nickname equals the text wins, and a name match is checked before a nickname
                // match.
                if (atMembers.get(i).isAtable()) {
                    if (mentionName.equals(atMembers.get(i).getName())) {
                        return atMembers.get(i).getName();
                    } else if (mentionName.equals(atMembers.get(i).getNickName())) {
                        return atMembers.get(i).getNickName();
                    }
                }
            }
        }
        return null;
    }


    /**
     * The loading flag stops a second concurrent fetch. The finally block clears the flag even if
     * the fetch throws, and a null result leaves atMembers null, so the next call tries again.
     */
    public void loadAtMembers() {
        if (atMembers == null && !atMembersLoading) {
            atMembersLoading = true;
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    try {
                        atMembers = BotManager.getInstance().getAtMembers(groupId);
                    } finally {
                        atMembersLoading = false;
                    }
                }
            });
        }
    }

    /**
     * Shifts the span back by count chars if text was removed before it. Returns true if the removal
     * touches the span.
     */
    boolean shrinkMentionRange(Span span, int start, int count) {
        // The span is dropped when the deletion point lies in it or the deleted range overlaps it.
        // Otherwise it is kept, and its start moves back only when the deletion began before it.
        // Example: span at 5, 2 chars deleted at 1, new start 3.
        boolean remove = true;
        if (!span.contains(start) && !span.overlaps(new Span(start, count))) {
            if (start < span.getStart()) {
                span.setStart(span.getStart() - count);
                remove = false;
            } else {
                remove = false;
            }
        }
        return remove;
    }

    /**
     * Shifts the span forward by count chars if text was inserted before its end. Returns true if the
     * insert is inside the span.
     */

    final boolean extendMentionRange(Span span, int start, int count) {
        // An insert at a position inside the span drops it. An insert before the span's last index
        // moves the span forward by count. Example: span start 5, length 4 (last index 8); 3 chars
        // inserted at 2 move the start to 8.
        boolean remove = false;
        if (span.contains(start)) {
            remove = true;
        } else if (start < span.getStart() + span.getLength() - 1) {
            span.setStart(span.getStart() + count);
        }
        return remove;
    }

}
