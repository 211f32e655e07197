/*
 * Drives RegistrationActivity through Robolectric and judges each flow by FirebaseAuth's current
 * user, the latest toast and whether the screen is finishing. E-mail flows go through a dialog
 * that submit() fills and sends. Google and Facebook flows are completed by answer(), which
 * returns a result to the activity their button started. tearDown signs out after every test, so
 * each one starts with no user.
 */
package com.quarerix.crockpotrecipes;

import static com.quarerix.crockpotrecipes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The sign-in screen: e-mail registration and sign-in, Google, Facebook and the privacy link. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The screen under test; open() must run before a test touches it.
     */
    RegistrationActivity screen;

    void open() {
        screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Fills the latest dialog's fields (null leaves one empty) and presses its button. */
    static void submit(String email, String password, String name) {
        // Uses the most recent dialog, so a test must open the right dialog before it calls
        // submit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.textEmail, R.id.textPassword, R.id.textUsername};
        String[] values = {email, password, name};
        for (int i = 0; i < ids.length; i++) {
            EditText field = dialog.findViewById(ids[i]);
            // Fields missing from the dialog are skipped, so the same helper can fill a dialog
            // that lacks one of the three fields.
            if (field != null) field.setText(values[i] == null ? "" : values[i]);
        }
        // Idles so that the auth call and its callbacks finish before the test checks the result.
        dialog.findViewById(R.id.registerButton).performClick();
        idle();
    }

    @Test
    public void registrationNeedsEveryFieldThenCreatesTheNamedAccountAndCloses() {
        open();
        ArrayList<View> found = new ArrayList<>();
        // The registration dialog is opened from the view that shows the text "Register with
        // email", which is found by its text rather than by an id.
        screen.findViewById(android.R.id.content).findViewsWithText(found, "Register with email", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Each attempt leaves one field empty and must show that field's own toast without
        // creating an account.
        submit(null, "secret", "Nora");
        assertEquals(screen.getString(R.string.textNoEmail), ShadowToast.getTextOfLatestToast());
        submit("nora@mail.example", null, "Nora");
        assertEquals(screen.getString(R.string.textNoPassword), ShadowToast.getTextOfLatestToast());
        submit("nora@mail.example", "secret", null);
        assertEquals(screen.getString(R.string.textNoUsername), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // With all three fields filled, the account gets the given name as its display name and
        // the screen finishes.
        submit("nora@mail.example", "secret", "Nora");
        assertEquals("nora@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Nora", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emailSignInNeedsTheRightPassword() {
        // Creates the account up front and signs out, so the screen opens for a guest who already
        // has an account.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("olga@mail.example", "right");
        idle();
        FirebaseAuth.getInstance().signOut();
        open();
        // On the screen, registerButton opens the sign-in dialog; the dialog's own button with the
        // same id then sends it.
        screen.findViewById(R.id.registerButton).performClick();
        // A wrong password leaves no user, shows a toast and keeps the screen open.
        submit("olga@mail.example", "wrong", null);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(screen.isFinishing());
        submit("olga@mail.example", "right", null);
        assertEquals("olga@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(screen.isFinishing());
    }

    /** Plays the provider's screen: answers the activity started for a result. */
    void answer(Intent result) {
        // Takes the activity that the button started for a result and hands back RESULT_OK with
        // the given data, as the provider's screen would when it closes.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    public void googleResultSignsIn() {
        open();
        screen.findViewById(R.id.buttonGoogle).performClick();
        // The Google result carries an ID token and an e-mail under GoogleSignInApi's extra keys.
        answer(new Intent().putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "google-token")
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, "gil@mail.example"));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void facebookResultSignsIn() {
        open();
        screen.findViewById(R.id.buttonFacebookCustom).performClick();
        // The Facebook result carries only a token, which is enough for a user to appear and the
        // screen to close.
        answer(new Intent().putExtra(LoginManager.EXTRA_TOKEN, "facebook-token"));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyLinkOpensTheWebPage() {
        open();
        screen.findViewById(R.id.privacybutton).performClick();
        // The privacy button starts an ACTION_VIEW intent, and its URI must use https.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https", view.getData().getScheme());
    }
}
