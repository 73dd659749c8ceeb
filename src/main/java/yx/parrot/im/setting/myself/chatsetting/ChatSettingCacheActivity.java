/*
 * Measures and clears cached media under a fixed folder on external storage, grouped as image,
 * video, sound and file. onCreate reads the folder names for each group from string arrays.
 * calculateCacheSize then sums their sizes on a TaskExecutor thread and posts one message to
 * mHandler, which rebuilds the whole list of rows on the main thread. Each category row toggles a
 * check and updates the total on the clear row. Tapping the clear row asks for confirmation,
 * deletes the checked categories on a background thread and measures again, and each reply
 * replaces the row objects.
 */
package yx.parrot.im.setting.myself.chatsetting;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.FolderUtils;
import yx.parrot.im.setting.row.RowType;
import yx.parrot.im.setting.row.listener.ItemClickListener;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.SettingCacheItem;
import yx.parrot.im.widget.SettingSingleItem;
import yx.parrot.im.widget.dialog.ConfirmDialog;

public class ChatSettingCacheActivity extends ShanLiaoActivityWithBack implements ItemClickListener {
    /**
     * Root prefix for every cache path; each entry from the string arrays is appended to it
     * directly, so entries are relative folder names.
     */
    private final String cacheRootPath = Environment.getExternalStorageDirectory() + "/metoo/";
    private final String imageDir = "image";
    private final String soundDir = "sound";
    private final String audioDir = "audio";
    private final String fileDir = "file";
    private LinearLayout containerLayout;
    /**
     * Filled once in initCacheFolders; filling them again would add duplicates and double the
     * measured sizes.
     */
    private List<String> imageCacheFolders = new ArrayList<>();
    private List<String> videoCacheFolders = new ArrayList<>();
    private List<String> soundCacheFolders = new ArrayList<>();
    private List<String> fileCacheFolders = new ArrayList<>();
    /**
     * The four rows on screen, in image, video, sound, file order; replaced on every size reply.
     */
    private List<SettingCacheItem> cacheItems = new ArrayList<>();
    /**
     * Starts as the sum of the four sizes from the last reply, then changes with each row toggle
     * through updateClearText.
     */
    private long totalCacheSize = 0;
    /**
     * Null until the first size reply; the row listeners that use it are set in the same handler
     * step that creates it.
     */
    private SettingSingleItem clearCacheItem;

