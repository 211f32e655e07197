/*
 * Covers the favourites and shopping tabs of the home screen, for guests and signed-in users.
 * Guest data sits in the myfavoritesnew preferences and the shoplist.txt file. Signed-in data sits
 * under Favorites/uid and Ingredients/uid in the database, read and written with stored() and
 * store(). home() selects a tab, titles() lays a list out before reading rows, and answer() taps a
 * control of the tagged dialog. tearDown signs out and clears reviews so no user or rating reaches
 * the next test.
 */
package com.quarerix.crockpotrecipes;

import static com.quarerix.crockpotrecipes.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.recipe.ShoppingListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The favourites and shopping list tabs of the home screen, with their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    final List<Recipes> recipes = recipes();
    /**
     * Favourites sit under "numbers" in this file as one string of ids placed end to end.
     */
    final SharedPreferences favourites = RuntimeEnvironment.getApplication()
            .getSharedPreferences("myfavoritesnew", Context.MODE_PRIVATE);

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        clearReviews();
    }

    /**
     * Builds and sets up home, then selects a tab by index: 1 for favourites and 2 for shopping in
     * these tests.
     */
    static ActivityController<HomeActivity> home(int tab) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(tab).select();
        idle();
        return controller;
    }

    static List<String> titles(RecyclerView list, int id, int rows) {
        layOut(list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows; i++) shown.add(text(list.getLayoutManager().findViewByPosition(i), id));
        return shown;
    }

    /** Clicks a control of the dialog that the tab showed under the tag "dialog". */
    static void answer(HomeActivity home, int control) {
        // DialogFragment.show commits its transaction asynchronously, so idling first lets the
        // dialog attach before the lookup. The second idle lets the click's effects land.
        idle();
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(control).performClick();
        idle();
    }

    @Test
    public void guestFavouritesShowRatingsOpenAndClearAfterConfirmation() {
        // Of the ids in this string, only recipes 3 and 12 appear as rows, in that order.
        favourites.edit().putString("numbers", "500003" + "000001" + "500012" + "12").commit();
        // A single review of 5 on the first favourite gives (1) and 5 stars.
        review("500003", "u1", 5);
        HomeActivity home = home(1).get();
        FavoriteRecipesFragment tab = fragment(home, FavoriteRecipesFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recycleView);
        assertEquals(List.of(recipes.get(3).title, recipes.get(12).title), titles(list, R.id.textTitle, 2));
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("(1)", text(first, R.id.textKol));
        assertEquals(5, stars(first, R.id.ratingBar));
        // While entries exist, the bottom view is visible. After clearing, the top view is checked
        // instead.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.bottom).getVisibility());

        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.relative).performClick();
        assertEquals(recipes.get(12).title, opened(home, RecipeActivity.class).title);

        tab.getView().findViewById(R.id.buttonDellAll).performClick();
        // Cancel leaves the adapter at 4 items: the two recipe rows plus two more.
        answer(home, R.id.buttonCancel);
        assertEquals(4, list.getAdapter().getItemCount());
        tab.getView().findViewById(R.id.buttonDellAll).performClick();
        // OK writes "" to the preference and leaves only the 2 extra rows.
        answer(home, R.id.buttonOk);
        assertEquals("", favourites.getString("numbers", null));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.top).getVisibility());
    }

    @Test
    public void signedInFavouritesComeFromTheDatabaseWhichIsSeededOnce() {
        // Local favourites exist before sign-in. Signing in while stopped and then restarting
        // copies "500004" to the user's Favorites node.
        favourites.edit().putString("numbers", "500004").commit();
        ActivityController<HomeActivity> controller = home(1);
        controller.pause().stop();
        FirebaseUser user = signIn("fran");
        controller.restart().start().resume();
        idle();
        assertEquals("500004", stored("Favorites/" + user.getUid()));

        // Writing two ids to the node makes the list show recipes 4 and 6, so the database drives
        // the signed-in list after seeding.
        store("Favorites/" + user.getUid(), "500004500006");
        RecyclerView list = fragment(controller.get(), FavoriteRecipesFragment.class).getView().findViewById(R.id.recycleView);
        assertEquals(List.of(recipes.get(4).title, recipes.get(6).title), titles(list, R.id.textTitle, 2));

        fragment(controller.get(), FavoriteRecipesFragment.class).getView().findViewById(R.id.buttonDellAll).performClick();
        answer(controller.get(), R.id.buttonOk);
        // Clearing while signed in writes "" to the user's node.
        assertEquals("", stored("Favorites/" + user.getUid()));
    }

    @Test
    public void firstSignedInStartSeedsLocalFavouritesAndSurvivesAQuickShrink() {
        // Here the user is signed in before home first starts. The local value is still copied up
        // and stays unchanged locally.
        favourites.edit().putString("numbers", "500004").commit();
        FirebaseUser user = signIn("finn");
        HomeActivity home = home(1).get();
        assertEquals("500004", stored("Favorites/" + user.getUid()));
        assertEquals("500004", favourites.getString("numbers", null));

        review("500006", "u1", 4);
        DatabaseReference node = FirebaseDatabase.getInstance().getReference().child("Favorites/" + user.getUid());
        // Two quick writes grow the node and then shrink it. After idling, only the last value
        // shows: one recipe.
        node.setValue("500004500006");
        node.setValue("500004");
        RecyclerView list = fragment(home, FavoriteRecipesFragment.class).getView().findViewById(R.id.recycleView);
        idle();
        assertEquals(List.of(recipes.get(4).title), titles(list, R.id.textTitle, 1));
    }

    @Test
    public void shoppingTabRemovesMarkedItemsThenAll() throws Exception {
        // Guest shopping data is a file in app storage with one item per line, each ending in a
        // newline.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("shoplist.txt", 0)) {
            out.write("milk\neggs\nflour\nsugar\n".getBytes("UTF-8"));
        }
        HomeActivity home = home(2).get();
        View tab = fragment(home, ShoppingListFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.shoppingList);
        assertEquals(List.of("milk", "eggs", "flour", "sugar"), titles(list, R.id.textIngredient, 4));
        // Tapping rows 1 and 2 marks eggs and flour. Marked rows show full_cart and unmarked ones
        // empty_cart.
        list.getLayoutManager().findViewByPosition(1).performClick();
        list.getLayoutManager().findViewByPosition(2).performClick();
        layOut(list);
        assertEquals(R.drawable.full_cart, image(list.getLayoutManager().findViewByPosition(1), R.id.imageCart));
        assertEquals(R.drawable.empty_cart, image(list.getLayoutManager().findViewByPosition(0), R.id.imageCart));

        tab.findViewById(R.id.buttonRemove).performClick();
        // checkOne removes only the marked items and rewrites the file with the rest, milk then
        // sugar.
        answer(home, R.id.checkOne);
        assertEquals(List.of("milk", "sugar"), titles(list, R.id.textIngredient, 2));
        assertEquals("milk\nsugar\n", RecipeActionsTest.shoppingFile());

        tab.findViewById(R.id.buttonRemove).performClick();
        // checkTwo removes every item, leaving the file empty and the top view visible.
        answer(home, R.id.checkTwo);
        assertEquals("", RecipeActionsTest.shoppingFile());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.top).getVisibility());
    }

    @Test
    public void signedInShoppingListFollowsTheIngredientsNode() {
        FirebaseUser user = signIn("sam");
        // A signed-in user's list follows the Ingredients node, seeded here with two
        // newline-terminated items.
        store("Ingredients/" + user.getUid(), "milk\neggs\n");
        HomeActivity home = home(2).get();
        View tab = fragment(home, ShoppingListFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.shoppingList);
        assertEquals(List.of("milk", "eggs"), titles(list, R.id.textIngredient, 2));
        list.getLayoutManager().findViewByPosition(1).performClick();
        tab.findViewById(R.id.buttonRemove).performClick();
        answer(home, R.id.checkOne);
        // Removing the marked eggs writes only "milk" plus its newline back to the node.
        assertEquals("milk\n", stored("Ingredients/" + user.getUid()));
    }
}
