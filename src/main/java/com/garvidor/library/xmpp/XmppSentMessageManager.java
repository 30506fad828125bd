/*
 * Stores outgoing chat messages and file attachments in the local database, sends them as XMPP
 * stanzas, and marks them confirmed when a delivery receipt comes back. A SharedPreferences map
 * from stanza id to database message uuid links each sent stanza to its row. store, the resend
 * path and the file path write entries, and the receipt pipeline reads and removes them. setup
 * must run before receipts are tracked or unconfirmed messages are resent on login, and dispose
 * stops both and clears the map. File sends first upload the file through the API client with the
 * current user's access token, then send a stanza carrying an attachment extension.
 */
package com.garvidor.library.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.garvidor.common.interfaces.IDisposable;
import com.garvidor.common.smack.extensions.Attachment;
import com.garvidor.library.apiclient.IApiClient;
import com.garvidor.library.apiclient.models.UploadResponse;
import com.garvidor.library.apiclient.models.user.User;
import com.garvidor.library.interfaces.Callback;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.messages.FileStates;
import com.garvidor.library.messages.GarvidorFile;
import com.garvidor.library.messages.GarvidorMessage;
import com.garvidor.library.messages.States;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.garvidor.library.util.FileUtils;
import com.garvidor.library.xmpp.models.OutgoingMessage;
import com.google.android.gms.common.util.Strings;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URI;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.jid.Jid;

import timber.log.Timber;

@Singleton
public class XmppSentMessageManager implements IMessageSender, IDisposable {

    private IGarvidorDatabase db;
    private final IIntentManager intentManager;
    private XmppConnectionManager xmpp;
    /**
     * Holds the stanza-id-to-uuid map; entries are written before a stanza is sent so that its
     * receipt can find the message row.
     */
    private SharedPreferences sharedPreferences;
    private final UserManager userManager;
    private final IApiClient apiClient;
    /**
     * Null until setup() runs and again after dispose(); this null state is what lets setup
     * subscribe only once per lifetime.
     */
    private CompositeDisposable subscriptions;

    @Inject
    public XmppSentMessageManager(XmppConnectionManager xmppConnectionManager, IGarvidorDatabase db,
                                  IIntentManager intentManager, @Named("unconfirmed") SharedPreferences sharedPreferences,
                                  UserManager userManager, IApiClient apiClient) {
        this.intentManager = intentManager;

        this.xmpp = xmppConnectionManager;
        this.db = db;
        this.sharedPreferences = sharedPreferences;
        this.userManager = userManager;
        this.apiClient = apiClient;

    }

