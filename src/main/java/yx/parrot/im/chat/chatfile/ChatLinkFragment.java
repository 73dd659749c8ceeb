/*
 * Shows a chat's shared links as a list grouped under date headers, with a choose mode for picking
 * links to forward or delete. The presenter delivers grouped messages through updateLinks, the
 * inner adapter flattens them into the shared items list (one header row per group, then one row
 * per message), and getView draws each row. Taps and the bottom bar change the selected flags on
 * those rows, and loadData restyles the bar from the current count. The delete button opens an
 * action sheet, and its callback runs forwardSelected, which calls the presenter, removes the rows
 * and then leaves choose mode.
 */
package yx.parrot.im.chat.chatfile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.data.chat.type.ChatType;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.message.AttachmentMessage;
import com.lanvevo.facade.protocol.message.content.attachment.link.LinkEntity;
import com.lanvevo.presenter.LinkPresenter;
import com.lanvevo.presenter.chat.ForwardPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatLinkRow;
import yx.parrot.im.chat.helper.LinkItem;
import yx.parrot.im.setting.wallet.utils.TimeFormatter;
import yx.parrot.im.chat.talkmodule.ChatMediaCache;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.NavigationHelper;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

public abstract class ChatLinkFragment extends ChatFileBaseFragment implements
        PopListItemClickListener {

    protected RelativeLayout emptyView;

    protected ListView listView;

    protected ChatLinkAdapter adapter;

    protected TabFileActivity activity;

    /**
     * Ordered by insertion, so the order in which groups arrive is the order of the header groups
     * on screen.
     */
    protected LinkedHashMap<Long, List<AttachmentMessage>> groupedLinks = new LinkedHashMap<Long, List<AttachmentMessage>>();

    protected LinkPresenter presenter;

    // 是否滑到最底端
    protected boolean atBottom = false;

    // 是否是群聊
    protected ChatType chatType = ChatType.UNKNOWN;

    // 是否已到最后一页
    protected boolean isEnd = true;

    // 带参数的格式化字符串
    protected String selectedFormat;

    protected String selectedNameFormat;

    /**
     * Group id passed to GroupManager to look up the owner when chatType is GROUP_CHAT.
     */
    protected long targetId;

    protected ActionSheet popMenu;

    /**
     * Flat row list shared by the adapter and refresh(): each group's header row followed by its
     * message rows.
     */
    private List<LinkItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_chat_link, container, false);
    }

    protected abstract void initPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the presenter exists before the views that call it, the adapter is
        // made in initViews before loadData or isEmpty can read it, and popMenu is null until
        // initDeleteDialog runs.
        activity = (TabFileActivity) getActivity();
        ChatMediaCache.getInstance().reset();
        initPresenter();
        initViews(view);
        initFormatStrings();
        initDeleteDialog();
    }

    protected void initFormatStrings() {
        // Both strings go through String.format with no arguments, then become the prefix and
        // suffix around the count in loadData.
        selectedFormat = String.format(getString(R.string.has_selected));
        selectedNameFormat = String.format(getString(R.string.has_selected_name));
    }

    public void initViews(View view) {
        // holds links
        listView = (ListView) view.findViewById(R.id.lv_lst_chat);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires only when the list settles at the bottom, not during touch
                // scroll or fling; atBottom is then cleared so the next page needs a fresh scroll
                // to the end.
                if (atBottom) {
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            break;

                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            loadMoreIfNeeded();
                            atBottom = false;
                            break;

                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            break;

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // True once the last visible position reaches the final row, for example rows 15
                // to 19 of 20, where 15 + 5 == 20; an empty list never counts as the bottom.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    atBottom = true;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getCount() == 0) {
                    return;
                }
                // Position 0 is never acted on, because rebuildItems puts a group's time header
                // first.
                if (position == 0) {
                    return;
                }

                if (activity.chooseMode) {
                    // In choose mode a tap toggles the row's flag and its checkbox directly, then
                    // loadData refreshes the bar's icons, clickability and count.
                    LinkItem item = adapter.getRow(position);
                    if (item.isTimeHeader()) {
                        return;
                    }
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                    if (item.isSelected()) {
                        item.setSelected(false);
                        checkBox.setChecked(false);
                    } else {
                        item.setSelected(true);
                        checkBox.setChecked(true);
                    }
                    loadData();
                } else {
                    List<LinkEntity> linkEntities
                            = ((LinkItem) adapter.getItem(position)).getMessage().getAttachments();
                    // A tap opens a page only when the message has exactly one attachment; rows
                    // with several URLs rely on their own autolinked text views.
                    if (linkEntities != null && linkEntities.size() <= 1 && linkEntities.size() == 1) {
                        String linkUrl = linkEntities.get(0).getUrl();
                        NavigationHelper.getInstance().openWebPage(getActivity(), linkUrl);
                    }
                }
            }
        });
        adapter = new ChatLinkAdapter(activity, groupedLinks);
        listView.setAdapter(adapter);
        headerLayout = (LinearLayout) view.findViewById(R.id.ll_linkll_bottom_bar);
        hintLabel = (TextView) view.findViewById(R.id.tv_link_forward);
        nameLabel = (TextView) view.findViewById(R.id.tv_link_delete);
        sizeLabel = (TextView) view.findViewById(R.id.tv_link_select_num);
        emptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_show);
        // 删除按钮点击事件
        nameLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = adapter.getSelectedCount();
                if (num == 0) {
                    ToastUtils.show(getActivity(),
                            R.string.toast_have_not_chosen_link);
                    return;
                }
                // The group owner gets a sheet offering both delete (tag 21) and forward (tag 22);
                // everyone else gets a single delete item (tag 0).
                if (chatType == ChatType.GROUP_CHAT) {
                    if (GroupManager.getInstance().getGroupOwnerId(targetId) == AccountManager2.getInstance().getUserId()) {
                        showDeleteDialog();
                        return;
                    }
                }

                showDeleteConfirm();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                List<LinkEntity> linkEntities
                        = ((LinkItem) adapter.getItem(position)).getMessage().getAttachments();
                // Copying needs exactly one attachment; returning true in every case consumes the
                // long press, so no item click follows it.
                if (linkEntities == null || linkEntities.size() > 1 || linkEntities.size() != 1) {
                    return true;
                }

                String linkUrl = linkEntities.get(0).getUrl();
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", linkUrl));
                ToastUtils.showText(activity, activity.getString(R.string.copy_link_success));
                return true;
            }
        });

        // 转发按钮事件监听
        hintLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The subclass hook runs first, then choose mode is left without clearing the
                // selected flags.
                onSelectionReset();
                resetSelectionMode();
            }
        });
    }

    @Override
    public void loadData() {
        // An empty list shows the placeholder and makes the activity leave choose mode and update
        // its right bar.
        if (isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            activity.exitChooseMode(this);
            activity.updateRightBar(this);
        } else {
            int selectedNum = adapter.getSelectedCount();
            // With nothing selected, both actions are greyed out and made unclickable and the
            // count is hidden, so the buttons cannot be pressed with an empty selection.
            if (selectedNum == 0) {
                hintLabel.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ml_disable_forward, 0, 0);
                nameLabel.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ml_disable_delete, 0, 0);
                hintLabel.setTextColor(getResources().getColor(R.color.chat_message_from_time_color));
                nameLabel.setTextColor(getResources().getColor(R.color.chat_message_from_time_color));
                hintLabel.setClickable(false);
                nameLabel.setClickable(false);
                sizeLabel.setVisibility(View.GONE);
            } else {
                hintLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ml_forward, 0, 0);
                nameLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ml_delete, 0, 0);
                hintLabel.setTextColor(getResources().getColor(R.color.more_font_select));
                nameLabel.setTextColor(getResources().getColor(R.color.more_font_select));
                hintLabel.setClickable(true);
                nameLabel.setClickable(true);
                // The count goes between the two format strings. With 3 selected, "" + 3 gives
                // "3", and %S upper-cases it, which leaves digits unchanged.
                sizeLabel.setText(String.format(selectedFormat + "%S" + selectedNameFormat, ""
                        + selectedNum));
                sizeLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void refresh() {
        // Only the selected flags are cleared; no view is redrawn here.
        for (LinkItem item : items) {
            item.setSelected(false);
        }
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    /*
     * 转发或删除多选的link
     */
    private void forwardSelected(boolean isForward) {

        if (adapter.getSelectedCount() == 0) {
            ToastUtils.showText(getActivity(),
                    getString(R.string.toast_have_not_chosen_link));
            return;
        }
        List<AttachmentMessage> selectedLinks = adapter.getSelectedLinks();
        Map<String, Long> map = buildLinkMap(selectedLinks);
        // The presenter is asked to forward only if it implements ForwardPresenter; otherwise a
        // forward request goes to deleteLinks as well.
        if (isForward && presenter instanceof ForwardPresenter) {
            // 转发
            ((ForwardPresenter) presenter).forwardLinks(map);
        } else {//删除
            presenter.deleteLinks(map);
        }
        // remove
        adapter.removeLinks(selectedLinks);
        // refresh
        loadData();
    }

    /**
     * Maps each message's extra to its id. Two messages with the same extra collapse into one
     * entry, and the later one wins.
     */
    private Map<String, Long> buildLinkMap(List<AttachmentMessage> messages) {
        Map<String, Long> map = new HashMap<String, Long>();
        for (int i = 0; i < messages.size(); i++) {
            map.put(messages.get(i).getExtra(), messages.get(i).getMessageId());
        }
        return map;
    }

    /**
     * Empty by default; subclasses can override it to act when the user taps the forward label.
     */
    protected void onSelectionReset() {
        // NOP
    }

    private void showDeleteConfirm() {
        // The sheet is shared with showDeleteDialog, so its items are cleared before the single
        // delete item (tag 0) is added.
        popMenu.clearItems();
        popMenu.addItem(ActionSheetItemType.NORMAL,
                String.format(getString(R.string.delete_link_count),
                        adapter.getSelectedCount()), 0);
        popMenu.show();
    }

    /**
     * The group owner's choice for the selected links: delete them (tag 21) or forward them
     * (tag 22).
     */
    private void showDeleteDialog() {
        popMenu.clearItems();
        popMenu.addItem(ActionSheetItemType.NORMAL,
                String.format(getString(R.string.delete_link_count), adapter.getSelectedCount()), 21);
        popMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.forward), 22);
        popMenu.show();
    }

    private void initDeleteDialog() {
        // Created once and refilled before each show; this fragment receives its item clicks.
        popMenu = new ActionSheet(getActivity());
        popMenu.setOnPopListItemClickListener(this);
    }

    /**
     * Adapter over the fragment's items list. Header and link rows share one view type, so
     * recycled views are checked by their holder class.
     */
    class ChatLinkAdapter extends BaseAdapter {
        private Context context;

        private LayoutInflater inflater;

        /**
         * Params for the single ChatLinkRow, which fills the row's root layout.
         */
        private RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        /**
         * One params object is reused for every URL text view, and its weight and margins are
         * reset on each pass.
         */
        private LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        private LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);

        private NoUnderlineSpan noUnderlineSpan;

        public ChatLinkAdapter(Context context, LinkedHashMap<Long, List<AttachmentMessage>> messages) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            rebuildItems(messages);
            noUnderlineSpan = new NoUnderlineSpan();
        }

        /**
         * Returns messages in list order. Header rows are never selected, because the tap handler
         * returns early for them.
         */
        public List<AttachmentMessage> getSelectedLinks() {
            List<AttachmentMessage> selectedItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    selectedItems.add(items.get(i).getMessage());
                }
            }
            return selectedItems;
        }

        /*
         * 每个日期分组前加一个时间头项
         */
        public void rebuildItems(LinkedHashMap<Long, List<AttachmentMessage>> messages) {
            items.clear();
            for (Map.Entry<Long, List<AttachmentMessage>> entry : messages.entrySet()) {
                List<AttachmentMessage> list = entry.getValue();
                AttachmentMessage msg = new AttachmentMessage(-1, -1,
                        list.get(0).getType(), "", null, null, null, null);
                LinkItem item = new LinkItem(msg);
                item.setTimeHeader(true);
                items.add(item);

                for (int i = 0; i < list.size(); i++) {
                    LinkItem item1 = new LinkItem(list.get(i));
                    items.add(item1);
                }
            }
        }

        public LinkItem getRow(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // A negative position is read as 0 instead of throwing.
            if (position < 0) {
                position = 0;
            }

            return items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports the same type, so a recycled view may hold either layout; getView
            // checks the tag's holder class and inflates anew when it does not match.
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            // 两个布局 日期和内容 ,得到总的布局数量
            return 2;
        }

        @Override
        public long getItemId(int position) {
            // Every row returns the same id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinkItem item = (LinkItem) getItem(position);
            if (item.isTimeHeader()) {//时间布局
                TimeViewHolder holder;
                if (convertView == null) {
                    holder = new TimeViewHolder();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.chatting_item_link_time, parent, false);
                    holder.timeView = (TextView) convertView
                            .findViewById(R.id.linkTime);
                    convertView.setTag(holder);
                } else {
                    if (convertView.getTag() instanceof TimeViewHolder) {
                        holder = (TimeViewHolder) convertView.getTag();
                    } else {
                        holder = new TimeViewHolder();
                        convertView = LayoutInflater.from(context).inflate(
                                R.layout.chatting_item_link_time, null);
                        holder.timeView = (TextView) convertView
                                .findViewById(R.id.linkTime);
                        convertView.setTag(holder);
                    }
                }
                // The header text is the formatted value stored on the synthetic header message.
                holder.timeView.setText(TimeFormatter.formatDate(item.getMessage().getType()));

            } else {//列表内容布局
                LinkViewHolder holder;
                if (convertView == null) {
                    holder = new LinkViewHolder();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.chatting_item_link_content, null);
                    holder.linkRootLayout = (LinearLayout) convertView
                            .findViewById(R.id.linkivRootLayout);
                    holder.checkBox = (CheckBox) convertView
                            .findViewById(R.id.checkbox);
                    holder.linkRow = new ChatLinkRow(context);
                    holder.checkBox.setClickable(false);
                    convertView.setTag(holder);
                } else {
                    if (convertView.getTag() instanceof LinkViewHolder) {
                        holder = (LinkViewHolder) convertView.getTag();
                    } else {
                        holder = new LinkViewHolder();
                        convertView = LayoutInflater.from(context).inflate(
                                R.layout.chatting_item_link_content, null);
                        holder.linkRootLayout = (LinearLayout) convertView
                                .findViewById(R.id.linkivRootLayout);
                        holder.checkBox = (CheckBox) convertView
                                .findViewById(R.id.checkbox);
                        holder.linkRow = new ChatLinkRow(context);
                        convertView.setTag(holder);
                    }
                }

                int urlNum = item.getMessage().getAttachments().size();
                // Children are rebuilt on every bind, so old text views or the reused linkRow must
                // be removed before new ones are added.
                if (holder.linkRootLayout.getChildCount() != 0) {
                    holder.linkRootLayout.removeAllViews();
                }

                // One URL is drawn with the holder's reusable ChatLinkRow. Several URLs get one
                // autolinked text view each, and zero URLs leave the row body empty.
                if (urlNum == 1) {
                    holder.linkRow.setVisibility(View.VISIBLE);
                    String linkurl = item.getMessage().getAttachments().get(0).getUrl();
                    holder.linkRow.setLinkUrl(linkurl);
                    holder.linkRootLayout.addView(holder.linkRow, fullParams);
                } else if (urlNum > 1) {
                    if (holder.linkRow != null) {
                        holder.linkRow.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < urlNum; i++) {
                        wrapParams.weight = 1;
                        String linkurl = item.getMessage().getAttachments().get(i).getUrl();

                        TextView textView = new TextView(context);
                        textView.setSingleLine();
                        textView.setText(linkurl);
                        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        textView.setTextColor(context.getResources().getColor(R.color.link_text_color));
                        textView.setAutoLinkMask(Linkify.WEB_URLS);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        CharSequence text = textView.getText();
                        // Autolinking makes the text spannable. A NoUnderlineSpan across the whole
                        // text then draws it in link color with no underline, while the links stay
                        // clickable through LinkMovementMethod.
                        if (text instanceof Spannable) {
                            int end = text.length();
                            Spannable spannableText = (Spannable) textView.getText();
                            spannableText.setSpan(noUnderlineSpan, 0, end,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        // Not focusable, so the ListView still gets row taps and long presses,
                        // while the text stays clickable for its links.
                        textView.setFocusable(false);
                        textView.setClickable(true);
                        wrapParams.setMargins(MediaViewUtils.dpToPx(20), 0, MediaViewUtils.dpToPx(20),
                                MediaViewUtils.dpToPx(10));
                        holder.linkRootLayout.addView(textView, wrapParams);
                    }
                }
                dividerParams.setMargins(MediaViewUtils.dpToPx(20), 0, 0, 0);
                // Checkboxes show only in choose mode; their state comes from the item's flag,
                // because recycled views keep the previous row's checked state.
                if (activity.chooseMode) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    if (item.isSelected()) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Linear scan over all rows; header rows are counted too but are never selected.
         */
        public int getSelectedCount() {
            int selectedCount = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    selectedCount++;
                }
            }
            return selectedCount;
        }

        public void removeLinks(List<AttachmentMessage> selectedItems) {

            // For each selected message, the first non-header row with an equal, non-null extra is
            // removed. The break stops any further duplicate from being removed for that same
            // message.
            for (int i = 0; i < selectedItems.size(); i++) {
                for (int j = 0; j < items.size(); j++) {
                    if (!items.get(j).isTimeHeader()) {
                        if (items.get(j).getMessageExtra() != null
                                && items.get(j).getMessageExtra().equals(selectedItems.get(i).getExtra())) {
                            items.remove(j);
                            break;
                        }
                    }
                }
            }
            removeEmptyHeaders();
            notifyDataSetChanged();
        }

        /**
         * Walks from the end, so the last row is known while headers are removed. A header in the
         * last position is dropped. In a run of adjacent headers, only the one nearest the content
         * below is kept. For [H1, a, H2, H3, b, H4]: H4 is last and goes, H3 is kept, H2 is
         * dropped as the second in a row, and the result is [H1, a, H3, b]. For [H1, a, H2, H3],
         * both trailing headers go, one after the other.
         */
        public void removeEmptyHeaders() {
            int continueCount = 0;

            // 去除多余的时间头项
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).isTimeHeader()) {
                    if (i == items.size() - 1) {
                        items.remove(i);
                    } else {
                        continueCount++;
                        if (continueCount > 1) {
                            items.remove(i);
                        }
                    }
                } else {
                    continueCount = 0;
                }
            }

            // 只剩一项时清空
            if (items.size() == 1) {
                items.clear();
            }
        }

        class LinkViewHolder {
            LinearLayout linkRootLayout;

            ChatLinkRow linkRow;

            CheckBox checkBox;
        }

        class TimeViewHolder {
            TextView timeView;
        }

        /**
         * Overrides the underline span's drawing to apply the link color and turn underlining off.
         */
        class NoUnderlineSpan extends UnderlineSpan {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.link_text_color));
                ds.setUnderlineText(false);
            }
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        return adapter;
    }

    @Override
    public void onPopListItemClick(int tag, PopListItem item, int position) {
        // Tags 0 and 21 delete and 22 forwards. Choose mode is then reset for any tag, including
        // one not listed.
        switch (tag) {
            case 0://删除
                forwardSelected(false);
                break;
            case 21:
                forwardSelected(false);
                break;
            case 22:
                forwardSelected(true);
                break;
        }
        resetSelectionMode();
    }

    public void showErrorToast(int errorCode) {
        if (adapter != null) {
            if (adapter.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        // Code 5 and an unlisted code on a live network show the same parameter-error text; code
        // 1002 has its own message, and an unlisted code with no network shows the network error.
        switch (errorCode) {
            case 5:
                ToastUtils.show(activity,
                        R.string.response_parameter_error);
                break;
            case 1002:
                ToastUtils.show(
                        activity,
                        R.string.add_black_list_gruop_not_exsit);
                break;
            default:
                if (NetworkUtil.isNetworkAvailable()) {
                    ToastUtils.show(activity,
                            R.string.response_parameter_error);
                } else {
                    ToastUtils.show(activity,
                            R.string.response_error_network);
                }
                break;
        }
    }

    public void updateLinks(LinkedHashMap<Long, List<AttachmentMessage>> messageMap,
                            boolean isEnd) {
        // isEnd is stored even when the map is empty. An empty or null map keeps the current rows
        // and shows the placeholder only if nothing is listed.
        this.isEnd = isEnd;
        if (messageMap == null || messageMap.size() == 0) {
            if (adapter.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The new map replaces the old rows, it is not added to them, so any selected flags are
        // lost when rebuildItems creates new rows.
        this.groupedLinks.clear();
        this.groupedLinks.putAll(messageMap);
        adapter.rebuildItems(groupedLinks);
        adapter.removeEmptyHeaders();
        adapter.notifyDataSetChanged();

        // Cleanup can empty the list, for example when one row is left, so emptiness is checked
        // again afterwards.
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadMoreIfNeeded() {
        // Both checks are needed: another page must exist, and the list must have been at the
        // bottom.
        if (!isEnd && atBottom) {
            presenter.loadMore();
        }
    }

    private void resetSelectionMode() {
        // Hides the bar and leaves choose mode. The selected flags stay as they are; redrawing
        // only hides the checkboxes.
        headerLayout.setVisibility(View.GONE);
        activity.chooseMode = false;
        activity.setRightBarText(R.string.choose);
        adapter.notifyDataSetChanged();
    }
}
