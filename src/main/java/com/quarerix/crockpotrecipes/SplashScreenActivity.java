/*
 * Shows a loading screen while it optionally downloads a language-specific update JSON file from
 * Firebase Storage into the app's data directory, then loads recipes into the application object
 * and opens HomeActivity. Two paths lead home: a 10-second fallback timer posted in onCreate, and
 * openHomeScreen, which runs when the update check ends and waits 3 seconds before launching.
 * While a download runs, readyToContinue holds back both paths, and launchedHome makes sure
 * recipes load and HomeActivity starts at most once. A finished download is marked read-only, and
 * later launches use that mark to decide whether to compare timestamps with the cloud copy.
 */
package com.quarerix.crockpotrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.wang.avi.AVLoadingIndicatorView;

import app.recipe.RecipeLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {
    Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * readyToContinue starts true, so the fallback timer can launch home unless a download has set
     * it false; launchedHome is set by whichever path launches first.
     */
    boolean readyToContinue = true, launchedHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        context = this;
        // Locks the current orientation so rotating the device does not recreate the activity and
        // post the timers again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.show();

        productIds = new ArrayList();
        productIds.add(noAdsProductId);

        premiumPrefs = getSharedPreferences("premium", MODE_PRIVATE);

        checkConnectivity();

        // Fallback timer: after 10000 ms it launches home itself if no download is pending and
        // nothing has launched yet. Unlike openHomeScreen it starts HomeActivity right after
        // loading, with no further delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (readyToContinue) {
                    if (!launchedHome) {
                        launchedHome = true;
                        RecipeLoader loader = new RecipeLoader(context);
                        ((ArrayStore)getApplicationContext()).cachedRecipes = loader.loadRecipes();
                        Intent mainIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                        SplashScreenActivity.this.startActivity(mainIntent);
                        System.gc();
                        SplashScreenActivity.this.finish();
                    }
                }
            }
        }, 10000);
    }

    /**
     * Back is ignored so the user cannot leave before home opens.
     */
    @Override
    public void onBackPressed() {
        // nope, no back button
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
    String noAdsProductId = "no_ads_app";
    List productIds;
    SharedPreferences premiumPrefs;

    public void checkConnectivity() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection, which sends control straight to
        // openHomeScreen with readyToContinue still true.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            // there is a connection
            checkForUpdate();
        }
        else {
            // there is no connection
            openHomeScreen();
        }
    }

    public void checkForUpdate() {
        // The storage path comes from a string resource, and the same reference is used for the
        // metadata query and the download.
        StorageReference ref = FirebaseStorage.getInstance().getReference().child(String.valueOf(getText(R.string.path_to_update)));

        String localeLanguage = getResources().getConfiguration().locale.getLanguage();
        String fileName;
        // Example: "kk" sets isRussian, and "be" is added on the next line, so both select
        // updateru.json, while "de" selects updateen.json. The single bar evaluates every
        // comparison but gives the same result as ||.
        boolean isRussian = localeLanguage.equals("uk") | localeLanguage.equals("ru")
                | localeLanguage.equals("kk") | localeLanguage.equals("az");

        if (localeLanguage.equals("be") | isRussian) {
            fileName = "updateru.json";
        }
        else {
            fileName = "updateen.json";
        }

        String applicationID = getPackageName();

        // The file path is built from the package name, so each installed app id gets its own
        // copy.
        final File updateFile= new File("data/data/"+applicationID+"/" + fileName);
        // The condition reduces to the file existing and not being writable, which is the
        // read-only state set after a completed download. A missing or writable file goes to the
        // else branch and is downloaded fresh.
        if (updateFile.exists() && !(updateFile.exists() & updateFile.canWrite())) {
            if (updateFile.exists() & !updateFile.canWrite()) {
                ref.getMetadata().addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
                    @Override
                    public void onSuccess(StorageMetadata storageMetadata) {
                        // Example: cloud updated time 2000 and local modified time 1000 trigger a
                        // download; equal times or a newer local file keep the existing copy.
                        long cloudTime = storageMetadata.getUpdatedTimeMillis();
                        long refFileTime = updateFile.lastModified();
                        if (cloudTime > refFileTime) {
                            //delete the file, it exists, update from cloud
                            updateFile.delete();
                            try { updateFile.createNewFile(); }//create new file to download from cloud
                            catch(IOException e) {
                                e.printStackTrace();
                                openHomeScreen();
                            }
                            // Setting this false holds back both the fallback timer and
                            // openHomeScreen until one of the download listeners sets it true
                            // again.
                            readyToContinue = false;
                            ref.getFile(updateFile)
                                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                                        @Override
                                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                            // Read-only marks the download as complete; the check
                                            // above relies on this mark on the next launch.
                                            updateFile.setReadOnly();//set read-only
                                            readyToContinue = true;
                                            openHomeScreen();
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception exception) {
                                            // Deleting the partial file sends the next launch to
                                            // the fresh-download branch.
                                            updateFile.delete();//deleted unfinished file
                                            readyToContinue = true;
                                            openHomeScreen();
                                        }
                                    });
                        }
                        else {
                            readyToContinue = true;
                            openHomeScreen();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // If the metadata query fails, the existing local file is kept and startup
                        // continues.
                        readyToContinue = true;
                        openHomeScreen();
                    }});
            }
        }
        else {
            ConnectivityManager cm =
                    (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            // Connectivity is checked again here before downloading into the newly created file.
            if (isConnected) {
                // there is a connection
                try { updateFile.createNewFile(); }
                catch (IOException e) {
                    e.printStackTrace();
                    openHomeScreen();
                }
                FileDownloadTask downloadTask = ref.getFile(updateFile);
                readyToContinue = false;
                downloadTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // The read-only mark makes the next launch take the timestamp comparison
                        // branch.
                        updateFile.setReadOnly();
                        //was just downloaded, unnecessary to perform file time length check
                        readyToContinue = true;
                        openHomeScreen();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        updateFile.delete();//deleted unfinished file
                        readyToContinue = true;
                        openHomeScreen();
                    }
                });
            }
            else {
                // there is no connection
                readyToContinue = true;
                openHomeScreen();
            }
        }
    }

    public void openHomeScreen() {
        // Does nothing while a download is pending or after home has launched. Recipes load right
        // away, and HomeActivity starts 3000 ms later.
        if (readyToContinue) {
            if (!launchedHome) {
                launchedHome = true;
                RecipeLoader loader = new RecipeLoader(context);
                ((ArrayStore)getApplicationContext()).cachedRecipes = loader.loadRecipes();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent mainIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                        SplashScreenActivity.this.startActivity(mainIntent);
                        System.gc();
                        SplashScreenActivity.this.finish();
                    }
                }, 3000);
            }
        }
    }
}
