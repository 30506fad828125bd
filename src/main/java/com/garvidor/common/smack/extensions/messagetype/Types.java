/*
 * Four string constants whose values equal their names, labelling message content kinds.
 */
package com.garvidor.common.smack.extensions.messagetype;

public class Types {

    public static final String BINARY = "BINARY";
    public static final String URL = "URL";
    public static final String RICH = "RICH";
    public static final String PLAIN = "PLAIN";

}
