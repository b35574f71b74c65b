/*
 * Success dialog that returns RESULT_OK on confirm and RESULT_CANCELED when closed with the back
 * button.
 */
package cn.velsalin.wallet.ui.dialog;

import android.support.v7.app.AppCompatActivity;

public class SuccessDialogActivity extends AppCompatActivity {

	void onConfirm() {
		this.setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
