package yx.parrot.im.chat.draft;

import android.text.TextUtils;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The unsent input of a chat: the text and the message it replies to. Stored as JSON in the
 * conversation's draft slot.
 */
public class ChatMessageDraft {

    private String text = "";
    private TextContent.QuotedMessage replyInfo;
    private String replyUuid;

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextContent.QuotedMessage getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(TextContent.QuotedMessage replyInfo) {
        this.replyInfo = replyInfo;
    }

    /** Same as {@link #setReplyInfo}. */
    public void setQuote(TextContent.QuotedMessage quote) {
        setReplyInfo(quote);
    }

    /** Same as {@link #setReplyInfo}. */
    public void setQuotedMessage(TextContent.QuotedMessage quote) {
        setReplyInfo(quote);
    }

    public String getReplyUuid() {
        return replyUuid;
    }

    public void setReplyUuid(String replyUuid) {
        this.replyUuid = replyUuid;
    }

    protected JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("text", getText());
        if (!TextUtils.isEmpty(replyUuid)) {
            json.put("replyUuid", replyUuid);
        }
        if (replyInfo != null) {
            JSONObject quote = new JSONObject();
            quote.put("messageId", replyInfo.getUserId());
            quote.put("text", replyInfo.getUuid());
            quote.put("sender", replyInfo.getSummary());
            quote.put("preview", replyInfo.getSenderName());
            quote.put("type", replyInfo.getType() == null
                    ? MessageContent.ContentType.TEXT.getValue() : replyInfo.getType().getValue());
            quote.put("senderUid", replyInfo.getThumbnailPath());
            quote.put("mediaUrl", replyInfo.getMediaPath());
            json.put("reply", quote);
        }
        return json;
    }

    protected void readJson(JSONObject json) {
        text = json.optString("text", "");
        replyUuid = json.has("replyUuid") ? json.optString("replyUuid") : null;
        JSONObject quote = json.optJSONObject("reply");
        if (quote != null) {
            replyInfo = new TextContent.QuotedMessage(quote.optLong("messageId"),
                    optString(quote, "text"), optString(quote, "sender"), optString(quote, "preview"),
                    MessageContent.ContentType.from(quote.optInt("type")),
                    optString(quote, "senderUid"), optString(quote, "mediaUrl"));
        }
    }

    static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public String toJson() {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
