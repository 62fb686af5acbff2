/*
 * Launches the app the way its manifest declares, prints every visible text on screen, and saves a
 * rendered PNG of the window. The launcher activity is looked up through the package manager
 * rather than named in code, then taken through its full lifecycle. The test then checks that the
 * activity is MainTabActivity with the privacy dialog showing. Native graphics mode gives real
 * pixels when the decor view is drawn into a bitmap.
 */
package com.braterex.xmind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.braterex.xmind.ui.MainTabActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts App and the launcher activity from the manifest as Android would. Its main method is the
 * app's start command: it prints the texts on screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    public static void main(String[] args) {
        // Exits with 0 only if every test in this class passed and 1 otherwise, so a shell can
        // check the outcome.
        System.exit(JUnitCore.runClasses(AppStartTest.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void appAndLauncherStartFromTheManifest() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent names the activity class. asSubclass throws at once if that class is
        // not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, postCreate, resume and visible, so the window has a laid-out
        // decor view before any text is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println(text);
        }
        assertTrue(activity instanceof MainTabActivity);
        // The first start shows the privacy dialog over the launcher.
        assertEquals(View.VISIBLE, root.findViewById(R.id.privacy_confirm).getVisibility());

        // The bitmap matches the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        FileOutputStream out = new FileOutputStream("target/screenshot.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE prunes its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses are included too. Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
