/*
 * Sends the grid position of a clicked app, counted from 0, to
 * UserApplicationActivity_.appGridItemClicked.
 */
package cn.velsalin.wallet.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards grid clicks to the activity by position only; view and id are ignored.
 */
class AppGridItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Held for the listener's whole lifetime.
     */
    final UserApplicationActivity_  activity;

    AppGridItemClickListener(UserApplicationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.appGridItemClicked(position);
    }
}
