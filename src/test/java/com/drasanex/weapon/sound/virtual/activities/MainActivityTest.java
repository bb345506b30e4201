/*
 * Exercises MainActivity's triggers in Robolectric with an added accelerometer and fake media
 * info. It judges what plays by the raw resource of each player in the STARTED state. setUp
 * launches ChooseWeaponActivity once so the database holds the weapons, and only afterwards
 * registers the create listener, so players made by the launcher are not counted. Each test opens
 * MainActivity for a weapon name through the same intent extra that the launcher sends, then
 * shakes, touches or drives the settings dialog.
 */
package com.drasanex.weapon.sound.virtual.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.drasanex.weapon.sound.virtual.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private SensorManager sensorManager;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before any activity is built, so getDefaultSensor finds it and the
        // listener registered in onResume receives the events that shake sends.
        shadowOf(sensorManager).addSensor(accelerometer);
        // The first launch fills the database, as it does before any cell can be tapped.
        Robolectric.setupActivity(ChooseWeaponActivity.class);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void shakeFiresSingleShotAndTouchDoesNot() {
        MainActivity activity = open("AK 47");
        // touchMode starts false, so the touch is consumed without firing.
        touchImage(activity);
        assertEquals(Arrays.asList(), playing());
        shake(1f);
        assertEquals(Arrays.asList(), playing());
        // 1 g stays below the 2.5 threshold. Here gForce = 3 * GRAVITY_EARTH / GRAVITY_EARTH = 3,
        // which passes it.
        shake(3f);
        assertEquals(Arrays.asList(R.raw.ak47_0), playing());
    }

    @Test
    public void afterOkWithTouchAndMachineTouchFiresMachineSound() {
        MainActivity activity = open("AK 47");
        activity.findViewById(R.id.settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // These clicks select the touch trigger and machine fire. The activity's modes change only
        // once OK is clicked.
        dialog.findViewById(R.id.touch).performClick();
        dialog.findViewById(R.id.machine).performClick();
        dialog.findViewById(R.id.ok_setting).performClick();

        // With touchMode now true, the shake listener ignores even a 3 g reading.
        shake(3f);
        assertEquals(Arrays.asList(), playing());
        touchImage(activity);
        // Machine mode plays ak47_1, the player created because this weapon's machine flag is 1.
        assertEquals(Arrays.asList(R.raw.ak47_1), playing());

        // The dialog reopens with the stored modes.
        activity.findViewById(R.id.settings).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.touch)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.machine)).isChecked());
    }

    @Test
    public void machineChoiceIsDisabledForWeaponWithoutMachineSound() {
        MainActivity activity = open("AWP");
        activity.findViewById(R.id.settings).performClick();
        // Given AWP's machine flag, the dialog is expected to disable the machine choice.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.machine).isEnabled());
    }

    private MainActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("weapon_name", name);
        // setup runs create, start and resume, so the sensor listener is registered before any
        // shake is sent.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private void touchImage(MainActivity activity) {
        // The down time equals the event time, as for the first event of a gesture; the image
        // listener reacts only to ACTION_DOWN.
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.weapon_image)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    // A reading of that many times gravity.
    private void shake(float g) {
        // The whole reading lies on the x axis, so dividing its magnitude by GRAVITY_EARTH in
        // MainActivity gives back g.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[]{g * SensorManager.GRAVITY_EARTH, 0, 0})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
    }

    /**
     * Lists the source resource of each collected player now in the STARTED state, in creation
     * order.
     */
    private List<Integer> playing() {
        List<Integer> sounds = new ArrayList<>();
        for (MediaPlayer player : players)
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED)
                sounds.add(shadowOf(player).getSourceResId());
        return sounds;
    }
}
