/*
 * Static helpers that read the shared PhotoSelector instance to drive a picker screen. They
 * relabel the send and original buttons from the selected count, return the selected paths and
 * content Uris as the activity result, and open either the video player or the preview activity.
 * The selection state lives only in PhotoSelector, so each helper reflects what is selected at the
 * moment it runs. The preview launch reads the selection again to decide which buttons to hide.
 */
package yx.parrot.im.chat.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.parrot.im.chat.bottombar.IdNamePair;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.photo.events.PhotoEventsPlaceholder;
import yx.parrot.im.chat.photo.events.PhotoEventsProvider;
import yx.parrot.im.chat.talkmodule.ChatMediaCache;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.player.VideoPlayActivity;
import yx.parrot.im.widget.ActivityNumberTextView;
import com.lanvevo.android.media.MediaItem;

/**
 * Utils for photo selector
 */
public class PhotoSelectorUtils {

    /**
     * Update send button and original button
     */
    public static void updateSendButtons(TextView btnOriginal, TextView selectOK, boolean isSender){
        // A null send button returns early, which also leaves btnOriginal untouched.
        if(selectOK == null) {
            return;
        }
        String extendText;
        // The label is the send string for senders and the ok string for everyone else.
        if (isSender) {
            extendText = selectOK.getContext().getString(R.string.send);
        } else {
            extendText = selectOK.getContext().getString(R.string.ok);
        }
        int count = PhotoSelector.getInstance().getSelectedCount();
        // Example: a sender with three items selected gets the format string filled with the send
        // label and 3. Both branches below build the same text, so the first item's type does not
        // change it.
        if (count > 0) {
            selectOK.setEnabled(true);
            selectOK.setBackgroundResource(R.drawable.select_album_list_send_photo);
            if(btnOriginal != null){
                btnOriginal.setEnabled(true);
                btnOriginal.setTextColor(Color.WHITE);
                btnOriginal.setBackgroundResource(R.drawable.select_album_list_send_photo);
            }

            List<PhotoItem> selectedEntries = PhotoSelector.getInstance().getSelectedEntries();
            if (!selectedEntries.isEmpty() && selectedEntries.get(0).getType() == MediaType.VIDEO) {
                selectOK.setText(String.format(selectOK.getContext().getString(R.string.photosview_with_selector_sender_senderokbtn_text), extendText, count));
            }
            else {
                selectOK.setText(String.format(selectOK.getContext().getString(R.string.photosview_with_selector_sender_senderokbtn_text), extendText, count));
            }

        }
        else {
            // With nothing selected, only the bare label is set; selectOK keeps its enabled state
            // and background, while the original button is disabled and greyed.
            selectOK.setText(extendText);
            if(btnOriginal != null){
                btnOriginal.setEnabled(false);
                btnOriginal.setTextColor(Color.parseColor("#4f4f4f"));
                btnOriginal.setBackgroundResource(R.drawable.shape_album_enable_bg);
            }

        }

    }

    /**
     * Gives the same label as updateSendButtons on a screen without an original button, and never
     * changes the button's enabled state or background.
     */
    public static void updateSendButton(TextView selectOK, boolean isSender){
        if(selectOK == null){
            return;
        }
        String extendText;
        if (isSender) {
            extendText = selectOK.getContext().getString(R.string.send);
        } else {
            extendText = selectOK.getContext().getString(R.string.ok);
        }
        int count = PhotoSelector.getInstance().getSelectedCount();
        if (count > 0) {
            List<PhotoItem> selectedEntries = PhotoSelector.getInstance().getSelectedEntries();
            if (selectedEntries.size() > 0 && selectedEntries.get(0).getType() == MediaType.VIDEO) {
                selectOK.setText(String.format(selectOK.getContext().getString(R.string.photosview_with_selector_sender_senderokbtn_text), extendText, count));
            }
            else {
                selectOK.setText(String.format(selectOK.getContext().getString(R.string.photosview_with_selector_sender_senderokbtn_text), extendText, count));
            }
        }
        else {
            selectOK.setText(extendText);
        }
    }


    /**
     * Return the selected paths and uris as the activity result
     */
    public static boolean sendSelected(Activity ctx){
        int selectedCount = PhotoSelector.getInstance().getSelectedCount();
        if (selectedCount > 0) {
            Intent intent = new Intent();
            ArrayList<Integer> idsSelected = new ArrayList<>();
            // getSelectedPaths appends ids to idsSelected and getSelectedUris appends them again,
            // so after both calls each id appears twice; here the list only collects ids and is
            // never put in the intent.
            ArrayList<String> photoUrlList = PhotoSelector.getInstance().getSelectedPaths(idsSelected);
            // Paths carry the "-original" suffix when the original flag is on.
            intent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOURLLIST", photoUrlList);

            ArrayList<String> uriList = PhotoSelector.getInstance().getSelectedUris(idsSelected);
            intent.putStringArrayListExtra("INTENT_URI_LIST", uriList);
            // Only sets the result, leaving the activity open for the caller to finish; the event
            // is posted only when something is selected.
            ctx.setResult(Activity.RESULT_OK, intent);
            PhotoEventsProvider.getEventBus().post(new PhotoEventsPlaceholder());
        }
        else {
            ToastUtils.show(ctx, R.string.toast_have_not_chosen_images_or_video);
        }
        return selectedCount > 0;
    }

