package com.zenbefen.android.report;

/**
 * One request as the monitor saw it.
 */
public class ReportBean {

    private final String url;
    private final long requestTime;
    /**
     * "" when the monitor had no connection or no address.
     */
    private final String resolveIp;
    /**
     * Set for every reply, errors such as 404 or 500 included.
     */
    private final int responseStatus;
    /**
     * A wall-clock difference, so a clock change during the request can skew it, even below 0.
     */
    private final long elapsedTime;

    public ReportBean(String url, long requestTime, String resolveIp, int responseStatus, long elapsedTime) {
        this.url = url;
        this.requestTime = requestTime;
        this.resolveIp = resolveIp;
        this.responseStatus = responseStatus;
        this.elapsedTime = elapsedTime;
    }

    public String getUrl() {
        return url;
    }

    /** When the request left, in ms since the epoch. */
    public long getRequestTime() {
        return requestTime;
    }

    /** The address the host name resolved to. */
    public String getResolveIp() {
        return resolveIp;
    }

    /** The HTTP status of the reply. */
    public int getResponseStatus() {
        return responseStatus;
    }

    /** From sending the request to the reply's headers, in ms. */
    public long getElapsedTime() {
        return elapsedTime;
    }
}
