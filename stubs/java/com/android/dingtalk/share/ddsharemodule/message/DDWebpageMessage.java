package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Stand-in for the DingTalk SDK's web page object (see DDShareApiFactory).
 */
public class DDWebpageMessage implements DDMediaMessage.IMediaObject {

    public String mUrl;
}
