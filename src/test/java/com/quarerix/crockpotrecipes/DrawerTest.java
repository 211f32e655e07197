/*
 * Checks home's drawer rows, its account header and the double-back exit. JUnit builds a new
 * instance for each test, so every test gets its own set-up HomeActivity from the field
 * initialisers. row() lays out the drawer list before reading a row. click() taps a row, idles and
 * returns the next started intent, or null when the tap started none. tearDown signs out so the
 * next test starts without a user.
 */
package com.quarerix.crockpotrecipes;

import static com.quarerix.crockpotrecipes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Home's drawer, and leaving home with back. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
    final HomeActivity home = controller.get();

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    View row(int position) {
        RecyclerView rows = home.drawer.getRecyclerView();
        layOut(rows);
        // findViewHolderForAdapterPosition only finds laid-out rows, so layOut runs first.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    Intent click(int position) {
        row(position).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so each click sees only what its
        // own tap started.
        return shadowOf(home).getNextStartedActivity();
    }

    String header(int id) {
        return text(home.drawer.getHeader(), id);
    }

    @Test
    public void headerShowsTheSignedInUserUntilRowOneSignsOut() {
        // The sign-in happens while the activity is stopped, and the header is read after the
        // restart and resume.
        controller.pause().stop();
        signIn("dana");
        controller.restart().start().resume();
        idle();
        assertEquals("dana", header(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name));
        assertEquals("dana@mail.example", header(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_email));
        // For a signed-in user row 1 reads as sign out. Tapping it starts nothing, clears the
        // current user, empties the header name and turns the row back into sign in.
        assertEquals(home.getString(R.string.textSignOut), text(row(1), com.mikepenz.materialdrawer.R.id.material_drawer_name));

        assertNull(click(1));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", header(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name));
        assertEquals(home.getString(R.string.textSignIn), text(row(1), com.mikepenz.materialdrawer.R.id.material_drawer_name));
    }

    @Test
    public void offlineRowsOnlyToast() {
        // With no active network, rows 1, 5, 7 and 9 only show the no-connection toast and start
        // nothing.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int position : new int[]{1, 5, 7, 9}) {
            // Resetting before each tap ensures the toast read afterwards belongs to that row.
            ShadowToast.reset();
            assertNull(click(position));
            assertEquals(home.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void onlineRowsSendTheirIntents() {
        assertEquals(RegistrationActivity.class.getName(), click(1).getComponent().getClassName());
        // Row 3 wraps a SEND intent in a chooser, and the inner intent is read from EXTRA_INTENT.
        Intent share = click(3);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Rows 5 and 7 open market links: this app's details page and a publisher search.
        assertEquals("market://details?id=com.quarerix.crockpotrecipes", click(5).getDataString());
        assertTrue(click(7).getDataString().startsWith("market://search?q=pub:"));
        // Row 9 is also a chooser, wrapping a SENDTO intent with a mailto address.
        Intent mail = click(9).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void backTwiceLeavesHome() {
        // The first back only shows the tap-again toast, and the second finishes the activity.
        home.onBackPressed();
        assertEquals(home.getString(R.string.tap_agan), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
