package com.app.client.data.storage.local.delegate;

import com.selvevik.client.domain.chat.Payload;
import com.app.client.data.db.dao.KeyStore;
import com.app.client.data.model.record.AlphaRecord;
import com.app.client.data.model.record.BetaRecord;
import com.app.client.data.model.record.Conversation;
import com.app.client.data.model.record.DeltaRecord;
import com.app.client.data.model.record.FlagRecord;

import java.util.List;

/**
 * Common contract for PrimaryStore and SecondaryStore. Only alpha removal is implemented here,
 * since both subclasses send alpha records to getKeyStore().
 */
public abstract class BaseStore
{

    /**
     * The only concrete operation. Subclasses inherit it and reach the KeyStore through their own
     * getKeyStore().
     */
    public void removeAlpha(long l, long l1)
    {
        getKeyStore().remove(l, l1);
    }

    public abstract List<AlphaRecord> getAlphaRecords(long l);

    public abstract void removeBeta(long l, long l1);

    public abstract void updateAlpha(long l, long l1, long l2);

    public abstract void saveAlpha(long l, AlphaRecord alpharecord);

    public abstract void saveBeta(long l, BetaRecord betarecord);

    public abstract void saveConversation(long l, Conversation conversation);

    public abstract void removeFlag(long l, String s);

    public abstract void removeDelta(long l, String s, Payload payload);

    /**
     * Subclasses must supply this DAO, because removeAlpha and every alpha method in both
     * subclasses depend on it.
     */
    protected abstract KeyStore getKeyStore();

    public abstract List<DeltaRecord> getDeltaRecords(long l);

    public abstract void removeConversation(long l, long l1);

    public abstract void updateBeta(long l, long l1, long l2);

    public abstract void addFlag(long l, String s);

    public abstract void updateDelta(long l, String s, Payload payload);

    public abstract long getAlphaValue(long l, long l1);

    public abstract List<Conversation> getConversations(long l);

    public abstract void updateConversation(long l, long l1, long l2);

    public abstract long getBetaValue(long l, long l1);

    public abstract List<FlagRecord> getFlagRecords(long l);

    public abstract long getConversationValue(long l, long l1);

}
