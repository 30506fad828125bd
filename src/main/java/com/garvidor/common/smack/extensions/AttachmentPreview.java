package com.garvidor.common.smack.extensions;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.util.stringencoder.Base64;

public class AttachmentPreview implements ExtensionElement {

    private static final String ELEMENT = "attachmentPreview";
    private static final String NAMESPACE = "http://www.garvidor.com/extensions/message#attachment";
    private static final String MEDIA_TYPE = "mediaType";
    private static final String CONTENT = "content";
    private static final String XML = "<attachmentPreview xmlns='" + NAMESPACE + "' mediaType='%s' content='%s' />";
    private final String mediaType;
    private final String content;

    /**
     * @param mediaType   the MIME-type of the attachment preview.
     * @param base64Thumb non-decoded image content
     */
    public AttachmentPreview(final String mediaType, final String base64Thumb) {
        this.mediaType = mediaType;
        this.content = base64Thumb;
    }

    /**
     * @param mediaType     the MIME-type of the attachment preview.
     * @param plainPreview  the raw preview content, stored Base64-encoded.
     */
    public AttachmentPreview(final String mediaType, byte[] plainPreview) {
        this.mediaType = mediaType;
        this.content = Base64.encodeToString(plainPreview);
    }

    /**
     * @param packet stanza to read attachment preview from
     *
     * @return attachment-preview if the provided packet carries a preview extension; null otherwise
     */
    @Nullable
    public static AttachmentPreview fromStanza(Stanza packet) {
        return (AttachmentPreview) packet.getExtension(ELEMENT, NAMESPACE);
    }

    public static void enableExtension() {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * @return attachment preview encoded in Base64
     */
    public String getContent() {
        return content;
    }

    /**
     * @return attachment preview decoded from Base64
     */
    public byte[] getBinaryContent() {
        return Base64.decode(content);
    }

    /**
     * @return Returns the XML representation of this packet extension.
     */
    @Override
    public String toXML(String enclosingNamespace) {
        return String.format(XML, StringUtils.escapeForXml(mediaType), StringUtils.escapeForXml(content));
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    /**
     * This class implements the provider to parse attachment preview metadata
     */
    public static final class Provider extends EmbeddedExtensionProvider<AttachmentPreview> {
        @Override
        protected AttachmentPreview createReturnExtension(String elementName, String nameSpace,
                                                          Map<String, String> attrMap, List<? extends ExtensionElement> content) {
            return new AttachmentPreview(attrMap.get(MEDIA_TYPE), attrMap.get(CONTENT));
        }
    }
}
