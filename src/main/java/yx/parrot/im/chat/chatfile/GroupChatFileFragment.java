/*
 * A group-chat file list: it reads the group id from its arguments, builds a ChatFilePresenter for
 * that group and hands loaded files to showFiles. newInstance stores the id under
 * INTENT_KEY_ROOM_ID, which readArguments reads back, so the fragment should be created through
 * newInstance. Forwarding copies each selected FileRecord into a ForwardPayload. It places the
 * list in the static ForwardCache.mediaItems and opens ForwardActivity with the group id.
 */
package yx.parrot.im.chat.chatfile;

import android.content.Intent;
import android.os.Bundle;

import com.core.data.chat.message.media.FileRecord;
import com.core.data.chat.type.ChatType;
import com.lanvevo.presenter.chat.ChatFilePresenter;
import com.lanvevo.view.chatfile.FileListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.forward.ForwardPayload;
import yx.parrot.im.chat.item.FileItem;
import parrot.im.utils.ForwardCache;
import parrot.im.utils.ToastUtils;

/**
 * 群内聊天文件列表
 */
public class GroupChatFileFragment extends ChatFileFragment implements FileListView {

    public static GroupChatFileFragment newInstance(long groupId) {
        GroupChatFileFragment fragment = new GroupChatFileFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_ROOM_ID", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void forwardSelectedFiles() {
        // With nothing selected, only a toast appears and no activity starts.
        if (fileAdapter.getSelectedCount() == 0) {
            ToastUtils.show(activity, getString(R.string.toast_have_not_chosen_file));
        } else {
            List<FileItem> list = fileAdapter.getSelectedItems();
            ArrayList<ForwardPayload> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                FileRecord file = list.get(i).getMessage();
                // Absent optional fields get fallbacks: size -1, file type -1, and an empty MIME
                // type and caption. The media URL is passed as both the first and the ninth
                // argument.
                arrayList.add(new ForwardPayload(file.getMediaUrl(), file.getFileName(), file.getFileSize().or(-1L), "", null,
                        file.getResEntity().getId(), file.getResEntity().getName(), file.getResEntity().getAvatar(), file.getMediaUrl(),
                        file.getFileType().or(-1), file.getMimeType().or(""), file.getCaption().or(""),
                        file.getResEntity().getSourceType(), file.getSentTime()));
            }
            // The payloads travel through this static field, not the Intent, so ForwardActivity
            // has to take them from ForwardCache.
            ForwardCache.mediaItems = arrayList;
            Intent intent = new Intent(activity, ForwardActivity.class);
            // The group id goes under INTENT_KEY_GROUPID, which is a different key from the
            // fragment's own argument key.
            intent.putExtra("INTENT_KEY_GROUPID", roomId);
            intent.putExtra("CHAT_FILE_SHOW", true);
            activity.gotoActivity(intent);
        }

    }

    @Override
    protected void registerPresenter() {
        // The presenter is built from roomId, so readArguments must have run before this.
        presenter = new ChatFilePresenter(this, roomId);
        activity.registerPresenters(Collections.singletonList(presenter));
    }

    @Override
    protected void readArguments() {
        // getArguments is non-null only when the fragment came from newInstance or was given
        // arguments some other way.
        roomId = getArguments().getLong("INTENT_KEY_ROOM_ID");
        chatType = ChatType.GROUP_CHAT;
    }

    @Override
    public void onLoadError(int errorCode) {
    }

    @Override
    public void onFilesLoaded(LinkedHashMap<Long, List<FileRecord>> chatFileList, boolean refresh, boolean hasMore) {
        // refresh and hasMore pass straight through. The LinkedHashMap keeps the order in which
        // its record lists were inserted.
        showFiles(chatFileList, refresh, hasMore);
    }
}
