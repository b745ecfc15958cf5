/*
 * Checks SwitchButton's listener: quiet setters report nothing, while taps and toggle() report the
 * new state.
 */
package com.brivivia.sdk.ui.widget.button;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    /**
     * Setting the state quietly (as the settings screen does on open) tells nobody; each tap then
     * flips the state from there and reports the new one.
     */
    @Test
    public void tapFlipsStateAndReportsIt_quietSetDoesNot() {
        SwitchButton switchButton = new SwitchButton(RuntimeEnvironment.getApplication());
        final List<Boolean> reported = new ArrayList<>();
        switchButton.setOnToggleChanged(new SwitchButton.OnToggleChangedListener() {
            @Override
            public void onToggle(View view, boolean on) {
                reported.add(on);
            }
        });

        // The false argument sets the state without notifying, so nothing is recorded.
        switchButton.setToggleOn(false);
        assertEquals(0, reported.size());

        // Trace from on: click gives off (false), click gives on (true), setToggleOff(false)
        // quietly turns it off, and toggle gives on (true), for three reports.
        switchButton.performClick();
        switchButton.performClick();
        switchButton.setToggleOff(false);
        switchButton.toggle();

        assertEquals(3, reported.size());
        assertEquals(false, reported.get(0));
        assertEquals(true, reported.get(1));
        assertEquals(true, reported.get(2));
    }
}
