/*
 * A base class for a search popup whose search bar opens with a reveal animation from the screen
 * position of the search icon. Typing is debounced before onSearch, which subclasses implement,
 * and the results list shows only for non-empty text. Closing goes through SpecialPopupWindow's
 * dismiss listener, which hides the keyboard first if it is open and otherwise animates the bar
 * closed. The animation end then calls dismissDefault to really close the window. Subclasses must
 * set the popup window, search bar, inflater, input manager, container and activity before show,
 * and call bindSearchListeners.
 */
package yx.parrot.im.components.popmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.ThreadUtils;

import yx.parrot.im.R;
import com.lanvevo.android.util.ActivityUtils;
import parrot.im.utils.AnimationUtils2;
import parrot.im.utils.AppUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.SearchBar;

public abstract class SearchPopupController {
    /**
     * Debounce delay in milliseconds, shared by all instances unless getSearchDelay is overridden.
     */
    public static int searchDelay = 200;
    public LayoutInflater inflater;
    public SearchBar searchBar;
    public ListView resultList;
    public LinearLayout bottomBar;
    public TextView titleView;
    public TextView hintView;
    public PopupWindow popupWindow;
    public InputMethodManager inputMethodManager;
    public String keyword;
    public Activity activity;
    RelativeLayout container;
    private SpecialPopupWindow.DismissListener dismissCallback;
    protected Rect anchorRect;
    private AnimatorListenerAdapter animatorListener;
    /**
     * Direction of the current or last animateSearchBar call; the shared animator listener reads
     * it when the animation starts and ends.
     */
    private boolean showingSearch;
    /**
     * Set for the length of a reveal animation; animateSearchBar ignores calls while it is true.
     */
    private boolean animating = false;

    public void dismiss() {
        dismissPopup(true);
    }

    public void dismissPopup(boolean withSearchAnimation) {
        // With the animation on a SpecialPopupWindow, dismiss() is routed to the dismiss listener,
        // which decides between hiding the keyboard and animating. Otherwise the bar is hidden
        // directly, without animation when the flag is false.
        if (withSearchAnimation && (popupWindow instanceof SpecialPopupWindow)) {
            popupWindow.dismiss();
        } else {
            animateSearchBar(anchorRect, false, withSearchAnimation);
        }
    }

    public void show(View anchor, final RelativeLayout container) {
        View anchorIcon = container.findViewById(R.id.ivSearch);
        Rect rect = null;
        // The icon's screen rectangle becomes the reveal origin; without a visible icon, a null
        // rect makes the bar appear without animation.
        if (anchorIcon != null && anchorIcon.getVisibility() == View.VISIBLE) {
            rect = MediaViewUtils.getScreenRect(anchorIcon);
            showWithRect(anchor, container, rect);
        } else {
            showWithRect(anchor, container, null);
        }
    }

