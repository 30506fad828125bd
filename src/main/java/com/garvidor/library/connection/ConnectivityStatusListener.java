/*
 * A single-method callback that is handed a connection status as an int.
 */
package com.garvidor.library.connection;

public interface ConnectivityStatusListener {
    void onConnectionChanged(int connectionStatus);
}
