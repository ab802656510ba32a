/*
 * Checks the entry screen of MainActivity: which activities its buttons start, that its fragment
 * rebinds after the back stack, and that the register button follows the stored skin. It also
 * checks the hidden tap gesture on the app bar that opens the network check.
 */
package me.welvelor.hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.welvelor.hummingbird.activity.LoginNewActivity;
import me.welvelor.hummingbird.activity.MainActivity;
import me.welvelor.hummingbird.activity.NetWorkCheckActivity;
import me.welvelor.hummingbird.activity.RegisterNewActivity;

public class EntryTest extends AppTest {

    private MainActivity launch() {
        return start(Robolectric.buildActivity(MainActivity.class)).get();
    }

    @Test
    public void registerAndLoginOpenTheirScreens() {
        MainActivity activity = launch();
        tap(activity.findViewById(R.id.ti_btn_register));
        // getNextStartedActivity hands out started intents one by one in order, so each tap's
        // intent is read right after that tap.
        assertEquals(RegisterNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.ti_btn_login));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        // The login screen receives type 1; 0 is the default that would come back if the extra
        // were missing.
        assertEquals(1, login.getIntExtra("type", 0));
    }

    /** A fragment put on the back stack lets go of its old views and binds the new ones on return. */
    @Test
    public void entryReleasesItsViewsOnTheBackStack() {
        MainActivity activity = launch();
        View oldRegister = activity.findViewById(R.id.ti_btn_register);
        // An empty Fragment replaces the entry screen on the back stack, which destroys the entry
        // screen's view.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fg, new Fragment()).addToBackStack(null).commit();
        idle();
        // The detached button has no click listener left.
        assertFalse(oldRegister.hasOnClickListeners());
        activity.getSupportFragmentManager().popBackStack();
        idle();
        // The register button is looked up again, because popping builds a new view and reruns the
        // setup hooks.
        tap(activity.findViewById(R.id.ti_btn_register));
        assertEquals(RegisterNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerButtonTakesTheSkin() {
        // Each row holds the stored colour, the expected background pixel and the expected text
        // colour as ARGB hex; #123456 falls back to blue, and only yellow gets dark text.
        String[][] skins = {{"#00CB81", "ff00cb81", "ffffffff"}, {"#FF9300", "ffff9300", "ff333333"},
                {"#333333", "ff333333", "ffffffff"}, {"#123456", "ff0096fb", "ffffffff"}};
        for (String[] skin : skins) {
            // commit writes synchronously, and each skin needs a fresh launch because HekrSkinBtn
            // reads the skin only when it is inflated.
            RuntimeEnvironment.getApplication().getSharedPreferences("skin", Context.MODE_PRIVATE).edit().putString("color", skin[0]).commit();
            Button register = launch().findViewById(R.id.ti_btn_register);
            int background = ((BitmapDrawable) register.getBackground()).getBitmap().getPixel(0, 0);
            // The stored colour is the failure message, so a failure names its row.
            assertEquals(skin[0], skin[1], Integer.toHexString(background));
            assertEquals(skin[0], skin[2], Integer.toHexString(register.getCurrentTextColor()));
        }
    }

    /** Taps 2 s after the window opened start a new one; the sixth tap in one window opens the check. */
    @Test
    public void sixQuickTapsOnTheAppBarOpenTheNetworkCheck() throws Exception {
        MainActivity activity = launch();
        View appBar = activity.findViewById(R.id.app_bar);
        tap(appBar);
        tap(appBar);
        // Real time, not looper time, passes here; 2 100 ms puts the next taps beyond the window
        // opened by the first two.
        Thread.sleep(2100);
        List<String> toasts = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            assertNull(shadowOf(activity).getNextStartedActivity());
            tap(appBar);
            // A toast counts only when the total grew, so taps that show none add nothing.
            if (ShadowToast.shownToastCount() > toasts.size()) {
                toasts.add(ShadowToast.getTextOfLatestToast());
            }
        }
        // The six taps show three toasts, counting down 3, 2, 1, before the sixth tap opens the
        // check.
        assertEquals(Arrays.asList("3", "2", "1"), toasts);
        assertEquals(NetWorkCheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
