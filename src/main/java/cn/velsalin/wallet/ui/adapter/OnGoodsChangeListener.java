/*
 * Called after a goods row's plus or minus button changes a count.
 */
package cn.velsalin.wallet.ui.adapter;

public interface OnGoodsChangeListener {

    public void onGoodsChanged();
}
