package com.garvidor.common;

import static org.junit.Assert.assertEquals;

import com.garvidor.common.smack.extensions.Timestamp;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TimestampExtensionTest {

    @Test
    public void timestampSurvivesTheStanzaRoundTripAndReadsOffsets() throws Exception {
        Timestamp.enableExtension();
        Date sent = new Date(1_577_880_000_123L);
        String xml = "<message xmlns='jabber:client' to='a@b'><body>x</body>"
                + new Timestamp(sent).toXML(null) + "</message>";
        Message parsed = (Message) PacketParserUtils.parseStanza(xml);
        assertEquals(sent, Timestamp.fromStanza(parsed).get());

        assertEquals(new Date(1_577_880_000_000L), Iso8601.parse("2020-01-01T12:00:00Z"));
        assertEquals(new Date(1_577_880_000_000L), Iso8601.parse("2020-01-01T13:00:00+01:00"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void malformedTimestampIsRejected() {
        Iso8601.parse("yesterday");
    }
}
