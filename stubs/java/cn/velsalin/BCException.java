package cn.velsalin;

/**
 * Stands in for the payment SDK's checked exception for invalid request parameters.
 */
public class BCException extends Exception {

    public BCException(String message) {
        super(message);
    }
}
