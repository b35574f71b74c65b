package cn.velsalin.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cn.velsalin.wallet.AppTestBase;
import cn.velsalin.wallet.model.CachedLoginAcc;
import cn.velsalin.wallet.ui.common.WalletCache;

public class FrameJobsTest extends AppTestBase {

    @Test
    public void savedLoginSurvivesANewCache() {
        SplashActivity splash = start(SplashActivity.class);
        new WalletCache(splash).saveLogin(false, "cashier1", "digest");
        CachedLoginAcc acc = new WalletCache(splash).getCachedLogin();
        assertEquals("cashier1", acc.account);
        assertEquals("digest", acc.password);
        assertTrue(new WalletCache(splash).hasLogin());
    }

    @Test
    public void signInOpensThePayScreen() {
        Intent next = signInMerchant();
        assertEquals(GoodsCartActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("merchant@example.com", app.userToken);
    }
}
