package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import sk.dorlatix.push.Manager;

@RunWith(RobolectricTestRunner.class)
public class FacadeReloginTest extends DemoStartTestBase {

    private static StatusBarNotification relogin() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return Arrays.stream(manager.getActiveNotifications()).filter(n -> n.getId() == 666).findFirst().orElse(null);
    }

    @Test
    public void anInvalidStoredDomainAsksToLogInAgain() throws Exception {
        loginThenRestartWithoutConnecting();
        // The stored XMPP domain is gone, as when it is no longer valid.
        RuntimeEnvironment.getApplication().getSharedPreferences("GARVIDOR", Context.MODE_PRIVATE)
                .edit().remove("DOMAIN").commit();
        host.login(user, "secret1");
        assertTrue(host.pumpUntil(Duration.ofSeconds(20), () -> relogin() != null));

        relogin().getNotification().contentIntent.send();
        assertTrue(host.pumpUntil(Duration.ofSeconds(5), () -> ShadowLog.getLogsForTag(Manager.TAG).stream()
                .anyMatch(item -> item.msg.equals("Authentication lost. Need to relogin"))));
    }
}
