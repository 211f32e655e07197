/*
 * Drives the home tab, a category list, search, and the recipe screen, checking rows against the
 * recipes() data. Ratings are seeded with review() before a screen is built, and tearDown clears
 * them afterwards. Lists pass through layOut() before rows are read by position. Taps are checked
 * through the activity each one started, read back with opened() or shadowOf.
 */
package com.quarerix.crockpotrecipes;

import static com.quarerix.crockpotrecipes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.recipe.DirectionsFragment;
import app.recipe.IngredientsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browsing: the home tab, a category list, search, and the recipe screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Clears the seeded reviews after each test so they cannot change the counts another test
     * expects.
     */
    @After
    public void tearDown() {
        clearReviews();
    }

    @Test
    public void homeCardsShowRatingsAndOpenTheirRecipeOrCategory() {
        // Each category-0 recipe gets reviews of 5 and 4. Its slot then shows (2) and 4 stars, so
        // the 4.5 average shows as 4.
        for (Recipes recipe : recipes()) {
            if (recipe.category == 0) {
                review(String.valueOf(recipe.number), "u1", 5);
                review(String.valueOf(recipe.number), "u2", 4);
            }
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        RecyclerView list = fragment(home, HomeFragment.class).getView().findViewById(R.id.recycleView);
        layOut(list);
        // Positions 0 and 1 are the soups and meat cards. Each card has several recipe slots, each
        // with its own count and rating bar.
        View soups = list.getLayoutManager().findViewByPosition(0);
        View meat = list.getLayoutManager().findViewByPosition(1);
        assertEquals("(2)", text(soups, R.id.textKol3));
        assertEquals(4, stars(soups, R.id.ratingBar3));
        assertEquals("(2)", text(soups, R.id.textKol1));
        // Meat recipes received no reviews, so their slots show (0) and zero stars.
        assertEquals("(0)", text(meat, R.id.textKol2));
        assertEquals(0, stars(meat, R.id.ratingBar2));

        // Tapping a slot opens that recipe: the title matches the slot and the category is 1.
        meat.findViewById(R.id.layout2).performClick();
        Recipes opened = opened(home, RecipeActivity.class);
        assertEquals(text(meat, R.id.textTitle2), opened.title);
        assertEquals(1, opened.category);

        // The more button on the card at position 2 opens the list activity with numCategory 2,
        // matching the card's position as positions 0 and 1 do.
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.buttonMore).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(RecipesListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("numCategory", -1));
    }

    @Test
    public void categoryListShowsItsRecipesWithRatingsAndOpensThem() {
        List<Recipes> meat = new ArrayList<>();
        for (Recipes recipe : recipes()) {
            if (recipe.category == 1) meat.add(recipe);
        }
        // Reviews of 3 and 5 average exactly 4, which the first row shows next to a count of (2).
        review(String.valueOf(meat.get(0).number), "u1", 3);
        review(String.valueOf(meat.get(0).number), "u2", 5);
        RecipesListActivity screen = Robolectric.buildActivity(RecipesListActivity.class,
                new Intent().putExtra("numCategory", 1)).setup().get();
        idle();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Category 1 takes its title from textCategory2, so the string names count from 1 while
        // category numbers count from 0.
        assertEquals(screen.getString(R.string.textCategory2), toolbar.getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.recycleView);
        layOut(list);
        for (int i = 0; i < meat.size(); i++) {
            assertEquals(meat.get(i).title, text(list.getLayoutManager().findViewByPosition(i), R.id.textTitle));
        }
        // The adapter holds two rows beyond the recipes, so its item count is the recipe count
        // plus 2.
        assertEquals(meat.size() + 2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("(2)", text(first, R.id.textKol));
        assertEquals(4, stars(first, R.id.ratingBar));
        assertEquals("(0)", text(list.getLayoutManager().findViewByPosition(1), R.id.textKol));

        // Tapping row 3 opens the fourth meat recipe, so rows follow recipes() order.
        list.getLayoutManager().findViewByPosition(3).findViewById(R.id.relative).performClick();
        assertEquals(meat.get(3).title, opened(screen, RecipeActivity.class).title);

        // The search action opens FindActivity instead of searching in place.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(FindActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchListsTheMatchesOfASubmittedQuery() {
        FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        RecyclerView list = find.findViewById(R.id.recipeListFind);
        // The unfiltered list holds 70 recipes plus one extra row.
        assertEquals(70 + 1, list.getAdapter().getItemCount());

        Toolbar toolbar = find.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("Chicken", true);
        // Expected matches are the recipes whose title and ingredients, joined and lower-cased,
        // contain "chicken", kept in recipes() order.
        List<String> expected = new ArrayList<>();
        for (Recipes recipe : recipes()) {
            if ((recipe.title + "\n" + recipe.ingredients).toLowerCase().contains("chicken")) expected.add(recipe.title);
        }
        // Guards the check itself: a query matching only one recipe or all of them would not show
        // that filtering works.
        assertTrue(expected.size() > 1 && expected.size() < 70);
        layOut(list);
        List<String> shown = new ArrayList<>();
        // The last adapter row is the extra one, so only itemCount - 1 rows are read as titles.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            shown.add(text(list.getLayoutManager().findViewByPosition(i), R.id.recipeTitle));
        }
        assertEquals(expected, shown);

        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(expected.get(1), opened(find, RecipeActivity.class).title);

        // An empty query brings back the full 70 + 1 rows.
        find.filterRecipes("");
        assertEquals(70 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void recipeScreenShowsTitleRatingIngredientsAndNumberedDirections() {
        Recipes recipe = recipes().get(7);
        // Reviews of 4 and 2 average 3 stars with a count of (2).
        review(String.valueOf(recipe.number), "u1", 4);
        review(String.valueOf(recipe.number), "u2", 2);
        RecipeActivity screen = Robolectric.buildActivity(RecipeActivity.class,
                new Intent().putExtra("numRecipe", new ArrayList<>(Arrays.asList(recipe)))).setup().get();
        idle();
        View root = screen.findViewById(android.R.id.content);
        assertEquals(recipe.title, text(root, R.id.recipeTitle));
        assertEquals("(2)", text(root, R.id.textKol));
        assertEquals(3, stars(root, R.id.ratingBar));

        RecyclerView ingredients = fragment(screen, IngredientsFragment.class).getView().findViewById(R.id.recipeList);
        layOut(ingredients);
        // Ingredient rows are the recipe's ingredients split on newlines, one row per line, in
        // order.
        String[] lines = recipe.ingredients.split("\n");
        for (int i = 0; i < lines.length; i++) {
            assertEquals(lines[i], text(ingredients.getLayoutManager().findViewByPosition(i), R.id.textIngredient));
        }
        RecyclerView directions = fragment(screen, DirectionsFragment.class).getView().findViewById(R.id.directList);
        layOut(directions);
        // Each step is stored as "N. text". Row i shows "N." in mark and the part after the first
        // ". " in textDirect, so "1. Add beans" gives "1." and "Add beans".
        String[] steps = recipe.direction.split("\n");
        assertEquals(steps.length, directions.getAdapter().getItemCount());
        for (int i = 0; i < steps.length; i++) {
            View row = directions.getLayoutManager().findViewByPosition(i);
            assertEquals((i + 1) + ".", text(row, R.id.mark));
            assertEquals(steps[i].substring(steps[i].indexOf(". ") + 2), text(row, R.id.textDirect));
            // Also checks that the stored numbering runs 1, 2, 3 in step with the row marks.
            assertTrue(steps[i].startsWith((i + 1) + ". "));
        }

        View card = screen.findViewById(R.id.cardBig);
        // Tapping the small image shows the large card, and tapping the large image hides it again
        // as INVISIBLE.
        screen.findViewById(R.id.recipeImage).performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        screen.findViewById(R.id.imageBig).performClick();
        assertEquals(View.INVISIBLE, card.getVisibility());
    }
}
