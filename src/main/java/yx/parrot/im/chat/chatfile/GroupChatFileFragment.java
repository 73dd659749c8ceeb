package yx.parrot.im.chat.chatfile;

import android.content.Intent;
import android.os.Bundle;

import com.core.data.chat.message.entity.ChatFileItem;
import com.core.data.chat.type.ChatType;
import com.lanvevo.presenter.chat.ChatFilePresenter;
import com.lanvevo.view.chat.ChatFileView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.forward.ForwardPayload;
import yx.parrot.im.chat.item.MessageItem;
import parrot.im.utils.ForwardCache;
import parrot.im.utils.ToastUtils;

/**
 * 群内聊天文件列表
 */
public class GroupChatFileFragment extends ChatFileFragment implements ChatFileView {

    /**
     * The group id is stored under the same key that initArguments reads back.
     */
    public static GroupChatFileFragment newInstance(long groupId) {
        GroupChatFileFragment fragment = new GroupChatFileFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_ROOM_ID", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void forwardSelectedFiles() {
        // With nothing selected, only a toast is shown and no activity is started.
        if (selector.getSelectedCount() == 0) {
            ToastUtils.show(activity, getString(R.string.toast_have_not_chosen_file));
        } else {
            List<MessageItem> list = selector.getSelectedItems();
            ArrayList<ForwardPayload> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // A missing size or type becomes -1, and a missing name or url becomes "", so
                // every payload field has a value.
                arrayList.add(new ForwardPayload(list.get(i).getMessage().getMessageId(), list.get(i).getMessage().getContent(), list.get(i).getMessage().getFileSize().or(-1L), "", null, list.get(i).getMessage().getChatInfo().getSenderId(),
                        list.get(i).getMessage().getChatInfo().getReceiverId(), list.get(i).getMessage().getChatInfo().getChatType(), list.get(i).getMessage().getMessageId(), list.get(i).getMessage().getFileType().or(-1), list.get(i).getMessage().getFileName().or(""),
                        list.get(i).getMessage().getFileUrl().or(""), list.get(i).getMessage().getChatInfo().getMessageUuid(), list.get(i).getMessage().getSendTime()));
            }
            // The payload list travels through the static ForwardCache. The intent carries only
            // the group id and the file flag.
            ForwardCache.mediaItems = arrayList;
            Intent intent = new Intent(activity, ForwardActivity.class);
            intent.putExtra("INTENT_KEY_GROUPID", targetId);
            intent.putExtra("CHAT_FILE_SHOW", true);
            activity.gotoActivity(intent);
        }

    }

    @Override
    protected void initPresenter() {
        // The presenter is built from targetId, so initArguments must have run before this.
        presenter = new ChatFilePresenter(this, targetId);
        activity.registerPresenters(Collections.singletonList(presenter));
    }

    @Override
    protected void initArguments() {
        // getLong returns 0 if the key is absent, so the fragment should be created through
        // newInstance.
        targetId = getArguments().getLong("INTENT_KEY_ROOM_ID");
        chatType = ChatType.GROUP_CHAT;
    }

    @Override
    public void showErrorToast(int errorCode) {
    }

    @Override
    public void updateFiles(LinkedHashMap<Long, List<ChatFileItem>> chatFileList, boolean refresh, boolean hasMore) {
        bindFiles(chatFileList, refresh, hasMore);
    }
}
