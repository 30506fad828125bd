/*
 * Keeps the app's single Smack XMPP TCP connection and moves it from nothing to logged in.
 * connect() looks at the stored connection and picks one step: ping a ready session, log in a
 * connected one, wait for a running attempt, or build a new connection from the stored user and
 * brand domain on an io thread. Once the socket is up, the ConnectionListener logs in. The stored
 * connection and the isConnecting flag are shared by connect(), the listener callbacks,
 * disconnect() and the timeout timer; setConnecting(true) arms a 30-second timer and
 * setConnecting(false) cancels it. Errors, incoming normal messages and authentication events go
 * out on relays that other classes subscribe to.
 */
package com.garvidor.library.xmpp;

import android.util.Pair;

import com.garvidor.common.interfaces.IDisposable;
import com.garvidor.library.apiclient.models.user.BrandDomain;
import com.garvidor.library.apiclient.models.user.User;
import com.garvidor.library.connection.ConnectionErrorCodes;
import com.garvidor.library.exceptions.XmppConnectionTimeoutException;
import com.garvidor.library.managers.BrandDomainManager;
import com.garvidor.library.managers.IIntentManager;
import com.garvidor.library.managers.SenderValidator;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.notifications.IReloginNeeded;
import com.garvidor.library.xmpp.utils.JidEncoder;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.sm.StreamManagementException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jxmpp.jid.EntityFullJid;

import timber.log.Timber;

@Singleton
public class XmppConnectionManager implements IDisposable {

    /**
     * A null value means no connection exists, and the next connect() builds one. It is written by
     * connect(), by the listener callbacks and later by disconnect() on an io thread.
     */
    private XMPPConnection connection;
    private GarvidorConnectionBuilder garvidorConnectionBuilder;
    private final SenderValidator senderValidator;
    private final UserManager userManager;
    private final BrandDomainManager brandDomainManager;
    /**
     * The load-and-build chain started by the latest connect() that had no stored connection; it
     * is disposed before a new chain starts and in dispose().
     */
    private Disposable connectionSubscription;
    /**
     * The pending 30-second timeout; startConnectionTimeout() stops any earlier one first, so at
     * most one is live.
     */
    private Disposable timeoutSubscription;

    /**
     * The full JID taken from the latest authenticated callback; it is not cleared when the
     * connection closes.
     */
    EntityFullJid connectionUser;

    public EntityFullJid getConnectionUser() {
        return connectionUser;
    }

    // region Events
    private PublishRelay<Throwable> onConnectionError = PublishRelay.create();
    /**
     * Carries only messages of type normal from senders that SenderValidator allows; disallowed
     * senders are logged and dropped.
     */
    private PublishRelay<Message> onReceivedStanza = PublishRelay.create();
    private PublishRelay<XMPPConnection> onConnected = PublishRelay.create();
    /**
     * The Boolean is Smack's resumed flag, which is true when stream management resumed the
     * earlier session instead of starting a new one.
     */
    private PublishRelay<Pair<XMPPConnection, Boolean>> onAuthenticated = PublishRelay.create();

    /**
     * This is not injected: it is set through setNotificationManager(), and connect() calls
     * relogin() on it when the user or brand domain is missing.
     */
    IReloginNeeded notificationManager;
    private JidEncoder jidEncoder;
    private IIntentManager intentManager;

    // endregion

    // region Listeners

    private ConnectionListener connectionListener = new ConnectionListener() {
        // Clearing the flag here also cancels the timeout, and login then runs straight away on
        // the callback's thread.
        @Override
        public void connected(XMPPConnection connection) {
            Timber.d("XmppConnectionManager XMPP connected");
            setConnection((XMPPTCPConnection) connection);
            onConnected.accept(connection);
            setConnecting(false);
            authenticate();
        }

        // Runs after a login, or after a stream resumption when resumed is true; only this
        // callback updates connectionUser.
        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            Timber.d("XmppConnectionManager XMPP authenticated");
            setConnection((XMPPTCPConnection) connection);
            onAuthenticated.accept(new Pair<>(connection, resumed));
            intentManager.sendConnected();
            setConnecting(false);
            connectionUser = connection.getUser();
        }

