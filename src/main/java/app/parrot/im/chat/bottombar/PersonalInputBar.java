/*
 * Watches the one-to-one chat input box and reports its state to an InputObserver: empty, normal
 * text, a bot mention, and a finished bot query one second after the last mention edit. Text
 * starting with "@" also drives the member mention panel. Every change asks the activity whether
 * to send a typing notice. Bot names are resolved against the active bots from BotManager, and the
 * delayed report goes through the handler field, which release() clears.
 */
package app.parrot.im.chat.bottombar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

import parrot.im.utils.StringUtils;
import com.sdk.model.bot.inline.result.list.item.content.chat.ChatItem;
import yx.parrot.im.chat.photo.PhotoItem;
import com.chat.client.model.user.Contact.ContactType;
import com.lanvevo.facade.model.contact.entity.UserEntity;

import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.bot.BotManager;
import yx.parrot.im.bot.PhotoDrawer;
import yx.parrot.im.chat.ChatActivity;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.bottombar.input.InputBarHelper;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget;

public class PersonalInputBar extends BaseInputBar {

    /**
     * Loaded from BotManager on the first lookup and reused; a null result is loaded again on the
     * next lookup.
     */
    private List<UserEntity> botMembers;
    protected AtMemberPanel2 atMemberPanel;
    protected InputObserver inputObserver;
    /**
     * The context must be a ChatActivity, and a PersonalChatActivity for the panel. The
     * overridable initAtMemberPanel() and bindInputWatcher() run here, before any subclass
     * constructor body.
     */
    public PersonalInputBar(Context context, ChatInputBottomWidget inputWidget) {
        this.activity = (Activity) context;
        this.inputBarHelper = new InputBarHelper((ChatActivity) activity);
        this.inputWidget = inputWidget;
        if (this.inputWidget != null) {
            initAtMemberPanel();
            bindInputWatcher();
        }
    }

    public void initAtMemberPanel() {
        if (atMemberPanel == null) {
            atMemberPanel = new AtMemberPanel2((PersonalChatActivity) activity, inputWidget.getEdtMessageContent());
        }
    }

    /**
     * Drops the observer and every pending handler message, so no delayed botInputFinish is
     * delivered after release.
     */
    public void release() {
        inputObserver = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Takes the text already in the box (a restored draft) as the text typed so far. */
    public void refresh() {
        if (inputWidget != null) {
            setPreviousText(inputWidget.getEdtMessageContent().getText().toString());
        }
    }

    public void setInputObserver(InputObserver inputObserver) {
        this.inputObserver = inputObserver;
    }

    protected boolean isBotChat() {
        return ((PersonalChatActivity) activity).getChatUser().getContactType() == ContactType.BOT;
    }

    public void bindInputWatcher() {
        inputWidget.getEdtMessageContent().addInputWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                setPreviousText(s.toString());
                setTextChangedFlag(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptiness here is raw length; whitespace-only text passes this test and is
                // reported as empty below through trim().
                if (!s.toString().isEmpty()) {
                    if (!isMentionText(s.toString())) {
                        if (inputObserver != null) {
                            if (s.toString().trim().length() == 0) {
                                inputObserver.inputMessageObser(InputState.empty, "", "");
                            } else {
                                inputObserver.inputMessageObser(InputState.normalInput, "", "");
                            }
                        }
                    } else {
                        // Mention handling needs the "@" at index 0; mention text with "@"
                        // elsewhere only reaches onInputChanged.
                        if (s.charAt(0) == '@') {
                            lastInputText = s.toString();
                            botMention = findBotByMention(lastInputText);
                            String query = extractQuery(lastInputText);
                            if (inputObserver != null) {
                                if (botMention != null) {
                                    inputObserver.inputMessageObser(InputState.botInput, query, botMention);
                                } else {
                                    inputObserver.inputMessageObser(InputState.normalInput, query, null);
                                }
                            }
                            // Debounce: each edit cancels the pending message and posts a new one
                            // 1000 ms later, so only the query from the last edit within a second
                            // is reported. removeCallbacksAndMessages(null) clears every message
                            // on this handler, not only what == 1.
                            if (query != null) {
                                Message msg = handler.obtainMessage();
                                msg.what = 1;
                                if (handler.hasMessages(1)) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                                msg.obj = query.trim();
                                handler.sendMessageDelayed(msg, 1000L);
                            }
                        }
                    }
                    onInputChanged(s, start, count);
                } else {
                    if (inputObserver != null) {
                        inputObserver.inputMessageObser(InputState.empty, "", "");
                    }
                }
                // Shown and refiltered on each change that starts with "@"; filterMembers() hides
                // it again when nothing matches.
                if (atMemberPanel != null) {
                    if (!s.toString().isEmpty() && s.charAt(0) == '@') {
                        atMemberPanel.show();
                        atMemberPanel.filterMembers();
                    } else {
                        atMemberPanel.hide();
                    }
                }
                ((PersonalChatActivity) activity).checkSendTyping();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Created and attached to the chat list layout only on the first call; later calls show it and
     * replace its items.
     */
    public void showPhotoDrawer(List<?> list, long dateTime, int index) {
        if (photoDrawer == null) {
            photoDrawer = new PhotoDrawer(activity);
            RelativeLayout rootView = (RelativeLayout) activity.findViewById(R.id.rl_chat_list);
            photoDrawer.attachTo(rootView, 0, dateTime);
        }
        photoDrawer.show();
        photoDrawer.setItems(list, index);
    }

    public void showPhotoList(List<?> list, int index) {
        hideDrawer();
        RelativeLayout rootView = (RelativeLayout) activity.findViewById(R.id.rl_chat_list);
        photoList.attachTo(rootView);
        photoList.show();
        photoList.setItems(list, index);
    }

    public void showChatList(List<?> list, int index) {
        hidePhotoList();
        RelativeLayout rootView = (RelativeLayout) activity.findViewById(R.id.rl_chat_list);
        chatList.attachTo(rootView);
        chatList.show();
        chatList.setItems(list, index);
    }

    @Override
    protected String findBotByMention(String query) {
        if (StringUtils.isEmpty(query)) return null;

        // The bot name is the text between "@" and the first space, so "@weather paris" gives
        // "weather". A space at index 0 leaves end at full length, but that text then fails the
        // "@" check.
        int end = query.indexOf(" ") <= 0 ? query.length() : query.indexOf(" ");
        if (!query.startsWith(String.valueOf('@'))) return null;
        query = query.substring(1, end);
        if (botMembers == null) {
            botMembers = BotManager.getInstance().getBots();
        }
        if (botMembers == null || botMembers.size() == 0) return null;
        for (int i = 0; i < botMembers.size(); i++) {
            // Only active bots match. The name is checked before the user name, and the field that
            // matched is returned for the first match in list order.
            if(botMembers.get(i).isActive()) {
                if (query.equals(botMembers.get(i).getName())) {
                    return botMembers.get(i).getName();
                } else if (query.equals(botMembers.get(i).getUserName())) {
                    return botMembers.get(i).getUserName();
                }
            }
        }
        return null;
    }

    @Override
    public void hidePopups() {
        super.hidePopups();
        if (atMemberPanel != null) {
            atMemberPanel.hide();
        }
    }

    /**
     * robot bar input text change handler
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler was built with no Looper, so it runs on the looper of the thread that
            // constructed this bar; the report carries botMention as it is at delivery, not at
            // posting.
            if (inputObserver != null) {
                String query = (String) msg.obj;
                inputObserver.inputMessageObser(InputState.botInputFinish, query, botMention);
            }
        }
    };
}
