package cn.velsalin.wallet.ui;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velsalin.wallet.ui.common.DateFormatUtils;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

/**
 * Detail view for a completed bill, filled from fields set before initView runs.
 */
public class BillDetailSuccessActivity extends AppCompatActivity {

    ImageView channelIcon;

    TextView amountText;

    TextView timeText;

    TextView sellerIdText;

    TextView noteText;

    TextView subAccountText;

    Integer totalFee;

    Long billDate;

    String billNum;

    String sellerId;

    String note;

    String subChannelType;

    DrawerMenu progressDialog;

    void showBill(String subChannelType, Integer totalFee, Long billDate, String billNum) {

        // The icon is chosen by prefix: WX, ALI, otherwise a default. subChannelType must not be
        // null.
        if (subChannelType.startsWith("WX")) {
            ImageLoader.getInstance().displayImage("drawable://2130903066", channelIcon);
        } else if (subChannelType.startsWith("ALI")) {
            ImageLoader.getInstance().displayImage("drawable://2130903062", channelIcon);
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130837563", channelIcon);
        }

        // Cents to yuan via float division: 500 shows as "5.00". A null totalFee fails on
        // unboxing.
        amountText.setText(String.format(Locale.getDefault(), "%.2f", (float) totalFee / 100));
        timeText.setText(DateFormatUtils.formatDateTime(billDate));
        // noteText gets the bill number, and subAccountText gets the note. sellerId and note come
        // from fields, not parameters.
        noteText.setText(billNum);
        subAccountText.setText(note);
        sellerIdText.setText(sellerId);

    }

    void initView() {
        progressDialog = new DrawerMenu(this);
        progressDialog.setHeadTitle("订单详情");
        progressDialog.setHeadLeftIconBack(true);

        showBill(subChannelType, totalFee, billDate, billNum);
    }
}
