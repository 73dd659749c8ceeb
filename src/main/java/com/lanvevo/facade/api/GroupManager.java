package com.lanvevo.facade.api;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.chat.client.model.user.Contact;
import com.core.model.group.level.GroupLevel;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.im.base.core.model.user.contact.ContactUser;
import com.lanvevo.app.net.api.request.model.params.resource.ConversationState;
import com.lanvevo.app.net.api.request.model.params.resource.ExitGroupRequest;
import com.lanvevo.app.net.api.request.model.params.resource.GetGroupInviteInfoRequest;
import com.lanvevo.app.net.api.request.model.params.resource.HashInfo;
import com.lanvevo.app.net.api.request.model.params.resource.HashOnlyInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceBanInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEijrInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEmarmInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceErmaInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceErnapInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceEssdInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceFullInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceIdInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceIscInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceMidsInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceRemarkInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceTuidInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUidsInfo;
import com.lanvevo.app.net.api.request.model.params.resource.ResourceUserIdsInfo;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.core.net.api.im.model.chat.payload.text.TextMessage;
import com.lanvevo.core.net.api.im.processor.chat.incoming.TextMessageProcessor;
import com.core.data.chat.type.ChatType;
import com.lanvevo.client.network.api.common.model.group.GroupChat;
import com.lanvevo.chat.state.ChatStateRecord;
import com.lanvevo.chat.state.DefaultChatState;
import com.lanvevo.chat.state.NullChatState;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.core.transport.protocol.message.model.inbound.chat.HelloMessage;
import com.lanvevo.facade.data.member.ChatMemberInfo;
import com.lanvevo.framework.protocol.chat.room.message.request.invite.SetGroupJoinableRequest;
import com.lanvevo.ui.panel.AddAdminRequest;
import com.lanvevo.ui.panel.AdjustScreen;
import com.lanvevo.ui.panel.CancelAdminRequest;
import com.lanvevo.ui.panel.CreateRoomRequest;
import com.lanvevo.ui.panel.DistributionScreen;
import com.lanvevo.ui.panel.EditRoomLockRequest;
import com.lanvevo.ui.panel.EditRoomMemberRequest;
import com.lanvevo.ui.panel.EditRoomNoticeRequest;
import com.lanvevo.ui.panel.EditRoomScreen;
import com.lanvevo.ui.panel.EditRoomSeatRequest;
import com.lanvevo.ui.panel.EditRoomSettingRequest;
import com.lanvevo.ui.panel.EditRoomTopicRequest;
import com.lanvevo.ui.panel.ExitScreen;
import com.lanvevo.ui.panel.InstanceScreen;
import com.lanvevo.ui.panel.ItemInventoryScreen;
import com.lanvevo.ui.panel.ItemListScreen;
import com.lanvevo.ui.panel.KickScreen;
import com.lanvevo.ui.panel.MebliRequest;
import com.lanvevo.ui.panel.StampScreen;
import com.lanvevo.app.net.api.data.model.group.role.member.GroupRoleMember;
import com.lanvevo.f.n.j.GroupRole;
import com.lanvevo.f.o.a.b.b.a.wrapper.GroupLoadEvent;
import com.platform.common.core.lib.result.ApiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's group facade. It keeps what this client knows of each group (its state, owner,
 * admins, members, mutes and the members' names in it) and sends the group requests with the
 * caller's listener; a request that succeeds also updates what is kept here.
 */
public final class GroupManager {

    /** Everything kept for one group. */
    private static final class GroupData {
        final DefaultChatState state;
        ChatStateRecord record;
        long ownerId;
        final Set<Long> admins = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
        volatile ImmutableList<ChatMemberInfo> deletedMembers = ImmutableList.of();
        final Map<Long, Long> muteEndTimes = new ConcurrentHashMap<>();
        final Set<Long> topMessages = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

        GroupData(long groupId) {
            state = new DefaultChatState(groupId);
        }
    }

