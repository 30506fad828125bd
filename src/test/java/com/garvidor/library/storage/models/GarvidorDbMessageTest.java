/*
 * Checks that a message's ContentValues, fed back through a one-row MatrixCursor, map to an equal
 * message through the cursor mapper. It also checks that User.isAccessTokenValid follows the
 * presence and lifetime of the OAuth2 access token.
 */
package com.garvidor.library.storage.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.MatrixCursor;

import com.garvidor.library.apiclient.models.auth.AccessToken;
import com.garvidor.library.apiclient.models.user.OAuth2Settings;
import com.garvidor.library.apiclient.models.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GarvidorDbMessageTest {

    @Test
    public void contentValuesReadBackThroughTheCursorMapper() throws Exception {
        // The null sender and the set read time check that a null column and an optional column
        // both survive the round trip.
        GarvidorDbMessage message = GarvidorDbMessage.builder()
                .uuid("u1").body("b").sender(null).recipient("alice").state("RECEIVED")
                .serverSentTime("2020-01-01T00:00:00Z").previewText("p").read("2020-01-02T00:00:00Z")
                .build();
        ContentValues values = message.toContentValues();
        // The columns are taken from the ContentValues keys, and the row is filled in the same
        // order, so each value lands under its own column.
        String[] columns = values.keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = values.get(columns[i]);
        }
        cursor.addRow(row);
        // The mapper reads the cursor's current row, so the cursor must first be moved onto that
        // row.
        cursor.moveToFirst();

        assertEquals(message, GarvidorDbMessage.mapper().apply(cursor));
    }

    @Test
    public void accessTokenExpiresAfterItsLifetime() {
        User user = new User("alice", "secret1");
        // Without OAuth2 settings there is no token, so it is not valid.
        assertFalse(user.isAccessTokenValid());
        user.setOAuth2Settings(new OAuth2Settings("client", "secret", 1L, new AccessToken("t", 60)));
        assertTrue(user.isAccessTokenValid());
        // A lifetime of 0 seconds counts as already expired, while 60 seconds counts as valid.
        user.setOAuth2Settings(new OAuth2Settings("client", "secret", 1L, new AccessToken("t", 0)));
        assertFalse(user.isAccessTokenValid());
    }
}