    public void showWithRect(View anchor, RelativeLayout container, final Rect rect) {
        anchorRect = rect;
        this.container = container;

        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#10000000")));
        this.popupWindow.setAnimationStyle(R.style.SearchPopupAnimation);
        this.popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        searchBar.getEditTextView().setText("");
        // The bar starts invisible and is revealed 100 ms after the popup is shown.
        searchBar.setVisibility(View.INVISIBLE);
        searchBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSearchBar(rect, true, true);
            }
        }, 100);
        bindDismissCallback();
        MediaViewUtils.updatePopup(this.popupWindow);
    }

    private void bindDismissCallback() {
        if (popupWindow instanceof SpecialPopupWindow) {
            // The listener is bound only once per controller and keeps the same anchorRect field,
            // which later show calls update.
            if (dismissCallback == null) {
                dismissCallback = new SpecialPopupWindow.DismissListener() {
                    @Override
                    public void onDismiss() {
                        // A first dismiss with the keyboard open only hides the keyboard and
                        // leaves the popup open; a later dismiss animates the bar away.
                        if (!ActivityUtils.isSoftInputShown(activity)) {
                            animateSearchBar(anchorRect, false, true);
                        } else {
                            ActivityUtils.hideSoftInput(activity, searchBar.getEditTextView());
                        }

                        // Clearing the text also fires afterTextChanged, which hides the results
                        // and schedules a search with an empty keyword.
                        searchBar.getEditTextView().setText("");
                    }
                };
                ((SpecialPopupWindow) popupWindow).setDismissListener(dismissCallback);
            }
        }
    }

    protected void bindSearchListeners() {
        searchBar.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without animation, so the container comes back and the window
                // closes at once.
                animateSearchBar(anchorRect, false, false);
            }
        });

        searchBar.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    resultList.setVisibility(View.VISIBLE);
                } else {
                    resultList.setVisibility(View.GONE);
                }
                keyword = s.toString();
                // Debounce: each edit cancels the pending search and reschedules it, so typing
                // "abc" with gaps under the delay runs onSearch once with "abc".
                ThreadUtils.removeCallbacks(searchRunnable);
                ThreadUtils.postDelayed(searchRunnable, getSearchDelay());
            }

        });
    }

    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads keyword when it runs, so it searches the latest text rather than the text
            // present when it was posted.
            onSearch(keyword);
        }
    };


    public abstract void onSearch(String key);

    protected int getSearchDelay() {
        return searchDelay;
    }


    protected void animateSearchBar(final Rect rect, final boolean show, boolean doAnimation) {
        if (!animating) {
            showingSearch = show;
            // The immediate path is used with no icon rect or when animation is off. Showing
            // focuses the field, requests the keyboard and hides the container; hiding does the
            // reverse and closes the window without going through the dismiss listener.
            if (rect == null || !doAnimation) {
                if (show) {
                    searchBar.setVisibility(View.VISIBLE);
                    searchBar.setSearchMode(true);
                    searchBar.getEditTextView().setFocusable(true);
                    searchBar.getEditTextView().setFocusableInTouchMode(true);
                    searchBar.getEditTextView().requestFocus();
                    inputMethodManager.showSoftInput(searchBar.getEditTextView(), InputMethodManager.SHOW_IMPLICIT);
                    container.setVisibility(View.GONE);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(searchBar.getEditTextView().getWindowToken(), 0);
                    container.setVisibility(View.VISIBLE);
                    if (popupWindow.isShowing()) {
                        if (popupWindow instanceof SpecialPopupWindow)
                            ((SpecialPopupWindow)popupWindow).dismissDefault();
                        else popupWindow.dismiss();
                    }
                }
            } else if (show || popupWindow.isShowing()){
                prepareAnimator();
                // For example, an icon rect with left 900, top 40 and height 60 gives startX 930
                // and startY 40; a show then passes ends (0, 930), and a hide passes (930, 0).
                int startX = rect.left + rect.height() / 2;
                int startY = rect.top;
                float endX = show ? 0 : startX;
                float endY = show ? startX : 0;
                Animator searchBarAnimator = AnimationUtils2.createRevealAnimator(searchBar, startX, startY, endX, endY);
                searchBarAnimator.setDuration(220);
                searchBarAnimator.addListener(animatorListener);
                searchBarAnimator.start();
            } else {
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    private void prepareAnimator() {
        // Created once and shared by all reveal animators; it branches on showingSearch at
        // callback time, not at creation.
        if (animatorListener == null) animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                if (showingSearch) {
                    searchBar.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (showingSearch) {
                    searchBar.setSearchMode(true);
                    searchBar.getEditTextView().setFocusable(true);
                    searchBar.getEditTextView().setFocusableInTouchMode(true);
                    searchBar.getEditTextView().requestFocus();
                    inputMethodManager.showSoftInput(searchBar.getEditTextView(), InputMethodManager.SHOW_IMPLICIT);
                    container.setVisibility(View.INVISIBLE);
                } else {
                    searchBar.setVisibility(View.GONE);
                    // dismissDefault is needed here because dismiss() on a SpecialPopupWindow
                    // would call the listener again and start another hide.
                    if (popupWindow instanceof SpecialPopupWindow) {
                        ((SpecialPopupWindow)popupWindow).dismissDefault();
                    } else {
                        popupWindow.dismiss();
                    }
                    searchBar.getEditTextView().setText("");
                }
            }
        };
    }

    public void applyKeyword(TextView textView) {
        // Highlights the current keyword in the given text, for result rows.
        AppUtils.highlightKeyword(textView, keyword);
    }
}
