/*
 * Smack extension that carries one instant as ISO 8601 text in the value attribute of a
 * "timestamp" element. Building from text and parsing incoming XML both go through fromIso8601Utc,
 * so Iso8601.parse alone decides what is accepted. enableExtension registers the provider, and
 * fromStanza then returns the element, or null when the stanza has none.
 */
package com.garvidor.common.smack.extensions;

import com.garvidor.common.Iso8601;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;

public class Timestamp implements ExtensionElement {
    private static final String NAMESPACE = "http://www.garvidor.com/extensions/message#timestamp";
    private static final String ELEMENT = "timestamp";
    private static final String VALUE = "value";
    private static final String XML = "<" + ELEMENT + " xmlns='" + NAMESPACE + "' " + VALUE +"='%s'/>";

    private final Date timestamp;

    public Timestamp(final Date timestamp) {
        this.timestamp = timestamp;
    }

    public static Timestamp fromIso8601Utc(final String iso8601) {
        return new Timestamp(Iso8601.parse(iso8601));
    }

    @Nullable
    public static Timestamp fromStanza(Stanza stanza) {
        return (Timestamp) stanza.getExtension(ELEMENT, NAMESPACE);
    }

    public static void enableExtension() {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    /**
     * Returns the held Date instance itself, so changes made to it by a caller also change this
     * element.
     */
    public Date get() {
        return this.timestamp;
    }

    @Override
    public String toXML(String enclosingNamespace) {
        // Iso8601.format produces the whole attribute value; %s inserts it without further
        // escaping.
        return String.format(XML, Iso8601.format(timestamp));
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    public static final class Provider extends EmbeddedExtensionProvider<Timestamp> {

        @Override
        protected Timestamp createReturnExtension(final String currentElement, final String currentNamespace,
                                                  final Map<String, String> attributeMap,
                                                  final List<? extends ExtensionElement> content) {
            // A missing value attribute passes null into Iso8601.parse, and the result depends on
            // that method.
            return Timestamp.fromIso8601Utc(attributeMap.get(VALUE));
        }
    }
}
