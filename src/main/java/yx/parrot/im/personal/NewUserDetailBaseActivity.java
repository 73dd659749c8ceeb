/*
 * Base profile screen for one user. It reads the user and room ids from the launching intent and
 * looks the contact up in the local cache, fetching it by search key when it is absent. It then
 * fills the title, phone, username, status, certification, signature, bot introduction and
 * secured-key rows, depending on whether the user is the own account, a GENERAL, OFFICIAL or BOT
 * contact, and a friend. onCreate reads the extras first, then sets the layout, the right button
 * and the action sheet, and only then calls bindUserDetail. The click handlers read contact,
 * isFriend, mobileNumber and hasCommonGroups, which bindUserDetail writes. Notification, group
 * chat, message search and secured chat behaviour is left to subclasses through abstract methods;
 * the notification choices reach them from the action sheet through onPopListItemClick.
 */
package yx.parrot.im.personal;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.lanvevo.android.util.AvatarUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.lanvevo.app.model.contact.impl.OrderDetail;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.DestructModeManager;
import com.lanvevo.facade.api.MessageQueryFacade;
import com.lanvevo.facade.certification.CertificationManager;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.core.protocol.api.user.message.request.status.OnlineStatusRequest;
import com.lanvevo.core.protocol.api.user.message.response.status.UserStatusMessage;
import com.lanvevo.facade.protocol.core.model.common.contact.ContactSource;
import com.zenlavio.CertificationInfo;
import com.zenlavio.Reading;
import com.zenlavio.SimpleReading;
import com.app.messenger.core.sdk.service.message.MessageListener;
import parrot.im.utils.TextHelper;
import com.chat.client.model.user.Contact.ContactType;
import com.chat.client.model.user.Contact;
import com.sdk.model.protocol.user.status.data.model.UserStatus;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.chat.chatfile.PrivateTabFileActivity;
import yx.parrot.im.chat.securedchat.IdenticonDrawable;
import yx.parrot.im.chat.sharecard.ShareCardToOthersActivity;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.contact.verify.SendApplyAppContactActivity;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.mydetails.EditNickNameActivity;
import parrot.im.utils.AppUtils;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.StatusTextUtils;
import parrot.im.utils.StringUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.utils.click.ClickUtils;
import yx.parrot.im.widget.SquareImageView;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;
import yx.parrot.im.widget.image.CustomRoundImage;

public abstract class NewUserDetailBaseActivity extends ShanLiaoActivityWithCreate implements PopListItemClickListener {

    /** The handler of this profile's events; none unless the screen gives one. */
    protected com.lanvevo.core.event.bus.rx.RxEventHandler createEventHandler() {
        return null;
    }

    /**
     * Delegates to createEventHandler, so a subclass supplies its handler by overriding that
     * method; with the default, no handler is created.
     */
    @Override
    protected com.lanvevo.core.event.bus.rx.RxEventHandler createPresenterFactory() {
        return createEventHandler();
    }

    /** Whether this screen is going away, so a late reply must not touch its views. */
    protected boolean isFinishingOrDestroyed() {
        return com.lanvevo.android.util.ActivityUtils.isFinishingOrDestroyed(this);
    }


    public static final int REQUEST_CODE_INVITE_TO_GROUP = 3;
    public static final String NEW_NAME = "new_name";
    /**
     * Target user id from INTENT_KEY_USERID, or -1 when the extra is missing; compared with the
     * own account id throughout to pick the self-profile branches.
     */
    protected long userId;
    /**
     * Room id from INTENT_KEY_ROOM_ID, or -1; used only to look up the secured-chat secret key and
     * to open the key screen.
     */
    protected long roomId;
    protected String username;
    /**
     * Phone number of the shown user, set in bindUserDetail only for the own account or a GENERAL
     * contact, so it stays 0 for OFFICIAL and BOT contacts.
     */
    protected long mobileNumber;
    protected long groupId;
    protected String avatarUrl;
    /**
     * When non-empty and the contact is not cached, bindUserDetail fetches the user with this key
     * before binding.
     */
    protected String searchKey;
    @BindView(R.id.iv_info_avatar)
    protected CustomRoundImage ivAvatar;
    @BindView(R.id.rl_info_username)
    RelativeLayout rlUsername;
    @BindView(R.id.tv_info_username)
    protected TextView tvUsername;
    @BindView(R.id.rl_info_userid)
    RelativeLayout rlUserid;

