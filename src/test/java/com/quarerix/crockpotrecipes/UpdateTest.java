/*
 * Starts the app through Robolectric against a directory named by the firebase.storage.bucket
 * property and checks which recipes reach home. publish writes a one-recipe JSON object there with
 * a chosen modification time. start runs the splash screen until home opens and returns the
 * application's cached recipes, and localTitle reads the title back from the app's local copy.
 * Each test relies on setUp and tearDown leaving no object, no local copy and no property behind.
 */
package com.quarerix.crockpotrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start with an update file in Storage: download, keep or replace, and going on without one. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    final File bucket = new File("update-bucket");
    final File object = new File(bucket, "updateen.json");
    final File local = new File("data/data/com.quarerix.crockpotrecipes/updateen.json");

    @Before
    public void setUp() {
        bucket.mkdirs();
        local.getParentFile().mkdirs();
        System.setProperty("firebase.storage.bucket", bucket.getPath());
    }

    @After
    public void tearDown() {
        // The tests expect the start to leave this copy read-only, so it is made writable again
        // before the delete.
        local.setWritable(true);
        local.delete();
        object.delete();
        System.clearProperty("firebase.storage.bucket");
    }

    void publish(String title, long modified) throws Exception {
        Files.write(object.toPath(), ("{\"Recipes\":[{\"title\":\"" + title + "\",\"category\":5,\"ingredients\":\"1 pear\","
                + "\"direction\":\"1. Cook.\",\"number\":500072}]}").getBytes(StandardCharsets.UTF_8));
        object.setLastModified(modified);
    }

    /** Starts the app from the splash screen through to home; gives the recipes home uses. */
    ArrayList start() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs the main-looper tasks due within three seconds, so the splash screen's posted work
        // has run before its next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return ((ArrayStore) RuntimeEnvironment.getApplication()).cachedRecipes;
    }

    static String title(ArrayList recipes, int index) {
        return ((Recipes) recipes.get(index)).title;
    }

    String localTitle() throws Exception {
        // With no title match, replaceAll returns the whole text unchanged.
        return new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8).replaceAll(".*\"title\":\"([^\"]*)\".*", "$1");
    }

    @Test
    public void updateIsDownloadedOnceThenReplacedOnlyByANewerOne() throws Exception {
        publish("Pear Butter", System.currentTimeMillis());
        ArrayList recipes = start();
        // These are the 72 recipes seen without an update plus the published one, which comes last
        // at index 72.
        assertEquals(73, recipes.size());
        assertEquals("Pear Butter", title(recipes, 72));
        assertFalse(local.canWrite());

        // 60000 ms makes the object one minute older than the local copy, so neither home nor the
        // copy may change.
        publish("Plum Sauce", local.lastModified() - 60000);
        assertEquals("Pear Butter", title(start(), 72));
        assertEquals("Pear Butter", localTitle());

        publish("Plum Sauce", local.lastModified() + 60000);
        assertEquals("Plum Sauce", title(start(), 72));
        assertEquals("Plum Sauce", localTitle());
        assertFalse(local.canWrite());
    }

    @Test
    public void withoutAnObjectOrAConnectionHomeGetsTheBundledRecipes() {
        assertEquals(72, start().size());
        assertFalse(local.exists());
        // A null active network leaves the second start without a connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals(72, start().size());
    }
}
