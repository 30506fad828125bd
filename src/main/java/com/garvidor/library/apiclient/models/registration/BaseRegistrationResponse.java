/*
 * Registration reply whose getters, setters, equals, hashCode and toString come from Lombok's
 * Data, while AllArgsConstructor adds a constructor taking the eight fields in declaration order.
 */
package com.garvidor.library.apiclient.models.registration;

import com.google.gson.annotations.Expose;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BaseRegistrationResponse {

    /**
     * This field is an Integer, so it can be null, unlike createdAt and platform, which default to
     * zero.
     */
    @Expose
    private Integer idUser;
    @Expose
    private String externalIdentifier;
    @Expose
    private String password;
    @Expose
    private String token;
    @Expose
    private long createdAt;
    @Expose
    private Device device;
    @Expose
    private int platform;
    @Expose
    private FkApp fkApp;

}
