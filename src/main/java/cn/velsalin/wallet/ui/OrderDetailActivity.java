package cn.velsalin.wallet.ui;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Detail view for an unpaid order; the status text is fixed to waiting for payment.
 */
public class OrderDetailActivity extends AppCompatActivity {

    WalletBaseApplication session;

    ImageView channelIcon;

    TextView amountText;

    TextView timeText;

    TextView statusText;

    TextView billNumText;

    TextView sellerIdText;

    TextView subAccountText;

    String channelType;
    String subChannelType;
    Integer totalFee;
    String sellerId;
    Long billDate;
    String billNum;
    String billNote;
    String subAccountName;

    DrawerMenu progressDialog;

    /**
     * Fixed pattern with Locale.CHINA; times render in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    void initView() {
        progressDialog = new DrawerMenu(this);
        progressDialog.setHeadTitle("订单详情");
        progressDialog.setHeadLeftIconBack(true);

        refreshView();
    }

    void clearState() {

    }

    void refreshView() {
        // The icon is chosen by channelType prefix: WX, ALI, otherwise a default. channelType must
        // not be null.
        if (channelType.startsWith("WX")) {
            ImageLoader.getInstance().displayImage("drawable://2130903066", channelIcon);
        } else if (channelType.startsWith("ALI")) {
            ImageLoader.getInstance().displayImage("drawable://2130903062", channelIcon);
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130837563", channelIcon);
        }

        // totalFee is in cents: 1234 shows as "12.34". A null totalFee fails on unboxing.
        amountText.setText(String.format(Locale.getDefault(), "%.2f", (double) totalFee / 100));
        // billDate is optional; when it is null, the time text keeps its previous content.
        if (billDate != null) {
            timeText.setText(dateFormat.format(new Date(billDate)));
        }
        statusText.setText("等待付款");
        billNumText.setText(billNum);
        sellerIdText.setText(sellerId);
        subAccountText.setText(subAccountName);
    }

    void finishWithResult() {
        // Result code 111 tells the caller the order screen was closed through this path.
        setResult(111);
        finish();
    }
}
