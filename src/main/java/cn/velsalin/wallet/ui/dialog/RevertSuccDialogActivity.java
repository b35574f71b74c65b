/*
 * Shows a tip in an activity and reports the user's choice to its caller. A non-empty tip replaces
 * the layout's text, and confirm finishes with RESULT_OK.
 */
package cn.velsalin.wallet.ui.dialog;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class RevertSuccDialogActivity extends AppCompatActivity {

	TextView textView;

	String tip;

	void displayTip() {
		// A null or empty tip keeps the layout text.
		if (tip != null && tip.length() != 0) {
			textView.setText(tip);
		}
	}

	void onConfirm() {
		this.setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back counts as cancel, and only onConfirm yields RESULT_OK.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
