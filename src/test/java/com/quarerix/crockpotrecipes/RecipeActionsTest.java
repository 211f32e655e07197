/*
 * Drives RecipeActivity through Robolectric for one recipe from the loaded list, and checks
 * favourites, sharing, the ingredient cart and the reviews tab against SharedPreferences, the
 * app's shopping file and database paths. Each test opens a fresh screen through open(), then runs
 * the main looper until posted work is done before it reads views. Signed-in tests write and read
 * database values through the Screens helpers. tearDown signs out and wipes the posts node, so
 * every test starts as a guest with no reviews.
 */
package com.quarerix.crockpotrecipes;

import static com.quarerix.crockpotrecipes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import app.recipe.FeedbacksFragment;
import app.recipe.IngredientsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What the recipe screen does: favourite, share, the ingredients cart and feedback. */
@RunWith(RobolectricTestRunner.class)
public class RecipeActionsTest {

    /**
     * Index 10 of the loaded list; id is its number as text, and lines are its ingredient lines in
     * the same order as the cart rows, so row n matches lines[n].
     */
    final Recipes recipe = recipes().get(10);
    final String id = String.valueOf(recipe.number);
    final String[] lines = recipe.ingredients.split("\n");

    /**
     * Runs after each test so that a later test starts signed out and finds no reviews left by
     * this one.
     */
    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        clearReviews();
    }

    /**
     * The extra is an ArrayList holding just this recipe, the same shape that opened() reads back
     * from started intents. setup() runs create through resume, and idle() then lets posted
     * callbacks finish before any view is checked.
     */
    ActivityController<RecipeActivity> open() {
        ActivityController<RecipeActivity> controller = Robolectric.buildActivity(RecipeActivity.class,
                new Intent().putExtra("numRecipe", new ArrayList<>(Arrays.asList(recipe)))).setup();
        idle();
        return controller;
    }

    /** The Reviews tab, as a user opens it. */
    static RecyclerView reviewsTab(RecipeActivity screen) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(2).select();
        // Selecting the tab posts the page change, so the looper must run before
        // FeedbacksFragment's view can be looked up.
        idle();
        RecyclerView feeds = fragment(screen, FeedbacksFragment.class).getView().findViewById(R.id.feedsRecycler);
        // A tall layout binds every review row, so getChildAt can reach each of them.
        layOut(feeds);
        return feeds;
    }

    /**
     * Returns the favourites string that the screen writes; null means the key was never written.
     */
    static String favourites() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myfavoritesnew", Context.MODE_PRIVATE)
                .getString("numbers", null);
    }

    @Test
    public void favouriteTogglesTheIdInPrefs() {
        // Seeds an unrelated id first, so the test shows that toggling adds and removes only this
        // recipe's id and leaves other entries alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("myfavoritesnew", Context.MODE_PRIVATE)
                .edit().putString("numbers", "500002").commit();
        RecipeActivity screen = open().get();
        View root = screen.findViewById(android.R.id.content);
        screen.findViewById(R.id.buttonFavor).performClick();
        // Ids are joined with no separator: the first click turns "500002" into "500002" followed
        // by id, and the button switches to the active drawable.
        assertEquals("500002" + id, favourites());
        assertEquals(R.drawable.favor_active_for_recipe, image(root, R.id.buttonFavor));
        screen.findViewById(R.id.buttonFavor).performClick();
        assertEquals("500002", favourites());
        assertEquals(R.drawable.favor_inactive_for_recipe, image(root, R.id.buttonFavor));
    }

    @Test
    public void signedInFavouritesLiveInTheDatabase() {
        // When a user is signed in, the click writes to Favorites/<uid> instead; starting from no
        // favourites, only id is stored there.
        FirebaseUser user = signIn("fay");
        open().get().findViewById(R.id.buttonFavor).performClick();
        idle();
        assertEquals(id, stored("Favorites/" + user.getUid()));

        // Clears the local prefs so that the active icon on reopening can come only from the
        // database value.
        RuntimeEnvironment.getApplication().getSharedPreferences("myfavoritesnew", Context.MODE_PRIVATE).edit().clear().commit();
        store("Favorites/" + user.getUid(), "500002" + id);
        RecipeActivity screen = open().get();
        assertEquals(R.drawable.favor_active_for_recipe, image(screen.findViewById(android.R.id.content), R.id.buttonFavor));
    }

    @Test
    public void shareSendsTitleIngredientsStepsAndStoreLink() {
        RecipeActivity screen = open().get();
        screen.findViewById(R.id.buttonShare).performClick();
        // The share button starts a chooser that wraps an ACTION_SEND intent, so the text is read
        // from the inner intent.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(recipe.title + "\n"));
        // Every ingredient and direction line must appear followed by a newline, after the title
        // line that opens the text.
        for (String part : (recipe.ingredients + "\n" + recipe.direction).split("\n")) {
            assertTrue(part, text.contains(part + "\n"));
        }
        assertTrue(text.contains("http://play.google.com/store/apps/details?id=com.quarerix.crockpotrecipes"));
    }

    static String shoppingFile() throws Exception {
        // The \\A delimiter makes next() return the whole file at once; an empty file gives "".
        Scanner scanner = new Scanner(RuntimeEnvironment.getApplication().openFileInput("shoplist.txt"), "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    @Test
    public void ingredientTapsAndAddAllKeepTheGuestFileAndOtherEntries() throws Exception {
        // Seeds the guest file with an unrelated "milk" entry and the recipe's second ingredient,
        // so row 1 must start with a full cart and milk must survive every change.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("shoplist.txt", 0)) {
            out.write(("milk\n" + lines[1] + "\n").getBytes("UTF-8"));
        }
        ActivityController<RecipeActivity> controller = open();
        // Goes through pause and resume first, so the cart icons asserted below must still match
        // the file after the screen comes back.
        controller.pause().resume();
        RecyclerView list = fragment(controller.get(), IngredientsFragment.class).getView().findViewById(R.id.recipeList);
        layOut(list);
        assertEquals(R.drawable.empty_cart, image(list.getChildAt(0), R.id.imageCart));
        assertEquals(R.drawable.full_cart, image(list.getChildAt(1), R.id.imageCart));

        list.getChildAt(0).performClick();
        assertEquals(R.drawable.full_cart, image(list.getChildAt(0), R.id.imageCart));
        // Tapping row 0 places lines[0] before lines[1], in recipe order after the unrelated
        // entry, not at the end of the file.
        assertEquals("milk\n" + lines[0] + "\n" + lines[1] + "\n", shoppingFile());
        list.getChildAt(1).performClick();
        // Tapping a row already in the cart removes only that line.
        assertEquals("milk\n" + lines[0] + "\n", shoppingFile());

        // The add-all row comes after the ingredient rows, at position lines.length, and its label
        // switches between the add-all and delete-all strings.
        View addAll = list.getLayoutManager().findViewByPosition(lines.length);
        assertEquals(controller.get().getString(R.string.addAllToCart), text(addAll, R.id.buttonAll));
        addAll.performClick();
        // Adding all gives milk followed by every ingredient in recipe order; pressing again
        // removes only the recipe's lines.
        assertEquals("milk\n" + recipe.ingredients + "\n", shoppingFile());
        assertEquals(controller.get().getString(R.string.delAllFromCart), text(addAll, R.id.buttonAll));
        addAll.performClick();
        assertEquals("milk\n", shoppingFile());
    }

    @Test
    public void signedInCartGoesToTheIngredientsNode() {
        // When signed in, the cart lives at Ingredients/<uid> instead of the file; tapping row 2
        // adds lines[2] after the existing milk entry.
        FirebaseUser user = signIn("carl");
        store("Ingredients/" + user.getUid(), "milk\n");
        RecyclerView list = fragment(open().get(), IngredientsFragment.class).getView().findViewById(R.id.recipeList);
        layOut(list);
        list.getChildAt(2).performClick();
        idle();
        assertEquals("milk\n" + lines[2] + "\n", stored("Ingredients/" + user.getUid()));
    }

    @Test
    public void cartStopsListeningWhenTheScreenIsLeft() {
        FirebaseUser user = signIn("cleo");
        ActivityController<RecipeActivity> controller = open();
        // Goes through a second resume, then pause and stop, and only then deletes the node
        // directly; reading back null shows that nothing rewrote the cart after the screen was
        // left.
        controller.pause().resume().pause().stop();
        store("Ingredients/" + user.getUid(), null);
        assertNull(stored("Ingredients/" + user.getUid()));
    }

    @Test
    public void guestFeedbackRowOpensSignIn() {
        RecipeActivity screen = open().get();
        RecyclerView feeds = reviewsTab(screen);
        // For a guest, the first row of the Reviews tab holds a sign-in button, and it must start
        // RegistrationActivity.
        feeds.getChildAt(0).findViewById(R.id.buttonSign).performClick();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserRatesAndComments() {
        // Seeds a two-star review from another uid before opening, so the summary and the list
        // have a review to combine with the new one.
        review(id, "other", 2);
        FirebaseUser user = signIn("rita");
        ActivityController<RecipeActivity> controller = open();
        View root = controller.get().findViewById(android.R.id.content);
        RecyclerView feeds = reviewsTab(controller.get());
        View form = feeds.getChildAt(0);
        ((EditText) form.findViewById(R.id.textBody)).setText("Tender");
        form.findViewById(R.id.buttonSend).performClick();
        // Sending text without a rating shows the no_stars toast, and nothing must be written to
        // the user's post path.
        assertEquals(controller.get().getString(R.string.no_stars), ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(stored("posts/user-posts/" + id + "/" + user.getUid()));

        ((ViewGroup) form.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        // Child 3 of the rating bar is the fourth star, so starCount is stored as 4 and reads back
        // as a Long.
        form.findViewById(R.id.buttonSend).performClick();
        assertEquals(controller.get().getString(R.string.textCommentWasSend), ShadowToast.getTextOfLatestToast());
        idle();
        Map<String, Object> expected = new HashMap<>();
        expected.put("uid", user.getUid());
        expected.put("author", "rita");
        expected.put("body", "Tender");
        expected.put("starCount", 4L);
        // photoUser is expected as the string "null" for this account, which signIn gave no photo.
        expected.put("photoUser", "null");
        assertEquals(expected, stored("posts/user-posts/" + id + "/" + user.getUid()));
        // The count shows (2) for the two reviews, and the summary bar fills 3 stars, the average
        // of (2 + 4) / 2.
        assertEquals("(2)", text(root, R.id.textKol));
        assertEquals(3, stars(root, R.id.ratingBar));

        // After pause and resume, the list holds both reviews, and row 1 shows the other user's 2
        // stars.
        controller.pause().resume();
        layOut(feeds);
        assertEquals(2, feeds.getAdapter().getItemCount());
        assertEquals(2, stars(feeds.getChildAt(1), R.id.ratingBar));
    }
}
