/*
 * Holds the skin currently in use and hands out chat bubble drawables and message text colours.
 * getSkin installs a DefaultSkin the first time it finds none, and setSkin can swap in another
 * Skin at any time. The bubble drawable getters load fixed resources and do not consult the skin,
 * while the message colour methods read the skin's from and to colours according to message
 * direction.
 */
package yx.parrot.im.skin;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.ContextUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.MessageType;
import parrot.im.utils.MediaViewUtils;

public class SkinManager {

	/**
	 * Created eagerly when the class loads.
	 */
	private static SkinManager instance = new SkinManager();
	public static SkinManager getInstance() {
		if(null == instance){
			CacheManager.getInstance().writeLog("SkinManager on create");
			instance = new SkinManager();
		}
		return instance;
	}
	
	private SkinManager() {
	}
	
	/**
	 * Null until getSkin, resetSkin or setSkin runs; getSkin fills it with a DefaultSkin on first
	 * use.
	 */
	private Skin skin;

	public Skin getSkin() {
		if (skin == null) {
			resetSkin();
		}
		return skin;
	}

	/**
	 * Replaces any skin set earlier with a fresh DefaultSkin.
	 */
	public void resetSkin() {
		setSkin(new DefaultSkin());
	}

	/**
	 * Accepts any Skin; after a null is set, the next getSkin call installs a DefaultSkin again.
	 */
	public void setSkin(Skin skin) {
		this.skin = skin;
	}

	public Drawable getReceiveLightTail() {
		return MediaViewUtils.loadDrawable(R.drawable.receive_light_tail);
	}

	public Drawable getReceiveLightRule() {
		return MediaViewUtils.loadDrawable(R.drawable.receive_light_rule);
	}

	public Drawable getSendLightTail() {
		return MediaViewUtils.loadDrawable(R.drawable.send_light_tail);
	}

	public Drawable getSearchedWhiteBg() {
		return MediaViewUtils.loadDrawable(R.drawable.ml_chat_to_bg_serached_white);
	}

	public Drawable getSendRedPacketBg() {
		return MediaViewUtils.loadDrawable(R.drawable.send_red_packet_bg);
	}

	public Drawable getSendRedPacketOrderBg() {
		return MediaViewUtils.loadDrawable(R.drawable.send_red_packet_order_bg);
	}

	public Drawable getReceiveRedPacketBg() {
		return MediaViewUtils.loadDrawable(R.drawable.receivd_red_packet_bg);
	}

	public Drawable getReceivedRedPacketOrderBg() {
		return MediaViewUtils.loadDrawable(R.drawable.received_red_packet_order_bg);
	}

	public Drawable getSendLightRuleAlt() {
		return MediaViewUtils.loadDrawable(R.drawable.send_light_rule);
	}

	public Drawable getOrderSearchedWhiteBg() {
		return MediaViewUtils.loadDrawable(R.drawable.ml_chat_to_order_bg_serached_white);
	}

	public Drawable getReceiveDarkTail() {
		return MediaViewUtils.loadDrawable(R.drawable.receive_dark_tail);
	}

	public Drawable getReceiveDarkRule() {
		return MediaViewUtils.loadDrawable(R.drawable.receive_dark_rule);
	}

	public Drawable getSendDarkTail() {
		return MediaViewUtils.loadDrawable(R.drawable.send_dark_tail);
	}

	public Drawable getSendDarkRule() {
		return MediaViewUtils.loadDrawable(R.drawable.send_dark_rule);
	}

	public int getBubbleTextColor() {
		// Reads the field directly instead of calling getSkin, so a skin must already have been
		// installed by getSkin, resetSkin or setSkin.
		return skin.getLinkTextColor();
	}


    /**
     * The Alt getters load the same resources as the non-Alt versions above.
     */
    public Drawable getReceiveDarkTailAlt() {
        return MediaViewUtils.loadDrawable(R.drawable.receive_dark_tail);
    }

    public Drawable getReceiveDarkRuleAlt() {
        return MediaViewUtils.loadDrawable(R.drawable.receive_dark_rule);
    }

    public Drawable getSendDarkTailAlt() {
        return MediaViewUtils.loadDrawable(R.drawable.send_dark_tail);
    }

    public Drawable getSendDarkRuleAlt() {
        return MediaViewUtils.loadDrawable(R.drawable.send_dark_rule);
    }

    /**
     * Same as the two-argument form with isSelected false.
     */
    public int getMessageColor(MessageType msgType) {
        return getMessageColor(msgType, false);
    }

    public int getMessageColor(MessageType msgType, boolean isSelected) {
        // Selection takes priority over the message type and always gives white.
        if (isSelected) {
            return ContextCompat.getColor(ContextUtils.getSharedContext(), R.color.white);
        }
        // The from colour is the default, which also covers a null type and any type not listed
        // below; only the three TO types switch to the to colour. Example: MESSAGE_GROUP_TO, not
        // selected, gives getMessageToColor().
        int color = SkinManager.getInstance().getSkin().getMessageFromColor();
        // A null type skips the switch, which would otherwise throw NullPointerException on a null
        // enum.
        if (msgType != null) {
            switch (msgType) {
                case MESSAGE_FROM:
                case MESSAGE_GROUP_FROM:
                case MESSAGE_SECURED_FROM:
                    color = SkinManager.getInstance().getSkin().getMessageFromColor();
                    break;
                case MESSAGE_TO:
                case MESSAGE_GROUP_TO:
                case MESSAGE_SECURED_TO:
                    color = SkinManager.getInstance().getSkin().getMessageToColor();
                    break;
                default:
                    break;
            }
        }
        return color;
    }

}
