/*
 * Checks that a VIEW link carrying num=5 resolves to RecipeActivity through the package manager
 * and, with the "ru" qualifier, opens recipe 5 with that recipe's title.
 */
package com.quarerix.crockpotrecipes;

import static com.quarerix.crockpotrecipes.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A link carrying ?num=N opens that recipe, here on a Russian device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class LinkTest {

    @Test
    public void viewLinkOpensTheRecipeOfItsNumber() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("crockpotrecipes://recipe?num=5"));
        assertEquals(RecipeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        RecipeActivity screen = Robolectric.buildActivity(RecipeActivity.class, link).setup().get();
        idle();
        assertEquals(recipes().get(5).title, text(screen.findViewById(android.R.id.content), R.id.recipeTitle));
        // The number 5 becomes "000005", zero-padded to six digits.
        assertEquals("000005", screen.recipeId);
    }
}
