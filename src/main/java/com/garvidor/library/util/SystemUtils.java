/*
 * Checks at runtime that named services and broadcast receivers are declared for the host package,
 * and sends broadcasts so that they still reach manifest receivers on Android O and later. The
 * package manager and package name are injected into a singleton. Each check method builds a
 * component from that package name and a class name, and turns a failed lookup into a
 * LibraryConfigurationException. The static broadcast helper uses the caller's Context instead.
 */
package com.garvidor.library.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.garvidor.library.exceptions.LibraryConfigurationException;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class SystemUtils {

    private final PackageManager mPackageManager;
    private final String mPackageName;

    @Inject
    public SystemUtils(PackageManager packageManager,
                       @Named("PackageName") String packageName) {
        mPackageManager = packageManager;
        mPackageName = packageName;
    }

    /**
     * serviceName must be the fully qualified class name, because it is paired with the injected
     * package name. The returned info is discarded, since only the lookup's success matters.
     */
    public void checkRequiredService(String serviceName) throws LibraryConfigurationException {
        final ComponentName componentName = new ComponentName(mPackageName, serviceName);
        try {
            mPackageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new LibraryConfigurationException(String.format("Service %s missing in AndroidManifest.xml", serviceName));
        }
    }

    public void checkRequiredReceiver(String receiverClassName) throws LibraryConfigurationException {
        final ComponentName componentName = new ComponentName(mPackageName, receiverClassName);
        try {
            mPackageManager.getReceiverInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new LibraryConfigurationException(String.format("Receiver %s is missing in AndroidManifest.xml", receiverClassName));
        }
    }

    public static void sendImplicitBroadcast(Context ctx, Intent i) {
        // From O onward, implicit broadcasts to manifest-declared receivers are restricted, so
        // each matching receiver gets its own explicit copy of the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager pm = ctx.getPackageManager();
            List<ResolveInfo> matches = pm.queryBroadcastReceivers(i, 0);
            for (ResolveInfo resolveInfo : matches) {
                String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
                // The copy keeps the original action, data and extras; only the component differs.
                // If no receiver matches, nothing is sent.
                Intent explicit = new Intent(i);
                ComponentName cn = new ComponentName(pkgName, resolveInfo.activityInfo.name);
                explicit.setComponent(cn);
                ctx.sendBroadcast(explicit);
            }
        } else {
            ctx.sendBroadcast(i);
        }
    }
}
