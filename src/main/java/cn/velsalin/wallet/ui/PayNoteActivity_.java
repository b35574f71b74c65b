/*
 * Connects the payment-note screen to PayNoteActivity. The optional "note" extra is copied into
 * note before the superclass's onCreate runs, and again whenever setIntent stores a new intent.
 * After the layout is set, onViewChanged binds the click area container and the note input,
 * attaches PayNoteClickListener to the right header area and calls initViews. As on the other
 * screens, onCreate installs this activity's notifier around init_ and super.onCreate, then
 * restores the previous one before setting the layout.
 */
package cn.velsalin.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayNoteActivity_
    extends PayNoteActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener in init_, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PayNoteIntentBuilder createIntent(Context context) {
        return new PayNoteIntentBuilder(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // readExtras runs before super.onCreate, so note is already set when the superclass and,
        // later, initViews use it.
        readExtras();
    }

    /**
     * Without extras, or without a "note" key, the note field keeps its current value.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("note")) {
                note = extras_.getString("note");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // container is bound to the view with id clickArea, and noteInput to noteView. The right
        // header area gets a listener but no field.
        container = ((LinearLayout) hasViews.findViewById(cn.velsalin.wallet.R.id.clickArea));
        noteInput = ((EditText) hasViews.findViewById(cn.velsalin.wallet.R.id.noteView));
        {
            View view = hasViews.findViewById(cn.velsalin.wallet.R.id.rightClickArea);
            if (view!= null) {
                view.setOnClickListener(new PayNoteClickListener(this));
            }
        }
        // initViews runs after noteInput is bound, so it can fill the input from note. It runs
        // again on any later setContentView.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the layout is set with this
        // activity's own notifier firing through the override.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(cn.velsalin.wallet.R.layout.activity_pay_note);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the first non-repeated back key calls onBackPressed by hand before the event
        // goes to super.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent is stored first, so readExtras reads its extras.
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * Public so the activity can be the HasViews source passed to notifyViewChanged.
     */
    public View findViewById(int id) { return super.findViewById(id); }
}
