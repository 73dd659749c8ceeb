package com.lanvevo.chat.data.draft.session.recent;

/**
 * RecentSession.
 */
public class RecentSession {
}
