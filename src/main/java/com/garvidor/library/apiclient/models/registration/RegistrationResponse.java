/*
 * Extends BaseRegistrationResponse, handing it eight shared values through super and adding the
 * OAuth client and the links. Lombok supplies getters and a toString that lists only these two
 * fields, since callSuper is left off.
 */
package com.garvidor.library.apiclient.models.registration;

import com.garvidor.library.apiclient.models.common.Links;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class RegistrationResponse extends BaseRegistrationResponse {

	public RegistrationResponse(final Integer id,
								final String identifier,
								final String password,
								final String authToken,
								final long timestamp,
								final Device device,
								final int platform,
								final FkApp fkApp,
								final OauthClient oauthClient,
								final Links links) {
		super(id, identifier, password, authToken, timestamp, device, platform, fkApp);
		this.oauthClient = oauthClient;
		this.links = links;
	}

	@Expose
	private OauthClient oauthClient;

	/**
	 * Gson maps the JSON key _links onto this field.
	 */
	@SerializedName("_links")
	@Expose
	private Links links;
}
