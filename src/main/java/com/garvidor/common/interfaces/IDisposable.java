package com.garvidor.common.interfaces;

public interface IDisposable {
    /**
     * Releases the resources held by this object.
     */
    void dispose();
}
