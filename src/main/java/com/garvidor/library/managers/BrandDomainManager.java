/*
 * Keeps a BrandDomain in memory in front of the storage manager. set writes through to storage
 * unless the value equals the cached one. get returns the cached copy, or loads the value from
 * storage and caches it. clean drops both the cached copy and the stored value, so the next get
 * reads storage again.
 */
package com.garvidor.library.managers;

import com.garvidor.library.apiclient.models.user.BrandDomain;
import com.garvidor.library.storage.IStorageManager;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Manager class for Garvidor BrandDomain management
 */
@Singleton
public class BrandDomainManager {
    /**
     * In-memory copy of the stored domain. Once it is set or loaded, get no longer reads storage
     * until clean.
     */
    private BrandDomain brandDomain = null;
    private final IStorageManager storageManager;

    /**
     * Constructor
     *
     * @param storageManager IStorageManager
     */
    public BrandDomainManager(IStorageManager storageManager) {
        this.storageManager = storageManager;
    }

    public Single<BrandDomain> set(BrandDomain brandDomain) {
        // When the new value equals the cached one by BrandDomain.equals, the cached copy is
        // returned and nothing is written to storage.
        if (this.brandDomain != null && this.brandDomain.equals(brandDomain)) {
            return Single.defer(() -> Single.just(this.brandDomain));
        }
        // The cache is updated before the storage write runs, because the write only happens on
        // subscribe. So get returns the new value even if the write fails or is never subscribed.
        this.brandDomain = brandDomain;
        // UserManager.clear also removes this key.
        return storageManager.put(BrandDomain.KEY, this.brandDomain)
                .map(b -> this.brandDomain)
                .subscribeOn(Schedulers.io());
    }

    public Maybe<BrandDomain> get() {
        if (brandDomain != null) return Maybe.defer(() -> Maybe.just(brandDomain));
        // When nothing is stored, the Maybe completes empty and logs. The cache stays null, so the
        // next call reads storage again.
        return storageManager.get(BrandDomain.KEY, BrandDomain.class)
                .doOnSuccess(brandDomain -> this.brandDomain = brandDomain)
                .doOnComplete(() -> Timber.d("BrandDomainManager can't load BrandDomain from StorageManager."))
                .subscribeOn(Schedulers.io());
    }

    public Single<Boolean> clean() {
        // The cache is cleared at once, even if the returned Single is never subscribed or the
        // removal returns false.
        brandDomain = null;
        return storageManager.remove(BrandDomain.KEY);
    }
}
