/*
 * Three int connection states: connecting 0, connected 1, disconnected -1.
 */
package com.garvidor.library.connection;

public class ConnectivityStatus {
    public static final int CONNECTING = 0;
    public static final int CONNECTED = 1;
    public static final int DISCONNECTED = -1;

}
