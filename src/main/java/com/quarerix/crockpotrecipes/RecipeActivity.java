/*
 * Shows one recipe on a tabbed screen. onCreate takes the recipe from the launching intent or, for
 * a link, from a freshly loaded list, and pads its number to a six-character id. It then fills the
 * title, the images and the ingredient and direction lists that the three pager fragments receive.
 * The padded id ties the rest together: it builds the image URL, locates the Firebase reviews
 * node, and is matched against the favorites string kept in shared preferences and, for a
 * signed-in user, in the database. Banner and interstitial ads are shown unless premium or a
 * reward is active, with AdMob tried first and AppLovin MAX used after an AdMob banner failure,
 * and the listeners added in initFirebase and onStart are removed in onDestroy and onStop.
 */
package com.quarerix.crockpotrecipes;

import app.recipe.DirectionsFragment;
import app.recipe.FeedbacksFragment;
import app.recipe.IngredientsFragment;
import app.recipe.RecipeLoader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RecipeActivity extends AppCompatActivity {

    /**
     * Holds the recipe for this screen at index 0; only that element is read.
     */
    ArrayList recipes;

	/**
	 * One entry per line of the recipe's ingredient text, filled by populateRecipe and used by the
	 * first tab and by sharing.
	 */
	private ArrayList ingredients = new ArrayList();
	/**
	 * Concatenated six-character recipe ids with no separator, e.g. "000042000107" holds two
	 * favorites; the scanning loops skip any trailing part shorter than six characters.
	 */
	String favoriteIds = "";
	/**
	 * One entry per line of the direction text, handed to the second tab and appended to shared
	 * text.
	 */
	private ArrayList directions = new ArrayList();
    String placeholder = "";

    int selectedIndex;
	/**
	 * 1 when recipeId appears in favoriteIds, else 0; decides whether onClickIzbr adds or removes
	 * the recipe.
	 */
	int isFavorite = 0;
	int unusedCounter = 0;
	/**
	 * Tracks whether the enlarged image card is open; both image click handlers flip it.
	 */
	boolean isBigImageShown = false;

	/**
	 * Review maps built from the database snapshot using the *_KEY constants as keys; cleared and
	 * refilled on each delivery.
	 */
	ArrayList reviews = new ArrayList();

    private AdView adView;
    private MaxAdView maxAdView;
    /**
     * Counts consecutive MAX interstitial load failures; reset to 0 on a successful load and used
     * to size the retry delay.
     */
    private int adRetryCount;

	/**
	 * Keys under which each review's fields are stored in the maps added to reviews.
	 */
	String ICON_KEY = "ICON";
	String TEXT_KEY = "TEXT";
	String ID_KEY = "ID";
	String NAME_KEY = "NAME";
	String STARS_KEY = "STARS";

	DatabaseReference reviewsRef;
	DatabaseReference favoritesRef; //reference to the user's favorites
	ValueEventListener reviewsListener, favoritesListener;
	/**
	 * Set by loadFavoriteState during onCreate; onClickIzbr edits it, so that call must have run
	 * first.
	 */
	SharedPreferences favoritesPrefs;
	SharedPreferences premiumPrefs;
    ImageButton favoriteButton;
	private DatabaseReference databaseRoot;
    private FirebaseAnalytics analytics;
	private FirebaseAuth auth;

	String recipeId;
	String recipeTitle;
	String language;

	/**
	 * Application context saved in onCreate; getAppContext returns null until this activity's
	 * onCreate has run.
	 */
	private static Context appContext;

    /**
     * Created only in the AdMob banner failure path, so it stays null while AdMob banners load
     * normally.
     */
    private MaxInterstitialAd maxInterstitialAd;
    public static Context getAppContext(){
        return appContext;
    }

	/**
	 * Square card holding the enlarged image, sized in populateRecipe and shown or hidden by the
	 * image click handlers.
	 */
	CardView bigCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_tabs);


        Intent intent = getIntent();
        // Data URI present when opened from a link; its "num" query parameter is used only when no
        // recipe list came as an extra.
        Uri data = intent.getData();



        adView = findViewById(R.id.adView);
        maxAdView = findViewById(R.id.maxBanner);

        // Both banners start hidden and become visible only from their load callbacks.
        adView.setVisibility(View.INVISIBLE);
        maxAdView.setVisibility(View.INVISIBLE);

        setupBannerAds();

		appContext = this.getApplicationContext();


        // When this extra is absent, the full recipe list is loaded into the shared
        // HomeActivity.recipes, and the entry at index num (e.g. num=17) becomes the single recipe
        // here.
        recipes = (ArrayList) getIntent().getSerializableExtra("numRecipe");
        if(recipes==null) {
        		HomeActivity.recipes = new RecipeLoader(appContext).loadRecipes();
        		recipes = new ArrayList();
            recipes.add(HomeActivity.recipes.get(Integer.parseInt(data.getQueryParameter("num"))));
        }

		// Recipe number padded to six characters, e.g. 42 becomes "000042"; this must be set
		// before initFirebase, loadFavoriteState and populateRecipe, which all read recipeId.
		recipeId = padId(String.valueOf(((Recipes) recipes.get(0)).number));

        language = getResources().getConfiguration().locale.getLanguage();
        initFirebase();





        ingredients.clear();
        // The button must be found before loadFavoriteState, which sets its drawable.
        favoriteButton = findViewById(R.id.buttonFavor);

        loadFavoriteState();
		// Fills ingredients and directions, which setupViewPager places into fragment arguments
		// next, so this call has to come first.
		populateRecipe();
		setupToolbar();


        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page; setupTabs relies on those three
        // tabs already existing.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();





	}

    private TabLayout tabLayout;
    ViewPager viewPager;




	/**
	 * Keeps two parallel lists so index i gives both a page fragment and its title; addFragment is
	 * the only way to add, and it keeps both lists the same length.
	 */
	class RecipePagerAdapter extends FragmentPagerAdapter
	{
		private final List fragments = new ArrayList();
		private final List titles = new ArrayList();

		public RecipePagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return (CharSequence) titles.get(position);
		}

		@Override
		public Fragment getItem(int position)
		{
			return (Fragment) fragments.get(position);
		}

		public void addFragment(Fragment fragment, String title)
		{
			fragments.add(fragment);
			titles.add(title);
		}
	}

	/**
	 * True when the "reward" preferences hold a millisecond timestamp under "numbers" that is less
	 * than one day old, e.g. a value stored 23 hours ago passes and one stored 25 hours ago does
	 * not; a value with one character or none returns false without parsing.
	 */
	public boolean hasRewardActive() {
		long currentTime = System.currentTimeMillis();
		SharedPreferences premiumPrefs = getSharedPreferences("reward", MODE_PRIVATE);
		String myString = "";
		if(premiumPrefs.contains("numbers")) myString = premiumPrefs.getString("numbers", "");

		if (myString.length() > 1 && (currentTime - Long.parseLong(myString) < TimeUnit.DAYS.toMillis(1))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds three pages in a fixed order, ingredients, directions and feedbacks at positions 0, 1
	 * and 2, which setupTabs addresses by index; the plain titles are later covered by custom tab
	 * views.
	 */
	private void setupViewPager(ViewPager viewPager) {
		RecipePagerAdapter adapter = new RecipePagerAdapter(getSupportFragmentManager());

		Fragment fragment1 = new IngredientsFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putStringArrayList("inglist", ingredients);
		fragment1.setArguments(bundle1);
		adapter.addFragment(fragment1, "ONE");

		Fragment fragment2 = new DirectionsFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putStringArrayList("dirlist", directions);
		fragment2.setArguments(bundle2);
		adapter.addFragment(fragment2, "TWO");

		Fragment fragment3 = new FeedbacksFragment();
		Bundle bundle3 = new Bundle();
		// The review list and padded id travel under the keys "rewiews" and "numRecipe".
		bundle3.putSerializable("rewiews", reviews);
		bundle3.putString("numRecipe", recipeId);
		fragment3.setArguments(bundle3);
		adapter.addFragment(fragment3, "THREE");

		viewPager.setAdapter(adapter);
	}

	/**
	 * Pads the id again, which leaves an already six-character id unchanged, then builds the URL
	 * from two string resources plus "images/img", the id and ".jpg".
	 */
	public void loadRecipeImage(String recipeId, ImageView imageView) {
        recipeId = padId(recipeId);
        String url = "" + getText(R.string.url_for_recipes) + getText(R.string.path_to_database) + "images/img" + recipeId + ".jpg";
        // Images skip the memory cache but are kept in the disk cache, and the empty_image
        // drawable shows until loading completes.
        Glide.with(appContext).load(url)
                .placeholder(R.drawable.empty_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
	}



	/**
	 * Each tab gets its own inflated view; the first starts purple as the selected tab and the
	 * others start in text54, then the listener swaps colours as the selection changes.
	 */
	private void setupTabs() {
		TextView customTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_recipe, null);
		customTab.setText(getText(R.string.textProducts));
		customTab.setTextColor(getResources().getColor(R.color.purple));
		tabLayout.getTabAt(0).setCustomView(customTab);

		customTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_recipe, null);
		customTab.setText(getText(R.string.textWhatToDo));
		customTab.setTextColor(getResources().getColor(R.color.text54));
		tabLayout.getTabAt(1).setCustomView(customTab);

		customTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_recipe, null);
		customTab.setText(getText(R.string.textFeeds));
		customTab.setTextColor(getResources().getColor(R.color.text54));
		tabLayout.getTabAt(2).setCustomView(customTab);

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabReselected(TabLayout.Tab tab)
			{
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				// The custom view is searched by R.id.tab, so the TextView in custom_tab_recipe
				// needs that id.
				TextView tabView = (TextView) tab.getCustomView().findViewById(R.id.tab);
				tabView.setTextColor(getResources().getColor(R.color.purple));
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab)
			{
				TextView tabView = (TextView) tab.getCustomView().findViewById(R.id.tab);
				tabView.setTextColor(getResources().getColor(R.color.text54));
			}
		});
	}

    /**
     * Prepends zeros until the id has six characters, adding at most five, e.g. "42" becomes
     * "000042"; ids of six or more characters come back unchanged.
     */
    public String padId(String recipeId){

        if(recipeId.length() < 6) {
            recipeId = "0" + recipeId;
        }
        if(recipeId.length() < 6) {
            recipeId = "0" + recipeId;
        }
        if(recipeId.length() < 6) {
            recipeId = "0" + recipeId;
        }
        if(recipeId.length() < 6) {
            recipeId = "0" + recipeId;
        }
        if(recipeId.length() < 6) {
            recipeId = "0" + recipeId;
        }

        return recipeId;

    }

    /**
     * Creates the MAX interstitial and attaches a listener that starts a new load after each
     * dismissal, display failure or delayed load failure, then starts the first load.
     */
    void initMaxInterstitial() {
        maxInterstitialAd = new MaxInterstitialAd(getString(R.string.appLovinInterstitial), this);

        // Listener to track when the ad loads, fails, or is dismissed
        MaxAdListener adListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                adRetryCount = 0;
                // Interstitial ad is ready to be shown
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Interstitial ad failed to load
                // Increase the retry count
                adRetryCount++;

                // Exponential Backoff: Wait for a specific duration before retrying
                // The backoff time increases exponentially with each retry
                long backoffTimeMilliseconds = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adRetryCount)));

                // Schedule the next ad load attempt after the backoff time
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Retry loading the interstitial ad after the backoff time
                        maxInterstitialAd.loadAd();
                    }
                }, backoffTimeMilliseconds);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Interstitial ad is displayed
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Interstitial ad is hidden, load the next ad
                maxInterstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // Interstitial ad is clicked
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Interstitial ad failed to display, load it again right away
                maxInterstitialAd.loadAd();
            }
        };

        maxInterstitialAd.setListener(adListener);

        // Load the interstitial ad
        maxInterstitialAd.loadAd();
    }

	/**
	 * Splits the recipe's direction and ingredient text on newlines into list entries, e.g. "Brown
	 * meat\nAdd sauce" gives two direction lines, then shows the title and sizes and loads both
	 * images.
	 */
	public void populateRecipe() {

		ingredients.clear();

        selectedIndex = 0;
        recipeTitle = ((Recipes)recipes.get(0)).title;
		String recipeDirections = ((Recipes)recipes.get(0)).direction;
		String[] directionLines = recipeDirections.split("\n");
		for (int h = 0; h < directionLines.length; h++) {
			directions.add(directionLines[h]);
		}

		String recipeIngredients = ((Recipes)recipes.get(0)).ingredients;
		String[] ingredientLines = recipeIngredients.split("\n");
		for (int h = 0; h < ingredientLines.length; h++) {
            ingredients.add(ingredientLines[h]);
		}



        TextView textViewTitle = (TextView) findViewById(R.id.recipeTitle);
		ImageView imageViewPreview = (ImageView) findViewById(R.id.recipeImage);
        textViewTitle.setText(recipeTitle);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		// Check the orientation of the screen
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// In portrait the preview height is half the screen height minus 88 dp, e.g. 1920 px
			// at density 3 gives 960 - 264 = 696 px.
			int height = (int) (displayMetrics.heightPixels / 2 - 88 * displayMetrics.density);
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			imageViewPreview.setLayoutParams(parms);
		}

        ImageView bigImageView = findViewById(R.id.imageBig);


        // Both views load the same image URL; the big one fills the enlarged card.
        loadRecipeImage(recipeId, bigImageView);



       loadRecipeImage(recipeId, imageViewPreview);



		bigCard = findViewById(R.id.cardBig);

		// Check the orientation of the screen
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// The portrait card is a square half the screen width, e.g. 540 px on a 1080 px wide
			// screen.
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams((int)displayMetrics.widthPixels/2, (int)displayMetrics.widthPixels/2);
			parms.addRule(RelativeLayout.CENTER_IN_PARENT);
			bigCard.setLayoutParams(parms);
		} else {
			// Landscape mode
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams((int) (displayMetrics.heightPixels / 2 - (32 * displayMetrics.density)), (int) (displayMetrics.heightPixels / 2 - (32 * displayMetrics.density)));
			parms.addRule(RelativeLayout.CENTER_IN_PARENT);
			bigCard.setLayoutParams(parms);
		}

		// Implement onClickListeners to handle image clicks
        imageViewPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the card scaled 1.9 times from the size set above; the flag flips on every
                // click, including when the card is already open.
                if(!isBigImageShown) {
					bigCard.setVisibility(View.VISIBLE);
					bigCard.animate().scaleX(1.9f).scaleY(1.9f).setDuration(200);
				}
                isBigImageShown = !isBigImageShown;
            }
        });

		bigImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shrinks the card back only if it is open, then flips the flag and hides the
				// card.
				if(isBigImageShown) bigCard.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200);
				isBigImageShown = !isBigImageShown;
				bigCard.setVisibility(View.INVISIBLE);
			}
		});

	}

	public void openRegistration() {
		Intent intent = new Intent(this, RegistrationActivity.class);
		startActivity(intent);
	}

	/**
	 * For premium users both banners stay hidden and no ads are requested. Others get an AdMob
	 * banner request whose listener loads an interstitial on success and switches to AppLovin MAX
	 * on failure.
	 */
	public void setupBannerAds() {
		if (isPremium()) {
			adView.setVisibility(View.INVISIBLE);
			maxAdView.setVisibility(View.INVISIBLE);
		} else {
			adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			// Set an ad listener to handle ad loading and failures
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
                    // The AdMob interstitial is requested only after a banner has loaded, so
                    // interstitialAd stays null until then.
                    loadInterstitialAd();
                    adView.setVisibility(View.VISIBLE);
					// Check the orientation of the screen
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

						if (viewPager != null) {
							try {
								CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
								// Sets a bottom margin of the banner height plus 8 px so the
								// banner does not cover the pager. The cast assumes a
								// CoordinatorLayout parent, and any exception leaves the margin
								// unchanged.
								params.setMargins(0, 0, 0, adView.getAdSize().getHeightInPixels(getAppContext()) + 8);
								viewPager.setLayoutParams(params);
							} catch (Exception e) {
							}
						}
					} else {
						// Landscape mode
						int sizeInPixels = adView.getAdSize().getHeightInPixels(getAppContext()) + 8;
						LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

						// Check if the view exists
						if (mainLayout != null) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
							params.setMargins(0, 0, 0, sizeInPixels);
							mainLayout.setLayoutParams(params);

						}
					}
				}

				// Tears down the AdMob banner, drops any AdMob interstitial, starts the MAX
				// interstitial and loads the MAX banner. After this adView is null, which the
				// lifecycle methods check before using it.
				private void initMaxBanner() {
					adView.pause();
					adView.destroy();
					adView.setVisibility(View.GONE);
					adView = null;
                    interstitialAd = null;
                    initMaxInterstitial();

					maxAdView.setVisibility(View.VISIBLE);
					maxAdView = findViewById(R.id.maxBanner);
					maxAdView.loadAd();
					maxAdView.setListener(new MaxAdViewAdListener() {
						@Override
						public void onAdLoaded(MaxAd ad) {
							maxAdView.setVisibility(View.VISIBLE);
							// Check the orientation of the screen
							if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
								if (viewPager != null) {
									try {
										CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
										// The MAX banner's margin uses the banner_height dimension
										// rather than the ad's own size, plus the same 8 px gap.
										params.setMargins(0, 0, 0, getAppContext().getResources().getDimensionPixelSize(R.dimen.banner_height) + 8);
										viewPager.setLayoutParams(params);
									} catch (Exception e) {
									}
								}
							} else {
								// Landscape mode
								int sizeInPixels = getAppContext().getResources().getDimensionPixelSize(R.dimen.banner_height) + 8;

								LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

								// Check if the view exists
								if (mainLayout != null) {
									RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
									params.setMargins(0, 0, 0, sizeInPixels);
									mainLayout.setLayoutParams(params);
								}
							}
						}

						@Override
						public void onAdLoadFailed(String adUnitId, MaxError error) {
						}

						@Override
						public void onAdDisplayed(MaxAd ad) {
						}

						@Override
						public void onAdHidden(MaxAd ad) {
						}

						@Override
						public void onAdClicked(MaxAd ad) {
						}

						@Override
						public void onAdDisplayFailed(MaxAd ad, MaxError error) {
						}

						@Override
						public void onAdCollapsed(MaxAd ad) {
						}

						@Override
						public void onAdExpanded(MaxAd ad) {
						}
					});
				}

				@Override
				public void onAdFailedToLoad(LoadAdError adError) {
					// Fall back to the AppLovin banner and interstitial
					initMaxBanner();
				}


			});
		}
	}

	public void openFind() {
		Intent intent = new Intent(this, FindActivity.class);
		startActivity(intent);
	}

	InterstitialAd interstitialAd;

    /**
     * The loaded ad is kept in the activity field and a failure clears it, so onBackPressed sees
     * null unless a load succeeded.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                RecipeActivity.this.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The callback has no field of this name, so this clears the activity's field.
                interstitialAd = null;
            }
        });
    }

	/**
	 * Premium when the "premium" preferences hold any non-empty "numbers" value, or when
	 * hasRewardActive reports a reward less than a day old.
	 */
	public boolean isPremium() {
	    premiumPrefs = getSharedPreferences("premium", MODE_PRIVATE);
	    String myString = "";
	    if (premiumPrefs.contains("numbers")) myString = premiumPrefs.getString("numbers", "");
    	if (myString.length() == 0 && hasRewardActive()) myString = "1";

		if (myString.length() != 0) {
			return true;
		} else {
			return false;
	    }
	}


	/**
	 * Resets the button to inactive, then marks it active if any six-character chunk of the stored
	 * string equals recipeId, e.g. "000042000107" with recipeId "000107" matches on the second
	 * chunk.
	 */
	public void loadFavoriteState() {


		favoritesPrefs = getSharedPreferences("myfavoritesnew", MODE_PRIVATE);

		String storedIds = "";

		if (favoritesPrefs.contains("numbers")) storedIds = favoritesPrefs.getString("numbers", "");

		favoriteIds = storedIds;
		isFavorite = 0;

		favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.favor_inactive_for_recipe));

		if (storedIds == null) {
			return;
		}

		for (int e = 0; e < storedIds.length() / 6; e++)
		{
			if (storedIds.substring(e * 6, (e * 6) + 6).equals(recipeId))
			{
				favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.favor_active_for_recipe));
				isFavorite = 1;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Zobrazení širokoformátové reklamy a návrat zpět po jejím zobrazení
		if (interstitialAd != null) {
			interstitialAd.show(this);
		}
        // The MAX ad is shown only when isReady reports a loaded ad; super.onBackPressed runs
        // right after these show calls in the same method.
        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
        }

		super.onBackPressed();
	}


	/**
	 * Toggles the current recipe in favorites and writes the result to preferences and, for a
	 * signed-in user, to the database; an analytics event is logged either way.
	 */
	public void onClickIzbr(View view) {
		SharedPreferences.Editor editor;
		editor = favoritesPrefs.edit();

		if (isFavorite == 0) {
			favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.favor_active_for_recipe));
			isFavorite = 1;
			// Appending keeps the six-character chunk layout, e.g. "000042" plus "000107" gives
			// "000042000107".
			favoriteIds = favoriteIds + recipeId;
			editor.putString("numbers", favoriteIds);
			editor.apply();
            Bundle favParams = new Bundle();
            favParams.putString(FirebaseAnalytics.Param.ITEM_ID, "WISHLIST");
            favParams.putString(FirebaseAnalytics.Param.ITEM_NAME, "WISHLIST");

            analytics.logEvent("add_to_wishlist", favParams);
			if (favoritesRef!=null) {
				favoritesRef.setValue(favoriteIds);
			}
		} else {
			favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.favor_inactive_for_recipe));
			isFavorite = 0;

			String updatedFavoriteIds = "";

			// Copies every chunk except matches, so repeated entries of this recipe are all
			// dropped.
			for (int e = 0; e < favoriteIds.length() / 6; e++)
			{
				if (favoriteIds.substring(e * 6, (e * 6) + 6).equals(recipeId))
				{ }
				else
				{
					updatedFavoriteIds += favoriteIds.substring(e * 6, (e * 6) + 6);
				}
			}

			// Preferences are rewritten only when something was removed.
			if (updatedFavoriteIds.equals(favoriteIds) == false) {
				favoriteIds = updatedFavoriteIds;
				editor.putString("numbers", updatedFavoriteIds);
				editor.apply();
			}
            Bundle favParams = new Bundle();
            favParams.putString(FirebaseAnalytics.Param.ITEM_ID, "dell_from_wishlist");
            favParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "recipe");
            analytics.logEvent("dell_from_wishlist", favParams);

			// favoritesRef is non-null only after onStart has found a signed-in user.
			if (favoritesRef!=null) {
				favoritesRef.setValue(favoriteIds);
			}
		}
	}

	/**
	 * Builds plain text from the title, ingredient lines, direction lines and a store link for
	 * this package, then opens a chooser; if no activity can handle it, a centered toast shows
	 * instead.
	 */
	public void onClickShare(View view) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");

		String textAllForShare = recipeTitle + "\n";

		textAllForShare += getText(R.string.textIngr) + "\n\n";
		for (int m = 0; m < ingredients.size(); m++) {
			textAllForShare += ingredients.get(m) + "\n";
		}
		textAllForShare += "\n" + getText(R.string.textDirect) + "\n\n";

		for (int m = 0; m < directions.size(); m++) {
			textAllForShare += directions.get(m) + "\n";
		}
		textAllForShare += "\n" + "http://play.google.com/store/apps/details?id=" + getPackageName() + "\n";

		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							   textAllForShare);
		try {
            Bundle shareParams = new Bundle();
            shareParams.putString(FirebaseAnalytics.Param.ITEM_ID, "share");
            shareParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Recipe");
            analytics.logEvent("share", shareParams);
			startActivity(Intent.createChooser(sharingIntent, getText(R.string.textShare)));
		} catch (ActivityNotFoundException ex) {
			Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.textShareError), Toast.LENGTH_SHORT);
			// When toast.getView() is null, the default gravity stays.
			TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
			if( v != null) v.setGravity(Gravity.CENTER);
			toast.show();
			return;
		}
	}




	@Override
	protected void onDestroy() {
		// Removes the reviews listener added in initFirebase so it does not fire after the
		// activity is gone.
		reviewsRef.removeEventListener(reviewsListener);
		reviewsRef = null;
		System.gc();
		// Either banner may be null, since adView is cleared on the MAX fallback.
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

	@Override
	protected void onStop() {
		// The favorites listener that onStart added is removed, so each start has one.
		if (favoritesRef != null) {
			favoritesRef.removeEventListener(favoritesListener);
		}
		super.onStop();
	}

	/**
	 * For a signed-in user, points favoritesRef at Favorites/<uid>, keeps it synced and listens so
	 * the button follows the remote string. With no user, no listener is added and favoritesRef
	 * keeps its earlier value.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FirebaseUser currentUser = auth.getCurrentUser();
		if (currentUser != null) {
			//User authorized
			favoritesRef = databaseRoot.child("Favorites").child(currentUser.getUid());
			favoritesRef.keepSynced(true);
			favoritesListener = new ValueEventListener() {
				@Override
				public void onCancelled(DatabaseError databaseError) {
				}

				@Override
				public void onDataChange(DataSnapshot dataSnapshot) {
					if (dataSnapshot.getValue() != null) {
						// A non-null remote value replaces favoriteIds, so a later toggle edits
						// the remote list; shared preferences are not updated here.
						favoriteIds = dataSnapshot.getValue().toString();

						isFavorite = 0;

						favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.favor_inactive_for_recipe));

						if (favoriteIds == null) {
							return;
						}

						// Same six-character chunk scan as loadFavoriteState, applied to the
						// remote value.
						for (int e = 0; e < favoriteIds.length() / 6; e++) {
							if (favoriteIds.substring(e * 6, (e * 6) + 6).equals(recipeId)) {
								favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.favor_active_for_recipe));
								isFavorite = 1;
							}
						}
					}
				}
			};

			favoritesRef.addValueEventListener(favoritesListener);
		}
	}

    /**
     * Logs the screen view, then listens on the reviews node under the posts database name,
     * "user-posts" and recipeId, so recipeId must already be set.
     */
    public void initFirebase() {
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("full_text", "recipe screen");
        analytics.logEvent("recipe_screen", bundle);

        databaseRoot = FirebaseDatabase.getInstance().getReference();
		reviewsRef = databaseRoot.child(String.valueOf(getText(R.string.name_database_posts))).child("user-posts").child(recipeId);

        auth = FirebaseAuth.getInstance();

		reviewsListener = new ValueEventListener() {
			@Override
			public void onCancelled(DatabaseError databaseError) {
			}

			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				RatingBar ratingBar = (RatingBar)findViewById(R.id.ratingBar);
				TextView countText = (TextView)findViewById(R.id.textKol);
				float starSum = 0;
				int reviewCount = 0;
				// The display and the review list are reset first, so a snapshot with no children
				// shows "(0)" and no stars, and a later delivery does not repeat the reviews.
				countText.setText("(0)");
				ratingBar.setStar(0);
				reviews.clear();

				// Each child is one review map; a missing starCount adds nothing to the sum but
				// still counts toward the average, e.g. stars 5, 4 and one missing give 9 / 3 =
				// 3.0.
				reviewCount =(int) (dataSnapshot.getChildrenCount());
					if (reviewCount>0) {

						Object[] reviewsArray = ((Map)dataSnapshot.getValue()).values().toArray();

						for (int e=0; e<reviewCount; e++) {

							if (((HashMap)reviewsArray[e]).get("starCount")!=null) {
								// The stored star count is cast to long, the type in which the
								// database returns whole numbers.
								starSum += (long)((HashMap)reviewsArray[e]).get("starCount");
							}
							HashMap review = new HashMap();
							review.put(TEXT_KEY, String.valueOf(((HashMap)reviewsArray[e]).get("body")));
							review.put(ICON_KEY, String.valueOf(((HashMap)reviewsArray[e]).get("photoUser")));
							review.put(ID_KEY, String.valueOf(((HashMap)reviewsArray[e]).get("uid")));
							review.put(NAME_KEY, String.valueOf(((HashMap)reviewsArray[e]).get("author")));
							review.put(STARS_KEY, String.valueOf(((HashMap)reviewsArray[e]).get("starCount")));

							reviews.add(review);
						}

						countText.setText("(" + String.valueOf(reviewCount) + ")");
						ratingBar.setStar(starSum / (float)reviewCount);
					}
			}
		};

		reviewsRef.addValueEventListener(reviewsListener);

    }

	/**
	 * Installs the toolbar as the action bar with no title and a back arrow that calls
	 * onBackPressed, so the interstitial path also runs from the toolbar.
	 */
	public void setupToolbar()
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_white_24dp);
		setSupportActionBar(toolbar);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
										 });
		toolbar.setTitleTextColor(getResources().getColor(R.color.text70));

	}

	/**
	 * The first menu item opens FindActivity; returning false from its listener lets normal menu
	 * handling continue.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_list, menu);
		menu.getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				openFind();
				return false;
			}
		});

		return true;
	}
}
