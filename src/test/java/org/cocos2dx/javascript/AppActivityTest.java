/*
 * Robolectric tests that launch AppActivity through setup and check what its SDK start-up does.
 * They check which runtime permissions it requests, and that Umeng is initialised with the app's
 * channel.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * assertArrayEquals compares these element by element, so the order must match the order of
     * the request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET};

    @Test
    public void launchAsksForTheFourPermissionsAndStartsUmeng() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code is checked as well as the permission list.
        assertEquals(0, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertTrue(UMConfigure.getInitStatus());
        // The channel Umeng reports must equal the constant the app supplies.
        assertEquals(ChannelConstants.CHANNEL, UMUtils.getChannel(activity));
    }

    @Test
    public void launchAsksNothingWhenAllAreGranted() {
        // Robolectric resets the application for each test, so these grants do not reach the first
        // test. With all four already granted, no request is made, not even a partial one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
