package com.lanvevo.app.net.api.client.model.response.risk;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.net.api.client.model.query.risk.RcslQuery;
import com.lanvevo.app.transport.core.entity.chat.message.wrapper.ReferenceWrapper;
import com.lanvevo.core.service.api.common.types.RechargeChannel;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Reply of rm/rs: the risk-control list for the query it was made for, filled by
 * RiskControlParser.
 */
public class RiskControlSink extends BaseMessage {
    private final RcslQuery query;
    private String checksum;
    private boolean diff;
    private ImmutableList<ReferenceWrapper> orderMappings = ImmutableList.of();
    private RechargeChannel rechargeChannel;
    private Map<Long, Long> riskEntries = Collections.emptyMap();
    private Set<Long> deletedUids = Collections.emptySet();

    public RiskControlSink(RcslQuery query) {
        this.query = query;
    }

    public RcslQuery getQuery() {
        return query;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /** True when the reply holds only the changes since the query's checksum. */
    public boolean isDiff() {
        return diff;
    }

    public void setDiff(boolean diff) {
        this.diff = diff;
    }

    public ImmutableList<ReferenceWrapper> getOrderMappings() {
        return orderMappings;
    }

    public void setOrderMappings(ImmutableList<ReferenceWrapper> orderMappings) {
        this.orderMappings = orderMappings;
    }

    public RechargeChannel getRechargeChannel() {
        return rechargeChannel;
    }

    public void setRechargeChannel(RechargeChannel rechargeChannel) {
        this.rechargeChannel = rechargeChannel;
    }

    /** uid to its "mscs" value. */
    public Map<Long, Long> getRiskEntries() {
        return riskEntries;
    }

    public void setRiskEntries(Map<Long, Long> riskEntries) {
        this.riskEntries = riskEntries;
    }

    public Set<Long> getDeletedUids() {
        return deletedUids;
    }

    public void setDeletedUids(Set<Long> deletedUids) {
        this.deletedUids = deletedUids;
    }
}
