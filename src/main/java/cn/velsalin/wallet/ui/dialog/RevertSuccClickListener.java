/*
 * Click listener that holds its dialog and calls the dialog's onConfirm on each click.
 */
package cn.velsalin.wallet.ui.dialog;

import android.view.View;

class RevertSuccClickListener implements View.OnClickListener {
  private final RevertSuccDialogActivity_ activity;

  RevertSuccClickListener(RevertSuccDialogActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onConfirm();
  }
}
