/*
 * Builds the intent for PayNoteActivity_ and carries the current note under the "note" extra.
 * Callers that want the edited note back should use startForResult from an Activity.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Intent 构建器
 */
public class PayNoteIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<PayNoteIntentBuilder> {

    private android.support.v4.app.Fragment fragment;

    public PayNoteIntentBuilder(Context context) {
        super(context, PayNoteActivity_.class);
    }

    /**
     * The key "note" is the same one PayNoteActivity uses for the returned result.
     */
    public PayNoteIntentBuilder note(String note) {
        return super.extra("note", note);
    }

    /**
     * Only an Activity context gets the note back; any other Context just starts the screen, and
     * the request code goes nowhere.
     */
    @Override
    public void startForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            android.support.v4.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            context.startActivity(intent);
        }
    }
}
