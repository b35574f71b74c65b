/*
 * Shows one paid bill with its channel icon, amount, date, number, seller and note, and offers
 * receipt printing and a refund. A refund starts in showRefundConfirmDialog, which opens a confirm
 * dialog with request code 10, and is sent by submitRefund through BCOfflinePay; RefundCallback
 * then posts message 20 or 21 to handler. Printing goes straight to the printer when
 * WorkService.worker is connected. Otherwise it checks the cached printer and Bluetooth before
 * connectPrinter registers handler with WorkService, and onDestroy unregisters it.
 */
package cn.velsalin.wallet.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velsalin.BCException;
import cn.velsalin.BCOfflinePay;
import cn.velsalin.entity.BCRefundReqParams;
import cn.velsalin.entity.BCReqParams.BCChannelTypes;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.model.UserApplication;
import cn.velsalin.wallet.printer.WorkService;
import cn.velsalin.wallet.ui.common.DateFormatUtils;
import cn.velsalin.wallet.ui.common.DrawerMenu;
import cn.velsalin.wallet.ui.common.PrinterCommands;
import cn.velsalin.wallet.ui.common.TimestampUtils;
import cn.velsalin.wallet.ui.common.WalletCache;
import cn.velsalin.wallet.ui.dialog.RevertConfirmDialogActivity_;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BillDetailSuccActivity extends android.support.v7.app.AppCompatActivity {

	DrawerMenu toolbar;
	ImageView channelIcon;
	TextView amountView, dateView, noteView, billNumView, sellerIdView;
	Button printButton, refundButton;
	
	//for refund request
	ProgressDialog progressDialog;
	String refundErrorMessage;
	String sellerId, note, parentAccount, subAccountName;

	WalletBaseApplication userSession;

	/**
	 * Values of the bill on show. billTotalFee is in hundredths, so 1234 is displayed as 12.34,
	 * and the same whole amount is what a refund asks for.
	 */
	Integer billTotalFee;
	Long billDate;
	String billNum;
	String subChannelType;
	String channelType;
	
	/**
	 * Receives message 20 or 21 from RefundCallback and, once connectPrinter has registered it,
	 * messages from WorkService; onDestroy sets it to null.
	 */
	Handler handler = new Handler(new BillDetailMessageHandler(this));

	/**
	 * A main account may always refund. Otherwise acl_refund 2 allows any bill, 1 allows only
	 * bills whose sellerId equals the session's account, and any other value denies.
	 */
	private boolean canRefund(){
		boolean ret = true;
		if (!userSession.isMainAccount){
			UserApplication app = userSession.getSelectedApp();
			// sellerId must be non-null here, since equals is called on it whenever acl_refund is
			// not 2.
			if (app.acl_refund == 2 || (app.acl_refund == 1 && sellerId.equals(userSession.account))) {
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * A bill from the parent account itself is labelled 总店; any sub-account uses subAccountName.
	 */
	final String getAccountLabel(){
		if (parentAccount.equals(sellerId)){
			return "总店";
		} else {
			return subAccountName;
		}
	}
	
	/**
	 * Takes the result code of the Bluetooth enable request; only RESULT_OK goes on to
	 * connectPrinter, and anything else ends with a toast.
	 */
	void handleBluetoothEnableResult(int result){
		if (result == Activity.RESULT_OK){
			connectPrinter();
		} else {
			Toast.makeText(this, "蓝牙无法开启", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Only result code 20 sends a refund, and any other code returns without action. data must be
	 * non-null, as the reason extra is read from it.
	 */
	void submitRefund(int result, Intent data) {
		if (result == 20) {
			// The dialog stays up until RefundCallback.done dismisses it.
			progressDialog.setMessage("正在退款，请稍候...");
			progressDialog.show();

            // Main-account sessions send the account for both account fields instead of the login response.
            Map<String, String> optional = new HashMap<String, String>(1);
            if (userSession.isMainAccount) {
                optional.put("parent_account", userSession.account);
                optional.put("sub_account_name", userSession.account);
            } else {
                optional.put("parent_account", userSession.loginResponse.parent_account);
                optional.put("sub_account_name", userSession.loginResponse.account_name);
            }

            BCRefundReqParams refundReqParam = null;
            try {
                // subChannelType must be non-null. A WX prefix selects the WX channel, and every
                // other value, ALI ones included, selects ALI.
                if (subChannelType.startsWith("WX")) {
                    refundReqParam = new BCRefundReqParams(BCChannelTypes.WX);
                } else {
                    refundReqParam = new BCRefundReqParams(BCChannelTypes.ALI);
                }
            } catch (BCException e) {
                e.printStackTrace();
            }

            if (refundReqParam != null){
                refundReqParam.billNum = billNum;
                // A new refund number is taken from the current timestamp on every submission.
                refundReqParam.refundNum = TimestampUtils.currentTimestamp();
                refundReqParam.refundFee = billTotalFee;
                refundReqParam.operatorId = userSession.account;
                refundReqParam.refundReason = data.getStringExtra("reason");
                refundReqParam.optional = optional;

                BCOfflinePay.getInstance().refund(userSession.isWxSubMch(), refundReqParam, new RefundCallback(this));
            }
		}
	}

	void showBillInfo(String channelType, Integer totalFee, Long billDate, String billNum){
		// channelType must be non-null. Its prefix picks the icon, and anything not starting with
		// WX or ALI gets the unknown-channel image.
		if (channelType.startsWith("WX")) {
			ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.wx_icon, channelIcon);
		} else if (channelType.startsWith("ALI")) {
			ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.ali_icon, channelIcon);
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.channel_unknow, channelIcon);
		}

		// Float division, then two decimals: 1234 becomes 12.34, with the decimal separator of the
		// device locale.
		amountView.setText(String.format(Locale.getDefault(), "%.2f", totalFee / 100.0f));
		dateView.setText(DateFormatUtils.formatDateTime(billDate));
		billNumView.setText(billNum);
		
		sellerIdView.setText(sellerId);
		noteView.setText(note);
	}
	
	void initViews(){
		toolbar = new DrawerMenu(this);
		toolbar.setHeadTitle("订单详情");
		toolbar.setHeadLeftIconBack(true);
		
		// The icon follows channelType, while refund eligibility in showRefundConfirmDialog
		// follows subChannelType.
		showBillInfo(channelType, billTotalFee, billDate, billNum);

		printButton.setVisibility(View.VISIBLE);
		
		if (canRefund()){
			refundButton.setVisibility(View.VISIBLE);
		}
		
		// The dialog is created here, so initViews must run before submitRefund or connectPrinter,
		// which both show it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
	}
	
	void showRefundConfirmDialog() {
		if (subChannelType.startsWith("WX") || subChannelType.startsWith("ALI")){
			// Request code 10 marks the confirm dialog's result; bills on other channels only get
			// a toast.
			RevertConfirmDialogActivity_.newBuilder(this).setTip("确认退款").startForResult(10);
		} else {
			Toast.makeText(this, "APP内退款仅支持微信和支付宝", Toast.LENGTH_LONG).show();
		}
	}

	void printReceipt() {
		// Already connected, so printing starts at once. The amount is divided by 100 as on
		// screen, and loginResponse must be non-null.
		if (WorkService.worker != null && WorkService.worker.isConnected()){
			Toast.makeText(this, "开始打印小票", Toast.LENGTH_SHORT).show();
			PrinterCommands.printReceipt(getAccountLabel(), billDate, billTotalFee / 100.0f, TimestampUtils.getPayChannelName(channelType), billNum, userSession.loginResponse.wx_official_account);
		} else {
			WalletCache walletCache = new WalletCache(this);

			printerAddress = walletCache.getConnectedPrinterMac();
            printerName = walletCache.getConnectedPrinterName();

			// A null cached MAC means no printer has been recorded, so the user is told to
			// configure one in settings first.
			if (printerAddress == null){
				Toast.makeText(this, "您尚未成功连接过打印机，请先到设置页配置", Toast.LENGTH_LONG).show();
			} else {
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// getDefaultAdapter returns null on devices without Bluetooth hardware.
				if (mBluetoothAdapter == null) {
					new AlertDialog.Builder(this).setTitle("兼容警告").setMessage("您的设备没有蓝牙模块")
							.setPositiveButton("退出", new ExitClickListener(this)).show();
				} else {
					// With Bluetooth off, a dialog offers to enable it through
					// EnableBluetoothClickListener; with it on, connecting starts immediately.
					if (!mBluetoothAdapter.isEnabled()) {
						new AlertDialog.Builder(this)
								.setTitle("无法搜索到打印机").setMessage("设备蓝牙未开启，无法连接打印机，是否开启？")
								.setPositiveButton("确定", new EnableBluetoothClickListener(this))
								.setNegativeButton("取消", new CancelClickListener(this)).show();
					} else {
						connectPrinter();
					}
				}
			}
		}

	}

	void finishWithResult(){
		// 111 is the code BillListActivity.onRefreshResult takes as the signal to reload from the
		// first page.
		this.setResult(111);
		finish();
	}

    void onPrintCancelled(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        WorkService.removeHandler(handler);
        handler = null;
    }

    /**
     * Filled from WalletCache by printReceipt before any connection attempt.
     */
    String printerAddress;
    String printerName;

    /**
     * Connection is asynchronous. The dialog is dismissed and printing continues in
     * BillDetailMessageHandler when message 100005 arrives.
     */
    void connectPrinter(){
        progressDialog.setMessage("正在尝试连接打印机，请稍候...");
        progressDialog.show();

        //Start service
        Intent intent = new Intent(this, WorkService.class);
        startService(intent);

        WorkService.addHandler(handler);//add the handler to WorkService
    }
	
}
