/*
 * Base class for Robolectric tests that drive the app against an in-process PlatformServer. Before
 * each test it starts that server if the static field is still empty, points the host and proxy
 * port properties back at it, clears its data and takes the test application. After each test it
 * empties WorkService's static handlers and worker. Helpers act for a user: start and open build
 * activities, nextStarted returns the next launch, and saveLogin, signIn and pay set up login and
 * payment state. All waiting goes through waitUntil, which keeps the main looper running so
 * background replies posted there get processed.
 */
package cn.velsalin.wallet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import cn.velsalin.BCOfflinePay;
import cn.velsalin.BCSecurityUtil;
import cn.velsalin.async.BCResult;
import cn.velsalin.entity.BCReqParams.BCChannelTypes;
import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.WelcomeBackActivity;
import standin.PlatformServer;

/**
 * Test helpers: the platform stand-in runs in-process (fresh state for every test), and the
 * app's background tasks are waited for while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String MERCHANT = "merchant@example.com";
    /**
     * Static, so one server lasts across tests; reset clears its data before each test.
     */
    protected static PlatformServer platform;
    protected WalletBaseApplication app;
    /**
     * Read right after the server first starts and kept here, so every later test can restore them
     * even after another test changed them.
     */
    private static String platformHost, platformProxyPort;
    /**
     * A field of the test instance, so bill numbers start again at BILL1 in each test.
     */
    private int billCount;

    @Before
    public void startPlatform() throws Exception {
        if (platform == null) {
            platform = PlatformServer.startInProcess();
            platformHost = System.getProperty("payhub.host");
            platformProxyPort = System.getProperty("http.proxyPort");
        }
        // a test in another sandbox (another graphics mode) starts its own platform: back to this one
        System.setProperty("payhub.host", platformHost);
        System.setProperty("http.proxyPort", platformProxyPort);
        platform.reset();
        app = (WalletBaseApplication) RuntimeEnvironment.getApplication();
    }

    /** WorkService's static worker and handlers outlive a test: no screen of this test hears the next. */
    @After
    public void forgetPrinterService() {
        ((List<?>) ReflectionHelpers.getStaticField(WorkService.class, "handlers")).clear();
        WorkService.worker = null;
    }

    /** Runs the main looper (its clock advancing) until cond holds, for at most 30 s of real time. */
    protected static void waitUntil(BooleanSupplier cond) {
        // The deadline uses wall-clock time, unlike the looper clock, which moves 100 ms per
        // round.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Each round advances the looper clock 100 ms; for example, a one-second delayed
            // navigation fires after about ten rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The looper runs before the first check, so even a condition that is already true
            // idles it once; StartApp.follow relies on this with () -> true.
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The short real sleep gives worker threads time to finish network calls between
                // rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs steps while the platform and the update hosts answer 200 with a page that is not JSON. */
    protected static void withGarbledReplies(Runnable steps) throws IOException {
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer garbled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbled.createContext("/", ex -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            // Status 200 with an HTML body, so a failure can come only from parsing the body, not
            // from the status code.
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        garbled.start();
        String host = System.getProperty("payhub.host"), proxyPort = System.getProperty("http.proxyPort");
        String port = String.valueOf(garbled.getAddress().getPort());
        System.setProperty("payhub.host", "http://127.0.0.1:" + port + "/");
        System.setProperty("http.proxyPort", port);
        try {
            steps.run();
        } finally {
            System.setProperty("payhub.host", host);
            System.setProperty("http.proxyPort", proxyPort);
            garbled.stop(0);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        // setup drives the activity through creation to a resumed, visible state before it is
        // returned.
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Builds and opens the activity an intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // The class is loaded from the intent's component name, so the intent must name an
            // explicit component.
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the next activity the given one starts, and returns its intent. */
    protected static Intent nextStarted(Activity from) {
        // A one-element array lets the lambda keep the intent it polled.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so each launch is
        // returned only once.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Saves a login as the login screen does. */
    protected void saveLogin(boolean isMain, String account, String password, String appName) {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so a screen started right
        // afterwards reads these values. The digest is the same one LoginActivity sends: HmacMD5
        // of the password keyed by the account.
        app.getSharedPreferences("BC_WALLET_CACHE", 0).edit()
                .putBoolean("BC_WALLET_USER_TYPE", isMain)
                .putString("BC_WALLET_USER_EMAIL", account)
                .putString("BC_WALLET_MASKED_PASSWORD", BCSecurityUtil.getHmacDigest(password, account, "HmacMD5"))
                .putString("BC_WALLET_SELECTED_APP", appName)
                .commit();
    }

    /** Signs in through the app's own re-login screen; returns the pay screen's intent it starts. */
    protected Intent signIn(boolean isMain, String account, String password, String appName) {
        saveLogin(isMain, account, password, appName);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts left unread must not pass for the one awaited below
        }
        return nextStarted(start(WelcomeBackActivity.class));
    }

    protected Intent signInMerchant() {
        return signIn(true, MERCHANT, "merchant123", "teahouse");
    }

    /** Charges an auth code through the SDK replacement for the selected app; returns the bill number. */
    protected String pay(BCChannelTypes channel, String seller, int fee, String code, String note) {
        // Example: the first call in a test returns "BILL1" and the second "BILL2".
        String billNo = "BILL" + (++billCount);
        Map<String, String> optional = new HashMap<>();
        optional.put("parent_account", MERCHANT);
        optional.put("sub_account_name", seller);
        if (note != null) {
            optional.put("note", note);
        }
        BCResult[] done = new BCResult[1];
        // The callback only stores the result; waitUntil keeps the main looper running until it
        // arrives.
        BCOfflinePay.getInstance().reqOfflinePayAsync(false, channel, seller, "tea", fee, billNo, optional,
                app.getAppConfig(), code, null, null, r -> done[0] = r);
        waitUntil(() -> done[0] != null);
        return billNo;
    }
}
