/*
 * Int and String constants for the connection layer, in groups: library errors 1–5, connection
 * errors 11 and 15, push-service errors 20–27, four-digit error codes, and user errors 90–99.
 * Every int code is distinct across all groups, so a single int is enough to tell causes apart.
 * Keep any new value unique too.
 */
package com.garvidor.library.connection;

public class ConnectionErrorCodes {
    /**
     * The connection-type labels are Strings, unlike the int codes below. They can't be confused
     * with a numeric code at compile time.
     */
    public static final String CONNECTION_TYPE_LTE = "4G";
    public static final String CONNECTION_TYPE_3G = "3G";
    public static final String CONNECTION_TYPE_2G = "2G";
    /**
     * A String constant, not an int code. It doesn't belong to the numeric ranges below.
     */
    public static final String DISCONNECTION_ERROR_CODE = "disconnection_code";


    // MANAGED LIBRARY ERRORS
    public static final int INVALID_LIBRARY = 1 ;
    /**
     * Library errors use the single digits 1–5.
     */
    public static final int OPERATION_FAILED = 2 ;
    public static final int BACKEND_NOT_AVAILABLE = 3 ;
    public static final int INTERNET_NOT_AVAILABLE = 4;
    public static final int PUSH_SERVICE_NOT_AVAILABLE = 5;
    //CONNECTION ERRORS
    public static final int MULTIPLE_LOGIN = 11;
    /**
     * Connection errors leave gaps: 12–14 are unused here.
     */
    public static final int BACKEND_GENERIC_ERROR = 15;
    /*FCM CONNECTION ERRORS*/
    public static final int FCM_GOOGLE_PLAY_NOT_AVAILABLE = 20;
    public static final int FCM_SERVICE_NEED_UPDATE = 21;
    public static final int FCM_SERVICE_NOT_AVAILABLE = 22;
    public static final int FCM_INVALID_PARAMETERS = 23;
    public static final int FCM_PHONE_REGISTRATION_ERROR = 24;
    public static final int FCM_INVALID_SENDER = 25;
    public static final int FCM_AUTHENTICATION_FAILED = 26;
    public static final int FCM_ACCOUNT_MISSING = 27;
    //ERROR CODES
    public static final int BACKEND_ERROR_COMMUNICATION = 5001;
    public static final int APPLICATION_GENERIC_ERROR = 5002;
    public static final int BAD_REQUEST = 4001;
    public static final int MISSING_REQUIRED_PARAMETER = 4045;
    public static final int OAUTH_UNSUPPORTED_GRANT_TYPE = 4002;
    public static final int OAUTH_INVALID_CLIENT = 4003;
    public static final int OAUTH_INVALID_GRANT = 4011;
    public static final int OAUTH_INVALID_REQUEST = 4033;
    public static final int APPLICATION_NOT_FOUND = 4041;
    public static final int CUSTOMER_NOT_FOUND = 4042;
    public static final int USER_NOT_FOUND = 4043;
    public static final int MESSAGE_NOT_FOUND = 4044;
    public static final int NOT_FOUND = 4047;
    public static final int WRONG_CUSTOMER_PERMISSION = 4046;
    public static final int WRONG_AUTHENTICATION = 4031;
    public static final int WRONG_MOBILE_USER_PERMISSION = 4032;

    /**
     * User codes leave 92–97 unused.
     */
    public static final int USER_INVALID_SESSION = 90;
    public static final int USER_NOT_REGISTERED = 91;
    public static final int USER_AUTHENTICATION_FAILED = 98;
    public static final int USER_VALIDATION_FAILED = 99;

}
