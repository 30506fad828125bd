/*
 * Looks up a string by integer resource id behind an interface.
 */
package com.garvidor.library.util;

public interface IResourceProvider {
    String getString(int resourceId);
}
