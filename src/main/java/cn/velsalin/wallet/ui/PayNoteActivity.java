/*
 * Edits a payment note and returns it to the caller as an activity result. initViews pre-fills the
 * previous note and opens the keyboard, saveNote sends back the trimmed text, and onPause hides
 * the keyboard again.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.velsalin.wallet.ui.common.DrawerMenu;

/**
 * <p>description：备注改写页面</p>
 */
public class PayNoteActivity extends android.support.v7.app.AppCompatActivity {

    LinearLayout container;

    EditText noteInput;

    String note;

    DrawerMenu titleBar;
    InputMethodManager inputMethodManager;

    /**
     * Expects the note field and the views to be set already; it also creates the
     * InputMethodManager that onPause later uses.
     */
    void initViews() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadLeftIconBack(true);
        titleBar.setHeadTitle("备注");

        // A null or empty note leaves the input blank, so the hint shows instead of an empty
        // string.
        if (note != null && note.length() != 0) {
            noteInput.setText(note);
        }

        // Focus is requested first so the forced keyboard attaches to the note field.
        noteInput.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Returns RESULT_OK with the note under the "note" extra. Example: "  lunch " comes back as
     * "lunch", and all blanks come back as "".
     */
    void saveNote() {

        Intent intent = new Intent();
        intent.putExtra("note", noteInput.getText().toString().trim());
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Hides the keyboard when the screen loses focus; this needs initViews to have run, because
     * that is where inputMethodManager is set.
     */
    @Override
    public void onPause() {
        super.onPause();

        inputMethodManager.hideSoftInputFromWindow(noteInput.getWindowToken(), 0);
    }
}
