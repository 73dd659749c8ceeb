package yx.parrot.im.game.share;

/**
 * Holds the parsed share fields. The image URL and the title can be read back.
 */
public class ShareInfo {

    private String shareUid;
    private String shareTime;
    private String shareCode;
    private String shareImageUrl;
    private String title;

    public ShareInfo(String shareUid, String shareTime, String shareCode, String shareImageUrl) {
        this.shareUid = shareUid;
        this.shareTime = shareTime;
        this.shareCode = shareCode;
        this.shareImageUrl = shareImageUrl;
    }

    public String getImageUrl() {
        return shareImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