    @BindView(R.id.tv_userid)
    TextView tvUserid;
    @BindView(R.id.iv_secured_key)
    SquareImageView ivSecuredKey;
    @BindView(R.id.iv_secured_key_go)
    ImageView ivSecuredKeyGo;
    @BindView(R.id.rl_info_secured_key)
    RelativeLayout rlSecuredKey;
    @BindView(R.id.tv_info_remark)
    protected TextView tvRemark;

    @BindView(R.id.iv_change_remark)
    ImageView ivChangeRemark;

    @BindView(R.id.rl_chat_file)
    RelativeLayout rlChatFile;

    @BindView(R.id.tv_username)
    TextView tvUsernameText;

    @BindView(R.id.rl_info_nick_of_group)
    RelativeLayout rlNickOfGroup;

    @BindView(R.id.iv_info_message_notification_arrow)
    ImageView ivMessageNotificationArrow;

    @BindView(R.id.tv_info_message_notification)
    protected TextView tvMessageNotification;

    @BindView(R.id.tv_info_status)
    TextView tvStatus;

    @BindView(R.id.rl_info_remark)
    RelativeLayout rlRemark;
    @BindView(R.id.rl_info_message_notification)
    protected RelativeLayout rlMessageNotification;

    @BindView(R.id.rl_info_common_send_msg)
    RelativeLayout rlCommonSendMsg;

    @BindView(R.id.btn_add_friends)
    protected Button btnAddFriends;
    @BindView(R.id.rl_certification)
    RelativeLayout rlCertification;
    @BindView(R.id.iv_certification)
    ImageView ivCertification;

    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;

    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;

    @BindView(R.id.tv_signature)
    TextView tvSignature;

    @BindView(R.id.rl_share_ta_personal_card)
    RelativeLayout rlShareTaPersonalCard;

    @BindView(R.id.rl_create_group_chat)
    RelativeLayout rlCreateGroupChat;

    @BindView(R.id.rl_info_search_message)
    RelativeLayout rlSearchMessage;

    @BindView(R.id.rl_bot_introduction)
    RelativeLayout rlBotIntroduction;

    @BindView(R.id.tv_bot_introduction_text)
    TextView tvBotIntroduction;

    @BindView(R.id.tv_bot_introduction)
    TextView tvBotIntroductionText;

    /**
     * Action sheet reused for the notification choices; onViewClicked clears and refills it each
     * time it is shown.
     */
    protected ActionSheet popupList;
    /**
     * Cached contact set by bindUserDetail; stays null if the contact was not found, and the click
     * handlers read it without checking.
     */
    protected Contact contact;
    /**
     * Country code, set together with mobileNumber; 0 hides the phone row because it must be
     * positive to show.
     */
    private int countryCode;
    /**
     * How the contact was reached, passed on to the friend-request screen when the add-friend
     * button is pressed.
     */
    private ContactSource.SourceType applyChannel;
    protected @BindView(R.id.tv_info_nickname)
    TextView tvNickname;
    /**
     * True when the shown GENERAL contact shares at least one group; sent inverted as
     * CHANG_NAME_FOR_SERVER when editing the remark.
     */
    protected boolean hasCommonGroups = false;

