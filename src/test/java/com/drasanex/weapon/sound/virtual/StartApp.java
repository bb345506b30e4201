/*
 * Drives a full launch of the launcher in Robolectric with native graphics. It walks the pages
 * from last to first and prints, for each page, its title, the adapter's item count and the names
 * of the cells laid out. It then renders the window into a PNG. The media info provider and the
 * accelerometer are set up before the activity is built, so the app code that creates players or
 * asks for the sensor finds them.
 */
package com.drasanex.weapon.sound.virtual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasanex.weapon.sound.virtual.activities.ChooseWeaponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as a tap on its icon would: `mvn -q test -Dtest=StartApp`.
 * It does the phone's part only (the media player's knowledge of the sound files, an accelerometer),
 * prints the weapons that each page shows and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int[] RECYCLERS = {R.id.rifle_recycler, R.id.sniper_recycler, R.id.other_recycler};

    @Test
    public void start() throws Exception {
        // Every data source reports a 300 ms length with no preparation delay, so
        // MediaPlayer.create works for any raw resource.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        ChooseWeaponActivity activity = Robolectric.setupActivity(ChooseWeaponActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Each setCurrentItem makes that page current. Counting down leaves page 0 current, so the
        // saved screen shows the first page.
        for (int page = RECYCLERS.length - 1; page >= 0; page--) {
            pager.setCurrentItem(page, false);
            // This runs the work posted to the main thread, so the page's recycler exists and has
            // laid out its visible cells.
            ShadowLooper.idleMainLooper();
            RecyclerView recycler = (RecyclerView) activity.findViewById(RECYCLERS[page]);
            StringBuilder shown = new StringBuilder();
            // The child count covers only cells laid out on screen, which can be fewer than
            // getItemCount.
            for (int i = 0; i < recycler.getChildCount(); i++)
                shown.append(((TextView) recycler.getChildAt(i).findViewById(R.id.name)).getText()).append(", ");
            System.out.println(pager.getAdapter().getPageTitle(page) + " (" + recycler.getAdapter().getItemCount()
                    + " weapons), on screen: " + shown);
        }

        // Let Glide decode the cells' images in the background, then deliver them.
        for (int i = 0; i < 20; i++) {
            // This takes about two seconds in all. Each pass gives background work time, then runs
            // what it posted to the main thread.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the whole window is captured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the test must run from the project
        // root, where the target folder exists.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/screen.png");
    }
}
