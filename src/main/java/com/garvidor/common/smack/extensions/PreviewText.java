/*
 * Carries a single preview string as the text attribute of a stanza extension. toXML writes it
 * escaped; the nested Provider, registered by enableExtension, reads the text attribute back into
 * a new instance, and from fetches the extension from a stanza.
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
 * Message extension carrying a preview text:
 * {@code <preview xmlns='http://www.garvidor.com/extensions/message#preview' text='...' />}
 */
public class PreviewText implements ExtensionElement {
    private static final String ELEMENT = "preview";
    private static final String NAMESPACE = "http://www.garvidor.com/extensions/message#preview";
    /**
     * The lone %s is filled by the escaped preview text, inside single quotes.
     */
    private static final String XML = "<" + ELEMENT + " xmlns='" + NAMESPACE + "' text='%s' />";
    private final String mPreviewText;

    public PreviewText(String previewText) {
        this.mPreviewText = previewText;
    }

    public static void enableExtension() {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    @Nullable
    public static PreviewText from(Stanza packet) {
        // Null when the stanza carries no preview element in this namespace.
        return (PreviewText) packet.getExtension(ELEMENT, NAMESPACE);
    }

    public String getPreviewText() {
        return mPreviewText;
    }

    /**
     * @return Returns the XML representation of this packet extension.
     */
    @Override
    public String toXML(String enclosingNamespace) {
        // Escaping matters because the preview is free text: a quote or ampersand in it would
        // otherwise end the attribute or start an entity.
        return String.format(XML, StringUtils.escapeForXml(mPreviewText));
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    public static final class Provider extends EmbeddedExtensionProvider<PreviewText> {

        @Override
        protected PreviewText createReturnExtension(String elementName,
                                                    String nameSpace,
                                                    Map<String, String> attrMap,
                                                    List<? extends ExtensionElement> content) {
            // A missing text attribute yields null, which becomes the stored preview unchanged.
            return new PreviewText(attrMap.get("text"));
        }
    }
}
