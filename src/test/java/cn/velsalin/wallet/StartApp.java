/*
 * Walks the app from the launcher activity to the screen after choosing an app, doing a user's tap
 * at each point where the app waits for one. After each step it writes a numbered PNG of the
 * screen reached. follow waits for the next launch, opens that activity, lets it settle and calls
 * shot.
 */
package cn.velsalin.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import cn.velsalin.wallet.ui.SplashActivity;

/**
 * The start (README): launches the launcher activity with the platform stand-in running, lets the
 * app navigate on its own (a user's taps where it waits for one: ignore the update, start from the
 * guide, try the demo, pick its app) and writes a PNG of each screen it reaches to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    private int shots;

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash);
        Activity update = follow(splash);
        // The ignore button sets the dialog's result code; receiveResult hands it to the splash as
        // though the dialog had finished.
        update.findViewById(R.id.ignoreBtn).performClick();
        shadowOf(splash).receiveResult(update.getIntent(), shadowOf(update).getResultCode(), null);
        Activity guide = follow(splash);
        guide.findViewById(R.id.navToLogin).performClick();
        Activity login = follow(guide);
        login.findViewById(R.id.tryReq).performClick();
        Activity apps = follow(login);
        GridView grid = apps.findViewById(R.id.applicationGrid);
        // Picks the first application in the grid, passing its child view and position 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        follow(apps);
    }

    /** Waits for the screen that from starts, opens it and takes its picture. */
    private Activity follow(Activity from) throws Exception {
        Activity a = open(nextStarted(from));
        // Idles the looper once so the new screen settles before it is drawn.
        waitUntil(() -> true);
        shot(a);
        return a;
    }

    private void shot(Activity a) throws Exception {
        View v = a.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir,
                String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName())))) {
            // PNG is lossless, so the quality argument has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
