/*
 * Runs a barcode scan screen for the WX QR setting. onCreate builds a progress dialog that cannot
 * be cancelled, sets the title bar, and asks the CompoundBarcodeView to decode a single barcode,
 * reporting to SetWXQRScannerCallback. The scanner is paused in onPause and resumed in onResume.
 * onDestroy cancels any Rx subscription that is still active.
 */
package cn.velsalin.wallet.ui;

import android.app.ProgressDialog;
import android.os.Bundle;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import rx.Subscription;

public class SetWXQRActivity extends android.support.v7.app.AppCompatActivity {

    DrawerMenu titleBar;

    CompoundBarcodeView barcodeView;

    WalletBaseApplication walletApp;
    /**
     * Kept so onDestroy can unsubscribe it if it has not already been unsubscribed.
     */
    Subscription subscription;
    ProgressDialog progressDialog;
    /**
     * Cleared by onResume and set again by onPause, so each resume after a pause starts the scanner
     * again.
     */
    boolean needsStart = true;

    /**
     * Created together with the activity and passed to decodeSingle in onCreate, so it receives
     * one decoded result and decoding then stops.
     */
    private BarcodeCallback barcodeCallback=new SetWXQRScannerCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wxqr);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("设置中，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        titleBar = new DrawerMenu(this);
        titleBar.setHeadTitle("设置微信公众号");
        titleBar.setHeadLeftIconBack(true);

        barcodeView = (CompoundBarcodeView)findViewById(R.id.barcodeScannerView);
        barcodeView.decodeSingle(barcodeCallback);

        walletApp = (WalletBaseApplication) getApplication();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scanner while the screen is not in the foreground; setting the flag below lets
        // the next onResume restart it.
        barcodeView.pause();
        needsStart = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needsStart) {
            barcodeView.resume();
            needsStart = false;
        }
    }
}
