package yx.parrot.im.setting.myself.invite;

import android.app.Activity;
import android.net.Uri;

import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.setting.myself.qrcode.scan.AuthorizeQrCodeHandler;
import yx.parrot.im.setting.myself.qrcode.scan.GameQrCodeHandler;
import yx.parrot.im.setting.myself.qrcode.scan.GroupQrCodeHandler;
import yx.parrot.im.setting.myself.qrcode.scan.MetooPayQrCodeHandler;
import yx.parrot.im.setting.myself.qrcode.scan.PersonQrCodeHandler;
import yx.parrot.im.setting.myself.qrcode.scan.UserQrCodeHandler;

/**
 * Routes a shared link or a scanned code to its handler. Share links look like
 * https://s.HOST/KIND/KEY, KIND being g (group invite), u (user), p (person), gm (game) or a (log in
 * on another device); other codes may be pay codes.
 */
public final class InviteLinkHandler {

    private static final String SHARE_PREFIX = "https://s.";
    private static final InviteLinkHandler INSTANCE = new InviteLinkHandler();

    private InviteLinkHandler() {
    }

    public static InviteLinkHandler getInstance() {
        return INSTANCE;
    }

    /** The kind segment of a share link, or null when text is none. */
    private static String kind(String text) {
        if (text == null || !text.contains(SHARE_PREFIX)) {
            return null;
        }
        String rest = text.substring(text.indexOf(SHARE_PREFIX) + SHARE_PREFIX.length());
        String[] parts = rest.split("/");
        return parts.length >= 3 ? parts[1] : null;
    }

    /** The key segment of a share link (what follows the kind), without query. */
    private static String key(String text) {
        String rest = text.substring(text.indexOf(SHARE_PREFIX) + SHARE_PREFIX.length());
        String[] parts = rest.split("/");
        String key = parts.length >= 3 ? parts[2] : "";
        int q = key.indexOf('?');
        return (q >= 0 ? key.substring(0, q) : key).trim();
    }

    public boolean isInviteLink(String text) {
        return "g".equals(kind(text));
    }

    /** Handles a link or a scanned code; fromQrCode tells whether it was scanned. */
    public void handle(Activity activity, String text, boolean fromQrCode, boolean showInvalid) {
        String kind = kind(text);
        if (kind == null) {
            if (MetooPayQrCodeHandler.parseMetooPayQrCode(text) != null) {
                MetooPayQrCodeHandler.handleMetooPay(text, activity);
            } else if (showInvalid) {
                ToastUtils.show(activity, R.string.qrcode_invalid);
            }
            return;
        }
        String key = key(text);
        switch (kind) {
            case "g":
                GroupQrCodeHandler.handleGroupQrCode(activity, key, fromQrCode);
                break;
            case "u":
                UserQrCodeHandler.handleUserQrCode(key, activity);
                break;
            case "p":
                PersonQrCodeHandler.handlePersonQrCode(key, activity);
                break;
            case "gm":
                GameQrCodeHandler.openGameCenter(key, activity);
                break;
            case "a":
                AuthorizeQrCodeHandler.handleAuthorizeQrCode(key, activity);
                break;
            default:
                if (showInvalid) {
                    ToastUtils.show(activity, R.string.qrcode_invalid);
                }
        }
    }

    public void handleQrCode(Activity activity, String text, boolean fromQrCode) {
        handle(activity, text, fromQrCode, true);
    }

    public void handleLink(Activity activity, String text, boolean fromQrCode) {
        handle(activity, text, fromQrCode, true);
    }

    public void handleLink(Activity activity, String text, boolean fromQrCode, boolean showInvalid) {
        handle(activity, text, fromQrCode, showInvalid);
    }

    public void handleText(Activity activity, String text, boolean fromQrCode, boolean showInvalid) {
        handle(activity, text, fromQrCode, showInvalid);
    }

    /** A link the app was opened with (GROUP_INVITE_LINK). */
    public void handleUri(Activity activity, Uri uri) {
        handle(activity, uri.toString(), false, true);
    }

    /** Confirms the log-in of another device that a scanned code asked for. */
    public void confirmLogin(String code) {
        AuthorizeQrCodeHandler.confirmLogin(code);
    }

    public void cancelLogin(String code) {
        AuthorizeQrCodeHandler.cancelAuthorize(code);
    }
}
