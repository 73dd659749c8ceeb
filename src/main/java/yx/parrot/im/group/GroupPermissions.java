package yx.parrot.im.group;

import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.state.ChatState;

/** Class representing general group permissions */
public class GroupPermissions {

    /** Check if account is an owner of a group
     * @param id is id of group
     */
    public static boolean isOwner(long id) {
        // The current user id is read on every call; nothing is cached here.
        return GroupManager.getInstance().isGroupOwner(id, AccountManager2.getInstance().getCurrentUserId());
    }
    /** Check if account is an admin of a group
     * @param id is id of group
     */
    public static boolean isAdmin(long id) {
        return GroupManager.getInstance().isGroupAdmin(id, AccountManager2.getInstance().getCurrentUserId());
    }
    /** Check if account is an admin or owner of a group
     * @param id is id of group
     */
    public static boolean isAdminOrOwner(long id) {
        // An owner counts even when isGroupAdmin is false for them. The owner lookup runs only
        // when the admin check fails.
        return GroupManager.getInstance().isGroupAdmin(id, AccountManager2.getInstance().getCurrentUserId()) ||
                GroupManager.getInstance().isGroupOwner(id, AccountManager2.getInstance().getCurrentUserId());
    }
    /** Check if account may manage the members of a group: only its admins and owner may
     * @param id is id of group
     */
    public static boolean canManageMembers(long id) {
        return isAdminOrOwner(id);
    }
    /** Check if account is an admin or owner of a group, or the group state is hidden
     * @param id is id of group
     */
    public static boolean isAdminOrHidden(long id) {
        // getChatState must return non-null for this group. It is fetched even when the role check
        // alone decides the result.
        ChatState state = GroupManager.getInstance().getChatState(id);
        return isAdminOrOwner(id) || state.isHidden();
    }
    /** Check if account is an admin or owner of a group, or the group state is pinned
     * @param id is id of group
     */
    public static boolean isAdminOrPinned(long id) {
        ChatState state = GroupManager.getInstance().getChatState(id);
        return isAdminOrOwner(id) || state.isPinned();
    }
    /** Check if account is restricted in a group and is neither admin nor owner
     * @param id is id of group
     */
    public static boolean isRestrictedMember(long id) {
        // Admins and owners are never reported as restricted, even if the restriction flag is set
        // for them.
        return GroupManager.getInstance().isMemberRestricted(id, AccountManager2.getInstance().getCurrentUserId()) &&
                !isAdminOrOwner(id);
    }
    /** Check if the group state is mentioned and account is neither admin nor owner
     * @param id is id of group
     */
    public static boolean isMentionedMember(long id) {
        // getChatState must be non-null here too. Being mentioned is ignored for admins and
        // owners.
        return GroupManager.getInstance().getChatState(id).isMentioned() && !isAdminOrOwner(id);
    }
    /** Check if account is an admin or owner of a group, or the group state is archived
     * @param id is id of group
     */
    public static boolean isAdminOrArchived(long id) {
        ChatState state = GroupManager.getInstance().getChatState(id);
        return isAdminOrOwner(id) || state.isArchived();
    }
    /** Check if only admins and the owner may switch self-destruct mode in a group: the account is a
     * plain member and the group does not let members open it (its chat state's hidden flag)
     * @param id is id of group
     */
    public static boolean isDestructAdminOnly(long id) {
        return GroupManager.getInstance().isMember(id) && !isAdminOrOwner(id)
                && !GroupManager.getInstance().getChatState(id).isHidden();
    }
    /** Check if account is muted in a group
     * @param id is id of group
     */
    public static boolean isSelfMuted(long id) {
        return GroupManager.getInstance().isMuted(id, AccountManager2.getInstance().getCurrentUserId());
    }
    /** Check if all members of a group are stopped from talking
     * @param id is id of group
     */
    public static boolean isAllMuted(long id) {
        return GroupManager.getInstance().isAllMuted(id);
    }
    /** Check if account may invite members: admins and owner always, others when the group allows it
     * @param id is id of group
     */
    public static boolean canInviteMembers(long id) {
        return isAdminOrOwner(id) || GroupManager.getInstance().isMemberInviteAllowed(id);
    }
    /** Check if account is a plain member of a group: neither admin nor owner
     * @param id is id of group
     */
    public static boolean isPlainMember(long id) {
        return !isAdminOrOwner(id);
    }
    /** Check if account may start a group audio chat: admins and owner always, others unless all are muted
     * @param id is id of group
     */
    public static boolean canStartAudioChat(long id) {
        return isAdminOrOwner(id) || !isAllMuted(id);
    }
}
