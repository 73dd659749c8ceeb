/*
 * Adds a right-hand navigation button whose clicks go to the abstract onRightButtonClick, created
 * after the base onCreate has built the bar. Helpers switch the left or right button to text,
 * enable or disable the right one and toggle its visibility. All of them work on the current
 * button objects, which are replaced when the icon is changed or the back button is rebuilt.
 */
package yx.parrot.im.mainview;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import yx.parrot.im.R;
import yx.parrot.im.widget.NavigationBarButton;

public abstract class ShanLiaoActivityWithCreate extends ShanLiaoActivityWithBack {

    protected NavigationBarButton rightButton;
    /**
     * Icon used whenever the right button is created; changed through setRightIcon.
     */
    private int rightIconRes = R.drawable.ml_add_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must follow super.onCreate because setRightMenu needs the navigation bar built there.
        initRightButton();
    }

    @Override
    protected void onDataRefresh() {
        super.onDataRefresh();
    }

    private void initRightButton() {
        rightButton = new NavigationBarButton(this, rightIconRes);
        bindRightButton();
    }

    private void bindRightButton() {

        rightButton.setOnClickListener(rightClickListener);
        this.setRightMenu(rightButton);
    }

    /**
     * Builds a new button and puts it in the bar, so text, enablement or visibility set earlier on
     * the old button does not carry over.
     */
    protected void setRightIcon(int res) {
        rightIconRes = res;
        initRightButton();
    }

    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ShanLiaoActivityWithCreate.this.onRightButtonClick();
        }
    };

    public NavigationBarButton getRightButton() {
        return rightButton;
    }

    protected abstract void onRightButtonClick();

    /**
     * Works on the current back button, which exists only after the first refresh; the next
     * refresh rebuilds it as an image button.
     */
    public void setLeftBarText(int res) {
        getBackButton().getBgImageView().setVisibility(View.GONE);
        getBackButton().getTextView().setVisibility(View.VISIBLE);
        getBackButton().getTextView().setText(getString(res));
        getBackButton().getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        getBackButton().getTextView().setTextColor(ContextCompat.getColor(this, R.color.color_main_tool_bar_right_content));
        this.setLeftMenu(getBackButton());
    }

    public void setRightBarText(int res) {
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.VISIBLE);
        getRightButton().getTextView().setText(getString(res));
        getRightButton().getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        getRightButton().getTextView().setTextColor(ContextCompat.getColor(this, R.color.color_main_tool_bar_right_content));
    }

    /**
     * When disabled, the listener is removed so clicks do nothing and the text turns to the
     * disabled color; enabling restores the shared listener.
     */
    public void setRightBarText(int res, boolean isEnable) {
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.VISIBLE);
        getRightButton().getTextView().setText(getString(res));
        getRightButton().getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        if (isEnable) {
            rightButton.getTextView().setTextColor(ContextCompat.getColor(this, R.color.color_main_tool_bar_right_content));
            rightButton.setOnClickListener(rightClickListener);
        } else {
            rightButton.getTextView().setTextColor(ContextCompat.getColor(this, R.color.common_button_disable_color));
            rightButton.setOnClickListener(null);

        }
    }

    /**
     * GONE also frees the button's space in the bar.
     */
    public void setRightBarVisibel(boolean isVisibel) {
        if (isVisibel) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);

        }

    }


}
