/*
 * Exercises the library's message database and StorageManager, both taken from the singleton
 * Garvidor instance, and blocks on each Rx result. One test stores messages, reads them by uuid
 * and by user, updates their state and timestamps, and deletes them. Another ties a file row to
 * its message and flushes both tables. A third round-trips objects through StorageManager. The
 * last checks that UserManager.clear still clears the domain and the messages when one of its
 * removals reports false.
 */
package com.garvidor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.garvidor.library.apiclient.models.auth.AccessToken;
import com.garvidor.library.apiclient.models.user.BrandDomain;
import com.garvidor.library.apiclient.models.user.OAuth2Settings;
import com.garvidor.library.apiclient.models.user.User;
import com.garvidor.library.managers.BrandDomainManager;
import com.garvidor.library.managers.UserManager;
import com.garvidor.library.messages.GarvidorFile;
import com.garvidor.library.notifications.Notification;
import com.garvidor.library.storage.IGarvidorDatabase;
import com.garvidor.library.storage.StorageManager;
import com.garvidor.library.storage.models.GarvidorDbMessage;
import com.garvidor.library.util.TimestampUtils;
import com.google.gson.Gson;

import io.reactivex.Single;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private IGarvidorDatabase db;

    @Before
    public void setUp() {
        // The demo's App has initialized the library; its graph holds the database and storage.
        db = Garvidor.getInstance().dbManager;
    }

    /**
     * The body and preview are derived from the uuid, so equality checks compare distinct values.
     * The Date is stored as an ISO-8601 string, which is the form the database orders by.
     */
    private static GarvidorDbMessage received(String uuid, String recipient, Date sent) {
        return GarvidorDbMessage.builder()
                .uuid(uuid)
                .body("body " + uuid)
                .sender("backend@xmpp.garvidor.com")
                .recipient(recipient)
                .state("RECEIVED")
                .serverSentTime(TimestampUtils.getISO8601StringFromDate(sent))
                .previewText("preview " + uuid)
                .build();
    }

    @Test
    public void messageIsStoredReadUpdatedAndDeletedByUuid() {
        // The later message is inserted first, so the order getAll returns must come from the sent
        // time and not from insertion order (2,000,000,000,000 ms sorts after 1,000,000,000,000
        // ms).
        GarvidorDbMessage later = received("m2", "alice", new Date(2_000_000_000_000L));
        GarvidorDbMessage earlier = received("m1", "alice", new Date(1_000_000_000_000L));
        // put yields the row id, and -1 means the insert failed.
        assertTrue(db.put(later).blockingGet() != -1);
        assertTrue(db.put(earlier).blockingGet() != -1);
        // Belongs to bob, so getAll("alice") must leave it out.
        db.put(received("m3", "bob", new Date())).blockingGet();
        // An outgoing message whose recipient is not alice but whose sender starts with "alice@".
        // The getAll assertion below expects it among alice's messages. Its sent time of
        // 2,100,000,000,000 ms puts it last.
        GarvidorDbMessage sent = GarvidorDbMessage.builder().uuid("s1").body("hi")
                .sender("alice@push1-2.xmpp.pushservice.example/Mobile")
                .recipient("incoming@xmpp.garvidor.com/Server").state("SENT")
                .serverSentTime(TimestampUtils.getISO8601StringFromDate(new Date(2_100_000_000_000L)))
                .previewText("hi").build();
        db.put(sent).blockingGet();

        assertEquals(earlier, db.get("m1").blockingGet());
        assertTrue(db.exists("m1").blockingGet());
        assertFalse(db.exists("nope").blockingGet());
        // Expects m1, m2 and s1 in ascending sent time, with m3 excluded.
        List<GarvidorDbMessage> all = db.getAll("alice").blockingGet();
        assertEquals(3, all.size());
        assertEquals("m1", all.get(0).uuid());
        assertEquals("m2", all.get(1).uuid());
        assertEquals("s1", all.get(2).uuid());

        // Each update method yields the uuid it changed. For an unknown uuid it yields the string
        // "-1", as checked below.
        assertEquals("m1", db.updateState("m1", "RECEIVED_CONFIRMED").blockingGet());
        assertEquals("m1", db.updateReadTime("m1", "2020-01-01T00:00:00Z").blockingGet());
        // m1 now has a read time but no read ack, so it must be listed among the read-but-unacked
        // messages exactly once.
        assertEquals(1, db.getReadButUnAckedMessages().blockingFirst().stream().filter(m -> m.uuid().equals("m1")).count());
        assertEquals("m1", db.updateReadAck("m1", "2020-01-01T00:00:01Z").blockingGet());
        assertEquals("m1", db.updateReceivedAck("m1", "2020-01-01T00:00:02Z").blockingGet());
        assertEquals("-1", db.updateState("nope", "OPENED").blockingGet());
        GarvidorDbMessage updated = db.get("m1").blockingGet();
        assertEquals("RECEIVED_CONFIRMED", updated.state());
        assertEquals("2020-01-01T00:00:00Z", updated.read());
        assertEquals("2020-01-01T00:00:01Z", updated.readAck());
        assertEquals("2020-01-01T00:00:02Z", updated.receivedAck());
        assertEquals(1, db.getByState("RECEIVED_CONFIRMED").blockingFirst().size());
        // Once the read ack is set, m1 drops out of that list.
        assertTrue(db.getReadButUnAckedMessages().blockingFirst().stream().noneMatch(m -> m.uuid().equals("m1")));

        // delete yields the number of rows removed: 1 the first time and 0 once the row is gone.
        assertEquals(Integer.valueOf(1), db.delete("m1").blockingGet());
        assertNull(db.get("m1").blockingGet());
        assertEquals(Integer.valueOf(0), db.delete("m1").blockingGet());
    }

    @Test
    public void fileRowFollowsItsMessageAndFlushEmptiesBothTables() {
        GarvidorDbMessage message = received("m1", "alice", new Date());
        db.put(message).blockingGet();
        GarvidorFile file = GarvidorFile.builder().messageId("m1").filename("a.png")
                .localUri("file:///a.png").type("image/png").size(42).build();
        // insertOrUpdateFile yields a row id, and -1 means failure.
        assertTrue(db.insertOrUpdateFile(file).blockingGet() != -1);
        assertEquals(file, db.getFileByMessageId("m1").blockingGet());

        // withState and withRemoteUri build a changed copy. Storing it again for the same
        // messageId must replace the earlier row, since the lookup returns the updated copy.
        GarvidorFile uploaded = file.withState(2).withRemoteUri("https://mobile.messaging.example/cdn/a.png");
        db.insertOrUpdateFile(uploaded).blockingGet();
        assertEquals(uploaded, db.getFileByMessageId("m1").blockingGet());
        assertNull(db.getFileByMessageId("other").blockingGet());

        // flush reports true and must empty both the message and the file tables.
        assertTrue(db.flush().blockingGet());
        assertNull(db.get("m1").blockingGet());
        assertNull(db.getFileByMessageId("m1").blockingGet());
    }

    @Test
    public void storageManagerRoundTripsUserAndNotificationThroughTheLibraryGson() {
        StorageManager storage = Garvidor.getInstance().storageManager;
        User user = new User("alice", "secret1");
        user.setId(7);
        // The nested OAuth2Settings and AccessToken must survive serialization, since the whole
        // User is compared for equality after reading it back.
        user.setOAuth2Settings(new OAuth2Settings("client", "secret", 1L, new AccessToken("token", 3600)));
        // The Uri inside the notification must come back equal after the round trip through
        // StorageManager.
        Uri sound = Uri.parse("content://settings/system/alarm_alert");
        Notification push = Notification.builder().title("Title").soundEnabled(true).soundResourceUri(sound).build();

        // get on a key that holds nothing yields null.
        assertNull(storage.get(User.KEY, User.class).blockingGet());
        assertTrue(storage.put(User.KEY, user).blockingGet());
        assertTrue(storage.put(Notification.KEY, push).blockingGet());
        // A plain Boolean under a bare key round-trips too.
        assertTrue(storage.put("ENABLED", false).blockingGet());

        assertEquals(user, storage.get(User.KEY, User.class).blockingGet());
        Notification read = storage.get(Notification.KEY, Notification.class).blockingGet();
        assertEquals(sound, read.getSoundResourceUri());
        assertEquals("Title", read.getTitle());
        assertFalse(storage.get("ENABLED", Boolean.class).blockingGet());

        assertTrue(storage.remove(User.KEY).blockingGet());
        assertNull(storage.get(User.KEY, User.class).blockingGet());
        // flush removes what is left, here the notification.
        assertTrue(storage.flush().blockingGet());
        assertNull(storage.get(Notification.KEY, Notification.class).blockingGet());
    }

    @Test
    public void clearingRunsEveryStepEvenAfterAFailedOneAndForgetsTheDomain() {
        // Uses a separate preferences file so the library's own storage is untouched. The override
        // makes removing "USER" report false without removing anything, which stands for a failed
        // step.
        StorageManager storage = new StorageManager(
                RuntimeEnvironment.getApplication().getSharedPreferences("clear-test", 0), new Gson()) {
            @Override
            public Single<Boolean> remove(String key) {
                return "USER".equals(key) ? Single.just(false) : super.remove(key);
            }
        };
        BrandDomain domain = new BrandDomain("xmpp.pushservice.example", "push12-7.xmpp.pushservice.example", 5222);
        BrandDomainManager domains = new BrandDomainManager(storage);
        domains.set(domain).blockingGet();
        // Puts a message into the shared database so the test can check that clear empties it.
        db.put(received("m1", "alice", new Date())).blockingGet();

        // clear reports false because one step failed. The assertions that follow show that the
        // domain and the stored message were still removed.
        assertFalse(new UserManager(storage, db).clear().blockingGet());
        assertNull(storage.get(BrandDomain.KEY, BrandDomain.class).blockingGet());
        assertNull(db.get("m1").blockingGet());

        domains.set(domain).blockingGet();
        // clean reports true and leaves get yielding null.
        assertTrue(domains.clean().blockingGet());
        assertNull(domains.get().blockingGet());
    }
}
