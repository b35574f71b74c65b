/*
 * Shows one refund. initView sets up the title bar and passes the channel, amount, date and refund
 * number fields to showBill, which fills the views; the note and operator come straight from
 * fields. Every view and field must be set before initView runs, as nothing here reads the
 * launching intent.
 */
package cn.velsalin.wallet.ui;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.ui.common.DateFormatUtils;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

/**
 * Detail view for a refund, filled from fields set before initView runs.
 */
public class BillDetailRevertActivity extends AppCompatActivity {

    ImageView channelIcon;

    TextView amountText;

    TextView timeText;

    TextView noteText;

    TextView refundNumText;

    TextView operatorText;

    Integer totalFee;

    /**
     * Passed unchanged to DateFormatUtils.formatDateTime.
     */
    Long billDate;

    String refundNum;

    String billNote;

    String operatorId;

    String channelType;

    DrawerMenu titleBar;

    void showBill(String channelType, Integer totalFee, Long billDate, String refundNum) {

        // The icon is chosen by prefix: WX, ALI, otherwise a default. channelType must not be
        // null.
        if (channelType.startsWith("WX")) {
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.wx_icon, channelIcon);
        } else if (channelType.startsWith("ALI")) {
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.ali_icon, channelIcon);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.channel_unknow, channelIcon);
        }

        // Cents to yuan via float division: 500 shows as "5.00". A null totalFee fails on
        // unboxing.
        amountText.setText(String.format(Locale.getDefault(), "%.2f", (float) totalFee / 100));
        timeText.setText(DateFormatUtils.formatDateTime(billDate));
        // billNote and operatorId come from fields, not parameters.
        refundNumText.setText(refundNum);
        operatorText.setText(operatorId);
        noteText.setText(billNote);

    }

    void initView() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadTitle("订单详情");
        titleBar.setHeadLeftIconBack(true);

        // Runs after the title bar is set up, and reads the fields as they stand at this moment.
        showBill(channelType, totalFee, billDate, refundNum);
    }
}
