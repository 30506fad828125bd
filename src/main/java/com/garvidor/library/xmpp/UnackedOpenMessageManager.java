/*
 * After each successful XMPP authentication, reads from the database the messages marked read but
 * not yet acknowledged. It sends a read notification for each one in the OPENED state. setup()
 * starts this subscription and dispose() ends it. Both share the subscriptions field, so calls
 * must pair as setup() then dispose().
 */
package com.garvidor.library.xmpp;

import com.garvidor.common.interfaces.IDisposable;
import com.garvidor.library.messages.States;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.models.GarvidorDbMessage;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class UnackedOpenMessageManager implements IDisposable {
    private final IGarvidorDatabase db;
    private XmppConnectionManager xmppConnectionManager;
    private XmppOpenMessageManager openMessageManager;
    private CompositeDisposable subscriptions;

    @Inject
    public UnackedOpenMessageManager(IGarvidorDatabase db, XmppConnectionManager xmppConnectionManager, XmppOpenMessageManager openMessageManager) {
        this.db = db;
        this.xmppConnectionManager = xmppConnectionManager;
        this.openMessageManager = openMessageManager;
    }

    public void setup() {
        // A non-null subscriptions field means setup() already ran, so repeated calls do not
        // subscribe twice.
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
            // concatMap handles one authentication at a time, in order. retry() resubscribes after
            // any error, so a single failed acknowledgment does not end the subscription.
            final Disposable disposable = xmppConnectionManager.getOnAuthenticated()
                    .concatMap(x -> checkAndAck())
                    .retry()
                    .subscribe(res -> Timber.d("All read messages are acked: " + res),
                            err -> Timber.e(err, err.getMessage()));
            subscriptions.add(disposable);
        }
    }

    public Observable<Boolean> checkAndAck() {
        return getMessages()
                .concatMap(this::sendAck);
    }

    Observable<List<GarvidorDbMessage>> getMessages() {
        return db.getReadButUnAckedMessages();
    }

    /**
     * An empty list emits a single true. Otherwise it emits one result per OPENED message and
     * skips null entries and other states. For example, a list of [OPENED, DELIVERED] emits
     * exactly one value, and a list with no OPENED entries emits nothing.
     */
    Observable<Boolean> sendAck(List<GarvidorDbMessage> list) {
        if (list.size() == 0) {
            return Observable.just(true);
        } else {
            return Observable.fromIterable(list)
                    .filter(m -> m != null && States.OPENED.equals(m.state()))
                    .map(m -> openMessageManager.sendReadNotification(m));
        }
    }

    @Override
    public void dispose() {
        // Requires a prior setup(); clearing the field lets a later setup() subscribe again.
        subscriptions.dispose();
        subscriptions = null;
    }
}
