/*
 * Robolectric tests of login, the side menu, settings and the toolbar-only screens, each on a
 * fresh app against the BackendServer that AppCase starts. Tests drive views directly and read
 * started intents from activity shadows. They let replies and timers run through waitFor, which
 * polls in real time, and advance, which moves the looper clock. AppCase's login and openMap build
 * the needed state first. tap is used where the view must see real touch events rather than
 * performClick.
 */
package cn.fenledor.ting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.fenledor.ting.setting.AboutActivity;
import cn.fenledor.ting.setting.ContactActivity;
import cn.fenledor.ting.setting.FeedbackActivity;

public class AccountTest extends AppCase {

    /**
     * Sends a down and an up touch at the same point, 50 ms apart, through dispatchTouchEvent so
     * the view's own touch handling runs. It then moves the main looper clock 100 ms so work
     * posted by the tap executes.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        advance(100);
    }

    @Test
    public void loginFormRulesCodeCountdownAndLogin() {
        MainActivity main = openMap();
        main.findViewById(R.id.menu_view).performClick();
        // While logged out, the map's menu button starts LoginActivity for a result; building it
        // from that intent keeps any extras it carries.
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The SMS button stays off for the 7-digit number and turns on for the 11-digit one; OK
        // still needs a code.
        assertFalse(login.smsCodeButton.isEnabled());
        login.phoneEdit.setText("1380000");
        assertFalse(login.smsCodeButton.isEnabled());
        login.phoneEdit.setText("13800000011");
        assertTrue(login.smsCodeButton.isEnabled());
        assertFalse(login.okButton.isEnabled());

        tap(login.smsCodeButton);
        // The toast text is the literal the app shows once the server has accepted the SMS
        // request.
        waitFor(() -> "smscode has sent".equals(ShadowToast.getTextOfLatestToast()));
        advance(1000);
        // One second after sending, the label reads 89 s, so the countdown starts from 90.
        assertEquals("89 s", login.smsCodeButton.getText().toString());
        login.smsCodeEdit.setText("000000");
        // Any entered code enables OK; whether it is right is decided only by the server on login.
        assertTrue(login.okButton.isEnabled());
        String code = backend.smsCodeFor("13800000011");
        // A tap during the countdown sends no new request: the server's stored code for the number
        // stays the same.
        tap(login.smsCodeButton);
        assertEquals(code, backend.smsCodeFor("13800000011"));
        // Ninety more seconds end the countdown and restore the normal label, and a tap then makes
        // the server issue a different code.
        advance(90000);
        assertEquals(login.getString(R.string.get_smscode), login.smsCodeButton.getText().toString());
        tap(login.smsCodeButton);
        waitFor(() -> !code.equals(backend.smsCodeFor("13800000011")));

        // Picks a code that cannot match: if the server's code is 000000 the test uses 111111,
        // otherwise 000000.
        String wrong = backend.smsCodeFor("13800000011").equals("000000") ? "111111" : "000000";
        login.smsCodeEdit.setText(wrong);
        login.okButton.performClick();
        // Waits for the app's rejected-code toast; the account must still be logged out
        // afterwards.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.account.isLoggedIn());

        login.smsCodeEdit.setText(backend.smsCodeFor("13800000011"));
        login.okButton.performClick();
        waitFor(() -> app.account.isLoggedIn());
        // Gives the screen 200 ms of looper time after login before its finish and result are
        // checked.
        advance(200);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A successful login stores the phone under "phone" in the __g_user__ preferences.
        assertEquals("13800000011", app.getSharedPreferences("__g_user__", Context.MODE_PRIVATE).getString("phone", null));
    }

    @Test
    public void menuShowsTheUserAndEachRowOpensItsScreen() {
        // Logs in through AppCase first so the menu shows account data instead of redirecting to
        // login.
        login("13800000012");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The user id row fills in only once the account data arrives, hence the wait.
        waitFor(() -> "13800000012".equals(text(menu, R.id.user_id)));
        assertEquals("\u7528\u6237", text(menu, R.id.user_name));

        // rows and screens are parallel: clicking rows[i] must start screens[i].
        int[] rows = {R.id.user_info, R.id.wallet_relativelayout, R.id.trips_relativelayout, R.id.my_message_relativelayout,
                R.id.invite_friend_relativelayout, R.id.failure_report_relativelayout, R.id.help_relativelayout,
                R.id.setting_relativelayout};
        Class<?>[] screens = {UserInfoActivity.class, PledgeActivity.class, TripsActivity.class, MessageActivity.class,
                InviteFriendActivity.class, FailureReportActivity.class, HelpActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // With no deposit the wallet row opened PledgeActivity in the loop above; after the server
        // records a deposit of 9900 and the account refreshes, it opens WalletActivity.
        backend.setDeposit("13800000012", 9900);
        app.account.refreshStatus();
        waitFor(() -> app.account.hasDeposit());
        menu.findViewById(R.id.wallet_relativelayout).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpenTheirScreensAndLogoutShowsOnlyWhenLoggedIn() {
        // Built with nobody logged in, so the logout button must be hidden.
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, loggedOut.findViewById(R.id.user_logout).getVisibility());
        // rows and screens are parallel: clicking rows[i] must start screens[i].
        int[] rows = {R.id.feedback, R.id.contact_us, R.id.about_us};
        Class<?>[] screens = {FeedbackActivity.class, ContactActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            loggedOut.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        }
        // The version check answers with the version_new toast.
        loggedOut.findViewById(R.id.check_version).performClick();
        assertEquals(loggedOut.getString(R.string.version_new), ShadowToast.getTextOfLatestToast());

        // After logging in, a new SettingActivity shows logout. Clicking it finishes the screen
        // and removes the jwt entry from the __g_user__ preferences.
        login("13800000013");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Button logout = (Button) settings.findViewById(R.id.user_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        assertTrue(settings.isFinishing());
        assertNull(app.getSharedPreferences("__g_user__", Context.MODE_PRIVATE).getString("jwt", null));
    }

    @Test
    public void plainScreensShowTheirTitleAndCloseOnBack() {
        // screens and titles are parallel: screens[i] must show titles[i] in its toolbar.
        Class<?>[] screens = {TripsActivity.class, FailureReportActivity.class, MessageActivity.class, InviteFriendActivity.class,
                UserInfoActivity.class, FeedbackActivity.class, ContactActivity.class, AboutActivity.class};
        int[] titles = {R.string.title_trips, R.string.title_failure_report, R.string.title_message, R.string.title_invite_friend,
                R.string.title_user_info, R.string.title_feedback, R.string.title_contact, R.string.title_about};
        for (int i = 0; i < screens.length; i++) {
            // The array holds Class<?>, so asSubclass is needed to give buildActivity an Activity
            // type.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
            assertEquals(screen.getString(titles[i]), toolbar.getTitle().toString());
            // The toolbar's navigation arrow is an ImageButton child, so clicking every
            // ImageButton child presses the back arrow.
            for (int child = 0; child < toolbar.getChildCount(); child++) {
                if (toolbar.getChildAt(child) instanceof ImageButton) {
                    toolbar.getChildAt(child).performClick();
                }
            }
            // The message names the screen that failed to close.
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
    }
}
