/*
 * Drives the chat "plus" popup. It builds menu and grid items from the chat type, flags and
 * contact data, and routes clicks by item id to a PlusMenuListener. It also keeps the
 * selected-image list in step with the shared PhotoSelector. resetPopup creates the popup:
 * createPopup builds the menu and registers this object as click, dismiss and recent-image
 * listener and on the photo event bus. onDismiss2 unregisters it from the bus. Selection flows
 * both ways: SelectionChangedEvent copies selector entries into selectedImages and the
 * recent-image strip, while onImageListChanged writes the strip's list back into the selector. A
 * "-original" path suffix marks original-quality images; it is stripped on read and added again on
 * send.
 */
package app.parrot.im.chat.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.chat.client.model.user.Contact;
import com.core.model.im.contact.ContactInfo;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.FeatureFlagFacade;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.api.MessageQueryFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import parrot.im.utils.ScreenUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.bottombar.widget.PlusRecentlyImageView;
import yx.parrot.im.chat.groupchat.GroupChatActivity;
import yx.parrot.im.chat.photo.PhotoItem;
import yx.parrot.im.chat.photo.PhotoSelector;
import yx.parrot.im.chat.photo.PhotoSelectorUtils;
import yx.parrot.im.chat.photo.MediaType;
import yx.parrot.im.chat.photo.events.DismissMenuEvent;
import yx.parrot.im.chat.photo.events.PhotoEventsProvider;
import yx.parrot.im.chat.photo.events.SelectionChangedEvent;
import yx.parrot.im.widget.GridItem;

/**
 * Bus handlers and strip callbacks fire only after createPopup has registered them, so popupMenu
 * and recentImageView are set whenever they run.
 */
public final class PlusMenuController implements ChatPlusPopupMenu.DismissCallback, ChatPlusPopupMenu.ItemClickListener, PlusRecentlyImageView.RecentImageListener {

    private final Context context;
    private long chatId;
    private ChatPlusPopupMenu popupMenu;
    private PlusRecentlyImageView recentImageView;

    // 发送的List
    // entries of this collection hold the image path (name) and its id
    private List<IdNamePair> selectedImages = new ArrayList<>();
    // 是否原图
    private boolean originalImages = false;
    // 页面UI 回调
    private PlusMenuListener listener;

    private long chatUserId;
    private String chatTitle;
    /**
     * These flags, with hideBot and hideShake, take effect only at the next buildMenu, through
     * resetPopup or refreshMenu.
     */
    private boolean transferDisabled = false;
    private boolean lockedMenus = false;
    private boolean hideBot = false;

    private boolean hideShake = false;

    private boolean groupChat;

    public PlusMenuController(Context context) {
        super();
        this.context = context;
    }

