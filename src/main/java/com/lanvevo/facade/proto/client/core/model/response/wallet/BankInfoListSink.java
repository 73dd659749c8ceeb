package com.lanvevo.facade.proto.client.core.model.response.wallet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The banks a card can be added for, read from the bank list asset.
 */
public class BankInfoListSink {

    private List<BankInfo> bankInfos = new ArrayList<>();

    public List<BankInfo> getBanks() {
        return bankInfos;
    }

    public void setBankInfos(List<BankInfo> bankInfos) {
        this.bankInfos = bankInfos;
    }

    public static class BankInfo implements Serializable {

        private final long id;
        private final String createTime;
        private final String name;
        private final String code;

        public BankInfo(long id, String createTime, String name, String code) {
            this.id = id;
            this.createTime = createTime;
            this.name = name;
            this.code = code;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
