/*
 * Checks banner visibility on several screens under three conditions kept in shared preferences: a
 * premium flag, a reward timestamp, or neither. Each case writes preferences with prefs(), builds
 * an activity, calls idle(), then reads both banner views with assertBanners. Preferences carry
 * over between builds within a test, so the order of the prefs() calls decides each case.
 */
package com.quarerix.crockpotrecipes;

import static com.quarerix.crockpotrecipes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Banners: AdMob first, the MAX banner when no ad is served, neither for premium or a fresh reward. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Writes the "numbers" key of the named file. commit, unlike apply, writes synchronously, so
     * the value is in place before the next activity is built.
     */
    static void prefs(String file, String numbers) {
        RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                .putString("numbers", numbers).commit();
    }

    /**
     * Compares each banner's visibility with a View constant, the AdView first and maxBanner
     * second.
     */
    static void assertBanners(Activity screen, int adView, int maxBanner) {
        assertEquals(adView, screen.findViewById(R.id.adView).getVisibility());
        assertEquals(maxBanner, screen.findViewById(R.id.maxBanner).getVisibility());
    }

    static FindActivity find() {
        FindActivity screen = Robolectric.buildActivity(FindActivity.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void searchBannerFallsBackToMaxUnlessPremiumOrAFreshReward() {
        // With nothing stored, the AdView is GONE and the fallback banner is VISIBLE.
        assertBanners(find(), View.GONE, View.VISIBLE);
        prefs("premium", "1");
        // A premium value of "1" hides both banners as INVISIBLE rather than GONE.
        assertBanners(find(), View.INVISIBLE, View.INVISIBLE);
        prefs("premium", "");
        // Premium is cleared to an empty string. A reward 3600 * 1000 ms, one hour, old still
        // hides both banners.
        prefs("reward", String.valueOf(System.currentTimeMillis() - 3600 * 1000L));
        assertBanners(find(), View.INVISIBLE, View.INVISIBLE);
        // A reward 25 hours old no longer counts and the fallback shows again, so the reward
        // window ends somewhere between 1 and 25 hours.
        prefs("reward", String.valueOf(System.currentTimeMillis() - 25 * 3600 * 1000L));
        assertBanners(find(), View.GONE, View.VISIBLE);
    }

    @Test
    public void searchBannerThatLoadedFallsBackToMaxWhenARefreshFails() {
        ActivityController<FindActivity> controller = Robolectric.buildActivity(FindActivity.class);
        // The banner is served before the stand-in's refresh reports that no ad was served.
        new Handler(Looper.getMainLooper()).post(() ->
                ((AdView) controller.get().findViewById(R.id.adView)).getAdListener().onAdLoaded());
        controller.setup();
        idle();
        // Although onAdLoaded ran first, the later no-ad report leaves the AdView GONE and the
        // fallback VISIBLE.
        assertBanners(controller.get(), View.GONE, View.VISIBLE);
    }

    @Test
    public void recipeScreenFallsBackToMaxAndLeavesWithoutAnInterstitial() {
        RecipeActivity screen = Robolectric.buildActivity(RecipeActivity.class,
                new Intent().putExtra("numRecipe", new ArrayList<>(Arrays.asList(recipes().get(0))))).setup().get();
        idle();
        assertBanners(screen, View.GONE, View.VISIBLE);
        // Back finishes the recipe screen at once, which isFinishing confirms.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFreshRewardHidesTheBannersOfEveryScreen() {
        // A reward stamped now lies inside the window that the first test brackets, so every
        // screen built below should hide both banners.
        prefs("reward", String.valueOf(System.currentTimeMillis()));
        Activity[] screens = {
                Robolectric.buildActivity(HomeActivity.class).setup().get(),
                Robolectric.buildActivity(RecipesListActivity.class).setup().get(),
                Robolectric.buildActivity(RecipeActivity.class,
                        new Intent().putExtra("numRecipe", new ArrayList<>(Arrays.asList(recipes().get(0))))).setup().get()};
        idle();
        for (Activity screen : screens) assertBanners(screen, View.INVISIBLE, View.INVISIBLE);
    }
}
