package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' HttpHandler (the library is not served): only what the app calls, the
 * states of a download and their numbers (the order below, from 0).
 */
public class HttpHandler {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS;

        /** The state of the number, or null for a number that names none. */
        public static State valueOf(int value) {
            // An unknown number gives null here, unlike xUtils, which gives FAILURE.
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
