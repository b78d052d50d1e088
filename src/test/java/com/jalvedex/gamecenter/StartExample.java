/*
 * Runs the app as far as a user sees it at launch and reports what it shows. The main tabs are
 * started, the texts on screen are printed, and the window is drawn into a PNG. NATIVE graphics
 * mode makes that drawing produce real pixels. texts walks the view tree depth first and collects
 * the non-empty text of every shown TextView, in tree order.
 */
package com.jalvedex.gamecenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvedex.gamecenter.app.DCenterTabAct;

/**
 * The start: `mvn -B -q test -Dtest=StartExample`. Does the host's part only: starts the
 * replacement server (AppTestBase), launches the launcher activity SplashAct in the manifest's
 * application, lets the splash hand over to the main tabs, prints the visible texts and saves a
 * picture of the screen as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase
{
    @Test
    public void start() throws Exception
    {
        DCenterTabAct tabs = startApp();
        View screen = tabs.getWindow().getDecorView();
        // More than 20 visible texts is taken as the sign that the home tab has filled.
        waitFor("the home tab", () -> texts(screen).size() > 20);
        // Fifty rounds of idling with 20 ms sleeps give loads running in the background time to
        // post their results.
        for (int i = 0; i < 50; i++, Thread.sleep(20)) idle(50); // icons arrive after the lists
        System.out.println("The screen shows:");
        for (String text : texts(screen)) System.out.println("  " + text);
        // The bitmap takes the decor view's size, so the picture covers the whole window.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static List<String> texts(View view)
    {
        List<String> found = new ArrayList<String>();
        // A hidden view is skipped along with everything under it, and isShown is false for any
        // view below a hidden parent.
        if (!view.isShown()) return found;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(texts(group.getChildAt(i)));
        }
        return found;
    }
}
