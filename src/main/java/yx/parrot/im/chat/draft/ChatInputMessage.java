package yx.parrot.im.chat.draft;

import com.core.sdk.model.contact.MentionInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat draft with its @-mentions. The "@" mentions are the members picked from the mention
 * panel, the refer mentions those added by replying; both are restored with the text.
 */
public class ChatInputMessage extends ChatMessageDraft {

    private final List<MentionInfo> atMessages = new ArrayList<>();
    private final List<MentionInfo> referMessages = new ArrayList<>();

    public List<MentionInfo> getAtMessages() {
        return atMessages;
    }

    public void setAtMessages(List<MentionInfo> list) {
        atMessages.clear();
        if (list != null) {
            atMessages.addAll(list);
        }
    }

    /** Same as {@link #setAtMessages}. */
    public void setMentions(List<MentionInfo> list) {
        setAtMessages(list);
    }

    public List<MentionInfo> getReferMessages() {
        return referMessages;
    }

    public void setReferMessages(List<MentionInfo> list) {
        referMessages.clear();
        if (list != null) {
            referMessages.addAll(list);
        }
    }

    /** The user ids of the @-mentions. */
    public List<Long> getMentionIds() {
        List<Long> ids = new ArrayList<>();
        for (MentionInfo info : atMessages) {
            ids.add(info.getUserId());
        }
        return ids;
    }

    /**
     * Pairs the ids with the mention names given by {@link #setMentionNames}; an id without a
     * name is kept with an empty name.
     */
    public void setMentionIds(List<Long> ids) {
        if (ids == null) {
            return;
        }
        List<MentionInfo> merged = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            String name = i < atMessages.size() ? atMessages.get(i).getMentionText() : "";
            merged.add(new MentionInfo(ids.get(i), name, name));
        }
        setAtMessages(merged);
    }

    public void setMentionNames(List<String> names) {
        if (names == null) {
            return;
        }
        List<MentionInfo> merged = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            long id = i < atMessages.size() ? atMessages.get(i).getUserId() : 0L;
            merged.add(new MentionInfo(id, names.get(i), names.get(i)));
        }
        setAtMessages(merged);
    }

    @Override
    protected JSONObject toJsonObject() throws JSONException {
        JSONObject json = super.toJsonObject();
        json.put("at", toArray(atMessages));
        json.put("refer", toArray(referMessages));
        return json;
    }

    private static JSONArray toArray(List<MentionInfo> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (MentionInfo info : list) {
            JSONObject item = new JSONObject();
            item.put("userId", info.getUserId());
            item.put("text", info.getMentionText());
            item.put("nick", info.getDisplayName());
            array.put(item);
        }
        return array;
    }

    private static List<MentionInfo> fromArray(JSONArray array) {
        List<MentionInfo> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new MentionInfo(item.optLong("userId"), optString(item, "text"),
                            optString(item, "nick")));
                }
            }
        }
        return list;
    }

    /** Reads a stored draft; null for an empty or unreadable one. */
    public static ChatInputMessage fromJson(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ChatInputMessage message = new ChatInputMessage();
            message.readJson(object);
            message.setAtMessages(fromArray(object.optJSONArray("at")));
            message.setReferMessages(fromArray(object.optJSONArray("refer")));
            return message;
        } catch (JSONException e) {
            // Drafts saved before JSON drafts were plain text.
            ChatInputMessage message = new ChatInputMessage();
            message.setText(json);
            return message;
        }
    }

    /** Same as {@link #fromJson}. */
    public static ChatInputMessage parse(String json) {
        return fromJson(json);
    }
}
