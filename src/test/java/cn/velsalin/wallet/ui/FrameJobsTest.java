/*
 * Drives the drawer shared by the top screens and the double-back exit through real activities
 * under Robolectric. The drawer only changes state after frames are drawn, so the frames helper
 * advances the main looper in 16 ms steps and redraws the decor view after each one. The move
 * helper taps a drawer item, checks which screen was started and that the old one is finishing,
 * then builds the new screen from the recorded intent. The later checks depend on that order: open
 * the drawer, let frames run, then read its state.
 */
package cn.velsalin.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.velsalin.wallet.AppTestBase;
import cn.velsalin.wallet.R;
import cn.velsalin.wallet.ui.view.BCDragLayout;
import cn.velsalin.wallet.ui.view.DragState;

public class FrameJobsTest extends AppTestBase {

    /** Draws the screen frame by frame for a second, as the display would, so the drawer slides. */
    private static void frames(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // The bitmap has the decor view's own size, so every draw covers the whole window; 60
        // steps of 16 ms give about 960 ms of looper time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private static BCDragLayout drawer(Activity screen) {
        return (BCDragLayout) screen.findViewById(R.id.dragLayout);
    }

    /** Taps the item in the screen's drawer and builds the screen it moves to. */
    private static Activity move(Activity from, int item, Class<? extends Activity> to) {
        from.findViewById(item).performClick();
        // getNextStartedActivity hands back the intent the click recorded; on the first call after
        // the click this is the screen the item asked for.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        // Leaving a top screen through the drawer finishes it, so only one top screen stays in the
        // back stack.
        assertTrue(from.isFinishing());
        // The target is built from the recorded intent rather than a fresh one, so any extras the
        // old screen put in it come along.
        return start(to, next).get();
    }

    @Test
    public void drawerOpensFromTheTitleBarAndMovesBetweenTopScreens() {
        Activity pay = start(GoodsCartActivity_.class, signInMerchant()).get();
        // The title bar's click area starts the drawer opening, but the state only reads Open once
        // the frames below have let the slide finish.
        pay.findViewById(R.id.clickArea).performClick();
        frames(pay);
        assertEquals(DragState.Open, drawer(pay).getDragState());

        Activity statistics = move(pay, R.id.menuStatisticBtn, StatisticActivity_.class);
        Activity bills = move(statistics, R.id.menuBillBtn, BillListActivity_.class);
        Activity settings = move(bills, R.id.menuConfigBtn, SettingActivity_.class);
        // The last move goes back to the pay screen, so each of the four drawer items is tried
        // once.
        move(settings, R.id.menuPayBtn, GoodsCartActivity_.class);

        // the screen's own item only closes the drawer
        Activity settings2 = start(SettingActivity_.class);
        // Settings' own drawer item is tapped below, so this case checks that a screen's own item
        // only closes the drawer and starts no other screen.
        settings2.findViewById(R.id.clickArea).performClick();
        frames(settings2);
        assertEquals(DragState.Open, drawer(settings2).getDragState());
        settings2.findViewById(R.id.menuConfigBtn).performClick();
        frames(settings2);
        assertEquals(DragState.Close, drawer(settings2).getDragState());
        assertFalse(settings2.isFinishing());
        assertEquals(null, shadowOf(settings2).getNextStartedActivity());

        // without animation the drawer is placed at once, at full width, and stays there
        BCDragLayout layout = drawer(settings2);
        // open(false) sets the state at once; no frames are needed before the assertion.
        layout.open(false);
        assertEquals(DragState.Open, layout.getDragState());
        // A new layout pass plus frames makes the child positions reflect the open state before
        // they are measured.
        layout.requestLayout();
        frames(settings2);
        // Child 2 is the sliding view and child 0 gives the full width; the open offset is 6/10 of
        // that width, so a width of 480 puts its left edge at 288.
        View top = layout.getChildAt(2);
        assertEquals(layout.getChildAt(0).getWidth(), top.getWidth());
        assertEquals(layout.getChildAt(0).getWidth() * 6 / 10, top.getLeft());
        layout.close(false);
        assertEquals(DragState.Close, layout.getDragState());
    }

    @Test
    public void doubleBackOnATopScreenExitsAfterAWarning() {
        signInMerchant();
        Activity settings = start(SettingActivity_.class);
        // The first back press only warns with a toast and keeps the screen; a second press
        // finishes it.
        settings.onBackPressed();
        assertEquals(settings.getString(R.string.exitAppWarn), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }
}
