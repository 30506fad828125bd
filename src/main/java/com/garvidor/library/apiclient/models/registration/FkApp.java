/*
 * Pairs an app id with its owning customer, both mapped by Gson under their Java names.
 */
package com.garvidor.library.apiclient.models.registration;

import com.google.gson.annotations.Expose;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class FkApp {

	@Expose
	private Integer idApp;

	@Expose
	private FkCustomer fkCustomer;

}
