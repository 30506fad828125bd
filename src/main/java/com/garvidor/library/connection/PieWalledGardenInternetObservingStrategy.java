/*
 * Judges internet reachability by sending an HTTP GET to a host and comparing the response code
 * with an expected one. observeInternetConnectivity repeats the probe on a timer and emits only
 * changes, while checkInternetConnectivity probes once. Both validate their arguments, then
 * rewrite host and port through adjustHost and adjustPort, then call isConnected. isConnected
 * builds a new client and request for every probe. I/O failures count as not connected and go to
 * the error handler rather than into the stream.
 */
package com.garvidor.library.connection;

import android.os.Build;

import com.github.pwittchen.reactivenetwork.library.rx2.Preconditions;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingStrategy;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.error.ErrorHandler;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PieWalledGardenInternetObservingStrategy implements InternetObservingStrategy {

    private static final String DEFAULT_HOST = "https://clients3.google.com/generate_204";
    private static final String HTTP_PROTOCOL = "http://";
    private static final String HTTPS_PROTOCOL = "https://";

    @Override
    public Observable<Boolean> observeInternetConnectivity(
                                         int initialIntervalInMs,
                                         int intervalInMs,
                                         String host,
                                         int port,
                                         int timeoutInMs,
                                         int httpResponse,
                                         ErrorHandler errorHandler) {

        // Zero is allowed here, which makes the first probe happen immediately; the interval below
        // must be above zero.
        Preconditions.checkGreaterOrEqualToZero(
            initialIntervalInMs,
            "initialIntervalInMs is not a positive number"
        );

        Preconditions.checkGreaterThanZero(
            intervalInMs,
            "intervalInMs is not a positive number"
        );

        // Arguments are checked when the method is called, before any stream exists.
        checkGeneralPreconditions(host, port, timeoutInMs, httpResponse, errorHandler);

        final String actualHost = adjustHost(host);
        final int actualPort = adjustPort(port);

        // Ticks come on the computation scheduler, and the blocking probe moves to io.
        // distinctUntilChanged turns true, true, false, true into true, false, true.
        return Observable.interval(initialIntervalInMs, intervalInMs,
            TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(Schedulers.io())
            .map(tick -> isConnected(actualHost, actualPort, timeoutInMs, httpResponse, errorHandler))
            .distinctUntilChanged();
    }

    @Override
    public Single<Boolean> checkInternetConnectivity(
        String host,
        int port,
        int timeoutInMs,
        int httpResponse,
        ErrorHandler errorHandler) {

        checkGeneralPreconditions(host, port, timeoutInMs, httpResponse, errorHandler);

        final String actualHost = adjustHost(host);
        final int actualPort = adjustPort(port);

        // The probe runs at subscription on the subscriber's thread. The caller in
        // ConnectivityStatusManager adds subscribeOn(io).
        return Single.create(emitter -> emitter.onSuccess(
            isConnected(actualHost, actualPort, timeoutInMs, httpResponse, errorHandler)));
    }

    /**
     * Returns a fixed HTTPS probe URL.
     */
    @Override public String getDefaultPingHost() {
        return DEFAULT_HOST;
    }

    // From Android P cleartext traffic is blocked by default, so HTTPS is enforced
    protected String adjustHost(String host) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (host.startsWith(HTTP_PROTOCOL)) {
                return host.replace(HTTP_PROTOCOL, HTTPS_PROTOCOL);
            } else if ((!host.startsWith(HTTP_PROTOCOL) && !host.startsWith(HTTPS_PROTOCOL))) {
                return HTTPS_PROTOCOL.concat(host);
            }
        } else if (!host.startsWith(HTTP_PROTOCOL) && !host.startsWith(HTTPS_PROTOCOL)) {
            return HTTP_PROTOCOL.concat(host);
        }
        return host;
    }

    protected int adjustPort(int port) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only port 80 is remapped. Another port such as 8080 is kept, even though the host is
            // now HTTPS.
            if (port == 80) {
                return 443;
            }
        }
        return port;
    }

    private void checkGeneralPreconditions(String host, int port,
                                           int timeoutInMs, int httpResponse,
                                           ErrorHandler errorHandler) {
        // Every check here runs before any host or port rewriting.
        Preconditions.checkNotNullOrEmpty(host, "host is null or empty");
        Preconditions.checkGreaterThanZero(port, "port is not a positive number");
        Preconditions.checkGreaterThanZero(timeoutInMs,
            "timeoutInMs is not a positive number");
        Preconditions.checkNotNull(errorHandler, "errorHandler is null");
        Preconditions.checkNotNull(httpResponse, "httpResponse is null");
        Preconditions.checkGreaterThanZero(httpResponse,
            "httpResponse is not a positive number");
    }

    protected Boolean isConnected(String host, int port, int timeoutInMs, int httpResponse,
                                ErrorHandler errorHandler) {
        Boolean connected;
        try {
            // A new client is built for each probe, and only the connect timeout is set. Read and
            // write use OkHttp's defaults.
            Response response = getHttpClient(timeoutInMs)
                .newCall(createRequest(host, port))
                .execute();
            // The match must be exact. With 204 expected, a page answering 200 counts as not
            // connected.
            connected = response.code() == httpResponse;
            response.close();
        } catch (IOException e) {
            // IOException covers timeouts and also a MalformedURLException from createRequest. The
            // probe reports false instead of failing the stream.
            connected = false;
            errorHandler.handleError(e, "Could not establish connection with PieWalledGardenStrategy");
        }
        return connected;
    }

    protected OkHttpClient getHttpClient(int timeout) {
        return new OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .build();
    }

    protected Request createRequest(String host, int port) throws IOException {
        // A malformed host throws here, and that is caught in isConnected.
        URL url = new URL(host);
        if (url.getPort() != port) {
            url = new URL(url.getProtocol(), url.getHost(), port, url.getFile());
        }
        return new Request.Builder()
            .url(url)
            .get()
            .build();
    }
}
