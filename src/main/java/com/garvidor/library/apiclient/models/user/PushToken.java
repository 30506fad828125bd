/*
 * Immutable wrapper around one token string, with Lombok-generated accessor, equality and
 * constructor.
 */
package com.garvidor.library.apiclient.models.user;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public final class PushToken {
    private final String token;
}
