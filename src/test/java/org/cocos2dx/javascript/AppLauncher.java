package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The README's start command, not a test: launches AppActivity under Robolectric, its host here,
 * with the Android log on the console. The ad calls named in -Dcalls are made as the game's
 * JavaScript makes them, by name through the engine's reflection bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        PermissionsRequest asked = shadowOf(app.get()).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("Permissions asked for, request code " + asked.requestCode + ": " + Arrays.toString(asked.requestedPermissions));
        }
        System.out.println("Umeng initialised: " + UMConfigure.getInitStatus() + ", channel " + UMUtils.getChannel(app.get()));
        for (String call : System.getProperty("calls", "").split(",")) {
            if (!call.isEmpty()) {
                System.out.println("Game calls AppActivity." + call + "()");
                AppActivity.class.getMethod(call).invoke(null);
            }
        }
        app.pause().stop().destroy();
    }
}
