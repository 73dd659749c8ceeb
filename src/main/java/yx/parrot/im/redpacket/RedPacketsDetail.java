/*
 * Shows the details of one red packet: a header row about the sender and the current user's share,
 * followed by a paged list of claim records. onCreate reads the intent extras, sets up the list
 * and the optional theme animation, then requests the first page. Each request's callback is moved
 * to the UI thread and passed to showDetail, which merges the records into the shared detailData
 * and hands its record list to the adapter. Later pages begin from the last loaded record's id, so
 * a load-more needs a first page already held in detailData. A first page can also push a changed
 * kind back into room or chat storage and broadcast it.
 */
package yx.parrot.im.redpacket;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.data.model.CachedFile;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.FileCacheManager;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.facade.protocol.packet.biz.impl.request.redpacket.RedPacketDetailRequest;
import com.lanvevo.facade.protocol.packet.biz.impl.response.redpacket.RedPacketDetailResponse;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import parrot.im.chat.cells.RedPacketTextFactory;
import parrot.im.utils.AppUtils;
import parrot.im.utils.DateTimeUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.maxwin.XListView;
import yx.parrot.im.setting.wallet.TransferRecordActivity;

/**
 * 红包详情
 */
public class RedPacketsDetail extends ShanLiaoActivityWithCreate {
    /**
     * Intent extra keys that newIntent writes and readIntentExtras reads back.
     */
    public static final String EXTRA_REDID = "EXTRA_REDID";
    public static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";
    public static final String EXTRA_THEME_ID = "EXTRA_THEME_ID";
    public static final String EXTRA_KIND = "EXTRA_KIND";
    /**
     * Packet id taken from the intent and sent with every detail request.
     */
    private String redId;
    /**
     * Room the packet belongs to. It is 0 when absent, and 0 blocks the room-side kind update in
     * showDetail.
     */
    private long roomId;
    /**
     * Set to true on a first page when the status is not 2 and at least one record exists. It is
     * never cleared afterwards. It gates the best and worst luck markers on each row and hides the
     * bottom hint.
     */
    private boolean showLuckyHands;
    /**
     * Kind known to the caller, 0 by default. showDetail compares it with the server's kind to
     * decide whether stored state must be updated.
     */
    private int kind;
    /**
     * Theme whose cached animation file is played on open; only values above 0 trigger it.
     */
    private int themeId;
    /**
     * Number of records asked for per request. It is also used to judge whether another page may
     * exist.
     */
    private final int pageSize = 10;
    private XListView listView;
    private TextView recipientView;
    private DetailAdapter adapter;
    private SVGAImageView flyAnimView;
    /**
     * Accumulated result: the first successful page is copied, and later pages are appended to its
     * record list. It stays null until the first page arrives, and the header row binds from it.
     */
    private RedPacketDetailResponse detailData;

