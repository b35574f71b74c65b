/*
 * Holds the logged-in session in the Application object, so every screen shares one copy. Login
 * fills the reply, the account and the app list; selectApp then picks one app and pushes its id
 * and secret into the BCCache singleton. Screens add themselves to activities so that logout can
 * finish them all after it wipes the session fields. The connected printer's address and name are
 * kept here as well, and logout leaves them as they are.
 */
package cn.velsalin.wallet;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.velsalin.BCCache;
import cn.velsalin.wallet.model.LoginNoAppResponse;
import cn.velsalin.wallet.model.SubAccountList;
import cn.velsalin.wallet.model.UserApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Session of the logged-in account: login reply, its apps, the selected app and the connected
 * printer. logout() is the one way to end it.
 */
public class WalletBaseApplication extends Application {

    // login account; HMAC key and seller id
    public String account;
    /**
     * Null before login and after logout; the bill screen reads wx_official_account from it when
     * printing a receipt.
     */
    public LoginNoAppResponse loginResponse;
    // true for a main (parent) account
    public boolean isMainAccount;
    /**
     * Reset to null by logout.
     */
    public SubAccountList appSubAccounts;
    // screens to finish on logout
    public List<Activity> activities = new ArrayList<>();
    // a demo-login session: the chosen app is not cached
    public boolean demoMode;

    /**
     * Set only through setLoggedIn and cleared by logout.
     */
    private boolean loggedIn;
    private List<UserApplication> userApplications;
    /**
     * The app last chosen by selectApp; null until the first choice and again after logout.
     */
    private UserApplication selectedApp;
    private String printerAddress;
    private String printerName;

    @Override
    public void onCreate() {
        super.onCreate();
        // The ImageLoader singleton gets default settings once, here, before any screen displays
        // an image through it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public List<UserApplication> getUserApplications() {
        return userApplications;
    }

    public void setUserApplications(List<UserApplication> userApplications) {
        this.userApplications = userApplications;
    }

    /**
     * Chooses the app at position and hands its id and secret to the SDK; returns its name.
     */
    public String selectApp(int position) {
        // userApplications must be set and position must be in range, or get throws and BCCache
        // keeps its previous id and secret.
        selectedApp = userApplications.get(position);
        BCCache.getInstance().appId = selectedApp.app_id;
        BCCache.getInstance().secret = selectedApp.app_secret;
        return selectedApp.app_name;
    }

    /**
     * Returns the index of the app called appName, after choosing it, or -1 if there is none.
     */
    public int selectAppByName(String appName) {
        if (appName != null && userApplications != null) {
            for (int i = 0; i < userApplications.size(); i++) {
                // The first match wins: if two apps share a name, the lower index is chosen. A
                // null appName or a null list returns -1 and leaves the selection unchanged.
                if (appName.equals(userApplications.get(i).app_name)) {
                    selectApp(i);
                    return i;
                }
            }
        }
        return -1;
    }

    public UserApplication getSelectedApp() {
        return selectedApp;
    }

    public String getAppName() {
        return selectedApp == null ? null : selectedApp.app_name;
    }

    /**
     * The nick name, or the app name when there is no nick name.
     */
    public String getDisplayName() {
        if (selectedApp == null) {
            return null;
        }
        // An empty nick name counts as missing, so nick "" with app name "Shop" gives "Shop".
        return selectedApp.nick_name != null && selectedApp.nick_name.length() != 0
                ? selectedApp.nick_name : selectedApp.app_name;
    }

    public String getAppAvatarUri() {
        return selectedApp == null ? null : selectedApp.getAppAvatarURI();
    }

    public boolean isWxSubMch() {
        return selectedApp != null && selectedApp.wx_sub_mch;
    }

    public BCCache getAppConfig() {
        return BCCache.getInstance();
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public void logout() {
        loggedIn = false;
        account = null;
        userApplications = null;
        selectedApp = null;
        loginResponse = null;
        appSubAccounts = null;
        demoMode = false;
        // Loops over a copy, so the list may change while screens finish without breaking the
        // loop; clear then drops every reference. BCCache's id and secret are not reset here.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public String getPrinterAddress() {
        return printerAddress;
    }

    public void setPrinterAddress(String printerAddress) {
        this.printerAddress = printerAddress;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }
}
