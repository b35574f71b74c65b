/*
 * Sends a click on the save control to saveNote, which returns the note to the caller and closes
 * the screen.
 */
package cn.velsalin.wallet.ui;

import android.view.View;

/**
 * <p>Click Listener</p>
 */
class PayNoteClickListener implements View.OnClickListener {
    final PayNoteActivity_ activity;

    PayNoteClickListener(PayNoteActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveNote();
    }
}
