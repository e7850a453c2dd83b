/*
 * Follows started activities for up to five screens, calling frame() 30 times before each capture
 * (the first screen up to 100 times, until a start is queued), and names each PNG by screen number
 * and activity class.
 */
package com.zendedex.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zendedex.AppTest;
import com.zendedex.activity.GQSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start command's host part: runs the app from GQSplashActivity and saves a PNG per screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(GQSplashActivity.class).setup().get();
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            // 3 s of frames; the splash gets more (at most 10 s), until its countdown has gone on
            for (int i = 0; i < 30 || screen == 1 && i < 100
                    && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
                frame();
            }
            save(activity, screen);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void save(Activity activity, int screen) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file);
    }
}
