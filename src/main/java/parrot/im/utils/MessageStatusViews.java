/*
 * Sets a message's delivery-status icon on an ImageView. showStatus and showStatusSimple work on a
 * single view, while showStatusWithFallback can move a failure onto a separate view and picks
 * white icons when needsWhiteIcon says the content type needs them. UNKNOWN status hides the view.
 * FAILED, SERVER_RECEIVED and READ each get their own icon, and every other status gets a sending
 * icon.
 */
package parrot.im.utils;

import android.view.View;
import android.widget.ImageView;

import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;

import yx.parrot.im.R;

public class MessageStatusViews
{
    /**
     * Passes no content type, no fail view and all flags false, so needsWhiteIcon is false and the
     * non-white icons and the plain delivered check are used.
     */
    public static void showStatus(MessageConstants.MessageStatus status, ImageView statusView)
    {
        showStatusWithFallback(status, (MessageContent.ContentType)null, statusView, null, false, false, false);
    }

    public static void showStatusWithFallback(MessageConstants.MessageStatus status, MessageContent.ContentType contentType, ImageView statusView, ImageView failView, boolean showErrorHint, boolean useWhite, boolean showRead) {
        // A null status view does nothing, even when a fail view is given.
        if (statusView == null) {
            return;
        }
        if (status == MessageConstants.MessageStatus.UNKNOWN) {
            MediaViewUtils.makeViewsInvisible(statusView);
        } else {
            statusView.setVisibility(View.VISIBLE);
            // The fail view is hidden before each update, so it shows only for a FAILED status
            // with showErrorHint set.
            if (failView != null) {
                failView.setVisibility(View.GONE);
            }
            switch (status) {
                case FAILED:
                    // With a fail view and showErrorHint, the failed icon moves to the fail view
                    // and the status view is hidden; otherwise the status view shows the failed
                    // icon.
                    if ((failView != null) && (showErrorHint)) {
                        failView.setVisibility(View.VISIBLE);
                        failView.setImageResource(R.drawable.ml_msg_failed);
                        statusView.setVisibility(View.GONE);
                        break;
                    }

                    statusView.setImageResource(R.drawable.ml_msg_failed);
                    break;
                case SERVER_RECEIVED:
                    if (needsWhiteIcon(contentType, useWhite)) {
                        // showRead turns the delivered check into the read icon, in either colour.
                        if (showRead)
                            statusView.setImageResource(R.drawable.ml_msg_read_white);
                        else
                            statusView.setImageResource(R.drawable.ml_msg_check_white);
                    }
                    else {
                        if (showRead)
                            statusView.setImageResource(R.drawable.ml_chatting_read);
                        else {
                            statusView.setImageResource(R.drawable.ml_msg_check);
                        }
                    }
                    break;
                case READ:
                    if (needsWhiteIcon(contentType, useWhite))
                        statusView.setImageResource(R.drawable.ml_msg_read_white);
                    else
                        statusView.setImageResource(R.drawable.ml_chatting_read);
                    break;
                default:
                    // Statuses not handled above, such as those still in progress, show the
                    // sending icon in the chosen colour.
                    if (needsWhiteIcon(contentType, useWhite))
                        statusView.setImageResource(R.drawable.ml_msg_sending_white);
                    else
                        statusView.setImageResource(R.drawable.ml_msg_sending_blue);
            }
        }
    }

    /**
     * IMAGE and GIF need the white icon only when useWhite is false. LOCATION, VIDEO, STICKER and
     * PREDEFINED need it whatever useWhite is, and any other type, including null, never does. For
     * example, IMAGE with useWhite true gives false.
     */
    public static boolean needsWhiteIcon(MessageContent.ContentType contentType, boolean useWhite) {
        return (((contentType == MessageContent.ContentType.IMAGE) || (contentType == MessageContent.ContentType.GIF)) && (!useWhite)) || (contentType == MessageContent.ContentType.LOCATION) || (contentType == MessageContent.ContentType.VIDEO) || (contentType == MessageContent.ContentType.STICKER) || (contentType == MessageContent.ContentType.PREDEFINED);
    }

    /**
     * Uses the same visibility rules and status cases as showStatusWithFallback, but with no fail
     * view and no colour choice; the default case shows the gray sending icon.
     */
    public static void showStatusSimple(MessageConstants.MessageStatus status, ImageView statusView, boolean showRead)
    {
        if (statusView == null) {
            return;
        }
        if (status == MessageConstants.MessageStatus.UNKNOWN) {
            MediaViewUtils.makeViewsInvisible(statusView);
        } else {
            statusView.setVisibility(View.VISIBLE);
            switch (status) {
            case FAILED: 
                statusView.setImageResource(R.drawable.ml_msg_failed);
                break;
            case SERVER_RECEIVED: 
                if (showRead)
                    statusView.setImageResource(R.drawable.ml_chatting_read);
                else
                    statusView.setImageResource(R.drawable.ml_msg_check);
                break;
            case READ: 
                statusView.setImageResource(R.drawable.ml_chatting_read);
                break;
            default: 
                statusView.setImageResource(R.drawable.ml_msg_sending_gray);
            }
        }
    }
}
