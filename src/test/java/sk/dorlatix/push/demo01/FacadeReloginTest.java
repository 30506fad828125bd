/*
 * After a login and a restart without connecting, removes DOMAIN from the GARVIDOR preferences,
 * logs in again and expects notification 666 to be posted; sending its content intent must make
 * the library log that authentication was lost.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import sk.dorlatix.push.Manager;

@RunWith(RobolectricTestRunner.class)
public class FacadeReloginTest extends DemoStartTestBase {

    @Test
    public void anInvalidStoredDomainAsksToLogInAgain() throws Exception {
        loginThenRestartWithoutConnecting();
        // The stored XMPP domain is gone, as when it is no longer valid.
        RuntimeEnvironment.getApplication().getSharedPreferences("GARVIDOR", Context.MODE_PRIVATE)
                .edit().remove("DOMAIN").commit();
        host.login(user, "secret1");
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> posted(666) != null));

        posted(666).contentIntent.send();
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> ShadowLog.getLogsForTag(Manager.TAG).stream()
                .anyMatch(item -> item.msg.equals("Authentication lost. Need to relogin"))));
    }
}
