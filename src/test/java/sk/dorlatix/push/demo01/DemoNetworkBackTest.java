/*
 * Checks that a library that Manager reports as started but not running is started again when the
 * network returns. The messaging service is killed to reach that state. Loss and return of the
 * network are then reported through every registered network callback, and the test waits for a
 * START service intent and for Manager to report running.
 */
package sk.dorlatix.push.demo01;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.garvidor.library.MessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import sk.dorlatix.push.Manager;

@RunWith(RobolectricTestRunner.class)
public class DemoNetworkBackTest extends DemoStartTestBase {

    @Test
    public void theReturningNetworkRestartsTheStartedButDisconnectedLibrary() {
        loginAndWaitForTheList("secret1");
        // Killing the service without stopping the library leaves Manager started but not running.
        host.kill(MessagingService.class);
        host.pump(Duration.ofSeconds(1));
        assertTrue(Manager.getInstance().isStarted() && !Manager.getInstance().isRunning());
        // Clearing earlier starts means startedWith below sees only starts caused by the network
        // change.
        host.startedServices().clear();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callbacks all receive the same network object, with id 1, for both the loss and the
        // return.
        Network network = ShadowNetwork.newInstance(1);
        // The connected info is kept so it can be restored as the active network after the loss.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // During the loss the active network reports disconnected, so code that checks it during
        // onLost finds no connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        host.pump(Duration.ofSeconds(1));
        // The connected info is restored before onAvailable, so a check of the active network
        // during that callback finds a connection.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        assertTrue(host.pumpUntil(Duration.ofSeconds(10), () -> startedWith("com.garvidor.library.action.START")));
        assertTrue(host.pumpUntil(Duration.ofSeconds(30), () -> Manager.getInstance().isRunning()));
    }
}
