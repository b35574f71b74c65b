/*
 * Collects a revert reason from the user. initView shows an optional tip as the title and looks up
 * the input method service. submitReason returns the trimmed text under the extra reason with
 * result 20, while cancel or back return 21. A touch outside the input hides the soft keyboard.
 */
package cn.velsalin.wallet.ui.dialog;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class RevertReasonDialogActivity extends AppCompatActivity {
 
    String tip;

    EditText reasonInput;

    TextView titleView;

    InputMethodManager inputMethodManager;

    void initView() {

        if (tip != null && tip.length() != 0) {
            titleView.setText(tip);
        }

        // onTouchEvent uses this manager, so initView must run before the first touch.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    void submitReason() {

        Intent intent = new Intent();
        // Example: the input "  late  " comes back as "late", and empty input comes back as an
        // empty string.
        intent.putExtra("reason", reasonInput.getText().toString().trim());

        setResult(20, intent);

        this.finish();
    }

    void onCancel() {
        setResult(21);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(21);
        super.onBackPressed();
    }

    // hide the soft keyboard when touching outside the input
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return super.onTouchEvent(event);

    }

}
