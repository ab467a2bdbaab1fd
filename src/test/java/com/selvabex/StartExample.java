package com.selvabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selvabex.app.HomeActivity;
import com.selvabex.app.LaunchActivity;
import com.selvabex.testing.Testing;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import schoolserver.SchoolServer;

/**
 * The start, as a phone would run it: the server stand-in, the manifest's launcher activity, its
 * splash handing over to the home screen, and what the home screen shows saved to
 * target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        SchoolServer server = Testing.startServer();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.selvabex.dujiangyan", LaunchActivity.class.getName());
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
            Testing.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                    shadowOf(launch).getNextStartedActivity()).setup().visible();
            // Gives the news tab's calls to the stand-in time to answer, then runs their callbacks.
            Thread.sleep(1500);
            Testing.waitFor(() -> true);
            View screen = home.get().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The home screen is saved in " + png.getAbsolutePath());
        } finally {
            Testing.stopServer(server);
        }
    }
}
