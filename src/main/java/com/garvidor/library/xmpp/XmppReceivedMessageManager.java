/*
 * Handles incoming XMPP stanzas. New chat messages are converted, stored, answered with a delivery
 * receipt and then announced to listeners and by intent, while incoming delivery receipts stamp
 * ack times on stored messages. setup() wires four subscriptions to the connection's
 * received-stanza stream. The first stores each new message and passes it through the
 * storedMessage relay to the third, and the two share the receivedMessages and ipMessages maps as
 * the handoff. Each pipeline logs errors and retries, so a single bad stanza does not stop
 * handling. dispose() cancels all four and clears both maps.
 */
package com.garvidor.library.xmpp;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pair;

import com.garvidor.common.interfaces.IDisposable;
import com.garvidor.library.interfaces.INewMessageListener;
import com.garvidor.library.interfaces.INewMessageProvider;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.messages.RichMessage;
import com.garvidor.library.messages.RichMessageFactory;
import com.garvidor.library.messages.States;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.garvidor.library.time.ITimeProvider;
import com.garvidor.library.util.TimestampUtils;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;

import timber.log.Timber;

@Singleton
public class XmppReceivedMessageManager implements IDisposable, INewMessageProvider {

    private RichMessageFactory ipMessageFactory;
    private XmppConnectionManager xmppConnectionManager;
    private final IGarvidorDatabase db;
    private IIntentManager intentManager;
    private ITimeProvider timeProvider;
    private CompositeDisposable subscriptions;
    /**
     * Records whether the delivery receipt for each stanza id was sent, written by sendReceipt.
     */
    private SimpleArrayMap<String, Boolean> sentReceipts = new SimpleArrayMap<>();
    /**
     * Holds each new raw stanza by stanza id from its arrival until the third pipeline has sent
     * its receipt, so the receipt can be sent against the original stanza.
     */
    private SimpleArrayMap<String, Message> receivedMessages = new SimpleArrayMap<>();
    /**
     * Holds each stored message by uuid until it has been confirmed. The third pipeline looks this
     * map up by stanza id, so a message only goes further when its uuid equals the id of the
     * stanza it came from.
     */
    private SimpleArrayMap<String, GarvidorDbMessage> ipMessages = new SimpleArrayMap<>();
    /**
     * Hands stored messages from the first pipeline to the third. Being a relay it never emits an
     * error or completes, so retrying the third pipeline resubscribes to it cleanly.
     */
    private PublishRelay<RichMessage> storedMessage = PublishRelay.create();
    private List<INewMessageListener> newMessageListeners = new ArrayList<>();

    @Inject
    public XmppReceivedMessageManager(RichMessageFactory ipMessageFactory,
                                      XmppConnectionManager xmppConnectionManager,
                                      IGarvidorDatabase db,
                                      IIntentManager intentManager,
                                      ITimeProvider timeProvider) {
        this.ipMessageFactory = ipMessageFactory;
        this.xmppConnectionManager = xmppConnectionManager;
        this.db = db;
        this.intentManager = intentManager;
        this.timeProvider = timeProvider;
    }

