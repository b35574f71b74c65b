/*
 * Keeps the running Application object in a static field so code without a Context can reach the
 * session.
 */
package cn.velsalin.wallet;

/**
 * The manifest's Application; keeps the running instance for the Foo_ screens.
 */
public class WalletApplication_ extends WalletBaseApplication {

    private static WalletApplication_ INSTANCE_;

    public static WalletApplication_ getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so getInstance already returns this while the base class
        // starts up; before onCreate runs it returns null.
        INSTANCE_ = this;
        super.onCreate();
    }
}
