/*
 * Builds one gate dialog per ROM version through whichever builder the merged ROM version picks:
 * version 13.0 and up gives a VCustomDialog, lower gives an AlertDialog. Each test then clicks a
 * button or cancels the dialog, drains the main looper and checks both that the dialog closed and
 * which listeners recorded a call in the shared list.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torviria.widget.dialog.DialogBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import origin.ui.compat.RomVersionUtils;
import origin.ui.compat.ViewNightModeUtils;

/**
 * The gate dialogs' builders, chosen by ROM version as MainActivity chooses them: which listener a
 * button click or a cancel reaches, on both paths.
 */
@RunWith(RobolectricTestRunner.class)
public class GateDialogBuilderTest {
    /**
     * "14.0" takes the VCustomDialog branch and "12.0" the AlertDialog branch, so each loop over
     * this array covers both.
     */
    private static final String[] ROMS = {"14.0", "12.0"};
    private final List<String> calls = new ArrayList<>();

    private Dialog show(String rom, boolean positiveListener) {
        ShadowSystemProperties.override("ro.build.rom.version", rom);
        // Both version caches are reset. Otherwise the first reading would stay for the whole
        // process, and the second ROM in a loop would build the same dialog class as the first.
        ViewNightModeUtils.cachedRomVersion = -1;
        RomVersionUtils.mergedRomVersion = -1;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogBuilder builder = RomVersionUtils.getMergedRomVersion(activity) >= 13.0F
                ? new VDialogBuilder(activity, -2) : new VigourAlertDialogBuilder(activity, -2);
        builder.setTitle("Title");
        builder.setMessage("Message");
        // A null listener is passed on purpose, to reach the delayed-dismiss path of the new-style
        // dialog.
        builder.setPositiveButton("Settings", positiveListener ? (d, which) -> calls.add("positive " + which) : null);
        builder.setNegativeButton("Cancel", (d, which) -> calls.add("negative " + which));
        builder.setOnCancelListener(d -> calls.add("cancel"));
        Dialog dialog = builder.create();
        // This checks that the builder choice really followed the overridden ROM version.
        assertEquals(rom.equals("14.0"), dialog instanceof VCustomDialog);
        dialog.show();
        // The looper is drained so that work posted by show() has run before the message view is
        // looked up.
        idle();
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /**
     * Two casts are needed because the button is fetched on whichever dialog class the builder
     * produced.
     */
    private static void click(Dialog dialog, int which) {
        if (dialog instanceof VCustomDialog) {
            ((VCustomDialog) dialog).getButton(which).performClick();
        } else {
            ((AlertDialog) dialog).getButton(which).performClick();
        }
        // The looper is drained so that handling posted by the click, such as a dismiss, runs
        // before the caller asserts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsAndCancelReachTheirOwnListenersOnBothPaths() {
        for (String rom : ROMS) {
            calls.clear();
            Dialog dialog = show(rom, true);
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            assertFalse(rom, dialog.isShowing());
            dialog = show(rom, true);
            click(dialog, DialogInterface.BUTTON_NEGATIVE);
            assertFalse(rom, dialog.isShowing());
            dialog = show(rom, true);
            dialog.cancel();
            idle();
            assertFalse(rom, dialog.isShowing());
            // BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, which gives these entries. Exactly
            // one "cancel" shows that neither button click reached the cancel listener.
            assertEquals(rom, List.of("positive -1", "negative -2", "cancel"), calls);
        }
    }

    @Test
    public void newStyleButtonWithoutListenerDismissesLater() {
        Dialog dialog = show("14.0", false);
        VDialogController controller = ((VCustomDialog) dialog).mController;
        assertEquals("Title", controller.mTitleView.getText().toString());
        // Negative and positive buttons show, the neutral one has no text.
        assertEquals(View.GONE, controller.mNeutralButton.getVisibility());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Without a listener the dismiss is posted 266 ms later.
        assertTrue(dialog.isShowing());
        // Advancing the clock by exactly 266 ms runs the posted dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(266));
        assertFalse(dialog.isShowing());
        // Nothing is recorded, so the positive click fired neither the negative listener nor the
        // cancel listener.
        assertTrue(calls.isEmpty());
    }
}