    @BindView(R.id.rl_info_secured_chat) protected RelativeLayout rlSendSecuredChat;
    /**
     * Name given by the launching intent as REMARK_NAME; when non-blank it fills the group
     * nickname row and, for non-friends without a remark, the title.
     */
    String remarkName;
    /**
     * Friendship as reported by MessageQueryFacade when binding; it decides which rows show and
     * what the remark row and main button do.
     */
    boolean isFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so that userId, roomId, groupId and remarkName
        // already hold their values when any later step reads them.
        readExtras();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details_new);

        setRightIcon(R.drawable.common_more);

        // Must follow setRightIcon, because it toggles the icon view that call has just set.
        updateRightButton();

        initActionSheet();
        // Binding comes last, after setContentView has put the bound views in place and the action
        // sheet exists.
        bindUserDetail();
    }

    @Override
    protected void onRightButtonClick() {

    }

    private void readExtras() {
        userId = getIntent().getLongExtra("INTENT_KEY_USERID", -1);
        this.roomId = getIntent().getLongExtra("INTENT_KEY_ROOM_ID", -1);
        groupId = getIntent().getLongExtra("INTENT_KEY_GROUPID", -1);
        // May be null when the extra is missing; it is passed through unchanged to the
        // friend-request screen.
        this.applyChannel = (ContactSource.SourceType) getIntent().getSerializableExtra("APPLY_CONTACT_CHANNEL");

        remarkName = getIntent().getStringExtra("REMARK_NAME");
    }

    // The "more" button is hidden on the own profile
    protected void updateRightButton() {
        // Only the icon is toggled; the right button's text view is hidden in both branches.
        if (userId == (AccountManager2.getInstance().getMyUserId())) {
            getRightButton().getBgImageView().setVisibility(View.GONE);
            getRightButton().getTextView().setVisibility(View.GONE);
        } else {
            getRightButton().getBgImageView().setVisibility(View.VISIBLE);
            getRightButton().getTextView().setVisibility(View.GONE);
        }
    }

    private void initActionSheet() {
        popupList = new ActionSheet(this);
        popupList.setOnItemClickListener(this);
    }

    /**
     * Fills every row from the cached contact. If the contact is absent and searchKey is set, it
     * shows a loading dialog, fetches the user, and on success calls itself again so the
     * now-cached contact is read; on failure, or with no search key, the screen stays unbound.
     */
    protected void bindUserDetail() {
        Optional<Contact> contactOptional = ContactManager.getInstance().getContact(userId);

        if (!contactOptional.isPresent()) {
            if (!TextUtils.isEmpty(searchKey)) {
                LoadingDialog.showLoading(this);
                UserManager.getInstance().fetchUserInfo(message -> {
                    LoadingDialog.hideLoading();
                    if (message.isSuccess()) {
                        bindUserDetail();
                    }
                }, userId, searchKey);
                return;
            }
            return;
        }

        // A closed account shows a toast and ends the screen before any field is set, so contact
        // stays null in that case.
        if (contactOptional.get().isAccountClosed()) {
            ToastUtils.showToast(this, R.string.dialogist_account_closed_system_message);
            finish();
            return;
        }

        contact = contactOptional.get();

        // User id 1 hides the username row; every other id shows it.
        if (userId == 1) {
            rlUsername.setVisibility(View.GONE);
        } else {
            rlUsername.setVisibility(View.VISIBLE);
        }

        // The phone comes from the account for the own profile and from the contact for GENERAL
        // contacts; for these the contact is cast to OrderDetail, so every GENERAL contact must be
        // an OrderDetail instance.
        if (userId == AccountManager2.getInstance().getMyUserId()) {
            Reading reading = AccountManager2.getInstance().getAccountPhone();
            countryCode = reading.getCount();
            mobileNumber = reading.getDuration();
        } else if (contact.getType() == ContactType.GENERAL) {
            OrderDetail orderDetail = (OrderDetail) contact;
            countryCode = orderDetail.getPhone().getCountryCode();
            mobileNumber = orderDetail.getPhone().getNumber();
            // Common groups are looked up by phone, so this needs countryCode and mobileNumber set
            // just above.
            hasCommonGroups = MessageQueryFacade.getInstance().getCommonGroups(new SimpleReading(countryCode, mobileNumber)).size() > 0;
        }

        avatarUrl = contact.getAvatarUrl();
        // The own profile takes its title, nickname and avatar from AccountManager2 rather than
        // from the cached contact.
        if (userId == AccountManager2.getInstance().getMyUserId()) {
            tvRemark.setText(AccountManager2.getInstance().getNickname());
            tvNickname.setVisibility(View.GONE);
            this.avatarUrl = AccountManager2.getInstance().getAvatarUrl();

            ivAvatar.loadUrlWithName(AvatarUtils.getFullUrl(avatarUrl), AccountManager2.getInstance().getNickname());
        } else {
            String remark = contact.getRemark();
            if (contact.getType() == ContactType.OFFICIAL) {
                tvRemark.setText(contact.getNickname());
                tvNickname.setVisibility(View.GONE);
            } else if (contact instanceof OrderDetail) {
                OrderDetail orderDetail = (OrderDetail) contact;
                // Friends, or contacts with a remark, show the remark (a friend without one the
                // nickname) as the title and the nickname below it. The group nickname row appears
                // only when the intent gave a non-blank REMARK_NAME.
                if (orderDetail.isFriend() || orderDetail.hasRemark()) {
                    tvRemark.setText(contact.getDisplayName());
                    tvNickname.setText(getString(R.string.person_detail_nickname) + contact.getNickname());
                    tvNickname.setVisibility(View.VISIBLE);

                    if (StringUtils.isBlank(remarkName)) {
                        rlNickOfGroup.setVisibility(View.GONE);
                    } else {
                        rlNickOfGroup.setVisibility(View.VISIBLE);
                    }
                    tv_nick_name.setText(remarkName);
                } else {

                    // A non-friend without a remark shows the intent's REMARK_NAME as the title
                    // when one was given, with the real nickname below; with no such name it shows
                    // only the nickname.
                    if (TextHelper.isEmpty(remarkName)) {
                        tvRemark.setText(contact.getNickname());
                        tvNickname.setVisibility(View.GONE);
                    } else {
                        tvRemark.setText(remarkName);

                        tvNickname.setText(getString(R.string.person_detail_nickname) + contact.getNickname());
                        tvNickname.setVisibility(View.VISIBLE);

                        rlNickOfGroup.setVisibility(View.VISIBLE);
                        tv_nick_name.setText(remarkName);
                    }
                }
            } else if (contact instanceof BotContact) {
                BotContact botContact = (BotContact) contact;

                if (!TextUtils.isEmpty(remark)) {
                    tvRemark.setText(remark);
                    tvNickname.setText(getString(R.string.person_detail_nickname) + contact.getNickname());
                    tvNickname.setVisibility(View.VISIBLE);
                } else {
                    tvRemark.setText(contact.getNickname());
                    tvNickname.setVisibility(View.GONE);
                }

                if (!botContact.getUsername().isEmpty()) {
                    String botUsername = botContact.getUsername();
                    tvUsername.setText(botUsername);
                } else {
                    tvUsername.setText(getString(R.string.dont_have_username));
                }
            }
            // The avatar is loaded with the title text just set, so it always matches the name
            // shown at the top.
            ivAvatar.loadUrlWithName(AvatarUtils.getFullUrl(avatarUrl), tvRemark.getText().toString());
        }

        if (contact.isPhoneHidden()) {
            rlUserid.setVisibility(View.GONE);
        } else {
            // Example: an OFFICIAL contact never sets countryCode, which stays 0, so the row is
            // hidden; a GENERAL contact with code 86 and a positive number shows the formatted
            // pair.
            if (countryCode > 0 && mobileNumber > 0 && contact.getType() != ContactType.OFFICIAL && contact.getType() != ContactType.BOT) {
                rlUserid.setVisibility(View.VISIBLE);
                tvUserid.setText(AppUtils.formatCodeAndNumber(countryCode, mobileNumber));
            } else {
                rlUserid.setVisibility(View.GONE);
            }
        }

        // The username row is set again for all types here; for BOT contacts this repeats the
        // value already set in the title branch above.
        if (contact.getType() == ContactType.GENERAL) {

            if (!Strings.isNullOrEmpty(((OrderDetail) contact).getUsername())) {
                username = ((OrderDetail) contact).getUsername();
                tvUsername.setText(username);
            } else {
                tvUsername.setText(getString(R.string.dont_have_username));
            }

            ((OrderDetail) contact).getPhone();
        } else if (contact.getType() == ContactType.BOT) {
            BotContact botContact = (BotContact) contact;
            if (!botContact.getUsername().isEmpty()) {
                String botUsername = botContact.getUsername();
                tvUsername.setText(botUsername);
            } else {
                tvUsername.setText(getString(R.string.dont_have_username));
            }
        } else {
            tvUsername.setText(getString(R.string.dont_have_username));
        }

        // Bots get a fixed label and no online-status query; all other types query the server
        // asynchronously.
        if (contact.getType() == ContactType.BOT) {
            tvStatus.setText(getString(R.string.bot));
        } else {
            bindOnlineStatus();
        }


        // The certification row shows only when there is a record with a level; the level picks
        // the icon resource.
        CertificationInfo certificationInfo = CertificationManager.getInstance().getCertification(userId);
        if (certificationInfo != null && certificationInfo.hasLevel()) {
            rlCertification.setVisibility(View.VISIBLE);
            int resId = CertificationIcons.getIconRes(certificationInfo.getLevel());
            ivCertification.setImageResource(resId);
        } else {
            rlCertification.setVisibility(View.GONE);
        }

        isFriend = MessageQueryFacade.getInstance().isFriend(userId);

        // Friends get the send-message text on the main button and the share-card row; non-friends
        // lose the remark edit icon, the group chat row and the share-card row.
        if (isFriend) {
            rlCommonSendMsg.setVisibility(View.GONE);
            btnAddFriends.setText(getString(R.string.common_send_msg));
            rlShareTaPersonalCard.setVisibility(View.VISIBLE);
        } else {
            ivChangeRemark.setVisibility(View.GONE);
            rlCreateGroupChat.setVisibility(View.GONE);
            btnAddFriends.setText(getString(R.string.add_friends));
            rlShareTaPersonalCard.setVisibility(View.GONE);
        }

        // This runs after the friend branch, so for the own account, OFFICIAL and BOT contacts the
        // button reads send-message even when they are not friends.
        if (userId == AccountManager2.getInstance().getMyUserId() || contact.getType() == ContactType.OFFICIAL || contact.getType() == ContactType.BOT) {
            btnAddFriends.setText(getString(R.string.common_send_msg));
        }

        if (userId == AccountManager2.getInstance().getMyUserId()) {
            if (AccountManager2.getInstance().getSignature() != null && !AccountManager2.getInstance().getSignature().equals("")) {

                if (!AccountManager2.getInstance().getSignature().equals(Optional.absent())) {
                    rlSignature.setVisibility(View.VISIBLE);
                    tvSignature.setText(AccountManager2.getInstance().getSignature().get());
                } else {
                    rlSignature.setVisibility(View.GONE);
                }
            }
        } else {
            // For other users the row shows the contact's signature when it is non-empty and is
            // hidden otherwise; OFFICIAL contacts leave the row as laid out.
            if (contact.getType() != ContactType.OFFICIAL) {
                if (!Strings.isNullOrEmpty(contact.getSignature())) {
                    rlSignature.setVisibility(View.VISIBLE);
                    tvSignature.setText(contact.getSignature());
                } else {
                    rlSignature.setVisibility(View.GONE);
                }
            }
        }

        if (contact.getType() == ContactType.BOT) {
            rlBotIntroduction.setVisibility(View.VISIBLE);
            // The introduction goes through setFormattedText so NameFormatter can add its spans to
            // it.
            setFormattedText(tvBotIntroduction, ((BotContact) contact).getIntroduction());
        } else {
            rlBotIntroduction.setVisibility(View.GONE);
        }

        // A secured chat with a key shows the key instead of the chat actions
        if (DestructModeManager.getInstance().getSecretKey(roomId).isPresent() && !TextHelper.isEmpty(DestructModeManager.getInstance().getSecretKey(roomId).get())) {
            rlCommonSendMsg.setVisibility(View.GONE);
            rlSendSecuredChat.setVisibility(View.GONE);
            rlCreateGroupChat.setVisibility(View.GONE);
            rlChatFile.setVisibility(View.GONE);

            rlSecuredKey.setVisibility(View.VISIBLE);
            IdenticonDrawable drawable = new IdenticonDrawable();
            drawable.setKey(DestructModeManager.getInstance().getSecretKey(roomId).get());
            ivSecuredKey.setImageDrawable(drawable);
        } else {
            rlSecuredKey.setVisibility(View.GONE);
        }

        // Runs after the secured-key block, so bots lose these chat actions whether or not a key
        // exists.
        if (contact.getType() == ContactType.BOT) {
            rlCommonSendMsg.setVisibility(View.GONE);
            rlSendSecuredChat.setVisibility(View.GONE);
            rlCreateGroupChat.setVisibility(View.GONE);
        }
    }

    /**
     * Uses a throwaway EditText on the application context to get a spannable Editable and the
     * font metrics and size of that EditText's paint. NameFormatter then changes the Editable in
     * place, and the styled text is copied into the target view.
     */
    private void setFormattedText(TextView textView, String text) {
        EditText editText = new EditText(ShanliaoApplication.getSharedContext());
        editText.setText(text, TextView.BufferType.SPANNABLE);
        Editable editable = editText.getEditableText();
        Paint.FontMetricsInt metricsInt = editText.getPaint().getFontMetricsInt();
        final int size = (int) editText.getTextSize();
        NameFormatter.format(editable, metricsInt, size, true);

        textView.setText(editText.getText());
    }

    /**
     * The query is answered asynchronously. For the own user the label follows
     * ShanLiaoActivity.isMyselfOnline instead of the reported state; for others, online wins, and
     * otherwise the status type picks a fixed text or, for UNKNOWN, a last-seen text. Other status
     * types leave the label unchanged.
     */
    private void bindOnlineStatus() {
        final OnlineStatusRequest request = new OnlineStatusRequest(userId);
        ContactManager.getInstance().queryOnlineStatus((MessageListener) message -> {
            // The reply updates views only on this branch chain; a failed message changes nothing.
            if (isLoginValid()) {
            } else if (message.isSuccess()) {
                UserStatus userStatus = ((UserStatusMessage) message).getUserStatus();

                // Own status comes from the local online flag
                if (userStatus.getUserId() == AccountManager2.getInstance().getMyUserId()) {
                    if (ShanLiaoActivity.isMyselfOnline) {
                        tvStatus.setText(R.string.chat_state_online);
                        tvStatus.setTextColor(getResources().getColor(R.color.color_contact_status_online));
                    } else {
                        tvStatus.setText(R.string.chat_state_not_online);
                        tvStatus.setTextColor(getResources().getColor(R.color.color_contact_status_offline));
                    }

                    return;
                }

                if (userStatus.isOnline()) {
                    tvStatus.setText(getString(R.string.chat_state_online));
                    tvStatus.setTextColor(getResources().getColor(R.color.color_contact_status_online));
                } else
                    switch (userStatus.getStatusType()) {
                        case BEEN_ONLINE_RECENTLY:

                            tvStatus.setText(getString(R.string.been_online_recently));
                            tvStatus.setTextColor(getResources().getColor(R.color.color_contact_status_offline));

                            break;
                        case NOT_ONLINE_FOR_A_LONG_TIME:

                            tvStatus.setText(getString(R.string.not_online_for_a_long_time));
                            tvStatus.setTextColor(getResources().getColor(R.color.color_contact_status_offline));

                            break;
                        case UNKNOWN:

                            tvStatus.setText(StatusTextUtils.formatLastSeen(getResources(), userStatus.getLastOnlineTime()));
                            tvStatus.setTextColor(getResources().getColor(R.color.color_contact_status_offline));

                            break;
                    }
            }
        }, request);
    }

    /**
     * The cases match the numbers given to addItem in onViewClicked. Durations are in
     * milliseconds: 1 hour is 3,600,000, 8 hours is 28,800,000 and 2 days is 172,800,000, all
     * below the int limit of about 2.1 billion.
     */
    @Override
    public void onPopListItemClick(int pos, PopListItem obj, int groupItemPostion) {
        switch (pos) {
            case 6:
                enableNotification();
                break;
            case 7:
                muteNotification(1 * 60 * 60 * 1000);
                break;
            case 8:
                muteNotification(8 * 60 * 60 * 1000);
                break;
            case 9:
                muteNotification(2 * 24 * 60 * 60 * 1000);
                break;
            case 10:
                disableNotification();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rl_info_remark, R.id.rl_share_ta_personal_card, R.id.rl_info_chat_file, R.id.rl_info_search_message,
            R.id.rl_info_message_notification, R.id.rl_info_common_send_msg, R.id.rl_info_send_secured_chat,
            R.id.rl_info_create_group_chat, R.id.rl_info_secured_key, R.id.btn_info_add_friends})
    public void onViewClicked(View view) {
        // A repeated tap within ClickUtils' fast-click window is dropped, so a double tap cannot
        // open two screens.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_info_remark:
                // Only friends can edit the remark; the result returns under request code 111, and
                // the server update flag is true only when there are no common groups.
                if (isFriend) {
                    Intent intent = new Intent(this, EditNickNameActivity.class);
                    intent.putExtra("is_MyDetails", false);
                    intent.putExtra("contact_phone", String.valueOf(mobileNumber));
                    intent.putExtra("contact_name", tvRemark.getText());
                    intent.putExtra("CHANG_NAME_FOR_SERVER", !hasCommonGroups);
                    intent.putExtra("INTENT_KEY_USERID", userId);
                    gotoActivityForResult(intent, 111);
                }
                break;
            case R.id.rl_share_ta_personal_card:
                shareTaPersonalCard();
                break;
            case R.id.rl_info_chat_file: {
                Intent intent = new Intent(this, PrivateTabFileActivity.class);
                // The file screen receives the user id under the room id key, together with the
                // PRIVATE_LINK type.
                intent.putExtra("INTENT_KEY_ROOM_ID", userId);
                intent.putExtra("CHAT_LINK_TYPE", "PRIVATE_LINK");
                gotoActivity(intent);
                break;
            }
            case R.id.rl_info_search_message:
                openSearchMessage();
                break;
            case R.id.rl_info_message_notification:
                // The sheet is cleared first so repeated opens do not stack the five items again.
                popupList.clear();
                popupList.addItem(ActionSheetItemType.NORMAL, getString(R.string.personal_details_open), 6);
                popupList.addItem(ActionSheetItemType.NORMAL, getString(R.string.personal_details_close_one_hour), 7);
                popupList.addItem(ActionSheetItemType.NORMAL, getString(R.string.personal_details_close_eight_hour), 8);
                popupList.addItem(ActionSheetItemType.NORMAL, getString(R.string.personal_details_close_two_day), 9);
                popupList.addItem(ActionSheetItemType.NORMAL, getString(R.string.personal_details_close), 10);
                popupList.showSheet();
                break;
            case R.id.rl_info_common_send_msg: {
                Intent intent = new Intent(this, PersonalChatActivity.class);
                intent.putExtra("INTENT_KEY_USERID", userId);
                gotoActivity(intent);
                break;
            }
            case R.id.rl_info_send_secured_chat:
                startSecuredChat();
                break;
            case R.id.rl_info_create_group_chat:
                // A blocked user needs confirmation first; accepting calls
                // createGroupChatUnblocking with true, and cancelling only dismisses the dialog.
                if (ContactManager.getInstance().isBlocked(userId)) {
                    ConfirmDialog3 confirmDialog = new ConfirmDialog3(getContext());
                    confirmDialog.setTitle(getString(R.string.alertdialog_onlymessage_ok_withtitle_tishi));
                    confirmDialog.setMessage(getString(R.string.remove_user_from_black_list_to_continue_create_group_chat));
                    confirmDialog.setPositiveButton(getString(R.string.ok), dialog -> createGroupChatUnblocking(userId, true));
                    confirmDialog.setNegativeButton(getString(R.string.cancel), dialog -> dialog.dismiss());
                    confirmDialog.show();
                    break;
                }
                createGroupChat(userId);
                break;
            case R.id.rl_info_secured_key: {
                Intent intent = new Intent(getContext(), SecuredKeyActivity.class);
                intent.putExtra("INTENT_KEY_USERID", userId);
                intent.putExtra("INTENT_KEY_ROOM_ID", roomId);
                gotoActivity(intent);
                break;
            }
            case R.id.btn_info_add_friends: {
                // Friends open the chat with CLEAR_TOP. Other users that are not the own account,
                // OFFICIAL or BOT go to the friend-request screen with request code 1001, and the
                // rest fall through to the same chat launch.
                if (isFriend) {
                    Intent intent = new Intent(this, PersonalChatActivity.class);
                    intent.putExtra("INTENT_KEY_USERID", userId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    gotoActivity(intent);
                    break;
                }
                if (userId != AccountManager2.getInstance().getMyUserId() && contact.getType() != ContactType.OFFICIAL && contact.getType() != ContactType.BOT) {
                    gotoActivityForResult(SendApplyAppContactActivity.getStartIntent(this, userId, applyChannel), 1001);
                    break;
                }
                Intent intent = new Intent(this, PersonalChatActivity.class);
                intent.putExtra("INTENT_KEY_USERID", userId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                gotoActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * True once bindUserDetail has stored a contact; false before binding, or when the contact was
     * missing or the account was closed.
     */
    protected boolean hasContact() {
        return contact != null;
    }

    /**
     * The card id is the user id as a string. GENERAL cards add the phone and nickname, BOT cards
     * add the nickname and username, and IS_BOT is always set.
     */
    private void shareTaPersonalCard() {
        // The card id is always the user id as text, even for bots.
        Intent intent = new Intent(this, ShareCardToOthersActivity.class);
        intent.putExtra("CARD_ID", String.valueOf(userId));
        if (hasContact())
            intent.putExtra("CARD_HEAD_URL", contact.getHeadUrl());
        if (contact.getType() == ContactType.GENERAL) {
            OrderDetail orderDetail = (OrderDetail) contact;
            intent.putExtra("CARD_MOBILENUMBER", String.valueOf(orderDetail.getPhone().getNumber()));
            intent.putExtra("CARD_COUNTRY_CODE", orderDetail.getPhone().getCountryCode());
            intent.putExtra("CARD_NAME", contact.getNickname());
        } else if (contact.getType() == ContactType.BOT) {
            BotContact botContact = (BotContact) contact;
            intent.putExtra("CARD_NAME", botContact.getNickname());
            intent.putExtra("CARD_USER_NAME", botContact.getUsername());
        }
        intent.putExtra("IS_BOT", contact.getType() == ContactType.BOT);
        gotoActivity(intent);
    }

    /**
     * Called from the action sheet's open choice to turn notifications back on for this user.
     */
    protected abstract void enableNotification();

    protected abstract void disableNotification();

    /**
     * Receives the mute duration in milliseconds from onPopListItemClick: 1 hour, 8 hours or 2
     * days.
     */
    protected abstract void muteNotification(int i);

    /**
     * Called when the user is not blocked; blocked users go through createGroupChatUnblocking
     * instead.
     */
    protected abstract void createGroupChat(long userId);

    /**
     * Called after the user confirms the unblock dialog, which always passes true for
     * createGroupAfter.
     */
    protected abstract void createGroupChatUnblocking(long userId, boolean createGroupAfter);

    /**
     * Called from the search-message row, with no checks made first.
     */
    protected abstract void openSearchMessage();

    /**
     * Called from the secured-chat row; bindUserDetail hides that row for bots and when the room
     * already has a secret key.
     */
    protected abstract void startSecuredChat();

}
