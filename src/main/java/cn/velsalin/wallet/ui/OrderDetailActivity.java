/*
 * Shows one order's details under a title bar with a back icon: a channel icon chosen by the
 * channel type's prefix, the amount, time, note, bill number and seller id. The status text is
 * fixed to waiting for payment. finishWithResult closes the screen with result code 111.
 */
package cn.velsalin.wallet.ui;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.DrawerMenu;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderDetailActivity extends AppCompatActivity {

    WalletBaseApplication session;

    ImageView channelIcon;

    TextView amountText;

    TextView timeText;

    TextView statusText;

    TextView noteText;

    TextView billNumText;

    TextView sellerIdText;

    String channelType;
    String subChannelType;
    Integer totalFee;
    String billNum;
    Long billDate;
    String note;
    String subAccountName;
    String sellerId;

    DrawerMenu titleBar;

    /**
     * SimpleDateFormat is not thread-safe; this instance is used only from refreshView.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    void initView() {
        titleBar = new DrawerMenu(this);
        titleBar.setHeadTitle("订单详情");
        titleBar.setHeadLeftIconBack(true);

        refreshView();
    }

    void clearState() {

    }

    void refreshView() {
        // This is a prefix match: a type like WX_NATIVE gets wx_icon, ALI_APP gets ali_icon, and
        // anything else gets channel_unknow. channelType must be non-null.
        if (channelType.startsWith("WX")) {
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.wx_icon, channelIcon);
        } else if (channelType.startsWith("ALI")) {
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.ali_icon, channelIcon);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.channel_unknow, channelIcon);
        }

        // The fee is shown in hundredths: 1250 becomes 12.50. The cast to double avoids integer
        // division, which would give 12.
        amountText.setText(String.format(Locale.getDefault(), "%.2f", (double) totalFee / 100));
        if (billDate != null) {
            timeText.setText(dateFormat.format(new Date(billDate)));
        }
        statusText.setText("等待付款");
        noteText.setText(note);
        billNumText.setText(billNum);
        sellerIdText.setText(sellerId);
    }

    void finishWithResult() {
        setResult(111);
        finish();
    }
}
