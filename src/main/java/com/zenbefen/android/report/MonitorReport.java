package com.zenbefen.android.report;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network monitor: measures each request that goes out on a connection (its URL, start, the
 * address it resolved to, the reply's status and the time it took) and hands it to the callback.
 */
public class MonitorReport implements Interceptor {

    public interface ReportCallback {
        void report(ReportBean reportBean);
    }

    private final ReportCallback callback;

    public MonitorReport(ReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Taken before proceed, so the time covers sending the request and waiting for the reply's
        // headers, not reading its body.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        // This is null under an application interceptor; HGLNet adds the monitor as a network
        // interceptor, where it is set.
        Connection connection = chain.connection();
        InetSocketAddress address = connection == null ? null : connection.route().socketAddress();
        String ip = address == null || address.getAddress() == null ? "" : address.getAddress().getHostAddress();
        // Called on okhttp's thread, before the reply goes back up the chain.
        callback.report(new ReportBean(chain.request().url().toString(), start, ip, response.code(),
                System.currentTimeMillis() - start));
        return response;
    }
}
