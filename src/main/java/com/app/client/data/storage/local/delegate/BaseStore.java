/*
 * Abstract per-user storage contract covering five record kinds: alpha, beta, conversation, delta
 * and flag. Every operation takes a uid plus a room id, a target id or a uuid. Only removeAlpha
 * has a body, which deletes through the subclass's key store; subclasses implement every other
 * operation.
 */
package com.app.client.data.storage.local.delegate;

import com.selvevik.client.domain.chat.Payload;
import com.app.client.data.db.dao.KeyStore;
import com.app.client.data.model.record.AlphaRecord;
import com.app.client.data.model.record.BetaRecord;
import com.app.client.data.model.record.Conversation;
import com.app.client.data.model.record.DeltaRecord;
import com.app.client.data.model.record.FlagRecord;

import java.util.List;

public abstract class BaseStore
{

    /**
     * Deletes the alpha entry for this user and room through the key store.
     */
    public void removeAlpha(long uid, long roomId)
    {
        getKeyStore().remove(uid, roomId);
    }

    public abstract List<AlphaRecord> getAlphaRecords(long uid);

    public abstract void removeBeta(long uid, long roomId);

    public abstract void updateAlpha(long uid, long roomId, long cursor);

    public abstract void saveAlpha(long uid, AlphaRecord record);

    public abstract void saveBeta(long uid, BetaRecord record);

    public abstract void saveConversation(long uid, Conversation conversation);

    public abstract void removeFlag(long uid, String uuid);

    public abstract void removeDelta(long uid, String uuid, Payload payload);

    /**
     * Concrete subclasses supply the key store, which removeAlpha and the alpha operations of
     * PrimaryStore and SecondaryStore use.
     */
    protected abstract KeyStore getKeyStore();

    public abstract List<DeltaRecord> getDeltaRecords(long uid);

    public abstract void removeConversation(long uid, long targetId);

    public abstract void updateBeta(long uid, long roomId, long cursor);

    public abstract void addFlag(long uid, String uuid);

    public abstract void updateDelta(long uid, String uuid, Payload payload);

    public abstract long getAlphaValue(long uid, long roomId);

    public abstract List<Conversation> getConversations(long uid);

    public abstract void updateConversation(long uid, long targetId, long cursor);

    public abstract long getBetaValue(long uid, long roomId);

    public abstract List<FlagRecord> getFlagRecords(long uid);

    public abstract long getConversationValue(long uid, long targetId);

}
