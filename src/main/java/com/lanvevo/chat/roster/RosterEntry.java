/*
 * Roster entry with a position, an owner name and a member list, ordered by owner name ignoring
 * case.
 */
package com.lanvevo.chat.roster;

import com.im.client.model.user.NameInfo;
import com.lanvevo.facade.model.RosterMember;

import java.util.List;

public final class RosterEntry implements Comparable<RosterEntry> {

  private final List<RosterMember> members;

  @Override
  public int compareTo(final RosterEntry o) {
    return compareByName(o);
  }

  public RosterEntry(
    final int offset,
    final NameInfo owner,
    final List<RosterMember> members) {
    // offset is kept under the name position.
    this.position = offset;
    this.owner = owner;
    this.members = members;
  }

  public int getPosition() {
    return position;
  }

  public NameInfo getOwner() {
    return owner;
  }

  public List<RosterMember> getMembers() {
    return members;
  }

  /**
   * Case-insensitive: owners "amy" and "Bob" give a negative result, so amy sorts first; position
   * plays no part in the ordering.
   */
  public int compareByName(final RosterEntry rosterEntry) {
    return owner.getName().compareToIgnoreCase(rosterEntry.getOwner().getName());
  }

  private final int position;
  private final NameInfo owner;
}
