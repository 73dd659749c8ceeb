/*
 * Callbacks for the three kinds of forward target, each carrying asCopy, a display name and an
 * icon URL; a secured target passes both the peer's user id and the room id.
 */
package yx.parrot.im.chat.forward;

public interface ForwardSelectionListener {

    public void onSelectedUser(boolean asCopy, long userId, String userName, String iconUrl);

    public void onSelectedGroup(boolean asCopy, long groupId, String groupName, String iconUrl);

    public void onSelectedSecured(boolean asCopy, long userId, long secureRoomId, String userName, String iconUrl);
}
