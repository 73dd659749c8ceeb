package com.lanvevo.facade.manager.setting;

/**
 * Whether pictures and voice messages load by themselves, separately for one-to-one and group
 * chats. Everything loads by itself until the user turns it off.
 */
public class UserChatSettings {

    private boolean autoLoadPrivateChatImage = true;
    private boolean autoLoadGroupChatImage = true;
    private boolean autoLoadPrivateChatSound = true;
    private boolean autoLoadGroupChatSound = true;

    public boolean isAutoLoadPrivateChatImage() {
        return autoLoadPrivateChatImage;
    }

    public void setAutoLoadPrivateChatImage(boolean value) {
        autoLoadPrivateChatImage = value;
    }

    public boolean isAutoLoadGroupChatImage() {
        return autoLoadGroupChatImage;
    }

    public void setAutoLoadGroupChatImage(boolean value) {
        autoLoadGroupChatImage = value;
    }

    public boolean isAutoLoadPrivateChatSound() {
        return autoLoadPrivateChatSound;
    }

    public void setAutoLoadPrivateChatSound(boolean value) {
        autoLoadPrivateChatSound = value;
    }

    public boolean isAutoLoadGroupChatSound() {
        return autoLoadGroupChatSound;
    }

    public void setAutoLoadGroupChatSound(boolean value) {
        autoLoadGroupChatSound = value;
    }
}
