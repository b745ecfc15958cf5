/*
 * Offers ten speed buttons in a dialog that closes on an outside touch. The chosen multiplier goes
 * to SdkCommonUtils.setGameSpeed and is remembered in the static currentSpeed. Because that field
 * outlives each dialog, a newly created panel marks the last chosen button as selected.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

/**
 * Game speed panel opened from the speed float menu: buttons x1 to x10 send the chosen speed
 * through SdkCommonUtils.setGameSpeed and close the panel. The speed in force is shown selected.
 */
public class SpeedDialog extends Dialog implements View.OnClickListener {

    /**
     * Speed last chosen in this process; 1 until a button is tapped.
     */
    public static int currentSpeed = 1;

    /**
     * Filled in onCreate and null before it; onClick finds the tapped view in this array by
     * identity.
     */
    public View[] speedButtons;

    public SpeedDialog(Activity activity) {
        super(activity, ResourceLookup.Style.ppxSpeedTheme);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLookup.Layout.ppxViewScControle);
        // Index i holds the button of speed i + 1.
        speedButtons = new View[]{
                findViewById(ResourceLookup.Id.ppxBtnSpeedX1),
                findViewById(ResourceLookup.Id.ppxBtnSpeedX2),
                findViewById(ResourceLookup.Id.ppxBtnSpeedX3),
                findViewById(ResourceLookup.Id.ppxBtnSpeedX4),
                findViewById(ResourceLookup.Id.ppxBtnSpeedX5),
                findViewById(ResourceLookup.Id.ppxBtnSpeedX6),
                findViewById(ResourceLookup.Id.ppxBtnSpeedX7),
                findViewById(ResourceLookup.Id.ppxBtnSpeedX8),
                findViewById(ResourceLookup.Id.ppxBtnSpeedX9),
                findViewById(ResourceLookup.Id.ppxBtnSpeedX10)};
        for (int i = 0; i < speedButtons.length; i++) {
            speedButtons[i].setOnClickListener(this);
            // Exactly one button is selected while currentSpeed is between 1 and 10; for example,
            // currentSpeed 3 selects index 2, the x3 button.
            speedButtons[i].setSelected(i + 1 == currentSpeed);
        }
    }

    @Override
    public void onClick(View v) {
        // A view that is not in the array falls through the loop and leaves both the speed and the
        // dialog as they were.
        for (int i = 0; i < speedButtons.length; i++) {
            if (v == speedButtons[i]) {
                // Tapping index 4 stores 5 and sends 5 to setGameSpeed; the selection marks are
                // not redrawn, because the dialog closes right after.
                currentSpeed = i + 1;
                SdkCommonUtils.setGameSpeed(currentSpeed);
                dismiss();
                return;
            }
        }
    }
}