        @Override
        public void connectionClosed() {
            Timber.d("XmppConnectionManager connection closed");
            setConnection(null);
            setConnecting(false);
        }

        // The exception goes to onConnectionError, where XmppErrorManager sorts it by type and may
        // request a service reset.
        @Override
        public void connectionClosedOnError(Exception e) {
            Timber.d("XmppConnectionManager connection closed on error");
            setConnection(null);
            setConnecting(false);
            onConnectionError.accept(e);
        }
    };

    /**
     * Smack's ReconnectionManager reports to this listener; a failed reconnection only clears the
     * flag and emits no error.
     */
    private ReconnectionListener reconnectionListener = new ReconnectionListener() {
        @Override
        public void reconnectingIn(int seconds) {
            Timber.d("XmppConnectionManager reconnecting in %d seconds", seconds);
        }

        @Override
        public void reconnectionFailed(Exception e) {
            Timber.e(e, "XmppConnectionManager couldn't reconnect: %s", e.getMessage());
            setConnecting(false);
        }
    };

    // endregion

    private Boolean isConnecting = false;

    /**
     * Dagger builds this with the five injected dependencies; the relogin handler has to be
     * supplied later through its setter.
     */
    @Inject
    public XmppConnectionManager(
            SenderValidator senderValidator,
            UserManager userManager,
            BrandDomainManager brandDomainManager,
            JidEncoder jidEncoder,
            IIntentManager intentManager) {
        this.senderValidator = senderValidator;
        this.userManager = userManager;
        this.brandDomainManager = brandDomainManager;
        this.jidEncoder = jidEncoder;
        this.intentManager = intentManager;
    }

    // region Stanza Listeners

    private void addDefaultStanzaListener() {
        // Both parts accept only messages of type normal, so chat, groupchat and error messages
        // reach no listener added here.
        final AndFilter stanzaFilter =  new AndFilter(
                MessageTypeFilter.NORMAL,
                new FlexibleStanzaTypeFilter<Message>() {
                    @Override
                    protected boolean acceptSpecific(Message message) {
                        return message.getType() == Message.Type.normal;
                    }
                }
        );

        // Allowed senders' messages are cast to Message and pushed to subscribers; any other
        // sender is only logged.
        addListener(stanza -> {
            if (!senderValidator.isAllowed(stanza.getFrom())) {
                Timber.e("XmppConnectionManager got new smackMessage from unauthorized sender: %s", stanza.getFrom());
            } else {
                Timber.d("XmppConnectionManager received valid stanza: %s", stanza.toString());
                onReceivedStanza.accept((Message)stanza);
            }
        }, stanzaFilter);
    }

    /**
     * Replies to incoming ping IQs so that the server sees the client as alive.
     */
    private void addPingListener() {
        addListener(stanza -> {

            IQ iq = (IQ) stanza;

            // Only get and set IQs expect a reply; XMPP forbids answering a result or error IQ, so
            // those are ignored.
            if (iq.getType().equals(IQ.Type.get) || iq.getType().equals(IQ.Type.set)) {
                sendPacket(IQ.createResultIQ(iq));
            }
        }, new StanzaTypeFilter(Ping.class));
    }

    /**
     * Subscription requests from allowed senders are accepted automatically with a subscribed
     * presence; other presence types and other senders get no reply.
     */
    private void addPresenceListener() {
        addListener(stanza -> {
            Presence presence = (Presence) stanza;
            if (presence.getType() == Presence.Type.subscribe) {
                if (senderValidator.isAllowed(presence.getFrom())) {
                    Presence response = new Presence(Presence.Type.subscribed);
                    response.setTo(presence.getFrom());
                    sendStanza(response);
                }
            }
        }, new StanzaTypeFilter(Presence.class));
    }

    /**
     * When there is no live connection, the reply is skipped without notice, and a failed send is
     * only logged.
     */
    public void sendPacket(IQ iq) {
        final XMPPConnection connection = getConnection();

        if (connection == null || !connection.isConnected()) {
            return;
        }

        try {
            connection.sendStanza(iq);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            Timber.d("XmppConnectionManager not connected, skipping pong, error: %s", e.getMessage());
        }
    }

    /**
     * Does nothing while no connection is stored. Listeners belong to that one connection object,
     * so every new connection needs them added again, which connect() does.
     */
    public void addListener(final StanzaListener listener, final StanzaFilter filter) {
        if (connectionIsInvalid())
            return;
        this.getConnection().addAsyncStanzaListener(listener, filter);
    }

    /**
     * Returns true once the stanza is handed to the connection. It does not check isConnected(),
     * so a closed connection surfaces as NotConnectedException, which is logged and gives false.
     */
    public boolean sendStanza(Stanza stanza) {
        try {
            XMPPConnection connection = getConnection();
            if (connection != null) {
                connection.sendStanza(stanza);
                return true;
            }
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            Timber.w(e, "XmppConnectionManager sendStanza error: %s", e.getMessage());
        }
        return false;
    }

    /**
     * Sends a stream management acknowledgement for the stanzas received so far. It returns false
     * if there is no connection, the connection is not TCP, stream management is off, or the send
     * fails.
     */
    public boolean sendSmAcknowledgement() {
        XMPPConnection connection = getConnection();
        if (connection == null) {
            Timber.d("XmppConnectionManager sendSmAcknowledgment can't send, connection is null");
            return false;
        }

        if (!(connection instanceof XMPPTCPConnection)) {
            Timber.e("XmppConnectionManager connection is not XMPPTCPConnection");
            return false;
        }

        try {
            ((XMPPTCPConnection) connection).sendSmAcknowledgement();
            return true;
        } catch (StreamManagementException.StreamManagementNotEnabledException e) {
            Timber.e(e, "XmppConnectionManager sendSmAcknowledgment error: %s", e.getMessage());
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            Timber.w(e, "XmppConnectionManager sendSmAcknowledgment error: %s", e.getMessage());
        }
        return false;
    }

    // endregion

    public void disconnect() {
        // Returns at once: the close and the clearing of state run later on an io thread, so
        // getConnection() may still return the old connection right after this call.
        XMPPConnection connection = getConnection();
        if (connection != null) {
            Schedulers.io().scheduleDirect(()->{
                Timber.d("XmppConnectionManager disconnecting XMPP...");
                ((XMPPTCPConnection) connection).disconnect();
                setConnection(null);
                setConnecting(false);
            });
        }
    }

    /**
     * Synchronized so that two callers can't both start a build. The branches are checked in
     * order, and the first one that matches is the only step taken.
     */
    public synchronized void connect() {
        if (isConnected()) {
            Timber.d("XmppConnectionManager already connected. Moving on...");
            if (isAuthenticated()) {
                Timber.d("XmppConnectionManager already authenticated. Ready to go.");
                try {
                    // A failed ping drops the stored connection, so the next connect() builds a
                    // new one. An unanswered ping closes it first, as its stream may still be open.
                    if (!PingManager.getInstanceFor(getConnection()).pingMyServer()) {
                        disconnect();
                    }
                } catch (SmackException.NotConnectedException
                        | InterruptedException e) {
                    // A ping that throws clears the stored state straight away without closing the
                    // connection.
                    Timber.e(e, "XmppConnectionManager Smack ping error: %s", e.getMessage());
                    setConnection(null);
                    setConnecting(false);
                }
            } else {
                authenticate();
            }

        } else if (isConnecting()) {
            // A running attempt is left alone; its listener callbacks or its timeout will end it.
            Timber.d("XmppConnectionManager is connecting. Hold on...");

        } else if (connectionIsInvalid()) {
            Timber.d("XmppConnectionManager no existing XMPP connection available.");
            // setConnecting(true) has already armed the timer, and this call restarts it, so the
            // 30 seconds cover loading the user and domain as well as the socket connect.
            setConnecting(true);
            startConnectionTimeout();

            // Maybe.zip emits only when both sources give a value. If either completes empty, the
            // third handler below runs instead, for example when no user is stored.
            Maybe<User> user = userManager.getUser();
            Maybe<BrandDomain> brandDomain = brandDomainManager.get();

            // Disposing the earlier chain makes sure only the newest build's result is used.
            if (connectionSubscription != null && !connectionSubscription.isDisposed()) {
                connectionSubscription.dispose();
            }

            connectionSubscription = Maybe
                    .zip(
                        user,
                        brandDomain,
                        (loadedUser, domain) -> {
                            Timber.d("XmppConnectionManager loaded User: " + loadedUser);
                            Timber.d("XmppConnectionManager loaded BrandDomain: " + domain);

                            Timber.d("XmppConnectionManager creating new XMPP connection");
                            // The zip function runs on an io thread and stores the builder in a
                            // field; the success handler reads the connection from it.
                            garvidorConnectionBuilder = new GarvidorConnectionBuilder(loadedUser, domain, jidEncoder).build();
                            return true;
                        })
                    .subscribeOn(Schedulers.io())
                    .subscribe(built -> {
                        Timber.d("XmppConnectionManager connecting and logging in");

                        // A connection the builder returns already connected is closed before it
                        // is set up again.
                        XMPPTCPConnection c = garvidorConnectionBuilder.getConnection();
                        resetExistingConnection(c);

                        try {
                            c.addConnectionListener(connectionListener);
                            ReconnectionManager
                                    .getInstanceFor(c)
                                    .addReconnectionListener(reconnectionListener);

                            // The connection is stored first because addListener() does nothing
                            // while none is stored.
                            setConnection(c);
                            addPresenceListener();
                            addPingListener();
                            addDefaultStanzaListener();
                            // connect() blocks until the socket is up. The connected callback then
                            // calls authenticate(), and the 15000 ms reply timeout applies to
                            // requests sent after this line.
                            c.connect();
                            c.setReplyTimeout(15000);
                        } catch (SmackException.ConnectionException
                                | SmackException.NoResponseException
                                | InterruptedException
                                | IOException e) {
                            Timber.w(e, "XmppConnectionManager connect error: %s", e.getMessage());
                            onConnectionError.accept(e);
                            setConnecting(false);
                        } catch (XMPPException | SmackException e) {
                            // Network and IO failures above are logged as warnings, and any other
                            // Smack or XMPP failure is logged as an error; both paths emit the
                            // exception and clear the flag.
                            Timber.e(e, "XmppConnectionManager connect error: %s", e.getMessage());
                            onConnectionError.accept(e);
                            setConnecting(false);
                        }
                    },
                    throwable -> {
                        // Failures while loading the user or domain, or while building the
                        // connection, end up here.
                        setConnecting(false);
                        onConnectionError.accept(throwable);
                    },
                    () -> {
                        // Reached when the user or the brand domain is empty. The service receives
                        // USER_NOT_FOUND and the user is asked to log in again, so
                        // notificationManager must be set before then.
                        Timber.e("XmppConnectionManager user or brandDomain is invalid");
                        setConnecting(false);
                        intentManager.sendAuthenticationError(ConnectionErrorCodes.USER_NOT_FOUND, "Stored user is invalid");
                        notificationManager.relogin();
                    });

        } else if (connectionIsNotAuthenticated()) {
            Timber.d("XmppConnectionManager restart connection, XMPP is " + (getConnection() != null));

            // A failed login clears the flag and emits the exception like any other connection
            // error.
            try {
                ((XMPPTCPConnection)getConnection()).login();
            } catch (XMPPException | SmackException | IOException | InterruptedException e) {
                setConnecting(false);
                onConnectionError.accept(e);
            }
        } else {
            // Runs when a connection is stored but none of the branches above matched; the
            // messaging service is told to stop.
            intentManager.stopMessagingService();
            setConnecting(false);
        }
    }
    /**
     * This is null-safe because isConnected() checks for a stored connection first.
     */
    public boolean isAuthenticated() {
        return isConnected() && getConnection().isAuthenticated();
    }

    private boolean connectionIsNotAuthenticated() {
        return getConnection().isConnected() && !isAuthenticated();
    }

    private boolean connectionIsInvalid() {
        return getConnection() == null;
    }

    /**
     * Logs in only a stored connection that is not yet authenticated. It runs on the caller's
     * thread, and every failure, including StackOverflowError, goes to onConnectionError.
     */
    private void authenticate() {
        XMPPTCPConnection connection = (XMPPTCPConnection)getConnection();
        if (connection != null && !connection.isAuthenticated()) {
            try {
                connection.login();
            } catch (XMPPException | SmackException | IOException | StackOverflowError | InterruptedException e) {
                onConnectionError.accept(e);
            }
        }
    }

    private void setConnection(XMPPTCPConnection conn) {
        connection = conn;
    }

    /**
     * Closes the given connection only when it is still connected; an idle one is left as it is.
     */
    private void resetExistingConnection(XMPPTCPConnection c) {
        if (c.isConnected()) {
            Timber.d("XmppConnectionManager Disconnecting existing connection");
            c.disconnect();
        }
    }

    /**
     *
     * @param message Message that is receiving delivery status;
     * @return boolean whether DeliveryReceipt has been sent;
     */
    public boolean sendDeliveryReceipt(Message message) {
        // Only messages that carry a delivery receipt request get a reply; the receipt goes back
        // to the sender and carries the original stanza ID.
        if (message.getExtension("request", "urn:xmpp:receipts") != null) {
            final String stanzaID = message.getStanzaId();
            Timber.d("XmppConnectionManager sending DeliveryReceipt to the backend for stanza ID %s", stanzaID);
            Message receipt = new Message(message.getFrom(), Message.Type.normal);
            receipt.addExtension(new DeliveryReceipt(stanzaID));
            // The single & makes both sends run even when the first fails; the result is true only
            // when both succeed, so a sent receipt with a failed ack gives false.
            return sendStanza(receipt) & sendSmAcknowledgement();
        }
        return false;
    }

    public boolean isConnected() {
        XMPPConnection connection = getConnection();
        return connection != null && connection.isConnected();
    }

    public XMPPConnection getConnection() {
        return connection;
    }

    // region Exposed Events

    @Override
    public void dispose() {
        // Cancels the pending build and the timeout only; it leaves the connection open and the
        // relays usable.
        if (connectionSubscription != null && !connectionSubscription.isDisposed()) {
            connectionSubscription.dispose();
        }
        stopConnectionTimeout();
    }


    /**
     * BUFFER keeps every message for a slow subscriber, without limit.
     */
    public Flowable<Message> getOnReceivedStanza() {
        return onReceivedStanza.toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * Relays don't replay, so a late subscriber misses any events emitted before it subscribed.
     */
    public Observable<Pair<XMPPConnection, Boolean>> getOnAuthenticated() {
        return onAuthenticated;
    }

    /**
     * Every failure path in this class emits here, including the timeout's
     * XmppConnectionTimeoutException.
     */
    public Observable<Throwable> getConnectionError() {
        return onConnectionError;
    }

    public void setNotificationManager(IReloginNeeded nm) {
        notificationManager = nm;
    }

    /**
     * Every true value restarts the 30-second window from zero, and every false value cancels it.
     */
    private void setConnecting(boolean isConnecting) {
        this.isConnecting = isConnecting;

        if (isConnecting) {
            startConnectionTimeout();
        } else {
            stopConnectionTimeout();
        }
    }

    private void startConnectionTimeout() {
        stopConnectionTimeout();

        // If the flag is still set when the timer fires, the connection is closed and a timeout
        // error is emitted. For example, a flag set at 0 s and never cleared fires at 30 s; a
        // connected callback at 4 s cancels the timer. If no connection is stored yet,
        // disconnect() does nothing and only the error is emitted.
        timeoutSubscription = Observable
                .timer(30, TimeUnit.SECONDS, Schedulers.computation())
                .filter(tick -> isConnecting()) // Only forward if still connecting
                .subscribeOn(Schedulers.newThread())
                .subscribe(tick -> {
                    disconnect();
                    onConnectionError.accept(new XmppConnectionTimeoutException("XMPP connection timeout"));
                }, throwable -> {
                    Timber.e(throwable, "XmppConnectionManager startConnectionTimeout error: %s", throwable.getMessage());
                });
    }

    /**
     * Clearing the field lets the next start create a fresh timer.
     */
    private void stopConnectionTimeout() {
        if (timeoutSubscription != null && !timeoutSubscription.isDisposed()) {
            timeoutSubscription.dispose();
            timeoutSubscription = null;
        }
    }

    /**
     * Logs the flag on every read, including the timer's filter check.
     */
    public boolean isConnecting() {
        Timber.d("XmppConnectionManager is XMPP connecting: %s", isConnecting);
        return isConnecting;
    }

    // endregion
}
