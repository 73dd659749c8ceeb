/*
 * Lists one-to-one conversations whose peer can be added to the blacklist, and sends the blacklist
 * request when a row is tapped. onActivityCreated starts loadSessions on a TaskExecutor thread. It
 * reads all chats from AppStateService and keeps the first chat per target user through
 * sortAndFilterSessions. It then keeps only chats whose peer is an OrderDetail contact passing the
 * id, blacklist and blocked checks, and posts the result to showSessions on the UI thread.
 * conversations is the shared snapshot read by the adapter, getConversations and the pop menu, and
 * it is replaced whole rather than edited. ConversationAdapter binds each row through a ViewHolder
 * built from item_list_chat.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavio.CertificationInfo;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.chat.client.model.user.Contact;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.sdk.core.im.session.chat.Chat;
import com.core.client.chat.data.session.type.ConversationType;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.primitives.Longs;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.Logger;
import com.lanvevo.android.util.ActivityUtils;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.AppStateService;
import com.lanvevo.facade.api.BlackListManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.facade.data.ChatState;
import com.lanvevo.chat.room.SecuredPrivateChat;
import com.lanvevo.chat.room.TypedChat;
import com.lanvevo.core.net.api.http.model.request.account.EditBlacklistRequest;
import com.lanvevo.facade.certification.CertificationManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.components.popmenu.ConversationPopMenu;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.EmojiUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.MessageStatusViews;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.StatusTextUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.ActivityNumberTextView;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.maxwin.XListView;

public class PermanentInvisibleConversationListFragment extends Fragment {

    private View rootView;
    private XListView listView;
    private ConversationAdapter adapter;
    private TextView emptyView;
    private ConversationPopMenu popMenu;

    /**
     * Starts as an empty list so the adapter and the pop menu never receive null before the first
     * load finishes.
     */
    private ImmutableList<app.parrot.im.message.Conversation> conversations = ImmutableList.of();

    /** The conversations shown, for the blacklist search. */
    public ImmutableList<app.parrot.im.message.Conversation> getConversations() {
        return conversations;
    }

    public static PermanentInvisibleConversationListFragment newInstance() {
        return new PermanentInvisibleConversationListFragment();
    }

    /**
     * The menu is created once, but it is given the current snapshot on every call, so it reflects
     * the latest load.
     */
    public void showPopMenu(View v, RelativeLayout parent) {
        if (popMenu == null) {
            popMenu = new ConversationPopMenu(PermanentInvisibleConversationListFragment.this);
        }
        popMenu.setConversations(conversations);
        popMenu.show(v, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_black_member_session, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart and rebuilds the adapter from whatever snapshot conversations
        // holds at that moment.
        initListView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The UI-thread callback of loadSessions uses adapter and emptyView, which initListView
        // creates.
        loadSessions();
    }

    private void initListView() {
        listView = (XListView) rootView.findViewById(R.id.lvSessionList);
        adapter = new ConversationAdapter(getActivity(), conversations);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // Both pull gestures are turned off, so the XListView behaves as a plain list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.resetState();

        emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);
        if (emptyView != null) {
            emptyView.setText(getString(R.string.empty_list_message));
        }
        setListeners();
    }

    private long getCurrentUserId() {
        return AccountManager.getInstance().getCurrentAccountId();
    }

    /**
     * Returns the peer's user id for private and secured private chats, and -1 for any other kind.
     * A target of -1 always passes the duplicate check in sortAndFilterSessions but fails the
     * targetId >= 100 check in loadSessions.
     */
    private long getChatTargetId(Chat chat) {
        long targetId;
        switch (chat.getChatKind()) {
            case PRIVATE_CHAT:
                targetId = ((TypedChat) chat).getContact().getUserId();
                break;
            case SECURED_PRIVATE_CHAT:
                targetId = ((SecuredPrivateChat) chat).getContact().getUserId();
                break;
            default:
                targetId = -1;
                break;
        }
        return targetId;
    }

    private ImmutableList<Chat> sortAndFilterSessions(List<Chat> list) {
        // a private chat and a secured private chat count as equal when they share the same target user
        final ImmutableSet<Chat> sorted = FluentIterable.from(list).toSortedSet(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareChats((Chat) o1, (Chat) o2);
            }

            public int compareChats(Chat c1, Chat c2) {
                Chat.ChatKind kind1 = c1.getChatKind();
                Chat.ChatKind kind2 = c2.getChatKind();
                // Only a mixed pair of one private and one secured chat is ordered by target id;
                // all other pairs use the chat's own compareTo.
                if (kind1 == Chat.ChatKind.PRIVATE_CHAT && kind2 == Chat.ChatKind.SECURED_PRIVATE_CHAT
                        || kind1 == Chat.ChatKind.SECURED_PRIVATE_CHAT && kind2 == Chat.ChatKind.PRIVATE_CHAT) {
                    long id1 = getChatTargetId(c1);
                    long id2 = getChatTargetId(c2);
                    return Longs.compare(id1, id2);
                }
                return c1.compareTo(c2);
            }
        });
        // Remembers target ids already taken, so the first chat for each user in list order wins.
        // For example, a private chat and a secured chat with user 500: the first is kept, and the
        // second is dropped because add returns false. Chats with target -1 are never recorded and
        // are always kept.
        final Set<Long> seenTargetIds = new HashSet<>();
        // The predicate has side effects on seenTargetIds, so it gives correct results only in the
        // single pass made by toList here.
        return FluentIterable.from(list)
                .filter(new Predicate() {
                    @Override
                    public boolean apply(Object o) {
                        return containsChat((Chat) o);
                    }

                    public boolean containsChat(Chat chat) {
                        long targetId = getChatTargetId(chat);
                        return targetId < 0 || seenTargetIds.add(targetId);
                    }
                })
                .toList();
    }

    private void loadSessions() {
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            public void execute() {
                final ChatState chatState = AppStateService.getInstance().getState();
                // The blacklist is read once per load and used for every chat in the filter below.
                ImmutableList<Long> blackIds = BlackListManager.getInstance().getBlackUserIds();
                List<Chat> list = sortAndFilterSessions(chatState.getChats());

                final ImmutableList<app.parrot.im.message.Conversation> filtered = FluentIterable.from(list)
                        .filter(chat -> {
                            boolean isValid = false;
                            Chat.ChatKind kind = chat.getChatKind();
                            // Group and unknown chats are dropped here. A chat also stays out
                            // unless its target resolves to a general user (OrderDetail) that is not the
                            // current user, is not below 100, is not on the black list and is not
                            // blocked.
                            if (kind != Chat.ChatKind.UNKNOWN && kind != Chat.ChatKind.GROUP_CHAT) {
                                long targetId = getChatTargetId(chat);
                                // orNull turns an absent contact into null, which fails the
                                // instanceof check, so chats with unknown peers are dropped.
                                Contact contact = ContactManager.getInstance().getContact(targetId).orNull();
                                if (contact instanceof OrderDetail) {
                                    OrderDetail userContact = (OrderDetail) contact;
                                    // For example, a target id of 42 is rejected because it is
                                    // below 100, even when the contact exists and is not
                                    // blacklisted.
                                    isValid = targetId != getCurrentUserId()
                                            && targetId >= 100
                                            && !blackIds.contains(targetId)
                                            && !userContact.isBlocked();
                                }
                            }
                            return isValid;
                        })
                        .transform(chat -> new app.parrot.im.message.Conversation(chat))
                        .toList();
                // The list is built off the UI thread, and only showSessions touches views.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSessions(filtered);
                    }
                });
            }
        });
    }

    private void showSessions(ImmutableList<app.parrot.im.message.Conversation> sessions) {
        // The snapshot is swapped before the adapter gets it, so getConversations and the pop menu
        // see the same list the rows show.
        conversations = sessions;
        adapter.setItems(conversations);
        adapter.notifyDataSetChanged();
        if (conversations.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty view's layout space when rows are
            // present.
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                app.parrot.im.message.Conversation con = (app.parrot.im.message.Conversation) parent.getItemAtPosition(position);
                // Each tap sends a blacklist request at once, with no confirmation step.
                addToBlackList(con);
            }
        });
    }

    /**
     * Asks to add this conversation's user to the blacklist. A progress
     * dialog shows until the response arrives.
     */
    public void addToBlackList(final app.parrot.im.message.Conversation item) {
        // One user id is wrapped in a set and then copied into the ArrayList that
        // EditBlacklistRequest takes.
        ImmutableSet<Long> ids = ImmutableSet.of(item.getUserId());
        // The dialog shows before sending and is dismissed first in the callback, whatever the
        // result.
        ProgressDialogUtils.show(getActivity());

        EditBlacklistRequest request = new EditBlacklistRequest(new java.util.ArrayList<>(ids), EditBlacklistRequest.Type.ADD_TO_BLACKLIST);
        ContactManager.getInstance().sendBlacklistRequest(new MessageListener() {
                                                     @Override
                                                     public void onMessage(BaseMessage response) {
                                                         ProgressDialogUtils.dismiss();
                                                         // When the fragment is no longer attached,
                                                         // getActivity is null, so no toast is shown and
                                                         // nothing is finished.
                                                         if (getActivity() == null) {
                                                             return;
                                                         }
                                                         switch (response.getResultCode()) {
                                                             // Code 0 means success: a toast, then the hosting
                                                             // activity closes unless it is already destroyed.
                                                             // Code 5 gets its own message, and every other code
                                                             // uses the generic error text from ResponseToasts.
                                                             case 0:
                                                                 ToastUtils.showToast(getActivity(), getString(R.string.add_success));
                                                                 final Activity activity = getActivity();
                                                                 if (activity != null && !ActivityUtils.isActivityDestroyed(activity)) {
                                                                     activity.finish();
                                                                 }
                                                                 break;
                                                             case 5:
                                                                 ToastUtils.showToast(getActivity(), getString(R.string.add_black_list_illegal_argument));
                                                                 break;
                                                             default:
                                                                 ToastUtils.showToast(getActivity(), ResponseToasts.getErrorMessage(getActivity(), response));
                                                                 break;
                                                         }
                                                     }
                                                 }, request
        );
    }

    /**
     * The icon is chosen by type only. Groups get the group icon; non-stranger chats get the robot
     * icon if the chat is a bot, otherwise the safe icon if it is secured. Stranger archives, and
     * plain chats that are neither bot nor secured, return null, which hides the flag.
     */
    private Drawable getSessionIcon(app.parrot.im.message.Conversation item) {
        Drawable icon = null;
        boolean isSecuredPrivateChat = item.securedChat;
        boolean isBot = item.bot;
        boolean isForStranger = ConversationType.STRANGER_CHAT_ARCHIVE == item.getConversationType();
        boolean isGroup = ConversationType.GROUP_CHAT == item.getConversationType();
        if (isGroup) {// 此处只根据类型返回状态
            icon = MediaViewUtils.loadDrawable(R.drawable.ml_item_group_icon);
        } else if (!isForStranger) {
            if (isBot) {
                icon = MediaViewUtils.loadDrawable(R.drawable.ml_chatting_robot);
            } else if (isSecuredPrivateChat) {
                icon = MediaViewUtils.loadDrawable(R.drawable.ml_chatting_safe);
            }
        }
        return icon;
    }

    /**
     * Reads items by position; setItems swaps the list, and the caller must call
     * notifyDataSetChanged afterwards.
     */
    private class ConversationAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<app.parrot.im.message.Conversation> items;
        private EditText draftEditor;

        public ConversationAdapter(Context context, List<app.parrot.im.message.Conversation> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null item list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row id is just the position, so ids change when the list changes.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            final app.parrot.im.message.Conversation model = items.get(position);
            // A new row inflates item_list_chat and stores its views in a ViewHolder tag; a
            // recycled row reuses that tag and is fully rebound below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_list_chat, null);
                vh = new ViewHolder();
                vh.content = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                vh.portrait = (CustomRoundImage) convertView.findViewById(R.id.ivPortrait);
                vh.title = (TextView) convertView.findViewById(R.id.tvGroupTitle);
                vh.messageOwner = (TextView) convertView.findViewById(R.id.tvGroupMessageOwner);
                vh.message = (TextView) convertView.findViewById(R.id.tvGroupMessage);
                vh.newMessageNumber = (ActivityNumberTextView) convertView.findViewById(R.id.tvNewMessageNumber);
                vh.mute = (ImageView) convertView.findViewById(R.id.ivMute);
                vh.time = (TextView) convertView.findViewById(R.id.timeText);
                vh.sendStatus = (ImageView) convertView.findViewById(R.id.my_send_message_status);
                vh.atNewMessage = (TextView) convertView.findViewById(R.id.atNewMessage);
                vh.topMargin = convertView.findViewById(R.id.topMargin);
                vh.titleLeftFlag = (ImageView) convertView.findViewById(R.id.ivTitleLeftFlag);
                vh.certification = (ImageView) convertView.findViewById(R.id.ivCertification);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The mute icon shows only when notifications are disabled for the conversation.
            boolean notMute = model.enableNotification;
            vh.mute.setVisibility(notMute ? View.INVISIBLE : View.VISIBLE);
            // A last-message time of -1 means no message, so the time view is removed from layout.
            if (model.getLastMessageSetTime() == -1) {
                vh.time.setVisibility(View.GONE);
            } else {
                vh.time.setText(StatusTextUtils.formatTime(context.getResources(), model.getLastMessageSetTime()));
                vh.time.setVisibility(View.VISIBLE);
            }


            // group flag
            bindGroupFlag(vh, model);

            // bind avatar
            bindAvatar(model, vh);

            // bind content
            bindItemDetails(model, vh);


            // bind top margin
            MediaViewUtils.setViewsVisible(position == 0, vh.topMargin);

            // When a certification level exists, its icon shows and the title is limited to 110 dp
            // to leave room; otherwise the title may use 180 dp.
            CertificationInfo certification = CertificationManager.getInstance().getCertification(model.getUserId());
            if (certification != null && certification.hasLevel()) {
                vh.certification.setVisibility(View.VISIBLE);
                int icon = CertificationIcons.getIconRes(certification.getLevel());
                vh.certification.setImageResource(icon);
                vh.title.setMaxWidth(MediaViewUtils.dpToPx(110.0F));
            } else {
                vh.title.setMaxWidth(MediaViewUtils.dpToPx(180.0F));
                vh.certification.setVisibility(View.GONE);
            }

            return convertView;
        }

        private void bindGroupFlag(ViewHolder holder, app.parrot.im.message.Conversation item) {
            Drawable icon = getSessionIcon(item);
            // The flag view is shown exactly when getSessionIcon returns an icon.
            boolean hasIcon = icon != null;
            MediaViewUtils.setViewsVisible(hasIcon, holder.titleLeftFlag);
            if (hasIcon) {
                holder.titleLeftFlag.setImageDrawable(icon);
            }
        }

        /**
         * Builds the preview text: null becomes empty, non-system messages get a leading space,
         * the extended-emotion marker is removed, and a draft gets red text on characters 0 to 5.
         * The text is then passed through the shared EditText so emoji spans can be applied before
         * it is copied into the row.
         */
        public void bindContent(ViewHolder holder, app.parrot.im.message.Conversation model) {
            String message = model.getLastMessageContent();
            if (message == null) {
                message = "";
            }
            MessageContent.ContentType type = model.getPrivateMessageContentType();
            if (type != MessageContent.ContentType.SYSTEM) {
                if (holder.sendStatus.getVisibility() == View.VISIBLE) {
                    message = " " + message;
                } else {
                    message = " " + message;
                }
            }
            if (!StringUtils.isEmpty(message) && message.contains("%EXTENDED_EMOTION%")) {
                message = message.replace("%EXTENDED_EMOTION%", "");
                holder.message.setText(message);
            }
            holder.message.setText(message);
            // One hidden EditText per adapter is reused as a scratch buffer for every row, because
            // EmojiUtils.refreshEditTextSpans works on an EditText.
            if (draftEditor == null) {
                draftEditor = new EditText(holder.message.getContext());
            }
            // A message containing the localized draft word is treated as a draft preview and gets
            // the red span.
            if (message.contains(context.getResources().getString(R.string.draft))) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(message);
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.follow_red)), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                draftEditor.setText(ssb);
            } else {
                draftEditor.setText(message + " ", TextView.BufferType.SPANNABLE);
            }
            // This only ever shows the at-mark; bindItemDetails hides it first, so a recycled row
            // does not keep it from an earlier binding.
            if (model.isNewAtMessageReceived()) {
                holder.atNewMessage.setVisibility(View.VISIBLE);
            }
            EmojiUtils.refreshEditTextSpans(draftEditor, false);
            // The editable text, with emoji spans applied, replaces the plain text set earlier.
            holder.message.setText(draftEditor.getEditableText());
        }

        public void setItems(List<app.parrot.im.message.Conversation> items) {
            this.items = items;
        }

        private void bindAvatar(app.parrot.im.message.Conversation item, ViewHolder holder) {
            if (item != null) {
                // The logo is turned into a full avatar URL, and the room name is passed along
                // with it.
                String url = AvatarUtils.getAvatarUrl(item.getRoomLogo());
                holder.portrait.loadUrlWithName(url, item.getRoomName());
            }
        }

        private void bindStatusIcon(ViewHolder holder, app.parrot.im.message.Conversation item) {
            String message = item.getLastMessageContent();
            // A draft hides the send status. Otherwise the status shows only for an outgoing last
            // message that has a status, and any other case hides it.
            if (message != null && message.contains(context.getResources().getString(R.string.draft))) {
                holder.sendStatus.setVisibility(View.GONE);
            } else if (item.getLastMessageStatus() != null && MessageConstants.MessageDirection.OUT == item.getMessageDirection()) {
                MessageStatusViews.showStatus(item.getLastMessageStatus(), holder.sendStatus);
                holder.sendStatus.setVisibility(View.VISIBLE);
            } else {
                holder.sendStatus.setVisibility(View.GONE);
            }
        }

        private void bindItemDetails(app.parrot.im.message.Conversation item, ViewHolder holder) {
            // Any exception while binding is logged with its stack trace rather than thrown, so
            // the row may stay partly bound.
            try {
                // Reset first, because rows are recycled and bindContent can only turn this view
                // on.
                holder.atNewMessage.setVisibility(View.GONE);
                NameFormatter.applyTo(item.getRoomName(), holder.title);
                NameFormatter.applyTo(item.getLastMessageOwner(), holder.messageOwner);
                bindContent(holder, item);
                bindStatusIcon(holder, item);
            } catch (final Exception e) {
                Logger.getInstance().log("MessageHomeListAdapter" + CacheUtils.stackTraces.format(e));
            }
        }
    }

    /**
     * Holds the row's views, found once when the row is inflated and reused on every rebind.
     */
    private static class ViewHolder {
        RelativeLayout content;
        CustomRoundImage portrait;
        ActivityNumberTextView newMessageNumber;
        TextView title;
        TextView messageOwner;
        TextView message;
        ImageView mute;
        TextView time;
        ImageView sendStatus;
        TextView atNewMessage;
        View topMargin;
        ImageView titleLeftFlag;
        ImageView certification;
    }
}
