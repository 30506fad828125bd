package com.garvidor.library.manifest;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.garvidor.library.BuildConfig;
import com.garvidor.library.InternalReceiver;
import com.garvidor.library.MessagingService;
import com.garvidor.library.exceptions.LibraryConfigurationException;
import com.garvidor.library.firebase.GarvidorFirebaseMessagingService;
import com.garvidor.library.jobs.UpdateFirebaseTokenJobService;
import com.garvidor.library.util.SystemUtils;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Reads what the app declares in its AndroidManifest.xml for the library: the app key, the
 * requested permissions and the library's components.
 */
@Singleton
public class ManifestManager {

    private final PackageManager packageManager;
    private final String packageName;
    private final SystemUtils systemUtils;

    @Inject
    public ManifestManager(PackageManager packageManager,
                           @Named("PackageName") String packageName,
                           SystemUtils systemUtils) {
        this.packageManager = packageManager;
        this.packageName = packageName;
        this.systemUtils = systemUtils;
    }

    /**
     * The app key from the application's meta-data; missing or blank is a configuration error.
     */
    public String getAppKey() throws LibraryConfigurationException {
        Object appKey = null;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            appKey = metaData != null ? metaData.get(BuildConfig.LIBRARY_MANIFEST_APP_KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            throw new LibraryConfigurationException(String.format("Package %s not found", packageName));
        }
        if (appKey == null || appKey.toString().trim().isEmpty()) {
            throw new LibraryConfigurationException(String.format("Meta-data %s missing in AndroidManifest.xml", BuildConfig.LIBRARY_MANIFEST_APP_KEY));
        }
        return appKey.toString();
    }

    /**
     * Fails when the app's manifest does not request the permission.
     */
    public void checkRequiredPermission(String permission) throws LibraryConfigurationException {
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (permission.equals(requested)) {
                        return;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new LibraryConfigurationException(String.format("Package %s not found", packageName));
        }
        throw new LibraryConfigurationException(String.format("Permission %s missing in AndroidManifest.xml", permission));
    }

    public boolean isPermissionGranted(String permission) {
        return packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fails unless the app declares the components through which a push reaches the library: the
     * Firebase messaging service, the token update job, the messaging service it starts and the
     * receiver of its notifications.
     */
    public void checkFcmRequirements() throws LibraryConfigurationException {
        systemUtils.checkRequiredService(GarvidorFirebaseMessagingService.class.getName());
        systemUtils.checkRequiredService(UpdateFirebaseTokenJobService.class.getName());
        systemUtils.checkRequiredService(MessagingService.class.getName());
        systemUtils.checkRequiredReceiver(InternalReceiver.class.getName());
    }
}
