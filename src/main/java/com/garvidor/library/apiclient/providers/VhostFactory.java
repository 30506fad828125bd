/*
 * Derives a virtual host name from the app id and customer id in a registration response.
 */
package com.garvidor.library.apiclient.providers;

import com.garvidor.library.apiclient.models.registration.FkApp;
import com.garvidor.library.apiclient.models.registration.RegistrationResponse;

public class VhostFactory {
    private static final String VHOST_PREFIX = "push";
    private static final String VHOST_SEPARATOR = "-";

    public static String create(RegistrationResponse response) {
        FkApp fkApp = response.getFkApp();
        Integer customerId = fkApp.getFkCustomer().getIdCustomer();
        // Example: app id 12 and customer id 7 give push12-7 followed by the fixed domain suffix.
        return VHOST_PREFIX + fkApp.getIdApp() + VHOST_SEPARATOR + customerId + ".xmpp.pushservice.example";
    }
}
