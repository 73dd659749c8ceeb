package yx.parrot.im.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.chat.rowmenu.SelectionActions;

/**
 * The bar under the message list while messages are being selected: Forward, and Delete unless the
 * chat is in supervisor mode. Both act on the selected messages and are disabled while none is selected.
 */
public class ChatBottomMoreBar extends LinearLayout {

    private final TextView forwardButton;
    private final TextView deleteButton;

    public ChatBottomMoreBar(Context context, final SelectionActions actions, boolean supervisor) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        forwardButton = addButton(R.string.forward);
        forwardButton.setOnClickListener(v -> actions.forwardSelected());
        deleteButton = addButton(R.string.delete);
        deleteButton.setOnClickListener(v -> actions.deleteSelected());
        deleteButton.setVisibility(supervisor ? GONE : VISIBLE);
    }

    private TextView addButton(int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** noneSelected disables the buttons; count is how many messages are selected. */
    public void setSelectedCount(boolean noneSelected, int count) {
        forwardButton.setEnabled(!noneSelected);
        deleteButton.setEnabled(!noneSelected);
        forwardButton.setTextColor(noneSelected ? Color.GRAY : Color.BLACK);
        deleteButton.setTextColor(noneSelected ? Color.GRAY : Color.RED);
    }
}
