package com.lanvevo.chat.roster;

import com.im.base.core.model.user.UserProfile;

import java.util.List;

/**
 * Name plus member list. The list is kept as passed, so later changes by the caller show through
 * getMemberList.
 */
public final class GroupInfo {

  public GroupInfo(final String name, final List<UserProfile> memberList) {
    this.name = name;
    this.memberList = memberList;
  }

  public String getName() {
    return name;
  }

  public List<UserProfile> getMemberList() {
    return memberList;
  }

  private final String name;
  private final List<UserProfile> memberList;
}
