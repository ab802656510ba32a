/*
 * Drives the change-phone, change-email and OAuth-binding screens of MainActivity end to end,
 * through taps and typed text, with the SDK instance from AppTest seeded and inspected directly.
 * sdk.user holds the account being changed, sdk.codes the last code sent per username, and
 * sdk.tokens the tokens handed out. The launch extras choose the first screen: phone or email
 * starts at the current-value screen, while username, password and type start the binding.
 */
package me.welvelor.hummingbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import me.welvelor.hekrsdk.action.HekrUser;
import me.welvelor.hummingbird.activity.MainActivity;
import me.welvelor.hummingbird.fragment.ChangePhoneBindFragment;
import me.welvelor.hummingbird.fragment.ChangePhoneGetCodeFragment;

/** Changing the phone or email, and binding one to an OAuth account, from the launcher's extras. */
public class AccountTest extends AppTest {

    private MainActivity launch(Intent extras) {
        // The extras become the activity's launching intent, which BaseFragment hands to
        // initParams; start also settles the main looper.
        return start(Robolectric.buildActivity(MainActivity.class, extras)).get();
    }

    private static Fragment current(MainActivity activity) {
        // Returns whichever fragment holds the R.id.fg container after the last transaction.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fg);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Get code, then Send in the dialog that asks. */
    private static void sendCode(MainActivity activity) {
        tap(activity.findViewById(R.id.tv_get_code));
        // The positive button of the latest dialog is Send in VerifyAlertDialog, which asks the
        // SDK for a code.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Verifies the current phone or email; the screen that asks for the new one is then shown. */
    private MainActivity verify(String key, String current) {
        MainActivity activity = launch(new Intent().putExtra(key, current));
        boolean phone = key.equals("phone");
        // The tip text proves which extra was read: phone shows in tv_phone_number, email in
        // tv_email.
        assertEquals((phone ? "My phone: " : "My email: ") + current, text(activity, phone ? R.id.tv_phone_number : R.id.tv_email));
        tap(activity.findViewById(R.id.btn_next));
        assertTrue(current(activity) instanceof ChangePhoneGetCodeFragment);
        sendCode(activity);
        // The code sent for the current value is read back from the SDK, so the test needs no
        // fixed code.
        type(activity, R.id.et_code, sdk.codes.get(current));
        tap(activity.findViewById(R.id.btn_ok));
        assertTrue(current(activity) instanceof ChangePhoneBindFragment);
        return activity;
    }

    private void changeTo(MainActivity activity, String value, String code) {
        type(activity, R.id.et_user_name, value);
        sendCode(activity);
        // Null means the right code for the new value; anything else is typed as given, to test
        // refusal.
        type(activity, R.id.et_code, code == null ? sdk.codes.get(value) : code);
        tap(activity.findViewById(R.id.btn_ok));
    }

    @Test
    public void changePhone() {
        HekrUser user = sdk.user = new HekrUser("u1", "13800000001", null, "pw");
        MainActivity activity = verify("phone", "13800000001");
        changeTo(activity, "13900000002", null);
        assertEquals("13900000002", user.phone);
        // The change also leaves the SDK with no signed-in user, and the screen closes.
        assertNull(sdk.user);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeEmail() {
        HekrUser user = sdk.user = new HekrUser("u2", null, "old@example.com", "pw");
        MainActivity activity = verify("email", "old@example.com");
        changeTo(activity, "new@example.com", null);
        assertEquals("new@example.com", user.email);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindPhoneToOAuthAccount() {
        HekrUser user = sdk.user = new HekrUser("oauth", null, null, null);
        // type 1 with username and password opens the code screen straight away, with no
        // current-value step.
        MainActivity activity = launch(new Intent().putExtra("username", "13700000003").putExtra("password", "secret").putExtra("type", 1));
        assertEquals("The code goes to the phone 13700000003", text(activity, R.id.tv_phone_number));
        sendCode(activity);
        type(activity, R.id.et_code, sdk.codes.get("13700000003"));
        tap(activity.findViewById(R.id.btn_ok));
        assertEquals("13700000003", user.phone);
        // Binding stores the password from the extras on the account as well as the phone.
        assertEquals("secret", user.password);
        assertEquals("Bound", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOrEmptyCodesChangeNothing() {
        HekrUser user = sdk.user = new HekrUser("u3", "13800000004", null, "pw");
        MainActivity activity = launch(new Intent().putExtra("phone", "13800000004"));
        tap(activity.findViewById(R.id.btn_next));
        Fragment getCode = current(activity);
        // OK with an empty field is refused with a toast before any SDK call.
        tap(activity.findViewById(R.id.btn_ok));
        assertEquals("Enter the verification code", ShadowToast.getTextOfLatestToast());
        sendCode(activity);
        // A prefixed code never equals the one sent, so the check fails and the same fragment
        // stays.
        type(activity, R.id.et_code, "x" + sdk.codes.get("13800000004"));
        tap(activity.findViewById(R.id.btn_ok));
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertSame(getCode, current(activity));

        type(activity, R.id.et_code, sdk.codes.get("13800000004"));
        tap(activity.findViewById(R.id.btn_ok));
        // Past the first step, a wrong code for the new number leaves both the account and the
        // activity as they were.
        changeTo(activity, "13900000005", "000000x");
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000004", user.phone);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void badNewPhoneIsRefusedBeforeAnyCode() {
        sdk.user = new HekrUser("u4", "13800000006", null, "pw");
        MainActivity activity = verify("phone", "13800000006");
        type(activity, R.id.et_user_name, "12345");
        // 12345 is refused at Get code, so no code is ever sent for it, as the final assertion
        // checks.
        tap(activity.findViewById(R.id.tv_get_code));
        assertEquals("Enter the new phone number", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_code, "123456");
        tap(activity.findViewById(R.id.btn_ok));
        assertEquals("That is not a valid phone number or email", ShadowToast.getTextOfLatestToast());
        assertNull(sdk.codes.get("12345"));
    }

    /** A token is good only once the code that came with it was checked for the current phone. */
    @Test
    public void changeNeedsACheckedToken() {
        HekrUser user = sdk.user = new HekrUser("u5", "13800000007", null, "pw");
        MainActivity activity = launch(new Intent().putExtra("phone", "13800000007"));
        tap(activity.findViewById(R.id.btn_next));
        sendCode(activity);
        // Right after the send, the only token handed out is the one that came with that code, and
        // it is not yet checked.
        String unchecked = sdk.tokens.keySet().iterator().next();
        for (String token : new String[]{null, unchecked}) {
            // commitNow swaps the screen in synchronously and skips the code check; a null token
            // and an unchecked one must both be turned away.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fg, ChangePhoneBindFragment.newInstance(token, 1)).commitNow();
            changeTo(activity, "13900000008", null);
            assertEquals("The verification has expired; verify again", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("13800000007", user.phone);
    }
}
