package com.welvatia.callrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;

/**
 * The app's start on its host (README): `mvn -q test -Dtest=Launch [-Drecordings=FOLDER]` copies the
 * folder's recordings into the app's recordings folder, opens the launcher activity as a phone would,
 * lets the splash finish and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Fixtures.install();
        String folder = System.getProperty("recordings");
        if (folder != null) {
            for (File file : new File(folder).listFiles()) {
                Files.copy(file.toPath(), AppUtils.getRecordFile(file.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        Fixtures.await(() -> main.findViewById(R.id.imgRefresh).getVisibility() != View.VISIBLE);
        System.out.println("== Splash\n" + texts(splash.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        System.out.println("== Splash closed itself: " + splash.isFinishing());
        System.out.println("== Main screen\n" + texts(main.getWindow().getDecorView()));
    }

    /**
     * The visible texts of a view tree, each row of a list on a line of its own.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "  ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(view instanceof ListView ? "\n  row: " : "").append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
