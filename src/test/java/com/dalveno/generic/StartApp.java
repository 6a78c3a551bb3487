/*
 * Launches MainActivity under Robolectric against the stub server and lets two seconds of
 * main-looper time pass. If it started another activity, that activity is built from the same
 * intent. Each screen is recorded in target/start as a text dump of its visible view tree plus a
 * PNG of its decor view. Files are numbered in the order the screens opened. The screen size comes
 * from the @Config qualifiers, which also set the fallback bitmap size.
 */
package com.dalveno.generic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.dalveno.generic.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import testsupport.TestServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts stubs/server, launches MainActivity under Robolectric with
 * its permissions granted, follows it to the screen it opens, and writes each screen's view tree and
 * a screenshot under target/start/. Not a test of its own: surefire's default includes skip it, and
 * the README command names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the screens open with these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        File out = new File("target/start");
        out.mkdirs();

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        write(activity, new File(out, "1-main"));
        // Runs 2000 ms of posted main-looper work before the test asks which activity was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Null when MainActivity started nothing; only the first screen is written then.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Activity opened = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Runs the work the new activity posted before it is recorded.
            shadowOf(Looper.getMainLooper()).idle();
            write(opened, new File(out, "2-" + opened.getClass().getSimpleName()));
        }
        System.out.println("start: screens written to " + out.getAbsolutePath());
    }

    private static void write(Activity activity, File base) throws Exception {
        View root = activity.getWindow().getDecorView();
        try (PrintWriter text = new PrintWriter(base.getPath() + ".txt")) {
            text.println(activity.getClass().getName());
            dump(root, "", text);
        }
        // A view that was never laid out reports 0. The size then falls back to 360x640, which is
        // w360dp-h640dp at mdpi.
        int width = root.getWidth() > 0 ? root.getWidth() : 360;
        int height = root.getHeight() > 0 ? root.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(base.getPath() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // Only positive ids are looked up. An id with no resource entry makes the lookup
            // throw, and the raw number is written instead.
            if (view.getId() > 0) id = " id=" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            id = " id=" + view.getId();
        }
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level down is indented by two more spaces, so the text mirrors the view
            // hierarchy.
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}