    private static final GroupManager INSTANCE = new GroupManager();

    private final Map<Long, GroupData> groups = new ConcurrentHashMap<>();

    private GroupManager() {
    }

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    private GroupData data(long groupId) {
        GroupData data = groups.get(groupId);
        if (data == null) {
            data = new GroupData(groupId);
            GroupData previous = groups.putIfAbsent(groupId, data);
            if (previous != null) {
                data = previous;
            }
        }
        return data;
    }

    /** Runs the update only when the reply succeeded, then hands the reply to the caller. */
    private static MessageListener onSuccess(final MessageListener listener, final Runnable update) {
        return message -> {
            if (message.isSuccess()) {
                update.run();
            }
            if (listener != null) {
                listener.onMessage(message);
            }
        };
    }

    private static com.lanvevo.core.manager.MemberCacheManager memberCache() {
        return com.lanvevo.core.manager.MemberCacheManager.getInstance();
    }

    private static String flag(boolean enabled) {
        return enabled ? "1" : "0";
    }

    // Group state.

    public ChatState getChatState(long groupId) {
        GroupData data = groups.get(groupId);
        return data == null ? NullChatState.getInstance() : data.state;
    }

    public ChatState getGroupInfo(long groupId) {
        return getChatState(groupId);
    }

    public ChatState getGroup(long groupId) {
        return getChatState(groupId);
    }

    /** The groups this user is in, as their stored records. */
    public List<ChatStateRecord> getGroups() {
        List<ChatStateRecord> records = new ArrayList<>();
        for (GroupData data : groups.values()) {
            if (data.record != null) {
                records.add(data.record);
            }
        }
        return records;
    }

    public List<ChatStateRecord> getGroupChatStates() {
        return getGroups();
    }


    public boolean isMember(long groupId) {
        GroupData data = groups.get(groupId);
        return data != null && data.record != null;
    }

    /** Renames the group ("yxroom/edt", "rn"); the name is kept here once the reply succeeds. */
    public ApiResult updateGroupName(MessageListener listener, final long groupId, final String name) {
        return new com.lanvevo.ui.panel.EditRoomRequest(onSuccess(listener, () -> setGroupName(groupId, name)),
                new com.lanvevo.app.net.api.request.model.params.resource.ResourceNameInfo(groupId, name)).createRequest();
    }

    /** Keeps the group's new name; the chats tab shows it on the group's row, My groups on its record. */
    public void setGroupName(long groupId, String name) {
        GroupData data = data(groupId);
        data.state.setName(name == null ? "" : name);
        if (data.record != null) {
            data.record = new ChatStateRecord(groupId, name, getMemberIds(groupId).size(), data.record.getIconUrl().orNull(), groupId);
        }
        yx.parrot.im.chat2.TaskExecutor.getInstance().refreshConversationList();
    }

    /**
     * A hello message carries the groups the user is in ("rich"): each is kept with its name,
     * picture, the owner's switches and when its notifications come back, and the members of every
     * kept group are loaded again. The group messages it carries (the answer to a room's sync) are
     * taken in as pushed ones are.
     */
    public void update(HelloMessage message) {
        if (message.getGroups().isPresent() && message.getGroups().get().getMessages().isPresent()) {
            for (ChatMessageProto proto : message.getGroups().get().getMessages().get()) {
                new TextMessageProcessor().process(new TextMessage(ChatType.GROUP_CHAT, proto));
            }
        }
        if (message.getGroups().isPresent() && message.getGroups().get().getGroupChats().isPresent()) {
            for (GroupChat group : message.getGroups().get().getGroupChats().get()) {
                GroupData data = data(group.getGroupId());
                data.state.setName(group.getName());
                data.state.setAvatar(group.getPortrait());
                ChatState settings = group.getSettings();
                data.state.setPinned(settings.isPinned());
                data.state.setMuted(settings.isMuted());
                data.state.setHidden(settings.isHidden());
                data.state.setArchived(settings.isArchived());
                data.state.setAllowJoin(settings.isArchived());
                data.state.setMentioned(settings.isMentioned());
                com.lanvevo.chat.manager.ChatStore.keepMuted(group.getGroupId(), group.getMuteEnd());
                data.record = new ChatStateRecord(group.getGroupId(), group.getName(),
                        getMemberIds(group.getGroupId()).size(), group.getPortrait(), group.getGroupId());
            }
        }
        for (Long groupId : groups.keySet()) {
            memberCache().refresh(groupId);
        }
    }

