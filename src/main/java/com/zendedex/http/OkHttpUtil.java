/*
 * Sends HTTP requests through one shared OkHttpClient. Each request is built from a url, a param
 * map and a Method, pointed at the server that redirect picks, and given the stored token. execute
 * and uploadFile block and return the body or null, while getString and post run on OkHttp's
 * dispatcher, backed by THREADS, and answer on the main thread. Once a sent request ends, whether
 * it succeeded or not, postToken hands the stored token to EventBus if the user is logged in.
 */
package com.zendedex.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendedex.MApplication;
import com.zendedex.app.LoginUtility;
import com.zendedex.app.RequestBean;
import com.zendedex.beans.TokenBean;
import com.zendedex.utils.TokenUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/** The app's one HTTP client; system property "zendedex.server" redirects every request. */
public class OkHttpUtil {

    /**
     * For each enqueued request exactly one of these runs, always on the main thread; onFailure
     * gets an exception message or "HTTP " followed by the status code.
     */
    public interface OnOkHttpCallBack {
        void onSuccess(String response);

        void onFailure(String errorMsg);
    }

    /** The app's background threads (daemons, so they never hold the process up). */
    public static final ExecutorService THREADS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "background");
            t.setDaemon(true);
            return t;
        }
    });
    private static OkHttpUtil instance;
    /**
     * Its dispatcher runs async calls on THREADS; connecting gives up after 15 seconds and reading
     * after 30.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().dispatcher(new Dispatcher(THREADS))
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static synchronized OkHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpUtil();
        }
        return instance;
    }

    /** The address the app really calls for url (see the class comment). */
    public static String redirect(String url) {
        // Only scheme, host and port come from the server, while path and query stay as they are.
        // For example, an https url on its default port combined with an http server on port 8080
        // becomes http on the server's host and port 8080, with the same path and query.
        String server = System.getProperty("zendedex.server");
        HttpUrl u = url == null ? null : HttpUrl.parse(url.trim());
        HttpUrl s = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        // With no usable server, or a url that will not parse, the url comes back exactly as
        // given, untrimmed.
        if (u == null || s == null) {
            return url;
        }
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    /** Blocking call: the answer's body, or null on any failure. */
    public String execute(RequestBean bean) {
        // An unparsable url makes build throw IllegalArgumentException; non-2xx answers and I/O
        // errors already come back from call as null.
        try {
            return call(build(bean.getUrl(), bean.getParams(), bean.getMethod()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** GET with params as query; the callback runs on the main thread. */
    public void getString(String url, Map<String, String> params, OnOkHttpCallBack callBack) {
        enqueue(url, params, Method.GET, callBack);
    }

    /** POST with params as form; the callback runs on the main thread. */
    public void post(String url, Map<String, String> params, OnOkHttpCallBack callBack) {
        enqueue(url, params, Method.POST, callBack);
    }

    /** Blocking multipart upload of file as part "file": the answer's body, or null. */
    public String uploadFile(String url, File file) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        try {
            return call(signed(new Request.Builder().url(redirect(url))).post(body).build());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String uploadFileFeedback(String url, File file) {
        return uploadFile(url, file);
    }

    private Request build(String url, Map<String, String> params, Method method) {
        // HttpUrl.get throws IllegalArgumentException for an unparsable url; execute and enqueue
        // both catch it.
        HttpUrl.Builder u = HttpUrl.get(redirect(url)).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty string, so {"a": null} still sends a with no
                // value instead of dropping the key.
                String v = e.getValue() == null ? "" : e.getValue();
                if (method == Method.GET) {
                    u.addQueryParameter(e.getKey(), v);
                } else {
                    form.add(e.getKey(), v);
                }
            }
        }
        Request.Builder b = signed(new Request.Builder().url(u.build()));
        // A GET discards the form, while a POST with no params sends an empty form body.
        return (method == Method.POST ? b.post(form.build()) : b.get()).build();
    }

    /** Adds the stored token as header "token", which names the signed-in user to the server. */
    private static Request.Builder signed(Request.Builder b) {
        // Read anew for every request, so a refreshed token applies from the next request on.
        TokenBean token = TokenUtil.getToken(MApplication.getInstance());
        // With no stored token the request goes out without the header.
        return token == null || token.getToken() == null ? b : b.header("token", token.getToken());
    }

    private String call(Request request) {
        try (Response response = client.newCall(request).execute()) {
            // Try-with-resources closes the response; an unsuccessful status yields null, not its
            // error body.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        } finally {
            postToken(request);
        }
    }

    private void enqueue(String url, Map<String, String> params, Method method, final OnOkHttpCallBack callBack) {
        final Request request;
        try {
            request = build(url, params, method);
        } catch (final IllegalArgumentException e) {
            // Posted even though build failed synchronously, so callers always get the callback
            // later on the main thread and never inside enqueue itself.
            onMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(e.getMessage());
                }
            });
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postToken(request);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String body = null;
                // The body is read here on the background thread, and the response is closed
                // before control moves to the main thread.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        body = r.body().string();
                    }
                } catch (IOException e) {
                    // read failed: reported below
                }
                postToken(request);
                final String result = body;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.onSuccess(result);
                        } else {
                            // A 2xx answer whose body could not be read still reports its own
                            // code, for example "HTTP 200".
                            callBack.onFailure("HTTP " + response.code());
                        }
                    }
                });
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** After a request made while logged in, hands the stored token on (MainActivity refreshes an old one). */
    private static void postToken(Request request) {
        // A request whose path ends in /refreshtoken posts nothing, so the refresh call does not
        // itself cause another post; requests made while logged out post nothing either.
        if (request.url().encodedPath().endsWith("/refreshtoken") || !LoginUtility.isLogin()) {
            return;
        }
        TokenBean token = TokenUtil.getToken(MApplication.getInstance());
        if (token != null) {
            EventBus.getDefault().post(token);
        }
    }
}
