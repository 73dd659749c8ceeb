/*
 * Input bar for secured chats with the same input watching, bot mention, debounce and mention
 * panel flow as PersonalInputBar. The panel and the typing check go through SecuredChatActivity.
 * When the text becomes empty it passes the current botMention to the observer, where the parent
 * passes an empty string.
 */
package app.parrot.im.chat.bottombar;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import yx.parrot.im.chat.emoji.ChatInputBottomWidget;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;

public class SecuredBottomBar extends PersonalInputBar {

    /**
     * The parent constructor calls both overrides below when the widget is non-null, so the
     * context must be a SecuredChatActivity as well as a ChatActivity. This class has no fields of
     * its own, so nothing the overrides read is unset when they run.
     */
    public SecuredBottomBar(Context context, ChatInputBottomWidget inputWidget) {
        super(context, inputWidget);
        this.activity = (Activity) context;
    }

    @Override
    public void initAtMemberPanel() {
        if (atMemberPanel == null) {
            // Compiles because SecuredChatActivity is an AbstractPersonalChatActivity, the type
            // the panel's constructor takes.
            atMemberPanel = new AtMemberPanel2((SecuredChatActivity) activity, inputWidget.getEdtMessageContent());
        }
    }

    @Override
    public void bindInputWatcher() {
        inputWidget.getEdtMessageContent().addInputWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                setPreviousText(s.toString());
                setTextChangedFlag(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                            // Posts to the inherited handler, which gives the same one-second
                            // debounce and botInputFinish report as the parent.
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
                        // botMention holds whatever the last "@" edit resolved, possibly null, so
                        // the observer still sees that bot when the box is cleared.
                        inputObserver.inputMessageObser(InputState.empty, "", botMention);
                    }
                }
                if (atMemberPanel != null) {
                    if (!s.toString().isEmpty() && s.charAt(0) == '@') {
                        atMemberPanel.show();
                        atMemberPanel.filterMembers();
                    } else {
                        atMemberPanel.hide();
                    }
                }
                ((SecuredChatActivity) activity).checkSendTyping();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
