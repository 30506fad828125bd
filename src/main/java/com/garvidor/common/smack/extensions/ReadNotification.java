/*
 * Smack extension element for a read receipt that pairs an XMPP message id with the moment it was
 * read. toXML writes that moment twice in one empty "read" element: as epoch milliseconds and as
 * ISO 8601 text. Provider reads it back, preferring the ISO value, then the milliseconds, then the
 * parse time. enableExtension must run before incoming stanzas can be turned into this type. From
 * then on, from returns it from a stanza, or null when absent, and createStanzaFilter matches
 * stanzas that carry it.
 */
package com.garvidor.common.smack.extensions;

import com.garvidor.common.Iso8601;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;

public class ReadNotification implements ExtensionElement {
    private static final String NAMESPACE = "http://www.garvidor.com/extensions/message#read";
    private static final String ELEMENT = "read";
    /**
     * The format adds no escaping of its own; toXML escapes the id, and the two timestamp values
     * are generated text.
     */
    private static final String XML = "<read xmlns='" + NAMESPACE + "' timestamp='%d' id='%s' ts='%s'/>";

    private final Date utcTimestamp;
    private final String xmppId;

    public ReadNotification(final String xmppId, final Date utcTimestamp) {
        this.xmppId = xmppId;
        this.utcTimestamp = utcTimestamp;
    }

    /**
     * @deprecated Use {@link ReadNotification#ReadNotification(String, Date)} instead. Use Date.getTime() to obtain a numeric representation of a timestamp
     */
    @Deprecated
    public ReadNotification(final String xmppId, final long epochTimestamp) {
        this(xmppId, new Date(epochTimestamp));
    }

    public ReadNotification(final String xmppId) {
        // With no time given, the receipt takes the instant it is constructed.
        this(xmppId, new Date());
    }

    public static void enableExtension() {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    public static StanzaExtensionFilter createStanzaFilter() {
        return new StanzaExtensionFilter(ELEMENT, NAMESPACE);
    }

    @Nullable
    public static ReadNotification from(Stanza stanza) {
        return (ReadNotification) stanza.getExtension(ELEMENT, NAMESPACE);
    }

    /**
     * @return a number representing the timestamp
     * @deprecated Use Date.getTime() to obtain a unix timestamp
     */
    @Deprecated
    public long getTimestamp() {
        return utcTimestamp.getTime();
    }

    public String getXmppId() {
        return xmppId;
    }

    @Override
    public String toXML(String enclosingNamespace) {
        // The id lands inside a quoted attribute, hence the escaping. A Date of 1000 ms writes
        // timestamp='1000', and ts holds the ISO 8601 text of that same instant.
        return String.format(Locale.getDefault(), XML, utcTimestamp.getTime(), StringUtils.escapeForXml(xmppId), Iso8601.format(utcTimestamp));
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    public static class Provider extends EmbeddedExtensionProvider<ReadNotification> {

        @Override
        protected ReadNotification createReturnExtension(final String currentElement,
                                                         final String currentNamespace,
                                                         final Map<String, String> attributeMap,
                                                         final List<? extends ExtensionElement> content) {
            // A missing id attribute leaves xmppId null, and it is passed through as is.
            final String xmppId = attributeMap.get("id");
            final String timestamp = attributeMap.get("timestamp");
            final String utcTimestamp = attributeMap.get("ts");
            // The blank check trims first, so "  " counts as missing. When both attributes are
            // present, ts wins and timestamp is ignored.
            if (notEmpty(utcTimestamp)) {
                return new ReadNotification(xmppId, Iso8601.parse(utcTimestamp));
            } else if (notEmpty(timestamp)) {
                // Long.parseLong throws NumberFormatException for non-numeric text, and that
                // exception escapes the provider.
                return new ReadNotification(xmppId, Long.parseLong(timestamp));
            } else {
                // With neither attribute usable, the receipt gets the time of parsing, not the
                // time of reading.
                return new ReadNotification(xmppId);
            }
        }

        private static boolean notEmpty(String s) {
            return s != null && !"".equalsIgnoreCase(s.trim());
        }
    }
}
