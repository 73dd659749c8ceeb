/*
 * Forwards either media from one chat message or cached share items to a user, group or secured
 * chat picked on this screen. setForwardMessage reads the URL list, a photo-view flag, the source
 * message's uuid and group id, and the room type from the launching Intent, and each selection
 * then shows a confirm dialog. On confirm in photo-view mode, the source message is looked up by
 * room type and each URL is forwarded as video, GIF or image according to that message's content
 * type; otherwise ForwardCache.shareItems goes out in one call. Afterwards the activity returns
 * RESULT_OK, finishes, and replaces any open chat screen of the target's kind with a fresh one.
 */
package yx.parrot.im.chat.forward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kit.core.model.message.info.MessageInfo;
import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;
import com.lanvevo.chat.session.GroupChat;
import com.lanvevo.chat.session.SecuredPrivateChat;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;
import yx.parrot.im.http.ChatApi;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ForwardCache;
import parrot.im.utils.MessageForwarder;
import yx.parrot.im.widget.dialog.ConfirmDialog;

public class ForwardImageActivity extends ForwardActivity {


    /**
     * Replaced in setForwardMessage by the Intent's list, which is null when that extra is absent;
     * it is read only in photo-view mode, with one forward per entry.
     */
    public List<String> urls = new ArrayList<>();
    /**
     * Uuid of the message the media came from; every ChatApi lookup below uses it.
     */
    private String messageUuid;
    /**
     * Group of the source message, used only for GROUP_CHAT lookups, and 0 when the extra is
     * missing; it is not the groupId picked as a target.
     */
    private long groupId2;
    /**
     * True selects the per-URL path. False, the default when the extra is absent, ignores urls and
     * the source message and sends ForwardCache.shareItems instead.
     */
    boolean fromPhotoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setForwardMessage() {
        urls = getIntent().getStringArrayListExtra("INTENT_KEY_PASSPHOTOIDLIST");
        fromPhotoView = getIntent().getBooleanExtra("IS_FROM_PHOTOVIEW", false);
        messageUuid = getIntent().getStringExtra("INTENT_KEY_MESSAGE_UUID");
        groupId2 = getIntent().getLongExtra("INTENT_KEY_GROUPID", 0L);
        // roomType is not declared in this class; it picks which ChatApi lookup finds the source
        // message. A value outside the three handled cases forwards nothing for any URL.
        roomType = (ChatType) getIntent().getSerializableExtra("ROOM_TYPE");
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.forward);
    }

    /**
     * For a user target, the forwarders get -1L in the third argument and userId in the fourth;
     * the group and secured variants fill these two slots differently.
     */
    @Override
    public void onSelectedUser(final boolean asCopy, final long userId, final String userName, String iconUrl) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentText(getString(R.string.forward_confirm_label) + userName);
        dialog.getConfirmButton().setText(getString(R.string.forward));
        dialog.setTitleText(getString(R.string.dialog_title_send_group));
        dialog.getCancelButton().setText(getString(R.string.cancel));
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromPhotoView){
                    for (String url : urls) {

                        // The source message is fetched again on every pass, so N URLs run the
                        // same lookup N times, and each URL is forwarded with that same message.
                        switch (roomType){
                            case GROUP_CHAT:
                                GroupChat chat = ChatApi.getInstance().getGroupMessage(groupId2, messageUuid);
                                // When the lookup returns null this URL is skipped silently, yet
                                // the code after the loop still closes this screen and opens the
                                // chat.
                                if (chat != null) {
                                    // The source message's content type, not the URL, picks the
                                    // forwarder: VIDEO first, then GIF, else image. So every URL
                                    // in one run takes the same branch.
                                    if (isVideoMessage(chat.getContent())) {
                                        MessageForwarder.forwardVideoMessage(asCopy, url, -1L, userId, chat);
                                    } else if (isGifMessage(chat.getContent())) {
                                        MessageForwarder.forwardGifMessage(asCopy, url, -1L, userId, chat);
                                    } else {
                                        MessageForwarder.forwardImageMessage(asCopy, url, -1L, userId, chat);
                                    }
                                }
                                break;
                            case PRIVATE_CHAT:
                                MessageInfo messageInfo = ChatApi.getInstance().getPrivateMessage(messageUuid);
                                if (messageInfo != null) {
                                    if (isVideoMessage(messageInfo.getContent())) {
                                        MessageForwarder.forwardVideoMessage(asCopy, url, -1L, userId, messageInfo);
                                    } else if (isGifMessage(messageInfo.getContent())) {
                                        MessageForwarder.forwardGifMessage(asCopy, url, -1L, userId, messageInfo);
                                    } else {
                                        MessageForwarder.forwardImageMessage(asCopy, url, -1L, userId, messageInfo);
                                    }
                                }
                                break;
                            case SECURED_PRIVATE_CHAT:
                                SecuredPrivateChat securedPrivateChat = ChatApi.getInstance().getSecuredMessage(messageUuid);
                                if (securedPrivateChat != null) {
                                    if (isVideoMessage(securedPrivateChat.getContent())) {
                                        MessageForwarder.forwardVideoMessage(asCopy, url, -1L, userId, securedPrivateChat);
                                    } else if (isGifMessage(securedPrivateChat.getContent())) {
                                        MessageForwarder.forwardGifMessage(asCopy, url, -1L, userId, securedPrivateChat);
                                    } else {
                                        MessageForwarder.forwardImageMessage(asCopy, url, -1L, userId, securedPrivateChat);
                                    }
                                }
                                break;
                        }

                    }
                }else {
                    // All share items go in a single call; urls and messageUuid are not used on
                    // this path.
                    MessageForwarder.forwardShareItems(asCopy, -1L, userId, ForwardCache.shareItems);
                }
                // finish() only schedules this activity to close, so the lines after it still run
                // and start the new chat from here.
                setResult(RESULT_OK);
                finish();
                // Any open PersonalChatActivity is finished and a new one is started with
                // CLEAR_TOP and the chosen userId, so the chat shown belongs to that user.
                AppUtils.finishActivity(PersonalChatActivity.class);
                Intent intent = new Intent(ForwardImageActivity.this, PersonalChatActivity.class);
                intent.putExtra("INTENT_KEY_USERID", userId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        dialog.showDialog();
    }

    @Override
    public void onSelectedGroup(final boolean asCopy, final long groupId, String name, String iconUrl) {
        // Writes the chosen group id and name to standard output.
        System.out.println("Forward selected : " + groupId + "  name:" + name);
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(getString(R.string.dialog_title_send_group));
        dialog.setContentText(getString(R.string.forward_confirm_label) + name);
        dialog.getConfirmButton().setText(getString(R.string.forward));
        dialog.getCancelButton().setText(getString(R.string.cancel));
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromPhotoView){
                    for (String url : urls) {
                        switch (roomType){
                            case GROUP_CHAT:
                                GroupChat chat = ChatApi.getInstance().getGroupMessage(groupId2, messageUuid);
                                if (chat != null) {
                                    if (isVideoMessage(chat.getContent())) {
                                        // Group target: groupId goes in the third argument and -1L
                                        // in the user slot.
                                        MessageForwarder.forwardVideoMessage(asCopy, url, groupId, -1L, chat);
                                    } else if (isGifMessage(chat.getContent())) {
                                        MessageForwarder.forwardGifMessage(asCopy, url, groupId, -1L, chat);
                                    } else {
                                        MessageForwarder.forwardImageMessage(asCopy, url, groupId, -1L, chat);
                                    }
                                }
                                break;
                            case PRIVATE_CHAT:
                                MessageInfo messageInfo = ChatApi.getInstance().getPrivateMessage(messageUuid);
                                if (messageInfo != null) {
                                    if (isVideoMessage(messageInfo.getContent())) {
                                        MessageForwarder.forwardVideoMessage(asCopy, url, groupId, -1L, messageInfo);
                                    } else if (isGifMessage(messageInfo.getContent())) {
                                        MessageForwarder.forwardGifMessage(asCopy, url, groupId, -1L, messageInfo);
                                    } else {
                                        MessageForwarder.forwardImageMessage(asCopy, url, groupId, -1L, messageInfo);
                                    }
                                }
                                break;
                            case SECURED_PRIVATE_CHAT:
                                SecuredPrivateChat securedPrivateChat = ChatApi.getInstance().getSecuredMessage(messageUuid);
                                if (securedPrivateChat != null) {
                                    if (isVideoMessage(securedPrivateChat.getContent())) {
                                        MessageForwarder.forwardVideoMessage(asCopy, url, groupId, -1L, securedPrivateChat);
                                    } else if (isGifMessage(securedPrivateChat.getContent())) {
                                        MessageForwarder.forwardGifMessage(asCopy, url, groupId, -1L, securedPrivateChat);
                                    } else {
                                        MessageForwarder.forwardImageMessage(asCopy, url, groupId, -1L, securedPrivateChat);
                                    }
                                }
                                break;
                        }

                    }

                }else {
                    MessageForwarder.forwardShareItems(asCopy, groupId, -1L, ForwardCache.shareItems);
                }
                setResult(RESULT_OK);
                finish();
                AppUtils.finishActivity(GroupChatActivity.class);
                Intent intent = new Intent(ForwardImageActivity.this, GroupChatActivity.class);
                // Opened with the target groupId, not with groupId2 of the source message.
                intent.putExtra("INTENT_KEY_GROUPID", groupId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        dialog.showDialog();
    }

    @Override
    public void onSelectedSecured(final boolean asCopy, final long userId, final long secureRoomId, String userName, String iconUrl) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentText(getString(R.string.forward_confirm_label) + userName);
        dialog.getConfirmButton().setText(getString(R.string.forward));
        dialog.setTitleText(getString(R.string.dialog_title_send_group));
        dialog.getCancelButton().setText(getString(R.string.cancel));
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromPhotoView){
                    for (String url : urls) {

                        switch (roomType){
                            case GROUP_CHAT:
                                GroupChat chat = ChatApi.getInstance().getGroupMessage(groupId2, messageUuid);
                                if (chat != null) {
                                    if (isVideoMessage(chat.getContent())) {
                                        // Secured target: both secureRoomId and userId are passed,
                                        // and neither slot gets -1L.
                                        MessageForwarder.forwardVideoMessage(asCopy, url, secureRoomId, userId, chat);
                                    } else if (isGifMessage(chat.getContent())) {
                                        MessageForwarder.forwardGifMessage(asCopy, url, secureRoomId, userId, chat);
                                    } else {
                                        MessageForwarder.forwardImageMessage(asCopy, url, secureRoomId, userId, chat);
                                    }
                                }
                                break;
                            case PRIVATE_CHAT:
                                MessageInfo messageInfo = ChatApi.getInstance().getPrivateMessage(messageUuid);
                                if (messageInfo != null) {
                                    if (isVideoMessage(messageInfo.getContent())) {
                                        MessageForwarder.forwardVideoMessage(asCopy, url, secureRoomId, userId, messageInfo);
                                    } else if (isGifMessage(messageInfo.getContent())) {
                                        MessageForwarder.forwardGifMessage(asCopy, url, secureRoomId, userId, messageInfo);
                                    } else {
                                        MessageForwarder.forwardImageMessage(asCopy, url, secureRoomId, userId, messageInfo);
                                    }
                                }
                                break;
                            case SECURED_PRIVATE_CHAT:
                                SecuredPrivateChat securedPrivateChat = ChatApi.getInstance().getSecuredMessage(messageUuid);
                                if (securedPrivateChat != null) {
                                    if (isVideoMessage(securedPrivateChat.getContent())) {
                                        MessageForwarder.forwardVideoMessage(asCopy, url, secureRoomId, userId, securedPrivateChat);
                                    } else if (isGifMessage(securedPrivateChat.getContent())) {
                                        MessageForwarder.forwardGifMessage(asCopy, url, secureRoomId, userId, securedPrivateChat);
                                    } else {
                                        MessageForwarder.forwardImageMessage(asCopy, url, secureRoomId, userId, securedPrivateChat);
                                    }
                                }
                                break;
                        }

                    }
                }else {
                    MessageForwarder.forwardShareItems(asCopy, secureRoomId, userId, ForwardCache.shareItems);
                }

                setResult(RESULT_OK);
                finish();
                AppUtils.finishActivity(SecuredChatActivity.class);
                Intent intent = new Intent(ForwardImageActivity.this, SecuredChatActivity.class);
                intent.putExtra("INTENT_KEY_USERID", userId);
                // SecuredChatActivity receives both the peer user id and the room id.
                intent.putExtra("INTENT_KEY_ROOM_ID", secureRoomId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        dialog.showDialog();
    }

    /**
     * Compares the content's type with VIDEO; content is dereferenced, so it has to be non-null.
     */
    private boolean isVideoMessage(MessageContent content){
        return content.getType() == MessageContent.ContentType.VIDEO;
    }


    /**
     * Same check for GIF, reached only after isVideoMessage returned false.
     */
    private boolean isGifMessage(MessageContent content){
        return content.getType() == MessageContent.ContentType.GIF;
    }
}
