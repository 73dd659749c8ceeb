package yx.parrot.im.chat.photo;

import android.content.Intent;

import com.core.data.chat.type.ChatType;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.chat.forward.ForwardImageActivity;
import yx.parrot.im.chat.item.ShareItem;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;
import yx.parrot.im.http.DownloadManager;
import parrot.im.utils.ForwardCache;

/**
 * 聊天页查看照片的Activity
 */
public class ChatPhotosViewActivity extends PhotosViewActivity {

    private List<ShareItem> selectedItems = new ArrayList<>();

    @Override
    public void onForward() {
        // Each call refills the list from the current chatItems for the lookup by page index,
        // so chatItems must line up with photoPaths position for position.
        selectedItems.clear();
        selectedItems.addAll(ForwardCache.chatItems);
        ShareItem shareItem = selectedItems.get(viewPager.getCurrentItem());

        String imagePath = photoPaths.get(viewPager.getCurrentItem());
        DownloadManager.getInstance().getLocalPath(imagePath);
        // A ".mp4" suffix is the only test for video. Both branches forward a one-element path
        // list and the ShareItem queued in ForwardCache.shareItems.
        boolean isVideo = imagePath.endsWith(".mp4");
        Intent shareIntent = new Intent(this, ForwardImageActivity.class);
        ForwardCache.shareItems.clear();
        ForwardCache.shareItems.add(shareItem);
        if (isVideo) {
            ArrayList<String> selectImages = new ArrayList<>();
            selectImages.add(imagePath);
            shareIntent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOIDLIST",
                    selectImages);
            startActivity(shareIntent);
        } else {
            ArrayList<String> selectImages = new ArrayList<>();
            selectImages.add(imagePath);
            shareIntent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOIDLIST",
                    selectImages);
            startActivity(shareIntent);
        }
    }

    @Override protected void onPageChanged(int position) {
        super.onPageChanged(position);
    }

    @Override
    protected void applyIntentSource() {
        super.applyIntentSource();
        String traceValue = getIntent().getStringExtra("INTENT_KEY_FROM");

        // The type switches to SECURED_PRIVATE_CHAT only when INTENT_KEY_FROM matches
        // SecuredChatActivity's canonical name, ignoring case. A missing extra keeps the type set
        // by the parent.
        if (traceValue != null
                && SecuredChatActivity.class.getCanonicalName().compareToIgnoreCase(traceValue) == 0) {
            roomType = ChatType.SECURED_PRIVATE_CHAT;
        }
    }
}
