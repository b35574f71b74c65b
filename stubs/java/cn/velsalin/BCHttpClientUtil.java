package cn.velsalin;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import cn.velsalin.async.BCCallback;
import cn.velsalin.async.BCResult;

/**
 * Stands in for the payment SDK's HTTP helper: the platform address (System property
 * "payhub.host", default http://127.0.0.1:8765/), plain JSON GET/POST/PUT over HttpURLConnection
 * (which follows the JVM's http.proxyHost/http.proxyPort settings), and the signed, asynchronous
 * platform calls that BCOfflinePay and BCQuery make.
 */
public class BCHttpClientUtil {

    static final Gson GSON = new Gson();

    /** HTTP status and body of one request; code -1 and content null when the request failed. */
    public static class Response {
        public int code = -1;
        public String content;
    }

    public static String getRandomHost() {
        String host = System.getProperty("payhub.host", "http://127.0.0.1:8765/");
        return host.endsWith("/") ? host : host + "/";
    }

    public static String getAnalysisUrl() {
        return getRandomHost() + "rest/analysis?para=";
    }

    public static Response httpGet(String url) {
        return request("GET", url, null);
    }

    public static Response httpPost(String url, Map<String, Object> body) {
        return request("POST", url, body);
    }

    public static Response httpPut(String url, Map<String, Object> body) {
        return request("PUT", url, body);
    }

    static Response request(String method, String url, Map<String, Object> body) {
        Response response = new Response();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (body != null) {
                byte[] bytes = GSON.toJson(body).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                in.close();
            }
            response.content = buf.toString("UTF-8");
            response.code = code;
        } catch (Exception e) {
            // left as code -1, content null
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * Posts body to the platform path, signed with the app of config (app_id, timestamp,
     * app_sign = MD5(app_id + timestamp + secret)), and parses the reply as type. Any failure
     * gives a type with a non-zero result_code and the reason in err_detail.
     */
    static <T> T call(BCCache config, String path, Map<String, Object> body, Class<T> type) {
        long timestamp = System.currentTimeMillis();
        body.put("app_id", config.appId);
        body.put("timestamp", timestamp);
        body.put("app_sign", BCSecurityUtil.getMessageMD5Digest(config.appId + timestamp + config.secret));
        Response response = httpPost(getRandomHost() + path, body);
        if (response.code != 200 || response.content == null) {
            return failure(type, -1, "NETWORK_ERROR", "HTTP " + response.code + " from " + path);
        }
        try {
            T result = GSON.fromJson(response.content, type);
            return result != null ? result : failure(type, -2, "EMPTY_RESPONSE", "empty reply from " + path);
        } catch (JsonParseException e) {
            return failure(type, -2, "INVALID_RESPONSE", e.getMessage());
        }
    }

    static <T> T failure(Class<T> type, int code, String msg, String detail) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("result_code", code);
        map.put("result_msg", msg);
        map.put("err_detail", detail);
        return convert(map, type);
    }

    static <T> T convert(Map<String, Object> map, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(map), type);
    }

    /** Runs work on BCCache.executorService and hands its result (or a failure of type) to callback once. */
    static void async(BCCallback callback, Class<? extends BCResult> type, Work work) {
        BCCache.executorService.execute(() -> {
            BCResult result;
            try {
                result = work.run();
            } catch (Exception e) {
                result = failure(type, -3, "CLIENT_ERROR", String.valueOf(e));
            }
            callback.done(result);
        });
    }

    interface Work {
        BCResult run() throws Exception;
    }
}
