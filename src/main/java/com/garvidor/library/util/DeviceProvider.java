/*
 * Holds device fields fixed at construction and combines them with an app key and the running OS
 * version into a new Device on each call to get.
 */
package com.garvidor.library.util;

import com.garvidor.library.apiclient.models.registration.Device;

public class DeviceProvider {

    private final String model;
    private final String product;
    private final String sdk;
    private final String device;
    private final String version;

    public DeviceProvider(String sdk, String product, String model, String device, String version)
    {
        this.sdk = sdk;
        this.product = product;
        this.model = model;
        this.device = device;
        this.version = version;
    }

    /**
     * The OS version is read from the system property on every call rather than stored.
     */
    public Device get(String appKey) {
        return new Device(
                sdk,
                product,
                model,
                appKey,
                System.getProperty("os.version"),
                device,
                version);
    }
}
