/*
 * Describes the device behind a registration as a Gson-mapped bean. Its seven exposed string
 * fields are written under the dotted keys held in the constants above them. Lombok @Data supplies
 * getters, setters, equals, hashCode and toString around the explicit constructor.
 */
package com.garvidor.library.apiclient.models.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@lombok.Data
public class Device {

	final String DEVICE_INFO_APP_KEY = "com.garvidor.library.appkey";
	final String DEVICE_INFO_CUSTOMER_ID = "com.garvidor.library.user.customer";
	final String DEVICE_INFO_MODEL = "com.garvidor.library.model";
	final String DEVICE_INFO_OS_VERSION = "com.garvidor.library.os.version";
	final String DEVICE_INFO_OS_VERSION_INCR = "com.garvidor.library.os.version.incr";
	final String DEVICE_INFO_API_LEVEL = "com.garvidor.library.api";
	final String DEVICE_INFO_DEVICE_NAME = "com.garvidor.library.devicename";
	final String DEVICE_INFO_PRODUCT = "com.garvidor.library.product";

	/**
	 * All seven parameters are strings, so swapping two still compiles. Their order differs from
	 * the field order below.
	 */
	public Device(final String api,
				  final String product,
				  final String model,
				  final String appkey,
				  final String osVersion,
				  final String deviceName,
				  final String incr) {
		this.api = api;
		this.product = product;
		this.model = model;
		this.appkey = appkey;
		this.osVersion = osVersion;
		this.deviceName = deviceName;
		this.incr = incr;

	}

	@Expose
	@SerializedName(DEVICE_INFO_API_LEVEL)
	private String api;

	@SerializedName(DEVICE_INFO_PRODUCT)
	@Expose
	private String product;

	@SerializedName(DEVICE_INFO_MODEL)
	@Expose
	private String model;

	@SerializedName(DEVICE_INFO_APP_KEY)
	@Expose
	private String appkey;

	@SerializedName(DEVICE_INFO_OS_VERSION)
	@Expose
	private String osVersion;

	@SerializedName(DEVICE_INFO_DEVICE_NAME)
	@Expose
	private String deviceName;

	@SerializedName(DEVICE_INFO_OS_VERSION_INCR)
	@Expose
	private String incr;

}
