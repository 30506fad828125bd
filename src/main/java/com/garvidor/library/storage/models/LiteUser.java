/*
 * Mutable pair of a customer id and a password, stored under KEY.
 */
package com.garvidor.library.storage.models;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LiteUser {
    final static public String KEY = "LITE_USER";
    String customerId;
    String password;
}
