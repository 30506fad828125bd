/*
 * String constants naming the keys for the registration identifier and password, and for the error
 * code and message.
 */
package com.garvidor.library.registration;

public class RegistrationKeys {

	public static final String REGISTRATION_CLIENT_KEY = "externalIdentifier";
	public static final String REGISTRATION_CLIENT_PASSWORD="password";

	public static final String ERROR_CODE = "error_code";
	public static final String ERROR_MESSAGE="error_msg";
}
