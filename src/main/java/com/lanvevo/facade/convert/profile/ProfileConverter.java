package com.lanvevo.facade.convert.profile;

import com.google.common.collect.ImmutableList;
import com.lanvevo.chat.profile.ProfileSummary;
import com.lanvevo.core.chat.user.account.UserAccount;

import java.util.Map;

/**
 * Turns the profiles the conversation service holds into the summaries the screens read.
 */
public class ProfileConverter {

    /** One summary per account, in the map's order, carrying the account's verified flag. */
    public static ImmutableList<ProfileSummary> toSummaries(Map<UserAccount, Boolean> profiles) {
        ImmutableList.Builder<ProfileSummary> summaries = ImmutableList.builder();
        for (Map.Entry<UserAccount, Boolean> profile : profiles.entrySet()) {
            summaries.add(new ProfileSummary(profile.getKey(), Boolean.TRUE.equals(profile.getValue())));
        }
        return summaries.build();
    }
}
