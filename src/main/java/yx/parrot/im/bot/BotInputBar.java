package yx.parrot.im.bot;

import android.content.Context;

import com.lanvevo.app.model.contact.impl.BotUser;

import app.parrot.im.chat.bottombar.PersonalInputBar;
import yx.parrot.im.chat.emoji.ChatInputBottomWidget;

/** The input bar of a chat with a bot: the personal bar, addressed to the bot it is bound to. */
public class BotInputBar extends PersonalInputBar {

    private BotUser botUser;

    public BotInputBar(Context context, ChatInputBottomWidget inputWidget) {
        super(context, inputWidget);
    }

    /** The bot the bar talks to; its commands and keyboard are looked up under its id. */
    public void bindBotUser(BotUser botUser) {
        this.botUser = botUser;
        if (inputWidget != null && botUser != null) {
            inputWidget.setKeyBoardBotId(botUser.getUserId());
        }
    }

    public BotUser getBotUser() {
        return botUser;
    }
}