    // Owner and admins.

    public long getOwnerId(long groupId) {
        GroupData data = groups.get(groupId);
        return data == null ? 0 : data.ownerId;
    }

    public long getGroupOwnerId(long groupId) {
        return getOwnerId(groupId);
    }

    public boolean isOwner(long groupId, long userId) {
        return userId != 0 && getOwnerId(groupId) == userId;
    }

    public boolean isGroupOwner(long groupId, long userId) {
        return isOwner(groupId, userId);
    }

    /** The owner and the admins manage the group. */
    public boolean isAdmin(long groupId, long userId) {
        GroupData data = groups.get(groupId);
        return isOwner(groupId, userId) || (data != null && data.admins.contains(userId)) || memberCache().isManager(groupId, userId);
    }

    public boolean isGroupAdmin(long groupId, long userId) {
        return isAdmin(groupId, userId);
    }

    public ImmutableList<ChatMemberInfo> getGroupManagers(long groupId) {
        GroupData data = groups.get(groupId);
        Set<Long> adminIds = new java.util.LinkedHashSet<>(memberCache().getManagerIds(groupId));
        if (data != null) {
            adminIds.addAll(data.admins);
        }
        ImmutableList.Builder<ChatMemberInfo> builder = ImmutableList.builder();
        for (long adminId : adminIds) {
            builder.add(new ChatMemberInfo(adminId, groupId));
        }
        return builder.build();
    }

    // Members.

    /**
     * The members the member list reply ("yxrommb/mebli") put in the member cache, as ContactUsers;
     * callers take them as ContactUsers or as GroupMembers.
     */
    @SuppressWarnings("unchecked")
    public <T extends com.app.client.model.GroupMember> ImmutableList<T> getMembers(long groupId) {
        ImmutableList.Builder<ContactUser> builder = ImmutableList.builder();
        for (com.app.client.model.GroupMember member : memberCache().getMembers(groupId)) {
            Contact contact = UserManager.getInstance().getContact(member.getUserId());
            String name = member.getName().isEmpty() ? contact.getDisplayName() : member.getName();
            builder.add(new ContactUser(member.getUserId(), name, member.getAlias().or(""), contact.getAvatarUrl()));
        }
        return (ImmutableList<T>) (ImmutableList<?>) builder.build();
    }

    public List<ContactUser> getMemberList(long groupId) {
        return getMembers(groupId);
    }

    public ImmutableList<Long> getMemberIds(long groupId) {
        ImmutableList.Builder<Long> builder = ImmutableList.builder();
        for (com.app.client.model.GroupMember member : memberCache().getMembers(groupId)) {
            builder.add(member.getUserId());
        }
        return builder.build();
    }

    public List<ChatMemberInfo> getChatMembers(long groupId) {
        List<ChatMemberInfo> members = new ArrayList<>();
        for (long memberId : getMemberIds(groupId)) {
            members.add(new ChatMemberInfo(memberId, groupId));
        }
        return members;
    }

    /** Members that were removed from the group and are no longer listed. */
    public ImmutableList<ChatMemberInfo> getDeletedMembers(long groupId) {
        GroupData data = groups.get(groupId);
        return data == null ? ImmutableList.<ChatMemberInfo>of() : data.deletedMembers;
    }


    /** Whether some of these members are not known yet, so the member list must be loaded. */
    public boolean needsMemberSync(List<Long> memberIds) {
        for (Long memberId : memberIds) {
            if (!UserManager.getInstance().hasUser(memberId)) {
                return true;
            }
        }
        return false;
    }

