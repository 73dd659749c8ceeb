// Stand-in for the CocosPlay client state of the customised Cocos2d-x runtime (org.cocos2dx.lib),
// of which no artifact exists: the running game's id, the share info handed to it and whether the
// user authorised the game.
package org.cocos2dx.lib;

public class CocosPlayClient {

    public static String gameId = "";

    public static String shareInfo = "";

    public static boolean sIsAppAuthorized;
}
