/*
 * Links tab for a secured private chat. initPresenter only reads the target id and sets the
 * secured chat type. onViewCreated hides the hint, then calls showDeleteConfirm, which creates and
 * registers the SecuredLinkPresenter. Loaded links and errors come back through LinkListView to
 * updateLinks and showErrorToast. onSelectionReset packs the selected link messages into
 * ForwardTextItems in ForwardCache.textItems and opens ForwardActivity.
 */
package yx.parrot.im.chat.chatfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.core.data.chat.entity.ResEntity;
import com.core.data.chat.type.ChatType;
import com.lanvevo.chat.message.AttachmentMessage;
import com.lanvevo.facade.protocol.message.content.attachment.link.LinkEntity;
import com.lanvevo.presenter.securedchat.SecuredLinkPresenter;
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

public class SecuredChatLinkFragment extends ChatLinkFragment implements LinkListView {

    public static SecuredChatLinkFragment newInstance(long userId) {

        SecuredChatLinkFragment mJsChatLinkFragment = new SecuredChatLinkFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("INTENT_KEY_ROOM_ID", userId);
        mJsChatLinkFragment.setArguments(bundle);

        return mJsChatLinkFragment;
    }

    @Override
    protected void initPresenter() {
        // This uses the same key newInstance writes.
        targetId = getArguments().getLong("INTENT_KEY_ROOM_ID");
        chatType = ChatType.SECURED_PRIVATE_CHAT;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideHint();
        // The presenter is created here, so it does not exist before the view has been created.
        showDeleteConfirm();
    }

    protected void showDeleteConfirm() {
        // targetId must already be set by initPresenter, because the presenter is constructed with
        // it.
        presenter = new SecuredLinkPresenter(this, targetId);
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

        // With no link selected only a toast is shown.
        if (adapter.getSelectedCount() == 0) {
            ToastUtils.show(activity, getString(R.string.toast_have_not_chosen_link));
        } else {
            List<AttachmentMessage> mAttachmentMessageList = adapter.getSelectedLinks();

            ArrayList<ForwardTextItem> items = new ArrayList<>();
            for (int i = 0; i < mAttachmentMessageList.size(); i++) {
                AttachmentMessage attachmentMessage = mAttachmentMessageList.get(i);
                ResEntity resEntity = attachmentMessage.getResEntity();
                // The first attachment is read as the link. An empty attachment list or a
                // non-LinkEntity attachment at index 0 throws.
                LinkEntity linkEntity = (LinkEntity) attachmentMessage.getAttachments().get(0);
                // Each item holds the sender's id, name, avatar and source type, with the link URL
                // as its text.
                ForwardTextItem item = new ForwardTextItem(resEntity.getId(), resEntity.getName(), resEntity.getAvatar(),
                        linkEntity.getUrl(), resEntity.getSourceType());
                items.add(item);
            }
            // The cache is filled before the activity is started, since the Intent carries only
            // the id and the CHAT_LINK_SHOW flag.
            ForwardCache.textItems = items;
            Intent intent = new Intent(activity, ForwardActivity.class);
            intent.putExtra("INTENT_KEY_GROUPID", targetId);
            intent.putExtra("CHAT_LINK_SHOW", true);
            activity.gotoActivity(intent);
        }
    }

}
