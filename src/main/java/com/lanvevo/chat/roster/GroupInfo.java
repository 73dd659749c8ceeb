/*
 * Named group with a list of Reading members stored as passed; the list is not copied, so the
 * caller shares it.
 */
package com.lanvevo.chat.roster;

import com.zenlavio.Reading;

import java.util.List;

public final class GroupInfo {

  public GroupInfo(final String name, final List<Reading> memberList) {
    this.name = name;
    this.memberList = memberList;
  }

  public String getName() {
    return name;
  }

  public List<Reading> getMemberList() {
    return memberList;
  }

  private final String name;
  private final List<Reading> memberList;
}
