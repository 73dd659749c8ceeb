/*
 * Offers group targets for content shared in from another app through ShareApiManager. onCreate
 * reads the intent once and sets shareType and either shareText or pendingImageUri. Picking a
 * group opens a ShareConfirmDialog previewing that content, and its confirm button calls
 * sendForward. sendForward builds and caches a forwarded ChatMessage or gathers paths according to
 * shareType, may post a ShareEvent, finishes this screen and opens GroupChatActivity for the
 * chosen group. Choosing a user or a secured chat does nothing here.
 */
package yx.parrot.im.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.chat.message.codec.storage.json.content.payload.TagCodec;
import com.app.chat.message.model.content.GameInfo;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.app.chat.message.model.content.types.ShareInnerGameContent;
import com.google.common.base.Preconditions;
import com.lanvevo.facade.openapi.model.app.source.data.entity.AppSourceInfo;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.api.ShareApiManager;
import yx.parrot.im.api.ShareEvent;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.share.ShareType;
import yx.parrot.im.share.ToShareLaunchActivity;
import parrot.im.utils.AppDataCache;
import parrot.im.utils.ImageSizeUtils;
import yx.parrot.im.widget.dialog.ShareConfirmDialog;

public class MyGroupForShareGame extends MyGroupForShareActivity {
    private ShareType shareType;
    private Uri imageUri;
    private ArrayList<Uri> imageUris;
    private ArrayList<Uri> videoUris;
    private Uri videoUri;
    private ArrayList<Uri> fileUris;
    private Uri fileUri;
    private String forwardText;
    private Uri pendingImageUri;
    private String shareText;
    /**
     * The three strings below are the only keys toShareType recognises by name; setForwardMessage
     * passes one of them to it.
     */
    private final String mixLinkType = "mix_link";
    private final String textType = "text";
    private final String imageType = "image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setForwardMessage();
    }

    /**
     * Maps "text" to TEXT and "image" to IMAGE, and every other string, including "mix_link", to
     * LINK_MESSAGE; a null argument makes Preconditions.checkNotNull throw NullPointerException.
     */
    private ShareType toShareType(String type) {

        Preconditions.checkNotNull(type);

        if (type.equals(textType)) {
            return ShareType.TEXT;
        } else if (type.equals(imageType)) {
            return ShareType.IMAGE;
        }

        return ShareType.LINK_MESSAGE;
    }

    /**
     * Chooses the share type from the incoming extras and keeps only the content the confirm
     * dialog previews; it runs once from onCreate, before any group can be picked.
     */
    public void setForwardMessage() {
        Uri imageUri = getIntent().getParcelableExtra("INTENT_OUT_INTENT_IMAGE");
        String text = getIntent().getStringExtra("INTENT_OUT_INTENT_TEXT");
        String linkTitle = getIntent().getStringExtra("INTENT_OUT_INTENT_TITLE");
        boolean share = getIntent().getBooleanExtra("INTENT_OUT_INTENT_SHARE_INNER_GAME", false);
        // A link is assumed when there is neither image nor text. For example, a null image and
        // null text with title "Match" give LINK_MESSAGE and a shareText of the link label, a
        // space, then "Match". When both text and image are present, the text branch wins.
        if (imageUri == null && text == null) {
            shareType = toShareType(mixLinkType);
            shareText = getString(R.string.share_link_label) + " " + linkTitle;
        } else if (text != null) {
            shareType = toShareType(textType);
            shareText = text;
        } else {
            shareType = toShareType(imageType);
            pendingImageUri = imageUri;
        }
        // The inner-game flag overrides the type chosen above but keeps the shareText or
        // pendingImageUri already set. The dialog then shows shareText, which is null if the image
        // branch ran.
        if (share) {
            shareType = ShareType.SHARE_INNER_GAME;
        }
    }

    @Override
    public void onSelectedUser(boolean pinned, final long userId, final String userName, String iconUrl) {

    }

    @Override
    public void onSelectedGroup(boolean pinned, final long groupId, final String groupName, String iconUrl) {
        // Only IMAGE previews the pending image; every other type, including SHARE_INNER_GAME and
        // LINK_MESSAGE, previews shareText.
        ShareConfirmDialog mDialog = new ShareConfirmDialog(this, iconUrl, groupName);
        if (shareType == ShareType.IMAGE) {
            mDialog.setImage(pendingImageUri);
        } else {
            mDialog.setText(shareText);
        }
        mDialog.setTitle(getString(R.string.share_title_label));
        mDialog.getConfirmButton().setText(R.string.send);
        mDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until confirm; groupId and groupName are captured so sendForward
                // addresses the group picked here.
                sendForward(groupId, groupName);
            }
        });
        mDialog.show();
    }

    /**
     * Each case fills only its own payload. The lists and filePath start empty, so types that add
     * nothing still pass empty lists and "" to GroupChatActivity. After the switch, every call
     * finishes this activity and opens the group chat.
     */
    private void sendForward(long groupId, String groupName) {
        ArrayList<String> imagePaths = new ArrayList<>();
        ArrayList<String> filePaths = new ArrayList<>();
        String filePath = "";
        // A null shareType skips all payload work but still opens the group chat.
        if (shareType != null) {
            switch (shareType) {
                case IMAGE: {
                    // Reads the same extra as setForwardMessage, so this is the image that was
                    // previewed; its file path goes to the chat and the URI goes out in the event.
                    imageUri = getIntent().getParcelableExtra("INTENT_OUT_INTENT_IMAGE");
                    imagePaths.add(ImageSizeUtils.getImagePath(this, imageUri));
                    postForwardEvent(0, imageUri, "");
                    break;
                }
                case IMAGE_MUL:
                    imageUris = (ArrayList<Uri>) getIntent().getSerializableExtra("INTENT_OUT_INTENT_IMAGE_MUL");
                    for (Uri uri : imageUris) {
                        imagePaths.add(ImageSizeUtils.getImagePath(this, uri));
                    }
                    break;
                case VIDEO:
                    videoUri = getIntent().getParcelableExtra("INTENT_OUT_INTENT_VIDEO");
                    break;
                case MULTI_VIDEO:
                    videoUris = getIntent().getParcelableArrayListExtra("INTENT_OUT_INTENT_VIDEO_LIST");
                    break;
                case FILE:
                    fileUri = getIntent().getParcelableExtra("INTENT_OUT_INTENT_FILE");
                    if (fileUri != null) {
                        filePath = fileUri.getPath();
                    }
                    break;
                case MULTI_FILE:
                    fileUris = getIntent().getParcelableArrayListExtra("INTENT_OUT_INTENT_FILE_LIST");
                    if (fileUris != null) {
                        for (Uri uri : fileUris) {
                            filePaths.add(uri.getPath());
                        }
                    }
                    break;
                case TEXT:
                    forwardText = getIntent().getStringExtra("INTENT_OUT_INTENT_TEXT");
                    // The text is taken again from the intent, wrapped in a TEXT message carrying
                    // a GameInfo built from ShareApiManager's app id and source info, cached, and
                    // announced with postForwardEvent.
                    ChatMessage chatMessage = new ChatMessage().setStartTime(groupId)
                            .setContentType(ContentType.TEXT);
                    chatMessage.setText(forwardText);
                    AppSourceInfo sourceInfo = ShareApiManager.getInstance().getSourceInfo();
                    chatMessage.setGameInfo(new GameInfo(ShareApiManager.getInstance().getAppId(),
                            sourceInfo.getSourceId(),
                            sourceInfo.getSourceName(),
                            sourceInfo.getIconUrl(),
                            sourceInfo.getLinkUrl()));
                    saveForwardMessages(chatMessage);
                    postForwardEvent(0, null, forwardText);
                    break;
                case LINK_MESSAGE:
                    String title = getIntent().getStringExtra("INTENT_OUT_INTENT_TITLE");
                    String description = getIntent().getStringExtra("INTENT_OUT_INTENT_DESC");
                    String link = getIntent().getStringExtra("INTENT_OUT_INTENT_LINK_URL");
                    String url = getIntent().getStringExtra("INTENT_OUT_INTENT_THUMBNAIL_URL");

                    // The link message takes its title, description, thumbnail and URL straight
                    // from the intent extras. Unlike the text and inner-game cases, this branch
                    // caches the message but posts no ShareEvent.
                    ChatMessage chatMessage2 = new ChatMessage();
                    chatMessage2.setContentType(ContentType.LINK);
                    chatMessage2.setLinkTitle(title);
                    chatMessage2.setLinkDescription(description);
                    chatMessage2.setLinkThumbnailUrl(url);
                    chatMessage2.setLinkUrl(link);
                    AppSourceInfo sourceInfo2 = ShareApiManager.getInstance().getSourceInfo();
                    chatMessage2.setGameInfo(new GameInfo(ShareApiManager.getInstance().getAppId(),
                            sourceInfo2.getSourceId(),
                            sourceInfo2.getSourceName(),
                            sourceInfo2.getIconUrl(),
                            sourceInfo2.getLinkUrl()));
                    saveForwardMessages(chatMessage2);
                    break;
                case SHARE_INNER_GAME:
                    ChatMessage shareInnerGameMessage = new ChatMessage().setStartTime(groupId)
                            .setContentType(ContentType.SHARE_INNER_GAME);
                    // The game id and parameters are encoded with TagCodec and stored as the
                    // message text. The GameInfo below also carries the game extra that the other
                    // cases omit.
                    shareInnerGameMessage.setText(TagCodec.encode(new ShareInnerGameContent(
                            ShareApiManager.getInstance().getGameId(),
                            ShareApiManager.getInstance().getGameParams())).toString());
                    AppSourceInfo shareInnerSourceInfo = ShareApiManager.getInstance().getSourceInfo();
                    shareInnerGameMessage.setGameInfo(new GameInfo(ShareApiManager.getInstance().getAppId(),
                            shareInnerSourceInfo.getSourceId(),
                            shareInnerSourceInfo.getSourceName(),
                            shareInnerSourceInfo.getIconUrl(),
                            shareInnerSourceInfo.getLinkUrl(),
                            ShareApiManager.getInstance().getGameExtra()));
                    // After caching, it posts an event and finishes any ToShareLaunchActivity
                    // instances through the application's lifecycle helper, so that launcher
                    // screen does not stay behind the chat.
                    saveForwardMessages(shareInnerGameMessage);
                    //send shared inner game infomation
                    postForwardEvent(0, null, forwardText);
                    ((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper()
                            .finishActivitiesOf(ToShareLaunchActivity.class);
                    break;
            }
        }
        // finish() only marks this activity to close, so the startActivity below still runs and
        // the picker is left out of the back stack.
        finish();
        Intent intent = new Intent(MyGroupForShareGame.this, GroupChatActivity.class);
        intent.putExtra("INTENT_KEY_GROUPID", groupId);
        // IS_FROM_LAUNAPP, together with the payload extras below, is how GroupChatActivity
        // receives the share; the type is sent as well so it can tell which extras apply.
        intent.putExtra("IS_FROM_LAUNAPP", true);
        intent.putExtra("INTENT_KEY_GROUPNAME", groupName);
        intent.putStringArrayListExtra("INTENT_OUT_INTENT_IMAGE_PATHS", imagePaths);
        intent.putStringArrayListExtra("INTENT_OUT_INTENT_FILE_PATHS", filePaths);
        intent.putExtra("INTENT_OUT_INTENT_FILE_PATH", filePath);
        intent.putExtra("INTENT_OUT_INTENT_VIDEO_PATH", videoUri);
        intent.putParcelableArrayListExtra("INTENT_OUT_INTENT_VIDEO_PATHS", videoUris);
        intent.putExtra("INTENT_OUT_INTENT_TYPE", shareType);
        // When ShareApiManager reports the app as not launched, NEW_TASK with CLEAR_TASK starts
        // the chat in a fresh task that replaces any existing one.
        if (!ShareApiManager.getInstance().isAppLaunched())
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * Wraps the type, image and text in a ShareEvent and hands it to ShareApiManager.dispatchEvent
     * with code 1.
     */
    private void postForwardEvent(int type, Uri image, String text) {

        ShareEvent forwardEvent = new ShareEvent(type, image, text);
        ShareApiManager.getInstance().dispatchEvent(1, forwardEvent);
    }

    /**
     * Marks the message forwarded and stores it as a one-element list under "FORWARD_MESSAGES" in
     * AppDataCache, replacing any earlier value there; a null message stores nothing.
     */
    private void saveForwardMessages(ChatMessage chatMessage) {
        if (chatMessage != null) {
            chatMessage.setForwarded(true);
            List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
            chatMessages.add(chatMessage);
            AppDataCache.getInstance().put("FORWARD_MESSAGES", chatMessages);
        }
    }

    @Override
    public void onSelectedSecured(boolean pinned, long target_id, long group_id, String name, String iconUrl) {

    }
}
