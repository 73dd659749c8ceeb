package com.lanvevo.core.manager.settings;

import com.lanvevo.core.account.AccountInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the account settings the user-data pushes bring; each push's account info replaces the
 * one held before.
 */
public class ChatSettingsManager {
    private static final ChatSettingsManager INSTANCE = new ChatSettingsManager();

    private final List<AccountInfo> settings = new ArrayList<>();

    public static ChatSettingsManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<AccountInfo> getSettings() {
        return Collections.unmodifiableList(new ArrayList<>(settings));
    }

    public synchronized void update(AccountInfo accountInfo) {
        settings.clear();
        settings.add(accountInfo);
    }
}
