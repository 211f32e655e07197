/*
 * Shows one category's recipes from an application-wide cache as a two- or three-column grid of
 * cards, each with a picture, title, star rating and vote count, followed by transparent footer
 * rows that keep the last cards clear of a bottom banner. onCreate fills the category's recipe
 * list, builds the map rows and the parallel rating lists, then sets up the RecyclerView and
 * starts one single-read query per recipe for its stored ratings. Each query result writes into
 * the rating lists at the row's index and redraws the adapter. A tap opens the recipe in
 * RecipeActivity, and the banner is an AdMob view that gives way to an AppLovin MAX view if it
 * fails to load, unless premium or a recent reward is stored.
 */
package com.quarerix.crockpotrecipes;

import app.recipe.ItemSpacingDecoration;
import app.recipe.RecipeLoader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RecipesListActivity extends AppCompatActivity {

    /**
     * Map keys for the rows in displayItems; bindItem and the rating loop read rows back through
     * these same keys.
     */
    public String numberKey = "NUMBER";
    private final String titleKey = "TITLE";
    private FirebaseAnalytics analytics;
    Toolbar toolbar;
    int category;
    Context context;
    int screenWidth;
    RecyclerView recyclerView;
    /**
     * Average star rating per row, index-aligned with displayItems; starts at 0 and is filled in
     * as each rating query returns.
     */
    ArrayList ratings = new ArrayList<Float>();
    /**
     * Number of rating entries per row, kept index-aligned with ratings and displayItems.
     */
    ArrayList ratingCounts = new ArrayList<Integer>();
    private DatabaseReference database;
    DatabaseReference postsReference;
    private RecyclerView.Adapter adapter;
    private ArrayList displayItems;
    SharedPreferences premiumPrefs;
    public final String premiumPrefsName = "premium";
    public final String numbersPrefKey = "numbers";
    /**
     * Only this activity's category, in cache order, so index i here matches row i of
     * displayItems.
     */
    private ArrayList recipes = new ArrayList<Recipes>();
    private AdView adView;
    private MaxAdView maxAdView;
    private boolean adsHidden = false;

    private boolean adsLoading = false;

    /**
     * True while fewer than 24 hours have passed since the time in milliseconds stored under
     * "numbers" in the "reward" preferences. For example, a stored 1000 with now at 86,400,999
     * gives a difference of 86,399,999, so true; one millisecond later it is false. A stored value
     * that is not a number makes Long.parseLong throw NumberFormatException.
     */
    public boolean isRewardActive() {
        long currentTime = System.currentTimeMillis();
        SharedPreferences rewardPrefs = getSharedPreferences("reward", MODE_PRIVATE);
        String lastRewardTimeStr = "";

        if (rewardPrefs.contains("numbers")) {
            lastRewardTimeStr = rewardPrefs.getString("numbers", "");
        }

        if (lastRewardTimeStr.length() > 1) {
            long lastRewardTime = Long.parseLong(lastRewardTimeStr);
            long timeDiff = currentTime - lastRewardTime;
            long twentyFourHoursMillis = TimeUnit.DAYS.toMillis(1);

            return timeDiff < twentyFourHoursMillis;
        } else {
            return false; // Нет сохранённого времени награды
        }
    }

    /**
     * Left-pads with zeros to six characters, one zero per check: "42" becomes "000042" and "7"
     * becomes "000007". Strings already six or more characters long come back unchanged.
     */
    public String padNumber(String number) {
        if (number.length() < 6) { number = "0" + number; }
        if (number.length() < 6) { number = "0" + number; }
        if (number.length() < 6) { number = "0" + number; }
        if (number.length() < 6) { number = "0" + number; }
        if (number.length() < 6) { number = "0" + number; }
        return number;
    }

    /**
     * Two columns in portrait and three in landscape; landscape also adds 48 dp margins on both
     * sides, which bindItem subtracts when it sizes the pictures. Each call adds another spacing
     * decoration, so this runs once, from setupRecyclerView.
     */
    void setupLayoutManager() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(0));
        }
        else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(0));
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            // This cast requires the RecyclerView's parent in the layout to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins((int)(48.0f * metrics.density), 0, (int)(48.0f * metrics.density), 0);
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the URL from two string resources plus "images/img", the six-digit padded number and
     * ".jpg", so recipe 42 loads ".../images/img000042.jpg". Skipping the memory cache while
     * keeping the disk cache and decoding at 256x256 keeps many grid thumbnails cheap to hold.
     */
    public void loadRecipeImage(String recipeNumber, ImageView image) {
        String numberRecipe = padNumber(recipeNumber);
        String path = getText(R.string.url_for_recipes) + "" + getText(R.string.path_to_database) + "images/img" + numberRecipe + ".jpg";
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.empty_image)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(256, 256)
                .into(image);
    }
    /**
     * Creates one title/number map per recipe in the current category, adding a zero rating and
     * zero count for each so all three lists share indices. Must run before setupRecyclerView,
     * because the adapter keeps a reference to the list created here.
     */
    public void buildDisplayItems() {
        displayItems = new ArrayList<Map<String, String>>();
        for (int i = 0; i < recipes.size(); i++) {
            Map<String, String> item = new HashMap<String, String>();
            if (((Recipes) recipes.get(i)).category == this.category) {
                item.put(titleKey, String.valueOf(((Recipes) recipes.get(i)).title));
                String number = String.valueOf(((Recipes) recipes.get(i)).number);
                item.put(numberKey, number);
                displayItems.add(item);
                ratingCounts.add(0);
                ratings.add(0f);
            }
        }
    }

    /**
     * Premium users get both banners hidden. Otherwise the AdMob banner is requested first, and
     * its listener decides which banner survives.
     */
    public void setupAds() {
        if ((isPremium())) {
            adView.setVisibility(View.INVISIBLE);
            maxAdView.setVisibility(View.INVISIBLE);
        }
        else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                // On failure the AdMob view is destroyed and its field nulled, so the lifecycle
                // methods and footer sizing skip it, and the MAX banner is shown and loaded
                // instead.
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    adView.pause();
                    adView.destroy();
                    adView.setVisibility(View.GONE);
                    adView = null;
                    maxAdView = (MaxAdView) findViewById(R.id.maxBanner);
                    maxAdView.setVisibility(View.VISIBLE);
                    maxAdView.loadAd();
                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    adView.setVisibility(View.VISIBLE);
                    // Dropping the MAX reference leaves AdMob as the only banner that onPause,
                    // onResume and onDestroy drive.
                    maxAdView = null;
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            });
        }
    }

    public void openFindActivity() {
        Intent intent = new Intent(this, FindActivity.class);
        startActivity(intent);
    }

    /**
     * Relies on context already being set, since the grid layout manager is built with it.
     */
    public void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        setupLayoutManager();
        recyclerView.setHasFixedSize(true);
        adapter = new RecipeAdapter(displayItems);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Premium means a non-empty "numbers" value in the "premium" preferences or an active reward;
     * the "1" is only a marker that makes the length check pass. Also caches the preferences
     * object in premiumPrefs.
     */
    public boolean isPremium() {
        String numberSubscription = "";
        premiumPrefs = getSharedPreferences("premium", MODE_PRIVATE);
        if (premiumPrefs.contains("numbers")) {
            numberSubscription = premiumPrefs.getString("numbers", "");
        }
        if ((numberSubscription.length() == 0) && (isRewardActive())) {
            numberSubscription = "1";
        }
        if (numberSubscription.length() != 0) { return true; }
        else { return false; }
    }

    /**
     * Logs the list-screen event and fetches the database root, which the rating queries in
     * onCreate need, so this must run before them.
     */
    public void setupAnalytics() {
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("full_text", "list screen");
        analytics.logEvent("list_screen", bundle);
        database = FirebaseDatabase.getInstance().getReference();
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Categories 0 to 5 map to the six category titles; any other value leaves the toolbar
        // title unchanged.
        switch (category) {
            case 0:
                toolbar.setTitle(getString(R.string.textCategory1));
                break;
            case 1:
                toolbar.setTitle(getString(R.string.textCategory2));
                break;
            case 2:
                toolbar.setTitle(getString(R.string.textCategory3));
                break;
            case 3:
                toolbar.setTitle(getString(R.string.textCategory4));
                break;
            case 4:
                toolbar.setTitle(getString(R.string.textCategory5));
                break;
            case 5:
                toolbar.setTitle(getString(R.string.textCategory6));
                break;
        }
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_white_24dp);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text70));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called just
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes_list);
        // Defaults to category 0 when the launching intent carries no "numCategory".
        category = getIntent().getIntExtra("numCategory", 0);
        ArrayStore arrayStore = (ArrayStore)getApplicationContext();

        adView = findViewById(R.id.adView);
        maxAdView = findViewById(R.id.maxBanner);

        // Both banners start hidden; setupAds and its listener decide which one becomes visible.
        adView.setVisibility(View.INVISIBLE);
        maxAdView.setVisibility(View.INVISIBLE);

        setupAds();
        // The full recipe list is loaded once and kept on the application object, so later list
        // screens reuse it.
        if (arrayStore.cachedRecipes == null) {
            RecipeLoader recipeLoader = new RecipeLoader(this);
            arrayStore.cachedRecipes = recipeLoader.loadRecipes();
        }
        for (int i=0; i<arrayStore.cachedRecipes.size(); i++) {
            if (((Recipes) arrayStore.cachedRecipes.get(i)).category == category) {
                recipes.add((Recipes) arrayStore.cachedRecipes.get(i));
            }
        }
        setupAnalytics();
        setupToolbar();
        // Must be set before setupRecyclerView and before any image load, both of which use it.
        context = this;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        buildDisplayItems();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecipesListActivity.this.onBackPressed();
            }
        });
        setupRecyclerView();

        // Загрузка оценок каждого рецепта из базы данных
        for (int i = 0; i < displayItems.size(); i++) {
            String recipeNumber = padNumber((String)((Map)displayItems.get(i)).get(numberKey));
            // Ratings for each recipe sit under the posts node name, then "user-posts", then the
            // six-digit recipe number.
            postsReference = database.child(String.valueOf(getText(R.string.name_database_posts)))
                    .child("user-posts").child(recipeNumber);
            final int index = i;
            // Re-zeroes the slot so a row shows 0 stars and (0) until its query returns.
            ratingCounts.set(index, 0);
            ratings.set(index, 0f);
            postsReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {}
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Sums starCount over all child entries and divides by the number of children,
                    // including entries without a starCount. For example, entries with 5, 4 and no
                    // star give 9 / 3 = 3.0 with a count of 3.
                    int itemCount = (int)dataSnapshot.getChildrenCount();
                    float averageRating = 0;
                    if (itemCount > 0) {
                        Object[] allRates = ((Map)dataSnapshot.getValue()).values().toArray();
                        for (int i = 0; i < itemCount; i++) {
                            if (((HashMap)allRates[i]).get("starCount") != null) {
                                // Firebase returns whole numbers as Long, hence the cast before
                                // adding to the float sum.
                                averageRating = averageRating + (long)((HashMap) allRates[i]).get("starCount");
                            }
                        }
                        ratingCounts.set(index, itemCount);
                        ratings.set(index, averageRating / (float)itemCount);
                    }
                    // Each result redraws the list, in whatever order the results arrive.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list, menu);
        // The first menu item is the search action; returning false from its listener leaves the
        // event to the activity's normal menu handling.
        MenuItem search = menu.getItem(0);
        search.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openFindActivity();
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        recipes.clear();
        // Either banner field may have been nulled by the AdMob listener, so each is checked
        // before use; for premium users both stay set but hidden.
        if (maxAdView != null) {
            maxAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (maxAdView != null) {
            // Stopping MAX auto-refresh while paused pairs with startAutoRefresh in onResume.
            maxAdView.stopAutoRefresh();
        }
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (maxAdView != null) {
            maxAdView.startAutoRefresh();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Serves the recipe cards followed by transparent footer rows; items is the same list object
     * as displayItems.
     */
    public class RecipeAdapter extends RecyclerView.Adapter {

        private ArrayList items;

        public RecipeAdapter(ArrayList list) {
            this.items = list;
        }

        // View type of the transparent footer rows that leave room for the banner
        private static final int TYPE_ADS = 1;

        /**
         * Footer rows are as tall as the AdMob banner plus 6 pixels; once that view has been
         * nulled after a failed load, the footer keeps its layout's own height.
         */
        @Override
        public RecipeAdapter.RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            if (viewType == TYPE_ADS) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.transparent_footer, parent, false);
                LinearLayout layoutFooter = (LinearLayout) view.findViewById(R.id.layout);
                if (adView != null) {
                    AdSize adSize = adView.getAdSize();
                    int height = adSize.getHeightInPixels(context);
                    layoutFooter.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            height + 6));
                }
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_for_recipes_list, parent, false);
            }
            return new RecipeViewHolder(view, viewType);
        }

        /**
         * Adds one full grid row of footers: 2 cells in portrait, 3 in landscape. For example, 5
         * recipes in portrait give 7 positions, with positions 5 and 6 as footers. An empty list
         * still returns 2 footer cells.
         */
        @Override
        public int getItemCount() {
            if (items == null) {
                return 0; // или другое значение по умолчанию
            }
            else if (items.size() == 0) {
                return 2;
            }
            else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return items.size() + 2;
            }
            else {
                return items.size() + 3;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Any position from items.size() to items.size()+2 is a footer; real items use the
            // default type 0.
            if ((position == items.size()) || (position == items.size()+1) || (position == items.size()+2)) {
                return TYPE_ADS;
            }
            return super.getItemViewType(position);
        }

        /**
         * Footer positions fall outside items and are left unbound, which is why their holders
         * have no child views.
         */
        public void bindItem(RecipeViewHolder recipeViewHolder, int position) {
            if (position < items.size()) {
                recipeViewHolder.ratingBar.setStar((float) ratings.get(position));
                recipeViewHolder.countText.setText("(" + ratingCounts.get(position).toString() + ")");
                loadRecipeImage(String.valueOf(((HashMap)items.get(position)).get(numberKey)), recipeViewHolder.image);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait picture takes half the screen width at a 3:2 ratio, so 1080 px wide
                    // gives 540 x 360.
                    int widthImage = metrics.widthPixels / 2;
                    int heightImage = (widthImage / 3) * 2;
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthImage, heightImage);
                    recipeViewHolder.image.setLayoutParams(layoutParams);
                }
                else {
                    // Landscape subtracts the 96 dp of side margins, splits by three and removes 8
                    // dp of spacing. At 2400 px and density 3 this gives (2400 - 288) / 3 - 24 =
                    // 680 px wide, and integer division makes the height (680 / 3) * 2 = 452.
                    int widthRecipe = (int)((metrics.widthPixels - (96.0f * metrics.density)) / 3.0f - (8.0f * metrics.density));
                    int heightRecipe = (widthRecipe / 3) * 2;
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthRecipe, heightRecipe);
                    recipeViewHolder.image.setLayoutParams(layoutParams);
                }
                recipeViewHolder.titleText.setText((String)((HashMap)items.get(position)).get(titleKey));

                recipeViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position < displayItems.size()) {
                            String lang = getResources().getConfiguration().locale.getLanguage();
                            boolean isRussian = lang.equals("uk") | lang.equals("ru") | lang.equals("kk")
                                                | lang.equals("az");
                            String number;
                            if (lang.equals("be") | isRussian) {
                                number = String.valueOf(((HashMap)displayItems.get(position)).get(numberKey));
                            }
                            else {
                                number = String.valueOf(((HashMap)displayItems.get(position)).get(numberKey));
                            }
                            Intent intent = new Intent(RecipesListActivity.this, RecipeActivity.class);
                            ArrayList recipeList = new ArrayList<Recipes>();
                            // Padding and reparsing the position gives back the same index, and
                            // recipes shares its order with displayItems, so this is the tapped
                            // recipe.
                            Recipes recipe = ((ArrayList<Recipes>) recipes).get(Integer.parseInt(padNumber(String.valueOf(position))));
                            recipeList.add(recipe);
                            // The single recipe travels as an ArrayList through putExtra's
                            // Serializable overload under "numRecipe".
                            intent.putExtra("numRecipe", recipeList);
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            bindItem((RecipeViewHolder)holder, position);
        }

        /**
         * Looks up the card's child views only for recipe rows; footer holders keep these fields
         * null.
         */
        public class RecipeViewHolder extends RecyclerView.ViewHolder {

            RatingBar ratingBar;
            TextView countText;
            ImageView image;
            TextView titleText;
            RelativeLayout container;

            public RecipeViewHolder(View view, int viewType) {
                super(view);
                if (viewType != TYPE_ADS) {
                    ratingBar = view.findViewById(R.id.ratingBar);
                    countText = view.findViewById(R.id.textKol);
                    image = view.findViewById(R.id.imageRecipe);
                    titleText = view.findViewById(R.id.textTitle);
                    container = view.findViewById(R.id.relative);
                }
            }
        }
    }
}
