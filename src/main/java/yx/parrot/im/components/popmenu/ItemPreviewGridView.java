/*
 * A grid of emotion thumbnails that takes every touch inside it and shows an enlarged preview of
 * the pressed item after a long press. While a preview is up, sliding the finger onto another cell
 * previews that cell instead. With a custom-emotion preview, lifting the finger on its delete area
 * opens a confirm dialog whose confirm action removes the emotion. The inner TouchHelper owns the
 * gesture detector and the popup, and reads the names from the ScrollProxy, with the child index
 * mapped to the list position. Drags that reach the grid's top or bottom edge are passed on to the
 * outer ScrollView from the proxy.
 */
package yx.parrot.im.components.popmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.facade.api.MessageManager;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.emoji.preview.CustomEmotionPreviewPopup;
import yx.parrot.im.chat.emoji.preview.EmotionPreviewPopup;
import yx.parrot.im.chat.emoji.preview.GifPreviewPopup;
import yx.parrot.im.chat.emoji.preview.PngPreviewPopup;
import yx.parrot.im.chat.emoji.model.EmojiPair;
import yx.parrot.im.chat.emoji.model.EmotionType;
import yx.parrot.im.widget.dialog.ConfirmDialog;

public class ItemPreviewGridView extends GridView implements View.OnClickListener {
    /**
     * Cell that currently shows the pressed background; it is set on ACTION_DOWN, moved by
     * selectAt and cleared on ACTION_UP or ACTION_CANCEL.
     */
    View highlightedView;

    private ConfirmDialog deleteDialog;

    /**
     * Static, so the flag is shared by every instance: show*Preview sets it and dismissPreview
     * clears it.
     */
    public static boolean previewing = false;
    boolean allowShowOtherWhenMoving = true;

    ScrollProxy proxy;
    TouchHelper touchHelper;

    /**
     * Name of the last emotion chosen by selectAt; onClick deletes this name when the dialog is
     * confirmed.
     */
    private String currentEmotion;
    /**
     * Raw screen Y of the previous touch event, used to get the drag direction and distance for
     * scroll forwarding.
     */
    int lastTouchY = 0;
    private EmotionType currentType = EmotionType.PNG;

    /**
     * 仅情感消息 自定义表情使用
     */
    private List<EmojiPair> customEmotionSizes = new ArrayList<>();



    public ItemPreviewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemPreviewGridView(Context context) {
        super(context);
    }

    public void setProxy(ScrollProxy proxy) {
        this.proxy = proxy;
    }

    public void setAllowShowOtherWhenMoving(boolean allowShowOtherWhenMoving) {
        this.allowShowOtherWhenMoving = allowShowOtherWhenMoving;
    }

    /**
     * 设置当前预览的类型
     * @param type Png or Gif or Custom
     */
    public void setCurrentType(EmotionType type) {
        this.currentType = type;
    }

    /**
     * 设置自定义表情的大小
     * @param pairs 自定义大小表情合集
     */
    public void setCustomEmotionSizes(List<EmojiPair> pairs) {
        this.customEmotionSizes = pairs;
    }


