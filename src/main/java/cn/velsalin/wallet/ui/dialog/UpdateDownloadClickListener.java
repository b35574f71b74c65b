/*
 * Click listener for the update dialog's download button; each click calls confirm, which sets
 * result 20 and finishes the activity.
 */
package cn.velsalin.wallet.ui.dialog;

import android.view.View;

class UpdateDownloadClickListener implements View.OnClickListener {
  private final UpdateConfirmDialogActivity_ activity;

  UpdateDownloadClickListener(UpdateConfirmDialogActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.confirm();
  }
}