    /**
     * Return the selected paths and uris as the activity result, decoding each selected file
     */
    public static boolean sendSelectedWithSize(Activity ctx, long fullScreenSize, int fullWidth, int maxBackHeight){
        // isOK ends up equal to selectedCount > 0.
        boolean isOK = false;
        int selectedCount = PhotoSelector.getInstance().getSelectedCount();
        if (selectedCount > 0) {
            isOK = true;

            Intent intent = new Intent();
            ArrayList<Integer> idsSelected = new ArrayList<>();
            List<String> photoUrlList = PhotoSelector.getInstance().getSelectedPaths(idsSelected);
            intent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOURLLIST", (ArrayList)photoUrlList);

            // The paths are read a second time and the ids are appended again; this second list
            // drives the loop below.
            photoUrlList = PhotoSelector.getInstance().getSelectedPaths(idsSelected);
            ArrayList<String> uriList = PhotoSelector.getInstance().getSelectedUris(idsSelected);
            intent.putStringArrayListExtra("INTENT_URI_LIST", uriList);
            for (String s : photoUrlList) {
                // The decode step runs only when both fullWidth and maxBackHeight are positive;
                // each bitmap that decodes is recycled right away, and the executor is called once
                // per path.
                if (fullWidth > 0 && maxBackHeight > 0){

                    Bitmap bitmap = BitmapFactory.decodeFile(s);

                    if(bitmap != null){
                        bitmap.recycle();
                    }
                    TaskExecutor.getInstance().execute();
                }
            }
            // Unlike sendSelected, no event is posted here.
            ctx.setResult(Activity.RESULT_OK, intent);

        }
        else {
            isOK = false;
            ToastUtils.show(ctx, R.string.toast_have_not_chosen_images_or_video);
        }
        return isOK;
    }

    /**
     * Open the preview of the selection, or the video page if a single video is selected
     */
    public static boolean openPreview(Activity activity, boolean isSender, boolean isHideSaveButton, boolean isHideEditPhotoButton){
        boolean isSelected = true;
        int count = PhotoSelector.getInstance().getSelectedCount();
        if (count > 0) {
            ArrayList<Integer> idsToUploadReal = new ArrayList<>();
            // Passing false drops the "-original" suffix, so the preview gets plain file paths.
            ArrayList<String> photoUrlList = PhotoSelector.getInstance().getSelectedPathsWithOriginal(idsToUploadReal, false);
            // A single selection that has a media entry is treated as a video and opens the player
            // with the entry's file path instead of the preview; true is still returned.
            if (idsToUploadReal.size() == 1 && PhotoSelector.getInstance().isEntrySelected(idsToUploadReal.get(0))) {
                MediaItem mt = PhotoSelector.getInstance().getEntry(idsToUploadReal.get(0));
                if (mt != null) {
                    VideoPlayActivity.gotoVideoPage( activity, mt.getFilePath(),null,null,null,true);
                    return isSelected;
                }
            }
            // The preview starts at the first item in selection order.
            startPreview(activity, photoUrlList, idsToUploadReal, 0, isSender, isHideSaveButton, isHideEditPhotoButton);
        }
        else {
            isSelected = false;
            ToastUtils.show(activity, R.string.toast_have_not_chosen_images_or_video);
        }
        return isSelected;
    }

    /**
     * Start a preview
     */
    public static void startPreview(Activity activity,ArrayList<String> photoUrlList,ArrayList<Integer> ids, int position, final boolean isSender,final boolean isHideSaveButton,final boolean isHideEditPhotoButton) {
        // Uses request code 0 and no automatic edit mode.
        startPreviewForResult(activity, photoUrlList, ids, position, isSender, isHideSaveButton, isHideEditPhotoButton, false, 0);
    }

    /**
     * Start a preview, with some IdNamePair
     */
    public static void startPreviewFromItems(Activity activity, List<IdNamePair> list, int position, final boolean isSender,final boolean isHideSaveButton,final boolean isHideEditPhotoButton,final boolean autoEdit, final int requestCode) {
        // Ids and names are taken in list order, so the two lists stay aligned index by index.
        startPreviewForResult(activity, getItemPaths(list), getItemIds(list), position, isSender, isHideSaveButton, isHideEditPhotoButton, autoEdit, requestCode);
    }

