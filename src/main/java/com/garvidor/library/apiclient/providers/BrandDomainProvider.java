/*
 * Builds BrandDomain values that share one fixed XMPP hostname and the build-time SERVER_PORT,
 * differing only in service name.
 */
package com.garvidor.library.apiclient.providers;

import com.garvidor.library.BuildConfig;
import com.garvidor.library.apiclient.models.registration.RegistrationResponse;
import com.garvidor.library.apiclient.models.user.BrandDomain;

public class BrandDomainProvider {

    public static BrandDomain create(String serviceName) {
        return new BrandDomain("xmpp.pushservice.example", serviceName, BuildConfig.SERVER_PORT);
    }

    public static BrandDomain create(RegistrationResponse response) {
        // The service name is the per-app virtual host derived from the registration response.
        return new BrandDomain("xmpp.pushservice.example", VhostFactory.create(response), BuildConfig.SERVER_PORT);
    }
}
