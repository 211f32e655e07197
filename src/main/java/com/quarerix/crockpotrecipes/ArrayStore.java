/*
 * Application subclass that runs once per process. It installs MultiDex while the base context is
 * attached, then in onCreate enables Firebase Realtime Database disk persistence.
 */
package com.quarerix.crockpotrecipes;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.firebase.database.FirebaseDatabase;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class ArrayStore extends Application {

    public ArrayList cachedRecipes;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/quarerix/crockpotrecipes/ArrayStore;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);

        super.onCreate();

        // Firebase requires setPersistenceEnabled to run before any other use of the database
        // instance, which is why it is called at process start.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
