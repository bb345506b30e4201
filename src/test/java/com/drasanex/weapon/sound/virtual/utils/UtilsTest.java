/*
 * Checks Utils.checkPermission against permissions granted and denied through Robolectric's
 * application shadow. It expects 0 when both are granted and a negative result once either is
 * denied.
 */
package com.drasanex.weapon.sound.virtual.utils;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void checkPermissionIsZeroOnlyWhenEveryPermissionIsGranted() {
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        assertEquals(0, Utils.checkPermission(perms, RuntimeEnvironment.getApplication()));
        // Denying one of the two permissions is enough to make the result negative.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(Utils.checkPermission(perms, RuntimeEnvironment.getApplication()) < 0);
    }
}
