package yx.parrot.im.widget.cleaner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.android.cache.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import parrot.im.utils.FileSizeHelper;
import parrot.im.utils.FileUtils;
import yx.parrot.im.R;
import yx.parrot.im.setting.row.RowType;
import yx.parrot.im.setting.row.listener.ItemClickListener;

/**
 * Lets the user pick which cached media of a chat (or of all chats) to delete: pictures, voice
 * messages, videos and files, each with its size on disk. "Clear" hands the choice to the
 * listener (as CLEAR_CACHE), which confirms and then calls clearSelected().
 */
public class CacheClearDialog extends Dialog {

    private final List<List<String>> groups = new ArrayList<>();
    private final List<CheckBox> boxes = new ArrayList<>();

    public CacheClearDialog(Context context, final ItemClickListener listener, List<String> images,
                            List<String> sounds, List<String> videos, List<String> files) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        addGroup(context, root, R.string.cache_images, images, false, true);
        addGroup(context, root, R.string.cache_sounds, sounds, false, false);
        addGroup(context, root, R.string.cache_videos, videos, false, true);
        addGroup(context, root, R.string.cache_files, files, true, false);

        final TextView clearButton = new TextView(context);
        clearButton.setText(R.string.clear);
        clearButton.setTextColor(Color.rgb(0xE5, 0x39, 0x35));
        clearButton.setPadding(padding, padding, padding, padding);
        clearButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.itemOnClick(RowType.CLEAR_CACHE, v);
            }
        });
        root.addView(clearButton);
        setContentView(root);
    }

    private void addGroup(Context context, LinearLayout root, int labelRes, List<String> paths,
                          boolean isFile, boolean isVisualMedia) {
        List<String> list = paths == null ? Collections.<String>emptyList() : paths;
        long size = 0;
        for (String path : list) {
            size += FileSizeHelper.getFileSize(path, isFile, isVisualMedia);
        }
        CheckBox box = new CheckBox(context);
        box.setText(context.getString(labelRes) + "  " + FileUtils.formatFileSize(size));
        box.setEnabled(size > 0);
        box.setTag(new boolean[]{isFile});
        root.addView(box);
        boxes.add(box);
        groups.add(list);
    }

    public boolean isNothingSelected() {
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /** Deletes the files of the checked kinds: the local files, and the copies the cache keeps. */
    public void clearSelected() {
        for (int i = 0; i < boxes.size(); i++) {
            if (!boxes.get(i).isChecked()) {
                continue;
            }
            boolean isFile = ((boolean[]) boxes.get(i).getTag())[0];
            for (String path : groups.get(i)) {
                if (path == null || path.isEmpty()) {
                    continue;
                }
                File local = new File(path);
                if (local.isFile()) {
                    local.delete();
                }
                String cached = CacheManager.getInstance().getCachedFilePath(path, isFile);
                if (cached != null) {
                    File cachedFile = new File(cached);
                    if (cachedFile.isFile()) {
                        cachedFile.delete();
                    }
                }
            }
            boxes.get(i).setChecked(false);
        }
    }
}
