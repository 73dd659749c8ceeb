package com.lanvevo.core.manager;

import com.app.client.model.GroupMember;
import com.google.common.base.Optional;
import java.util.List;

/**
 * MemberCacheManager.
 */
public class MemberCacheManager {
    public void clearMembers(long a0) {
    }

    public Optional<String> getAlias(long a0, long a1) {
        return null;
    }

    public Object getFlaggedIds(long a0) {
        return null;
    }

    public static MemberCacheManager getInstance() {
        return null;
    }

    public String getMemberName(long a0, Object a1) {
        return null;
    }

    public CharSequence getNickname(long a0, long a1) {
        return null;
    }

    public Object getRelation(long a0, long a1) {
        return null;
    }

    public boolean isMember(long a0, long a1) {
        return false;
    }

    public void markComplete(long a0) {
    }

    public Object refresh(long a0) {
        return null;
    }

    public void removeMember(long a0, long a1) {
    }

    public void setManagerIds(long a0, List<Long> a1) {
    }

    public void setMemberIds(long a0, List<Long> a1) {
    }

    public Object setMembers(long a0, List<GroupMember> a1) {
        return null;
    }

    public void setSyncToken(long a0, long a1) {
    }

    public void updateAlias(long a0, long a1, Optional<String> a2) {
    }
}
