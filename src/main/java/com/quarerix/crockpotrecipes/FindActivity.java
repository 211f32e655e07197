/*
 * Recipe search screen. onCreate loads all recipes through RecipeLoader, fills searchResults with
 * title/number maps for the first 70, and hands that list to a RecipeAdapter on the RecyclerView.
 * Submitting a query in the toolbar SearchView calls filterRecipes, which rebuilds searchResults
 * and installs a new adapter. Tapping a row turns its number back into an index into recipes and
 * opens RecipeActivity with that recipe. A banner ad is shown unless isPremium finds a stored
 * premium value or a reward from the last day; if the first banner fails, a second banner view
 * loads in its place.
 */
package com.quarerix.crockpotrecipes;

import app.recipe.ItemSpacingDecoration;
import app.recipe.RecipeLoader;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.safedk.android.utils.Logger;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FindActivity extends AppCompatActivity {

    private ArrayList recipes;
    /**
     * These keys are shared by onCreate, filterRecipes and RecipeAdapter. Each row in
     * searchResults is a HashMap holding the TITLE and NUMBER values as strings.
     */
    public String numberKey = "NUMBER";
    private final String titleKey = "TITLE";
    RecipeAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Holds the rows currently shown. The adapter is given this same list object, so changes made
     * here are what notifyDataSetChanged displays.
     */
    private ArrayList searchResults;
    public final String premiumPrefsName = "premium";
    /**
     * The same key is read from both the "premium" and the "reward" preference files.
     */
    public final String numbersKey = "numbers";
    SharedPreferences premiumPrefs;
    Toolbar toolbar;
    Context context;
    AdView bannerAdView;
    /**
     * Fallback banner. It is set to null once the primary banner loads, and looked up again by id
     * if the primary fails.
     */
    private MaxAdView maxBannerView;

    /**
     * Reads a millisecond timestamp, stored as a string under numbersKey in the "reward"
     * preferences. Returns true while less than 86,400,000 ms (one day) has passed since it; for
     * example, a value stored one hour ago gives 3,600,000 ms and returns true.
     */
    public boolean isRewardActive() {
        long timeNow;
        timeNow = System.currentTimeMillis();
        SharedPreferences currentSharedPreferences = getSharedPreferences("reward", 0);
        String tmpNums = "";
        if (currentSharedPreferences.contains(numbersKey)) {
            tmpNums = currentSharedPreferences.getString(numbersKey, "");
        }
        // A stored value of one character or fewer counts as no reward. A value that isn't numeric
        // makes parseLong throw NumberFormatException.
        if (tmpNums.length() > 1) {
            long offerDate = Long.parseLong(tmpNums);
            if ((timeNow - offerDate) < (TimeUnit.DAYS.toMillis(1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Left-pads with zeros, one per step for up to five steps, so "42" becomes "000042". A string
     * of six or more characters is returned unchanged, and an empty string becomes five zeros.
     */
    public String padNumber(String toPad) {
        if (toPad.length() < 6) {
            toPad = "0" + toPad;
        }
        if (toPad.length() < 6) {
            toPad = "0" + toPad;
        }
        if (toPad.length() < 6) {
            toPad = "0" + toPad;
        }
        if (toPad.length() < 6) {
            toPad = "0" + toPad;
        }
        if (toPad.length() < 6) {
            toPad = "0" + toPad;
        }
        return toPad;
    }

    /**
     * A non-empty query keeps, in recipe order, each recipe whose lowercased title plus
     * ingredients contains the lowercased query. An empty query restores the first 70 recipes, the
     * same as onCreate, and either way a new adapter is installed afterwards.
     */
    public void filterRecipes(String query) {
        searchResults.clear();
        // String.valueOf turns a null query into the text "null", which is then searched for
        // literally.
        String loweredQuery = String.valueOf(query).toLowerCase();
            int textLength = loweredQuery.length();
            if (textLength > 0) {
                for (int i = 0; i < recipes.size(); i++) {
                    // Title and ingredients are joined with no separator, so a match can span the
                    // join: a title ending "Beef" followed by ingredients starting "stew" matches
                    // "beefstew".
                    final String text = String.valueOf(((Recipes) recipes.get(i)).title).toLowerCase() + String.valueOf(((Recipes) recipes.get(i)).ingredients).toLowerCase();
                    if (text.contains(loweredQuery)) {
                        HashMap<String, String> recipeMap = new HashMap<>();
                        recipeMap.put(titleKey, String.valueOf(((Recipes) recipes.get(i)).title));
                        String number = String.valueOf(((Recipes) recipes.get(i)).number);
                        recipeMap.put(numberKey, number);
                        searchResults.add(recipeMap);
                    }
                }
            } else {
                for (int i = 0; i < 70; i++) {
                    HashMap<String, String> recipeMap = new HashMap<>();
                    recipeMap.put(titleKey, String.valueOf(((Recipes) recipes.get(i)).title));
                    String number = String.valueOf(((Recipes) recipes.get(i)).number);
                    recipeMap.put(numberKey, number);
                    searchResults.add(recipeMap);
                }
            }
        setupRecyclerView();
    }

    void adjustRecyclerMargins() {
        // Only landscape gets 48 dp left and right margins, converted with the display density (at
        // density 2.0 that is 96 px). Portrait keeps the layout's own margins.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The cast requires the RecyclerView's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams recyclerLp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            float density = this.getResources().getDisplayMetrics().density;
            int valueInPixels = (int) (48 * density);
            recyclerLp.setMargins(valueInPixels, 0, valueInPixels, 0);
            recyclerView.setLayoutParams(recyclerLp);
        }
    }

    public void loadRecipeImage(String imgNumber, ImageView imgView) {
        // The image address is the two string resources, then "images/img", the six-digit padded
        // number and ".jpg". For example, number 42 maps to the file img000042.jpg.
        String paddedObject = padNumber(imgNumber);
        String link = "" + getText(R.string.url_for_recipes) + getText(R.string.path_to_database) + "images/" + "img" + paddedObject + ".jpg";
        // Glide skips the memory cache, decodes at 256x256 with a centre crop, and shows the
        // placeholder until the image arrives.
        Glide.with(this)
                .load(link)
                .placeholder(R.drawable.empty_image)
                .centerCrop()
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(256, 256)
                .into(imgView);
    }

    /**
     * Premium users get both banners hidden. Otherwise the primary banner is requested: on load it
     * is shown and the fallback reference is dropped; on failure the primary is destroyed and
     * nulled, and the fallback is found again, shown and loaded. Either field may therefore be
     * null later, which is why the lifecycle methods check both.
     */
    public void setupAds() {
        if (isPremium()) {
            bannerAdView.setVisibility(View.INVISIBLE);
            maxBannerView.setVisibility(View.INVISIBLE);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            bannerAdView.loadAd( adRequest );

            bannerAdView.setAdListener( new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerAdView.setVisibility( View.VISIBLE );
                    maxBannerView = null;
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    bannerAdView.pause();
                    bannerAdView.destroy();
                    bannerAdView.setVisibility( View.GONE );
                    bannerAdView = null;

                    maxBannerView = findViewById( R.id.maxBanner );
                    maxBannerView.setVisibility( View.VISIBLE );
                    maxBannerView.loadAd();
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            } );
        }
    }

    /**
     * Does nothing until the RecyclerView has been found. Each call sets a new LinearLayoutManager
     * and a new RecipeAdapter over searchResults, and adds one more ItemSpacingDecoration.
     */
    public void setupRecyclerView() {
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(0));
            recyclerView.setLayoutManager(layoutManager);
            adjustRecyclerMargins();
            adapter = new RecipeAdapter(searchResults);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns premium when the "premium" preferences hold a non-empty string under numbersKey. If
     * nothing is stored there, it falls back to isRewardActive. The preferences object is also
     * kept in premiumPrefs.
     */
    public boolean isPremium() {
        premiumPrefs = getSharedPreferences(premiumPrefsName, 0);
        String value = "";
        if (premiumPrefs.contains(numbersKey)) {
            value = premiumPrefs.getString(numbersKey, "");
        }
        if ((value.length() == 0) && isRewardActive()) {
            // Any non-empty value makes the length check below true.
            value = "1";
        }
        return (value.length() != 0);
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.menu2);
        // The navigation icon behaves like the back button and closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setTitle("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows one row per searchResults map, plus a footer row of view type 1 placed after the last
     * item.
     */
    public class RecipeAdapter extends RecyclerView.Adapter {

        public class RecipeViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView imageView;

            public RecipeViewHolder(View itemView, int viewType) {
                super(itemView);
                // Footer rows have no title or image views, so both fields stay null for view type
                // 1.
                if (viewType != 1) {
                    titleView = itemView.findViewById(R.id.recipeTitle);
                    imageView = itemView.findViewById(R.id.recipeImage);
                }
            }
        }

        private ArrayList items;


        public RecipeAdapter(ArrayList items) {
            this.items = items;
        }

        public void bindItem(RecipeViewHolder holder, final int position) {
            // This check skips the footer, which sits at position items.size().
            if (position < items.size()) {
                loadRecipeImage(String.valueOf(((HashMap) items.get(position)).get(numberKey)), holder.imageView);
                holder.titleView.setText((CharSequence) ((HashMap) items.get(position)).get(titleKey));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // items is the searchResults list itself, so the position captured at bind
                        // time indexes the current results when the row is clicked.
                        if (position < searchResults.size()) {
                            final String number = String.valueOf(((HashMap) searchResults.get(position)).get(numberKey));
                            final Intent intentRecipe = new Intent(FindActivity.this, RecipeActivity.class);
                            final ArrayList recipeToShow = new ArrayList<Recipes>();
                            Locale locale = getResources().getConfiguration().locale;
                            final String selectedLang = locale.getLanguage();
                            // Padding and then parsing leaves the value unchanged: "42" becomes
                            // "000042", which parses back to 42.
                            final int recipeNumber = Integer.parseInt(padNumber(number));
                            int num;
                            // For the languages uk, ru, kk, az and be, the recipe number is used
                            // directly as the index into recipes. Every other language subtracts
                            // 500000 first, so number 500123 opens recipes.get(123).
                            if (selectedLang.equals("uk") || selectedLang.equals("ru") || selectedLang.equals("kk") || selectedLang.equals("az") || selectedLang.equals("be")) {
                                num = recipeNumber;
                            } else {
                                num = (recipeNumber - 500000);
                            }
                            recipeToShow.add(recipes.get(num));
                            // The chosen recipe is sent to RecipeActivity inside a one-element
                            // ArrayList under the extra "numRecipe". This relies on Recipes being
                            // Serializable.
                            intentRecipe.putExtra("numRecipe", recipeToShow);
                            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                            startActivity(intentRecipe);
                        }
                    }
                });
            }
        }

        public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View v;
            // The footer gets MATCH_PARENT width and, while the primary banner still exists, that
            // banner's height in pixels.
            if (viewType == 1) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transparent_footer, parent, false);
                if(bannerAdView != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerAdView.getAdSize().getHeightInPixels(context));
                    v.setLayoutParams(params);
                }
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_search , parent, false);
            }
            return new RecipeViewHolder(v, viewType);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((RecipeViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows. Otherwise there is one extra row for the footer, so an
            // empty list still shows the footer alone.
            if (items == null) {
                return 0;
            }
            if (items.size() == 0){
                return 1;
            }
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position equal to items.size() is the footer; every other position uses the
            // default view type, 0.
            if(position == items.size()) {
                return 1;
            }
            return super.getItemViewType(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        context = this;
        bannerAdView = findViewById(R.id.adView);
        maxBannerView = findViewById( R.id.maxBanner );
        // Both banners start out invisible, and setupAds decides which one, if any, becomes
        // visible.
        bannerAdView.setVisibility( View.INVISIBLE );
        maxBannerView.setVisibility( View.INVISIBLE );
        setupAds();
        recyclerView = findViewById(R.id.recipeListFind);
        setupToolbar();
        // searchResults must exist before setupRecyclerView passes it to the adapter.
        searchResults = new ArrayList<HashMap<String, String>>();
        recipes = new RecipeLoader(this).loadRecipes();
        // The initial list is the first 70 loaded recipes, so recipes must hold at least 70
        // entries or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < 70; i++) {
            HashMap<String, String> recipeMap = new HashMap<String, String>();
            recipeMap.put(titleKey, String.valueOf(((Recipes) recipes.get(i)).title));
            String number = String.valueOf(((Recipes) recipes.get(i)).number);
            recipeMap.put(numberKey, number);
            searchResults.add(recipeMap);
        }
        setupRecyclerView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the soft keyboard implicitly when the screen opens.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.for_kcal, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(getText(R.string.findText));
            // Opens the search field already expanded rather than as an icon.
            searchView.setIconified(false);
            SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
            searchAutoComplete.setHintTextColor(getResources().getColor(R.color.text30));
            searchAutoComplete.setTextColor(getResources().getColor(R.color.md_black_1000));
            ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
            closeButton.setImageResource(R.drawable.clear);
            // This close button only clears the query text; it neither collapses the search nor
            // resets the list.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText searchText = findViewById(R.id.search_src_text);
                    searchText.setText("");
                }
            });
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the search action closes the whole screen.
                    onBackPressed();
                    return false;
                }

                public boolean onMenuItemActionExpand(MenuItem item) {
                    return false;
                }
            });
            // Filtering happens only on submit. Because onQueryTextChange does nothing, typing
            // alone leaves the list unchanged.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filterRecipes(query);
                    // filterRecipes has already replaced the adapter field, so this refreshes the
                    // new adapter.
                    adapter.notifyDataSetChanged();
                    return false;
                }
                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
        }
        if (searchView != null) {
            ComponentName componentName = getComponentName();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Either banner may have been nulled by the ad callbacks, hence the null checks here and
        // in onPause and onResume.
        if( maxBannerView != null )
        {
            maxBannerView.destroy();
        }
        if(bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if( maxBannerView != null )
        {
            // Auto-refresh is stopped while paused and restarted in onResume.
            maxBannerView.stopAutoRefresh();
        }
        if(bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if( maxBannerView != null )
        {
            maxBannerView.startAutoRefresh();
        }
        if(bannerAdView != null) {
            bannerAdView.resume();
        }
    }
}
