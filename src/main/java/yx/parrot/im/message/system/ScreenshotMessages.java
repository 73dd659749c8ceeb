/*
 * Chooses the notice that a burn-after-reading message was screenshotted. Each public overload
 * reads the message direction: an incoming message names its sender, and anything else yields the
 * self-action text. Both paths resolve a string resource through getFormattedString.
 */
package yx.parrot.im.message.system;

import com.sdk.model.messaging.entity.body.MessageBody;
import com.sdk.api.message.model.info.MessageConstants;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.room.ConfigurableChat;

import android.text.TextUtils;

import parrot.im.utils.AppUtils;
import yx.parrot.im.R;

/**
 * 阅后即焚提示截屏
 * <p/>
 */
public final class ScreenshotMessages {

	public static String getScreenshotTokenText(MessageConstants messageConstants) {

        // Enum constants are singletons, so == compares the direction reliably.
        return MessageConstants.MessageDirection.IN ==messageConstants.getDirection()?
                getScreenshotTokenText(messageConstants.getSenderName()):getScreenshotTokenByMyselfText();
    }
	public static String getScreenshotTokenText(ConfigurableChat configurableChat) {

		return MessageConstants.MessageDirection.IN ==configurableChat.getDirection()?
				getScreenshotTokenText(configurableChat.getSenderName()):getScreenshotTokenByMyselfText();
	}

    public static String getScreenshotTokenText(MessageBody messageBody) {

        // MessageBody keeps the direction inside its content but the sender name on its source.
        return MessageConstants.MessageDirection.IN ==messageBody.getContent().get().getDirection()?
                getScreenshotTokenText(messageBody.getSource().getName()):getScreenshotTokenByMyselfText();
    }
	/**
	 * 你截屏了{#1}的阅后即焚消息
	 */
	public static String getScreenshotTokenByMyselfText() {
		return getFormattedString(R.string.screenshot_token_by_myself);
	}

	/**
	 * Passes the varargs straight to Context.getString, which formats the resource with them.
	 */
	public static String getFormattedString(int resId, Object... args) {
		return ContextUtils.getSharedContext().getString(resId, args);
	}

	private static String getScreenshotTokenText(String senderName) {
		// The sender name is HTML-escaped before it is wrapped in blue font, then becomes the
		// template's format argument.
		return getFormattedString(R.string.screenshot_token, AppUtils.wrapBlueFont(TextUtils.htmlEncode(senderName)));
	}
}
