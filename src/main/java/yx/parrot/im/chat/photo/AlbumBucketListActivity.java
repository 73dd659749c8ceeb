/*
 * Shows the device's image albums as a list and lets the user pick media from them. onCreate reads
 * the launch extras, builds the list with its optional all-photos and video header rows, and wires
 * the preview and send buttons. Album rows come from a MediaStore query run on a one-shot Timer
 * thread; applyCursor then hands the result to the adapter on the main thread and fills in the
 * header thumbnails and counts. The cursor, the counts and the first paths are fields written on
 * the Timer thread and read on the main thread. The activity observes the shared PhotoSelector, so
 * selection changes refresh the rows and buttons until onDestroy unregisters it.
 */
package yx.parrot.im.chat.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.android.cache.CacheUtils;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.lanvevo.android.util.ThreadUtils;
import com.yunzhanghu.redpacketui.utils.annotations.EventUtilInvok;
import com.yunzhanghu.redpacketui.utils.annotations.EventXi;

import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.crop.CropActivity;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.ScreenUtils;
import yx.parrot.im.widget.ActivityNumberTextView;

/**
 * 相册列表页
 */
@EventUtilInvok
public class AlbumBucketListActivity extends ShanLiaoActivityWithBack implements Observer {

    /**
     * Written on the Timer thread by queryBucketsWithCounts and read on the main thread by
     * applyCursor for the header text; stays 0 if the count query fails.
     */
    private int photoCount = 0;
    private int videoCount = 0;

    private AlbumBucketAdapter adapter;
    /**
     * Latest album-grouped cursor, assigned on the Timer thread and passed to the adapter only
     * inside applyCursor's main-thread runnable, so it is still null when the adapter is
     * constructed.
     */
    private Cursor cursor;
    /**
     * Set in onDestroy so that a load finishing afterwards closes its cursor instead of handing it
     * to the adapter.
     */
    private boolean destroyed;

    /**
     * “所有图片”和视频条目的缩略图
     */
    private ImageView allPhotosThumb, videoThumb;

    /**
     * 条目中显示的数量(如"All photos (6)"中的(6))
     */
    private TextView allPhotosCountView, videoCountView;
    private ActivityNumberTextView selectedInBucketView;
    private View bottomBar;
    private TextView previewSelectedView;
    private TextView senderView;
    private ListView bucketList;

