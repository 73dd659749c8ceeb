package com.lanvevo.app.net.api.client.model.response.user;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.chat.client.data.remote.sync.conversation.MetooEvent;
import com.chat.client.data.remote.sync.conversation.ServerMetooUserData;
import com.chat.client.model.user.Contact;
import com.chat.client.model.user.LocalPathUtils;
import com.lanvevo.app.net.api.client.model.query.user.TuidSigQuery;
import com.lanvevo.f.o.a.b.b.a.l.UserInfoListener;
import com.lanvevo.f.o.a.b.b.a.settings.PresenceHolder;

import java.util.Collections;

/** The reply to a lookup of another user's information ("yxuser/otherinf"). */
public final class OtherInfoResponse extends BaseMessage implements UserInfoListener {

    private final TuidSigQuery query;
    private UserInfo userInfo;

    public OtherInfoResponse(TuidSigQuery query) {
        this.query = query;
    }

    public TuidSigQuery getQuery() {
        return query;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** A person's profile with its name, which the contact syncer keeps; null for other users. */
    public ServerMetooUserData getUserData() {
        if (!(userInfo instanceof GeneralUserInfo) || userInfo instanceof OfficialUserInfo) {
            return null;
        }
        GeneralUserInfo info = (GeneralUserInfo) userInfo;
        return new ServerMetooUserData(info.getId(), Contact.ContactType.GENERAL, new LocalPathUtils(
                info.getName().getNickname(), info.getName().getPinyin(), info.getName().getSortKey()),
                info.getPortrait(), null, info.getUsername(), info.getDescription(), null);
    }

    /**
     * The user as one session entry, its kind and portrait, which the contact syncer merges into
     * the stored contact. Empty before a reply is read.
     */
    public PresenceHolder getInfo() {
        PresenceHolder holder = new PresenceHolder(null);
        if (userInfo != null) {
            Contact.ContactType type = Contact.ContactType.UNKNOWN;
            String portrait = "";
            String signature = "";
            if (userInfo instanceof OfficialUserInfo) {
                type = Contact.ContactType.OFFICIAL;
                portrait = ((OfficialUserInfo) userInfo).getPortrait();
            } else if (userInfo instanceof GeneralUserInfo) {
                type = Contact.ContactType.GENERAL;
                portrait = ((GeneralUserInfo) userInfo).getPortrait();
            } else if (userInfo instanceof BotUserInfo) {
                type = Contact.ContactType.BOT;
                portrait = ((BotUserInfo) userInfo).getPortrait();
                signature = ((BotUserInfo) userInfo).getSignature();
            }
            holder.setActiveSessions(Collections.singletonList(
                    new MetooEvent(userInfo.getId(), 0L, type, portrait, signature)));
        }
        return holder;
    }
}
