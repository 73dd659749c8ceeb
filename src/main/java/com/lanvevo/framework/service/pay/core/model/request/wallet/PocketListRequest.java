package com.lanvevo.framework.service.pay.core.model.request.wallet;

/**
 * One page of a wallet account's records: the first page has no lastId, later pages continue after it.
 */
public class PocketListRequest {

    private String accountId;
    private String lastId;
    private int pageSize;

    public PocketListRequest() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getLastId() {
        return lastId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
