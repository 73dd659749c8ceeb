package yx.parrot.im.chat.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.app.chat.message.model.content.types.MessageItem;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.Target;
import com.core.data.chat.type.ChatType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import parrot.im.utils.MediaSaver;
import yx.parrot.im.R;
import yx.parrot.im.chat.emoji.EditPictureView;
import yx.parrot.im.chat.forward.ForwardImageActivity;
import yx.parrot.im.chat.talkmodule.ChatMediaCache;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.chrisbanes.photoview.PhotoView;
import yx.parrot.im.widget.chrisbanes.photoview.PhotoViewAttacher;

/**
 * Full-screen pager over the photos and videos (local paths or URLs) listed in
 * INTENT_KEY_PASSPHOTOURLLIST, starting at "index". It zooms in from the on-screen rect the
 * caller passes and, on close, back to the rect the chat cached for the current photo. A tap
 * toggles the bars, a long press opens the save / forward menu. Subclasses pick the layout, load
 * their own list and add bars, selectors and menu items through the protected hooks.
 */
public class PhotosViewActivity extends Activity {

    /** The screen that opened the preview; callers pass the ordinal as INTENT_KEY_PREVIEWSOURCE. */
    public enum PreviewSource {
        recentlyImage,
        sendImageAlbum
    }

    private static final int MENU_SAVE = 0;
    private static final int MENU_FORWARD = 1;
    private static final int MENU_QR_CODE = 2;

    protected HackyViewPager viewPager;
    /** Paths or URLs shown by the pager, one per page. */
    protected ArrayList<String> photoPaths;
    /** Ids of the photos as text, one per page; the keys of the chat's cached screen rects. */
    protected ArrayList<String> photoIdStrings;
    /** The room's media messages, when a subclass loads them from a chat. */
    protected List<MessageItem> photoList;
    protected long roomId;
    protected ChatType roomType = ChatType.UNKNOWN;
    protected PreviewSource previewSource = PreviewSource.recentlyImage;
    protected EditPictureView editPictureView;
    protected boolean hideEditPictureButton = true;
    protected boolean menuEnabled = true;
    protected Bitmap decodedBitmap;
    protected PhotoActionSheet actionSheet;

