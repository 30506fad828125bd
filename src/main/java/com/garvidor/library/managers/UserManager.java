package com.garvidor.library.managers;

import com.garvidor.library.apiclient.models.auth.AccessToken;
import com.garvidor.library.apiclient.models.auth.AuthResponse;
import com.garvidor.library.apiclient.models.registration.RegistrationResponse;
import com.garvidor.library.apiclient.models.user.BrandDomain;
import com.garvidor.library.apiclient.models.user.OAuth2Settings;
import com.garvidor.library.apiclient.models.user.User;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.StorageManager;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Garvidor user manager
 */
@Singleton
public class UserManager {
    /**
     * In-memory copy of the stored user. The token and settings methods change this object in
     * place and then save it, so getUser or setUser must have filled it first.
     */
    private User user;
    private StorageManager storageManager;
    private final IGarvidorDatabase dbManager;


    @Inject
    public UserManager(StorageManager storageManager, IGarvidorDatabase dbManager) {
        this.storageManager = storageManager;
        this.dbManager = dbManager;
    }

    /**
     * Get User if available
     *
     * @return Maybe User
     */
    public Maybe<User> getUser() {
        // A cached user is returned without reading storage. An empty Maybe means nothing is
        // stored, and callers using toSingle then get NoSuchElementException.
        if (user != null) {
            return Maybe.defer(() -> Maybe.just(user));
        }

        return storageManager.get(User.KEY, User.class)
                .doOnSuccess(user -> this.user = user)
                .doOnComplete(() -> Timber.d("UserManager can't load User from StorageManager."))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Set User
     *
     * @param user User to set
     * @return {@code Single<User>} of User store
     */
    public synchronized Single<User> setUser(User user) {
        // The cache is updated only after the write succeeds.
        return storageManager.put(User.KEY, user)
                .doOnSuccess(b -> this.user = user).map(b -> this.user)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Delete stored User and flush database with stored messages and senders
     *
     * @return Result boolean
     */
    public Single<Boolean> clear() {
        // Runs every removal in order and yields true only if every step returned true. The cached
        // user is cleared even when the result is false.
        return Single.concat(
                storageManager.remove(User.KEY),
                storageManager.remove(BrandDomain.KEY),
                storageManager.remove(OAuth2Settings.KEY),
                dbManager.flush()
        ).reduce(Boolean.TRUE, (all, removed) -> all && removed).doOnSuccess(b -> user = null)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Update user OAuth2 settings starting from a RegistrationResponse
     *
     * @param response {@link RegistrationResponse}
     * @return {@code Single<User>}
     */
    public Single<User> updateFromRegistration(RegistrationResponse response) {
        // Fails instead of creating a user. setUser then saves the changed cached object.
        if (this.user == null) return Single.error(new IllegalStateException("Missing user"));

        OAuth2Settings oAuthData = new OAuth2Settings(response);
        this.user.setOAuth2Settings(oAuthData);
        this.user.setId(response.getIdUser());

        return setUser(this.user);
    }

    /**
     * Set User access token using from an {@link AuthResponse}
     *
     * @param authResponse {@link AuthResponse}
     * @return {@code Single<User>}
     */
    public synchronized Single<User> setAccessToken(AuthResponse authResponse) {
        if (this.user == null) {
            return Single.error(new IllegalStateException("Missing user"));
        }
        AccessToken accessToken = new AccessToken(authResponse.getAccessToken(), authResponse.getExpiresIn());
        // An unchanged token skips the storage write. The settings change in place before saving,
        // so the cache holds the new token whatever the write's outcome.
        if (!accessToken.equals(this.user.getOAuth2Settings().getAccessToken())) {
            this.user.getOAuth2Settings().setAccessToken(accessToken);
            return setUser(this.user);
        } else {
            return Single.defer(() -> Single.just(this.user));
        }
    }

    /**
     * Removes User access token
     *
     * @return {@code Single<User>}
     */
    public synchronized Single<User> removeAccessToken() {
        if (this.user == null) {
            return Single.error(new IllegalStateException("Missing user"));
        }
        this.user.setOAuth2Settings(null);
        return setUser(this.user);
    }

    /**
     * Set Garvidor user FirebaseMessagingService token
     *
     * @param newToken new Firebase token
     * @return {@code Single<User>}
     */
    public synchronized Single<User> setPushToken(String newToken) {
        if (this.user == null) {
            return Single.error(new IllegalStateException("Missing user"));
        }
        // newToken must not be null, since equals is called on it. A matching token returns the
        // cached user without writing.
        if (!newToken.equals(this.user.getPushToken())) {
            this.user.setPushToken(newToken);
            return setUser(this.user);
        } else {
            return Single.defer(() -> Single.just(this.user));
        }
    }
}
