package cn.velsalin.wallet.ui.dialog;

import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

// result codes: 20 confirm, 21 cancel, 22 back
public class MessageDialogActivity extends AppCompatActivity {

	String closeBtnText;

	Button confirmButton;

	/**
	 * A null or empty closeBtnText keeps the button's existing label.
	 */
	void showCloseBtnText() {
		if (closeBtnText != null && closeBtnText.length() != 0) {
			confirmButton.setText(closeBtnText);
		}
	}

	void onConfirm() {
		this.setResult(20);
		finish();
	}

	void onCancel() {
		this.setResult(21);
		finish();
	}


	@Override
	public void onBackPressed() {
		// Back is kept apart from cancel, so callers can tell 22 from 21.
		setResult(22);
		super.onBackPressed();
	}
}
