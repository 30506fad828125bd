package com.garvidor.library.xmpp;

import static org.junit.Assert.assertEquals;

import com.garvidor.library.connection.ConnectivityStatusManager;
import com.garvidor.library.managers.IIntentManager;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Single;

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
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XmppErrorManagerTest {

    private final List<Integer> reported = Collections.synchronizedList(new ArrayList<>());
    private final IIntentManager intents = (IIntentManager) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IIntentManager.class}, (proxy, method, args) -> {
                if (method.getName().equals("sendConnectionError")) {
                    reported.add((Integer) args[0]);
                }
                return null;
            });

    private static XMPPException.StreamErrorException streamError(StreamError.Condition condition) {
        return new XMPPException.StreamErrorException(new StreamError(condition, null, null, null));
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 200 && reported.size() < count; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void everyConnectionErrorIsReportedAndResetsTheService() throws Exception {
        XmppConnectionManager connection = new XmppConnectionManager(null, null, null, null, intents);
        ConnectivityStatusManager connectivity = new ConnectivityStatusManager(RuntimeEnvironment.getApplication(), intents) {
            @Override
            public Single<Boolean> isAvailable() {
                return Single.just(true);
            }
        };
        List<Integer> resets = Collections.synchronizedList(new ArrayList<>());
        new XmppErrorManager(connection, null, null, connectivity, intents)
                .setServiceResetRequestListener(() -> resets.add(reported.size())).setup();
        PublishRelay<Throwable> errors = (PublishRelay<Throwable>) connection.getConnectionError();

        errors.accept(new IOException("first"));
        waitFor(1);
        errors.accept(new IOException("second"));
        waitFor(2);
        errors.accept(streamError(StreamError.Condition.system_shutdown));
        waitFor(3);
        errors.accept(streamError(StreamError.Condition.conflict));
        waitFor(4);
        assertEquals(Arrays.asList(3, 3, 3, 11), reported);
        assertEquals(Arrays.asList(1, 2, 3, 4), resets);
    }
}
