/*
 * Declares one Retrofit call that posts a string map, serialized as a flat JSON object, to the
 * demo registration endpoint and parses the reply as BaseRegistrationResponse.
 */
package com.garvidor.library.apiclient;

import com.garvidor.library.apiclient.models.registration.BaseRegistrationResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GarvidorDemoApiService {

    @POST("/demo/api/mobile/register")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Single<BaseRegistrationResponse> qrRegister(@Body Map<String,String> params);

}
