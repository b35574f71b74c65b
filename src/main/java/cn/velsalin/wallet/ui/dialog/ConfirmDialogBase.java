/*
 * Base for the update prompt: it holds the version, message and size strings, copies them into
 * three text views, and closes with a distinct result code for each choice (confirm 20, ignore 21,
 * back 22) so the starting screen can tell them apart.
 */
package cn.velsalin.wallet.ui.dialog;

import android.widget.Button;
import android.widget.TextView;

public class ConfirmDialogBase extends android.support.v7.app.AppCompatActivity {

    String version;

    String updateMsg;

    String apkSize;

    TextView versionView;

    TextView updateMsgView;

    TextView downloadSizeView;

    Button downloadButton;

    Button ignoreButton;

    /**
     * All three views must be bound first, because each one is written to.
     */
    void showContent(){
        versionView.setText(version);
        updateMsgView.setText(updateMsg);
        downloadSizeView.setText(apkSize);
    }

    void confirm(){
        setResult(20);
        finish();
    }

    void ignore(){
        setResult(21);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(22);
        super.onBackPressed();
    }

}
