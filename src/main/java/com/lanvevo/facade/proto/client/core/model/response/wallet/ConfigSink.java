package com.lanvevo.facade.proto.client.core.model.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The wallet's platform configuration (wallet config/get). Amounts are in fen.
 * Withdrawals up to perCashUp pay the flat perCashFee; above it the fee is overCashRate
 * ten-thousandths of the amount. The quotas cap single recharges (msr), withdrawals (msc),
 * transfers (mst), daily and monthly withdrawals (mdc, mmc) and transfers (mdt, mmt), and one
 * red packet (sred).
 */
public class ConfigSink extends BaseMessage {

    private long transTimeout;
    private long perCashFee;
    private long perCashUp;
    private long overCashRate;
    private long msrQuota;
    private long mscQuota;
    private long mstQuota;
    private long mdcQuota;
    private long mmcQuota;
    private long mdtQuota;
    private long mmtQuota;
    private long sredQuota;

    public long getTransTimeout() {
        return transTimeout;
    }

    public void setTransTimeout(long transTimeout) {
        this.transTimeout = transTimeout;
    }

    public void setPerCashFee(long perCashFee) {
        this.perCashFee = perCashFee;
    }

    /** The fee of a withdrawal that does not exceed the threshold. */
    public long getFlatFee() {
        return perCashFee;
    }

    public void setPerCashUp(long perCashUp) {
        this.perCashUp = perCashUp;
    }

    /** Withdrawals up to this amount pay the flat fee. */
    public long getThreshold() {
        return perCashUp;
    }

    public void setOverCashRate(long overCashRate) {
        this.overCashRate = overCashRate;
    }

    /** The fee rate above the threshold, in ten-thousandths. */
    public long getRate() {
        return overCashRate;
    }

    public void setMsrQuota(long msrQuota) {
        this.msrQuota = msrQuota;
    }

    /** The most one recharge may bring in. */
    public long getOnceMaxAmount() {
        return msrQuota;
    }

    public void setMscQuota(long mscQuota) {
        this.mscQuota = mscQuota;
    }

    /** The most one withdrawal may take out. */
    public long getOnceWithdrawMax() {
        return mscQuota;
    }

    public long getOnceMax() {
        return mscQuota;
    }

    public void setMstQuota(long mstQuota) {
        this.mstQuota = mstQuota;
    }

    public long getMstQuota() {
        return mstQuota;
    }

    public void setMdcQuota(long mdcQuota) {
        this.mdcQuota = mdcQuota;
    }

    public long getMdcQuota() {
        return mdcQuota;
    }

    public void setMmcQuota(long mmcQuota) {
        this.mmcQuota = mmcQuota;
    }

    public long getMmcQuota() {
        return mmcQuota;
    }

    public void setMdtQuota(long mdtQuota) {
        this.mdtQuota = mdtQuota;
    }

    public long getMdtQuota() {
        return mdtQuota;
    }

    public void setMmtQuota(long mmtQuota) {
        this.mmtQuota = mmtQuota;
    }

    public long getMmtQuota() {
        return mmtQuota;
    }

    public void setSredQuota(long sredQuota) {
        this.sredQuota = sredQuota;
    }

    public long getSredQuota() {
        return sredQuota;
    }
}
