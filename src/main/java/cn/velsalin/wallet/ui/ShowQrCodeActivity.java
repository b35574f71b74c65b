/*
 * Payment screen. It creates an order number, requests a QR code for it in the chosen channel, and
 * shows the code with the amount and an optional user photo. Requests run asynchronously through
 * BCOfflinePay; their callbacks write qrCodeBitmap, errorMessage and orderNo back here and post
 * codes to messageHandler, which updates views. A non-null orderNo marks an open order: back and
 * the cancel area then ask before leaving, and ALI_OFFLINE_QRCODE orders are reverted. Results
 * from the status, failure and outcome dialogs arrive through the on*Result methods.
 */
package cn.velsalin.wallet.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velsalin.BCOfflinePay;
import cn.velsalin.BCSecurityUtil;
import cn.velsalin.entity.BCReqParams;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.common.DrawerMenu;
import cn.velsalin.wallet.ui.common.TimestampUtils;
import cn.velsalin.wallet.ui.dialog.PayFailDialogActivity_;
import cn.velsalin.wallet.ui.dialog.PaySuccDialogActivity_;
import cn.velsalin.wallet.ui.dialog.QueryBillStatusDialogActivity_;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ShowQrCodeActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Amount in hundredths: it is displayed divided by 100 and passed unchanged to the QR request
     * and the bill detail.
     */
    Integer totalFee;

    String note;

    WalletBaseApplication session;

    BCReqParams.BCChannelTypes channelType;

    ProgressDialog progressDialog;

    String title;

    ImageView qrCodeView, userPhotoView;

    TextView amountText, statusText;

    LinearLayout cancelArea;

    Button queryStatusButton;

    DrawerMenu titleBar;

    /**
     * Null when no order is open. generateOrderAndRequestQrCode sets it; failed QR requests,
     * RevertCallback and revertBill for WX_NATIVE clear it.
     */
    String orderNo;
    /**
     * Pixel size requested for the QR image, computed in initViews before the request is made.
     */
    int qrCodeSize;
    /**
     * Written by QrCodeRequestCallback, shown by the handler and recycled in onDestroy.
     */
    Bitmap qrCodeBitmap;
    /**
     * Text that the handler shows on message code 99.
     */
    String errorMessage;

    void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("处理中，请稍候...");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so it stays up until a request callback dismisses it.
        progressDialog.setCancelable(false);

        titleBar = new DrawerMenu(this);
        // A null or empty title falls back to the default heading.
        if (title == null || title.length() == 0)
            titleBar.setHeadTitle("收款");
        else
            titleBar.setHeadTitle(title);
        titleBar.setHeadLeftIconBack(false);

        // The smaller of 80% of the screen width and 280 dp wins. Example: if dpToPx returns 840
        // and the width is 1080, basedSize is 864, so 840 is used; on a 600-wide screen, 480 is
        // used.
        int maxQrSize = (int) DrawerMenu.dpToPx(this, 280);
        int basedSize = (int) (titleBar.getScreenWidth() * 0.8);
        qrCodeSize = (basedSize <= maxQrSize) ? basedSize : maxQrSize;

        cancelArea.setOnClickListener(new ExitConfirmClickListener(this));

        // The float division keeps the cents: a totalFee of 1234 displays as 12.34.
        amountText.setText(String.format(Locale.getDefault(), "收款金额：￥%.2f元", (float) totalFee / 100));

        // The photo is shown only when the login response carries an upload date. That date also
        // goes into the URL as the v parameter, so a new upload produces a new URL.
        if (session.loginResponse.upload_user_photo_date != null) {
            String userPhotoUrl;
            // Sub accounts show their parent account's photo; the file name is a digest of the
            // account name plus a fixed suffix.
            if (session.isMainAccount) {
                userPhotoUrl = String.format(Locale.getDefault(), "http://pic.wallet.example/images/userphoto/%s?v=%d", BCSecurityUtil.getMessageMD5Digest(session.account + "_user_photo"),
                        session.loginResponse.upload_user_photo_date);
            } else {
                userPhotoUrl = String.format(Locale.getDefault(), "http://pic.wallet.example/images/userphoto/%s?v=%d", BCSecurityUtil.getMessageMD5Digest(session.loginResponse.parent_account + "_user_photo"),
                        session.loginResponse.upload_user_photo_date);
            }
            ImageLoader.getInstance().displayImage(userPhotoUrl, userPhotoView);
        } else {
            userPhotoView.setVisibility(View.GONE);
        }

        // The request starts as soon as views are ready, so progressDialog and qrCodeSize must be
        // set above first.
        generateOrderAndRequestQrCode();
    }

    /**
     * Routes the status dialog's result. Code 10 opens the pay success dialog; 11 opens the
     * failure dialog, whose close button differs between WX_NATIVE and other channels. Other codes
     * are ignored.
     */
    void onQueryStatusResult(int resultCode) {
        switch (resultCode) {
            case 10:
                PaySuccDialogActivity_.newBuilder(ShowQrCodeActivity.this)
                        .startForResult(10);
                break;
            case 11:
                PayFailDialogActivity_.newBuilder(ShowQrCodeActivity.this)
                        .setCloseBtnText(channelType == BCReqParams.BCChannelTypes.WX_NATIVE ? "关闭" : "撤销订单")
                        .startForResult(11);
                break;
        }
    }

    /**
     * Routes the failure dialog's result. Code 20 reverts ALI_OFFLINE_QRCODE bills or else closes
     * the screen; 21 queries the bill status again with request code 14.
     */
    void onPayFailResult(int resultCode) {
        switch (resultCode) {
            case 20:
                if (channelType == BCReqParams.BCChannelTypes.ALI_OFFLINE_QRCODE)
                    revertBill();
                else
                    finish();
                break;
            case 21:
                QueryBillStatusDialogActivity_.newBuilder(ShowQrCodeActivity.this)
                        .setBillNum(orderNo).setChannelType(channelType)
                        .startForResult(14);
                break;
        }
    }

    /**
     * On RESULT_OK this opens bill detail. The channel group comes from the name prefix: a name
     * starting with WX gives WX, anything else gives ALI. The bill date is the device's current
     * time. The screen closes for every result code.
     */
    void onPayResult(int resultCode) {
        if (RESULT_OK == resultCode) {
            BillDetailSuccActivity_.newIntentBuilder(this)
                    .setChannelTypes(channelType.name().startsWith("WX") ? "WX" : "ALI")
                    .setSubChannelType(channelType.name())
                    .setBillTotalFee(totalFee)
                    .setBillNum(orderNo).setBillDate(new Date().getTime())
                    .setSellerId(session.account)
                    .setSubAccName(session.isMainAccount ? session.account : session.loginResponse.account_name)
                    .setParentAcc(session.isMainAccount ? session.account : session.loginResponse.parent_account)
                    .setNote(note)
                    .start();
        }

        finish();
    }

    void openQueryBillStatus() {
        QueryBillStatusDialogActivity_.newBuilder(ShowQrCodeActivity.this)
                .setBillNum(orderNo).setChannelType(channelType)
                .startForResult(14);
    }

    void onLeaveClicked() {
        finish();
    }

    void onCloseClicked() {
        finish();
    }

    /**
     * For WX_NATIVE this only clears orderNo, with no request or dialog, and the screen stays
     * open.
     */
    void revertBill() {
        if (channelType == BCReqParams.BCChannelTypes.WX_NATIVE) {
            orderNo = null;
            return;
        }

        progressDialog.setMessage("订单撤销中，请稍候...");
        progressDialog.show();

        // The account fields mirror the QR request: a main account sends its own name for both, a
        // sub account sends its parent and its own name.
        Map<String, String> reqMap = new HashMap<>(1);
        if (session.isMainAccount) {
            reqMap.put("parent_account", session.account);
            reqMap.put("sub_account_name", session.account);
        } else {
            reqMap.put("parent_account", session.loginResponse.parent_account);
            reqMap.put("sub_account_name", session.loginResponse.account_name);
        }
        BCOfflinePay.getInstance().reqRevertBillAsync(session.isWxSubMch(), channelType, orderNo, reqMap, new RevertCallback(this));
    }

    /**
     * Created during construction on the main thread, so it runs on that looper; background
     * callbacks post here to reach views.
     */
    Handler messageHandler = new Handler(new QrCodeMessageHandler(this));

    void generateOrderAndRequestQrCode() {
        progressDialog.show();

        // orderNo is set before the async call so that the status query and dialogs can refer to
        // it.
        orderNo = TimestampUtils.currentTimestamp();

        Map<String, String> attachedData = new HashMap<>(4);
        // A null or empty note is left out of the attached data.
        if (note != null && note.length() != 0) {
            attachedData.put("note", note);
        }
        if (session.isMainAccount) {
            attachedData.put("parent_account", session.account);
            attachedData.put("sub_account_name", session.account);
        } else {
            attachedData.put("parent_account", session.loginResponse.parent_account);
            attachedData.put("sub_account_name", session.loginResponse.account_name);
        }

        BCOfflinePay.getInstance().reqQRCodeAsync(session.isWxSubMch(), channelType, session.account, "线下消费", totalFee, orderNo, attachedData, session.getAppConfig(), true, qrCodeSize, new QrCodeRequestCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Same confirmation as the cancel area, handled here by BackPressConfirmListener.
        if (orderNo != null) {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("当前订单尚未完成，是否确定离开当前窗口？")
                    .setPositiveButton("确定", new BackPressConfirmListener(this))
                    .setNegativeButton("取消", null).show();
        } else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The bitmap is null when no QR code was fetched, so recycling is skipped then.
        if (qrCodeBitmap != null)
            qrCodeBitmap.recycle();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
