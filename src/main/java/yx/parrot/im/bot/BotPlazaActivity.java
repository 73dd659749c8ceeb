/*
 * Lists the available bots and lets the user open a bot's detail screen or act on the bot
 * directly. Each onResume reloads the bot list from ConversationFacade off the UI thread, then
 * keeps one listener that reloads it whenever a successful C2SBotEvent arrives. The bots field is
 * swapped in inside a posted runnable just before the adapter is told to redraw. A row's action
 * button either sends an "/open" text and jumps into the chat with that bot, or sends an
 * OpenBotRequest and, on success, rebinds just that row after the next bot event. onDestroy
 * removes the kept listener.
 */
package yx.parrot.im.bot;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kit.core.model.message.info.MessageInfo;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.chat.profile.ProfileSummary;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.ConversationFacade;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.protocol.packet.body.session.event.bot.C2SBotEvent;
import com.lanvevo.facade.protocol.packet.body.session.request.bot.OpenBotRequest;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.Glide.CornerTransform;
import parrot.im.utils.Glide.GlideImageLoader;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MessageConverter;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.widget.listview.BaseListView;

public class BotPlazaActivity extends ShanLiaoActivityWithBack {

    private BaseListView listView;
    private BotListAdapter adapter;
    /**
     * Starts empty, so the adapter reports no rows until the first load finishes.
     */
    private ImmutableList<ProfileSummary> bots = ImmutableList.of();
    /** The one listener the screen keeps waiting for the next change of the bot list. */
    private MessageListener botsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bot_plaza);
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the list and swaps the event listener, so coming back from a bot's
        // detail or chat screen shows fresh state.
        refreshBots(true);
    }

    @Override
    protected void onDestroy() {
        // Drops the listener that refreshBots last registered.
        ConversationFacade.getInstance().removeListener(botsListener);
        super.onDestroy();
    }

    private void initListView() {
        listView = findViewById(R.id.lvBotList);
        adapter = new BotListAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.bot_center);
    }

    /**
     * Builds a local "/open" text message to userId in SENDING state, and sends it through
     * BlacklistManager.
     */
    private void sendOpenMessage(long userId) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setContentType(MessageContent.ContentType.TEXT);
        chatMessage.setReceiverId(userId);
        chatMessage.setText("/open");
        chatMessage.setPlainText("/open");
        chatMessage.setSendResult(MessageConstants.MessageStatus.SENDING);
        MessageInfo messageInfo = MessageConverter.toMessageInfo(chatMessage);

        BlacklistManager.getInstance().sendMessage(messageInfo);
    }

    /**
     * With true, loads bots off the UI thread, posts the redraw, then registers an event listener
     * via the false branch, so a reload that listener posts lands after the first redraw. With
     * false, it only adds a ConversationFacade listener in place of the one the screen added
     * before.
     */
    private void refreshBots(boolean showProgress) {
        if (showProgress) {
            TaskExecutor.getInstance().runInBackground(
                    () -> {
                        // The list is loaded on a background thread, then assigned to bots on the
                        // UI thread together with the notification the adapter reads it under.
                        ImmutableList<ProfileSummary> loaded =
                                ConversationFacade.getInstance().getBots();
                        ThreadUtils.runOnUiThread(
                                () -> {
                                    bots = loaded;
                                    ProgressDialogUtils.dismiss();
                                    adapter.notifyDataSetChanged();
                                });
                        refreshBots(false);
                    });
        } else {
            // Removing the previous listener first keeps exactly one botsListener registered
            // across repeated onResume calls. Without it, each resume would add another listener,
            // and every event would reload the list once per registration.
            ConversationFacade.getInstance().removeListener(botsListener);
            ConversationFacade.getInstance()
                    .addListener(
                            botsListener = event -> {
                                // Other events and failed ones are ignored. getBots is re-read on
                                // the listener's own thread before the result is posted.
                                if (event.isSuccess()
                                        && event instanceof C2SBotEvent) {
                                    ImmutableList<ProfileSummary> loaded =
                                            ConversationFacade.getInstance().getBots();
                                    // Posted even when heard on the UI thread, so it lands after
                                    // the first redraw, which was posted before this listener.
                                    ThreadUtils.post(
                                            () -> {
                                                bots = loaded;
                                                ProgressDialogUtils.dismiss();
                                                adapter.notifyDataSetChanged();
                                            });
                                }
                            });
        }
    }

    /**
     * Shows a loading dialog until the response arrives, and both outcomes dismiss it. On success
     * the bot's id is marked true in ShanLiaoActivity.showMap and the row at position is refreshed
     * once the next bot event lands. On failure a toast shows the error text that ResponseToasts
     * builds from the result.
     */
    private void openBot(long userId, int position) {
        LoadingDialog.show(getContext());
        OpenBotRequest request = new OpenBotRequest(userId);
        MessageQueryFacade.getInstance()
                .sendRequest(
                        new MessageListener() {

                            @Override
                            public void onMessage(BaseMessage result) {
                                LoadingDialog.dismiss();
                                if (result.isSuccess()) {
                                    ShanLiaoActivity.showMap.put(userId, true);
                                    refreshItem(position);
                                } else {
                                    showToast(
                                            ResponseToasts.getErrorMessage(
                                                    BotPlazaActivity.this, result));
                                }
                            }
                        },
                        request);
    }

    /**
     * Waits for a successful C2SBotEvent, reloads the list, and on the UI thread rebinds only the
     * row at position instead of notifying the whole adapter.
     */
    private void refreshItem(int position) {
        ConversationFacade.getInstance()
                .addListener(
                        event -> {
                            if (event.isSuccess()
                                    && event instanceof C2SBotEvent) {
                                ImmutableList<ProfileSummary> loaded =
                                        ConversationFacade.getInstance().getBots();
                                ThreadUtils.runOnUiThread(
                                        () -> {
                                            bots = loaded;
                                            // If the screen is finishing, the list is still
                                            // replaced but no view is touched.
                                            if (!BotPlazaActivity.this.isFinishing()) {
                                                ProgressDialogUtils.dismiss();
                                                int firstPosition =
                                                        listView.getFirstVisiblePosition();
                                                int lastPosition =
                                                        listView.getLastVisiblePosition();
                                                // Only a visible row has a child view. The child
                                                // index is position minus the first visible
                                                // position; for example, position 7 with rows 5 to 9
                                                // on screen is child 2. Passing that child to
                                                // getView as convertView rebinds it in place.
                                                if (position >= firstPosition
                                                        && position <= lastPosition) {
                                                    View view =
                                                            listView.getChildAt(
                                                                    position - firstPosition);
                                                    adapter.getView(position, view, listView);
                                                }
                                            }
                                        });
                            }
                        });
    }

    /**
     * Binds one row for each entry of bots; item ids are simply positions.
     */
    class BotListAdapter extends BaseAdapter {
        /**
         * Created on the first inflated row and then shared by every row's image load, rounding
         * the left corners with a 3dp radius.
         */
        public CornerTransform cornerTransform;

        @Override
        public int getCount() {
            return bots.size();
        }

        @Override
        public Object getItem(int i) {
            return bots.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BotViewHolder holder;
            if (convertView == null) {
                holder = new BotViewHolder();
                convertView =
                        LayoutInflater.from(BotPlazaActivity.this)
                                .inflate(R.layout.item_plaza_bot, parent, false);
                holder.avatarView = convertView.findViewById(R.id.ivPortrait);
                holder.actionButton = convertView.findViewById(R.id.openBot);
                holder.nameText = convertView.findViewById(R.id.tvTitle);
                holder.descText = convertView.findViewById(R.id.tvDesc);
                if (cornerTransform == null) {
                    cornerTransform =
                            new CornerTransform(BotPlazaActivity.this, MediaViewUtils.dpToPx(3), 0);
                }
                cornerTransform.setCorner(CornerTransform.Corner.LEFT);
                convertView.setTag(holder);
            } else {
                holder = (BotViewHolder) convertView.getTag();
            }

            // The row shows getSignature as its title and getAvatarUrl, or an empty string when
            // that is absent, as its description; the avatar image further down is loaded from
            // getNickname. Click listeners are set again on every bind, because a recycled view
            // may now stand for a different bot and position.
            ProfileSummary profileSummary = (ProfileSummary) getItem(position);
            holder.nameText.setText(profileSummary.getSignature());
            holder.descText.setText(profileSummary.getAvatarUrl().or(""));
            convertView.setOnClickListener(
                    view -> {
                        // Taps that ClickUtils.isFastClick flags are ignored, both here and on the
                        // action button.
                        if (!ClickUtils.isFastClick(view)) {
                            Intent intent =
                                    new Intent(BotPlazaActivity.this, NewBotDetailActivity.class);
                            intent.putExtra("INTENT_KEY_USERID", profileSummary.getUserId());
                            gotoActivity(intent);
                        }
                    });

            // A verified bot shows the close text on a red button; any other bot shows the open
            // text in the toolbar colour.
            holder.actionButton.setText(
                    profileSummary.isVerified()
                            ? getString(R.string.close_bot)
                            : getString(R.string.open_bot));
            holder.actionButton.setBackgroundResource(
                    profileSummary.isVerified()
                            ? R.drawable.shape_emotion_button_close
                            : R.drawable.shape_emotion_button);
            holder.actionButton.setTextColor(
                    profileSummary.isVerified()
                            ? getResources().getColor(R.color.red)
                            : getResources().getColor(R.color.color_wallet_theme_tool_bar_background));
            holder.actionButton.setOnClickListener(
                    view -> {
                        if (!ClickUtils.isFastClick(view)) {
                            // Unverified: the "/open" message is sent before the chat screen
                            // opens, passing getSignature as the name and getNickname as the head
                            // URL. Verified: an OpenBotRequest goes out for this row's position.
                            if (!profileSummary.isVerified()) {
                                sendOpenMessage(profileSummary.getUserId());
                                Intent intent =
                                    new Intent(BotPlazaActivity.this, PersonalChatActivity.class);
                                intent.putExtra("INTENT_KEY_USERID", profileSummary.getUserId());
                                intent.putExtra(
                                        "INTENT_KEY_USER_NAME", profileSummary.getSignature());
                                intent.putExtra(
                                        "INTENT_KEY_USER_HEAD_URL", profileSummary.getNickname());
                                gotoActivity(intent);
                            } else {
                                openBot(profileSummary.getUserId(), position);
                            }
                        }
                    });

            // The robot drawable is the placeholder, and the shared corner transform rounds the
            // loaded image.
            GlideImageLoader.with(BotPlazaActivity.this)
                    .load(profileSummary.getNickname(), holder.avatarView, R.drawable.ml_robot,
                            new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{cornerTransform});
            return convertView;
        }
    }

    /**
     * Caches a row's child views on the row through setTag, so rebinding skips findViewById.
     */
    static final class BotViewHolder {
        ImageView avatarView;
        TextView nameText, descText;
        Button actionButton;
    }
}
