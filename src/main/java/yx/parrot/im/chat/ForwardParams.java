/*
 * Describes what a share or forward carries, and the constructor used fixes its type. One
 * constructor forwards a message by uuid together with user and group ids. Another forwards a card
 * message, and a third shares game content. Fields a constructor does not set stay null or 0. None
 * of the three constructors sets the none type.
 */
package yx.parrot.im.chat;

import android.net.Uri;


public class ForwardParams {

    public static enum ShareType {
        none,
        message,
        card,
        game
    }

    private String forwardUuid;
    private long userId;
    private long groupId;
    private ChatMessage card;
    /**
     * Set once by the constructor; ContactListAdapter picks the target screen from it.
     */
    private ShareType type;
    private ShareContent gameShare;

    public ForwardParams(String uuid, long userId, long groupId) {
        this.forwardUuid = uuid;
        this.userId = userId;
        this.groupId = groupId;
        this.type = ShareType.message;
    }

    /**
     * Leaves uuid null and both ids 0.
     */
    public ForwardParams(ChatMessage card) {
        this.card = card;
        this.type = ShareType.card;
    }

    public ShareContent getGameShare() {
        return gameShare;
    }

    public ForwardParams(ShareContent shareContent) {
        this.gameShare = shareContent;
        this.type = ShareType.game;
    }

    public ShareType getType() {
        return type;
    }

    public ChatMessage getCard() {
        return card;
    }

    public String getUuid() {
        return forwardUuid;
    }

    public long getUserId() {
        return userId;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * Game share payload: image, text, title and whether the share stays within the game.
     */
    public static class ShareContent {
        private String text;
        private Uri image;
        private String title;
        private boolean shareInnerGame;
        private yx.parrot.im.share.ShareType share;
        public ShareContent(Uri image, String text, String title, boolean inGame, yx.parrot.im.share.ShareType share) {
            this.image = image;
            this.text = text;
            this.title = title;
            this.shareInnerGame = inGame;
            this.share = share;
        }

        public Uri getImage() {
            return this.image;
        }

        public String getText() {
            return this.text;
        }

        public String getTitle() {
            return this.title;
        }
        public boolean isShareInnerGame() {
            return this.shareInnerGame;
        }
    }
}
