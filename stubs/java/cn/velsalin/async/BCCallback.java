package cn.velsalin.async;

/**
 * Stands in for the payment SDK's callback: done is called once per asynchronous request, on a
 * BCCache.executorService thread, with the concrete result type of that request.
 */
public interface BCCallback {
    void done(BCResult result);
}
