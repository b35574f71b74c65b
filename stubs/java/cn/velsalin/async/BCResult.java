package cn.velsalin.async;

/**
 * Stands in for the payment SDK's common type of every asynchronous result.
 */
public interface BCResult {
}