    /** The name a member goes by in the group: the member's remark there, else the display name. */
    public String getMemberName(long groupId, long userId) {
        Optional<String> remark = getRemarkName(groupId, userId);
        if (remark.isPresent() && !remark.get().isEmpty()) {
            return remark.get();
        }
        Contact contact = UserManager.getInstance().getContact(userId);
        return contact.getDisplayName();
    }

    public Optional<String> getRemarkName(long groupId, long userId) {
        com.app.client.model.GroupMember member = memberCache().getMember(groupId, userId);
        return member == null ? Optional.<String>absent() : member.getAlias();
    }

    /** When the mute of a member ends, 0 when the member is not muted. */
    public long getMuteEndTime(long groupId, long userId) {
        GroupData data = groups.get(groupId);
        Long end = data == null ? null : data.muteEndTimes.get(userId);
        return end == null ? 0 : end;
    }

    public boolean isMuted(long groupId, long userId) {
        return getMuteEndTime(groupId, userId) > System.currentTimeMillis();
    }

    public boolean isUserMuted(long groupId, long userId) {
        return isMuted(groupId, userId);
    }

    /** A member who may not talk now: muted, and neither owner nor admin. */
    public boolean isMemberRestricted(long groupId, long userId) {
        return isMuted(groupId, userId) && !isOwner(groupId, userId) && !isAdmin(groupId, userId);
    }

    public boolean isMessageTop(long groupId, long messageSeq) {
        GroupData data = groups.get(groupId);
        return data != null && data.topMessages.contains(messageSeq);
    }

    /** Loads the member list of a group from the server ("yxrommb/mebli") unless it is complete. */
    public ApiResult requestMembers(long groupId, boolean force, int limit) {
        if (!force && memberCache().isComplete(groupId)) {
            return new ApiResult();
        }
        // the member list names the owner by its role
        return new MebliRequest(message -> {
            for (GroupRoleMember member : message.isSuccess() ? ((GroupLoadEvent) message).getMembers()
                    : ImmutableList.<GroupRoleMember>of()) {
                if (member.getRole() == GroupRole.OWNER) {
                    data(groupId).ownerId = member.getUserId();
                }
            }
        }, new ResourceIdInfo(groupId)).createRequest();
    }

    public ApiResult syncGroupMembers(long groupId, boolean force, Integer limit) {
        return requestMembers(groupId, force, limit == null ? 0 : limit);
    }

    // Requests.

    /** The new group, with the owner's switches as the server holds them, comes with the sync that follows. */
    public ApiResult createGroup(MessageListener listener, ResourceFullInfo info) {
        return new CreateRoomRequest(onSuccess(listener, () -> MessageSender.getInstance().sync(false)), info).createRequest();
    }

    /** Invites members ("yxrommb/inst"); once the server took them, the member list is loaded again. */
    public ApiResult inviteMembers(MessageListener listener, ResourceMidsInfo info) {
        return new InstanceScreen(onSuccess(listener, () -> requestMembers(info.getResourceId(), true, 0)), info).buildRequest();
    }

    /** Leaves the group ("yxrommb/exit"); once the server took it, nothing of the group is kept here. */
    public ApiResult exitGroup(MessageListener listener, final ExitGroupRequest request) {
        return new ExitScreen(onSuccess(listener, () -> groups.remove(request.getResourceId())), request).buildRequest();
    }

    public ApiResult sendRequest(MessageListener listener, ExitGroupRequest request) {
        return exitGroup(listener, request);
    }

    /** Fetches the group a shared link or QR code hash points to ("yxroom/getinvimui"). */
    public ApiResult getGroupInfoByHash(MessageListener listener, HashInfo info) {
        return new ItemInventoryScreen(listener, info).buildRequest();
    }

    /** Joins the group a link hash points to ("yxrommb/adj"). */
    public ApiResult joinGroup(MessageListener listener, HashOnlyInfo info) {
        return new AdjustScreen(listener, info).buildRequest();
    }

