/*
 * Hosts the main screen: a three-page fragment pager with custom tab labels, a side drawer with
 * sign-in, share, rate, other-apps and contact entries, and a bottom banner slot that switches
 * from the Google Mobile Ads view to an AppLovin MAX view when the first fails to load. onCreate
 * wires these in a fixed order: ad SDKs and the static application context, then ads, the shared
 * recipe list, toolbar, pager and tabs, drawer, rate prompt and sign-in. Later steps rely on
 * fields that earlier steps set. Premium status comes from two private preference files and
 * decides whether banners are shown at all. A Firebase auth listener is attached in onStart and
 * removed in onStop, and it keeps the drawer's sign-in entry and header profile in step with the
 * current user. Several static fields (application context, recipe list, banner height, last back
 * press) outlive any one instance of the activity.
 */
package com.quarerix.crockpotrecipes;

import app.recipe.RecipeLoader;
import app.recipe.ShoppingListFragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

import hotchemi.android.rate.OnClickButtonListener;
import hotchemi.android.rate.AppRate;

import com.google.android.gms.auth.api.Auth;

/**
 * Its state is split between per-instance view and SDK handles and public or private static fields
 * that can be read through the class without an instance.
 */
public class HomeActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * The two banner slots: adView is tried first and maxBanner is the fallback. The ad listener
     * in loadAds can set either to null, so the tab listener and the lifecycle methods check for
     * null before using them.
     */
    private MaxAdView maxBanner = null;
    private AdView adView = null;
    /**
     * Pixel height of the Google banner, set in loadAds only for non-premium users. It is 0 until
     * then, and being static it can be read without this instance.
     */
    static public int adHeight;

    /**
     * premiumPrefs and rewardPrefs are fetched again on every isPremium and isRewardActive call
     * rather than once at start.
     */
    SharedPreferences defaultPrefs, premiumPrefs, rewardPrefs;
    /**
     * Time in milliseconds of the previous back press, used by onBackPressed for the two-press
     * exit. Being static, it is kept across instances in the same process.
     */
    private static long lastBackPressTime;
    /**
     * Application context set in onCreate. getAppContext returns null until the first onCreate has
     * run. It is used by the drawer image loader, several toasts and the banner height.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return HomeActivity.appContext;
    }

    String language;
    String noAdsKey = "no_ads_app";
    private FirebaseAnalytics analytics;
    /**
     * premiumKey and rewardKey are preference file names, and numbersKey is the key read inside
     * each of those files.
     */
    public final String premiumKey = "premium";
    public final String numbersKey = "numbers";
    public final String rewardKey = "reward";
    public final String numbersPrefKey = "numbers";

    /**
     * Raw shared list filled in onCreate and indexed by openRecipe. It is static so it can be
     * reached as HomeActivity.recipes.
     */
    public static ArrayList recipes;
    Activity activity;

    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authListener;
    GoogleApiClient googleApiClient;
    /**
     * Used to blank the header profile's name, email and icon while no user is signed in.
     */
    String emptyText = "";
    GoogleSignInOptions signInOptions;

    AccountHeader accountHeader;
    CircleImageView imageUser;
    private ProfileDrawerItem profile;
    TextView nameText;

    /**
     * Set only by the auth listener. The drawer's first entry uses it to choose between opening
     * registration and signing out.
     */
    boolean isSignedIn = false;

    Drawer drawer;
    /**
     * Mirrors the sign-in item's current text and is updated together with it by the auth
     * listener.
     */
    String signInLabel;
    private TabLayout tabLayout;

    /**
     * First drawer entry. The auth listener rewrites its name and icon in place and pushes the
     * change with drawer.updateItem.
     */
    PrimaryDrawerItem signInItem;

    /**
     * Replaces each tab's default title with an inflated custom_tab TextView: tab 0 starts purple
     * as the selected tab, and tabs 1 and 2 start in the dim text54 colour. tabLayout must already
     * be bound to the pager, because getTabAt(0..2) returns null until the three tabs exist.
     */
    private void setupTabs() {
        TextView tabOne = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        tabOne.setText(getText(R.string.textHome));
        tabOne.setTextColor(getResources().getColor(R.color.purple));
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        tabTwo.setText(getText(R.string.textFavorite));
        tabTwo.setTextColor(getResources().getColor(R.color.text54));
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        tabThree.setText(getText(R.string.textShop));
        tabThree.setTextColor(getResources().getColor(R.color.text54));
        tabLayout.getTabAt(2).setCustomView(tabThree);

        // Recolours tab text as the selection changes and shows or hides the banners. The first
        // tab always hides them; the other two show them only for non-premium users.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Looks up R.id.tab inside the custom view set above, so every tab needs that
                // custom view.
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab);
                textView.setTextColor(getResources().getColor(R.color.purple));


                // For example, a free user moving from tab 0 to tab 2 makes any surviving banner
                // visible, and going back to tab 0 hides it again. No case acts for positions
                // outside 0 to 2.
                switch (tab.getPosition()) {
                    case (0):
                        if(adView != null)
                            adView.setVisibility(View.INVISIBLE);
                        if(maxBanner != null)
                            maxBanner.setVisibility(View.INVISIBLE);
                        break;
                    case (1):
                        // isPremium rereads preferences on every selection, so a purchase or
                        // reward takes effect at the next tab change.
                        if (HomeActivity.this.isPremium() == false){
                            if(adView != null)
                                adView.setVisibility(View.VISIBLE);
                            if(maxBanner != null)
                                maxBanner.setVisibility(View.VISIBLE);
                        }

                        break;
                    case (2):
                        if (HomeActivity.this.isPremium() == false){
                            if(adView != null)
                                adView.setVisibility(View.VISIBLE);
                            if(maxBanner != null)
                                maxBanner.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Resets the tab being left to the unselected colour, so only one tab label is
                // purple at a time.
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab);
                textView.setTextColor(getResources().getColor(R.color.text54));

            }
        });
    }

    /**
     * Page order here fixes tab order: index 0 is HomeFragment, 1 is FavoriteRecipesFragment and 2
     * is ShoppingListFragment. These match the positions handled by the tab listener and labelled
     * in setupTabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // ONE, TWO and THREE are only the adapter's page titles. setupTabs later replaces the
        // visible labels with custom views.
        adapter.addFragment(new HomeFragment(), "ONE");
        adapter.addFragment(new FavoriteRecipesFragment(), "TWO");
        adapter.addFragment(new ShoppingListFragment(), "THREE");
        viewPager.setAdapter(adapter);
    }

    /**
     * Pager adapter over two parallel lists that addFragment keeps the same length, so index i
     * yields both the fragment and its title. Fragments are created up front and returned as they
     * are from getItem.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List fragments = new ArrayList();
        private final List titles = new ArrayList();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Casts are needed because the lists are raw. An index outside 0 to getCount()-1
            // throws from the list.
            return (CharSequence) titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }


        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Treats the string under numbersKey in the reward file as a start time in milliseconds and
     * returns true while less than one day has passed. For example, a stored 1000000 with the
     * clock at 50000000 gives a gap of 49000000, which is below 86400000, so it returns true. At
     * 90000000 the gap is 89000000 and it returns false. A missing value or a single character
     * gives false, a stored time in the future counts as active, and a longer non-numeric value
     * makes parseLong throw NumberFormatException.
     */
    public boolean isRewardActive() {
        long reward = System.currentTimeMillis();
        boolean active = false;
        String numbers = "";
        rewardPrefs = getSharedPreferences(rewardKey, Context.MODE_PRIVATE);
        if (rewardPrefs.contains(numbersKey)) {
            numbers = rewardPrefs.getString(numbersKey, "");
        }
        if (numbers.length() > 1 && (reward - Long.parseLong(numbers)) < TimeUnit.DAYS.toMillis(1)) {
            active = true;
        }
        return active;
    }

    /**
     * Builds the header and the drawer. It must run before drawer.getHeader in onCreate and before
     * the auth listener fires, because both use the accountHeader, profile, signInItem and drawer
     * set here.
     */
    public void setupDrawer() {
        // Lets the drawer library load URL icons, such as the user photo set by the auth listener,
        // through Glide. The load uses the static application context, so appContext must be set
        // before any icon is shown.
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                Glide.with(getAppContext()).load(uri).placeholder(placeholder).into(imageView);
            }

            // Does nothing, so a pending image load is not stopped when the drawer cancels it.
            @Override
            public void cancel(ImageView imageView) {
            }
        });

        accountHeader = null;
        // The single profile object the header holds. It is shown blank until the auth listener
        // fills it in and re-submits it.
        profile = new ProfileDrawerItem();
        // updateProfile finds the profile by its identifier, so it needs one other than -1.
        profile
                .withIdentifier(1)
                .withName(emptyText)
                .withEmail(emptyText)
                .withIcon(emptyText);

        // With both selection lists disabled, the header only displays the one profile and offers
        // no account list.
        accountHeader = new AccountHeaderBuilder()
                .withActivity(HomeActivity.this)
                .withHeaderBackground(R.color.md_white_1000)
                .addProfiles(profile)
                .withSelectionListEnabledForSingleProfile(false)
                .withSelectionListEnabled(false)
                .withTextColor(getResources().getColor(R.color.text70))
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        return false;
                    }
                })
                .build();

        // Not selectable, so clicking it leaves no highlighted row. Clicks are handled by position
        // in the listener below.
        signInItem = new PrimaryDrawerItem();
        signInItem
                .withName(R.string.textSignIn)
                .withTextColor(getResources().getColor(R.color.text70))
                .withIcon(R.drawable.icon_signin)
                .withTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
                .withSelectable(false);

        // Five clickable entries are added with a divider between each pair. The click handler
        // reads sign-in, share, rate, other apps and contact at positions 1, 3, 5, 7 and 9, so
        // adding or moving any item shifts these numbers.
        drawer = new DrawerBuilder()
                .withActivity(HomeActivity.this)
                .withSliderBackgroundColor(Color.WHITE)
                .withTranslucentStatusBar(false)
                .withCloseOnClick(false)
                .withAccountHeader(accountHeader)
                .addDrawerItems(signInItem, new DividerDrawerItem().withIdentifier(6), new PrimaryDrawerItem()
                                .withName(R.string.shareApp)
                                .withTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
                                .withIcon(R.drawable.icon_shareapp)
                                .withTextColor(getResources().getColor(R.color.text70))
                                .withSelectable(false),
                        new DividerDrawerItem(),
                        new SecondaryDrawerItem()
                                .withName(R.string.rate_app)
                                .withTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
                                .withIcon(R.drawable.icon_rateapp)
                                .withTextColor(getResources().getColor(R.color.text70))
                                .withSelectable(false), new DividerDrawerItem(),
                        new PrimaryDrawerItem()
                                .withName(R.string.other_app)
                                .withTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
                                .withIcon(R.drawable.icon_ourcookbook)
                                .withTextColor(getResources().getColor(R.color.text70))
                                .withSelectable(false), new DividerDrawerItem(),
                        new PrimaryDrawerItem()
                                .withName(R.string.writeToUs)
                                .withTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
                                .withIcon(R.drawable.icon_contact)
                                .withTextColor(getResources().getColor(R.color.text70))
                                .withSelectable(false)
                )
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                    }
                })
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Sign-in entry: both branches need an active network. When signed out it
                        // opens RegistrationActivity. When signed in it calls signOut, and the
                        // auth listener then turns this entry back into sign-in.
                        if (position == 1) {
                            if (!isSignedIn) {
                                // A null manager, or a null or unconnected active network, falls
                                // through to the no-connection toast.
                                ConnectivityManager connectivityManager
                                        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetworkInfo = null;
                                if (connectivityManager != null) {
                                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                }

                                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

                                    Intent intent = new Intent(HomeActivity.this, RegistrationActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toast toast = Toast.makeText(getAppContext(), getText(R.string.noInternetConnection),
                                            Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } else {
                                ConnectivityManager connectivityManager
                                        = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetworkInfo = null;
                                if (connectivityManager != null) {
                                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                }

                                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                    signOut();
                                } else {
                                    Toast toast = Toast.makeText(getAppContext(), getText(R.string.noInternetConnection),
                                            Toast.LENGTH_LONG);
                                    toast.show();
                                }

                            }


                        }
                        // Share has no network check because it only hands text to a chooser.
                        if (position == 3) {
                            shareApp();
                        }

                        // Opens this package's store page: the market: URI first, and if no app
                        // handles it, ActivityNotFoundException leads to the same page over http.
                        if (position == 5) {
                            ConnectivityManager connectivityManager
                                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetworkInfo = null;
                            if (connectivityManager != null) {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            }

                            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            } else {
                                Toast toast = Toast.makeText(getAppContext(), getText(R.string.noInternetConnection),
                                        Toast.LENGTH_LONG);
                                // Toast.getView can return null for plain text toasts on newer
                                // Android versions, so centring the message is skipped in that
                                // case.
                                TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                                if (v != null) v.setGravity(Gravity.CENTER);
                                toast.show();
                            }


                        }
                        // Uses the same market-then-web fallback as the rating entry, but with a
                        // publisher search query instead of a package page.
                        if (position == 7) {


                            ConnectivityManager connectivityManager
                                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetworkInfo = null;
                            if (connectivityManager != null) {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            }

                            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                String appPackageName = "Example Studio";
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://search?q=pub:" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/search?q=pub:" + appPackageName)));
                                }
                            } else {
                                Toast toast = Toast.makeText(getAppContext(), getText(R.string.noInternetConnection),
                                        Toast.LENGTH_LONG);
                                TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                                if (v != null) v.setGravity(Gravity.CENTER);
                                toast.show();
                            }
                        }
                        // Contact entry: sendEmail runs only with a network; otherwise the same
                        // centred toast is shown.
                        if (position == 9) {
                            ConnectivityManager connectivityManager
                                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetworkInfo = null;
                            if (connectivityManager != null) {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            }

                            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                sendEmail();
                            } else {
                                Toast toast = Toast.makeText(getAppContext(), getText(R.string.noInternetConnection),
                                        Toast.LENGTH_LONG);
                                TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                                if (v != null) v.setGravity(Gravity.CENTER);
                                toast.show();
                            }
                        }


                        // The drawer stays open after any click because withCloseOnClick is false
                        // above.
                        return false;
                    }
                })
                .build();

        // Requests a selection of identifier -1 so no entry starts highlighted.
        drawer.setSelection(-1L);
    }

    /**
     * Sends the invitation text plus the store link as plain text, and the same content as a bold
     * paragraph and link in EXTRA_HTML_TEXT for targets that read HTML. The share_app analytics
     * event is logged before the chooser opens, so it is counted even if the user cancels. If no
     * activity can take the chooser, a centred error toast is shown instead.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");


        String shareBody = getText(R.string.invitation_message) + "\n\n";
        String shareBody2 = "http://play.google.com/store/apps/details?id=" + getPackageName();

        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                shareBody + shareBody2);
        String shareBodyHTML = "<p><b>" + shareBody + "</b></p>";
        String shareBody2HTML =
                "<a> http://play.google.com/store/apps/details?id=" + getPackageName() + "</a>";
        sendIntent.putExtra(Intent.EXTRA_HTML_TEXT, Html.fromHtml(shareBodyHTML + shareBody2HTML));

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.app_name_second));
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "share_app");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "app");

            analytics.logEvent("share_app", bundle);
            startActivity(
                    Intent.createChooser(
                            sendIntent,
                            getText(R.string.invitation_title)
                    )
            );
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    getText(R.string.textShareError),
                    Toast.LENGTH_SHORT);
            TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
            if (v != null) v.setGravity(Gravity.CENTER);
            toast.show();
        }
    }

    /**
     * Premium users get both banners hidden. Others request a Google banner and have its height
     * recorded in adHeight. adView and maxBanner must already be assigned, as onCreate does just
     * before the call. The listener turns the pair into a fallback: a failed load destroys and
     * drops adView and loads the MAX view, while a successful load hides and drops maxBanner so
     * the lifecycle methods stop touching it.
     */
    public void loadAds() {
        if (isPremium()) {
            adView.setVisibility(View.INVISIBLE);
            maxBanner.setVisibility(View.INVISIBLE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            AdSize adSize = adView.getAdSize();
            // Uses the static appContext, which onCreate sets before calling loadAds.
            adHeight = adSize.getHeightInPixels(appContext);
            adView.setAdListener(new AdListener() {
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                // Pause and destroy release the Google view before its reference is cleared, and
                // GONE frees its layout space. maxBanner is looked up again because an earlier
                // onAdLoaded may have set it to null.
                public void onAdFailedToLoad(LoadAdError adError) {
                    adView.pause();
                    adView.destroy();
                    adView.setVisibility(View.GONE);
                    adView = null;
                    // Code to be executed when an ad request fails.

                    maxBanner = findViewById(R.id.maxBanner);
                    // The MAX banner is loaded but keeps its current visibility. The tab listener
                    // makes it visible on tabs 1 and 2 for free users.
                    maxBanner.loadAd();
                }

                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                }

                public void onAdLoaded() {
                    // the fallback banner is already released after an earlier load
                    if (maxBanner != null) {
                        maxBanner.setVisibility(View.INVISIBLE);
                        maxBanner = null;
                    }
                }

                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            });
        }
    }

    /**
     * Passes the category number to RecipesListActivity under the numCategory extra.
     */
    public void openRecipesList(int category) {
        Intent intent = new Intent(this, RecipesListActivity.class);
        intent.putExtra("numCategory", category);
        startActivity(intent);
    }

    /**
     * Turns a recipe number string into an index into the shared recipes list, then opens
     * RecipeActivity with a one-element list under numRecipe. For example, "500012" on an English
     * device becomes index 12, while on a Russian device it is used as 500012. A non-numeric
     * string throws NumberFormatException, and an index outside the list throws from get.
     */
    public void openRecipe(String recipe) {
        Intent intent = new Intent(this, RecipeActivity.class);
        ArrayList<Recipes> recipeList = new ArrayList<>();
        int num = Integer.parseInt(recipe);
        // Only uk, ru, kk, az and be keep the number as given. Because this reads the current
        // configuration, changing the device language changes which entry a number resolves to.
        String deviceLanguage = getResources().getConfiguration().locale.getLanguage();
        // recipe numbers of other languages are offset by 500000
        if (!((deviceLanguage.equals("uk") || deviceLanguage.equals("ru")) || deviceLanguage.equals("kk") || deviceLanguage.equals("az") || deviceLanguage.equals("be"))) {
            num -= 500000;
        }
        // recipes must already be filled by onCreate. The cast is needed because the list is raw.
        Recipes selectedRecipe = (Recipes) HomeActivity.recipes.get(num);
        recipeList.add(0, selectedRecipe);
        intent.putExtra("numRecipe", recipeList);
        startActivity(intent);
    }

    public void openFind() {

        Intent intent = new Intent(this, FindActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the rating prompt thresholds: 3 days after install, 7 launches, and 2 days before
     * asking again after Later. monitor() records this launch. The dialog itself is requested only
     * from onBackPressed, and the button chosen is only logged.
     */
    public void setupRateDialog() {
        AppRate.with(this)
                .setInstallDays(3)
                .setLaunchTimes(7)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setCancelable(false)
                .setTextRateNow(R.string.rateNow)
                .setTextLater(R.string.rateLater)
                .setTextNever(R.string.rateNever)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int rating) {
                        Log.d(HomeActivity.class.getName(), Integer.toString(rating));
                    }
                })
                .monitor();

    }

    /**
     * Any non-empty value under numbersKey in the premium file counts as premium. Otherwise an
     * active one-day reward also counts, by setting the value to "1". For example, with no
     * purchase and a reward started two hours ago it returns true, and after a full day it returns
     * false.
     */
    public boolean isPremium() {
        String numbers = "";
        premiumPrefs = getSharedPreferences(premiumKey, Context.MODE_PRIVATE);
        if (premiumPrefs.contains(numbersKey)) {
            numbers = premiumPrefs.getString(numbersKey, "");
        }
        if (numbers.length() < 1) {
            isRewardActive();


            if (isRewardActive()) {
                numbers = "1";
            }
        }
        return numbers.length() != 0;
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI targets mail apps. The address goes in EXTRA_EMAIL and
     * the app name becomes the subject. If no activity can handle it, a short toast says so.
     */
    public void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/plain");
        emailIntent.setData(Uri.parse("mailto:"));
        String[] TO = {"support@apps.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.app_name_second));
        try {
            startActivity(Intent.createChooser(emailIntent, getText(R.string.sendMail)));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prepares the Google sign-in client, which requests an ID token for the web client and the
     * email, and builds the auth listener without registering either. onStart connects the client
     * and adds the listener, so this must run in onCreate before onStart. The listener needs the
     * drawer, signInItem, profile and accountHeader from setupDrawer.
     */
    public void setupSignIn() {
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleApiClient = new GoogleApiClient.Builder(HomeActivity.this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();

        firebaseAuth = FirebaseAuth.getInstance();

        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                // Firebase calls this when the listener is added and on each sign-in or sign-out,
                // so the drawer reflects the current user from the first onStart.
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {

                    isSignedIn = true;
                    signInLabel = String.valueOf(getText(R.string.textSignOut));
                    signInItem
                            .withName(R.string.textSignOut)
                            .withTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
                            .withIcon(R.drawable.icon_signout);
                    drawer.updateItem(signInItem);

                    String name = user.getDisplayName();
                    String email = user.getEmail();

                    profile
                            .withName(name)
                            .withEmail(email);


                    // String.valueOf turns a null photo URL into "null", which has four
                    // characters, so a user without a photo gets the bundled avatar. A real URL is
                    // longer and is loaded through the Glide loader set in setupDrawer.
                    if (String.valueOf(user.getPhotoUrl()).length() < 5) {
                        Drawable image = getResources().getDrawable(R.drawable.avatar_for_recipe);
                        profile.withIcon(image);
                    } else {
                        String photo = String.valueOf(user.getPhotoUrl());
                        profile
                                .withIcon(photo);
                    }
                    // The header redraws only after updateProfile is called with the changed
                    // object.
                    accountHeader.updateProfile(profile);
                } else {
                    // Signed out: blanks the profile and restores the sign-in name and icon,
                    // mirroring the signed-in branch.
                    isSignedIn = false;
                    signInLabel = String.valueOf(getText(R.string.textSignIn));
                    profile
                            .withName(emptyText)
                            .withEmail(emptyText)
                            .withIcon(emptyText)
                            .withIcon("");
                    accountHeader.updateProfile(profile);
                    signInItem
                            .withName(R.string.textSignIn)
                            .withTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
                            .withIcon(R.drawable.icon_signin);
                    drawer.updateItem(signInItem);

                }
            }
        };


    }

    /**
     * The navigation icon opens the drawer instead of going back. A click works only once
     * setupDrawer has assigned drawer, which onCreate does a few steps later.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name_second));
        toolbar.setTitleTextColor(getResources().getColor(R.color.text70));
        toolbar.setNavigationIcon(R.drawable.md_nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer();
            }
        });
    }

    /**
     * Only request code 1001 with RESULT_OK is handled: it stores "1" under numbersKey in
     * defaultPrefs. Every other result only reaches the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                SharedPreferences.Editor editor = defaultPrefs.edit();
                editor.putString(numbersKey, "1");
                editor.apply();
            }
        }
    }

    /**
     * Leaving takes two presses within 2000 ms. For example, a press at 10000 ms after an older
     * press shows the tap-again toast. Another press at 11500 passes, since 10000 + 2000 > 11500,
     * and then either shows the rating dialog and stays on screen or finishes as usual. The time
     * is stored after every press.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            if (!AppRate.showRateDialogIfMeetsConditions(this)) {
                super.onBackPressed();
            }
        } else Toast.makeText(getBaseContext(), getText(R.string.tap_agan), Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * The order here matters. appContext is set before loadAds uses it. The banners are found and
     * hidden before loadAds. The pager is bound to the tabs before setupTabs. setupDrawer runs
     * before the header lookup and before setupSignIn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        activity = this;
        MobileAds.initialize(this);
        MobileAds.setAppVolume(0.5f);

        // The mediation provider is set before initializeSdk. The init callback does nothing, and
        // the MAX banner is loaded only if the Google banner fails.
        AppLovinSdk.getInstance( activity).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {

            }
        } );

        HomeActivity.appContext = getApplicationContext();
        analytics = FirebaseAnalytics.getInstance(this);

        adView =  findViewById(R.id.adView);
        maxBanner = findViewById(R.id.maxBanner);
        // Both banners start invisible, and only the tab listener makes them visible, so the first
        // tab opens without a banner.
        adView.setVisibility(View.INVISIBLE);
        maxBanner.setVisibility(View.INVISIBLE);
        loadAds();

        language = getResources().getConfiguration().locale.getLanguage();
        // Reuses the application object's cachedRecipes through the ArrayStore cast. The other
        // branch loads a new list with RecipeLoader using the static context.
        ArrayStore arrayStore = (ArrayStore) getApplicationContext();
        if (arrayStore != null) {
            recipes = arrayStore.cachedRecipes;

        } else {
            recipes = new RecipeLoader(appContext).loadRecipes();
        }

        setupToolbar();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        setupTabs();

        setupDrawer();
        // The header view exists only after setupDrawer has built the drawer, and the name and
        // image views are looked up inside it.
        View header = drawer.getHeader();

        nameText = header.findViewById(R.id.textName);
        imageUser = header.findViewById(R.id.imageUser);

        isRewardActive();
        setupRateDialog();
        setupSignIn();



    }

    /**
     * Destroys only the banners still referenced. Any banner the ad listener set to null is
     * skipped.
     */
    @Override
    protected void onDestroy() {
        if (maxBanner != null) {
            maxBanner.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the Google banner and stops MAX auto-refresh while the screen is not in front.
     * onResume undoes both after super.onResume, with the same null checks.
     */
    @Override
    protected void onPause() {
        if (maxBanner != null) {
            maxBanner.stopAutoRefresh();
        }
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (maxBanner != null) {
            maxBanner.startAutoRefresh();
        }
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * googleApiClient and firebaseAuth come from setupSignIn in onCreate. The listener added here
     * is removed in onStop, so it updates the drawer only while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
        firebaseAuth.addAuthStateListener(authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authListener != null) {
            firebaseAuth.removeAuthStateListener(authListener);
        }
        googleApiClient.disconnect();
    }


    /**
     * Same target as openFind, but with the single View parameter a layout onClick attribute
     * needs.
     */
    public void openSearchClick(View v) {
        startActivity(new Intent(this, FindActivity.class));
    }


    /**
     * Signs out of Firebase, the Facebook login manager and Google sign-in in turn. The Firebase
     * sign-out makes the auth listener reset the drawer, and the Google result callback ignores
     * the returned status.
     */
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();

        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {

                    }

                });
    }

}
