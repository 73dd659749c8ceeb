/*
 * Links tab for a one-to-one chat. initPresenter only reads the target id and sets the private
 * chat type. The PrivateLinkPresenter is created and registered in showDeleteConfirm, which
 * onViewCreated calls, so the presenter exists only once the view has been created. Loaded links
 * and load errors arrive through LinkListView and go to updateLinks and showErrorToast.
 * onSelectionReset turns the selected link messages into ForwardTextItems, stores them in
 * ForwardCache.textItems and opens ForwardActivity.
 */
package yx.parrot.im.chat.chatfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.core.data.chat.entity.ResEntity;
import com.core.data.chat.type.ChatType;
import com.lanvevo.chat.message.AttachmentMessage;
import com.lanvevo.facade.protocol.message.content.attachment.link.LinkEntity;
import com.lanvevo.presenter.privatechat.PrivateLinkPresenter;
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

public class PrivateChatLinkFragment extends ChatLinkFragment implements LinkListView {

    public static PrivateChatLinkFragment newInstance(long userId) {

        PrivateChatLinkFragment mJsChatLinkFragment = new PrivateChatLinkFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_ROOM_ID", userId);
        mJsChatLinkFragment.setArguments(bundle);

        return mJsChatLinkFragment;
    }

    @Override
    protected void initPresenter() {
        // This reads the same key newInstance writes.
        targetId = getArguments().getLong("INTENT_KEY_ROOM_ID");
        chatType = ChatType.PRIVATE_CHAT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is registered only after super.onViewCreated has finished the base view
        // setup.
        showDeleteConfirm();
    }

    protected void showDeleteConfirm() {
        // targetId must already be set by initPresenter, because the presenter is constructed with
        // it.
        presenter = new PrivateLinkPresenter(this, targetId);
        activity.registerPresenters(Collections.singletonList(presenter));
    }

    @Override
    public void onLinksLoaded(LinkedHashMap<Long, List<AttachmentMessage>> attachmentList, boolean refresh) {
        updateLinks(attachmentList, refresh);
    }

    @Override
    public void onLoadError(int errorCode) {
        showErrorToast(errorCode);
    }

    @Override
    protected void onSelectionReset() {

        // With zero links selected only a toast is shown and nothing is forwarded.
        if (adapter.getSelectedCount() == 0) {
            ToastUtils.show(activity, getString(R.string.toast_have_not_chosen_link));
        } else {
            List<AttachmentMessage> mAttachmentMessageList = adapter.getSelectedLinks();

            ArrayList<ForwardTextItem> items = new ArrayList<>();
            for (int i = 0; i < mAttachmentMessageList.size(); i++) {
                ResEntity resEntity = mAttachmentMessageList.get(i).getResEntity();
                // The link is taken from the message's first attachment. An empty attachment list
                // or a first attachment that is not a LinkEntity throws here.
                LinkEntity linkEntity = (LinkEntity) mAttachmentMessageList.get(i).getAttachments().get(0);
                // Each forward item carries the sender's id, name, avatar and source type, with
                // the link URL as its text.
                ForwardTextItem item = new ForwardTextItem(resEntity.getId(), resEntity.getName(), resEntity.getAvatar(),
                        linkEntity.getUrl(), resEntity.getSourceType());
                items.add(item);
            }
            // The static cache is filled before the activity starts, since the Intent carries only
            // the id and the flag.
            ForwardCache.textItems = items;
            Intent intent = new Intent(activity, ForwardActivity.class);
            intent.putExtra("INTENT_KEY_USERID", targetId);
            intent.putExtra("CHAT_LINK_SHOW", true);
            activity.gotoActivity(intent);
        }
    }

}