    /**
     * Built by a field initializer on the main thread, so the no-argument Handler delivers
     * messages there; background code only posts results to it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 0x01 is the only message type handled, sent by calculateCacheSize with a map of
                // the four sizes.
                case 0x01:
                    // Everything is rebuilt from scratch: old views, the row list and the total
                    // are discarded before the new sizes are added.
                    containerLayout.removeAllViews();
                    cacheItems.clear();

                    totalCacheSize = 0;

                    ProgressDialogUtils.hideProgress();

                    // calculateCacheSize puts all four keys, so each get below finds a value; a
                    // missing key would make longValue throw.
                    Map<String, Long> map = (Map<String, Long>) msg.obj;

                    long imageCacheSize = map.get("image").longValue();
                    totalCacheSize += imageCacheSize;
                    SettingCacheItem imageItem = new SettingCacheItem(ChatSettingCacheActivity.this, getResources().getString(R.string.image), imageCacheSize);
                    containerLayout.addView(imageItem);

                    // The "audio" key holds the videoCache folders' total, and its row carries the
                    // video label, which clearCategory matches to videoCacheFolders.
                    long audioCacheSize = map.get("audio").longValue();
                    totalCacheSize += audioCacheSize;
                    SettingCacheItem audioItem = new SettingCacheItem(ChatSettingCacheActivity.this, getResources().getString(R.string.video), audioCacheSize);
                    containerLayout.addView(audioItem);

                    long soundCacheSize = map.get("sound").longValue();
                    totalCacheSize += soundCacheSize;
                    SettingCacheItem soundItem = new SettingCacheItem(ChatSettingCacheActivity.this, getResources().getString(R.string.sound), soundCacheSize);
                    containerLayout.addView(soundItem);

                    long fileCacheSize = map.get("file").longValue();
                    totalCacheSize += fileCacheSize;
                    SettingCacheItem fileItem = new SettingCacheItem(ChatSettingCacheActivity.this, getResources().getString(R.string.file), fileCacheSize);
                    containerLayout.addView(fileItem);

                    cacheItems.add(imageItem);
                    cacheItems.add(audioItem);
                    cacheItems.add(soundItem);
                    cacheItems.add(fileItem);

                    //设置点击事件
                    for (int i = 0; i < cacheItems.size(); i++) {
                        // Each listener captures its own row through this final local; after the
                        // toggle, that row's getCheckSize value is passed to updateClearText.
                        final SettingCacheItem cacheItem = cacheItems.get(i);
                        cacheItem.getRootLayout().setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                cacheItem.toggleChecked();
                                long size = cacheItem.getCheckSize();
                                updateClearText(size);
                            }
                        });
                    }

                    // A one-pixel line-coloured divider, spaced by the top and bottom row
                    // dimensions, separates the categories from the clear row.
                    RelativeLayout spaceView = new RelativeLayout(ChatSettingCacheActivity.this);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.height = 1;
                    int top = (int) getResources().getDimension(R.dimen.top_row_space);
                    int bottom = (int) getResources().getDimension(R.dimen.bottom_row_space);
                    layoutParams.setMargins(0, top, 0, bottom);
                    spaceView.setBackgroundColor(ContextCompat.getColor(ChatSettingCacheActivity.this, R.color.line_color));
                    containerLayout.addView(spaceView, layoutParams);



                    String title = "" + FileUtils.formatFileSize(totalCacheSize) + ")";
                    SettingSingleItem.SettingSingleItemBuilder builder = new SettingSingleItem.SettingSingleItemBuilder();
                    // The clear row reports taps to itemOnClick, because this activity is its
                    // ItemClickListener.
                    builder.setText(getResources().getString(R.string.clear) + title).setRow(RowType.CLEAR_CACHE).setClickListener(ChatSettingCacheActivity.this);
                    clearCacheItem = builder.build(ChatSettingCacheActivity.this);
                    containerLayout.addView(clearCacheItem);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_cathe);

        containerLayout = (LinearLayout) findViewById(R.id.container);

        // The folder lists must be filled before the first measurement reads them.
        initCacheFolders();
        calculateCacheSize(true);
    }

    private void initCacheFolders() {
        //添加图片缓存目录
        String images[] = getResources().getStringArray(R.array.imageCache);
        Collections.addAll(imageCacheFolders, images);

        //添加文件缓存目录
        String files[] = getResources().getStringArray(R.array.fileCache);
        Collections.addAll(fileCacheFolders, files);

        //添加录像缓存目录
        String audios[] = getResources().getStringArray(R.array.videoCache);
        Collections.addAll(videoCacheFolders, audios);

        //添加声音缓存目录
        String sounds[] = getResources().getStringArray(R.array.soundCache);
        Collections.addAll(soundCacheFolders, sounds);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.chat_setting_clear_cache);
    }


    /**
     * The flag affects only the progress dialog: the first measurement shows one, while
     * measurements after a clear do not.
     */
    private void calculateCacheSize(boolean useProgressDialog) {
        if (useProgressDialog) {
            ProgressDialogUtils.showProgress(this, getString(R.string.setting_calculate_cache), false);
        }
        TaskExecutor.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; views are touched only after the result reaches
                // mHandler.
                long imageCacheSize = sumFolderSize(imageCacheFolders);
                long audioCacheSize = sumFolderSize(videoCacheFolders);
                long soundCacheSize = sumFolderSize(soundCacheFolders);
                long fileCacheSize = sumFolderSize(fileCacheFolders);

                //把结果返回给UI线程
                Map<String, Long> map = new HashMap();
                map.put("image", imageCacheSize);
                map.put("sound", soundCacheSize);
                map.put("audio", audioCacheSize);
                map.put("file", fileCacheSize);
                Message message = new Message();
                message.what = 0x01;
                message.obj = map;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Adds FolderUtils.getFolderSize for each folder under cacheRootPath; for example, folders
     * sized 300 and 200 give 500, and an empty list gives 0.
     */
    private long sumFolderSize(List<String> folders) {
        long folderSize = 0;
        for (int i = 0; i < folders.size(); i++) {
            String folder = folders.get(i);
            String file = cacheRootPath + folder;
            folderSize += FolderUtils.getFolderSize(new File(file));
        }
        return folderSize;
    }

    /**
     * Deletes each listed folder under cacheRootPath through FolderUtils.deleteFolder.
     */
    private void clearFolders(List<String> folders) {
        for (int i = 0; i < folders.size(); i++) {
            String folder = folders.get(i);
            String file = cacheRootPath + folder;
            FolderUtils.deleteFolder(file, true);
        }
    }

    /**
     * Adds the toggled row's check size to the running total and clamps it at zero: a total of 500
     * with size -200 gives 300, and with size -800 gives 0 instead of -300.
     */
    private void updateClearText(long size) {
        totalCacheSize += size;
        if (totalCacheSize < 0) {
            totalCacheSize = 0;
        }
        clearCacheItem.setTextView(getResources().getString(R.string.clear) + "" + FileUtils.formatFileSize(totalCacheSize) + ")");
    }

    /**
     * Chooses the folder list by comparing the row's name with the four label strings; a name that
     * matches none deletes nothing but still starts a new measurement.
     */
    private void clearCategory(SettingCacheItem item) {

        String name = item.getName();
        if (name.equals(getResources().getString(R.string.image))) {
            clearFolders(imageCacheFolders);
        } else if (name.equals(getResources().getString(R.string.file))) {
            clearFolders(fileCacheFolders);
        } else if (name.equals(getResources().getString(R.string.sound))) {
            clearFolders(soundCacheFolders);
        } else if (name.equals(getResources().getString(R.string.video))) {
            clearFolders(videoCacheFolders);
        }

        // Runs once per cleared category, so clearing three checked rows starts three measurements
        // and shows three toasts.
        onCacheCleared();
    }

    /**
     * Measures again without a progress dialog; the size reply rebuilds the rows and the clear
     * label.
     */
    private void onCacheCleared() {
        calculateCacheSize(false);
        ToastUtils.showToast(this, getResources().getString(R.string.clear_suc));
    }

    /**
     * Returns true when no row is checked, including before the first size reply, when cacheItems
     * is empty.
     */
    private boolean isNothingChecked() {
        boolean needShow = true;
        for (int i = 0; i < cacheItems.size(); i++) {
            if (cacheItems.get(i).isChecked()) {
                needShow = false;
                break;
            }
        }
        return needShow;
    }

    @Override
    public void itemOnClick(RowType type, View view) {
        // A tap with no row checked does nothing, so no dialog appears.
        if (!isNothingChecked()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitleText(getContext().getString(R.string.clear_cache));
            confirmDialog.setContentText(R.string.clear_dec);
            confirmDialog.getConfirmButton().setText(R.string.clear);
            confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler hides this progress dialog when a size reply arrives.
                    ProgressDialogUtils.showProgress(ChatSettingCacheActivity.this, getString(R.string.setting_clear_cache), false);

                    // The rows as they are now: a size reply rebuilds cacheItems while this runs.
                    final List<SettingCacheItem> items = new ArrayList<>(cacheItems);
                    TaskExecutor.getInstance().executeAsync(new Runnable() {
                        @Override
                        public void run() {
                            // Only rows checked when the task runs are cleared, each through
                            // clearCategory in list order.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).isChecked()) {
                                    clearCategory(items.get(i));
                                }
                            }
                        }
                    });
                }

            });
            confirmDialog.showDialog();
        }
    }
}
