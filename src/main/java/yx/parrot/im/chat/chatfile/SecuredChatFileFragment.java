/*
 * Files tab for a secured private chat. It reads the room id from its arguments, sets the secured
 * chat type and hides the hint once the view exists. It registers a SecuredFilePresenter with the
 * host activity and passes each batch the presenter reports to showFiles.
 */
package yx.parrot.im.chat.chatfile;

import android.os.Bundle;
import android.view.View;

import com.core.data.chat.message.media.FileRecord;
import com.core.data.chat.type.ChatType;
import com.lanvevo.presenter.securedchat.SecuredFilePresenter;
import com.lanvevo.view.chatfile.FileListView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class SecuredChatFileFragment extends ChatFileFragment implements FileListView {

    public static SecuredChatFileFragment newInstance(long userId) {
        SecuredChatFileFragment chatFileFragment = new SecuredChatFileFragment();
        Bundle bundle = new Bundle();
        // readArguments reads the id back from this same key.
        bundle.putLong("INTENT_KEY_ROOM_ID", userId);
        chatFileFragment.setArguments(bundle);
        return chatFileFragment;
    }

    @Override
    protected void forwardSelectedFiles() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hideHint runs after the base class has set up the view.
        hideHint();
    }

    @Override
    protected void registerPresenter() {
        // The presenter is built with roomId, so readArguments has to run first.
        presenter = new SecuredFilePresenter(this, roomId);
        activity.registerPresenters(Collections.singletonList(presenter));
    }

    @Override
    protected void readArguments() {
        roomId = getArguments().getLong("INTENT_KEY_ROOM_ID");
        chatType = ChatType.SECURED_PRIVATE_CHAT;
    }

    @Override
    public void onLoadError(int errorCode) {

    }

    @Override
    public void onFilesLoaded(LinkedHashMap<Long, List<FileRecord>> files, boolean refresh, boolean hasMore) {
        // Refresh and paging flags reach showFiles unchanged.
        showFiles(files, refresh, hasMore);
    }
}
