package com.warmtel.expandtab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExpandPopTabView of the ExpandPopTabView library (com.warmtel.expandtab), which no
 * registry serves: a row of tab toggle buttons; each opens its pop view below the row in a
 * PopupWindow of the given height.
 */
public class ExpandPopTabView extends LinearLayout {
    private final List<ToggleButton> buttons = new ArrayList<ToggleButton>();
    private final List<ViewGroup> popViews = new ArrayList<ViewGroup>();
    private final List<Integer> popHeights = new ArrayList<Integer>();
    private PopupWindow popupWindow;
    private int selectedIndex = -1;

    public ExpandPopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItemToExpandTab(String tabTitle, ViewGroup popView, int popHeightPx) {
        final int index = buttons.size();
        ToggleButton button = new ToggleButton(getContext());
        button.setText(tabTitle);
        button.setTextOn(tabTitle);
        button.setTextOff(tabTitle);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wasOpenHere = index == selectedIndex && popupWindow != null && popupWindow.isShowing();
                onExpandPopView();
                if (!wasOpenHere) {
                    showPopView(index);
                }
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.add(button);
        popViews.add(popView);
        popHeights.add(popHeightPx);
    }

    void showPopView(int index) {
        selectedIndex = index;
        ViewGroup popView = popViews.get(index);
        if (popView.getParent() instanceof ViewGroup) {
            ((ViewGroup) popView.getParent()).removeView(popView);
        }
        popupWindow = new PopupWindow(popView, getWidth() > 0 ? getWidth() : LayoutParams.MATCH_PARENT,
                popHeights.get(index));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);
        buttons.get(index).setChecked(true);
    }

    /** Sets the text of the tab whose pop view is (or was last) open. */
    public void setToggleButtonText(String text) {
        if (selectedIndex >= 0) {
            ToggleButton button = buttons.get(selectedIndex);
            button.setTextOn(text);
            button.setTextOff(text);
            button.setText(text);
        }
    }

    /** Closes the open pop view; returns whether one was open. */
    public boolean onExpandPopView() {
        for (ToggleButton button : buttons) {
            button.setChecked(false);
        }
        boolean wasOpen = popupWindow != null && popupWindow.isShowing();
        if (wasOpen) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        return wasOpen;
    }
}