    private boolean useOriginalSize;
    private boolean hideForwardButton;
    private boolean hideSaveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("NEED_FULL_SCREEN", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutResId());
        actionSheet = new PhotoActionSheet();
        applyIntentSource();
        loadPhotoList();
        initViews();
        initOriginalSelectorListener();
        hideEditArea();
        setupPager();
        autoOpenEditMode();
    }

    protected int getLayoutResId() {
        return R.layout.activity_photos_view;
    }

    /** Reads the caller's options; the chat type stays as set unless a subclass knows better. */
    protected void applyIntentSource() {
        Intent intent = getIntent();
        int source = intent.getIntExtra("INTENT_KEY_PREVIEWSOURCE", PreviewSource.recentlyImage.ordinal());
        previewSource = PreviewSource.values()[source];
        useOriginalSize = intent.getBooleanExtra("INTENT_KEY_USEORIGINALSIZE", false);
        hideForwardButton = intent.getBooleanExtra("hide_forward_button", false);
        hideSaveButton = intent.getBooleanExtra("hide_save_button", false);
    }

    protected void loadPhotoList() {
        photoPaths = getIntent().getStringArrayListExtra("INTENT_KEY_PASSPHOTOURLLIST");
        photoIdStrings = getIntent().getStringArrayListExtra("INTENT_KEY_PASSPHOTOUUIDLIST");
    }

    protected void initViews() {
        findViews();
        setupListeners();
    }

    protected void findViews() {
        viewPager = (HackyViewPager) findViewById(R.id.vpPhotos);
    }

    protected void setupListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
    }

    private void setupPager() {
        if (photoPaths == null) {
            photoPaths = new ArrayList<>();
        }
        viewPager.setAdapter(new PhotoPagerAdapter());
        int index = getIntent().getIntExtra("index", 0);
        if (index >= 0 && index < photoPaths.size()) {
            viewPager.setCurrentItem(index, false);
        }
        onPageChanged(viewPager.getCurrentItem());
        zoomInFromCaller();
    }

    /** Grows the pager out of the rect the caller passed, if any. */
    private void zoomInFromCaller() {
        Intent intent = getIntent();
        int width = intent.getIntExtra("CHAT_LARGE_IMAGE_lOCALWIDTH", 0);
        int height = intent.getIntExtra("CHAT_LARGE_IMAGE_lOCALHEIGHT", 0);
        if (width > 0 && height > 0) {
            int x = intent.getIntExtra("CHAT_LARGE_IMAGE_lOCALX", 0);
            int y = intent.getIntExtra("CHAT_LARGE_IMAGE_lOCALY", 0);
            viewPager.startAnimation(rectAnimation(new Rect(x, y, x + width, y + height), true));
        }
    }

    private AnimationSet rectAnimation(Rect rect, boolean in) {
        Point screen = new Point();
        getWindowManager().getDefaultDisplay().getSize(screen);
        float scaleX = (float) rect.width() / Math.max(1, screen.x);
        float scaleY = (float) rect.height() / Math.max(1, screen.y);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(in ? new ScaleAnimation(scaleX, 1f, scaleY, 1f) : new ScaleAnimation(1f, scaleX, 1f, scaleY));
        set.addAnimation(in ? new TranslateAnimation(rect.left, 0, rect.top, 0) : new TranslateAnimation(0, rect.left, 0, rect.top));
        set.setDuration(250);
        set.setFillAfter(!in);
        return set;
    }

    /** Called for the first page shown and for every page selected afterwards. */
    protected void onPageChanged(int position) {
        setOriginalVisible(position >= 0 && position < photoPaths.size() && !isVideoPath(photoPaths.get(position)));
        hideEditArea();
    }

    protected void initOriginalSelectorListener() {
    }

    protected void setOriginalVisible(boolean isVisible) {
    }

    protected void hideEditArea() {
        if (editPictureView != null && hideEditPictureButton) {
            editPictureView.setVisibility(View.GONE);
        }
    }

    protected void autoOpenEditMode() {
    }

    /** Shows or hides the original-size controls, e.g. while the menu is open. */
    protected void showOriginal(boolean show) {
        int position = viewPager.getCurrentItem();
        setOriginalVisible(show && position < photoPaths.size() && !isVideoPath(photoPaths.get(position)));
    }

    /** True when the photo at pos can be shown without a download. */
    protected boolean isPhotoCached(String imageUri, int pos) {
        return previewSource == PreviewSource.sendImageAlbum || new File(imageUri).isFile();
    }

    /** The viewer's own bars are the status bar; screens with more bars override this. */
    protected void setBarsVisible(boolean visible) {
        if (visible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** A tap on a photo. */
    protected void onToggleBars() {
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** A long press on a photo: save, and forward unless the caller hid it. */
    public void onOpenMenu(boolean isVideo, boolean isVideoDownloaded, Bitmap bitmap) {
        if (!menuEnabled) {
            return;
        }
        actionSheet.clear();
        if (!hideSaveButton && (!isVideo || isVideoDownloaded)) {
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(isVideo ? R.string.save_video : R.string.save_picture), MENU_SAVE);
        }
        if (!hideForwardButton) {
            actionSheet.addItem(ActionSheetItemType.NORMAL, getString(R.string.forward), MENU_FORWARD);
        }
        if (actionSheet.size() > 0) {
            actionSheet.setClickListener(() -> showOriginal(true));
            actionSheet.show();
            showOriginal(false);
        }
    }

    /** Forwards the current photo or video. */
    public void onForward() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photoPaths.get(viewPager.getCurrentItem()));
        Intent intent = new Intent(this, ForwardImageActivity.class);
        intent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOIDLIST", paths);
        startActivity(intent);
    }

    /** The menu's QR code item; screens that decode QR codes override it. */
    protected void handleQrCodeResult() {
    }

    /** Resolves the file off the main thread, then saves it to the gallery. */
    private void saveCurrent() {
        final String current = photoPaths.get(viewPager.getCurrentItem());
        new Thread(() -> {
            final String path = localPathOf(current);
            runOnUiThread(() -> {
                if (isVideoPath(path)) {
                    MediaSaver.saveVideo(this, path);
                } else {
                    MediaSaver.saveImage(this, path);
                }
            });
        }).start();
    }

    /**
     * A downloaded URL resolves to Glide's cached file (a blocking call: not on the main thread);
     * a local path stays as it is.
     */
    private String localPathOf(String path) {
        if (new File(path).isFile()) {
            return path;
        }
        try {
            File file = Glide.with(this).load(path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }

    /** Closes the viewer, shrinking back to the photo's rect in the chat when the chat cached one. */
    protected void dismissPreview() {
        int position = viewPager.getCurrentItem();
        Rect rect = null;
        if (photoIdStrings != null && position < photoIdStrings.size()) {
            rect = ChatMediaCache.getInstance().getRect(photoIdStrings.get(position));
        }
        if (rect == null || rect.isEmpty()) {
            finish();
            return;
        }
        AnimationSet out = rectAnimation(rect, false);
        viewPager.startAnimation(out);
        viewPager.postDelayed(this::finish, out.getDuration());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    protected boolean isNavigationBarShown(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        return realSize.y != size.y || realSize.x != size.x;
    }

    /** The navigation bar's height, so bottom controls can sit above it. */
    protected int getBottomMargin() {
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    private static boolean isVideoPath(String path) {
        return path != null && path.endsWith(".mp4");
    }

    private Bitmap currentBitmap(PhotoView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof GlideBitmapDrawable) {
            return ((GlideBitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return decodedBitmap;
    }

    /** The menu of this viewer: a click runs the given action, then the item's job by its id. */
    protected class PhotoActionSheet extends ActionSheet {
        private Runnable onClick;

        PhotoActionSheet() {
            super(PhotosViewActivity.this);
            setOnItemClickListener((id, item, position) -> {
                if (onClick != null) {
                    onClick.run();
                }
                if (id == MENU_SAVE) {
                    saveCurrent();
                } else if (id == MENU_FORWARD) {
                    onForward();
                } else if (id == MENU_QR_CODE) {
                    handleQrCodeResult();
                }
            });
        }

        public void setClickListener(Runnable onClick) {
            this.onClick = onClick;
        }
    }

    /** One zoomable photo a page; a page whose photo changed is rebuilt on notifyDataSetChanged. */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            new PhotoViewAttacher(photoView);
            String path = photoPaths.get(position);
            DrawableTypeRequest<String> request = Glide.with(PhotosViewActivity.this).load(path);
            if (useOriginalSize || isPhotoCached(path, position)) {
                request.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }
            request.into(photoView);
            photoView.setOnClickListener(v -> onToggleBars());
            photoView.setOnLongClickListener(v -> {
                String current = photoPaths.get(position);
                onOpenMenu(isVideoPath(current), isPhotoCached(current, position), currentBitmap(photoView));
                return true;
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
