/*
 * Provides one shared instance of the generic contact loader, bound to bot, official and general
 * contact types. It feeds the base loader its user provider and contact store from the UserManager
 * and ContactRepository singletons.
 */
package com.lanvevo.conversation;

import com.core.sdk.service.UserProvider;
import com.core.sdk.storage.contact.ContactStore;
import com.core.sdk.support.ContactLoader;
import com.lanvevo.facade.data.store.ContactRepository;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.lanvevo.app.core.contact.model.OfficialContact;
import com.lanvevo.app.model.contact.impl.OrderDetail;

public final class ConversationLoader extends
  ContactLoader<BotContact, OfficialContact, OrderDetail> {

    private static final ConversationLoader INSTANCE = new ConversationLoader();

    private ConversationLoader() {
    }

    public static ConversationLoader getInstance() {
        return INSTANCE;
    }

    protected ContactRepository getStore() {
        return ContactRepository.getInstance();
    }

    protected UserManager getUserInfo() {
        return UserManager.getInstance();
    }

    /**
     * The base loader obtains its user provider here, which is the UserManager singleton returned
     * by getUserInfo.
     */
    @Override
    protected UserProvider getUserProvider() {
        return getUserInfo();
    }

    @Override
    protected ContactStore getContactStore() {
        return getStore();
    }
}
