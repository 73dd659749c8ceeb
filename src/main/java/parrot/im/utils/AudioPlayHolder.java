/*
 * Mutable holder that ties a chat message to its audio play view, playback callback and playing
 * flag.
 */
package parrot.im.utils;

import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.widget.BaseAodioPlayView;
import yx.parrot.im.widget.playback.PlayCallback;

public class AudioPlayHolder {
    public boolean playing = false;
    public BaseAodioPlayView playView;
    public PlayCallback playController;
    public ChatMessage message;

}