    public ApiResult send(MessageListener listener, GetGroupInviteInfoRequest request) {
        return new ItemListScreen(listener, request).buildRequest();
    }

    /** Whether anyone may join through the group's link and QR code: the flag that lets members invite. */
    public ApiResult send(MessageListener listener, SetGroupJoinableRequest request) {
        return setMemberInviteAllowed(request.getGroupId(), request.isJoinable(), listener);
    }

    public ApiResult addGroupManagers(MessageListener listener, final ResourceUidsInfo info) {
        return new AddAdminRequest(onSuccess(listener,
                () -> data(info.getResourceId()).admins.addAll(info.getUids())), info).createRequest();
    }

    public ApiResult removeManagers(MessageListener listener, final ResourceUserIdsInfo info) {
        return new CancelAdminRequest(onSuccess(listener,
                () -> data(info.getResourceId()).admins.removeAll(info.getUids())), info).createRequest();
    }

    public ApiResult kickOutMembers(MessageListener listener, final ResourceTuidInfo info) {
        return new KickScreen(onSuccess(listener, () -> removeLocalMember(info)), info).buildRequest();
    }

    public ApiResult removeMember(MessageListener listener, ResourceTuidInfo info) {
        return kickOutMembers(listener, info);
    }

    private void removeLocalMember(ResourceTuidInfo info) {
        GroupData data = data(info.getResourceId());
        memberCache().removeMember(info.getResourceId(), info.getTargetUid());
        data.admins.remove(info.getTargetUid());
        data.deletedMembers = ImmutableList.<ChatMemberInfo>builder().addAll(data.deletedMembers)
                .add(new ChatMemberInfo(info.getTargetUid(), info.getResourceId())).build();
    }

    /** Sets this user's name in the group ("yxrommb/stmk"). */
    public ApiResult updateRemarkName(MessageListener listener, final ResourceRemarkInfo info) {
        final long myId = com.lanvevo.facade.account.AccountManager2.getInstance().getMyUserId();
        return new StampScreen(onSuccess(listener,
                () -> {
                    com.app.client.model.GroupMember me = memberCache().getMember(info.getResourceId(), myId);
                    memberCache().setMembers(info.getResourceId(), java.util.Collections.singletonList(
                            new com.app.client.model.GroupMember(myId, me == null ? "" : me.getName(),
                                    Optional.fromNullable(info.getRemark()), me == null ? -1 : me.getJoinTime(),
                                    me != null && me.isFlagged())));
                }), info).buildRequest();
    }

    /** How long the member sheet's choices last (1 ten minutes, 2 an hour, 3 twelve hours, 4 a day); any other is for good. */
    private static final long[] MUTE_DURATIONS = {0, 600_000L, 3_600_000L, 43_200_000L, 86_400_000L};

    /** Mutes a member for the sheet's choice of time ("yxrommb/distb"). */
    public ApiResult muteMember(MessageListener listener, final long groupId, final long memberId, final long time) {
        long duration = time > 0 && time < MUTE_DURATIONS.length ? MUTE_DURATIONS[(int) time] : Long.MAX_VALUE / 2;
        return new DistributionScreen(onSuccess(listener,
                () -> data(groupId).muteEndTimes.put(memberId, System.currentTimeMillis() + duration)),
                new ResourceBanInfo(groupId, memberId, true)).buildRequest();
    }

    public ApiResult unmuteMember(MessageListener listener, final long groupId, final long memberId) {
        return new DistributionScreen(onSuccess(listener, () -> data(groupId).muteEndTimes.remove(memberId)),
                new ResourceBanInfo(groupId, memberId, false)).buildRequest();
    }

    public ApiResult prohibitAllTalk(MessageListener listener, long groupId) {
        return new EditRoomSettingRequest(onSuccess(listener, () -> data(groupId).state.setMentioned(true)),
                new ResourceErmaInfo(groupId, flag(true))).createRequest();
    }

