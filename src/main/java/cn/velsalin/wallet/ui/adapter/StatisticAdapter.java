/*
 * Shows income statistics from one StatisticResponse in exactly three rows: today, this week and
 * this month. Each row shows label, total, ali and wechat amounts and a trade count, all from the
 * response's string helpers. Each row also shows a pie chart of that period's ali and wx success
 * fees. With no response the list is empty, and setResponse must be followed by
 * notifyDataSetChanged to redraw.
 */
package cn.velsalin.wallet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.model.StatisticResponse;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class StatisticAdapter extends BaseAdapter {

    /**
     * While this is null, getCount is zero and getView is never asked for a row.
     */
    private StatisticResponse response;
    private LayoutInflater inflater;

    private Context context;

    public StatisticAdapter(Context context, StatisticResponse response) {

        this.response = response;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the list redraws after the caller notifies the adapter.
     */
    public void setResponse(StatisticResponse response) {

        this.response = response;
    }

    @Override
    public int getCount() {
        // A fixed count of three: position 0 is the day, 1 the week, and any other position falls
        // to the month branch.
        return response == null ? 0 : 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StatisticViewHolder statisticViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_statistic, null);
            statisticViewHolder = new StatisticViewHolder(this);
            statisticViewHolder.chart = (PieChartView) convertView.findViewById(R.id.chart);
            // No slice-touch callback is registered on the chart.
            statisticViewHolder.chart.setOnValueTouchListener(null);
            statisticViewHolder.centerText1 = (TextView) convertView.findViewById(R.id.centerTextView1);
            statisticViewHolder.centerText2 = (TextView) convertView.findViewById(R.id.centerTextView2);
            statisticViewHolder.aliText = (TextView) convertView.findViewById(R.id.aliTextView);
            statisticViewHolder.wechatText = (TextView) convertView.findViewById(R.id.wechatTextView);
            statisticViewHolder.billCountText = (TextView) convertView.findViewById(R.id.billCountTextView);
            convertView.setTag(statisticViewHolder);
        } else {
            statisticViewHolder = (StatisticViewHolder) convertView.getTag();
        }

        // A fresh slice list on each bind, so a recycled row's chart never keeps the previous
        // period's slices.
        List<SliceValue> values = new ArrayList<>();
        if (position == 0) {

            statisticViewHolder.centerText1.setText("今日收入");
            statisticViewHolder.centerText2.setText(response.dailySuccFeeString());
            statisticViewHolder.aliText.setText(response.aliDailySuccFeeString());
            statisticViewHolder.wechatText.setText(response.wechatDailySuccFeeString());
            statisticViewHolder.billCountText.setText(response.dailySuccTradeString());
            // Zero totals are skipped so no empty slice is drawn. If ali is 0 and wx is 300, the
            // chart has a single wx slice. If both are 0, it has no slices.
            if (response.day_analysis.total_alisuccfee != 0) {
                values.add(new SliceValue(response.day_analysis.total_alisuccfee, context.getResources().getColor(R.color.ali_blue)));
            }
            if (response.day_analysis.total_wxsuccfee != 0) {
                values.add(new SliceValue(response.day_analysis.total_wxsuccfee, context.getResources().getColor(R.color.wechat_green)));
            }
        } else if (position == 1) {
            statisticViewHolder.centerText1.setText("本周收入");
            statisticViewHolder.centerText2.setText(response.weeklySuccFeeString());
            statisticViewHolder.aliText.setText(response.aliWeeklySuccFeeString());
            statisticViewHolder.wechatText.setText(response.wechatWeeklySuccFeeString());
            statisticViewHolder.billCountText.setText(response.weeklySuccTradeString());
            // Same rule as the daily row, applied to week_analysis.
            if (response.week_analysis.total_alisuccfee != 0) {
                values.add(new SliceValue(response.week_analysis.total_alisuccfee, context.getResources().getColor(R.color.ali_blue)));
            }
            if (response.week_analysis.total_wxsuccfee != 0) {
                values.add(new SliceValue(response.week_analysis.total_wxsuccfee, context.getResources().getColor(R.color.wechat_green)));
            }
        } else {
            statisticViewHolder.centerText1.setText("本月收入");
            statisticViewHolder.centerText2.setText(response.monthlySuccFeeString());
            statisticViewHolder.aliText.setText(response.aliMonthlySuccFeeString());
            statisticViewHolder.wechatText.setText(response.wechatMonthlySuccFeeString());
            statisticViewHolder.billCountText.setText(response.monthlySuccTradeString());
            // Same rule again, applied to month_analysis.
            if (response.month_analysis.total_alisuccfee != 0) {
                values.add(new SliceValue(response.month_analysis.total_alisuccfee, context.getResources().getColor(R.color.ali_blue)));
            }
            if (response.month_analysis.total_wxsuccfee != 0) {
                values.add(new SliceValue(response.month_analysis.total_wxsuccfee, context.getResources().getColor(R.color.wechat_green)));
            }

        }

        // Builds new chart data on every bind to replace whatever the recycled chart held. It
        // turns the pie into a ring whose centre circle spans 0.85 of the radius, with 1 unit of
        // spacing between slices.
        PieChartData data = new PieChartData(values);
        data.setHasCenterCircle(true);
        data.setSlicesSpacing(1);
        data.setCenterCircleScale(0.85f);
        statisticViewHolder.chart.setPieChartData(data);
        return convertView;
    }
}
