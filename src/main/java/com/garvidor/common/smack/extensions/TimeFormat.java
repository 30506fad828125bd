/*
 * Deprecated Smack extension that carries a long timestamp and a time format label in one
 * "timeformat" element. toXML writes the label as value and the number as timestamp. Provider
 * reads only the timestamp attribute, so every parsed instance carries "UTC" whatever value
 * arrived. enableExtension registers the provider, and from then fetches the element from a
 * stanza.
 */
package com.garvidor.common.smack.extensions;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * Message with custom timestamp extension.
 */
@Deprecated
public class TimeFormat implements ExtensionElement {

    private static final String NAMESPACE = "http://www.garvidor.com/extensions/message#timeformat";
    private static final String ELEMENT = "timeformat";
    /**
     * Neither value is escaped, so the label is inserted into the attribute exactly as given.
     */
    private static final String XML = "<" + ELEMENT + " xmlns='" + NAMESPACE + "' value='%s' timestamp='%d' />";

    private final long timestamp;
    private final String timeformat;

    public TimeFormat(long timestamp, String timeformat) {
        this.timestamp = timestamp;
        this.timeformat = timeformat;
    }

    public TimeFormat(long timestamp) {
        this.timestamp = timestamp;
        // This constructor always defaults the label to "UTC", and the provider relies on it.
        this.timeformat = "UTC";
    }

    public static void enableExtension() {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    public static TimeFormat from(Stanza stanza) {
        return (TimeFormat) stanza.getExtension(ELEMENT, NAMESPACE);
    }

    /**
     * Returns the raw number passed in, with no unit conversion.
     */
    public long getUnixTimestamp() {
        return timestamp;
    }

    @Override
    public String toXML(String enclosingNamespace) {
        // The default locale is applied to the %d formatting of the timestamp.
        return String.format(Locale.getDefault(), XML, timeformat, timestamp);
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }


    public static final class Provider extends EmbeddedExtensionProvider<TimeFormat> {

        @Override
        protected TimeFormat createReturnExtension(final String currentElement, final String currentNamespace,
                                                   final Map<String, String> attributeMap,
                                                   final List<? extends ExtensionElement> content) {
            // A missing or non-numeric timestamp attribute makes Long.parseLong throw
            // NumberFormatException.
            return new TimeFormat(Long.parseLong(attributeMap.get("timestamp")));
        }
    }
}
