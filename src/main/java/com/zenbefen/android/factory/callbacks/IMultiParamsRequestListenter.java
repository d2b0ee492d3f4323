package com.zenbefen.android.factory.callbacks;

/**
 * Gets the values that a reply holds (a failed request calls nothing).
 */
public interface IMultiParamsRequestListenter {
    /**
     * The values come in a fixed order, and listeners read them by position.
     */
    void next(String... params);
}
