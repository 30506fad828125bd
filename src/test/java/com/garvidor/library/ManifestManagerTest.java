/*
 * Robolectric tests that change the shadow package manager's view of the app's manifest and check
 * how Garvidor's start and registration react: start should launch the messaging service intent,
 * should start nothing when a requirement is missing, and registration should fail when the app
 * key is blank.
 */
package com.garvidor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garvidor.library.exceptions.LibraryConfigurationException;
import com.garvidor.library.firebase.GarvidorFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ManifestManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packageManager = shadowOf(app.getPackageManager());

    /**
     * Returns the shadow's stored PackageInfo object itself, so edits to it change what later
     * manifest checks see.
     */
    private PackageInfo packageInfo() {
        return packageManager.getInternalMutablePackageInfo(app.getPackageName());
    }

    private Intent startAndTakeStartedService() {
        Garvidor.getInstance().setUser("alice", "secret1").start();
        // getNextStartedService consumes the queued Intent, so a later call returns null unless a
        // new start queued another one.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void startStartsTheServiceOnlyWhenForegroundServiceIsRequested() {
        Intent started = startAndTakeStartedService();
        assertEquals(MessagingService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.garvidor.library.action.START", started.getAction());
        assertEquals("alice", started.getStringExtra("externalIdentifier"));

        PackageInfo info = packageInfo();
        // Removing FOREGROUND_SERVICE from the requested permissions must make start queue
        // nothing.
        info.requestedPermissions = Arrays.stream(info.requestedPermissions)
                .filter(p -> !Manifest.permission.FOREGROUND_SERVICE.equals(p))
                .toArray(String[]::new);
        assertNull(startAndTakeStartedService());
    }

    @Test
    public void startNeedsTheFirebaseMessagingServiceDeclared() {
        packageManager.removeService(new ComponentName(app, GarvidorFirebaseMessagingService.class));
        assertNull(startAndTakeStartedService());
    }

    @Test
    public void registrationFailsWithoutTheAppKey() {
        // Confirms the manifest manager works in this setup before the meta-data is changed.
        assertTrue(Garvidor.getInstance().manifestManager.isPermissionGranted(Manifest.permission.VIBRATE));
        // Replaces the app key in the meta-data with a blank value.
        packageInfo().applicationInfo.metaData.putString(BuildConfig.LIBRARY_MANIFEST_APP_KEY, " ");
        // Waits up to 5 seconds for registration to finish, then expects it to have failed with
        // the configuration error.
        Garvidor.getInstance().registration.start("alice", "secret1")
                .test()
                .awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
                .assertError(LibraryConfigurationException.class);
    }
}