    /**
     * 点击删除自定义表情
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Called through the confirm listener of deleteDialog. It deletes the emotion by the URL
        // that AvatarUrlHelper builds from its name, then broadcasts the update action with a true
        // extra so that receivers can reload custom emotions.
        if (!StringUtils.isEmpty(currentEmotion)) {
            MessageManager.getInstance().deleteCustomEmotion(AvatarUrlHelper.buildUrl(currentEmotion, ""));
            Intent intent = new Intent();
            intent.setAction("ACTION_UPDATE_CUSTOM_EMOTION");
            intent.putExtra("UPDATE_CUSTOM_EMOTION", true);
            BroadcastHelper.getInstance().sendBroadcast(intent);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height spec with a very large size lets the grid measure as tall as all of
        // its rows, so it does not scroll by itself inside a ScrollView. The shift by two keeps
        // the size clear of the two mode bits of a measure spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to onTouchEvent below instead of to the child
        // cells.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Becomes true only when this event falls on the delete area of a custom preview; on
        // ACTION_UP or ACTION_CANCEL it decides whether the delete dialog opens.
        boolean isLongPressed = false;
        int y = (int) event.getRawY();
        int index = findChildIndex(event);

        if (isTouchOnPreview(event)) {
            ((CustomEmotionPreviewPopup)touchHelper.previewPopup).setDeleteSelected(true);
            isLongPressed = true;
            // The dialog is built once and reused; confirming it calls onClick on this view.
            if (deleteDialog == null) {
                deleteDialog = new ConfirmDialog(getContext());
                deleteDialog.setShowCancel(true);
                deleteDialog.setTitleRes(R.string.delete_favorite_emotion_title);
                deleteDialog.setContent(getContext().getString(R.string.delete_favorite_emotion_content));
                deleteDialog.getConfirmButton().setText(getContext().getString(R.string.delete));
                deleteDialog.setOnConfirmListener(this);
            }
        } else {
            if (isPreviewing() && touchHelper != null && touchHelper.previewPopup instanceof CustomEmotionPreviewPopup) {
                ((CustomEmotionPreviewPopup)touchHelper.previewPopup).setDeleteSelected(false);
            }
        }

        // The helper is created lazily on the first touch, so the checks above find it null before
        // then.
        if (touchHelper == null) {
            touchHelper = new TouchHelper();
            touchHelper.setPressedIndex(index);
        }

        if (proxy != null && proxy.getScrollView() != null) {
            ScrollView root = proxy.getScrollView();
            // Hands vertical drags to the outer ScrollView when the grid cannot move further and
            // no long press is active. For example, at the bottom with lastTouchY 500 and y 480,
            // the root scrolls by 20.
            if (isAtBottom()  && event.getAction() == MotionEvent.ACTION_MOVE
                    && y < lastTouchY && !touchHelper.isLongPressed()) {
                root.scrollBy(0, lastTouchY - y);
            } else if (isAtTop()  && event.getAction() == MotionEvent.ACTION_MOVE
                    && y > lastTouchY && !touchHelper.isLongPressed()) {
                root.scrollBy(0, lastTouchY - y);
            }
        }

        lastTouchY = y;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            highlightedView = getChildAt(index);
            if (highlightedView != null) {
                highlightedView.setBackgroundColor(Color.parseColor("#7fb8b8b8"));
            }

            // 记录按下的位置，供长按时使用
            touchHelper.setPressedIndex(index);
        }

        // The detector has to see every event so that it can fire onLongPress for the index
        // recorded on ACTION_DOWN.
        touchHelper.getGestureDetector().onTouchEvent(event);
        // While previewing, dragging onto a different cell switches the preview to that cell,
        // unless allowShowOtherWhenMoving is false.
        if (index != -1 && isPreviewing() && index != touchHelper.getPressedIndex() && allowShowOtherWhenMoving) {
            touchHelper.selectAt(index);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            if (highlightedView != null) {
                highlightedView.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // The dismissal is delayed unless the delete dialog is visible. Long-press and
            // pressed-index state are reset so the next gesture starts clean.
            touchHelper.dismissPreview(!(deleteDialog != null && deleteDialog.isVisible()));
            touchHelper.setLongPressed(false);
            touchHelper.setPressedIndex(-1);
            if (isLongPressed && deleteDialog != null) {
                deleteDialog.showDialog();
            }

        }

        // Consumes the event while a preview is shown, so GridView does not also treat the release
        // as a click or scroll.
        if (touchHelper.isPreviewing()) return true;

        return super.onTouchEvent(event);
    }

    /**
     * Supplies the adapter's emotion names, indexed by list position, and the ScrollView that gets
     * forwarded drags.
     */
    public static interface ScrollProxy {
        public List<String> getEmotionNames();
        public ScrollView getScrollView();
    }

    private class TouchHelper {
        private boolean longPressed = false;
        private int pressedIndex = -1;
        private EmotionPreviewPopup previewPopup = null;

        GestureDetector.OnGestureListener gestureListener
                = new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Marks the long press so that scroll forwarding stops, then previews the cell
                // pressed on ACTION_DOWN.
                longPressed = true;
                setBackgroundResource(R.drawable.bg_transparent);
                selectAt(pressedIndex);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        };

        GestureDetector gestureDetector
                = new GestureDetector(getContext(), gestureListener);

        public GestureDetector getGestureDetector() {
            return gestureDetector;
        }
        public int getPressedIndex() {
            return pressedIndex;
        }

        public void setPressedIndex(int index) {
            pressedIndex = index;
        }

        /**
         * Maps a child index to a list position by adding getFirstVisiblePosition. For example,
         * with first visible 8 and index 3, the name at 11 is used. It returns early when there is
         * no proxy or names, when the index is -1, or when the position is past the end of the
         * names.
         */
        public void selectAt(int index) {
            if (proxy == null || proxy.getEmotionNames() == null) return;
            pressedIndex = index;
            if (index == -1) return ;
            if (index + getFirstVisiblePosition() >= proxy.getEmotionNames().size()) return ;
            currentEmotion = proxy.getEmotionNames().get(getFirstVisiblePosition() + index);
            View view = getChildAt(index);
            if (!StringUtils.isEmpty(currentEmotion) && view!= null) {
                dismissPreview(false);
                // The highlight moves only when a highlighted cell already exists and differs from
                // the new one.
                if (highlightedView != null && highlightedView != view) {
                    highlightedView.setBackgroundColor(Color.parseColor("#00000000"));
                    highlightedView = view;
                    highlightedView.setBackgroundColor(Color.parseColor("#7fb8b8b8"));
                }
                showPreview(view);
            }
        }

