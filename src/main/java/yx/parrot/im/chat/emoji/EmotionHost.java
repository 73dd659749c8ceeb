/*
 * Lets emotion code hand a message to its host, ask for a limit check and reach the input field.
 */
package yx.parrot.im.chat.emoji;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.widget.edittext.EditTextWithByteCountCheck;

public interface EmotionHost {

	boolean handleEmotion(ChatMessage msg);

	boolean checkLimit();

	EditTextWithByteCountCheck getEdtMessageContent();

}
