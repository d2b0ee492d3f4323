package com.lzy.okserver.task;

/**
 * Stand-in for okserver's XExecutor (the library is not served): only its listener type, which the
 * upload service implements; no executor here runs tasks that would call it.
 */
public class XExecutor {

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
