package yx.parrot.im.http;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.account.AccountCore;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.manager.ContactManager2;
import com.sdk.api.message.model.info.MessageConstants;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import yx.parrot.im.R;
import yx.parrot.im.notification.message.content.NotificationContent;

/**
 * The in-memory caches of the chat screens: decoded bitmaps and raw file bytes (sized to a share of
 * the heap), drawables of resources, and small text values keyed by string (group names, message
 * times, file metadata). Dropped on low memory.
 */
public final class ChatApi {

    private static final ChatApi INSTANCE = new ChatApi();

    private final LruCache<String, Bitmap> bitmaps;
    private final LruCache<String, byte[]> bytes;
    private final Map<Integer, BitmapDrawable> drawables = new ConcurrentHashMap<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private volatile List<AccountCore> contacts = Collections.emptyList();
    private final Map<String, Object> messages = new ConcurrentHashMap<>();

    private ChatApi() {
        int max = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        bitmaps = new LruCache<String, Bitmap>(max) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        bytes = new LruCache<String, byte[]>(max / 2) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
    }

    public static ChatApi getInstance() {
        return INSTANCE;
    }

    // ---- bitmaps

    public Bitmap getBitmap(String key) {
        Bitmap b = key == null ? null : bitmaps.get(key);
        if (b != null && b.isRecycled()) {
            bitmaps.remove(key);
            return null;
        }
        return b;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }

    public Bitmap getCachedBitmap(String path) {
        return getBitmap(path);
    }

    public void cacheBitmap(String path, Bitmap bitmap) {
        putBitmap(path, bitmap);
    }

    /** The key of a bitmap decoded at a size. */
    public String buildSizedKey(String path, int width, int height) {
        return path + "#" + width + "x" + height;
    }

    // ---- bytes

    public byte[] getBytes(String path) {
        return path == null ? null : bytes.get(path);
    }

    public void putBytes(String path, byte[] data) {
        if (path != null && data != null) {
            bytes.put(path, data);
        }
    }

    // ---- drawables

    public Drawable getDrawable(int resId) {
        return drawables.get(resId);
    }

    public void putDrawable(int resId, BitmapDrawable drawable) {
        if (drawable != null) {
            drawables.put(resId, drawable);
        }
    }

    /** What a missing picture shows: a light grey ground. */
    public Drawable getDefaultDrawable() {
        return new ColorDrawable(0xFFE0E0E0);
    }

    // ---- values

    public void put(String key, String value) {
        values.put(key, value == null ? "" : value);
    }

    public void putValue(String key, String value) {
        put(key, value);
    }

    public void saveValue(String key, String value) {
        put(key, value);
    }


    /** Keeps a downloaded file's metadata under its file key. */
    public void update(String fileKey, Object metadata) {
        if (fileKey != null && metadata != null) {
            put(fileKey, String.valueOf(metadata));
        }
    }

    // ---- contacts

    /**
     * Keeps the accounts of the given contacts, so the contact and search screens read the list
     * without building it again; an empty list means none was kept yet.
     */
    public void syncContacts(List<Long> contactIds) {
        contacts = Collections.unmodifiableList(ContactManager2.getInstance().getFriends(contactIds));
    }

    /** Loads the member lists of the given groups that are not complete yet. */
    public void syncGroups(List<Long> groupIds) {
        if (groupIds == null) {
            return;
        }
        for (Long groupId : groupIds) {
            GroupManager.getInstance().requestMembers(groupId, false, 0);
        }
    }

    public List<AccountCore> getContacts() {
        return contacts;
    }

    public List<AccountCore> getFriendList() {
        return contacts;
    }

    // ---- messages

    /**
     * Keeps a message under its uuid (a secured chat message under its id), so screens and the
     * service find it again by the key a broadcast or an intent carries.
     */
    public void putMessage(String uuid, Object message) {
        if (uuid != null && message != null) {
            messages.put(uuid, message);
        }
    }

    public void saveMessage(Object key, Object message) {
        putMessage(key == null ? null : String.valueOf(key), message);
    }

    public MessageConstants getMessage(String uuid) {
        Object message = uuid == null ? null : messages.get(uuid);
        return message instanceof MessageConstants ? (MessageConstants) message : null;
    }

    public MessageInfo getMessageByUuid(String uuid) {
        Object message = uuid == null ? null : messages.get(uuid);
        return message instanceof MessageInfo ? (MessageInfo) message : null;
    }

    public MessageInfo getPrivateMessage(String uuid) {
        return getMessageByUuid(uuid);
    }

    public MessageInfo getMessageInfo(String uuid) {
        return getMessageByUuid(uuid);
    }

    public SecuredPrivateChat getMessageById(Object key) {
        Object message = key == null ? null : messages.get(String.valueOf(key));
        return message instanceof SecuredPrivateChat ? (SecuredPrivateChat) message : null;
    }

    public SecuredPrivateChat getSecuredMessage(String uuid) {
        return getMessageById(uuid);
    }

    public SecuredPrivateChat getSecuredChat(String uuid) {
        return getMessageById(uuid);
    }

    /** A message of the group; one kept under its uuid for another group is not returned. */
    public GroupChat getGroupMessage(long groupId, String uuid) {
        Object message = uuid == null ? null : messages.get(uuid);
        if (message instanceof GroupChat && ((GroupChat) message).getGroupId() == groupId) {
            return (GroupChat) message;
        }
        return null;
    }

    public GroupChat getGroupChat(long groupId, String uuid) {
        return getGroupMessage(groupId, uuid);
    }

    // ---- notification texts

    /** The texts of a notification for a cached private message: the sender and the message; null when not cached. */
    public NotificationContent getPrivateChatText(String uuid) {
        MessageInfo message = getPrivateMessage(uuid);
        if (message == null) {
            return null;
        }
        String sender = ContactManager.getInstance().getDisplayName(message.getUserId());
        String line = describe(message.content());
        return new NotificationContent(sender, line, null, line, sender, false, null);
    }

    /** A secured chat shows who wrote, never what. */
    public NotificationContent getSecuredChatText(String uuid) {
        SecuredPrivateChat message = getSecuredMessage(uuid);
        if (message == null) {
            return null;
        }
        String line = ContextUtils.getSharedContext().getString(R.string.notification_hide_news_private_tips);
        return new NotificationContent(message.getSenderName(), line, null, line, message.getSenderName(), false, null);
    }

    /** The group's name over the message, with its sender. */
    public NotificationContent getGroupChatText(long groupId, String uuid) {
        GroupChat message = getGroupMessage(groupId, uuid);
        if (message == null) {
            return null;
        }
        String line = describe(message.getContent());
        return new NotificationContent(message.getName(), line, message.getName(), line, message.getSenderName(), false, null);
    }

    /** A text message's text; other messages a general line. */
    private static String describe(MessageContent content) {
        if (content instanceof TextContent) {
            return ((TextContent) content).getText();
        }
        return ContextUtils.getSharedContext().getString(R.string.notification_new_message);
    }

    // ---- memory

    public void clearCache() {
        bitmaps.evictAll();
        bytes.evictAll();
        drawables.clear();
        values.clear();
        contacts = Collections.emptyList();
        messages.clear();
    }

    /** Drops the pictures decoded for a chat screen that closes. */
    public void cancelAll() {
        bitmaps.evictAll();
    }

    /** Drops what may be stale after the app comes back (decoded pictures stay). */
    public void refresh() {
        bytes.evictAll();
    }
}
