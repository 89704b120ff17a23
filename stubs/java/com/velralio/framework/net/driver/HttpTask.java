/*
 * Runs each exchange on a shared pool of daemon threads; cancel sets a flag and disconnects, and
 * run reports to the owner only while not cancelled, so a cancelled task's result is dropped.
 */
package com.velralio.framework.net.driver;

import com.alibaba.fastjson.JSON;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the host's network library: one HTTP exchange on a background thread. The request
 * goes to husky.getUrl() + husky.getName(): JAVA_GET as ?req=<the request's JSON>, JAVA_POST_BODY
 * as a POST of that JSON; the option's headers go along. The answer is kept as text
 * (StringResponse) or parsed with fastjson into the option's bean class.
 */
public class HttpTask implements Runnable {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http-task");
            t.setDaemon(true);
            return t;
        }
    });

    private final RequestOption option;
    private final ElongRequest owner;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    public HttpTask(RequestOption option, ElongRequest owner) {
        this.option = option;
        this.owner = owner;
    }

    public void execute() {
        owner.onStarted(this);
        POOL.execute(this);
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        IResponse<?> response = null;
        NetFrameworkError error = null;
        try {
            owner.onSending(this);
            response = parse(send());
        } catch (NetFrameworkError e) {
            error = e;
        } catch (IOException e) {
            error = new NetFrameworkError(NetFrameworkError.CODE_NETWORK_ERROR, e.toString(), e);
        } catch (Exception e) {
            error = new NetFrameworkError(NetFrameworkError.CODE_PARSE_ERROR, e.toString(), e);
        } finally {
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }
        if (!cancelled) {
            owner.onFinished(this, response, error);
        }
    }

    private String send() throws IOException, NetFrameworkError {
        IHusky husky = option.getHusky();
        String body = option.build();
        String url = husky.getUrl() + husky.getName();
        // Any type other than JAVA_POST_BODY is sent as a GET, with the JSON in the query string
        // after "&" when the address already holds a "?".
        boolean get = husky.getType() != ReqType.JAVA_POST_BODY;
        if (get) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + "req=" + URLEncoder.encode(body, "UTF-8");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        connection = c;
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        Map<String, String> header = option.getHttpHeader();
        if (header != null) {
            for (Map.Entry<String, String> e : header.entrySet()) {
                if (e.getValue() != null) {
                    c.setRequestProperty(e.getKey(), e.getValue());
                }
            }
        }
        if (!get) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        int status = c.getResponseCode();
        // A status of 400 or more fails with the status itself as the error code.
        if (status >= 400) {
            throw new NetFrameworkError(status, "HTTP " + status + " from " + husky.getName(), null);
        }
        return read(c.getInputStream());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private IResponse<?> parse(String text) throws Exception {
        Class<? extends IResponse<?>> cls = option.getBeanClass();
        if (cls == null || StringResponse.class.isAssignableFrom(cls)) {
            StringResponse r = cls == null ? new StringResponse() : (StringResponse) cls.newInstance();
            r.setContent(text);
            return r;
        }
        IResponse<?> r = JSON.parseObject(text, cls);
        if (r == null) {
            throw new NetFrameworkError(NetFrameworkError.CODE_PARSE_ERROR, "empty answer", null);
        }
        return r;
    }
}
