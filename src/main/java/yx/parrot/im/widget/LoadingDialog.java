package yx.parrot.im.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the display names picked so far and shows them, comma-separated, in a bound TextView;
 * the view is hidden while nothing is picked.
 */
public class LoadingDialog {

    private final List<String> names = new ArrayList<>();
    private TextView textView;

    public void bindTextView(TextView textView) {
        this.textView = textView;
        refresh();
    }

    public void addName(String name) {
        if (name != null && !names.contains(name)) {
            names.add(name);
        }
    }

    public void removeName(String name) {
        names.remove(name);
    }

    public void refresh() {
        if (textView == null) {
            return;
        }
        textView.setText(TextUtils.join(", ", names));
        textView.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
