/*
 * Returns the localized notice, from the shared context's string resources, that the other side's
 * account has been closed.
 */
package yx.parrot.im.message.system;

import com.lanvevo.android.cache.ContextUtils;

import yx.parrot.im.R;

/**
 * 对方将聊天关闭系统消息
 * <p/>
 */
public final class AccountClosedMessages {
	public static String getAccountClosedText() {
        return ContextUtils.getSharedContext().getString(R.string.dialogist_account_closed_system_message);
       }
}
