package com.lanvevo.core.protocol.api.model.bean.user.contact;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the friend requests this user received ("ul"), with the page counters the server
 * sends beside it ("topg", "mepg").
 */
public class ContactApplyData extends BaseMessage {

    /** The requests of one user, with everything they wrote and how they found this user. */
    public static class ContactApplyInfo implements Serializable {

        /** One request message and the channel it came through. */
        public static class ApplyChannelInfo implements Serializable {
            private final long applyId;
            private final long fromUserId;
            private final String message;
            private final ContactSource.SourceType sourceType;

            public ApplyChannelInfo(long applyId, long fromUserId, String message, ContactSource.SourceType sourceType) {
                this.applyId = applyId;
                this.fromUserId = fromUserId;
                this.message = message;
                this.sourceType = sourceType;
            }

            public long getApplyId() {
                return applyId;
            }

            public String getMessage() {
                return message;
            }

            public ContactSource.SourceType getSourceType() {
                return sourceType;
            }
        }

        /** The name the parser gives a request message. */
        public static class ApplyMessage extends ApplyChannelInfo {
            public ApplyMessage(long applyId, long fromUserId, String message, ContactSource.SourceType sourceType) {
                super(applyId, fromUserId, message, sourceType);
            }
        }

        private final long userId;
        private final String nickname;
        private final String avatar;
        private final ArrayList<ApplyChannelInfo> applyChannels;
        private int status;
        private final String signature;

        /** status ("res"): 0 pending, 1 added, 2 ignored, 3 blacklisted. */
        public ContactApplyInfo(long userId, String nickname, String avatar, ImmutableList<ApplyMessage> messages,
                                int status, String signature) {
            this.userId = userId;
            this.nickname = nickname;
            this.avatar = avatar;
            this.applyChannels = new ArrayList<ApplyChannelInfo>(messages);
            this.status = status;
            this.signature = signature;
        }

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getName() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarUrl() {
            return avatar;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /** The signature that lets this user fetch the requester's profile. */
        public String getAccessHash() {
            return signature;
        }

        public List<ApplyChannelInfo> getApplyChannels() {
            return applyChannels;
        }

        /** The request to answer: the latest one. */
        public long getApplyId() {
            return applyChannels.isEmpty() ? 0 : applyChannels.get(applyChannels.size() - 1).getApplyId();
        }

        /** The latest message the requester wrote, "" when none. */
        public String getApplyMessage() {
            return applyChannels.isEmpty() ? "" : applyChannels.get(applyChannels.size() - 1).getMessage();
        }

        public String getRemark() {
            return getApplyMessage();
        }
    }

    private int topg;
    private int mepg;
    private ImmutableList<ContactApplyInfo> applyList = ImmutableList.of();

    public void setTopg(int topg) {
        this.topg = topg;
    }

    public void setMepg(int mepg) {
        this.mepg = mepg;
    }

    public void setApplyList(ImmutableList<ContactApplyInfo> applyList) {
        this.applyList = applyList;
    }

    public ImmutableList<ContactApplyInfo> getApplyList() {
        return applyList;
    }
}
