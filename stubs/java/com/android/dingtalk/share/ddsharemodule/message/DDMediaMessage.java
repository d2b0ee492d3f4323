package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Stand-in for the DingTalk SDK's message (see DDShareApiFactory): what a share holds.
 */
public class DDMediaMessage {

    /** The shared object (a web page here). */
    public interface IMediaObject {
    }

    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
    public byte[] mThumbData;
}
