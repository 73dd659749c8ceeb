/*
 * Static checks that decide whether a notification may be shown and which effects it carries. The
 * account config supplies the global notify switch and the per-kind flags. Per-chat services
 * (blacklist, destruct mode, group settings and chat lock) add rules for each chat. Each public
 * check also requires the gesture lock to be open. NotificationHelper uses the package-private
 * checks to choose light, vibration and sound.
 */
package yx.parrot.im.notification;

import com.core.data.chat.type.ChatType;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.account.LockMode;
import com.lanvevo.chat.model.config.AccountConfig;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ChatLockManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.GroupChatService;

import yx.parrot.im.setting.myself.gesture.GestureLockState;

public class NotificationGate
{
    static boolean isSecuredNotifyEnabled()
    {
        // True only when both the global notify switch and the secured flag are on.
        return ((AccountConfig) AccountManager2.getInstance().getConfig()).isNotifyEnabled() && ((AccountConfig) AccountManager2.getInstance().getConfig()).isSecuredNotifyOn();
    }

    static boolean isPrivateNotifyEnabled()
    {
        // True only when both the global notify switch and the private flag are on.
        return ((AccountConfig) AccountManager2.getInstance().getConfig()).isNotifyEnabled() && ((AccountConfig) AccountManager2.getInstance().getConfig()).isPrivateNotifyOn();
    }

    static boolean isAnyNotifyEnabled()
    {
        // Drives the LED: true if either kind is enabled, while vibration and sound each follow
        // one kind.
        return isSecuredNotifyEnabled() || isPrivateNotifyEnabled();
    }

    /**
     * 普通聊天允许通知
     */
    public static boolean isNotifyAllowed()
    {
        return ((AccountConfig) AccountManager2.getInstance().getConfig()).isNotifyEnabled() && isAppUnlocked();
    }

    /**
     * 判断普通聊天、群聊可以通知
     */
    public static boolean isChatNotifyAllowed(long chatId, boolean isPrivateChat)
    {
        // 是群聊 并且 群聊要显示通知 or 普通聊天要显示通知
        return (isPrivateChat || GroupChatService.getInstance().isNotifyEnabled(chatId)) && isAppUnlocked();
    }

    /**
     * 判断普通聊天可以通知
     */
    public static boolean isPrivateChatAllowed(long chatId)
    {
        // 1、不在黑名单
        // 2、没有被锁
        // 3、app没有被锁
        return BlacklistManager.getInstance().isNotifyEnabled(chatId) && !isChatLocked(chatId, ChatType.PRIVATE_CHAT) && isAppUnlocked();
    }

    /**
     * 焚毁聊天
     */
    public static boolean isSecuredChatAllowed(long chatId)
    {
        // All three must hold: destruct mode allows notifying for this chat, the chat is not
        // locked as a secured chat, and the gesture lock is open.
        return DestructModeManager.getInstance().isNotifyEnabled(chatId) && !isChatLocked(chatId, ChatType.SECURED_PRIVATE_CHAT) && isAppUnlocked();
    }

    /**
     * A group message notifies when the group shows its notifications and the message's notify
     * flag does not turn them off.
     */
    public static boolean shouldNotifyGroup(boolean groupNotifyShown, Object notifyFlag)
    {
        // Only an explicit Boolean.FALSE suppresses the notification; a null flag or any other
        // object counts as allowed. For example, a shown group with a null flag and an unlocked
        // app returns true.
        return groupNotifyShown && !Boolean.FALSE.equals(notifyFlag) && isAppUnlocked();
    }

    private static boolean isChatLocked(long chatId, ChatType chatType)
    {
        // A chat counts as locked only when the account lock mode is not ENABLE and the lock
        // manager reports it locked; when the mode is ENABLE this returns false for every chat.
        return !(((AccountConfig) AccountManager2.getInstance().getConfig()).getLockMode() == LockMode.ENABLE) && ChatLockManager.getInstance().isLocked(chatId, chatType);
    }

    private static boolean isAppUnlocked()
    {
        // While the gesture lock is engaged, every public check in this class returns false.
        return !GestureLockState.isLocked();
    }
}
