/*
 * Builds a settings dialog where the user picks touch or shake input and single or machine mode.
 * The constructor seeds two booleans; onCreate shows them as checked radio buttons and then
 * attaches listeners that keep the booleans in step with the user's picks. OK passes both values
 * to the callback and closes the dialog. The callback is called without a null check, so it must
 * be given.
 */
package com.drasanex.weapon.sound.virtual.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.drasanex.weapon.sound.virtual.R;

public class SettingsDialog extends Dialog {
    // Radio button to switch Mode
    private RadioButton radioShake;
    private RadioButton radioTouch;
    private RadioButton radioButtonSingle;
    private RadioButton radioButtonMachine;

    /**
     * These hold the current choice: they are seeded by the constructor, changed by the listeners
     * and read when OK is pressed.
     */
    private boolean singleMode = true;
    private boolean touchMode = false;
	
    // OK button
    private Button btnOK;

    /**
     * Only the value 1 enables the machine option; any other value disables it.
     */
    private int hasMachineMode;

    private OnOKButtonPressed onOKButtonPressed;

    public SettingsDialog(Context context, boolean isTouch,
                          boolean isSingle, int hasMachineMode,
                          OnOKButtonPressed onOKButtonPressed) {
        super(context);
        this.hasMachineMode = hasMachineMode;
        this.onOKButtonPressed = onOKButtonPressed;

        touchMode = isTouch;
        singleMode = isSingle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views exist only after setContentView, so every findViewById below must follow it.
        setContentView(R.layout.dialog_setting);

        radioShake = (RadioButton) findViewById(R.id.shake);
        radioTouch = (RadioButton) findViewById(R.id.touch);
        radioButtonMachine = (RadioButton) findViewById(R.id.machine);
        radioButtonSingle = (RadioButton) findViewById(R.id.single);

        // machine mode can only be chosen when hasMachineMode is 1
        if (hasMachineMode == 1)
            radioButtonMachine.setEnabled(true);
        else
            radioButtonMachine.setEnabled(false);

        // Initial checks are set before any listener is attached, so they fire no callbacks; the
        // fields already match these values.
        if (touchMode)
            radioTouch.setChecked(true);
        else radioShake.setChecked(true);

        if (singleMode)
            radioButtonSingle.setChecked(true);
        else radioButtonMachine.setChecked(true);

        btnOK = (Button) findViewById(R.id.ok_setting);

        // Machine and single act only when they become checked, so singleMode follows whichever of
        // the two was checked last. For example, checking machine sets it to false.
        radioButtonMachine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked)
                    singleMode = false;
            }
        });
        radioButtonSingle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked)
                    singleMode = true;
            }
        });

        // Touch sets touchMode to isChecked and shake sets it to the opposite. When one is checked
        // and the other unchecked, both listeners give the same value.
        radioTouch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked)
                    touchMode = true;
                else
                    touchMode = false;
            }
        });

        radioShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked)
                    touchMode = false;
                else
                    touchMode = true;
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the current values before the dialog is dismissed.
                onOKButtonPressed.okPress(singleMode, touchMode);
                dismiss();
            }
        });
    }

    /**
     * Interface OnOKButtonPressed - To work with click on OK button
     */
    public interface OnOKButtonPressed {
        public void okPress(boolean singleMode, boolean touchMode);
    }
}
