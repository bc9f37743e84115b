// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: real HTTP over java.net on a
// thread pool, with the callbacks on the main looper. Each instance keeps the cookies that its
// answers set and sends them back, so a login session lasts as long as the instance.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService pool = pool(3);
    private int timeout = 15000;
    private int soTimeout = 15000;

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int size) {
        pool = pool(size);
        return this;
    }

    /**
     * send returns nothing here, whereas xUtils 2 returns an HttpHandler that can cancel the
     * request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     RequestCallBack<String> callBack) {
        main.post(callBack::onStart);
        pool.execute(() -> {
            try {
                HttpURLConnection conn = open(url);
                if (method == HttpRequest.HttpMethod.POST) {
                    StringBuilder body = new StringBuilder();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
                            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                    .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                        }
                    }
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = conn.getResponseCode();
                cookies.put(URI.create(url), conn.getHeaderFields());
                if (code >= 300) {
                    fail(callBack, new HttpException(code + " " + conn.getResponseMessage()));
                    return;
                }
                String text;
                try (InputStream in = conn.getInputStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(text)));
            } catch (Exception e) {
                fail(callBack, new HttpException(e));
            }
        });
    }

    public void download(String url, String target, RequestCallBack<File> callBack) {
        download(url, target, false, false, callBack);
    }

    /** Writes the answer's body to target; autoResume and autoRename are not needed here. */
    public void download(String url, String target, boolean autoResume, boolean autoRename,
                         RequestCallBack<File> callBack) {
        main.post(callBack::onStart);
        pool.execute(() -> {
            try {
                HttpURLConnection conn = open(url);
                int code = conn.getResponseCode();
                if (code >= 300) {
                    fail(callBack, new HttpException(code + " " + conn.getResponseMessage()));
                    return;
                }
                File file = new File(target);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                long total = conn.getContentLengthLong(), current = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; current += n) {
                        out.write(buf, 0, n);
                    }
                }
                final long done = current;
                main.post(() -> {
                    // onLoading fires once, after the whole body is written. xUtils reports
                    // progress repeatedly while the transfer runs.
                    callBack.onLoading(total, done, false);
                    callBack.onSuccess(new ResponseInfo<>(file));
                });
            } catch (Exception e) {
                fail(callBack, new HttpException(e));
            }
        });
    }

    /** Daemon threads, so that a pool left behind doesn't keep the process alive. */
    private static ExecutorService pool(int size) {
        return Executors.newFixedThreadPool(size, r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
    }

    private HttpURLConnection open(String url) throws Exception {
        StringBuilder ascii = new StringBuilder();
        for (char c : url.toCharArray()) {
            ascii.append(c > 127 || c == ' ' ? URLEncoder.encode(String.valueOf(c), "UTF-8") : String.valueOf(c));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(ascii.toString()).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(soTimeout);
        Map<String, List<String>> sent = cookies.get(URI.create(url), new HashMap<>());
        for (Map.Entry<String, List<String>> e : sent.entrySet()) {
            if (!e.getValue().isEmpty()) {
                conn.setRequestProperty(e.getKey(), String.join("; ", e.getValue()));
            }
        }
        return conn;
    }

    private <T> void fail(RequestCallBack<T> callBack, HttpException e) {
        main.post(() -> callBack.onFailure(e, e.getMessage()));
    }
}
