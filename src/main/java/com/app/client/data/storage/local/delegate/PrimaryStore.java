package com.app.client.data.storage.local.delegate;

import com.selvevik.client.domain.chat.Payload;
import com.app.client.data.db.dao.AlphaStore;
import com.app.client.data.db.dao.DeltaStore;
import com.app.client.data.db.dao.EventStore;
import com.app.client.data.db.dao.NameStore;
import com.app.client.data.model.record.AlphaRecord;
import com.app.client.data.model.record.BetaRecord;
import com.app.client.data.model.record.Conversation;
import com.app.client.data.model.record.DeltaRecord;
import com.app.client.data.model.record.FlagRecord;

import java.util.List;

/**
 * Routes each record kind to one DAO: alpha calls go to getKeyStore(), beta calls to
 * getAlphaStore(), conversations to getEventStore(), deltas to getDeltaStore() and flags to
 * getNameStore(). Keep this pairing when adding methods.
 */
public abstract class PrimaryStore extends BaseStore
{

    @Override
    public void removeBeta(long l, long l1)
    {
        getAlphaStore().remove(l, l1);
    }

    @Override
    public void removeDelta(long l, String s, Payload payload)
    {
        getDeltaStore().remove(l, s, payload);
    }

    @Override
    public void removeConversation(long l, long l1)
    {
        // Conversation remove, get, update and save all use getEventStore(). This is the only
        // routing that differs from SecondaryStore.
        getEventStore().remove(l, l1);
    }

    @Override
    public void removeFlag(long l, String s)
    {
        getNameStore().remove(l, s);
    }

    @Override
    public List<AlphaRecord> getAlphaRecords(long l)
    {
        return getKeyStore().getAll(l);
    }

    /**
     * Not declared in BaseStore, so it can only be called through a PrimaryStore reference. The
     * same holds for saveFlag and saveDelta.
     */
    public List<BetaRecord> getBetaRecords(long l)
    {
        return getAlphaStore().getAll(l);
    }

    @Override
    public List<DeltaRecord> getDeltaRecords(long l)
    {
        return getDeltaStore().getAll(l);
    }

    @Override
    public List<Conversation> getConversations(long l)
    {
        return getEventStore().getAll(l);
    }

    @Override
    public List<FlagRecord> getFlagRecords(long l)
    {
        return getNameStore().getAll(l);
    }

    @Override
    public long getAlphaValue(long l, long l1)
    {
        return getKeyStore().get(l, l1);
    }

    @Override
    public long getBetaValue(long l, long l1)
    {
        return getAlphaStore().get(l, l1);
    }

    @Override
    public long getConversationValue(long l, long l1)
    {
        return getEventStore().get(l, l1);
    }

    @Override
    public void updateAlpha(long l, long l1, long l2)
    {
        getKeyStore().update(l, l1, l2);
    }

    @Override
    public void updateBeta(long l, long l1, long l2)
    {
        getAlphaStore().update(l, l1, l2);
    }

    @Override
    public void updateDelta(long l, String s, Payload payload)
    {
        getDeltaStore().update(l, s, payload);
    }

    @Override
    public void updateConversation(long l, long l1, long l2)
    {
        getEventStore().update(l, l1, l2);
    }

    @Override
    public void addFlag(long l, String s)
    {
        getNameStore().add(l, s);
    }

    @Override
    public void saveConversation(long l, Conversation conversation)
    {
        getEventStore().save(l, conversation);
    }

    @Override
    public void saveBeta(long l, BetaRecord betarecord)
    {
        getAlphaStore().save(l, betarecord);
    }

    public void saveFlag(long l, FlagRecord flagrecord)
    {
        getNameStore().save(l, flagrecord);
    }

    @Override
    public void saveAlpha(long l, AlphaRecord alpharecord)
    {
        getKeyStore().save(l, alpharecord);
    }

    public void saveDelta(long l, DeltaRecord deltarecord)
    {
        getDeltaStore().save(l, deltarecord);
    }

    /**
     * Subclasses supply the DAOs. Every operation calls these getters again rather than keeping a
     * reference.
     */
    protected abstract AlphaStore getAlphaStore();

    protected abstract DeltaStore getDeltaStore();

    protected abstract EventStore getEventStore();

    protected abstract NameStore getNameStore();
}
