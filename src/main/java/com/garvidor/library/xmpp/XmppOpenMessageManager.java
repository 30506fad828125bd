/*
 * Turns "message opened" intents into XMPP read acknowledgements and records the message's state
 * in the database as it moves from OPENED to OPENED_CONFIRMED. setBroadcastedOpenMessage must
 * supply the intent stream before setup() subscribes to it. For each intent that carries a "uuid"
 * extra, the stored message is loaded and, only if it is RECEIVED_CONFIRMED, sendReadNotification
 * builds a read-ack stanza, marks the row OPENED, attaches a receipt watcher and then sends. Every
 * subscription, the per-message watchers included, lives in one CompositeDisposable, so dispose()
 * cancels all of them and expects setup() to have run.
 */
package com.garvidor.library.xmpp;

import android.content.Intent;

import com.garvidor.common.interfaces.IDisposable;
import com.garvidor.library.messages.ReadAckMessageFactory;
import com.garvidor.library.messages.States;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.garvidor.library.storage.tables.MessagesTable;
import com.garvidor.library.time.ITimeProvider;
import com.garvidor.library.util.TimestampUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import timber.log.Timber;

@Singleton
public class XmppOpenMessageManager implements IDisposable {

    /**
     * Used both to send the read-ack stanza and to obtain the stream of incoming stanzas that
     * receipts arrive on.
     */
    private XmppConnectionManager connectionManager;
    private final IGarvidorDatabase db;
    private final ITimeProvider timeProvider;
    /**
     * Stays null until setBroadcastedOpenMessage is called; setup() dereferences it, so the order
     * of those two calls matters.
     */
    private Flowable<Intent> broadcastedOpenMessage;
    /**
     * Null until setup(). reactOnAck also adds one watcher per sent read-ack here, so dispose()
     * stops pending receipt watches as well.
     */
    private CompositeDisposable subscriptions;

    @Inject
    public XmppOpenMessageManager(XmppConnectionManager connectionManager, IGarvidorDatabase db, ITimeProvider timeProvider) {
        this.connectionManager = connectionManager;
        this.db = db;
        this.timeProvider = timeProvider;
    }

    /**
     * Returns this, so a caller can chain it, as in setBroadcastedOpenMessage(stream).setup().
     */
    public XmppOpenMessageManager setBroadcastedOpenMessage(Flowable<Intent> openedMessage) {
        this.broadcastedOpenMessage = openedMessage;
        return this;
    }

    public void setup() {
        // While subscriptions is non-null, further setup() calls do nothing, so intents are never
        // handled twice; dispose() resets it, and the next setup() subscribes again.
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
            // onBackpressureBuffer queues intents that arrive faster than the lookups, and
            // concatMap loads messages one at a time in arrival order. The state filter skips
            // messages that are already OPENED, so opening the same message twice sends one
            // read-ack. There is no retry, so the first error is logged and ends this
            // subscription.
            Disposable disposable = broadcastedOpenMessage
                    .filter(intent -> intent.hasExtra("uuid"))
                    .map(intent -> intent.getExtras().getString("uuid"))
                    .onBackpressureBuffer()
                    .concatMap(uuid -> db.get(uuid).toFlowable())
                    .filter(message -> States.RECEIVED_CONFIRMED.equals(message.state()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::sendReadNotification, e -> Timber.e(e, e.getMessage()));
            subscriptions.add(disposable);
        }
    }

    /**
     * Returns the result of sendStanza, or false when the sender is not a valid JID. storeAsOpen
     * blocks, so this runs on the io thread of the setup pipeline.
     */
    boolean sendReadNotification(GarvidorDbMessage message) {
        try {
            // JidCreate.from throws XmppStringprepException for an invalid sender. That happens
            // before any write, so such a message keeps its RECEIVED_CONFIRMED state.
            Message openMessage = ReadAckMessageFactory.create(message.uuid(), JidCreate.from(message.sender()));
            // Stored as OPENED and watched for its receipt before the send, so that a quick receipt
            // is neither missed nor overwritten by the OPENED write.
            storeAsOpen(message.uuid());
            // The watcher matches receipts by the stanza id of this exact read-ack stanza, so each
            // sent read-ack confirms only its own message.
            reactOnAck(message.uuid(), openMessage.getStanzaId(), connectionManager.getOnReceivedStanza());
            return connectionManager.sendStanza(openMessage);
        } catch (XmppStringprepException e) {
            Timber.e(e, e.getMessage());
        }
        return false;
    }

    // region IDisposable
    @Override
    public void dispose() {
        Timber.d("Disposing every subscription");
        // Throws if setup() was never called, because subscriptions is still null then.
        subscriptions.dispose();
        subscriptions = null;
    }
    // endregion

    void storeAsOpen(String uuid) {
        // blockingGet waits until the OPENED write completes, which is what puts it ahead of the
        // receipt watch and the send. The returned value is discarded.
        db.updateValue(uuid, MessagesTable.COLUMN_STATE, States.OPENED).blockingGet();
    }

    /**
     * Lazy: nothing is written until reactOnAck subscribes, after readTime and readAck have been
     * stored.
     */
    Single<String> storeAsOpenConfirmed(String uuid) {
        return db.updateValue(uuid, MessagesTable.COLUMN_STATE, States.OPENED_CONFIRMED);
    }

    /**
     * The state moves from OPENED (on send) to OPENED_CONFIRMED once a receipt with the matching
     * stanza id arrives. readTime and readAck both get the same timestamp from a single now()
     * value. The watch attaches on the calling thread, so it is in place before the send.
     */
    private void reactOnAck(String uuid, String stanzaId, Flowable<Message> receivedStanza) {
        // Flow: keep only stanzas whose extension is a DeliveryReceipt whose id equals stanzaId,
        // then take(1) ends the watch after the first match. For example, a read-ack sent with id
        // "a1" ignores a receipt for "b2" and reacts to the one for "a1". A receipt with a null id
        // never matches.
        subscriptions.add(receivedStanza
                .observeOn(Schedulers.io())
                .filter(message -> message.hasExtension(DeliveryReceipt.NAMESPACE))
                .map(message -> message.getExtension(DeliveryReceipt.NAMESPACE))
                .filter(extension -> extension instanceof DeliveryReceipt)
                .cast(DeliveryReceipt.class)
                .filter(receipt -> (receipt != null && stanzaId.equals(receipt.getId())))
                .take(1)
                .flatMap(receipt -> timeProvider.now().toFlowable())
                .flatMap(date -> Single.zip(
                        db.updateReadTime(uuid, TimestampUtils.getISO8601StringFromDate(date)),
                        db.updateReadAck(uuid, TimestampUtils.getISO8601StringFromDate(date)),
                        (readTimeResponse, readAckResponse) -> {
                            // A "-1" from either update counts as a failed write. The exception
                            // skips storeAsOpenConfirmed, so the message stays OPENED and the
                            // error is only logged.
                            if ("-1".equals(readTimeResponse)) {
                                throw new Exception("Can't store readTime, UUID: " + uuid);
                            }

                            if ("-1".equals(readAckResponse)) {
                                throw new Exception("Can't store readAck, UUID: " + uuid);
                            }
                            // Emits the uuid only when both timestamp writes succeeded.
                            return uuid;
                        })
                        .toFlowable())
                .concatMap(storedUuid -> storeAsOpenConfirmed(uuid).toFlowable())
                .subscribe(
                        confirmedUuid -> Timber.d("Message %s has been read and acked", confirmedUuid),
                        e -> Timber.e(e, "reactOnAck error: %s", e.getMessage())
                ));
    }
}