    /**
     * 关闭菜单
     */
    public void dismissPopup() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.toggleMenu(true);
        }
    }

    @Subscribe
    public void handle(DismissMenuEvent event) {
        if (event != null) {
            if (isPopupShowing()) {
                dismissPopup();
            }
        }
    }

    @Subscribe
    public void handle(SelectionChangedEvent event) {
        if (event != null) {
            // Example: selected paths "/a.jpg-original" and "/b.jpg" set originalImages to true
            // and produce the names "/a.jpg" and "/b.jpg".
            List<PhotoItem> selected = PhotoSelector.getInstance().getSelectedEntries();
            List<IdNamePair> newImages = new ArrayList<>();
            if (selected != null && selected.size() > 0) {
                // The original flag is taken from the first item only. It follows the current
                // selection and is also cleared in resetPopup.
                originalImages = selected.get(0).getPath().endsWith("-original");
                for (PhotoItem item : selected) {
                    newImages.add(new IdNamePair(item.getId(), item.getPath().replace("-original", "")));
                }
                selectedImages = newImages;
                // The strip receives the same list object that selectedImages now refers to.
                recentImageView.setImageList(selectedImages);
                updateSendButtons(selectedImages.size() > 0);
            } else {
                // An empty selection clears the list, shows an empty strip and passes false to
                // updateSendButtons.
                selectedImages.clear();
                recentImageView.setImageList(newImages);
                updateSendButtons(selectedImages.size() > 0);
            }
        }
    }

    /**
     * 判断Menu是否显示
     *
     * @return
     */
    public boolean isPopupShowing() {
        return popupMenu != null && popupMenu.isShowing();
    }

    /**
     * 隐藏红包、通话及转账等选项
     */
    public void disableTransfer() {
        this.transferDisabled = true;
    }

    public void setHideShake(boolean hideShake) {
        this.hideShake = hideShake;
    }

    public void setGroupChat(boolean groupChat) {
        this.groupChat = groupChat;
    }

    public void lockMenus() {
        this.lockedMenus = true;
    }

    public void setListener(PlusMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the ids and the title of the chat.
     */
    public void setChatInfo(long chatUserId, long chatId, String chatTitle) {
        this.chatId = chatId;
        this.chatTitle = chatTitle;
        this.chatUserId = chatUserId;
    }

    public void resetPopup() {
        // The popup is rebuilt first, so show, the selection clear and the flag reset all act on
        // the new popup.
        createPopup(this.context);
        if (this.popupMenu != null && !this.popupMenu.isShowing()) {
            this.popupMenu.show();
            selectedImages.clear();
            setOriginalImages(false);
        }
    }

    public void setHideBot(boolean hideBot) {
        this.hideBot = hideBot;
    }

    /**
     * 刷新
     */
    public void refreshMenu() {
        // Before resetPopup has created a popup, this does nothing; otherwise it rebuilds every
        // item without animating them.
        if (popupMenu != null) {
            popupMenu.setAnimateItems(false);
            buildMenu();
        }
    }

    @Override
    public void onImageListChanged(List<IdNamePair> items) {
        // The strip's list is adopted as the selection.
        this.selectedImages = items;
        updateSendButtons(this.selectedImages.size() > 0);
        if (this.selectedImages.size() >= 0) {
            // The caption item is removed when more than one image is selected and restored
            // otherwise. The selection is then pushed back into PhotoSelector.
            updateCaptionItem(this.selectedImages.size() > 1);
            syncSelectedImages(this.selectedImages);
        }
    }

    @Override
    public void openPhotoPreview(int pos, final Bitmap bitmap, final List<IdNamePair> imageData) {
        // Request code 222 is the same code used by grid item 15, so results from both previews
        // arrive under one code.
        PhotoSelectorUtils.startPreviewFromItems((Activity) context, imageData, pos, true, false, false, false, 222);
    }

    @Override
    public void onDrawerClosed() {
        // A listener must be set before the drawer closes, as it is called without a null check.
        this.listener.onCloseAlbum();
        if (this.popupMenu != null && this.popupMenu.isShowing()) {
            this.popupMenu.toggleMenu(false);
        }
    }

    @Override
    public void onDismiss2() {
        if (this.listener != null) {
            this.listener.onDismiss();
        }
        // After unregistering, selection events stop reaching this controller until createPopup
        // registers it again.
        PhotoEventsProvider.getEventBus().unregister(this);
    }

    @Override
    public void onMenuItemClick(int id, PlusMenuItem item, int index) {
        if (this.popupMenu != null && this.popupMenu.isShowing()) {
            this.popupMenu.toggleMenu(false);
        }

        // The ids match those given to addMenuItem in buildMenu. Id 10 unmutes and id 11 mutes. An
        // unknown id only collapses the popup.
        switch (id) {
            case 2:
                listener.onPhotos();
                break;
            case 1:
                listener.onVideoCall(chatId);

                break;
            case 9:
                listener.onAudioCall(chatId);
                break;
            case 3:
                listener.onLocation();
                break;
            case 4:
                listener.onCard();
                break;
            case 14:
                listener.onRedPacket();
                break;
            case 17:
                listener.onTransfer();
                break;
            case 8:
                listener.onInviteToGroup(chatUserId, chatId, chatTitle);
                break;
            case 5:
                listener.onShake();
                break;
            case 10:
                listener.onAudioMuteChanged(chatUserId, false);
                break;
            case 11:
                listener.onAudioMuteChanged(chatUserId, true);
                break;
            case 16:
                listener.onBot();
                break;
            case 13:
                listener.onFile();
                break;
            case 18:
                listener.onResource();
                break;
        }
    }

    @Override
    public void onGridItemClick(GridItem item, int id, int index) {
        // Ids match the grid built in buildMenu: 6 cancel, 7 send, 12 send original, 15 add text.
        // Only 15 keeps the popup open, so its preview starts over it.
        boolean closePopup = true;

        switch (id) {
            case 6:
                this.popupMenu.toggleMenu(false);
                break;

            case 7:
                this.popupMenu.toggleMenu(false);
                // The suffix is written into the pairs in place, so "/a.jpg" becomes
                // "/a.jpg-original" in selectedImages as well as in what is sent. Id 12 always
                // adds it; id 7 adds it only when the original flag is set.
                if (this.originalImages) {
                    for (IdNamePair pair : this.selectedImages) {
                        pair.setName(pair.getName() + "-original");
                    }
                }
                this.listener.onSendImages(this.selectedImages);
                break;

            case 12:
                for (IdNamePair pair : this.selectedImages) {
                    pair.setName(pair.getName() + "-original");
                }
                this.listener.onSendImages(this.selectedImages);
                break;

            case 15: {
                this.recentImageView.getVisibleImageData();
                // Paths and ids are built as parallel lists in the same order, and the preview
                // opens at index 0.
                ArrayList<String> paths = new ArrayList<>();
                ArrayList<Integer> ids = new ArrayList<>();
                for (IdNamePair selected : selectedImages) {
                    paths.add(selected.getName());
                    ids.add(selected.getId());
                }
                PhotoSelectorUtils.startPreviewForResult((Activity) context, paths, ids, 0, true, false, false, true, 222);
                closePopup = false;
                break;
            }
        }

        if (this.popupMenu != null && this.popupMenu.isShowing() && closePopup) {
            this.popupMenu.toggleMenu(false);
        }
    }

    private void registerListeners() {
        this.popupMenu.setItemClickListener(this);
        this.popupMenu.setDismissCallback(this);
        this.recentImageView.setListener(this);
        PhotoEventsProvider.getEventBus().register(this);
    }

    /**
     * Files that do not exist add nothing. Example: files of 1000 and 2500 bytes pass 3500 to
     * formatSize.
     */
    private String computeTotalSize() {
        long size = 0L;
        for (IdNamePair pair : this.selectedImages) {
            File photo = new File(pair.getName());
            if (photo.exists()) {
                size += photo.length();
            }
        }
        return ScreenUtils.formatSize(size);
    }

    /**
     *   构建 弹窗
     * @param ctx
     */
    private void createPopup(Context ctx) {
        PhotoSelector.release();
        this.popupMenu = new ChatPlusPopupMenu(ctx);
        this.popupMenu.setAnimateItems(true);
        this.recentImageView = this.popupMenu.getRecentlyImageList();
        buildMenu();
        registerListeners();
    }

    /**
     * 创建 需要展示的项
     */
    private void buildMenu() {
        // Every menu and grid item is cleared and added again, so repeated calls never duplicate
        // items.
        this.popupMenu.clearMenuItems();

        this.popupMenu.addMenuItem(2, R.drawable.ml_menu_photos, context.getString(R.string.menu_album));

        this.popupMenu.addMenuItem(4, R.drawable.ml_menu_card, context.getString(R.string.menu_card));

        // A chatId equal to the user's own id marks a chat with oneself.
        boolean isGroupMember = MessageQueryFacade.getInstance().isGroupMember(chatId);
        boolean isChatWithOther = chatId != AccountManager2.getInstance().getUserId();
        Contact ct = ContactManager.getInstance().getUser(chatId);
        // The red packet item needs the feature flag and neither lock. In a group it is always
        // added; one to one, it appears only for a GENERAL contact other than oneself.
        if (FeatureFlagFacade.getInstance().hasRedPacket() && !this.lockedMenus && !this.transferDisabled) {
            if (this.groupChat) {
                this.popupMenu.addMenuItem(14, R.drawable.ml_menu_packet, context.getString(R.string.red_packet));

            } else if (ct.getType() == ContactInfo.ContactType.GENERAL && isChatWithOther) {
                this.popupMenu.addMenuItem(14, R.drawable.ml_menu_packet, context.getString(R.string.red_packet));
            }
        }

        // 提供 邀请朋友加入群聊的选项
        if (((isGroupMember && !this.lockedMenus) || this.chatId < 0) && ct.getType() != ContactInfo.ContactType.BOT) {
            // An invite appears for an unlocked member chat or for a negative chatId, but never
            // for a BOT contact.
            this.popupMenu.addMenuItem(8, R.drawable.ml_menu_add_to_group, context.getString(R.string.invite_group_chat));
        }

        // One to one, the calls and transfer are added only for GENERAL contacts, and transfer
        // also needs the red-packet flag. In a group, a mute toggle is added instead.
        if (!this.lockedMenus && !this.transferDisabled) {
            if (!this.groupChat) {
                if (ct.getType() == ContactInfo.ContactType.GENERAL) {
                    // 为 一般联系人添加 视频和语音两项
                    this.popupMenu.addMenuItem(1, R.drawable.ml_menu_take_video, context.getString(R.string.video_call));
                    this.popupMenu.addMenuItem(9, R.drawable.ml_menu_voice_call, context.getString(R.string.audio_chat));
                    if (FeatureFlagFacade.getInstance().hasRedPacket()) {
                        this.popupMenu.addMenuItem(17, R.drawable.ml_menu_transfer, context.getString(R.string.menu_tranfer));
                    }

                }
            } else {
                try {
                    // Id 10 (un_mute) is shown while not publishing audio and id 11 (mute) while
                    // publishing. If the context is not a GroupChatActivity, the cast fails and id
                    // 10 is added.
                    if (!((GroupChatActivity) this.context).isPublishAudio()) {
                        this.popupMenu.addMenuItem(10, R.drawable.ml_menu_open_audio, context.getString(R.string.un_mute));
                    } else {
                        this.popupMenu.addMenuItem(11, R.drawable.ml_menu_open_audio, context.getString(R.string.mute));
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    this.popupMenu.addMenuItem(10, R.drawable.ml_menu_open_audio, context.getString(R.string.un_mute));
                }

            }
        }

        // Shake needs a positive chatId and membership. Otherwise it is shown in a group owned by
        // the current user, where the owner is looked up by chatUserId.
        if (!this.lockedMenus && !hideShake) {
            if (this.chatId > 0 && isGroupMember) {
                this.popupMenu.addMenuItem(5, R.drawable.ml_menu_shake, context.getString(R.string.shake));
            } else if (groupChat && AccountManager2.getInstance().getUserId() == GroupManager.getInstance().getOwnerId(this.chatUserId)) {
                this.popupMenu.addMenuItem(5, R.drawable.ml_menu_shake, context.getString(R.string.shake));
            }
        }

        this.popupMenu.addMenuItem(13, R.drawable.ml_menu_chat_input_file, context.getString(R.string.chat_input_file));

        this.popupMenu.addMenuItem(3, R.drawable.ml_menu_location, context.getString(R.string.location));

        // 仅在与自己的会话中显示资源选项
        if (!isChatWithOther) {
            this.popupMenu.addMenuItem(18, R.drawable.ml_menu_resource, context.getString(R.string.chat_menu_resource));

        }

        // The grid order 7, 12, 15, 6 is what updateSendButtons (positions 0 and 1) and
        // updateCaptionItem (position 2) rely on.
        this.popupMenu.clearGridItems();
        this.popupMenu.addGridItem(GridItem.GridItemType.NORMAL, String.format(context.getString(R.string.send_images), this.selectedImages.size()),
                7);

        this.popupMenu.addGridItem(GridItem.GridItemType.NORMAL, buildSendOriginText(),
                12);

        this.popupMenu.addGridItem(GridItem.GridItemType.NORMAL, context.getString(R.string.add_txt_with_image),
                15);

        this.popupMenu.addGridItem(GridItem.GridItemType.NORMAL, context.getString(R.string.cancel), 6);
        // Bot is shown unless hideBot is set, for any group, or for an unlocked member chat with
        // oneself.
        if (!hideBot && (this.groupChat || (!this.lockedMenus && isGroupMember && !isChatWithOther))) {
            this.popupMenu.addMenuItem(16, R.drawable.ml_menu_bot, context.getString(R.string.bot));
        }
        this.popupMenu.refresh();
    }

    private String buildSendOriginText() {
        // With nothing selected the label has no count or size; otherwise it shows both, for
        // example 2 images with their formatted total.
        if (this.selectedImages.size() <= 0) {
            return context.getString(R.string.original_image);
        } else {
            return String.format(context.getString(R.string.send_origin_and_size_in_all), this.selectedImages.size(), computeTotalSize());
        }
    }

    /**
     * 同步选中的相片
     *
     * @param items
     */
    private void syncSelectedImages(List<IdNamePair> items) {
        // Ids of 0 or less stay in the list but are not selected in PhotoSelector.
        PhotoSelector.getInstance().clearBuckets();
        for (IdNamePair item : items) {
            int id = item.getId();
            if (id > 0) {
                PhotoSelector.getInstance().selectItem(id, MediaType.IMAGE);
            }
        }
    }


    private void updateSendButtons(boolean visible) {

        // The two send labels are rewritten only when made visible; when hidden, only switchView
        // runs.
        if (visible) {
            this.popupMenu.setGridItem(0, GridItem.GridItemType.NORMAL, String.format(context.getString(R.string.send_images), this.selectedImages.size()),
                    7);

            this.popupMenu.setGridItem(1, GridItem.GridItemType.NORMAL,
                    String.format(context.getString(R.string.send_origin_and_size_in_all), this.selectedImages.size(), computeTotalSize()),
                    12);
        }

        this.popupMenu.switchView(visible);
    }


    /**
     * 更新标题项
     *
     * @param hide
     */
    private void updateCaptionItem(boolean hide) {
        // The argument is true when more than one image is selected, so the caption item exists
        // only for zero or one image.
        if (hide) {
            this.popupMenu.removeGridItem(15);
        } else {
            this.popupMenu.insertGridItem(
                    new GridItem(GridItem.GridItemType.NORMAL, context.getString(R.string.add_txt_with_image), 15, R.color.color_start_game_3e60ff),
                    2
            );

        }
    }

    private void setOriginalImages(boolean flag) {
        this.originalImages = flag;
    }


    /**
     * onVideoCall and onAudioCall receive chatId, not chatUserId.
     */
    public interface PlusMenuListener {
        void onDismiss();

        void onVideoCall(long userId);

        void onInviteToGroup(long chatUserId, long chatId, String chatTitle);

        void onAudioMuteChanged(long chatUserId, boolean mute);

        void onSendImages(Collection<IdNamePair> names);

        void onShake();

        void onAudioCall(long userId);

        void onCloseAlbum();

        void onCard();

        void onFile();

        void onRedPacket();

        void onLocation();

        void onPhotos();

        void onBot();

        void onTransfer();

        void onResource();

    }
}
