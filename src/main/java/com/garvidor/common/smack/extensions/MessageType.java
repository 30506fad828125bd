/*
 * Wraps a message type and its MIME type as a stanza extension. toXML writes them as the content
 * and mime-type attributes, and the nested Provider, once enableExtension registers it, reads
 * those same two attributes back into a new instance, so a round trip keeps both strings. The from
 * method looks the extension up on a stanza.
 */
package com.garvidor.common.smack.extensions;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Message extension carrying the message type and its MIME type:
 * {@code <type xmlns='http://www.garvidor.com/extensions/message#type' content='...' mime-type='...' />}
 */
public class MessageType implements ExtensionElement {

    private static final String ELEMENT = "type";
    private static final String NAMESPACE = "http://www.garvidor.com/extensions/message#type";
    private static final String XML = "<" + ELEMENT + " xmlns='" + NAMESPACE + "' content='%s' mime-type='%s' />";

    /**
     * Not final, but nothing here assigns them after construction.
     */
    private String messageType;
    private String mimeType;

    public MessageType(String messageType, String mimeType) {
        this.messageType = messageType;
        this.mimeType = mimeType;
    }

    /**
     * Leaves both fields null, and no method sets them later.
     */
    public MessageType() {
    }

    public static void enableExtension() {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    @Nullable
    public static MessageType from(Stanza packet) {
        // Null when the stanza carries no type element in this namespace.
        return (MessageType) packet.getExtension(ELEMENT, NAMESPACE);
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String toXML(String enclosingNamespace) {
        // Escaping keeps quotes and ampersands in either value from breaking the single-quoted
        // attributes.
        return String.format(XML, StringUtils.escapeForXml(messageType), StringUtils.escapeForXml(mimeType));
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    public static class Provider extends EmbeddedExtensionProvider<MessageType> {
        @Override
        protected MessageType createReturnExtension(String elementName,
                                                    String nameSpace,
                                                    Map<String, String> attrMap,
                                                    List<? extends ExtensionElement> content) {
            // The content attribute holds the message type; an absent attribute yields null and is
            // passed on as is.
            String messageType = attrMap.get("content");
            String mimeType = attrMap.get("mime-type");

            return new MessageType(messageType, mimeType);
        }
    }
}
