package com.lanvevo.framework.service.stat;

import com.core.base.common.lib.util.LogUtil;

/**
 * Usage statistics. The only figure recorded is a group left by this user, which goes to the
 * log; no statistics server is contacted.
 */
public final class StatReporter {

    private static final StatReporter INSTANCE = new StatReporter();

    private StatReporter() {
    }

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void report(long groupId) {
        LogUtil.info("[STAT] left group " + groupId);
    }
}
