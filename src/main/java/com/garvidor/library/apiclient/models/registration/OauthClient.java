/*
 * Holds immutable OAuth client credentials carried inside a registration response. Lombok @Value
 * makes the fields final and adds getters, equals and toString. Gson maps the snake_case JSON keys
 * onto the camelCase fields.
 */
package com.garvidor.library.apiclient.models.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Value;

@Value
public class OauthClient {

	/**
	 * Takes six string parameters of one type, so argument order is not checked by the compiler.
	 */
	public OauthClient(final String clientId,
					   final String clientSecret,
					   final String redirectUri,
					   final String grantTypes,
					   final String scope,
					   final String userId) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.redirectUri = redirectUri;
		this.grantTypes = grantTypes;
		this.scope = scope;
		this.userId = userId;
	}

	@SerializedName("client_id")
	@Expose
	private final String clientId;

	@SerializedName("client_secret")
	@Expose
	private final String clientSecret;

	@SerializedName("redirect_uri")
	@Expose
	private final String redirectUri;

	@SerializedName("grant_types")
	@Expose
	private final String grantTypes;

	@Expose
	private final String scope;

	@SerializedName("user_id")
	@Expose
	private final String userId;
}
