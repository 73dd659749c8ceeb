package yx.parrot.im.bot;

import android.content.Context;

/**
 * The strip with the photos a bot answered with in a group chat (see PhotoDrawer).
 */
public class BotDrawer extends PhotoDrawer {

    public BotDrawer(Context context) {
        super(context);
    }
}
