/*
 * Maps each BaseStore operation onto one DAO and passes the arguments and results through
 * unchanged. Alpha records go to the key store, beta records to the alpha store, conversations to
 * the beta store, deltas to the delta store and flags to the name store. Subclasses supply four of
 * these DAOs through abstract getters, and BaseStore's getKeyStore supplies the fifth.
 * getBetaRecords, saveFlag and saveDelta are added beyond the BaseStore contract. The only
 * difference from PrimaryStore is that conversations use the BetaStore.
 */
package com.app.client.data.storage.local.delegate;

import com.selvevik.client.domain.chat.Payload;
import com.app.client.data.db.dao.AlphaStore;
import com.app.client.data.db.dao.BetaStore;
import com.app.client.data.db.dao.DeltaStore;
import com.app.client.data.db.dao.NameStore;
import com.app.client.data.model.record.AlphaRecord;
import com.app.client.data.model.record.BetaRecord;
import com.app.client.data.model.record.Conversation;
import com.app.client.data.model.record.DeltaRecord;
import com.app.client.data.model.record.FlagRecord;

import java.util.List;

public abstract class SecondaryStore extends BaseStore
{

    @Override
    public void removeBeta(long uid, long roomId)
    {
        // Beta data lives in the AlphaStore; getBetaRecords, getBetaValue, updateBeta and saveBeta
        // use the same store.
        getAlphaStore().remove(uid, roomId);
    }

    @Override
    public void removeDelta(long uid, String uuid, Payload payload)
    {
        // Deltas are matched by uid, uuid and payload together.
        getDeltaStore().remove(uid, uuid, payload);
    }

    @Override
    public void removeConversation(long uid, long targetId)
    {
        // Conversations are kept in the BetaStore here and addressed by target id.
        getBetaStore().remove(uid, targetId);
    }

    @Override
    public void removeFlag(long uid, String uuid)
    {
        // Flags are kept in the NameStore and addressed by uuid.
        getNameStore().remove(uid, uuid);
    }

    @Override
    public List<AlphaRecord> getAlphaRecords(long uid)
    {
        return getKeyStore().getAll(uid);
    }

    /**
     * Not declared in BaseStore, so it can only be called through a SecondaryStore reference.
     */
    public List<BetaRecord> getBetaRecords(long uid)
    {
        return getAlphaStore().getAll(uid);
    }

    @Override
    public List<DeltaRecord> getDeltaRecords(long uid)
    {
        return getDeltaStore().getAll(uid);
    }

    @Override
    public List<Conversation> getConversations(long uid)
    {
        return getBetaStore().getAll(uid);
    }

    @Override
    public List<FlagRecord> getFlagRecords(long uid)
    {
        return getNameStore().getAll(uid);
    }

    @Override
    public long getAlphaValue(long uid, long roomId)
    {
        // Alpha values are read from the key store, like the alpha records above.
        return getKeyStore().get(uid, roomId);
    }

    @Override
    public long getBetaValue(long uid, long roomId)
    {
        return getAlphaStore().get(uid, roomId);
    }

    @Override
    public long getConversationValue(long uid, long targetId)
    {
        return getBetaStore().get(uid, targetId);
    }

    @Override
    public void updateAlpha(long uid, long roomId, long cursor)
    {
        // The new cursor is written to the key store entry for this user and room.
        getKeyStore().update(uid, roomId, cursor);
    }

    @Override
    public void updateBeta(long uid, long roomId, long cursor)
    {
        getAlphaStore().update(uid, roomId, cursor);
    }

    @Override
    public void updateDelta(long uid, String uuid, Payload payload)
    {
        getDeltaStore().update(uid, uuid, payload);
    }

    @Override
    public void updateConversation(long uid, long targetId, long cursor)
    {
        getBetaStore().update(uid, targetId, cursor);
    }

    @Override
    public void addFlag(long uid, String uuid)
    {
        // Adds a flag by uuid alone, while saveFlag stores a whole FlagRecord in the same
        // NameStore.
        getNameStore().add(uid, uuid);
    }

    @Override
    public void saveConversation(long uid, Conversation conversation)
    {
        getBetaStore().save(uid, conversation);
    }

    @Override
    public void saveBeta(long uid, BetaRecord record)
    {
        getAlphaStore().save(uid, record);
    }

    /**
     * Not declared in BaseStore; it sits next to addFlag as a way to store a complete record.
     */
    public void saveFlag(long uid, FlagRecord record)
    {
        getNameStore().save(uid, record);
    }

    @Override
    public void saveAlpha(long uid, AlphaRecord record)
    {
        getKeyStore().save(uid, record);
    }

    /**
     * Not declared in BaseStore; it writes a whole DeltaRecord to the same store that updateDelta
     * and removeDelta use.
     */
    public void saveDelta(long uid, DeltaRecord record)
    {
        getDeltaStore().save(uid, record);
    }

    /**
     * Backs every beta operation, despite its name.
     */
    protected abstract AlphaStore getAlphaStore();

    protected abstract DeltaStore getDeltaStore();

    /**
     * Backs every conversation operation in this class.
     */
    protected abstract BetaStore getBetaStore();

    protected abstract NameStore getNameStore();
}
