package cn.velsalin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the payment SDK's shared state: the selected app's id and secret (set by the
 * app when an app is chosen) and the background pool every platform request runs on.
 */
public class BCCache {

    public static ExecutorService executorService = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "bc-worker");
        thread.setDaemon(true);
        return thread;
    });

    private static final BCCache INSTANCE = new BCCache();

    public String appId;
    public String secret;

    public static BCCache getInstance() {
        return INSTANCE;
    }
}
