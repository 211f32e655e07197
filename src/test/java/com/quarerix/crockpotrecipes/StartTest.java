/*
 * Starts the app as a launcher would: it resolves the manifest's launcher activity, runs it,
 * advances the main looper three seconds and expects an intent for HomeActivity. That intent opens
 * HomeActivity, whose home-tab list is laid out whole. Each of the four category rows is printed,
 * and its three titles are checked against categories read from recipeen.json. Finally the
 * launcher activity must be finishing.
 */
package com.quarerix.crockpotrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start job, and the README's start command: the launcher activity that the manifest names
 * goes on to HomeActivity, whose home tab is printed and checked against recipeen.json.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithThreeRecipesOfEachCategory() throws Exception {
        new File("data/data/" + RuntimeEnvironment.getApplication().getPackageName()).mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity is looked up by intent rather than named here, so the test follows whatever
        // the manifest marks as the launcher.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs all work posted for the next three seconds, so a delayed start of the next screen
        // fires before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView list = homeTab(home).getView().findViewById(R.id.recycleView);
        // A tall layout binds the first four rows, so findViewByPosition can return each of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        // Maps every English title to its category; a title that is missing from the file or shown
        // under the wrong category fails with the title as the message.
        Map<String, Integer> categoryOf = new HashMap<>();
        String json = new Scanner(home.getResources().openRawResource(R.raw.recipeen), "UTF-8").useDelimiter("\\A").next();
        for (Object recipe : Recipes.listFromJson(new JSONObject(json).getJSONArray("Recipes"))) {
            categoryOf.put(((Recipes) recipe).title, ((Recipes) recipe).category);
        }
        int[] titles = {R.id.textTitle1, R.id.textTitle2, R.id.textTitle3};
        // Positions 0 to 3 are categories 0 to 3, and each row's name must match the textCategory
        // string at the same index.
        for (int category = 0; category < 4; category++) {
            View row = list.getLayoutManager().findViewByPosition(category);
            String name = text(row, R.id.nameCategory);
            System.out.println(name);
            HashSet<String> shown = new HashSet<>();
            for (int title : titles) {
                String recipe = text(row, title);
                System.out.println("    " + recipe);
                assertEquals(recipe, Integer.valueOf(category), categoryOf.get(recipe));
                shown.add(recipe);
            }
            // The set catches a repeated title: the three slots must hold three different recipes.
            assertEquals(3, shown.size());
            assertEquals(home.getString(new int[]{R.string.textCategory1, R.string.textCategory2,
                    R.string.textCategory3, R.string.textCategory4}[category]), name);
        }
        assertTrue(splash.isFinishing());
    }

    /**
     * Finds the home tab among the activity's fragments and fails if none is attached.
     */
    static HomeFragment homeTab(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return (HomeFragment) fragment;
        }
        throw new AssertionError("no home tab");
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
