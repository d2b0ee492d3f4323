package com.lzy.okgo.cache;

/**
 * Stand-in for okgo's cache modes (the library is not served); the app uses only NO_CACHE.
 */
public enum CacheMode {
    NO_CACHE
}
