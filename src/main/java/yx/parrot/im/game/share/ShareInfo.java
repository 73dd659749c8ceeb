package yx.parrot.im.game.share;

/**
 * Holds the four parsed share fields. Only the image URL can be read back.
 */
public class ShareInfo {

    private String shareUid;
    private String shareTime;
    private String shareCode;
    private String shareImageUrl;

    public ShareInfo(String shareUid, String shareTime, String shareCode, String shareImageUrl) {
        this.shareUid = shareUid;
        this.shareTime = shareTime;
        this.shareCode = shareCode;
        this.shareImageUrl = shareImageUrl;
    }

    public String getImageUrl() {
        return shareImageUrl;
    }

}
