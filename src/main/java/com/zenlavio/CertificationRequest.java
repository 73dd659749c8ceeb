/*
 * Models one certification request that can absorb later ones. create fills in the device id from
 * the user profile, a creation time, MASTER mode, quantity 1 and a date-based request number.
 * merge then folds other requests in: it sums amount, quantity and sum, widens mode to HYBRID when
 * the modes differ, and keeps the newest lastValue. createSnapshot copies only the identifying
 * fields, leaving out the counters that merge accumulates, and the snapshot's equals and hashCode
 * cover exactly those fields. isValid decides whether the accumulated request is usable.
 */
package com.zenlavio;

import com.brinoro.model.DeployMode;
import com.brinoro.model.LogCategory;
import com.app.client.core.api.access.ComponentAccessor;
import com.app.messenger.core.sdk.service.message.types.NetworkTypes.NetworkType;
import parrot.im.utils.StringUtils;
import com.google.common.base.Objects;

import java.util.Calendar;
import java.util.Date;

public final class CertificationRequest {

    /**
     * Not final because merge adds the other request's amount here.
     */
    private long amount;

    private final String deviceId;

    /**
     * Accumulated by merge in the same way as amount.
     */
    private long sum;

    private final String firstTag;

    private final String secondTag;

    private final int kind;

    private final NetworkType reference;

    /**
     * merge overwrites this value instead of summing it, so it holds the value of the request
     * merged most recently.
     */
    private long lastValue;

    /**
     * Starts at 1 for requests built by create. For example, merging one created request into
     * another gives quantity 2.
     */
    private int quantity;

    /**
     * Not final because the private constructor replaces the empty placeholder with the date
     * string after it delegates.
     */
    private String requestNumber;

    private final LogCategory category;

    private final long creationTime;

    private final String description;

    /**
     * Only merge changes this field, and only by moving it to HYBRID.
     */
    private DeployMode mode;

    /**
     * Stores every value as given, with no clamping or defaults; isValid later decides whether the
     * combination is usable.
     */
    public CertificationRequest(final long amount,
                                final int quantity,
                                final String requestNumber,
                                final int kind,
                                final String deviceId,
                                final LogCategory category,
                                final String description,
                                final DeployMode mode,
                                final long sum,
                                final String firstTag,
                                final String secondTag,
                                final NetworkType reference,
                                final long creationTime,
                                final long lastValue) {

        this.amount = amount;
        this.quantity = quantity;
        this.requestNumber = requestNumber;
        this.kind = kind;
        this.deviceId = deviceId;
        this.category = category;
        this.description = description;
        this.mode = mode;
        this.sum = sum;
        this.firstTag = firstTag;
        this.secondTag = secondTag;
        this.reference = reference;
        this.creationTime = creationTime;
        this.lastValue = lastValue;
    }

    /**
     * Used by create. It fixes quantity at 1, clamps a negative kind to 0, reads the device id
     * from the current user profile, and then overwrites the request number.
     */
    private CertificationRequest(final long amount,
                                 final int kind,
                                 final LogCategory category,
                                 final DeployMode mode,
                                 final long sum,
                                 final String firstTag,
                                 final String secondTag,
                                 final NetworkType reference,
                                 final long creationTime,
                                 final String description,
                                 final long lastValue) {

        // The request number argument is an empty placeholder that gets replaced below. A negative
        // kind such as -3 becomes 0, which isValid rejects because it requires kind > 0.
        this(amount,
                1,
                "",
                kind < 0 ? 0 : kind,
                ComponentAccessor.getUserProfile().getDeviceId(),
                category,
                description,
                mode,
                sum,
                firstTag,
                secondTag,
                reference,
                creationTime,
                lastValue);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        final int year = nowCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1. The %02d format pads month and day, so
        // month 3 becomes "03" and a four-digit year gives eight digits in total.
        final int month = nowCalendar.get(Calendar.MONTH) + 1;
        final int day = nowCalendar.get(Calendar.DAY_OF_MONTH);

        // Request number is today's date as yyyyMMdd
        this.requestNumber = String.valueOf(year) + String.format("%02d", month) + String.format("%02d", day);
    }

    /**
     * The entry point for new requests: mode is always MASTER, and currentTimestamp() is read once
     * to set the creation time.
     */
    public static CertificationRequest create(final long amount,
                                              final int kind,
                                              final LogCategory category,
                                              final long sum,
                                              final String firstTag,
                                              final String secondTag,
                                              final NetworkType reference,
                                              final String description,
                                              final long lastValue) {

        return new CertificationRequest(amount,
                kind,
                category,
                DeployMode.MASTER,
                sum,
                firstTag,
                secondTag,
                reference,
                currentTimestamp(),
                description,
                lastValue);
    }

