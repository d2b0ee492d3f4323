package com.zenbefen.android.factory.callbacks;

/**
 * Gets a request's reply text (a failed request calls nothing).
 */
public interface ICommonRequestListenter {
    /**
     * Gets the raw reply text; parsing it is left to the listener.
     */
    void next(String json);
}
