/*
 * Controls page loading for AppIntegrateActivity's WebView: certificate errors stop the load, and
 * links are left to open inside the same view.
 */
package cn.velsalin.wallet.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class IntegrateWebViewClient extends WebViewClient {

    final AppIntegrateActivity activity;

    IntegrateWebViewClient(AppIntegrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // refuse pages with invalid certificates
        handler.cancel();
    }

    /**
     * Returning false lets the WebView follow the link itself instead of handing it to another
     * app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
