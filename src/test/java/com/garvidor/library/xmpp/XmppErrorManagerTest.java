/*
 * Pushes connection errors into XmppConnectionManager's error relay and checks that
 * XmppErrorManager reports each one to the intent manager and requests a service reset for each.
 * The intent manager is a dynamic proxy that records the codes sent, and connectivity always
 * reports available. The IO and computation schedulers are replaced by trampoline, so every error
 * has been handled before accept returns.
 */
package com.garvidor.library.xmpp;

import static org.junit.Assert.assertEquals;

import com.garvidor.library.connection.ConnectivityStatusManager;
import com.garvidor.library.managers.IIntentManager;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XmppErrorManagerTest {

    private final List<Integer> reported = new ArrayList<>();
    /**
     * Records the first argument of each sendConnectionError call in reported. Every other method
     * does nothing and returns null.
     */
    private final IIntentManager intents = (IIntentManager) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IIntentManager.class}, (proxy, method, args) -> {
                if (method.getName().equals("sendConnectionError")) {
                    reported.add((Integer) args[0]);
                }
                return null;
            });

    /**
     * Wraps a bare stream error with only its condition set, the form in which the error manager
     * receives it.
     */
    private static XMPPException.StreamErrorException streamError(StreamError.Condition condition) {
        return new XMPPException.StreamErrorException(new StreamError(condition, null, null, null));
    }

    @Test
    public void everyConnectionErrorIsReportedAndResetsTheService() {
        // Only the intent manager is supplied; the other collaborators are null.
        XmppConnectionManager connection = new XmppConnectionManager(null, null, null, null, intents);
        // Forces isAvailable to true, so the outcome does not depend on the machine's network.
        ConnectivityStatusManager connectivity = new ConnectivityStatusManager(RuntimeEnvironment.getApplication(), intents) {
            @Override
            public Single<Boolean> isAvailable() {
                return Single.just(true);
            }
        };
        // Each reset stores how many errors had been reported at that moment, which shows whether
        // the report came before the reset.
        List<Integer> resets = new ArrayList<>();
        // setup() subscribes, and errors are handled, on the calling thread, so each error has been
        // handled when accept returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            new XmppErrorManager(connection, null, null, connectivity, intents)
                    .setServiceResetRequestListener(() -> resets.add(reported.size())).setup();
            // The cast relies on getConnectionError handing out the relay itself, so accepting
            // into it feeds the error manager.
            PublishRelay<Throwable> errors = (PublishRelay<Throwable>) connection.getConnectionError();
            errors.accept(new IOException("first"));
            errors.accept(new IOException("second"));
            errors.accept(streamError(StreamError.Condition.system_shutdown));
            errors.accept(streamError(StreamError.Condition.conflict));
        } finally {
            // Runs in finally, so the default schedulers come back even if an accept throws.
            RxJavaPlugins.reset();
        }
        // Both IOExceptions and the system_shutdown stream error are reported with code 3, and the
        // conflict stream error with code 11.
        assertEquals(Arrays.asList(3, 3, 3, 11), reported);
        // The values 1, 2, 3 and 4 mean that each reset followed its own error's report, one reset
        // per error.
        assertEquals(Arrays.asList(1, 2, 3, 4), resets);
    }
}