    /**
     * Builds the launch intent carrying all four extras.
     */
    public static Intent newIntent(Context context, String redId, long roomId, int themeId, int kind) {
        Intent intent = new Intent(context, RedPacketsDetail.class);
        intent.putExtra(EXTRA_REDID, redId);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_THEME_ID, themeId);
        intent.putExtra(EXTRA_KIND, kind);
        return intent;
    }

    /**
     * Defaults kind to 0, which makes showDetail skip both the room and the chat kind updates.
     */
    public static Intent newIntent(Context context, String redId, long roomId, int themeId) {
        return newIntent(context, redId, roomId, themeId, 0);
    }

    /**
     * Also defaults themeId to 0, so no fly animation plays.
     */
    public static Intent newIntent(Context context, String redId, long roomId) {
        return newIntent(context, redId, roomId, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packets_detail);
        getNavigationBar().setNavigationBarColor(R.color.red_packets_main);
        // The status bar colour can only be set from API 21. The flag lets the window draw the bar
        // background itself.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_packets_main));
        }
        // Extras must be read before initViews, which checks themeId. The views must exist before
        // the request, whose callback touches listView and adapter.
        readIntentExtras();
        initRightButton();
        initViews();

        // An empty begin id asks for the first page.
        requestDetail(redId, "");
    }

    /**
     * Looks up the theme's cached animation file, decodes it and plays it once decoding completes.
     * The callback set in initViews hides the view when playback finishes. The view is made
     * visible before the file lookup.
     */
    private void playFlyAnimation() {
        if (flyAnimView != null) {
            flyAnimView.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(this);
            try {
                final CachedFile c = FileCacheManager.getInstance().getThemeFile(themeId);
                if (c != null) {
                    parser.decodeFromInputStream(new FileInputStream(c.getPath()), c.getPath(), new SVGAParser.ParseCompletion() {

                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            flyAnimView.setImageDrawable(drawable);
                            flyAnimView.startAnimation();
                        }

                        @Override
                        public void onError() {
                            LogUtil.error("decodeFromInputStream " + c.getPath() + " is failed!");
                        }
                    }, true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing number extras fall back to 0, and redId falls back to null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        redId = intent.getStringExtra(EXTRA_REDID);
        roomId = intent.getLongExtra(EXTRA_ROOM_ID, 0);
        themeId = intent.getIntExtra(EXTRA_THEME_ID, 0);
        kind = intent.getIntExtra(EXTRA_KIND, 0);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.red_packets_detail);
    }

    /**
     * The right bar button opens the transfer record list.
     */
    @Override
    protected void onRightButtonClick() {
        Intent intent = new Intent(this, TransferRecordActivity.class);
        gotoActivity(intent);
    }

    private void initRightButton() {
        getRightButton().setBackgroundResource(R.drawable.wallet_icon_bill);
        getRightButton().setVisibility(View.VISIBLE);
    }

    private void initViews() {
        listView = (XListView) findViewById(R.id.lv_detail_item);
        recipientView = (TextView) findViewById(R.id.tv_record_recipient);

        flyAnimView = (SVGAImageView) findViewById(R.id.lavFlyAmin);

        adapter = new DetailAdapter(this, null);
        listView.setAdapter(adapter);
        // Pull-to-refresh is disabled, so further pages come through load-more.
        listView.setPullRefreshEnable(false);
        listView.setDividerHeight(0);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                requestDetail(redId, "");
            }

            @Override
            public void onLoadMore() {
                // Passes the last loaded record's id as the begin id, for example "57" when the
                // last record has id 57.
                requestDetail(redId, getLastRecordId());
            }
        });
        flyAnimView.setCallback(new SVGACallback() {

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Hides the animation once it has played, uncovering the list beneath.
                flyAnimView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // Only a positive theme id has a themed animation to play.
        if (themeId > 0) {
            playFlyAnimation();
        }
    }

    /**
     * Returns the last held record's id as text, or an empty string when there is none. An empty
     * string makes requestDetail fetch the first page again.
     */
    private String getLastRecordId() {
        if (detailData != null && detailData.getRecords() != null && !detailData.getRecords().isEmpty()) {
            return detailData.getRecords().get(detailData.getRecords().size() - 1).getId() + "";
        }
        return "";
    }

    /**
     * Applies one response: it decides whether load-more stays on, handles first-page side
     * effects, then merges the records into detailData. For example, 10 records with pageSize 10
     * gives 10 % 10 == 0 and enables load-more, while 7 records, an empty list or null disable it.
     */
    private void showDetail(RedPacketDetailResponse d) {
        List<RedPacketDetailResponse.Record> data = d.getRecords();
        // a full page means more records may follow
        if (data != null && !data.isEmpty() && data.size() % pageSize == 0) {
            listView.enableLoadMore();
        } else {
            listView.disableLoadMore();
        }

        // An empty begin id in the echoed request marks a first-page response. The kind sync, the
        // lucky-hand flag and the bottom hint are handled only then.
        if (TextUtils.isEmpty(d.getRequest().getBeginId())) {
            // Status 2 takes the room branch below; any other status together with kind 301 takes
            // the chat branch.
            boolean isMine = d.getStatus() == 2;
            if (isMine) {
                // Updates the stored room message kind and broadcasts a room state event only when
                // all of these hold: the caller's kind is neither 0 nor 302, it differs from the
                // server's kind, and a room id was given.
                if (kind != 0
                        && kind != 302
                        && d.getKind() != kind && roomId != 0) {
                    MessageSender.getInstance().updateRoomRedPacketKind(roomId, redId, String.valueOf(d.getKind()));
                    BroadcastHelper.getInstance().send(RedPacketTextFactory.createRoomStateEvent(redId, roomId, d.getKind()));
                }
            } else if (kind == 301) {
                // Stores the server's kind on the chat message and broadcasts a chat state event
                // when it differs from 301.
                if (d.getKind() != kind) {
                    ChatManager.getInstance().updateRedPacketKind(redId, String.valueOf(d.getKind()));
                    BroadcastHelper.getInstance().send(RedPacketTextFactory.createChatStateEvent(redId, d.getKind()));
                }
            }

            // Once set, showLuckyHands stays true for later pages too.
            if (isMine == false && d.getRecords() != null && d.getRecords().size() >= 1) {
                showLuckyHands = true;
            }
            recipientView.setText(getString(R.string.red_packet_detail_bottom_hint));
            // The hint shows only while the lucky-hand markers are off.
            recipientView.setVisibility(showLuckyHands ? View.GONE : View.VISIBLE);
        }
        // A first page replaces the held records, or copies the whole response the first time.
        // Later pages append, which needs detailData to be set already.
        if (TextUtils.isEmpty(d.getRequest().getBeginId())) {
            if (detailData == null) {
                detailData = RedPacketDetailResponse.copyOf(d);
            } else {
                detailData.getRecords().clear();
                detailData.getRecords().addAll(d.getRecords());
            }
        } else {
            detailData.getRecords().addAll(d.getRecords());
        }
        // Hands the same list instance to the adapter, so later clear and addAll calls change what
        // it shows once it is notified.
        adapter.setItems(detailData.getRecords());
    }

    /**
     * Scans for the record whose user id equals the current account's. It returns null for a null
     * list, an empty list or no match. Only loaded pages are searched.
     */
    private RedPacketDetailResponse.Record findSelfRecord(List<RedPacketDetailResponse.Record> data) {
        RedPacketDetailResponse.Record record = null;
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                record = data.get(i);
                if (record.getUserId() == AccountManager.getInstance().getUserId()) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * Sends a request for pageSize records from beginId, which is empty for the first page. The
     * callback is posted to the UI thread because it touches views. The progress dialog and both
     * list indicators stop whatever the outcome, and a failure only shows an error toast.
     */
    private void requestDetail(String redPacketId, String beginId) {
        RedPacketDetailRequest request = new RedPacketDetailRequest(redPacketId, beginId, pageSize);
        MessageSender.getInstance().requestRedPacketDetail((response) -> {
            Runnable runnable = () -> {
                ProgressDialogUtils.dismiss();
                listView.stopRefresh();
                listView.stopLoadMore();
                if (response.isSuccess()) {

                    RedPacketDetailResponse d = (RedPacketDetailResponse) response;
                    showDetail(d);
                } else {
                    ToastUtils.show(getContext(), ResponseToasts.getErrorMessage(this, response));
                }
            };
            ThreadUtils.runOnUiThread(runnable);
        }, request);


    }

    /**
     * Row 0 is always the header, bound from detailData, and record i sits at position i + 1. With
     * null records the count is 1, so only the header shows.
     */
    class DetailAdapter extends BaseAdapter {
        private List<RedPacketDetailResponse.Record> items;
        private final LayoutInflater inflater;

        private final int viewTypeItem = 0;
        private final int viewTypeHead = 1;

        public DetailAdapter(Context context, List<RedPacketDetailResponse.Record> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        public void setItems(List<RedPacketDetailResponse.Record> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Null or empty records make any position a header. With such lists getCount is at
            // most 1, so in practice this is only position 0.
            return position == 0 || items == null || items.isEmpty() ? viewTypeHead : viewTypeItem;
        }

        @Override
        public int getCount() {
            // Adds one for the header row.
            return items == null ? 1 : items.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The header row has no item and returns null; other positions shift down by one.
            return items == null || items.isEmpty() || position == 0 ? null : items.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            if (viewType == viewTypeItem) {
                RedPacketDetailResponse.Record item = items.get(position - 1);
                int type = getItemViewType(position);
                ItemHolder holder;
                if (convertView == null) {
                    holder = new ItemHolder();
                    convertView = inflater.inflate(R.layout.item_red_packets_detail, parent, false);
                    holder.avatar = (CustomRoundImage) convertView.findViewById(R.id.riv_record_avatar);
                    holder.nameText = (TextView) convertView.findViewById(R.id.tv_record_recipient);
                    holder.dateText = (TextView) convertView.findViewById(R.id.tv_record_date);
                    holder.amountText = (TextView) convertView.findViewById(R.id.tv_record_amount);
                    holder.luckHandView = convertView.findViewById(R.id.tv_record_hand_luck);
                    holder.unluckHandView = convertView.findViewById(R.id.tv_record_hand_unluck);
                    convertView.setTag(holder);
                } else {
                    holder = (ItemHolder) convertView.getTag();
                }
                bindItem(item, type, holder);
                convertView.setOnClickListener((v) -> {
                });
            } else if (viewType == viewTypeHead) {
                HeadHolder holder;
                if (convertView == null) {
                    holder = new HeadHolder();
                    convertView = inflater.inflate(R.layout.item_redpacket_detail_head, parent, false);
                    holder.initViews(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (HeadHolder) convertView.getTag();
                }
                // Rebinds from the current detailData on every call, so the header reflects each
                // new page.
                holder.bind(detailData);
            }
            return convertView;
        }

        /**
         * Fills one record row. Each luck marker shows only when the record's flag is 1 and
         * showLuckyHands is set. Otherwise it is INVISIBLE, so the row keeps its space.
         */
        private void bindItem(RedPacketDetailResponse.Record item, int type, ItemHolder holder) {

            String name = ContactManager.getInstance().getDisplayName(item.getUserId());
            AppUtils.showUserAvatar(holder.avatar, item.getUserId(), name);
            holder.amountText.setText(String.format(getString(R.string.x_yuan), AppUtils.formatMoney(item.getAmount())));
            holder.nameText.setText(name);
            holder.dateText.setText(DateTimeUtils.formatDateTime(item.getTime()));

            holder.luckHandView.setVisibility((item.getBestLuck() == 1 && showLuckyHands) ? View.VISIBLE : View.INVISIBLE);
            holder.unluckHandView.setVisibility((item.getWorstLuck() == 1 && showLuckyHands) ? View.VISIBLE : View.INVISIBLE);
        }

        class ItemHolder {
            CustomRoundImage avatar;
            TextView nameText;
            TextView dateText;
            TextView amountText;
            View luckHandView;
            View unluckHandView;
        }

        class HeadHolder {
            CustomRoundImage avatar;
            ImageView pingIcon;
            TextView nickname;
            TextView typeText;
            LinearLayout amountLayout;
            TextView amountText;
            TextView contentText;
            TextView situationText;

            public void initViews(View view) {
                avatar = (CustomRoundImage) view.findViewById(R.id.riv_detail_avatar);
                pingIcon = (ImageView) view.findViewById(R.id.iv_detail_ping);
                nickname = (TextView) view.findViewById(R.id.tv_detail_nickname);
                typeText = (TextView) view.findViewById(R.id.tv_detail_type);
                amountLayout = (LinearLayout) view.findViewById(R.id.ll_detail_amount);
                amountText = (TextView) view.findViewById(R.id.tv_detail_amount);
                contentText = (TextView) view.findViewById(R.id.tv_detail_text);
                situationText = (TextView) view.findViewById(R.id.tv_detail_situation);

                // The amount row starts hidden until bind finds the user's own record.
                amountLayout.setVisibility(View.GONE);

            }

            /**
             * Null data, before the first response, leaves the header as initViews set it. The
             * ping icon shows for packet type 2. The amount row and content text show only when
             * the current user has a record among the loaded pages.
             */
            public void bind(RedPacketDetailResponse d) {
                if (d != null) {
                    String name = ContactManager.getInstance().getDisplayName(d.getSenderId());
                    AppUtils.showUserAvatar(avatar, d.getSenderId(), name);

                    nickname.setText(name);
                    typeText.setText(d.getDescription());
                    pingIcon.setVisibility(d.getPacketType() == 2 ? View.VISIBLE : View.GONE);
                    RedPacketDetailResponse.Record record = findSelfRecord(d.getRecords());

                    if (record == null) {
                        amountLayout.setVisibility(View.GONE);
                        contentText.setVisibility(View.GONE);
                    } else {
                        amountLayout.setVisibility(View.VISIBLE);
                        contentText.setVisibility(View.VISIBLE);
                        amountText.setText(AppUtils.formatMoney(record.getAmount()));
                    }

                    // Status 2 counts as finished here. The second argument to bindSituationText
                    // is true only when the current user sent the packet.
                    boolean finished = d.getStatus() == 2 ? true : false;
                    RedPacketTextFactory.bindSituationText(situationText, AccountManager.getInstance().getUserId() != d.getSenderId() ? false : true, finished, d.getKind(), d);
                    // While the packet is not finished, a user who already has a record sees no
                    // situation text.
                    if (!finished && record != null) {
                        situationText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