    public void setup() {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();

            // distinctUntilChanged drops a stanza equal to the one just before it, and isStanzaNew
            // drops stanzas without a body or already in the database. The concatMaps keep
            // messages in arrival order. retry() resubscribes after any error, so the empty error
            // handler at the end is never reached.
            Disposable disposable = xmppConnectionManager.getOnReceivedStanza()
                    .distinctUntilChanged()
                    .filter(isStanzaNew())
                    .onBackpressureBuffer()
                    .concatMap(message -> {
                        Timber.d("Received new stanza: %s", message.getStanzaId());
                        // Stored before conversion so the third pipeline can still find the raw
                        // stanza after the database write.
                        receivedMessages.put(message.getStanzaId(), message);
                        return ipMessageFactory.create(message).toFlowable();
                    })
                    .concatMap(message -> {
                        Timber.d("New IPMessage %s created", message.message().uuid());
                        ipMessages.put(message.message().uuid(), message.message());
                        return storeMessage(message);
                    })
                    .doOnError(e -> Timber.e(e, "XmppReceivedMessageManager store rich message error: %s", e.getMessage()))
                    .retry()
                    .subscribeOn(Schedulers.io())
                    .subscribe(message -> {
                        Timber.d("Message " + message.message().body() + " stored and ready to be broadcasted");
                        // Emitted only after storeMessage has finished, so the third pipeline
                        // never confirms a message that is not yet in the database.
                        storedMessage.accept(message);
                    }, e -> {});

            subscriptions.add(disposable);

            // Handles bodyless stanzas that carry a "received" receipt. Each one first triggers a
            // stream-management ack and then stores a readAck timestamp on the message named by
            // the receipt id. concatMapSingle keeps the time lookups in order, but flatMap lets
            // the database updates finish in any order.
            disposable = xmppConnectionManager.getOnReceivedStanza()
                    .filter(message -> (message != null && message.getBody() == null) && message.getExtension("received", DeliveryReceipt.NAMESPACE) != null)
                    .map(message -> (DeliveryReceipt) message.getExtension("received", DeliveryReceipt.NAMESPACE))
                    .doOnNext(receipt -> {
                        Timber.d("New DeliveryReceipt received and ready to ack");
                        xmppConnectionManager.sendSmAcknowledgement();
                    })
                    .onBackpressureBuffer()
                    .concatMapSingle(deliveryReceipt -> timeProvider.now().map(date -> new Pair<>(deliveryReceipt, date)))
                    .flatMap(pair -> db.updateReadAck(pair.first.getId(), TimestampUtils.getISO8601StringFromDate(pair.second)).toFlowable())
                    .doOnError(e -> Timber.e(e, "XmppReceivedMessageManager update read ack error: %s", e.getMessage()))
                    .retry()
                    .subscribeOn(Schedulers.io())
                    .subscribe(uuid -> Timber.d("Message acked: " + uuid), e -> {});

            subscriptions.add(disposable);

            // For each stored message: find its raw stanza, send the delivery receipt, mark the
            // row RECEIVED_CONFIRMED, reload it with any attached file, then drop the map entries
            // and notify. The filters pass only messages that both maps still hold.
            disposable = storedMessage.toFlowable(BackpressureStrategy.BUFFER)
                    .filter(response -> response != null && receivedMessages.get(response.message().uuid()) != null)
                    .map(response -> receivedMessages.get(response.message().uuid()))
                    .filter(stanza -> stanza != null && ipMessages.get(stanza.getStanzaId()) != null)
                    .map(stanza -> {
                        if (sendReceipt(stanza)) {
                            return ipMessages.get(stanza.getStanzaId()).withState(States.RECEIVED_CONFIRMED);
                        }
                        // Example: when sendDeliveryReceipt returns false, the
                        // InterruptedException goes unlogged and retry() resubscribes. The message
                        // keeps its old state in the database, is not announced, and its map
                        // entries stay until dispose().
                        throw new InterruptedException();
                    })
                    .onBackpressureBuffer()
                    .concatMap(message -> db.updateState(message.uuid(), message.state()).toFlowable())
                    .concatMap(uuid -> db.get(uuid).toFlowable())
                    .concatMap(message -> db.getFileByMessageId(message.uuid())
                            .map(file -> RichMessage.builder().message(message).file(file).build())
                            .switchIfEmpty(Single.fromCallable(() -> RichMessage.builder().message(message).build()))
                            .toFlowable()
                    )
                    .doOnError(e -> {
                        if (!(e instanceof InterruptedException)) {
                            Timber.e(e, "XmppReceivedMessageManager send receive receipt error: %s", e.getMessage());
                        }
                    })
                    .retry()
                    .subscribeOn(Schedulers.io())
                    .subscribe(message -> {
                        // Both removals use the uuid. For receivedMessages, which is keyed by
                        // stanza id, this works because the filters above allow only messages
                        // whose uuid equals the stanza id.
                        ipMessages.remove(message.message().uuid());
                        receivedMessages.remove(message.message().uuid());
                        notifyNewMessageReceived(message);
                    }, e -> {
                    });

            subscriptions.add(disposable);


            // Updates the receivedAck of stored messages when a delivery receipt arrives.
            disposable = xmppConnectionManager.getOnReceivedStanza()
                    .filter(message -> DeliveryReceipt.from(message) != null)
                    .map(DeliveryReceipt::from)
                    .map(DeliveryReceipt::getId)
                    .flatMap(receiptId -> db.get(receiptId).toFlowable())
                    .filter(dbMessage -> dbMessage != null && dbMessage.receivedAck() == null)
                    .concatMapSingle(dbMessage -> timeProvider.now().map(date -> new Pair<>(dbMessage, date)))
                    .flatMap(pair -> db.updateReceivedAck(pair.first.uuid(), TimestampUtils.getISO8601StringFromDate(pair.second)).toFlowable())
                    .doOnError(e -> Timber.e(e, "XmppReceivedMessageManager delivery receipt ack error: %s", e.getMessage()))
                    .retry()
                    .subscribe(uuid -> Timber.d("Message %s receivedAck has been updated", uuid), e -> {
                    });

            subscriptions.add(disposable);
        }
    }

    /**
     * Blocks on db.exists for every stanza with a body, so it must not run on a thread that cannot
     * block. It is true only for a non-null stanza that has a body and whose id is not stored yet.
     */
    public Predicate<Message> isStanzaNew() {
        return message -> message != null && message.getBody() != null && !db.exists(message.getStanzaId()).blockingGet();
    }

    private boolean storeMessageCalled;

    /**
     * Both branches emit the same RichMessage that was passed in and ignore what the database
     * returns. With a file, zip emits only once both the message write and the file write have
     * produced a value.
     */
    Flowable<RichMessage> storeMessage(RichMessage message) {
        storeMessageCalled = true;
        if (message.file() != null) {
            return Flowable.zip(
                    db.put(message.message()).toFlowable(),
                    db.insertOrUpdateFile(message.file()).toFlowable(),
                    (messageExist, fileExist) -> message);
        } else {
            return db.put(message.message()).toFlowable().map(exist -> message);
        }
    }

    /**
     * Listeners are called in registration order on the pipeline's thread, and the intent goes out
     * after all of them.
     */
    private void notifyNewMessageReceived(RichMessage message) {
        Timber.d("Notifying new message: " + message.message().uuid());
        for (INewMessageListener listener : newMessageListeners) {
            listener.onReceived(message);
        }
        intentManager.sendReceivedMessage(message);
    }

    // region INewMessageProvider
    @Override
    public void registerNewMessageListener(INewMessageListener listener) {
        // There is no duplicate check, so a listener registered twice is notified twice per
        // message.
        newMessageListeners.add(listener);
    }
    // endregion

    private boolean sendReceipt(Message message) {
        // The result is both stored and returned; false makes the caller abort confirmation for
        // this message.
        boolean result = xmppConnectionManager.sendDeliveryReceipt(message);
        sentReceipts.put(message.getStanzaId(), result);
        return result;
    }

    // region IDisposable
    @Override
    public void dispose() {
        // Like XmppOpenMessageManager, this expects setup() to have run. Only the two handoff maps
        // are cleared; registered listeners stay, so they get messages again after the next
        // setup().
        Timber.d("Disposing every subscription");
        subscriptions.dispose();
        subscriptions = null;
        ipMessages.clear();
        receivedMessages.clear();
    }
    // endregion
}
