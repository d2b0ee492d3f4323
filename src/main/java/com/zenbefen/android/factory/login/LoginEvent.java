package com.zenbefen.android.factory.login;

/**
 * A sign-in's outcome, posted by LoginUtil on the app's bus (EventUtil): the message to show
 * and the state.
 */
public class LoginEvent {

    /**
     * Only a success exists; LoginUtil runs the waiting listener only on it.
     */
    public enum LOGIN_STATE {
        LOGIN_SUCCESS
    }

    public final String msg;
    public final LOGIN_STATE state;

    public LoginEvent(String msg, LOGIN_STATE state) {
        this.msg = msg;
        this.state = state;
    }
}
