package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Stand-in for the DingTalk SDK's send request (see DDShareApiFactory).
 */
public class SendMessageToDD {

    public static class Req {
        public DDMediaMessage mMediaMessage;
    }
}
