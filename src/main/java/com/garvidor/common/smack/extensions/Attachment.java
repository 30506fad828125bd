package com.garvidor.common.smack.extensions;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.io.IOUtils;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.SHA1;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Represents a message attachment.
 */
public class Attachment implements ExtensionElement {

    private static final String ELEMENT = "attachment";
    private static final String NAMESPACE = "http://www.garvidor.com/extensions/message#attachment";
    private static final String FILENAME = "filename";
    private static final String MEDIA_TYPE = "mediaType";
    private static final String URL = "url";
    private static final String SIZE = "size";
    private static final String HASH = "hash";
    private static final String XML = "<attachment xmlns='" + NAMESPACE + "' filename='%s' mediaType='%s' url='%s' size='%d' hash='%s'/>";
    private final String filename;
    private final String mediaType;
    private final URI uri;
    private final String hash;
    private final long size;

    public Attachment(final String filename, final String mediaType, final URI uri, final String hash, final long size) {
        this.filename = filename;
        this.mediaType = mediaType;
        this.uri = uri;
        this.hash = hash;
        this.size = size;
    }

    /**
     * @param packet stanza to read attachment from
     *
     * @return attachment if the provided packet carries an attachment extension; null otherwise
     */
    @Nullable
    public static Attachment fromStanza(Stanza packet) {
        return (Attachment) packet.getExtension(ELEMENT, NAMESPACE);
    }

    public static void enableExtension() {
        ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new Provider());
    }

    public String getFilename() {
        return filename;
    }

    public URI getUrl() {
        return uri;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getHash() {
        return hash;
    }

    public long getSize() {
        return size;
    }

    /**
     * Helper method to download attachment binary content retrieved by {@link #getUrl() the url}.
     * If you plan to use this method, make sure we're not in the Android main thread (e.g. using a {@link java.util.concurrent.Executors#newSingleThreadExecutor() SingleThreadExecutor}):
     * On Android this will throw a NetworkOnMainThreadException.
     * <p/>
     * This method fetches full body and validates size and hash before returning.
     *
     * @return bytes
     * @throws SizeMismatchException if the size of the bytes downloaded does not match {@link #getSize() expected size}
     * @throws HashMismatchException if the hash of the bytes downloaded does not match {@link #getHash() expected hash}
     * @throws IOException           if the download fails with IO (inherited from {@link IOUtils#toByteArray(URI)})
     */

    public byte[] downloadBinaryContent() throws SizeMismatchException, HashMismatchException, IOException {
        byte[] bytes = IOUtils.toByteArray(uri);
        validateSize(bytes);
        validateHash(bytes);
        return bytes;
    }

    private void validateSize(byte[] downloaded) throws SizeMismatchException {
        if (downloaded.length != size)
            throw new SizeMismatchException(size, downloaded.length);
    }

    /**
     * @param downloaded binary reference
     * @return true if download is valid and matches the <b>hash</b>
     * @throws HashMismatchException if the download is invalid
     */
    boolean validateHash(byte[] downloaded) throws HashMismatchException {
        String downloadedHash = SHA1.hex(downloaded);

        if (!downloadedHash.equalsIgnoreCase(hash))
            throw new HashMismatchException(hash, downloadedHash);

        return true;
    }

    /**
     * @return Returns the XML representation of this packet extension.
     */
    @Override
    public String toXML(String enclosingNamespace) {
        return String.format(XML,
                StringUtils.escapeForXml(filename),
                StringUtils.escapeForXml(mediaType),
                StringUtils.escapeForXml(uri.toString()),
                size,
                StringUtils.escapeForXml(hash));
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
     * This class implements the provider to parse attachment metadata
     */
    public static final class Provider extends EmbeddedExtensionProvider<Attachment> {

        @Override
        protected Attachment createReturnExtension(String elementName, String nameSpace,
                                                   Map<String, String> attrMap, List<? extends ExtensionElement> content) {
            return new Attachment(attrMap.get(FILENAME), attrMap.get(MEDIA_TYPE),
                    URI.create(attrMap.get(URL)), attrMap.get(HASH),
                    Long.parseLong(attrMap.get(SIZE)));
        }
    }
}
