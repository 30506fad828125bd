/*
 * Holds an immutable registration payload: credentials, a numeric platform code and the nested
 * Device, set once through the constructor.
 */
package com.garvidor.library.apiclient.models.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Value;

@Value
public class RegistrationRequest {

	public RegistrationRequest(final String externalIdentifier, final String password, final int platform, final Device device) {
		this.identifier = externalIdentifier;
		this.password = password;
		this.platform = platform;
		this.device = device;
	}

	/**
	 * The field is named identifier, but its JSON key stays externalIdentifier, matching the
	 * constructor parameter.
	 */
	@SerializedName("externalIdentifier")
	@Expose
	private final String identifier;

	@Expose
	private final String password;

	@Expose
	private final int platform;

	@Expose
	private final Device device;
}