    /**
     * Get item IDs
     */
    private static ArrayList<Integer> getItemIds(List<IdNamePair> list) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (IdNamePair pair : list) {
            ids.add(pair.getId());
        }
        return ids;
    }

    /**
     * Get item paths
     */
    private static ArrayList<String> getItemPaths(List<IdNamePair> list) {
        ArrayList<String> paths = new ArrayList<>();
        for (IdNamePair pair : list) {
            paths.add(pair.getName());
        }
        return paths;
    }

    /**
     * Start a preview for a result
     */
    public static void startPreviewForResult(Activity activity,ArrayList<String> photoUrlList,ArrayList<Integer> ids, int position, final boolean isSender,final boolean isHideSaveButton,final boolean isHideEditPhotoButton,final boolean autoEdit, final int requestCode) {
        // An empty path list launches nothing.
        if(photoUrlList.size() >0){
            // a selected video always hides the original image button
            boolean isEditPicDisable = isHideSaveButton;
            // Reads the live selection rather than the passed lists, so a selected video hides the
            // button even when other items are being previewed.
            List<PhotoItem> selectedEntries = PhotoSelector.getInstance().getSelectedEntries();
            for (PhotoItem selected : selectedEntries) {
                if (selected.getType() == MediaType.VIDEO) {
                    isEditPicDisable = true;
                }
            }

            // A position past the end of ids launches nothing.
            if(position > ids.size()-1) {
                return;
            }

            // The cache is keyed by the id as a decimal string; the width, height, left and top of
            // the returned rect are passed on as extras.
            String key =  ids.get(position) + "";
            Rect rect = ChatMediaCache.getInstance().getRect(key);

            Intent intent = new Intent(activity, PhotosViewWithSelectorSenderActivity.class);
            intent.putExtra("index", position);
            intent.putExtra("INTENT_KEY_USEORIGINALSIZE", true);
            // The save button is always hidden; isHideSaveButton only feeds the original-image
            // flag above.
            intent.putExtra("hide_save_button", true);
            intent.putExtra("NEED_FULL_SCREEN", false);
            intent.putExtra("hide_originalimage_button", isEditPicDisable);
            intent.putExtra("is_sender_key", isSender);
            intent.putExtra("IS_HIDE_EDIT_PICTURE_BUTTON", isHideEditPhotoButton);
            intent.putExtra("AUTO_SHOW_EDIT_MODE", autoEdit);
            intent.putExtra("CHAT_LARGE_IMAGE_lOCALWIDTH", rect.width());
            intent.putExtra("CHAT_LARGE_IMAGE_lOCALHEIGHT", rect.height());
            intent.putExtra("CHAT_LARGE_IMAGE_lOCALX", rect.left);
            intent.putExtra("CHAT_LARGE_IMAGE_lOCALY", rect.top);
            // The source is sendImageAlbum when the caller's class name contains
            // MultiSelectAlbumActivity and recentlyImage otherwise, passed as the enum ordinal.
            if(activity.getLocalClassName().contains("MultiSelectAlbumActivity")){
                intent.putExtra("INTENT_KEY_PREVIEWSOURCE", PhotosViewActivity.PreviewSource.sendImageAlbum.ordinal());
            }else{
                intent.putExtra("INTENT_KEY_PREVIEWSOURCE", PhotosViewActivity.PreviewSource.recentlyImage.ordinal());
            }
            intent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOURLLIST", photoUrlList);
            intent.putIntegerArrayListExtra("INTENT_KEY_PASSPHOTOIDLIST", ids);
            activity.startActivityForResult(intent, requestCode);
            // Zero resource ids turn off the window transition.
            activity.overridePendingTransition(0, 0);
        }

    }

    /**
     * Update count view with the number of selected videos
     */
    public static void updateCountView(ActivityNumberTextView tvSelected) {
        if(tvSelected != null){
            // getSelectedEntries builds a new list on each call, so removing items here leaves the
            // selection unchanged.
            List<PhotoItem> selectedEntries = PhotoSelector.getInstance().getSelectedEntries();
            if(selectedEntries.size() > 0){
                for (Iterator<PhotoItem> iterator = selectedEntries.iterator(); iterator.hasNext();) {
                    PhotoItem photoItem = iterator.next();
                    // Keeps only videos; example: with one image and one video selected, the view
                    // shows 1.
                    if (photoItem.getType() != MediaType.VIDEO) {
                        iterator.remove();
                    }
                }
            }

            if (selectedEntries.size() > 0) {
                tvSelected.setText(String.valueOf(selectedEntries.size()));
                tvSelected.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE keeps the view's space in the layout, unlike GONE.
                tvSelected.setVisibility(View.INVISIBLE);
            }
        }
    }
}
