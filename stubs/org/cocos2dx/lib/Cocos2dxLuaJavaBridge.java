// Stand-in for the Lua bridge of the Cocos2d-x runtime (org.cocos2dx.lib), of which no artifact
// exists. No Lua engine runs, so there is no function behind a handle: a call reports failure
// (-1, as the real bridge does for an unknown handle) and releasing does nothing.
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return -1;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return -1;
    }
}
