/*
 * Turns a URL, the shared common headers and the headers given into an OkHttp request, sends it
 * asynchronously, and delivers the reply as a string, a saved file or progress to the caller's
 * listeners. Each public method goes through builder and then through text or downLoad. Both of
 * those go through enqueue, which sends failures and error statuses to failed and hands successful
 * replies to a ReplyHandler. Every listener call goes through post. commonHeaders and
 * monitorReport are static, so values set through any instance apply to every instance and to
 * every later request. client() reads monitorReport again each time a request is sent.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.zenbefen.android.report.MonitorReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * The app's HTTP helper, on the OkHttpClient that OkGo holds (so the app's timeouts and cookies
 * apply, and OkGo.cancelTag reaches these calls too). Each call carries the common headers, the
 * headers given, and the query params of getHttpParams. A call is tagged with the Context it was
 * made for (send and text take any tag), and cancel(tag) or OkGo.cancelTag(tag) cancels the calls
 * of that tag. Listeners are called on the main thread, never for a cancelled call.
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    /**
     * The error text is one of: the exception's toString, the error reply's body, "HTTP " plus the
     * status when that body is empty, or "invalid url: " plus the URL.
     */
    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /** The reply, with the params that the request sent (null for none). */
    public interface SuccessResponseWithParamsListener {
        /**
         * params is the same map object the caller passed to postRequest, held in a lambda by
         * withParams, not a copy.
         */
        void successResponse(String response, Map<String, Object> params);
    }

    /** The error, with the params that the request sent (null for none). */
    public interface ErrorResponseWithParamsListener {
        void errorResponse(String error, Map<String, Object> params);
    }

    public interface FileResponseListener {
        void successResponse(File file);
    }

    /** Progress of an upload or download, 0 to 100. */
    public interface ProgressResponseListener {
        /**
         * Each distinct percent is reported once, and only when the total size is known (greater
         * than 0).
         */
        void progressResponse(int progress);
    }

    /** The size of the file being downloaded, in bytes, once the reply tells it. */
    public interface TotalFileResponseListener {
        /**
         * Not called when the reply's length is unknown (contentLength of -1) or 0.
         */
        void totalFileResponse(long total);
    }

    /**
     * ConcurrentHashMap rejects null keys and values, which is why addCommonConfig filters them
     * out before putting.
     */
    private static final Map<String, String> commonHeaders = new ConcurrentHashMap<>();
    /**
     * Replaced by setReportCallback; client() copies it into a local so that the check and the use
     * see the same value.
     */
    private static MonitorReport monitorReport;

    protected Context mContext;

    public HGLNet(Context context) {
        mContext = context;
    }

    /**
     * Headers that go out with every request of the app.
     */
    public void addCommonConfig(Context context, Map<String, String> headers) {
        // Merges into the existing headers: a key given again replaces its old value, keys missing
        // from this map stay, and entries with a null key or value are skipped.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    commonHeaders.put(header.getKey(), header.getValue());
                }
            }
        }
    }

    /**
     * Query params that go out with every request; a key that the URL already has keeps its value.
     */
    public Map<String, String> getHttpParams() {
        return null;
    }

    /**
     * Reports every request of the app to the callback (null stops reporting).
     */
    public void setReportCallback(MonitorReport.ReportCallback callback) {
        // Each non-null callback gets a new MonitorReport, which applies only to requests sent
        // after this call.
        monitorReport = callback == null ? null : new MonitorReport(callback);
    }

    public void cancel(Object tag) {
        if (tag != null) {
            // Cancels the queued and running calls on OkGo's client whose request tag matches;
            // enqueue sets that tag on every request. A null tag does nothing.
            OkGo.getInstance().cancelTag(tag);
        }
    }

    /**
     * Method 0 GET, 1 POST, 2 PUT, 3 DELETE (the last three with an empty body).
     */
    public void request(Context context, String url, int method, Map<String, String> headers,
                        SuccessResponseListener successListener, ErrorResponseListener errorListener) {
        Request.Builder builder = builder(url, headers, errorListener);
        if (builder != null) {
            String[] methods = {"GET", "POST", "PUT", "DELETE"};
            // For example, method 2 gives "PUT", while 0, a negative number or 4 and up all give
            // "GET".
            String name = method > 0 && method < methods.length ? methods[method] : "GET";
            // OkHttp refuses a body on GET and needs one for POST and PUT, so the other methods
            // get an empty form body.
            builder.method(name, name.equals("GET") ? null : new FormBody.Builder().build());
            // The Context becomes the call's tag, so cancel(context) reaches this call.
            text(context, builder, successListener, errorListener);
        }
    }

    public void request(Context context, String url, int method, Map<String, String> headers,
                        SuccessResponseWithParamsListener successListener, ErrorResponseWithParamsListener errorListener) {
        // The params are null here, so the listeners always receive null as their params.
        request(context, url, method, headers, withParams(successListener, null), withParams(errorListener, null));
    }

    /**
     * A form POST of the params (multipart when one of them is a File).
     */
    public void postRequest(Context context, String url, int method, Map<String, String> headers,
                            SuccessResponseWithParamsListener successListener, ErrorResponseWithParamsListener errorListener,
                            HashMap<String, Object> params) {
        // The params are both the request body and what the listeners get back; with no progress
        // listener, the body is sent as body() built it.
        send(context, "POST", url, headers, withParams(successListener, params), withParams(errorListener, params), null, params);
    }

    public void postWithProgress(Context context, String url, Map<String, String> headers,
                                 SuccessResponseListener successListener, ErrorResponseListener errorListener,
                                 ProgressResponseListener progressListener, HashMap<String, Object> params) {
        send(context, "POST", url, headers, successListener, errorListener, progressListener, params);
    }

    public void putWithProgress(Context context, String url, Map<String, String> headers,
                                SuccessResponseListener successListener, ErrorResponseListener errorListener,
                                ProgressResponseListener progressListener, HashMap<String, Object> params) {
        // The same body rules as a POST apply: a form body, or multipart when one of the values is
        // a File.
        send(context, "PUT", url, headers, successListener, errorListener, progressListener, params);
    }

    public void deleteRequest(Context context, String url, Map<String, String> headers,
                              SuccessResponseListener successListener, ErrorResponseListener errorListener) {
        // 3 selects DELETE, sent with an empty form body.
        request(context, url, 3, headers, successListener, errorListener);
    }

    /**
     * Saves the reply's body as dir/fileName; a failed download leaves no file.
     */
    public void downLoad(Context context, String url, String dir, String fileName, Map<String, String> headers,
                         final FileResponseListener fileListener, final ErrorResponseListener errorListener,
                         final ProgressResponseListener progressListener, final TotalFileResponseListener totalListener) {
        Request.Builder builder = builder(url, headers, errorListener);
        // builder has already reported the bad URL to errorListener, so nothing more is needed
        // here.
        if (builder == null) {
            return;
        }
        final File file = new File(dir, fileName);
        // The handler runs on OkHttp's thread, so reading the reply and writing the file never
        // block the main thread.
        enqueue(context, builder, errorListener, (call, response) -> {
            // contentLength is -1 when the reply does not state it; then neither the total nor any
            // progress is reported.
            final long total = response.body().contentLength();
            if (totalListener != null && total > 0) {
                post(call, () -> totalListener.totalFileResponse(total));
            }
            // If the folder cannot be made, FileOutputStream throws a FileNotFoundException, an
            // IOException, which ends in the catch below.
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                // Holds the last percent reported; starting at -1 makes 0% count as new.
                int[] last = {-1};
                // read returns -1 at the end of the body; a read of 0 bytes also ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, with a total of 20000 bytes, 8192-byte reads report 40, 81 and
                    // then 100.
                    progress(call, progressListener, total, done, last);
                }
            } catch (IOException e) {
                // Removes the partly written file, then rethrows so that enqueue reports the error
                // and closes the reply.
                file.delete();
                throw e;
            }
            // The success is posted only after try-with-resources has closed the stream, so the
            // listener receives a complete file.
            if (fileListener != null) {
                post(call, () -> fileListener.successResponse(file));
            }
        });
    }

    private void send(Object tag, String method, String url, Map<String, String> headers,
                      SuccessResponseListener successListener, final ErrorResponseListener errorListener,
                      final ProgressResponseListener progressListener, Map<String, Object> params) {
        Request.Builder builder = builder(url, headers, errorListener);
        if (builder == null) {
            return;
        }
        // The body is built once; the progress wrapper below only forwards its type, its length
        // and its bytes.
        final RequestBody body = body(params);
        // A one-element array lets the anonymous body, which is created before the call exists,
        // see the Call that is assigned at the end of send.
        final Call[] call = new Call[1];
        RequestBody sent = progressListener == null ? body : new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // When the length is unknown (-1), progress() skips every report while the bytes
                // still go out.
                final long total = contentLength();
                final int[] last = {-1};
                // The ForwardingSink counts the bytes as they reach OkHttp's sink; Okio.buffer
                // wraps it so that body.writeTo can write to it.
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long done;

                    @Override
                    public void write(Buffer source, long count) throws IOException {
                        super.write(source, count);
                        done += count;
                        // Because the call passed here is null, post() runs the lambda without
                        // checking for cancellation, so the lambda checks call[0] itself on the
                        // main thread.
                        progress(null, percent -> {
                            // A null call[0] means send has not yet stored the call; progress is
                            // delivered in that case.
                            if (call[0] == null || !call[0].isCanceled()) {
                                progressListener.progressResponse(percent);
                            }
                        }, total, done, last);
                    }
                });
                body.writeTo(counting);
                // flush pushes the last buffered bytes through the counting sink, so the count
                // reaches the total and 100% is reported.
                counting.flush();
            }
        };
        call[0] = text(tag, builder.method(method, sent), successListener, errorListener);
    }

    private static RequestBody body(Map<String, Object> params) {
        boolean multipart = false;
        if (params != null) {
            for (Object value : params.values()) {
                // A single File among the values switches the whole body to multipart.
                multipart |= value instanceof File;
            }
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    // Null values are left out, and the rest are sent as their toString; an
                    // Integer 5, for example, is sent as "5".
                    if (param.getValue() != null) {
                        form.add(param.getKey(), param.getValue().toString());
                    }
                }
            }
            // Null or empty params give an empty form body.
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params cannot be null here, because multipart is true only when a File was found among
        // its values.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            if (value instanceof File) {
                File file = (File) value;
                // Every file is sent as application/octet-stream under its own File.getName,
                // whatever its content.
                parts.addFormDataPart(param.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else if (value != null) {
                parts.addFormDataPart(param.getKey(), value.toString());
            }
        }
        return parts.build();
    }

    private Request.Builder builder(String url, Map<String, String> headers, ErrorResponseListener errorListener) {
        // HttpUrl.parse returns null for a malformed URL or one that is not http or https.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            // With no Call yet, failed posts the error with no cancellation check, so it is always
            // delivered.
            failed(null, errorListener, "invalid url: " + url);
            return null;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        Map<String, String> params = getHttpParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // For example, if the URL has ?page=2 and the params hold page=1, page stays 2; a
                // null value is added as an empty one.
                if (param.getKey() != null && parsed.queryParameter(param.getKey()) == null) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : commonHeaders.entrySet()) {
            // header() replaces any earlier value, so a per-call header set below overrides a
            // common header of the same name.
            builder.header(header.getKey(), header.getValue());
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return builder;
    }

    private Call text(Object tag, Request.Builder builder, final SuccessResponseListener successListener,
                      final ErrorResponseListener errorListener) {
        return enqueue(tag, builder, errorListener, (call, response) -> {
            // The body is read in full here, before posting, because enqueue closes the reply as
            // soon as the handler returns.
            final String body = response.body().string();
            if (successListener != null) {
                post(call, () -> successListener.successResponse(body));
            }
        });
    }

    /** What a request does with a successful reply (on okhttp's thread); an IOException is its error. */
    private interface ReplyHandler {
        void handle(Call call, Response response) throws IOException;
    }

    /**
     * Sends the request with the tag: a failure, an error status or an IOException of the handler
     * goes to the error listener, a successful reply to the handler; the reply is closed after.
     */
    private Call enqueue(Object tag, Request.Builder builder, final ErrorResponseListener errorListener,
                         final ReplyHandler handler) {
        // The tag is set on the built request, which is what cancel(tag) and OkGo.cancelTag match
        // against.
        Call call = client().newCall(builder.tag(tag).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // e.toString gives the exception's class name followed by its message.
                failed(call, errorListener, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful is true for the statuses 200 to 299; any other status goes to
                    // the error listener with error()'s text.
                    if (!response.isSuccessful()) {
                        failed(call, errorListener, error(response));
                        return;
                    }
                    handler.handle(call, response);
                } catch (IOException e) {
                    failed(call, errorListener, e.toString());
                } finally {
                    // Runs after every path, including error() having read the body and a handler
                    // that threw.
                    response.close();
                }
            }
        });
        return call;
    }

    private static OkHttpClient client() {
        // newBuilder shares the original client's dispatcher and connection pool, so cancelling
        // through OkGo still reaches calls made on a monitored client.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        MonitorReport monitor = monitorReport;
        // As a network interceptor, the monitor runs for each request that goes out on a
        // connection, redirects included.
        return monitor == null ? client : client.newBuilder().addNetworkInterceptor(monitor).build();
    }

    /**
     * The error reply's body, or its status when the body is empty.
     */
    private static String error(Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        // For example, a 404 reply with an empty body gives "HTTP 404".
        return body.isEmpty() ? "HTTP " + response.code() : body;
    }

    private static void progress(Call call, final ProgressResponseListener listener, long total, long done, int[] last) {
        if (listener != null && total > 0) {
            // Integer division rounds down: 5000 of 20000 bytes gives 25, and 100 is reached only
            // when done equals total.
            final int percent = (int) (done * 100 / total);
            // A percent equal to the last one reported is not posted again, which limits
            // main-thread posts to about 101 per transfer.
            if (percent != last[0]) {
                last[0] = percent;
                post(call, () -> listener.progressResponse(percent));
            }
        }
    }

    private static void failed(Call call, final ErrorResponseListener listener, final String error) {
        if (listener != null) {
            post(call, () -> listener.errorResponse(error));
        }
    }

    private static void post(final Call call, final Runnable runnable) {
        // The cancellation check runs when the runnable reaches the main thread, so a call
        // cancelled after posting still has its listener call suppressed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (call == null || !call.isCanceled()) {
                runnable.run();
            }
        });
    }

    private static SuccessResponseListener withParams(final SuccessResponseWithParamsListener listener,
                                                      final Map<String, Object> params) {
        // A null listener stays null, so the null checks in text and failed skip it.
        return listener == null ? null : response -> listener.successResponse(response, params);
    }

    private static ErrorResponseListener withParams(final ErrorResponseWithParamsListener listener,
                                                    final Map<String, Object> params) {
        return listener == null ? null : error -> listener.errorResponse(error, params);
    }

    /**
     * The POST of postWithProgress, its call tagged with the tag given (an upload's task id) in
     * place of a Context, so that cancel(tag) or OkGo.cancelTag(tag) cancels it.
     */
    public void postWithProgress(Object tag, String url, Map<String, String> headers,
                                 SuccessResponseListener successListener, ErrorResponseListener errorListener,
                                 ProgressResponseListener progressListener, HashMap<String, Object> params) {
        // Same body and progress rules as send gives the Context form; an argument whose static
        // type is Context selects that overload instead.
        send(tag, "POST", url, headers, successListener, errorListener, progressListener, params);
    }
}
