package yx.parrot.im.chat.chatfile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.core.data.chat.message.media.FileRecord;
import com.core.data.chat.type.ChatType;
import com.lanvevo.presenter.Presenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import parrot.im.utils.ScreenUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.item.FileItem;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;

/**
 * The files tab of a chat's media screen: the chat's files under a header for each day. A tap
 * opens a file; in choose mode it ticks it, and the bar forwards the ticked files. The subclass
 * reads its arguments and registers the presenter that feeds showFiles.
 */
public abstract class ChatFileFragment extends ChatFileBaseFragment {

    protected TabFileActivity activity;
    protected long roomId;
    protected ChatType chatType = ChatType.UNKNOWN;
    protected Presenter presenter;
    protected FileAdapter fileAdapter;

    /** Reads roomId and chatType from the arguments. */
    protected abstract void readArguments();

    /** Creates the presenter and registers it with the activity. */
    protected abstract void registerPresenter();

    protected abstract void forwardSelectedFiles();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_files, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (TabFileActivity) getActivity();
        readArguments();
        headerLayout = (LinearLayout) view.findViewById(R.id.llFilesBottomBar);
        hintLabel = (TextView) view.findViewById(R.id.tvFilesForward);
        nameLabel = (TextView) view.findViewById(R.id.tvFilesDelete);
        sizeLabel = (TextView) view.findViewById(R.id.tvFilesSelectNum);
        nameLabel.setVisibility(View.GONE);
        hintLabel.setOnClickListener(v -> forwardSelectedFiles());

        ListView list = (ListView) view.findViewById(R.id.lvChatFiles);
        list.setEmptyView(view.findViewById(R.id.tvFilesEmpty));
        fileAdapter = new FileAdapter();
        list.setAdapter(fileAdapter);
        list.setOnItemClickListener((parent, row, position, id) -> onItemClick(fileAdapter.getItem(position)));
        registerPresenter();
    }

    /** Shows a page of files; refresh replaces what is shown, otherwise the page is added. */
    protected void showFiles(LinkedHashMap<Long, List<FileRecord>> files, boolean refresh, boolean hasMore) {
        fileAdapter.setFiles(files, refresh);
        activity.onLoadComplete(fileAdapter.getCount());
    }

    @Override
    public void loadData() {
        int count = fileAdapter.getSelectedCount();
        sizeLabel.setText(getString(R.string.has_selected) + count + getString(R.string.has_selected_name));
        hintLabel.setEnabled(count > 0);
    }

    @Override
    public void refresh() {
        for (FileItem item : fileAdapter.rows) {
            item.setSelected(false);
        }
    }

    @Override
    public boolean isEmpty() {
        return fileAdapter == null || fileAdapter.isEmpty();
    }

    @Override
    public BaseAdapter createAdapter() {
        return fileAdapter;
    }

    private void onItemClick(FileItem item) {
        if (item.isHeader()) {
            return;
        }
        if (activity.chooseMode) {
            item.setSelected(!item.isSelected());
            fileAdapter.notifyDataSetChanged();
            loadData();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getMessage().getMediaUrl()));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /** The rows of the tab: a header for each day, then that day's files. */
    protected class FileAdapter extends BaseAdapter {
        private final List<FileItem> rows = new ArrayList<>();
        private Long lastDay;

        void setFiles(LinkedHashMap<Long, List<FileRecord>> files, boolean refresh) {
            if (refresh) {
                rows.clear();
                lastDay = null;
            }
            for (Map.Entry<Long, List<FileRecord>> day : files.entrySet()) {
                if (!day.getKey().equals(lastDay)) {
                    rows.add(new FileItem(day.getKey()));
                }
                lastDay = day.getKey();
                for (FileRecord file : day.getValue()) {
                    rows.add(new FileItem(file));
                }
            }
            notifyDataSetChanged();
        }

        public int getSelectedCount() {
            return getSelectedItems().size();
        }

        public List<FileItem> getSelectedItems() {
            List<FileItem> selected = new ArrayList<>();
            for (FileItem item : rows) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
            return selected;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public FileItem getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_file, parent, false);
            FileItem item = rows.get(position);
            TextView title = (TextView) view.findViewById(R.id.tvChatFileName);
            TextView detail = (TextView) view.findViewById(R.id.tvChatFileDetail);
            CheckBox check = (CheckBox) view.findViewById(R.id.cbChatFile);
            if (item.isHeader()) {
                title.setText(TimeFormatter.formatDate(item.getDay()));
                detail.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            } else {
                FileRecord file = item.getMessage();
                title.setText(file.getFileName());
                detail.setVisibility(View.VISIBLE);
                detail.setText(ScreenUtils.formatFileSize(file.getFileSize().or(0L)));
                check.setVisibility(activity.chooseMode ? View.VISIBLE : View.GONE);
                check.setChecked(item.isSelected());
            }
            return view;
        }
    }
}