    /**
     * 相册中第一张照片和第一个视频的路径
     */
    private String firstImagePath, firstVideoPath;
    /**
     * Media store id taken from the video count query and used to fetch the video header's
     * thumbnail.
     */
    private long firstVideoId;
    //Whether this album should return just one selected picture for crop.
    private boolean cropPhoto;
    /**
     * -1 when the caller sets no limit; the values go unchanged to the adapter and are forwarded
     * to MultiSelectAlbumActivity.
     */
    private long minPhotoSize;
    private int minPhotoWidth, minPhotoHeight;
    private boolean selectPhotoForSendFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_bucketlist);
        // Extras must be read first because initListView builds the adapter with cropPhoto and the
        // size limits, and leaves out the footer and video header in crop mode.
        readIntentExtras();
        initListView();
        initBottomBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current cursor is closed before a fresh load is scheduled. The adapter gets the
        // replacement only after the 100 ms timer and the main-thread post in
        // applyCursor.
        adapter.changeCursor(null);
        startCursorLoad();
        switch (resultCode) {
            case Activity.RESULT_OK:
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            // 0 equals Activity.RESULT_CANCELED; the selection may have changed in the child
            // screen, so rows and buttons are refreshed as if PhotoSelector had notified.
            case 0:
                update(null, null);
                break;
            // 1 equals Activity.RESULT_FIRST_USER; it closes this screen too, without setting a
            // result here.
            case 1:
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @EventXi
    public void onCallBack(Intent intent) {
        // The default of -1 lets an intent without this extra fall through, so only a value of
        // exactly 1 closes the list with the intent as its result.
        if (intent.getIntExtra(CropActivity.class.getSimpleName(), -1) == 1) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 取消在initListView()中注册的观察者
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in initListView, so later selection changes no longer reach this
        // activity.
        PhotoSelector.getInstance().removeObserver(this);
        destroyed = true;
        adapter.changeCursor(null);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.activity_addphotos_choose);
    }

    private void readIntentExtras() {
        cropPhoto = getIntent().getBooleanExtra("is_intent_key_to_crop_photo", false);
        minPhotoSize = getIntent().getLongExtra("intent_photo_min_size", -1);
        minPhotoWidth = getIntent().getIntExtra("intent_photo_min_width", -1);
        minPhotoHeight = getIntent().getIntExtra("intent_photo_min_height", -1);
        selectPhotoForSendFile = getIntent().getBooleanExtra("SELECT_PHOTO_FOE_SEND_FILE", false);
        hideEditPictureButton = getIntent().getBooleanExtra("IS_HIDE_EDIT_PICTURE_BUTTON", true);
    }

    private void initListView() {
        bucketList = (ListView) findViewById(R.id.lvBucket);
        // Headers are added before setAdapter, which older Android versions require for ListView
        // headers. Only SOLUTION_1 gets these synthetic rows, and crop mode drops the video row,
        // which leaves videoThumb null.
        if (AlbumBucketAdapter.solution == AlbumBucketAdapter.Solution.SOLUTION_1) {
            addAllPhotosHeader();
            if (!cropPhoto) {
                addVideoHeader();
            }
        }
        if (!cropPhoto) {
            // 添加与底部栏等高的空白footer
            View view = new View(this);
            // The footer is built only when the bottom bar is shown, because initBottomBar hides
            // the bar in crop mode.
            view.setBackgroundResource(R.color.white_color);
            view.setClickable(false);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils
                    .getPixelSize(this, R.dimen.albumn_bucket_list_bottombar_height)));
            bucketList.addFooterView(view);
        }

        // cursor is still null here; rows appear once applyCursor swaps in the loaded one.
        adapter = new AlbumBucketAdapter(this, cursor, cropPhoto, minPhotoSize, minPhotoWidth, minPhotoHeight);
        adapter.setHideEditPictureButton(hideEditPictureButton);
        bucketList.setAdapter(adapter);
        bucketList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Started after setAdapter, so the empty list shows at once while the query runs off the
        // main thread.
        startCursorLoad();
        PhotoSelector.getInstance().addObserver(this);
    }

    private boolean isSender = true;
    private boolean hideOriginalImageButton = true;
    private boolean hideEditPictureButton = true;

    private void initBottomBar() {
        // The fields' initial true values are the fallbacks here, whereas openAllPhotos and
        // openVideos forward is_sender_key with false as its default.
        isSender = getIntent().getBooleanExtra("is_sender_key", isSender);
        hideOriginalImageButton = getIntent().getBooleanExtra("hide_originalimage_button", hideOriginalImageButton);
        bottomBar = findViewById(R.id.rlBottomBar);
        previewSelectedView = (TextView) findViewById(R.id.tvPreviewSelected);
        senderView = (TextView) findViewById(R.id.tvSender);

        // Crop mode returns a single picture to crop, so the preview and send bar are hidden.
        if (cropPhoto) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }

        previewSelectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoSelectorUtils.openPreview(AlbumBucketListActivity.this, isSender, hideOriginalImageButton, hideEditPictureButton);
            }
        });

        senderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSenderClick();
            }
        });

        // Sets the buttons' initial state; update repeats this whenever the selection changes.
        PhotoSelectorUtils.updateSendButtons(previewSelectedView, senderView, isSender);
    }

    /**
     * 延迟100毫秒在Timer线程中初始化Cursor，完成后刷新列表。
     */
    private void startCursorLoad() {
        // A fresh Timer per load, cancelled inside its own task once finished, so each load runs
        // on one short-lived background thread after the 100 ms delay.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    switch (AlbumBucketAdapter.solution) {
                        case SOLUTION_1:
                            queryBucketsWithCounts();
                            break;
                        case SOLUTION_2:
                            queryBuckets();
                            break;
                    }
                } catch (Exception e) {
                    // Failures are only logged; applyCursor still runs and hands the adapter
                    // whatever the cursor field holds.
                    LogUtil.error(new Exception("AlbumBucketListActivity-initCursor: " + CacheUtils.Exceptions.getStackTrace(e)));
                }
                applyCursor();
                timer.cancel();
            }
        }, 100);
    }

    /**
     * 分别计算系统图片和视频的数目，再按相册分组查询图片
     */
    protected void queryBucketsWithCounts() {
        try {
            // COUNT(*) collapses each query to one row: the total, plus a DATA value (and for
            // videos an _ID) from one matching row, which serves as the header thumbnail.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"COUNT(*)", MediaStore.Images.Media.DATA},
                    null, null, null);

            Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"COUNT(*)", MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID},
                    null, null, null);

            int photoCount = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                photoCount = cursor.getInt(0);
                firstImagePath = cursor.getString(1);
                cursor.close();
            }
            if (videoCursor != null) {
                videoCursor.moveToFirst();
                videoCount = videoCursor.getInt(0);
                firstVideoPath = videoCursor.getString(1);
                firstVideoId = videoCursor.getLong(2);
                videoCursor.close();
                // When no image path came back, the all-photos header falls back to the video's
                // path for its thumbnail.
                firstImagePath = StringUtils.isEmpty(firstImagePath) ? firstVideoPath : firstImagePath;
            }
            // photoCount is set only once both count queries have succeeded; videoCount was
            // already set directly above.
            this.photoCount = photoCount;
        } catch (final Exception e) {
            // Views may only be touched on the main thread, so hiding the header's thumbnail and
            // count is posted there.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    allPhotosThumb.setVisibility(View.GONE);
                    allPhotosCountView.setVisibility(View.INVISIBLE);
                }
            });
            LogUtil.error(new Exception("AlbumBucketListActivity-initCursor_solution1: " + CacheUtils.Exceptions.getStackTrace(e)));
        }
        // The selection closes the provider's WHERE parenthesis to append a grouping, giving WHERE
        // (0==0) GROUP BY (bucket_id): one row per album. The CASE sort key turns Camera into
        // '00000', which sorts ahead of names starting with letters, so the order becomes, for
        // example, Camera, Download, Screenshots. This query sits outside the try, so its failures
        // reach the catch in startCursorLoad.
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AlbumBucketAdapter.PROJECTION_SOLUTION_1, "0==0) GROUP BY (bucket_id", null, "CASE bucket_display_name WHEN 'Camera' THEN '00000' ELSE bucket_display_name END");
    }

    /**
     * 按相册分组查询图片
     */
    protected void queryBuckets() {
        // Same grouping trick, but sorted by order_name and with no count queries, so no header
        // data is prepared.
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AlbumBucketAdapter.PROJECTION_SOLUTION_2, "0==0) GROUP BY (bucket_id", null, "order_name");
    }

    /**
     * 在主线程中把新的Cursor交给列表并更新header
     */
    protected void applyCursor() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A load can finish after onDestroy; the cursor is closed here because it will
                // never reach the adapter.
                if (destroyed) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                adapter.changeCursor(cursor);
                //如果用的是cursor加入第一张图片的做法，这里更新第一张图片
                if (AlbumBucketAdapter.solution == AlbumBucketAdapter.Solution.SOLUTION_1) {
                    AlbumBucketAdapter.loadThumbnail(getBaseContext(), allPhotosThumb, firstImagePath, R.drawable.album_loading);
                    allPhotosCountView.setText(getString(R.string.openparenthesis) + photoCount + getString(R.string.closeparenthesis));
                    // videoThumb is null when the video header was not added, as in crop mode.
                    if (videoThumb != null) {
                        TaskExecutor.getInstance().submit(new Task() {
                            @Override
                            public void execute() {
                                Bitmap bitmap = null;
                                try {
                                    // Decoding runs on TaskExecutor to keep the main thread free;
                                    // a null bitmap leaves the loading placeholder in place.
                                    bitmap = ImageSizeUtils.getVideoThumbnail(AlbumBucketListActivity.this, firstVideoId);
                                    if (bitmap == null) {
                                        return;
                                    }
                                } catch (Exception e) {
                                    if (bitmap != null) {
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                videoThumb.setImageBitmap((Bitmap) null);
                                            }
                                        });
                                    }
                                    return;
                                }
                                final Bitmap finalBitmap = bitmap;
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoThumb.setImageBitmap(finalBitmap);
                                    }
                                });
                            }
                        });
                        // The task's bitmap is posted to the main thread and cannot run until this
                        // runnable returns, so this placeholder is always set first and never
                        // overwrites the real thumbnail.
                        videoThumb.setImageResource(R.drawable.album_loading);
                        videoCountView.setText(getString(R.string.openparenthesis) + videoCount + getString(R.string.closeparenthesis));
                    }
                }
            }
        });
    }

    /**
     * 只在SOLUTION_1下使用：手动添加“所有图片”header
     */
    protected void addAllPhotosHeader() {
        View view = LayoutInflater.from(AlbumBucketListActivity.this).inflate(R.layout.item_album_bucket, null);
        allPhotosThumb = (ImageView) view.findViewById(R.id.ivPhoto);
        allPhotosCountView = (TextView) view.findViewById(R.id.tvCount);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.all_phone_label);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAllPhotos();
            }
        });
        bucketList.addHeaderView(view);
    }

    protected void addVideoHeader() {
        View view = LayoutInflater.from(AlbumBucketListActivity.this).inflate(R.layout.item_album_bucket, null);
        videoThumb = (ImageView) view.findViewById(R.id.ivPhoto);
        videoCountView = (TextView) view.findViewById(R.id.tvCount);
        // Only the video header carries the selected-count badge that update refreshes.
        selectedInBucketView = (ActivityNumberTextView) view.findViewById(R.id.tvSelectedInBucket);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.all_video_photo);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideos();
            }
        });
        bucketList.addHeaderView(view);
    }

    protected void openAllPhotos() {
        Intent intent = new Intent(this, MultiSelectAlbumActivity.class);
        intent.putExtra("MULTIPHOTOSEL_FILTERBUCKET", false);

        intent.putExtra("IS_HIDE_EDIT_PICTURE_BUTTON", hideEditPictureButton);
        //forward parameters
        intent.putExtra("is_sender_key", getIntent().getBooleanExtra("is_sender_key", false));
        intent.putExtra("hide_originalimage_button",
                getIntent().getBooleanExtra("hide_originalimage_button", true));

        // Forwards the crop flag and size limits so the child screen applies the same rules this
        // list was opened with.
        intent.putExtra("is_intent_key_to_crop_photo", cropPhoto);
        intent.putExtra("intent_photo_min_size", minPhotoSize);
        intent.putExtra("intent_photo_min_width", minPhotoWidth);
        intent.putExtra("intent_photo_min_height", minPhotoHeight);

        intent.putExtra("MULTIPHOTOSEL_MEDIA_TYPE", MediaType.ALL_IMAGE.getValue());
        intent.putExtra("SELECT_PHOTO_FOE_SEND_FILE", selectPhotoForSendFile);
        // Request code 2021 is shared with openVideos; onActivityResult acts on the result code
        // alone.
        startActivityForResult(intent, 2021);
    }

    protected void openVideos() {
        Intent intent = new Intent(this, MultiSelectAlbumActivity.class);
        // Sends the same extras as openAllPhotos except IS_HIDE_EDIT_PICTURE_BUTTON, which is not
        // passed here, and the VIDEO media type.
        intent.putExtra("MULTIPHOTOSEL_FILTERBUCKET", false);
        //forward parameters
        intent.putExtra("is_sender_key", getIntent().getBooleanExtra("is_sender_key", false));
        intent.putExtra("hide_originalimage_button",
                getIntent().getBooleanExtra("hide_originalimage_button", true));

        intent.putExtra("is_intent_key_to_crop_photo", cropPhoto);
        intent.putExtra("intent_photo_min_size", minPhotoSize);
        intent.putExtra("intent_photo_min_width", minPhotoWidth);
        intent.putExtra("intent_photo_min_height", minPhotoHeight);

        intent.putExtra("MULTIPHOTOSEL_MEDIA_TYPE", MediaType.VIDEO.getValue());
        intent.putExtra("SELECT_PHOTO_FOE_SEND_FILE", selectPhotoForSendFile);
        startActivityForResult(intent, 2021);
    }

    protected void onSenderClick() {
        // The list closes only when sendSelected reports success; otherwise the user stays on this
        // screen.
        if (PhotoSelectorUtils.sendSelected(this)) {
            finish();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        PhotoSelectorUtils.updateSendButtons(previewSelectedView, senderView, isSender);
        PhotoSelectorUtils.updateCountView(selectedInBucketView);
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }
}
