package yx.parrot.im.setting.myself.chatsetting;

import com.lanvevo.app.options.settings.chat.appearance.background.local.item.LocalBackgroundItem;

import java.io.Serializable;

/**
 * The chat background choice that the background screens pass around: the chosen background and
 * where it comes from.
 */
public final class ChatRoomBackgroundSettingActivity {

    private ChatRoomBackgroundSettingActivity() {
    }

    /** Where a background comes from: the server's list, or a picture of the user's album. */
    public enum BackgroundSource {
        REMOTE,
        LOCAL
    }

    /** A chosen background; it travels in intents. */
    public static final class BackgroundSetting implements Serializable {
        private final int id;
        private final String title;
        private final String path;
        private final BackgroundSource source;

        public BackgroundSetting(LocalBackgroundItem item, BackgroundSource source) {
            this.id = item.getId();
            this.title = item.getTitle();
            this.path = item.getPath();
            this.source = source;
        }

        public LocalBackgroundItem getItem() {
            return new LocalBackgroundItem(id, title, path);
        }

        public BackgroundSource getSource() {
            return source;
        }
    }
}
