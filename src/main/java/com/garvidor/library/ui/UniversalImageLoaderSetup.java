/*
 * Configures the global Universal Image Loader: images are cached in memory and on disk by
 * default. The disk cache is a 32 MB LRU cache in the app's cache directory. If that cache cannot
 * be created, the library's default disk cache is used instead, limited to 100 files.
 */
package com.garvidor.library.ui;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;

import timber.log.Timber;

public class UniversalImageLoaderSetup {

    public static void setup(Context context) {
        // The memory cache is one eighth of the heap limit, capped at 4 MB. For example, a 256 MB
        // heap gives 32 MB, so the 4 MB cap applies.
        int memoryCacheSize = (int) Math.min(4 * 1024 * 1024L, Runtime.getRuntime().maxMemory() / 8);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        DiskCache diskCache = null;

        try {

            // The arguments are: cache directory, no reserve directory, file names from URI hash
            // codes, a 32 MB size limit and a 100-file limit.
            diskCache = new LruDiskCache(
                    StorageUtils.getCacheDirectory(context, false),
                    null,
                    new HashCodeFileNameGenerator(),
                    1024 * 1024 * 32,
                    100);
        } catch (IOException e) {
            Timber.d(e, "Can't initialize internal disk cache!");
        }

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(memoryCacheSize)
                .diskCacheExtraOptions(480, 800, null)
        ;

        if (diskCache != null)
            config.diskCache(diskCache);
        else
            config.diskCacheFileCount(100);

        ImageLoader.getInstance().init(config.build());
    }
}
