/*
 * Caches one statistic row's pie chart and its five text views: the two centre labels, the ali and
 * wechat amounts, and the bill count.
 */
package cn.velsalin.wallet.ui.adapter;

import android.widget.TextView;

import lecho.lib.hellocharts.view.PieChartView;

class StatisticViewHolder {

    public PieChartView chart;
    public TextView centerText1;
    public TextView centerText2;
    public TextView aliText;
    public TextView wechatText;
    public TextView billCountText;


    final StatisticAdapter adapter;
    StatisticViewHolder(StatisticAdapter adapter) {
        this.adapter = adapter;
    }
}
