/*
 * Connects the annotated fields of ChatSettingActivity to the views of its inflated layout and
 * later releases them. The constructor finds each view by id in the source view, checks its type
 * and writes it straight into the activity's field. unbind sets the same fields to null and drops
 * the activity. Both lists must match the @BindView fields, because a field left out of unbind
 * keeps its view referenced.
 */
package yx.parrot.im.setting.myself.chatsetting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yx.parrot.im.R;

/**
 * ButterKnife.bind on the activity finds this class by the activity's class name plus _ViewBinding
 * and constructs it with the activity's content view.
 */
public class ChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null here is how a second unbind is
   * detected.
   */
  private ChatSettingActivity target;

  public ChatSettingActivity_ViewBinding(ChatSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view is not of the given class; the quoted field name goes into that message.
    target.tvChatBg = Utils.findRequiredViewAsType(source, R.id.tv_chat_bg, "field 'tvChatBg'", TextView.class);
    target.rlChatBg = Utils.findRequiredViewAsType(source, R.id.rl_chat_bg, "field 'rlChatBg'", RelativeLayout.class);
    target.tvTextSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'tvTextSize'", TextView.class);
    target.rlTextSize = Utils.findRequiredViewAsType(source, R.id.rl_text_size, "field 'rlTextSize'", RelativeLayout.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.sbShowUrlInfo = Utils.findRequiredViewAsType(source, R.id.sb_show_url_info, "field 'sbShowUrlInfo'", Switch.class);
    target.rlShowUrlInfo = Utils.findRequiredViewAsType(source, R.id.rl_show_url_info, "field 'rlShowUrlInfo'", RelativeLayout.class);
    target.tvAutoLoadChatImagesUnder3G = Utils.findRequiredViewAsType(source, R.id.tv_auto_load_chat_images_under_3G, "field 'tvAutoLoadChatImagesUnder3G'", TextView.class);
    target.rlAutoLoadChatImagesUnder3G = Utils.findRequiredViewAsType(source, R.id.rl_auto_load_chat_images_under_3G, "field 'rlAutoLoadChatImagesUnder3G'", RelativeLayout.class);
    target.sbAutoLoadChatImagesSubPersonalChat = Utils.findRequiredViewAsType(source, R.id.sb_auto_load_chat_images_sub_personal_chat, "field 'sbAutoLoadChatImagesSubPersonalChat'", Switch.class);
    target.sbAutoLoadChatImagesSubGroupChat = Utils.findRequiredViewAsType(source, R.id.sb_auto_load_chat_images_sub_group_chat, "field 'sbAutoLoadChatImagesSubGroupChat'", Switch.class);
    target.tvAutoLoadVoiceMsg = Utils.findRequiredViewAsType(source, R.id.tv_auto_load_voice_msg, "field 'tvAutoLoadVoiceMsg'", TextView.class);
    target.rlAutoLoadVoiceMsg = Utils.findRequiredViewAsType(source, R.id.rl_auto_load_voice_msg, "field 'rlAutoLoadVoiceMsg'", RelativeLayout.class);
    target.sbAutoLoadVoiceMsgSubPersonalChat = Utils.findRequiredViewAsType(source, R.id.sb_auto_load_voice_msg_sub_personal_chat, "field 'sbAutoLoadVoiceMsgSubPersonalChat'", Switch.class);
    target.sbAutoLoadVoiceMsgSubGroupChat = Utils.findRequiredViewAsType(source, R.id.sb_auto_load_voice_msg_sub_group_chat, "field 'sbAutoLoadVoiceMsgSubGroupChat'", Switch.class);
    target.tvResetSetting = Utils.findRequiredViewAsType(source, R.id.tv_reset_setting, "field 'tvResetSetting'", TextView.class);
    target.rlReset = Utils.findRequiredViewAsType(source, R.id.rl_reset, "field 'rlReset'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatSettingActivity target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even while it clears
    // them.
    this.target = null;

    target.tvChatBg = null;
    target.rlChatBg = null;
    target.tvTextSize = null;
    target.rlTextSize = null;
    target.tvClearCache = null;
    target.rlClearCache = null;
    target.sbShowUrlInfo = null;
    target.rlShowUrlInfo = null;
    target.tvAutoLoadChatImagesUnder3G = null;
    target.rlAutoLoadChatImagesUnder3G = null;
    target.sbAutoLoadChatImagesSubPersonalChat = null;
    target.sbAutoLoadChatImagesSubGroupChat = null;
    target.tvAutoLoadVoiceMsg = null;
    target.rlAutoLoadVoiceMsg = null;
    target.sbAutoLoadVoiceMsgSubPersonalChat = null;
    target.sbAutoLoadVoiceMsgSubGroupChat = null;
    target.tvResetSetting = null;
    target.rlReset = null;
  }
}