    public void setup() {
        // Calling setup again while already subscribed does nothing because of this null check.
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();

            // Turns each incoming delivery receipt whose id is a known stanza id into a
            // SENT_CONFIRMED update and a broadcast of the refreshed message; receipts for unknown
            // ids are dropped by the uuid filter.
            final Disposable receiptSubscription = xmpp.getOnReceivedStanza()
                    .filter(message -> message.hasExtension("urn:xmpp:receipts"))
                    .map(message -> message.getExtension("urn:xmpp:receipts"))
                    .filter(extensionElement -> extensionElement instanceof DeliveryReceipt)
                    .cast(DeliveryReceipt.class)
                    .filter(stanzaExtension -> stanzaExtension != null)
                    .filter(receipt -> !Strings.isEmptyOrWhitespace(getMessageUuid(receipt.getId())))
                    .doOnNext(event -> Timber.d("Received receipt for message %s", event.getId()))
                    //convert stanza to sent level
                    .onBackpressureBuffer()
                    .flatMap(event ->
                            {
                                // The uuid is read before the entry is removed on the next line;
                                // swapping the two would lose the id.
                                String id = getMessageUuid(event.getId());
                                remove(event.getId());
                                // The value emitted here is passed to db.get as the message id, so
                                // updateState must yield that id.
                                return db.updateState(id, States.SENT_CONFIRMED).toFlowable();
                            }
                    )
                    .flatMap(dbMessageId -> db.get(dbMessageId).toFlowable())
                    .flatMap(dbMessage ->
                            db.getFileByMessageId(dbMessage.uuid())
                                    .flatMap(dbFile -> Maybe.fromCallable(() -> GarvidorMessage.create(dbMessage, dbFile)))
                                    .switchIfEmpty(Single.fromCallable(() -> GarvidorMessage.create(dbMessage)))
                                    .toFlowable()
                    )
                    .doOnError(throwable -> Timber.e(throwable, "XmppSentMessageManager delivery receipt received error: %s", throwable.getMessage()))
                    .retry()
                    .subscribeOn(Schedulers.io())
                    .subscribe(garvidorMessage -> {
                        Timber.d(garvidorMessage.toString());
                        // The broadcast message carries its file record when one exists; the
                        // text-only form is used only when getFileByMessageId finds no file row.
                        intentManager.broadcastSentMessage(garvidorMessage);
                    });
            // retry() above resubscribes after any error, so one failing receipt does not end
            // tracking of later ones.
            subscriptions.add(receiptSubscription);
            // Each time the connection authenticates, every message still in SENT state (sent but
            // never confirmed) is sent again.
            final Disposable resendSubscription = xmpp.getOnAuthenticated()
                    .flatMap(connection -> db.getByState(States.SENT))
                    .flatMap(items -> {
                        Timber.d("XmppSentMessageManager unconfirmed messages count: %s", items.size());
                        return Observable.fromIterable(items);
                    })
                    .doOnError(throwable -> Timber.e(throwable, "XmppSentMessageManager pending delivery receipts error: %s", throwable.getMessage()))
                    .retry()
                    .subscribeOn(Schedulers.io())
                    .subscribe(unconfirmedMessage -> {
                        // A new OutgoingMessage gets a new stanza id, so the map gains a second
                        // entry pointing at the same uuid, and a receipt for the new id confirms
                        // the original row.
                        OutgoingMessage outgoingMessage = new OutgoingMessage(xmpp.getConnection().getUser(), unconfirmedMessage.body());
                        put(outgoingMessage.get().getStanzaId(), unconfirmedMessage.uuid());
                        // If not connected, xmppSend skips the send and the row stays SENT until
                        // the next authentication.
                        xmppSend(outgoingMessage);
                        intentManager.broadcastSentMessage(GarvidorMessage.create(unconfirmedMessage));
                    });
            subscriptions.add(resendSubscription);
        }
    }

    private String getMessageUuid(String stanzaId) {
        // Returns null when the stanza id was never stored or has already been removed.
        return sharedPreferences.getString(stanzaId, null);
    }

    private void remove(String stanzaId) {
        sharedPreferences.edit().remove(stanzaId).apply();
    }

    public Single<GarvidorDbMessage> store(OutgoingMessage outgoingMessage) {
        GarvidorDbMessage dbMessage = GarvidorDbMessage.create(outgoingMessage);
        // The mapping is written before the row is inserted, so it exists even if a receipt
        // arrives quickly.
        put(outgoingMessage.get().getStanzaId(), dbMessage.uuid());
        // Emits the built row rather than the id returned by the database.
        return db.put(dbMessage).map(id -> dbMessage);
    }

    private void put(String stanzaId, String dbMessageId) {
        sharedPreferences.edit().putString(stanzaId, dbMessageId).apply();
    }

    @Override
    public String send(String message) {
        Jid user = xmpp.getConnectionUser();
        // Returns "-1" instead of a stanza id when no user is connected; nothing is stored or
        // sent.
        if (user == null || Strings.isEmptyOrWhitespace(user.toString())) return "-1";

        return send(new OutgoingMessage(user, message));
    }

    @Override
    public String send(final OutgoingMessage outgoingMessage) {
        //store to db
        store(outgoingMessage)
                .map(dbMessage -> GarvidorMessage.create(dbMessage))
                //send the outgoing message
                .subscribe(garvidorMessage -> {
                            // Sending happens only after the row is stored, so a receipt can be
                            // resolved to a stored message.
                            xmppSend(outgoingMessage);
                            intentManager.broadcastSentMessage(garvidorMessage);
                        },
                        throwable -> Timber.e(throwable, throwable.getMessage()));
        // The stanza id is returned at once, whatever the outcome of the store, so callers can
        // match later broadcasts to it.
        return outgoingMessage.get().getStanzaId();
    }

    private void xmppSend(OutgoingMessage outgoingMessage) {
        if (xmpp.isConnected()) xmpp.sendStanza(outgoingMessage.get());
    }

    @Override
    public void dispose() {
        // Requires setup() to have run, since subscriptions is created only there.
        subscriptions.dispose();
        // Setting this to null lets a later setup() subscribe again.
        subscriptions = null;
        // Removes every stanza-id mapping, so receipts that arrive afterwards are ignored by the
        // receipt filter.
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public void sendFile(Context context, String filePath, String body, Callback<Boolean> onFinished) {
        // A plain path is wrapped as a file-scheme Uri so that both overloads share one
        // implementation.
        Uri uri = Uri.fromFile(new File(filePath));
        sendFileInternal(context, uri, body, onFinished);
    }

    @Override
    public void sendFile(Context context, Uri uri, String body, Callback<Boolean> onFinished) {
        sendFileInternal(context, uri, body, onFinished);
    }

    private void sendFileInternal(Context context, Uri uri, String body, Callback<Boolean> onFinished) {
        // Name, MIME type, SHA-1 and length are read from the Uri up front; they go into the
        // attachment extension of the final stanza.
        String filename = FileUtils.getFileName(context, uri);
        String type = FileUtils.getMimeType(context, uri);
        String sha1 = FileUtils.sha1(context, uri);
        long length = FileUtils.getFileLength(context, uri);

        Jid user = xmpp.getConnectionUser();
        // Fails before any database write when no user is connected.
        if (user == null || Strings.isEmptyOrWhitespace(user.toString())) {
            onFinished.failure(new Throwable("No connected user"));
            return;
        }

        final OutgoingMessage outgoingMessageWrapper = new OutgoingMessage(user, body);
        final GarvidorDbMessage garvidorDbMessage = GarvidorDbMessage.create(outgoingMessageWrapper);

        // The file record is linked to the message by the message's uuid, which is also how the
        // receipt pipeline finds it later.
        final GarvidorFile garvidorFile = GarvidorFile.builder()
                .messageId(garvidorDbMessage.uuid())
                .localUri(uri.toString())
                .type(type)
                .filename(filename)
                .size(length)
                .build();

        final GarvidorMessage garvidorMessage = GarvidorMessage.create(garvidorDbMessage, garvidorFile);

        // Steps run in this order: insert message, insert file, fetch user, mark the file
        // UPLOADING, upload, mark it UPLOADED with the remote URL, then build the stanza. An id of
        // -1 from either insert ends the chain empty, so nothing is uploaded or sent.
        db.put(garvidorDbMessage)
                .filter(id -> id != -1)
                .concatMap(id -> db.insertOrUpdateFile(garvidorFile).toMaybe())
                .filter(id -> id != -1)
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe fires when the chain is subscribed, before the inserts run, so
                    // listeners learn of the message while it is still uploading.
                    intentManager.broadcastSentMessage(garvidorMessage);
                })
                .concatMap(id -> getValidUser())
                .concatMap(validUser -> storeUploadingFile(garvidorFile, validUser).toMaybe())
                .concatMap(validUser -> uploadFile(context, uri, validUser))
                .concatMap(storeUploadedFile(garvidorFile))
                .filter(file -> file.remoteUri() != null)
                .map(uploadedFile -> createStanza(length, filename, type, sha1, garvidorDbMessage.body(), URI.create(uploadedFile.remoteUri())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // The mapping is stored before sending so that the delivery receipt requested
                    // in createStanza can be matched back to this message.
                    put(message.getStanzaId(), garvidorDbMessage.uuid());
                    xmpp.sendStanza(message);
                    onFinished.success(true);
                }, onFinished::failure);
    }

    // Marks the file as uploaded with its remote URL and stores it
    private Function<UploadResponse, Maybe<? extends GarvidorFile>> storeUploadedFile(GarvidorFile file) {
        // Returns a function so it can be passed straight to concatMap; the object with UPLOADED
        // state and remote URL is emitted once its write completes.
        return uploadResponse -> {
            final GarvidorFile uploadedFile = file
                    .withState(FileStates.UPLOADED)
                    .withRemoteUri(uploadResponse.remoteUrl());
            return db.insertOrUpdateFile(uploadedFile).map(id -> uploadedFile).toMaybe();
        };
    }

    private Maybe<UploadResponse> uploadFile(Context context, Uri uri, User user) {
        return apiClient.upload(context, user.getAccessToken(), uri);
    }

    // Marks the file as uploading before the upload starts
    private Single<User> storeUploadingFile(GarvidorFile garvidorFile, User user) {
        // Emits the user unchanged so that the next step can use its access token.
        return db.insertOrUpdateFile(garvidorFile.withState(FileStates.UPLOADING))
                .map(id -> user);
    }

    private Maybe<User> getValidUser() {
        return userManager.getUser().doOnEvent((user, throwable) -> {
            // A missing user becomes an error, which ends the upload chain in onFinished.failure.
            if (user == null) {
                throw new RuntimeException("No user found");
            }
            if (throwable != null)
                Timber.e(throwable, throwable.getMessage());
        });
    }

    /**
     * Builds a stanza to OutgoingMessage.GARVIDOR carrying the uploaded file's metadata and remote
     * URI. It also requests a delivery receipt, so the receipt pipeline in setup can confirm the
     * message.
     */
    private Message createStanza(long length, String fileName, String type, String sha1, String body, URI remoteUri) {
        final Message stanza = new Message();
        stanza.setTo(OutgoingMessage.GARVIDOR);
        stanza.setBody(body);
        stanza.addExtension(new Attachment(fileName, type, remoteUri, sha1, length));
        DeliveryReceiptRequest.addTo(stanza);
        return stanza;
    }

}
