/*
 * Connects a NewUserDetailBaseActivity to the views in an inflated layout and wires the clickable
 * rows to its onViewClicked handler. The constructor finds each required view by resource id,
 * casts it to the expected widget type and stores it in the activity's field. For ten of those
 * views it also installs a debouncing click listener and keeps the view in a private field.
 * unbind() later reverses this: it clears the activity's fields and detaches those listeners, and
 * it may run only once per binding.
 */
package yx.parrot.im.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yx.parrot.im.R;
import yx.parrot.im.widget.SquareImageView;
import yx.parrot.im.widget.image.CustomRoundImage;

public class NewUserDetailBaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets this to null, and that null is how a
   * second unbind() call is detected.
   */
  private NewUserDetailBaseActivity target;

  // Views with click listeners, kept so unbind() can detach them
  private View viewAddFriends;

  private View viewRemark;

  private View viewShareTaPersonalCard;

  private View viewChatFile;

  private View viewSearchMessage;

  private View viewMessageNotification;

  private View viewCommonSendMsg;

  private View viewSendSecuredChat;

  private View viewCreateGroupChat;

  private View viewSecuredKey;

  /**
   * Binding happens once, here, with source as the root to search. Every lookup is a required one,
   * so a layout missing any of these ids makes the constructor throw instead of leaving a field
   * null. If it throws part way, the activity keeps the fields assigned so far and no binder
   * object is returned.
   */
  public NewUserDetailBaseActivity_ViewBinding(final NewUserDetailBaseActivity target,
      View source) {
    this.target = target;

    // One scratch variable reused for each clickable view: it holds the raw lookup result long
    // enough to be cast, stored in the activity, saved for unbind() and given a listener.
    View view;
    // Looks up the id under source and casts it in one step. The quoted field name appears only in
    // the error message when the view is absent or has the wrong type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_info_avatar, "field 'ivAvatar'", CustomRoundImage.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_info_remark, "field 'tvRemark'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_info_nickname, "field 'tvNickname'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_info_status, "field 'tvStatus'", TextView.class);
    target.ivChangeRemark = Utils.findRequiredViewAsType(source, R.id.iv_info_change_remark, "field 'ivChangeRemark'", ImageView.class);
    // Clickable views take two steps, a plain lookup followed by castView. The uncast View is what
    // gets stored for unbind(), and the message names both the field and the handler method so a
    // failure points to either use.
    view = Utils.findRequiredView(source, R.id.rl_info_remark, "field 'rlRemark' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout. A layout that declares this id with
    // another widget type fails here rather than later with a ClassCastException inside the
    // activity.
    target.rlRemark = Utils.castView(view, R.id.rl_info_remark, "field 'rlRemark'", RelativeLayout.class);
    viewRemark = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled. A fast double tap therefore reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding calls the same method and passes the clicked view.
        // Any difference in behaviour between rows has to come from v, for example its id.
        target.onViewClicked(v);
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_info_signature, "field 'tvSignature'", TextView.class);
    target.rlSignature = Utils.findRequiredViewAsType(source, R.id.rl_info_signature, "field 'rlSignature'", RelativeLayout.class);
    // The field name keeps its underscore form because the lookup assigns straight to the activity
    // field with that exact name. Renaming it in the activity means changing this line too.
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.rlNickOfGroup = Utils.findRequiredViewAsType(source, R.id.rl_nick_of_group, "field 'rlNickOfGroup'", RelativeLayout.class);
    target.tvUserid = Utils.findRequiredViewAsType(source, R.id.tv_info_userid, "field 'tvUserid'", TextView.class);
    target.rlUserid = Utils.findRequiredViewAsType(source, R.id.rl_info_userid, "field 'rlUserid'", RelativeLayout.class);
    target.tvUsernameText = Utils.findRequiredViewAsType(source, R.id.tv_info_username_text, "field 'tvUsernameText'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_info_username, "field 'tvUsername'", TextView.class);
    target.rlUsername = Utils.findRequiredViewAsType(source, R.id.rl_info_username, "field 'rlUsername'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_share_ta_personal_card, "field 'rlShareTaPersonalCard' and method 'onViewClicked'");
    target.rlShareTaPersonalCard = Utils.castView(view, R.id.rl_share_ta_personal_card, "field 'rlShareTaPersonalCard'", RelativeLayout.class);
    viewShareTaPersonalCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCertification = Utils.findRequiredViewAsType(source, R.id.iv_info_certification, "field 'ivCertification'", ImageView.class);
    target.rlCertification = Utils.findRequiredViewAsType(source, R.id.rl_info_certification, "field 'rlCertification'", RelativeLayout.class);
    target.tvBotIntroductionText = Utils.findRequiredViewAsType(source, R.id.tv_info_bot_introduction_text, "field 'tvBotIntroductionText'", TextView.class);
    target.tvBotIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_info_bot_introduction, "field 'tvBotIntroduction'", TextView.class);
    target.rlBotIntroduction = Utils.findRequiredViewAsType(source, R.id.rl_info_bot_introduction, "field 'rlBotIntroduction'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_info_chat_file, "field 'rlChatFile' and method 'onViewClicked'");
    target.rlChatFile = Utils.castView(view, R.id.rl_info_chat_file, "field 'rlChatFile'", RelativeLayout.class);
    viewChatFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info_search_message, "field 'rlSearchMessage' and method 'onViewClicked'");
    target.rlSearchMessage = Utils.castView(view, R.id.rl_info_search_message, "field 'rlSearchMessage'", RelativeLayout.class);
    viewSearchMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMessageNotificationArrow = Utils.findRequiredViewAsType(source, R.id.iv_info_message_notification_arrow, "field 'ivMessageNotificationArrow'", ImageView.class);
    target.tvMessageNotification = Utils.findRequiredViewAsType(source, R.id.tv_info_message_notification, "field 'tvMessageNotification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_info_message_notification, "field 'rlMessageNotification' and method 'onViewClicked'");
    target.rlMessageNotification = Utils.castView(view, R.id.rl_info_message_notification, "field 'rlMessageNotification'", RelativeLayout.class);
    viewMessageNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info_common_send_msg, "field 'rlCommonSendMsg' and method 'onViewClicked'");
    target.rlCommonSendMsg = Utils.castView(view, R.id.rl_info_common_send_msg, "field 'rlCommonSendMsg'", RelativeLayout.class);
    viewCommonSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info_send_secured_chat, "field 'rlSendSecuredChat' and method 'onViewClicked'");
    target.rlSendSecuredChat = Utils.castView(view, R.id.rl_info_send_secured_chat, "field 'rlSendSecuredChat'", RelativeLayout.class);
    viewSendSecuredChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info_create_group_chat, "field 'rlCreateGroupChat' and method 'onViewClicked'");
    target.rlCreateGroupChat = Utils.castView(view, R.id.rl_info_create_group_chat, "field 'rlCreateGroupChat'", RelativeLayout.class);
    viewCreateGroupChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSecuredKeyGo = Utils.findRequiredViewAsType(source, R.id.iv_info_secured_key_go, "field 'ivSecuredKeyGo'", ImageView.class);
    // Unlike the neighbouring image, this view is checked against the custom SquareImageView type.
    // The activity field must therefore be declared as that type or a supertype for the assignment
    // to compile.
    target.ivSecuredKey = Utils.findRequiredViewAsType(source, R.id.iv_info_secured_key, "field 'ivSecuredKey'", SquareImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_info_secured_key, "field 'rlSecuredKey' and method 'onViewClicked'");
    target.rlSecuredKey = Utils.castView(view, R.id.rl_info_secured_key, "field 'rlSecuredKey'", RelativeLayout.class);
    viewSecuredKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add-friends button is the only clickable view bound as a Button. Its reference is still
    // kept as a plain View in viewAddFriends, like the rows above.
    view = Utils.findRequiredView(source, R.id.btn_info_add_friends, "field 'btnAddFriends' and method 'onViewClicked'");
    target.btnAddFriends = Utils.castView(view, R.id.btn_info_add_friends, "field 'btnAddFriends'", Button.class);
    viewAddFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases every reference this binding created, so the views can be collected even if the
   * binder outlives the activity.
   */
  @Override
  public void unbind() {
    NewUserDetailBaseActivity target = this.target;
    // A second call, or a call on a binder whose target was already cleared, fails loudly here.
    // Nothing below runs twice, so the listener fields are never dereferenced after being nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that the binder drops the activity even though the local
    // copy is still used below.
    this.target = null;

    // After this block every bound field in the activity is null. Code in the activity that runs
    // after unbind() must not touch these views.
    target.ivAvatar = null;
    target.tvRemark = null;
    target.tvNickname = null;
    target.tvStatus = null;
    target.ivChangeRemark = null;
    target.rlRemark = null;
    target.tvSignature = null;
    target.rlSignature = null;
    target.tv_nick_name = null;
    target.rlNickOfGroup = null;
    target.tvUserid = null;
    target.rlUserid = null;
    target.tvUsernameText = null;
    target.tvUsername = null;
    target.rlUsername = null;
    target.rlShareTaPersonalCard = null;
    target.ivCertification = null;
    target.rlCertification = null;
    target.tvBotIntroductionText = null;
    target.tvBotIntroduction = null;
    target.rlBotIntroduction = null;
    target.rlChatFile = null;
    target.rlSearchMessage = null;
    target.ivMessageNotificationArrow = null;
    target.tvMessageNotification = null;
    target.rlMessageNotification = null;
    target.rlCommonSendMsg = null;
    target.rlSendSecuredChat = null;
    target.rlCreateGroupChat = null;
    target.ivSecuredKeyGo = null;
    target.ivSecuredKey = null;
    target.rlSecuredKey = null;
    target.btnAddFriends = null;

    // Each saved view has its listener replaced with null. The view otherwise keeps a listener
    // that captures target, which would hold the activity reachable through the view tree. The
    // saved references are non-null here because the constructor either set all ten or threw.
    viewRemark.setOnClickListener(null);
    viewRemark = null;
    viewShareTaPersonalCard.setOnClickListener(null);
    viewShareTaPersonalCard = null;
    viewChatFile.setOnClickListener(null);
    viewChatFile = null;
    viewSearchMessage.setOnClickListener(null);
    viewSearchMessage = null;
    viewMessageNotification.setOnClickListener(null);
    viewMessageNotification = null;
    viewCommonSendMsg.setOnClickListener(null);
    viewCommonSendMsg = null;
    viewSendSecuredChat.setOnClickListener(null);
    viewSendSecuredChat = null;
    viewCreateGroupChat.setOnClickListener(null);
    viewCreateGroupChat = null;
    viewSecuredKey.setOnClickListener(null);
    viewSecuredKey = null;
    viewAddFriends.setOnClickListener(null);
    viewAddFriends = null;
  }
}
