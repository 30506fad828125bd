/*
 * Assembles the Smack configuration for one user and wraps it in a GarvidorConnection. The XMPP
 * host comes from a two-step CNAME lookup, falling back to the brand domain's hostname.
 * Process-wide Smack defaults are set in the static block and again on each build() call. The
 * caller must call build() before using getConnection() or setListener().
 */
package com.garvidor.library.xmpp;

import com.garvidor.library.apiclient.models.user.BrandDomain;
import com.garvidor.library.apiclient.models.user.User;
import com.garvidor.library.xmpp.utils.JidEncoder;

import java.io.IOException;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jxmpp.stringprep.XmppStringprepException;
import org.minidns.hla.ResolverApi;
import org.minidns.hla.ResolverResult;
import org.minidns.record.CNAME;

import timber.log.Timber;

/**
 * Builds a GarvidorConnection from the user's credentials and the brand domain. build() logs
 * configuration errors instead of throwing, so getConnection() can return null and setListener()
 * needs a built connection.
 */
class GarvidorConnectionBuilder {
    static {
        // Enables stream management but not resumption, so a dropped stream starts a new session
        // instead of resuming the old one. Running this in a static initializer applies these
        // defaults before any connection is constructed.
        XMPPTCPConnection.setUseStreamManagementDefault(true);
        XMPPTCPConnection.setUseStreamManagementResumptionDefault(false);
        SmackConfiguration.addDisabledSmackClass("org.jivesoftware.smack.debugger.JulDebugger");
    }

    private XMPPTCPConnection connection;
    private User user;
    private final BrandDomain brandDomain;
    private JidEncoder jidEncoder;

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    public GarvidorConnectionBuilder(User user, BrandDomain brandDomain, JidEncoder jidEncoder) {
        this.user = user;
        this.brandDomain = brandDomain;
        this.jidEncoder = jidEncoder;
    }

    public GarvidorConnectionBuilder build() {
        try {
            XMPPTCPConnectionConfiguration.Builder xmppConfig = config(user);
            connection = connection(xmppConfig);
            // These are static defaults for all connections, not settings on this one. They are
            // skipped when config() or connection() throws.
            Roster.setRosterLoadedAtLoginDefault(false);
            ReconnectionManager.setEnabledPerDefault(false);
            DeliveryReceiptManager.setDefaultAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.disabled);
        } catch (XMPPException | XmppStringprepException e) {
            Timber.e(e, e.getMessage());
        }
        return this;
    }

    private XMPPTCPConnectionConfiguration.Builder config(User user) throws XmppStringprepException {
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
        // Stays false on any lookup failure or empty answer, which makes the code below use the
        // fixed hostname.
        boolean hostFound = false;
        try {
            /*
             * Looks for a CNAME record of the service name,
             * then resolves its target (which should also be a CNAME record) to find the XMPP endpoint.
             */
            ResolverResult<CNAME> firstLookup = ResolverApi.INSTANCE.resolve(this.brandDomain.getServiceName(), CNAME.class);
            // getAnswersOrEmptySet avoids a null check when the query returned no answer section.
            if (firstLookup.getAnswersOrEmptySet().size() > 0) {
                // Only the first CNAME is followed. Example: if the service name is an alias for A
                // and A is an alias for B, the host becomes B. If A has no CNAME, the fallback
                // hostname is used.
                CNAME cname = firstLookup.getAnswers().iterator().next();
                ResolverResult<CNAME> secondLookup = ResolverApi.INSTANCE.resolve(cname.getTarget(), CNAME.class);
                if (secondLookup.getAnswersOrEmptySet().size() > 0) {
                    builder.setHost(secondLookup.getAnswers().iterator().next().getTarget());
                    hostFound = true;
                }
            }
        } catch (IOException e) {
            // A DNS I/O error is not fatal; the fallback below still yields a usable host.
            Timber.d(e, e.getMessage());
        }
        if (!hostFound) {
            builder.setHost(this.brandDomain.getHostname());
        }
        builder.setPort(this.brandDomain.getPort());
        // The XMPP domain is always the service name, even when the socket host came from DNS, so
        // the JID domain and the TCP endpoint can differ.
        builder.setXmppDomain(this.brandDomain.getServiceName());
        builder.setCompressionEnabled(true);
        // With security set to required, connecting fails rather than continuing without TLS.
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        builder.setResource("Mobile");
        // The identifier is encoded by jidEncoder before it becomes the login name; the password
        // is passed unchanged.
        builder.setUsernameAndPassword(jidEncoder.encode(user.getIdentifier()), user.getPassword());

        return builder;
    }

    private GarvidorConnection connection(XMPPTCPConnectionConfiguration.Builder xmppConfig) throws XMPPException {
        GarvidorConnection result = new GarvidorConnection(xmppConfig.build());
        // Makes stream management request acks according to AckPredicate instead of Smack's
        // default predicates.
        result.addRequestAckPredicate(GarvidorConnection.AckPredicate.INSTANCE);
        // getUser() is only non-null once a user is bound to the connection, so this log line
        // depends on that state.
        if (result.getUser() != null) {
            Timber.d("GarvidorConnectionBuilder built with user: %s", result.getUser().toString());
        }
        return result;
    }

    /**
     * Adds the listener to the connection created by build(); the connection field stays null
     * until a build succeeds.
     */
    public void setListener(final ConnectionListener connectionListener) {
        this.connection.addConnectionListener(connectionListener);
    }
}
