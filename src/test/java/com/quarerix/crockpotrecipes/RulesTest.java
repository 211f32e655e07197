/*
 * Checks the id rules that the browsing screens share. Ids are padded to six digits, and for the
 * English locale they are also offset so that "7" becomes "500007"; openRecipe removes the offset
 * again before it picks a recipe. The tests also cover the defaults Recipes.listFromJson gives for
 * missing fields, its skipping of non-object entries, and which raw file the loader reads for each
 * locale qualifier.
 */
package com.quarerix.crockpotrecipes;

import static com.quarerix.crockpotrecipes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import app.recipe.RecipeLoader;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules that browsing rests on: recipe ids, the language offset, parsing and the file choice. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void idsArePaddedToSixDigitsAndOffsetOutsideRussian() {
        HomeFragment home = new HomeFragment();
        home.language = "en";
        assertEquals("500007", home.formatRecipeId("7"));
        // An id that already carries the offset is left unchanged.
        assertEquals("500007", home.formatRecipeId("500007"));
        home.language = "kk";
        // For kk and be, ids get zero padding and no offset: "7" becomes "000007".
        assertEquals("000007", home.formatRecipeId("7"));
        FavoriteRecipesFragment favourites = new FavoriteRecipesFragment();
        favourites.language = "en";
        assertEquals("500042", favourites.formatNumber("42"));
        favourites.language = "be";
        assertEquals("000042", favourites.formatNumber("42"));
        assertEquals("000042", new RecipeActivity().padId("42"));
        // RecipeActivity pads without an offset, and an id longer than six digits comes back
        // unchanged.
        assertEquals("1234567", new RecipeActivity().padId("1234567"));
        assertEquals("000042", new RecipesListActivity().padNumber("42"));
        assertEquals("500012", new FindActivity().padNumber("500012"));
    }

    @Test
    public void openRecipeTakesTheOffsetOffOutsideRussian() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // "500003" minus the offset is 3, so the started RecipeActivity carries the entry at index
        // 3 of the English list.
        home.openRecipe("500003");
        assertEquals(recipes().get(3).title, opened(home, RecipeActivity.class).title);
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianNumbersHaveNoOffset() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Under the ru qualifier, "000003" maps straight to number 3.
        home.openRecipe("000003");
        Recipes recipe = opened(home, RecipeActivity.class);
        assertEquals(3, recipe.number);
        assertEquals(recipes().get(3).title, recipe.title);
    }

    @Test
    public void partialEntriesFallBackAndBadOnesAreSkipped() throws Exception {
        // The bare string in the middle is dropped. Fields missing from the two objects default to
        // "" for text and 0 for numbers.
        ArrayList list = Recipes.listFromJson(new JSONArray("[{\"title\":\"Stew\",\"number\":500001},\"text\",{\"category\":2}]"));
        assertEquals(2, list.size());
        Recipes stew = (Recipes) list.get(0);
        assertEquals("Stew", stew.title);
        assertEquals(0, stew.category);
        assertEquals("", stew.ingredients);
        assertEquals(500001, stew.number);
        assertEquals("", ((Recipes) list.get(1)).title);
        assertEquals(2, ((Recipes) list.get(1)).category);
    }

    @Test
    public void loaderReadsTheRussianFileForItsLanguageFamily() {
        String english = recipes().get(0).title;
        // setQualifiers switches locale between reads: be and kk both yield the same 72-recipe
        // list with Cyrillic titles, while de gets the English file.
        RuntimeEnvironment.setQualifiers("be");
        String russian = recipes().get(0).title;
        assertEquals(72, recipes().size());
        RuntimeEnvironment.setQualifiers("kk");
        assertEquals(russian, recipes().get(0).title);
        RuntimeEnvironment.setQualifiers("de");
        assertEquals(english, recipes().get(0).title);
        assertTrue(russian.matches(".*[А-я].*") && !english.matches(".*[А-я].*"));
    }
}
