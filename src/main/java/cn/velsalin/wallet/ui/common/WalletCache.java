/*
 * Stores and reads app settings in one private SharedPreferences file named BC_WALLET_CACHE,
 * looked up again through the held activity on every call. Setters write their keys with apply(),
 * which updates the in-memory values at once and writes to disk in the background, so a getter
 * called right after sees the new value. Getters return a fixed default when a key was never
 * written or has been removed. Login, selected app, pay type, printer, ignored upgrade version and
 * the navigation flag are independent keys.
 */
package cn.velsalin.wallet.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.velsalin.wallet.model.CachedLoginAcc;

/**
 * Cache related tools.
 */

public class WalletCache {

    /**
     * Must be non-null for every method, since each call dereferences it to open the preferences
     * file.
     */
    Activity activity;

    public WalletCache(Activity activity) {
        this.activity = activity;
    }

    public CachedLoginAcc getCachedLogin() {
        // With nothing saved, the user type defaults to true and the email and masked password
        // default to null.
        boolean cachedUserType = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getBoolean("BC_WALLET_USER_TYPE", true);

        String cachedEmail = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getString("BC_WALLET_USER_EMAIL", null);

        String cachedMaskedPwd = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getString("BC_WALLET_MASKED_PASSWORD", null);

        return new CachedLoginAcc(cachedUserType, cachedEmail, cachedMaskedPwd);
    }

    public void setSelectedPayType(int payTypeIndex) {
        SharedPreferences preferences = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("BC_WALLET_SELECTED_PAY_TYPE", payTypeIndex);
        editor.apply();
    }

    /**
     * Stores the string as given; clearSelectedApp removes it, so getSelectedApp returns null
     * again.
     */
    public void setSelectedApp(String appIdSecret) {
        SharedPreferences preferences = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("BC_WALLET_SELECTED_APP", appIdSecret);
        editor.apply();
    }

    /**
     * Cache login account information.
     */
    public void saveLogin(boolean cachedUserType, String cachedEmail, String cachedMaskedPwd) {
        SharedPreferences cachedAccount = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cachedAccount.edit();
        // Passing null for a string value removes that key, so hasLogin returns false afterwards.
        editor.putBoolean("BC_WALLET_USER_TYPE", cachedUserType);
        editor.putString("BC_WALLET_USER_EMAIL", cachedEmail);
        editor.putString("BC_WALLET_MASKED_PASSWORD", cachedMaskedPwd);
        editor.apply();
    }

    public void setIgnoredUpgradeVersion(int versionCode) {
        SharedPreferences cachedVersionInfo = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cachedVersionInfo.edit();
        editor.putInt("BC_WALLET_IGNORED_UPGRADE_VERSION", versionCode);
        editor.apply();
    }

    public void setConnectedPrinterMac(String mac) {
        SharedPreferences cachedMac = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cachedMac.edit();
        editor.putString("BC_WALLET_CONNECTED_PRINTER_MAC", mac);
        editor.apply();
    }

    public boolean hasLogin() {
        String cachedEmail = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getString("BC_WALLET_USER_EMAIL", null);

        String cachedMaskedPwd = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getString("BC_WALLET_MASKED_PASSWORD", null);

        // True only when both strings are non-null and non-empty; an email with a cleared password
        // counts as logged out.
        return ((cachedEmail != null && cachedEmail.length() != 0)
                && (cachedMaskedPwd != null && cachedMaskedPwd.length() != 0));
    }

    public String getSelectedApp() {
        return activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getString("BC_WALLET_SELECTED_APP", null);
    }

    public void setConnectedPrinterName(String name) {
        SharedPreferences preferences = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("BC_WALLET_CONNECTED_PRINTER_NAME", name);
        editor.apply();
    }

    public void clearSelectedApp() {
        SharedPreferences preferences = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("BC_WALLET_SELECTED_APP");
        editor.apply();
    }

    public void clearMaskedPassword() {
        SharedPreferences preferences = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Leaves the email and user type in place, so getCachedLogin still returns the email with
        // a null password.
        editor.remove("BC_WALLET_MASKED_PASSWORD");
        editor.apply();
    }

    public void markNavigationReviewed() {
        SharedPreferences cachedNavigation = activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cachedNavigation.edit();
        // Only ever set to true; nothing in this class resets it.
        editor.putBoolean("BC_WALLET_NAVIGATION_REVIEWED", true);
        editor.apply();
    }

    public boolean isNavigationReviewed() {
        // Defaults to false until markNavigationReviewed has run.
        return activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getBoolean("BC_WALLET_NAVIGATION_REVIEWED", false);
    }

    /**
     * Returns null until setConnectedPrinterMac has stored a value.
     */
    public String getConnectedPrinterMac() {
        return activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getString("BC_WALLET_CONNECTED_PRINTER_MAC", null);
    }

    /**
     * Like the printer address, null until a name is saved.
     */
    public String getConnectedPrinterName() {
        return activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getString("BC_WALLET_CONNECTED_PRINTER_NAME", null);
    }

    /**
     * Defaults to 0 when no pay type was saved, so an unsaved value cannot be told apart from an
     * explicit choice of 0.
     */
    public int getSelectedPayType() {
        return activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getInt("BC_WALLET_SELECTED_PAY_TYPE", 0);
    }

    /**
     * Defaults to 0 when no version has been ignored yet.
     */
    public int getIgnoredUpgradeVersion() {
        return activity
                .getSharedPreferences("BC_WALLET_CACHE", Context.MODE_PRIVATE)
                .getInt("BC_WALLET_IGNORED_UPGRADE_VERSION", 0);
    }
}