        private void showPreview(View anchor) {

            switch (currentType) {
                case PNG:
                    showPngPreview(currentEmotion, anchor);
                    break;
                case GIF:
                    showGifPreview(currentEmotion, anchor);
                    break;
                case CUSTOM:
                    showCustomPreview(currentEmotion, anchor);
                    break;
            }
        }

        protected void dismissPreview(boolean delayed) {
            previewing = false;
            if (previewPopup != null) {
                previewPopup.dismiss(delayed);
            }
        }

        protected void showCustomPreview(String code, View anchor) {
            previewing = true;
            // Unlike the PNG and GIF paths, a fresh custom popup is created for every selection.
            if (previewPopup != null) previewPopup = null;
            previewPopup = new CustomEmotionPreviewPopup(anchor.getContext());
            if (customEmotionSizes != null) {
                // The first pair whose name matches the code, ignoring case, supplies the preview
                // size; with no match, the popup keeps its own size.
                for (EmojiPair pair : customEmotionSizes) {
                    if (pair.getName().equalsIgnoreCase(code)) {
                        previewPopup.setEmotionSize(pair.getValue());
                        break;
                    }
                }
            }
            previewPopup.setCustomMode(true);
            previewPopup.show(code, anchor, isLeftVisible(anchor), isRightVisible(anchor));
        }

        protected void showGifPreview(String code, View anchor) {
            previewing = true;
            // Reuses whatever popup is already held and creates a GIF popup only when none exists;
            // the PNG path below does the same.
            if (previewPopup == null) previewPopup = new GifPreviewPopup(anchor.getContext());
            previewPopup.setCustomMode(false);
            previewPopup.show(code, anchor, isLeftVisible(anchor), isRightVisible(anchor));
        }

        private void showPngPreview(String code, View anchor) {
            previewing = true;
            if (previewPopup == null) previewPopup = new PngPreviewPopup(anchor.getContext());
            previewPopup.setCustomMode(false);
            previewPopup.show(code, anchor, isLeftVisible(anchor), isRightVisible(anchor));
        }

        public boolean isPreviewing() {
            return previewing;
        }

        public boolean isLongPressed() {
            return longPressed;
        }
        public void setLongPressed(boolean longPressed) {
            this.longPressed = longPressed;
        }
    }

    private boolean isLeftVisible(View anchor) {
        // True when the anchor's left edge lies in [0, width); together with isRightVisible this
        // tells the popup whether the cell is cut off at a side.
        return anchor.getLeft() >= 0 && anchor.getLeft() < anchor.getWidth();
    }

    private boolean isRightVisible(View anchor) {
        // True when the anchor's right edge lies in (gridWidth - anchorWidth, gridWidth]. For
        // example, with grid width 1000 and cell width 100, right edges from 901 to 1000 count as
        // visible.
        return anchor.getRight() <= getWidth() && anchor.getRight() > getWidth() - anchor.getWidth();
    }

    private int findChildIndex(MotionEvent ev) {
        // Uses view-local coordinates against each child's hit rectangle; it returns the first
        // child index hit, or -1 for gaps and empty grids.
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        Rect rect = new Rect();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).getHitRect(rect);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isTouchOnPreview(MotionEvent ev) {

        if (isPreviewing() && touchHelper != null && touchHelper.previewPopup instanceof CustomEmotionPreviewPopup) {
            // Raw screen coordinates are used here, since the delete rectangle is compared in
            // those coordinates rather than the grid's own.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            Rect rect = ((CustomEmotionPreviewPopup)(touchHelper.previewPopup)).getDeleteRect();
            if (rect != null && rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAtBottom() {
        // True only when the last adapter item is laid out and its bottom fits inside the grid;
        // with no children it is false.
        return getChildCount() > 0 &&
                getLastVisiblePosition() == getAdapter().getCount() - 1 &&
                getChildAt(getChildCount() - 1).getBottom() <= getHeight();
    }

    public boolean isAtTop() {
        return getChildCount() > 0 &&
                getFirstVisiblePosition() == 0  && getChildAt(0).getTop() >= 0;
    }

    public boolean isPreviewing() {
        return previewing;
    }
}
