package yx.parrot.im.chat.chatfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.core.data.chat.type.ChatType;

import java.util.ArrayList;
import java.util.List;

import parrot.im.utils.ForwardCache;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.forward.ForwardImageActivity;
import yx.parrot.im.chat.item.ShareItem;
import yx.parrot.im.chat.photo.ChatPhotosViewActivity;
import yx.parrot.im.chat.securedchat.SecuredChatActivity;
import yx.parrot.im.dialog.LoadingDialog;

/**
 * The photos and videos tab of a chat's media screen: a grid of the chat's pictures, newest first,
 * loaded a page at a time as the grid reaches its end. A tap opens the viewer; in choose mode it
 * ticks the item, and the bar forwards the ticked items.
 */
public abstract class ChatPhotosFragment extends ChatFileBaseFragment {

    protected long roomId;
    protected ChatType chatType = ChatType.UNKNOWN;
    protected PhotoAdapter photoAdapter;
    protected final List<ShareItem> selectedItems = new ArrayList<>();
    protected boolean isLastPage;
    private boolean loading;
    private TabFileActivity hostActivity;

    /** Reads roomId and chatType from the arguments. */
    protected abstract void initArguments();

    /** Loads the first page (refresh) or the next one. */
    public abstract void loadData(boolean refresh);

    public void setHostActivity(TabFileActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_photos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hostActivity == null) {
            hostActivity = (TabFileActivity) getActivity();
        }
        initArguments();
        headerLayout = (LinearLayout) view.findViewById(R.id.llPhotosBottomBar);
        hintLabel = (TextView) view.findViewById(R.id.tvPhotosForward);
        nameLabel = (TextView) view.findViewById(R.id.tvPhotosDelete);
        sizeLabel = (TextView) view.findViewById(R.id.tvPhotosSelectNum);
        nameLabel.setVisibility(View.GONE);
        hintLabel.setOnClickListener(v -> forwardSelected());

        GridView grid = (GridView) view.findViewById(R.id.gvChatPhotos);
        grid.setEmptyView(view.findViewById(R.id.tvPhotosEmpty));
        photoAdapter = new PhotoAdapter();
        grid.setAdapter(photoAdapter);
        grid.setOnItemClickListener((parent, item, position, id) -> onItemClick(position));
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView list, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView list, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && !isLastPage && !loading) {
                    loading = true;
                    loadData(false);
                }
            }
        });
        loading = true;
        loadData(true);
    }

    /** The current page has arrived (or failed); the next one may be asked for. */
    protected void stopLoading() {
        loading = false;
    }

    protected void dismissProgress() {
        LoadingDialog.dismiss();
    }

    /** The server has no older pages. */
    protected void showNoMoreData() {
        isLastPage = true;
    }

    /** The server has older pages. */
    protected void enableLoadMore() {
        isLastPage = false;
    }

    @Override
    public void loadData() {
        sizeLabel.setText(getString(R.string.has_selected) + selectedItems.size() + getString(R.string.has_selected_name));
        hintLabel.setEnabled(!selectedItems.isEmpty());
    }

    @Override
    public void refresh() {
        selectedItems.clear();
    }

    @Override
    public boolean isEmpty() {
        return photoAdapter == null || photoAdapter.isEmpty();
    }

    @Override
    public BaseAdapter createAdapter() {
        return photoAdapter;
    }

    private void onItemClick(int position) {
        ShareItem item = photoAdapter.getItem(position);
        if (hostActivity != null && hostActivity.chooseMode) {
            if (!selectedItems.remove(item)) {
                selectedItems.add(item);
            }
            photoAdapter.notifyDataSetChanged();
            loadData();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (ShareItem shareItem : photoAdapter.items) {
            paths.add(shareItem.getPath());
        }
        ForwardCache.chatItems = new ArrayList<>(photoAdapter.items);
        Intent intent = new Intent(getActivity(), ChatPhotosViewActivity.class);
        intent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOURLLIST", paths);
        intent.putExtra("index", position);
        if (chatType == ChatType.SECURED_PRIVATE_CHAT) {
            intent.putExtra("INTENT_KEY_FROM", SecuredChatActivity.class.getCanonicalName());
        }
        startActivity(intent);
    }

    private void forwardSelected() {
        if (selectedItems.isEmpty()) {
            ToastUtils.show(getActivity(), R.string.toast_have_not_chosen_images_or_video);
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (ShareItem item : selectedItems) {
            paths.add(item.getPath());
        }
        ForwardCache.shareItems.clear();
        ForwardCache.shareItems.addAll(selectedItems);
        Intent intent = new Intent(getActivity(), ForwardImageActivity.class);
        intent.putStringArrayListExtra("INTENT_KEY_PASSPHOTOIDLIST", paths);
        startActivity(intent);
        if (hostActivity != null) {
            hostActivity.exitChooseMode(this);
        }
    }

    /** The grid's cells: the picture, its video length, and a tick in choose mode. */
    protected class PhotoAdapter extends BaseAdapter {
        private final List<ShareItem> items = new ArrayList<>();

        public void setItems(List<ShareItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ShareItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_photo, parent, false);
            ShareItem item = items.get(position);
            Glide.with(parent.getContext()).load(item.getPath()).centerCrop().into((ImageView) view.findViewById(R.id.ivChatPhoto));
            TextView duration = (TextView) view.findViewById(R.id.tvChatPhotoDuration);
            duration.setVisibility(item.getDuration() > 0 ? View.VISIBLE : View.GONE);
            duration.setText(String.format("%d:%02d", item.getDuration() / 60, item.getDuration() % 60));
            CheckBox check = (CheckBox) view.findViewById(R.id.cbChatPhoto);
            check.setVisibility(hostActivity != null && hostActivity.chooseMode ? View.VISIBLE : View.GONE);
            check.setChecked(selectedItems.contains(item));
            return view;
        }
    }
}
