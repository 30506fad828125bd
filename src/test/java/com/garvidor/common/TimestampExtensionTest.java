/*
 * Robolectric tests that build Smack stanza XML from the library's extension objects, parse it
 * back with PacketParserUtils, and compare what the parsed extensions return with the original
 * inputs. One test also checks the Iso8601 parser on valid and invalid text.
 */
package com.garvidor.common;

import static org.junit.Assert.assertEquals;

import com.garvidor.common.smack.extensions.Attachment;
import com.garvidor.common.smack.extensions.AttachmentPreview;
import com.garvidor.common.smack.extensions.FallbackSMS;
import com.garvidor.common.smack.extensions.MessageType;
import com.garvidor.common.smack.extensions.ReadNotification;
import com.garvidor.common.smack.extensions.Timestamp;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TimestampExtensionTest {

    @Test
    public void timestampSurvivesTheStanzaRoundTripAndReadsOffsets() throws Exception {
        // Enabled before parseStanza runs, because fromStanza reads the parsed stanza.
        Timestamp.enableExtension();
        // The trailing 123 milliseconds must survive, so the stanza form has to keep sub-second
        // precision.
        Date sent = new Date(1_577_880_000_123L);
        String xml = "<message xmlns='jabber:client' to='a@b'><body>x</body>"
                + new Timestamp(sent).toXML(null) + "</message>";
        Message parsed = (Message) PacketParserUtils.parseStanza(xml);
        assertEquals(sent, Timestamp.fromStanza(parsed).get());

        // 1_577_880_000_000 ms is 2020-01-01T12:00:00Z, and 13:00 at +01:00 is the same instant,
        // so both asserts pass only if the offset is applied rather than dropped.
        assertEquals(new Date(1_577_880_000_000L), Iso8601.parse("2020-01-01T12:00:00Z"));
        assertEquals(new Date(1_577_880_000_000L), Iso8601.parse("2020-01-01T13:00:00+01:00"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void malformedTimestampIsRejected() {
        Iso8601.parse("yesterday");
    }

    @Test
    public void attributeValuesWithQuotesAndMarkupSurviveTheStanzaRoundTrip() throws Exception {
        MessageType.enableExtension();
        AttachmentPreview.enableExtension();
        ReadNotification.enableExtension();
        Attachment.enableExtension();
        // Contains an apostrophe, angle brackets, double quotes and an ampersand, so left
        // unescaped it would break the XML whichever quote delimits the attribute.
        String odd = "it's <b>\"a\"</b> & more";
        String xml = "<message xmlns='jabber:client' to='a@b'><body>x</body>"
                + new MessageType(odd, odd).toXML(null)
                + new AttachmentPreview(odd, odd).toXML(null)
                + new ReadNotification(odd, new Date(1_577_880_000_000L)).toXML(null)
                + new Attachment("a.pdf", "application/pdf", URI.create("https://cdn.example/a"), odd, 3).toXML(null)
                + new FallbackSMS(new Date(1_577_880_000_000L), odd).toXML(null) + "</message>";
        Message parsed = (Message) PacketParserUtils.parseStanza(xml);
        assertEquals(odd, MessageType.from(parsed).getMessageType());
        assertEquals(odd, MessageType.from(parsed).getMimeType());
        assertEquals(odd, AttachmentPreview.fromStanza(parsed).getMediaType());
        assertEquals(odd, AttachmentPreview.fromStanza(parsed).getContent());
        assertEquals(odd, ReadNotification.from(parsed).getXmppId());
        assertEquals(odd, Attachment.fromStanza(parsed).getHash());
    }
}
