/*
 * Builds a two-item action sheet, call and copy, for a phone number taken from a chat message.
 * Tapping call opens the dialer with a tel: URI, and tapping copy puts the number on the
 * clipboard.
 */
package yx.parrot.im.components.popmenu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import parrot.im.utils.ClipboardUtils;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

public class PhoneActionMenu {
    private Context context;
    private ActionSheet popList;

    public PhoneActionMenu(Context context) {
        this.context = context;
    }

    public void showFor(ChatMessage chatMessage) {
        popList = new ActionSheet(context);
        popList.clear();
        popList.addItem(ActionSheetItemType.NORMAL, context.getString(R.string.call), 1);
        popList.addItem(ActionSheetItemType.NORMAL, context.getString(R.string.copy), 2);

        popList.setOnItemClickListener(new PopListItemClickListener() {
            @Override
            public void onPopListItemClick(int position, PopListItem item, int itemIndex) {
                // For FRIENDS sources, the number is "+count " followed by the duration, with the
                // prefix left out when count is 0, for example "+86 " plus the duration. Other
                // sources use the sender name.
                String phone;
                if (chatMessage.getSource() == ChatMessage.ContactSource.FRIENDS) {
                    StringBuilder builder = new StringBuilder();
                    if (chatMessage.getSendCallback().getCount() > 0)
                        builder.append("+").append(chatMessage.getSendCallback().getCount()).append(" ");
                    builder.append(chatMessage.getSendCallback().getDuration());
                    phone = builder.toString();
                } else {
                    phone = chatMessage.getSenderName();
                }

                // Positions 1 and 2 match the ids passed to addItem above; other positions do
                // nothing.
                switch (position) {
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                        break;
                    case 2:
                        ClipboardUtils.copy(context, phone);
                        break;
                }
            }
        });
    }

    public void dismiss() {
        popList.dismiss();
    }
}
