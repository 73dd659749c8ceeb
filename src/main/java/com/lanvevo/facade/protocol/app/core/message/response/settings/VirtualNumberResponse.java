package com.lanvevo.facade.protocol.app.core.message.response.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

import java.util.ArrayList;
import java.util.List;

/** The virtual numbers offered under a country code: the featured ones first, then the others. */
public class VirtualNumberResponse extends BaseMessage {

    /** One number on offer and its price (0 for a free number). */
    public static class VirtualNumber {
        private final String number;
        private final int price;

        public VirtualNumber(String number, int price) {
            this.number = number;
            this.price = price;
        }

        public String getNumber() {
            return number;
        }

        public int getPrice() {
            return price;
        }
    }

    private List<VirtualNumber> primaryNumbers = new ArrayList<>();
    private List<VirtualNumber> secondaryNumbers = new ArrayList<>();

    public List<VirtualNumber> getPrimaryNumbers() {
        return primaryNumbers;
    }

    public void setPrimaryNumbers(List<VirtualNumber> primaryNumbers) {
        this.primaryNumbers = primaryNumbers == null ? new ArrayList<VirtualNumber>() : primaryNumbers;
    }

    public List<VirtualNumber> getSecondaryNumbers() {
        return secondaryNumbers;
    }

    public void setSecondaryNumbers(List<VirtualNumber> secondaryNumbers) {
        this.secondaryNumbers = secondaryNumbers == null ? new ArrayList<VirtualNumber>() : secondaryNumbers;
    }
}
