package com.zenbefen.android.factory.constants;

/**
 * The transitions between clips of an edit timeline.
 */
public enum TransitionEnum {
    /**
     * The single value, for a timeline without transitions.
     */
    NONE
}
