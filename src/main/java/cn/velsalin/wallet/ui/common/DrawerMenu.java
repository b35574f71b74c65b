/*
 * Wires the shared header and drawer of an activity's layout. setupMenu finds the drag layout,
 * fills the drawer's avatar, name and account from the application object, and attaches one
 * listener per menu row plus one that opens the drawer from the header. Every listener keeps this
 * object and reads its activity field to start or finish screens. setHeadTitle and
 * setHeadLeftIconBack adjust the same header, and the static helpers convert density units.
 */
package cn.velsalin.wallet.ui.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.WalletBaseApplication;
import cn.velsalin.wallet.ui.view.BCDragLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Drawer menu initialization.
 */
public class DrawerMenu {
    /**
     * Read directly by the listener classes in this package, so it must be set before any of them
     * fires.
     */
    Activity activity;

    public DrawerMenu(Activity activity) {
        this.activity = activity;
    }

    LinearLayout menuPayBtn;
    LinearLayout menuBillBtn;
    LinearLayout menuStatisticBtn;
    LinearLayout menuConfigBtn;

    int selectedIndex;

    public static float dpToPx(Context context, float dp){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Not rounded: at density 2.0, 16 dp gives 32.0 px as a float.
        return dp * metrics.density;
    }

    public static int spToPx(Context context, float sp){
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds positive values to the nearest int: 15 sp at
        // scaledDensity 1.5 is 22.5, plus 0.5 is 23.0, giving 23.
        return (int) (sp * scale + 0.5f);
    }

    public Integer getScreenWidth() {
        Integer width;

        // Returns null instead of throwing, so callers must check the result before unboxing it.
        if (activity == null) {
            Log.e("DisplayUtils", "activity NPE");
            width = null;
        } else {
            width = activity.getResources().getDisplayMetrics().widthPixels;
        }

        return width;
    }

    /**
     * Initialize drawer menu.
     */
    public void setupMenu(int index) {

        // These lookups are cast and used without null checks, so the layout must contain every id
        // used here or this method throws.
        LinearLayout clickArea = (LinearLayout)activity.findViewById(R.id.clickArea);

        selectedIndex = index;

        //set menu image
        ImageView headLeftMenu = (ImageView)activity.findViewById(R.id.headLeftMenu);

        headLeftMenu.setBackgroundResource(R.mipmap.menu);

        BCDragLayout dragLayout = (BCDragLayout) activity.findViewById(R.id.dragLayout);

        dragLayout.setDragListener(new MenuDragListener(this));

        //init drawer menu
        ImageView userAvatar = (ImageView)activity.findViewById(R.id.userAvatar);
        String avatarUri = ((WalletBaseApplication)activity.getApplication()).getAppAvatarUri();
        ImageLoader.getInstance().displayImage(avatarUri, userAvatar);
        ((TextView)activity.findViewById(R.id.appName)).setText(((WalletBaseApplication) activity.getApplication()).getDisplayName());
        ((TextView)activity.findViewById(R.id.userMail)).setText(((WalletBaseApplication) activity.getApplication()).account);

        menuPayBtn = ((LinearLayout) activity.findViewById(R.id.menuPayBtn));
        menuBillBtn = ((LinearLayout) activity.findViewById(R.id.menuBillBtn));
        menuConfigBtn = ((LinearLayout) activity.findViewById(R.id.menuConfigBtn));
        menuStatisticBtn = ((LinearLayout) activity.findViewById(R.id.menuStatisticBtn));

        // Every row listener gets the same index and compares it with its own number: pay 0, bill
        // 1, statistic 2, settings 3.
        menuPayBtn.setOnClickListener(new PayMenuClickListener(this, index, dragLayout));
        menuBillBtn.setOnClickListener(new BillMenuClickListener(this, index, dragLayout));
        menuStatisticBtn.setOnClickListener(new StatisticMenuClickListener(this, index, dragLayout));
        menuConfigBtn.setOnClickListener(new SettingMenuClickListener(this, index, dragLayout));
        clickArea.setOnClickListener(new OpenDrawerClickListener(this, dragLayout));
    }

    //set head title
    public void setHeadTitle(String title) {
        TextView headTitle = (TextView)activity.findViewById(R.id.headTitle);
        if (headTitle != null) {
            headTitle.setText(title);
        } else {
            // A missing title view is logged as a warning and otherwise ignored.
            Log.w("CommonWidgetsInit", "headTitle NPE");
        }
    }

    //set back to upper layer
    public void setHeadLeftIconBack(boolean finishOnClick) {
        LinearLayout clickArea = (LinearLayout)activity.findViewById(R.id.clickArea);

        //set back image
        ImageView headLeftMenu = (ImageView)activity.findViewById(R.id.headLeftMenu);

        // Loads the back icon through ImageLoader's drawable scheme, using the resource id.
        ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.head_back, headLeftMenu);

        // With false, the click area keeps any listener set earlier, such as the drawer opener
        // from setupMenu.
        if (finishOnClick) {
            clickArea.setOnClickListener(new CloseActivityClickListener(this));
        }
    }
}
