package com.lanvevo.core.network.api.http.data.outbound.search;

/**
 * The answer to a contact application ("aid"): accepted or declined ("res"), with the remark
 * ("rmk") to give the new contact.
 */
public class ResultSource {

    public enum Result {
        DECLINE(0),
        ACCEPT(1);

        private final int value;

        Result(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final long applicationId;
    private final Result result;
    private final String remark;

    public ResultSource(long applicationId, Result result, String remark) {
        this.applicationId = applicationId;
        this.result = result;
        this.remark = remark;
    }

    public long getApplicationId() {
        return applicationId;
    }

    public Result getResult() {
        return result;
    }

    public String getRemark() {
        return remark;
    }
}
