package com.lanvevo.app.net.api.client.model.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallet account (balance in fen, level, status, whether a pay password is set) and the
 * cards and Alipay accounts bound to it. The account fields and the card list come from two
 * separate replies, so one instance may hold either.
 */
public class AccountInfoResponse extends BaseMessage {

    private long balance;
    private String name;
    private long id;
    private String hasPwd = "false";
    private int level;
    private int status;
    private String telephone;
    private int type;
    private String unit;
    private String uuid;
    private List<BankCardInfo> cards = new ArrayList<>();

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setHasPwd(String hasPwd) {
        this.hasPwd = hasPwd;
    }

    /** "true" or "false", as stored under the has_password preference. */
    public String getHasPassword() {
        return hasPwd;
    }

    public String hasPassword() {
        return hasPwd;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<BankCardInfo> getAccounts() {
        return cards;
    }

    public void setCards(List<BankCardInfo> cards) {
        this.cards = cards;
    }

    /**
     * One bound withdrawal account: type "bank" or "alipay", the holder's name, the card number
     * (or Alipay account), the bank, its sub-branch, the bank code and the bound phone.
     */
    public static class BankCardInfo implements Serializable {

        private long id;
        private String type;
        private String holderName;
        private String cardNumber;
        private String bankName;
        private String subBank;
        private String bankCode;
        private String phone;

        public BankCardInfo() {
        }

        public BankCardInfo(long id, String type, String holderName, String cardNumber, String bankName,
                            String subBank, String bankCode, String phone) {
            this.id = id;
            this.type = type;
            this.holderName = holderName;
            this.cardNumber = cardNumber;
            this.bankName = bankName;
            this.subBank = subBank;
            this.bankCode = bankCode;
            this.phone = phone;
        }

        public long getId() {
            return id;
        }

        public long getBankId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getHolderName() {
            return holderName;
        }

        public void setHolderName(String holderName) {
            this.holderName = holderName;
        }

        public String getRealName() {
            return holderName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getAlipayAccount() {
            return cardNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getSubBank() {
            return subBank;
        }

        public void setSubBank(String subBank) {
            this.subBank = subBank;
        }

        /** Shown under the sub-branch label. */
        public String getAccountName() {
            return subBank;
        }

        public String getDescription() {
            return subBank;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
