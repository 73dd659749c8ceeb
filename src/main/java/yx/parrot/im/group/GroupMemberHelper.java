/*
 * Reads a group's members through GroupManager and turns them into avatar preloads, ImageInfo
 * rows, a stored default group name or a byte-limited name text. syncGroupMembers and
 * saveGroupName run their work as a Task on TaskExecutor and return at once. buildMemberList and
 * getGroupNameText run on the caller's thread and return their result. No state is kept between
 * calls, and each method fetches the members again.
 */
package yx.parrot.im.group;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.facade.api.GroupManager;
import com.im.base.core.model.user.contact.ContactUser;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.Task;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.service.PreloadManager;
import parrot.im.utils.AppUtils;
import yx.parrot.im.widget.image.ImageInfo;

public class GroupMemberHelper {
    /**
     * Each member's avatar URL is resolved by AvatarUtils, wrapped by AvatarUrlHelper and handed
     * to PreloadManager, so the caller gets no result.
     */
    public static void syncGroupMembers(final long roomId) {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                List<ContactUser> contactUsers = GroupManager.getInstance().getMemberList(roomId);
                for (ContactUser contactUser : contactUsers) {
                    PreloadManager.getInstance().preloadImage(AvatarUrlHelper.create(AvatarUtils.getAvatarUrl(contactUser.getAvatar())));
                }
            }
        });

    }

    /**
     * Builds one ImageInfo per member, in member-list order, holding the name and resolved avatar
     * URL; an empty member list gives an empty list.
     */
    public static List<ImageInfo> buildMemberList(long roomId) {
        List<ContactUser> memberList = GroupManager.getInstance().getMemberList(roomId);
        List<ImageInfo> members = new ArrayList<>();
        for (ContactUser chatMember : memberList) {
            final ImageInfo member = new ImageInfo();
            member.setName(chatMember.getName());
            member.setUrl(AvatarUtils.getAvatarUrl(chatMember.getAvatar()));
            members.add(member);
        }
        return members;
    }

	public static void saveGroupName(final long roomId) {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                List<ContactUser> contactUsers = GroupManager.getInstance().getMemberList(roomId);

                StringBuilder stringBuilder = new StringBuilder();
                for (ContactUser contactUser : contactUsers) {
                    stringBuilder.append(contactUser.getName()).append("、");
                }
                String groupName = "";
                if (!stringBuilder.toString().isEmpty()) {
                    // Every name is followed by "、", so the final separator is cut off: members
                    // "A" and "B" give "A、B、" and then "A、B". With no members the name stays
                    // empty.
                    groupName = stringBuilder.substring(0, stringBuilder.length() - 1);
                }
                // The same name is set on GroupManager and saved through ChatApi under the room id
                // followed by the key_group_name string.
                GroupManager.getInstance().setGroupName(roomId, groupName);
                ChatApi.getInstance().saveValue(String.valueOf(roomId) + ShanliaoApplication.getSharedContext().getString(R.string.key_group_name), groupName);
            }
        });
	}

    public static String getGroupNameText(long roomId) {
        List<ContactUser> contactUsers = GroupManager.getInstance().getMembers(roomId);

        // Lists.transform gives a view that calls nameOf as the names are read, which here happens
        // once, inside the Joiner.
        List<String> roomMemberNames = Lists.transform(contactUsers, new Function() {

            @Override
            public Object apply(Object input) {
                return nameOf((ContactUser) input);
            }

            public String nameOf(ContactUser contactUser) {
                return contactUser.getName();
            }
        });

        // skipNulls leaves out members whose name is null instead of writing "null".
        String roomNameEnd = Joiner.on("、").skipNulls().join(roomMemberNames);
        // Characters are cut from the end until AppUtils.getByteLength reports at most 32, and the
        // cut may fall inside a member's name.
        while (AppUtils.getByteLength(roomNameEnd) > 32) {
            String lastChar = roomNameEnd.substring(roomNameEnd.length() - 1, roomNameEnd.length());
            if (AppUtils.containsIllegalChar(lastChar)) {
                // When the last character is flagged by containsIllegalChar, two characters are
                // dropped at once instead of one.
                roomNameEnd = roomNameEnd.substring(0, roomNameEnd.length() - 2);
            } else {
                roomNameEnd = roomNameEnd.substring(0, roomNameEnd.length() - 1);
            }

        }
        return roomNameEnd;
    }
}
