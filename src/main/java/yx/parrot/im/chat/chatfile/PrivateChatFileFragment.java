/*
 * Files tab for a one-to-one chat. It reads the room id from its arguments, sets the private chat
 * type and registers a PrivateFilePresenter with the host activity. Each batch the presenter
 * reports through FileListView is passed to showFiles. Forwarding turns the selected file items
 * into ForwardPayload objects and stores them in the static ForwardCache.mediaItems. It then
 * starts ForwardActivity with the peer id and a flag marking a chat-file forward.
 */
package yx.parrot.im.chat.chatfile;

import android.content.Intent;
import android.os.Bundle;

import com.core.data.chat.message.media.FileRecord;
import com.core.data.chat.type.ChatType;
import com.lanvevo.presenter.privatechat.PrivateFilePresenter;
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

public class PrivateChatFileFragment extends ChatFileFragment implements FileListView {

    /**
     * The user id is stored under INTENT_KEY_ROOM_ID, which readArguments reads back, so the two
     * keys must stay equal.
     */
    public static PrivateChatFileFragment newInstance(long userId) {
        PrivateChatFileFragment chatFileFragment = new PrivateChatFileFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_ROOM_ID", userId);
        chatFileFragment.setArguments(bundle);
        return chatFileFragment;
    }

    @Override
    protected void forwardSelectedFiles() {
        // With no file selected only a toast is shown, and nothing is cached or started.
        if (fileAdapter.getSelectedCount() == 0) {
            ToastUtils.show(activity, getString(R.string.toast_have_not_chosen_file));
        } else {
            List<FileItem> fileItems = fileAdapter.getSelectedItems();

            ArrayList<ForwardPayload> items = new ArrayList<>();
            for (int i = 0; i < fileItems.size(); i++) {
                // An absent file size or file type becomes -1, and an absent MIME type or caption
                // becomes an empty string. The media URL fills two slots. Sender id, name, avatar
                // and source type come from the message's ResEntity.
                ForwardPayload item = new ForwardPayload(
                        fileItems.get(i).getMessage().getMediaUrl(),
                        fileItems.get(i).getMessage().getFileName(),
                        fileItems.get(i).getMessage().getFileSize().or(-1L),
                        "",
                        null,
                        fileItems.get(i).getMessage().getResEntity().getId(),
                        fileItems.get(i).getMessage().getResEntity().getName(),
                        fileItems.get(i).getMessage().getResEntity().getAvatar(),
                        fileItems.get(i).getMessage().getMediaUrl(),
                        fileItems.get(i).getMessage().getFileType().or(-1),
                        fileItems.get(i).getMessage().getMimeType().or(""),
                        fileItems.get(i).getMessage().getCaption().or(""),
                        fileItems.get(i).getMessage().getResEntity().getSourceType(),
                        fileItems.get(i).getMessage().getSentTime()
                );
                items.add(item);
            }

            // The payloads travel through a static field, not the Intent, so the field has to be
            // set before ForwardActivity is started.
            ForwardCache.mediaItems = items;

            Intent intent = new Intent(activity, ForwardActivity.class);
            // The peer id goes under INTENT_KEY_USERID, and CHAT_FILE_SHOW tells ForwardActivity
            // the items are chat files.
            intent.putExtra("INTENT_KEY_USERID", roomId);
            intent.putExtra("CHAT_FILE_SHOW", true);
            activity.gotoActivity(intent);
        }
    }

    @Override
    protected void registerPresenter() {
        // The presenter is built with roomId, so readArguments must have run before this.
        presenter = new PrivateFilePresenter(this, roomId);
        activity.registerPresenters(Collections.singletonList(presenter));
    }

    @Override
    protected void readArguments() {
        roomId = getArguments().getLong("INTENT_KEY_ROOM_ID");
        chatType = ChatType.PRIVATE_CHAT;
    }

    @Override
    public void onLoadError(int errorCode) {

    }

    @Override
    public void onFilesLoaded(LinkedHashMap<Long, List<FileRecord>> files, boolean refresh, boolean hasMore) {
        // The map's insertion order and the refresh and hasMore flags reach showFiles unchanged.
        showFiles(files, refresh, hasMore);
    }
}
