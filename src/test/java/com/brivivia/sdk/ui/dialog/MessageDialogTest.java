/*
 * Builds MessageDialog and TextMessageDialog on a bare Robolectric activity and checks their
 * titles, texts, button visibility, and that a button tap dismisses the dialog.
 * ResourceLookup.init is called with the activity before any dialog is built, and the message view
 * is then found through ResourceLookup.Id.
 */
package com.brivivia.sdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    /**
     * The permission prompt's dialog: it shows its title and text, and the positive button closes
     * it and calls only the positive listener.
     */
    @Test
    public void positiveButtonClosesAndCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceLookup.init(activity);
        // Each listener appends its name, so the list shows which listeners ran and in what order.
        final List<String> clicks = new ArrayList<>();
        // The second constructor argument is the message body, which is checked against the
        // message view below.
        MessageDialog dialog = new MessageDialog(activity, "需要日历权限");
        dialog.setTitleText("需要权限");
        dialog.setNegativeButton("稍后处理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("negative");
            }
        });
        dialog.setPositiveButton("马上开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("positive");
            }
        });
        dialog.show();

        assertEquals("需要权限", dialog.titleText.getText().toString());
        assertEquals("需要日历权限",
                ((TextView) dialog.findViewById(ResourceLookup.Id.ppxTvDialogMessage)).getText().toString());
        // The cancel button is visible because a negative button was set.
        assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());
        dialog.confirmButton.performClick();

        assertFalse(dialog.isShowing());
        // A single entry proves the negative listener did not run.
        assertEquals(1, clicks.size());
        assertEquals("positive", clicks.get(0));
    }

    /**
     * A single-button text dialog (the user centre's bonus rule) shows only its one button, with
     * the given text, and that button closes it.
     */
    @Test
    public void singleButtonTextDialogShowsOneButtonThatCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceLookup.init(activity);
        TextMessageDialog dialog = new TextMessageDialog(activity, "福利币可抵扣部分金额");
        // In single-button mode the button text goes to cancelButton and confirmButton is gone, as
        // the assertions below check.
        dialog.setSingleButton(true);
        dialog.setTitleText("福利币说明");
        dialog.setButtonText("知道了");
        dialog.show();

        assertEquals("知道了", dialog.cancelButton.getText().toString());
        assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());
        assertEquals(View.GONE, dialog.confirmButton.getVisibility());
        // The one remaining button is cancelButton, and tapping it dismisses the dialog.
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
    }
}
