/*
 * Runs one screen of the app outside the normal suite. It builds an intent from system properties
 * and starts the activity through Robolectric, using the per-test back end from the base class. It
 * waits with settle for the screen's requests, then prints the visible texts and renders the decor
 * view into a PNG under target.
 */
package com.velralio.globalhotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the back end stand-in, starts the manifest's launcher, or
 * -Dactivity=<class> with -Dextras=k=v,..., waits for its requests, prints the texts on screen and
 * writes target/<activity>.png. Left out of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // An empty activity property falls back to the launcher intent that the package manager
        // resolves from the manifest; otherwise the class name is set directly against the
        // application context.
        Intent intent = name.isEmpty() ? c.getPackageManager().getLaunchIntentForPackage(c.getPackageName())
                : new Intent().setClassName(c, name);
        // Extras come as comma-separated k=v pairs. A pair with no '=' or with '=' first (eq <= 0)
        // is skipped, so an absent property, which splits into one empty string, adds nothing.
        for (String kv : System.getProperty("extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                String k = kv.substring(0, eq).trim(), v = kv.substring(eq + 1).trim();
                // The type is chosen in order: quoted becomes a String without its quotes, up to
                // nine digits with an optional minus becomes an int (nine digits cannot overflow),
                // true or false becomes a boolean, anything else a String; id=42 gives int 42,
                // id='42' gives String "42".
                if (v.length() > 1 && v.startsWith("'") && v.endsWith("'")) {
                    intent.putExtra(k, v.substring(1, v.length() - 1));
                } else if (v.matches("-?\\d{1,9}")) {
                    intent.putExtra(k, Integer.parseInt(v));
                } else if (v.equals("true") || v.equals("false")) {
                    intent.putExtra(k, Boolean.parseBoolean(v));
                } else {
                    intent.putExtra(k, v);
                }
            }
        }
        // The class comes from the intent's component, so the launcher case needs no property.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        View root = a.getWindow().getDecorView();
        System.out.println("== " + cls.getName());
        for (String t : texts(root)) {
            System.out.println(t);
        }
        // The bitmap takes the decor view's laid-out size after setup, and NATIVE graphics mode on
        // the class lets the draw produce real pixels.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File png = new File("target", cls.getSimpleName() + ".png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("== screen: " + png.getAbsolutePath());
    }
}
