/*
 * Wraps one customer id, mapped by Gson as idCustomer and nested inside FkApp.
 */
package com.garvidor.library.apiclient.models.registration;

import com.google.gson.annotations.Expose;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class FkCustomer {

	@Expose
	private Integer idCustomer;
}
