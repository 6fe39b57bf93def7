/*
 * main runs this class through JUnitCore so it can be started outside a normal test run, printing
 * each failure trace and exiting with 0 or 1. run starts the server from the seed property, starts
 * the app and lets it idle. It then prints the activity shown and its visible texts and renders
 * the decor view to a PNG. The server is stopped in finally even when a step throws.
 */
package com.ixnevex.appfactory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.server.StandInServer;

/**
 * Starts the program: the stand-in server, then the launcher activity under Robolectric, following
 * each activity it starts until the home screen shows; prints the visible texts and writes
 * target/screenshots/app.png. Not named *Test, so `mvn test` skips it:
 *
 *   mvn -q test -Dtest=AppLauncher          (seed: -Dseed=path/to/seed.json)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // Running through JUnitCore gives run the Robolectric runner and Android environment that
        // a bare main would lack.
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandInServer server = StandIn.startServer(System.getProperty("seed", "stubs/server/seed.json"));
        try {
            Activity activity = StandIn.startApp();
            // The condition never holds, so the app simply runs for the full 1500 and later
            // screens can load before the dump.
            StandIn.idleUntil(() -> false, 1500);
            View root = activity.getWindow().getDecorView();
            System.out.println("Activity: " + activity.getClass().getName());
            dump(root, "  ");
            // The size comes from the laid-out decor view; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/app.png");
            // Creates target/screenshots if it is missing. The result is ignored, so a failure
            // shows up as the FileOutputStream throwing.
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void dump(View v, String indent) {
        // A view that isn't VISIBLE is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Passes the same indent at every depth, so the output lists texts flat, in tree
                // order.
                dump(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
