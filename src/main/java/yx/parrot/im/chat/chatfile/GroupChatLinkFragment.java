/*
 * A group-chat shared-link list. initPresenter reads the group id into targetId, and onViewCreated
 * then builds a ForwardPresenter for that id and registers it with the activity. Its callbacks
 * send loaded links to updateLinks and errors to showErrorToast. onSelectionReset forwards the
 * selected links. Each link becomes a ForwardTextItem holding its message's first URL, the list
 * goes into the static ForwardCache.textItems, and ForwardActivity opens with the group id.
 */
package yx.parrot.im.chat.chatfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.core.data.chat.type.ChatType;
import com.lanvevo.chat.message.AttachmentMessage;
import com.lanvevo.presenter.chat.ForwardPresenter;
import com.lanvevo.view.chatfile.LinkListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.forward.ForwardActivity;
import yx.parrot.im.chat.forward.ForwardTextItem;
import parrot.im.utils.ForwardCache;
import parrot.im.utils.ToastUtils;

public class GroupChatLinkFragment extends ChatLinkFragment implements LinkListView {

    /**
     * Stores the id under the key that initPresenter reads back.
     */
    public static GroupChatLinkFragment newInstance(long groupId) {
        GroupChatLinkFragment fragment = new GroupChatLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_ROOM_ID", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built after the view exists and uses targetId, so initPresenter must
        // have run by now.
        createPresenter();
    }

    @Override
    protected void initPresenter() {
        targetId = getArguments().getLong("INTENT_KEY_ROOM_ID");
        chatType = ChatType.GROUP_CHAT;
    }

    /**
     * targetId must already be set. Registering with the activity ties this presenter to the
     * hosting activity.
     */
    protected void createPresenter() {
        presenter = new ForwardPresenter(this, targetId);
        activity.registerPresenters(Collections.singletonList(presenter));
    }

    @Override
    protected void onSelectionReset() {
        // With nothing selected, a toast appears and nothing is forwarded.
        if (adapter.getSelectedCount() == 0) {
            ToastUtils.show(activity, getString(R.string.toast_have_not_chosen_link));
        } else {
            List<AttachmentMessage> list = adapter.getSelectedLinks();
            ArrayList<ForwardTextItem> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Sender, receiver, chat type and message UUID come from the chat info. Only the
                // first link's URL is taken, so each selected message must carry at least one
                // link, or get(0) throws.
                arrayList.add(new ForwardTextItem(list.get(i).getChatInfo().getSenderId(), list.get(i).getChatInfo().getReceiverId(),
                        list.get(i).getChatInfo().getChatType(), list.get(i).getLinks().get(0).getUrl(), list.get(i).getChatInfo().getMessageUuid()));
            }
            // The list is handed over through this static field, not the Intent, so
            // ForwardActivity must read it from ForwardCache.
            ForwardCache.textItems = arrayList;
            Intent intent = new Intent(activity, ForwardActivity.class);
            intent.putExtra("INTENT_KEY_GROUPID", targetId);
            intent.putExtra("CHAT_LINK_SHOW", true);
            activity.gotoActivity(intent);
        }
    }

    @Override
    public void onLinksLoaded(LinkedHashMap<Long, List<AttachmentMessage>> list, boolean hasMore) {
        // hasMore passes through unchanged, together with the date-keyed map in its insertion
        // order.
        updateLinks(list, hasMore);
    }

    @Override
    public void onLoadError(int errorCode) {
        showErrorToast(errorCode);
    }
}
