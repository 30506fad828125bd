/*
 * Carries a fallback instant and an action string as a stanza extension. toXML writes one Date
 * twice, as epoch milliseconds in timestamp and as an ISO-8601 string in ts, alongside the escaped
 * action. The nested Provider, which enableExtension registers for this element and namespace,
 * rebuilds an instance from those attributes and prefers ts over timestamp. The from method then
 * pulls the extension back out of a stanza.
 */
package com.garvidor.common.smack.extensions;

import com.garvidor.common.Iso8601;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Message extension carrying the fallback timestamp and action:
 * {@code <fallback xmlns='http://www.garvidor.com/extensions/message#fallback' timestamp='...' action='...' ts='...'/>}
 */
public class FallbackSMS implements ExtensionElement
{
    /**
     * Used when no action is given: by the one-argument constructors, and by the parser when the
     * action attribute is null or blank.
     */
    private static final String DEFAULT_ACTION = "read";
    private static final String ELEMENT = "fallback";
    private static final String NAMESPACE = "http://www.garvidor.com/extensions/message#fallback";
    private static final String XML = "<fallback xmlns='" + NAMESPACE + "' timestamp='%d' action='%s' ts='%s'/>";

    private final Date utcTimestamp;
    private final String action;

    public FallbackSMS(Date utcTime, String action)
    {
        this.action = action;
        this.utcTimestamp = utcTime;
    }

    public FallbackSMS(Date utcTimestamp)
    {
        this(utcTimestamp, DEFAULT_ACTION);
    }

    /**
     * Returns null when the stanza has no extension under this element and namespace.
     */
    @Nullable
    public static FallbackSMS from(Stanza packet)
    {
        return (FallbackSMS) packet.getExtension(ELEMENT, NAMESPACE);
    }

    /**
     * @deprecated (Use {@link #FallbackSMS(Date, String)}
     */
    @Deprecated
    public FallbackSMS(long utcTimestamp, String action)
    {
        this(new Date(utcTimestamp), action);
    }

    /**
     * @deprecated (Use {@link #FallbackSMS(Date)}
     */
    @Deprecated
    public FallbackSMS(long timestamp)
    {
        this(new Date(timestamp));
    }

    public static void enableExtension()
    {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    /**
     * @return the time since epoch
     * @deprecated see {@link #utcTimestamp}
     */
    @Deprecated
    public long getContentTimestamp()
    {
        return utcTimestamp.getTime();
    }

    /**
     * @return Returns the XML representation of this packet extension.
     */
    @Override
    public String toXML(String enclosingNamespace)
    {
        // Both time attributes come from the same Date, so a reader of either one sees the same
        // instant; only the action goes through escapeForXml.
        return String.format(Locale.getDefault(), XML, utcTimestamp.getTime(), StringUtils.escapeForXml(action), Iso8601.format(utcTimestamp));
    }

    @Override
    public String getElementName()
    {
        return ELEMENT;
    }

    @Override
    public String getNamespace()
    {
        return NAMESPACE;
    }

    private static class Provider extends EmbeddedExtensionProvider<FallbackSMS>
    {
        @Override
        protected FallbackSMS createReturnExtension(String elementName, String nameSpace,
                Map<String, String> attrMap, List<? extends ExtensionElement> content)
        {
            String timestamp = attrMap.get("timestamp");
            String action = attrMap.get("action");
            String iso = attrMap.get("ts");
            // The ts attribute wins even when timestamp is also present; e.g. with ts set and
            // timestamp='0' the result holds the ts instant, and the action is passed as read,
            // which may be null.
            if (notEmpty(iso))
                return new FallbackSMS(Iso8601.parse(iso), action);
            // Without ts, timestamp must hold epoch milliseconds; a missing or non-numeric value
            // makes Long.parseLong throw NumberFormatException. A blank action falls to the
            // one-argument constructor and gets the default.
            if (notEmpty(action))
                return new FallbackSMS(Long.parseLong(timestamp), action);
            else
                return new FallbackSMS(Long.parseLong(timestamp));
        }

        private static boolean notEmpty(String s)
        {
            // Null, empty and whitespace-only strings all count as empty.
            return !(s == null || "".equalsIgnoreCase(s.trim()));
        }
    }
}
