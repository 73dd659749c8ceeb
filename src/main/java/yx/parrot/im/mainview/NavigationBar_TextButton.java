package yx.parrot.im.mainview;

import android.content.Context;

/** The navigation bar of screens in text-button mode (useTextButton): the same bar on a light ground. */
public class NavigationBar_TextButton extends NavigationBar {

    public NavigationBar_TextButton(Context context) {
        super(context);
        setNavigationBarColor(yx.parrot.im.R.color.white_color);
        getTitleView().setTextColor(getResources().getColor(yx.parrot.im.R.color.black_gray));
    }
}
