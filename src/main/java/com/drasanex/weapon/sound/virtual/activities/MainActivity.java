/*
 * Plays the sound of one weapon, found by the name in the starting intent, when a trigger fires.
 * Two flags steer it: touchMode lets the image listener fire and mutes the shake listener, and
 * singleMode chooses between the single-shot player and the machine player. The settings dialog
 * rewrites both flags only through its OK callback. The accelerometer listener is registered only
 * while the activity is resumed, and the players are released in onDestroy.
 */
package com.drasanex.weapon.sound.virtual.activities;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasanex.weapon.sound.virtual.R;
import com.drasanex.weapon.sound.virtual.database.DBManager;
import com.drasanex.weapon.sound.virtual.dialog.SettingsDialog;
import com.drasanex.weapon.sound.virtual.object.WeaponObject;
import com.drasanex.weapon.sound.virtual.utils.Utils;

/**
 * Shows the chosen weapon and plays its shot when the phone is shaken or the image touched.
 */
public class MainActivity extends Activity {
    // A shake fires when the acceleration passes this many times gravity.
    private static final float SHAKE_THRESHOLD = 2.5f;

    private WeaponObject weapon;
    // Start as SettingsDialog's own defaults: single fire, shake trigger.
    private boolean singleMode = true;
    private boolean touchMode = false;

    private MediaPlayer singleMedia;
    /**
     * This player is created only when the weapon's machine flag is 1; otherwise it stays null,
     * which onDestroy checks.
     */
    private MediaPlayer machineMedia;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    private SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // This is the magnitude of the acceleration vector over standard gravity. A phone at
            // rest reads about 1, because gravity is part of the reading. A reading of 3 g along x
            // gives 3, which is above 2.5.
            double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
            // Shake readings are ignored in touch mode, so only one trigger is live at a time.
            if (!touchMode && gForce > SHAKE_THRESHOLD)
                fire();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // DBManager.getWeapon returns the first row stored under this name, or null.
        weapon = DBManager.INSTANCE.getWeapon(getIntent().getStringExtra("weapon_name"));
        Utils.setMaxVolume(this);

        singleMedia = MediaPlayer.create(this, weapon.getResSound());
        // A value of 1 marks a weapon that has a machine-fire sound.
        if (weapon.getHasMachineRegime() == 1)
            machineMedia = MediaPlayer.create(this, weapon.getResMachineSound());

        ((TextView) findViewById(R.id.weapon_name)).setText(weapon.getName());
        ImageView image = (ImageView) findViewById(R.id.weapon_image);
        image.setImageResource(weapon.getResImageLarge());
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchMode && event.getAction() == MotionEvent.ACTION_DOWN)
                    fire();
                // Returning true consumes every touch on the image, not only ACTION_DOWN.
                return true;
            }
        });

        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the current modes, so it reopens showing them. The
                // fields change only when OK invokes the callback.
                new SettingsDialog(MainActivity.this, touchMode, singleMode, weapon.getHasMachineRegime(),
                        new SettingsDialog.OnOKButtonPressed() {
                            @Override
                            public void okPress(boolean single, boolean touch) {
                                singleMode = single;
                                touchMode = touch;
                            }
                        }).show();
            }
        });

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME delivers frequent readings, so short shakes are caught. The unregister
        // in onPause stops readings while the activity is in the background.
        sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(shakeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        singleMedia.release();
        if (machineMedia != null)
            machineMedia.release();
    }

    // Plays the shot of the chosen mode from its start.
    private void fire() {
        MediaPlayer media = singleMode ? singleMedia : machineMedia;
        // Rewinding first restarts a shot that is still playing instead of letting it run on.
        media.seekTo(0);
        media.start();
    }
}