    private static long currentTimestamp() {
        return ComponentAccessor.getAccountHolder().getSize();
    }

    public String getRequestNumber() {
        return requestNumber;
    }

    public String getDescription() {
        return description;
    }

    public DeployMode getMode() {
        return mode;
    }

    /**
     * The snapshot leaves out amount, quantity, sum and lastValue. Merging therefore leaves it
     * unchanged unless merge switches mode to HYBRID, because mode is one of the copied fields.
     */
    public CertificationRequestSnapshot createSnapshot() {

        return new CertificationRequestSnapshot(requestNumber,
                kind,
                deviceId,
                category,
                description,
                firstTag,
                secondTag,
                reference,
                creationTime,
                mode);
    }

    public LogCategory getCategory() {
        return category;
    }

    public long getAmount() {
        return amount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public NetworkType getReference() {
        return reference;
    }

    public long getSum() {
        return sum;
    }

    public String getFirstTag() {
        return firstTag;
    }

    public String getSecondTag() {
        return secondTag;
    }

    public int getKind() {
        return kind;
    }

    public long getLastValue() {
        return lastValue;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getCreationTime() {
        return creationTime;
    }

    /**
     * quantity, amount and kind must all be strictly positive, request number and device id must
     * be non-empty per StringUtils.isEmpty, and category must be non-null. sum, the tags,
     * reference and description are not checked, so a request with amount 0 fails even when every
     * other field is set.
     */
    public boolean isValid() {
        return 0 < quantity && 0 < amount && !StringUtils.isEmpty(requestNumber) && 0 < kind
                && !StringUtils.isEmpty(deviceId) && null != category;
    }

    /**
     * Folds another request into this one and leaves the other request unchanged. Identifying
     * fields such as kind, tags, category, reference and device id are neither compared nor
     * copied.
     */
    public void merge(final CertificationRequest another) {

        this.amount += another.amount;

        this.quantity += another.quantity;

        this.sum += another.getSum();

        // Once HYBRID, mode stays HYBRID. Otherwise it becomes HYBRID only when the two modes
        // differ, so MASTER merged with MASTER stays MASTER.
        if (this.mode != DeployMode.HYBRID && this.mode != another.getMode()) {
            this.mode = DeployMode.HYBRID;
        }

        // The last merged request wins, so the order of merges matters for this field.
        this.lastValue = another.getLastValue();
    }

    /**
     * A value object over the identifying fields; two snapshots are equal when their requests
     * differ at most in the counters that merge accumulates.
     */
    public static final class CertificationRequestSnapshot {

        private final String requestNumber;
        private final int kind;
        private final LogCategory category;
        private final long creationTime;
        private final String deviceId;
        private final NetworkType reference;
        private final String firstTag;
        private final String secondTag;
        private final String description;
        private final DeployMode mode;

        private CertificationRequestSnapshot(final String requestNumber,
                                             final int kind,
                                             final String deviceId,
                                             final LogCategory category,
                                             final String description,
                                             final String firstTag,
                                             final String secondTag,
                                             final NetworkType reference,
                                             final long creationTime,
                                             final DeployMode mode) {
            this.requestNumber = requestNumber;
            this.kind = kind;
            this.deviceId = deviceId;
            this.category = category;
            this.firstTag = firstTag;
            this.secondTag = secondTag;
            this.description = description;
            this.reference = reference;
            this.creationTime = creationTime;
            this.mode = mode;
        }

        /**
         * Compares category, reference and mode by reference and the strings with the
         * null-tolerant Objects.equal. It must stay in step with hashCode, which hashes the same
         * ten fields.
         */
        @Override
        public boolean equals(final Object another) {

            if (this == another) return true;

            if (another == null || getClass() != another.getClass()) return false;

            final CertificationRequestSnapshot that = (CertificationRequestSnapshot) another;

            return kind == that.kind &&
                    creationTime == that.creationTime &&
                    Objects.equal(requestNumber, that.requestNumber) &&
                    Objects.equal(deviceId, that.deviceId) &&
                    category == that.category &&
                    Objects.equal(firstTag, that.firstTag) &&
                    Objects.equal(secondTag, that.secondTag) &&
                    Objects.equal(description, that.description) &&
                    reference == that.reference &&
                    mode == that.mode;
        }

        @Override
        public int hashCode() {

            return Objects.hashCode(requestNumber,
                    kind,
                    deviceId,
                    category,
                    description,
                    firstTag,
                    secondTag,
                    reference,
                    creationTime,
                    mode);
        }
    }
}
