// Stand-in for the Cocos2d-x engine's JavaScript bridge. There is no JavaScript engine here, so
// evalString logs the script under this class's name instead of running it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
