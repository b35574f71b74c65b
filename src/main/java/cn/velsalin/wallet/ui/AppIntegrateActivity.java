/*
 * Shows a web page in a WebView under a title bar with a back icon, with JavaScript and zoom
 * turned on and page loading handled by IntegrateWebViewClient.
 */
package cn.velsalin.wallet.ui;

import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.velsalin.wallet.ui.common.DrawerMenu;

public class AppIntegrateActivity extends AppCompatActivity {

    DrawerMenu titleBar;

    WebView webView;

    /**
     * webView must already be bound when this runs; the settings are applied before loadUrl so the
     * first page already uses them.
     */
    void initWebView() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadTitle("快速申请");
        titleBar.setHeadLeftIconBack(true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebViewClient(new IntegrateWebViewClient(this));
        webView.loadUrl("https://www.payhub.example/activity/app/app_integrate.html");
    }
}