    public ApiResult allowAllTalk(MessageListener listener, long groupId) {
        return new EditRoomSettingRequest(onSuccess(listener, () -> data(groupId).state.setMentioned(false)),
                new ResourceErmaInfo(groupId, flag(false))).createRequest();
    }

    public ApiResult enableMemberMicrophone(MessageListener listener, long groupId) {
        return new EditRoomNoticeRequest(onSuccess(listener, () -> data(groupId).state.setPinned(true)),
                new ResourceEmarmInfo(groupId, flag(true))).createRequest();
    }

    public ApiResult disableMemberMicrophone(MessageListener listener, long groupId) {
        return new EditRoomNoticeRequest(onSuccess(listener, () -> data(groupId).state.setPinned(false)),
                new ResourceEmarmInfo(groupId, flag(false))).createRequest();
    }

    public ApiResult enableModifyGroupInfo(MessageListener listener, long groupId) {
        return new EditRoomLockRequest(onSuccess(listener, () -> data(groupId).state.setMuted(true)),
                new ResourceErnapInfo(groupId, flag(true))).createRequest();
    }

    public ApiResult disableModifyGroupInfo(MessageListener listener, long groupId) {
        return new EditRoomLockRequest(onSuccess(listener, () -> data(groupId).state.setMuted(false)),
                new ResourceErnapInfo(groupId, flag(false))).createRequest();
    }

    public ApiResult enableOpenDestroyModel(MessageListener listener, long groupId) {
        return new EditRoomMemberRequest(onSuccess(listener, () -> data(groupId).state.setHidden(true)),
                new ResourceEssdInfo(groupId, flag(true))).createRequest();
    }

    public ApiResult disableOpenDestroyModel(MessageListener listener, long groupId) {
        return new EditRoomMemberRequest(onSuccess(listener, () -> data(groupId).state.setHidden(false)),
                new ResourceEssdInfo(groupId, flag(false))).createRequest();
    }

    public ApiResult setMemberInviteAllowed(long groupId, boolean enabled, MessageListener listener) {
        return new EditRoomScreen(onSuccess(listener, () -> {
                    data(groupId).state.setArchived(enabled);
                    data(groupId).state.setAllowJoin(enabled);
                }),
                new ResourceEijrInfo(groupId, flag(enabled))).buildRequest();
    }

    /** Whether the owner has stopped every member from talking (prohibitAllTalk). */
    public boolean isAllMuted(long groupId) {
        return getChatState(groupId).isMentioned();
    }

    /** Whether members other than the owner and admins may invite (setMemberInviteAllowed). */
    public boolean isMemberInviteAllowed(long groupId) {
        return getChatState(groupId).isArchived();
    }

    /** Whether only the owner's messages stay on top of the group chat; kept on this client. */
    public void setGroupMessageTop(long groupId, boolean enabled, MessageListener listener) {
        data(groupId).state.setDraft(enabled);
        com.app.messenger.core.sdk.service.message.payload.model.BaseMessage result =
                new com.app.messenger.core.sdk.service.message.payload.model.BaseMessage();
        result.setResultCode(0);
        listener.onMessage(result);
    }

    /** Raises the group's member limit to the level ("yxroom/edt", "ermarm"). */
    public ApiResult upgradeGroup(MessageListener listener, long groupId, GroupLevel.Level level) {
        return new EditRoomSeatRequest(listener,
                new ConversationState(groupId, String.valueOf(level.getValue()))).createRequest();
    }

    /** Changes the group's avatar ("pt") and whether it is a custom one ("isc"); the avatar is kept here once the reply succeeds. */
    public ApiResult updateGroupAvatar(MessageListener listener, long groupId, Optional<String> avatar, boolean custom) {
        return new EditRoomTopicRequest(onSuccess(listener, () -> data(groupId).state.setAvatar(avatar.or(""))),
                new ResourceIscInfo(groupId, avatar, custom)).createRequest();
    }
}
