package yx.parrot.im.login;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a letter bar at its right edge: touching or dragging over a letter scrolls the list
 * to the first row of that letter, as the section indexer tells it (-1: no row, the list stays).
 */
public class AlphabetListView extends FrameLayout {

    /** The row where a letter's section starts, or -1. */
    public interface SectionIndexer {
        int getPosition(String letter);
    }

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final ListView listView;
    private final LinearLayout alphabetLayout;
    private SectionIndexer indexer;
    private boolean touchEnabled = true;

    public AlphabetListView(Context context) {
        this(context, null);
    }

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        alphabetLayout = new LinearLayout(context);
        alphabetLayout.setOrientation(LinearLayout.VERTICAL);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        for (int i = 0; i < LETTERS.length(); i++) {
            TextView letter = new TextView(context);
            letter.setText(String.valueOf(LETTERS.charAt(i)));
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            letter.setTextColor(Color.rgb(0x55, 0x55, 0x55));
            letter.setGravity(Gravity.CENTER);
            alphabetLayout.addView(letter, new LinearLayout.LayoutParams(width, 0, 1f));
        }
        addView(alphabetLayout, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        alphabetLayout.setOnTouchListener((v, event) -> {
            if (!touchEnabled || indexer == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                int index = (int) (event.getY() / v.getHeight() * LETTERS.length());
                index = Math.max(0, Math.min(LETTERS.length() - 1, index));
                int position = indexer.getPosition(String.valueOf(LETTERS.charAt(index)));
                if (position >= 0) {
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }
            return true;
        });
    }

    public void setSectionIndexer(ListAdapter adapter, SectionIndexer sectionIndexer) {
        listView.setAdapter(adapter);
        indexer = sectionIndexer;
    }

    public ListView getListView() {
        return listView;
    }

    public LinearLayout getAlphabetLayout() {
        return alphabetLayout;
    }

    /** Whether the letter bar reacts to touches (not while searching). */
    public void setTouch(boolean enabled) {
        touchEnabled = enabled;
    }
}
