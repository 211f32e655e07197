/*
 * Shows the user's favorite recipes in a grid, built from a string of six-digit recipe numbers
 * kept in SharedPreferences and, for a signed-in user, mirrored at Favorites/<uid> in the Firebase
 * Realtime Database. Each start either attaches a value listener to that node, which copies each
 * non-null snapshot into prefs, or reads prefs directly. Both paths then call loadPreferences and
 * loadRecipes, which turn the numbers into title/number maps from HomeActivity.recipes, and send
 * one single-read query per item to average its star ratings. The lists items, starCounts and
 * ratings are parallel by position, and RecipeAdapter reads all three, adding transparent footer
 * cells after the items. formatNumber gives the six-digit, locale-dependent form used for image
 * URLs, rating queries and opening a recipe.
 */
package com.quarerix.crockpotrecipes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recipe.ClearListDialog;
import app.recipe.ItemSpacingDecoration;
import app.recipe.RecipeLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import java.util.Map;

/**
 * Hosted only by HomeActivity, since the find button and item clicks cast getActivity() to it.
 */
public class FavoriteRecipesFragment extends Fragment {

    View rootView = null;
    RecyclerView recyclerView;
    Context context;
    RelativeLayout topLayout, bottomLayout;
    FirebaseAuth auth;

    private RecyclerView.Adapter adapter;
    private Button deleteAllButton;
    SharedPreferences favoritesPrefs;
    /**
     * Both prefs files use the key "numbers", but they are separate files, so the values do not
     * collide.
     */
    public final String favoritesPrefsName = "myfavoritesnew";
    public final String favoritesKey = "numbers";
    SharedPreferences myMadePrefs;
    public final String myMadePrefsName = "mymade";
    public final String myMadeKey = "numbers";

    /**
     * Concatenated six-digit numbers with no separator, such as "500012500034"; loadRecipes cuts
     * them into fixed chunks.
     */
    String favoritesNumbers = "";
    String myMadeNumbers = "";
    /**
     * Stored numbers at or above this value are shifted down by it to index HomeActivity.recipes
     * in locales other than uk, ru, kk, az and be.
     */
    int idOffset = 500000;
    String language;
    public String numberKey = "NUMBER";
    /**
     * Raw six-character chunks parsed from the current numbers string, rebuilt on each loadRecipes
     * call.
     */
    ArrayList numberList = new ArrayList();

    /**
     * Parallel to items: ratings holds the average star value and starCounts the number of rating
     * posts at the same position.
     */
    ArrayList ratings = new ArrayList();
    ArrayList starCounts = new ArrayList();

    private ArrayList items = null;

    /**
     * Picks the favorites string over the "mymade" string in loadRecipes; nothing in this class
     * sets it to false.
     */
    boolean useFavorites = true;

    private boolean isLoading = false;
    private boolean isRefreshing = false;

    /**
     * favoritesRef and favoritesListener are kept so onStop can detach the exact listener that
     * loadFavoritesFromFirebase registered.
     */
    DatabaseReference favoritesRef, databaseRef;
    ValueEventListener favoritesListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The locale language read here decides, in formatNumber and loadRecipes, which range of
        // recipe numbers is used.
        rootView = inflater.inflate(R.layout.fragment_favorite, null);
        language = getResources().getConfiguration().locale.getLanguage();
        auth = FirebaseAuth.getInstance();

        favoritesPrefs = getActivity().getSharedPreferences(favoritesPrefsName,
                Context.MODE_PRIVATE);
        myMadePrefs = getActivity().getSharedPreferences(myMadePrefsName,
                Context.MODE_PRIVATE);

        // The delete-all button stays hidden until loadRecipes finds at least one item.
        deleteAllButton = rootView.findViewById(R.id.buttonDellAll);
        deleteAllButton.setVisibility(View.INVISIBLE);

        // Both panels start hidden; the load paths show topLayout for an empty list and
        // bottomLayout for a non-empty one.
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom);
        topLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);

        RelativeLayout button = (RelativeLayout) rootView.findViewById(R.id.findButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openFind();
            }
        });

        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given "all" as param1 and this fragment as target with request
                // code 1, so its result comes back through onActivityResult below.
                Bundle bundle = new Bundle();
                bundle.putString("param1", "all");
                FragmentManager fragmentManager = getParentFragmentManager();
                ClearListDialog dialog = new ClearListDialog();
                dialog.setArguments(bundle);
                dialog.setTargetFragment(FavoriteRecipesFragment.this, 1);
                dialog.show(fragmentManager, "dialog");
            }
        });

        recyclerView = rootView.findViewById(R.id.recycleView);

        // The application context from HomeActivity is used for the layout managers and for Glide
        // image loads.
        context = HomeActivity.getAppContext();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The layout manager is chosen again on every start, so the column count follows the
        // current orientation.
        setupLayoutManager();
        // signed-in users get their favorites from Firebase
        if (auth.getCurrentUser() != null) {
            loadFavoritesFromFirebase();
        } else {
            // Without a signed-in user the list comes only from prefs, read once per start, with
            // no listener.
            loadPreferences();
            loadRecipes();

            DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference();

            if (items.size() > 0) {
                topLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
            }
            // One rating query is sent per item; each query's position is fixed when it is sent.
            for (int i = 0; i < items.size(); i++) {

                // Items hold the raw recipe number, so it is formatted here to match the six-digit
                // post keys.
                String number = formatNumber((String) ((HashMap) items.get(i)).get(numberKey));

                DatabaseReference postsRef = dbRef.child(getResources().
                        getString(R.string.name_database_posts)).child("user-posts").child(number);

                // position is copied into an effectively final local so the anonymous callback can
                // capture it; the zeros keep the slot defined until the result arrives.
                int position = i;
                starCounts.set(position, 0);
                ratings.set(position, 0F);
                postsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The average divides by all children, counting those without starCount as
                        // zero: stars 5 and 4 plus one entry without a starCount give 9 / 3 = 3.0.
                        int count = (int) dataSnapshot.getChildrenCount();
                        if (count > 0) {
                            // Each child of the post node is read as a map; starCount arrives as a
                            // long, as the database returns whole numbers.
                            Object[] values = ((Map) dataSnapshot.getValue()).values().toArray();
                            float rating = 0;
                            for (int i = 0; i < count; i++) {
                                if (((HashMap) values[i]).get("starCount") != null) {
                                    long star = (long) ((HashMap) values[i]).get("starCount");
                                    rating += (float) star;
                                }
                            }
                            starCounts.set(position, count);
                            float ratingFinal = rating / count;
                            ratings.set(position, ratingFinal);
                        }
                        // Each result refreshes the adapter, in whatever order the results
                        // arrive.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onStop() {
        // The favorites listener that onStart added is removed, so each start has one.
        if (favoritesRef != null) favoritesRef.removeEventListener(favoritesListener);
        super.onStop();
    }

    // pads to six digits; outside these locales numbers live in the 5xxxxx range
    public String formatNumber(String number) {
        // Up to five leading zeros are added, enough to bring a one-digit number to six: "12"
        // becomes "000012".
        if (number.length() < 6) {
            number = "0" + number;
        }
        if (number.length() < 6) {
            number = "0" + number;
        }
        if (number.length() < 6) {
            number = "0" + number;
        }
        if (number.length() < 6) {
            number = "0" + number;
        }
        if (number.length() < 6) {
            number = "0" + number;
        }
        // Outside uk, ru, kk, az and be, the first "0" is turned into "5", so "000012" becomes
        // "500012", the form used by these locales.
        if (!language.equals("uk") & !language.equals("ru") & !language.equals("kk")
                & !language.equals("az") & !language.equals("be")) {
            if (!number.startsWith("5")) {
                number = number.replaceFirst("0", "5");
            }
        }
        return number;
    }

    /**
     * Portrait uses two columns and landscape three with 48 dp side margins; bindItem sizes images
     * from the same column and margin values.
     */
    void setupLayoutManager() {

        Configuration configuration = getResources().getConfiguration();
        RecyclerView.LayoutManager recyclerLayoutManager;
        RecyclerView.ItemDecoration itemDecoration;

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(recyclerLayoutManager);

            itemDecoration = new ItemSpacingDecoration(0);
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            recyclerLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(recyclerLayoutManager);

            itemDecoration = new ItemSpacingDecoration(0);
            recyclerView.addItemDecoration(itemDecoration);

            // The 48 dp margins on each side add up to the 96 dp that bindItem subtracts from the
            // screen width in landscape.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params.setMargins((int) (48 * displayMetrics.density), 0, (int) (48 * displayMetrics.density), 0);
            recyclerView.setLayoutParams(params);
        }
    }

    public void loadImage(String number, ImageView imageView) {

        // Formatting here gives the same six-digit form as the rating queries, so "12" in an
        // English locale loads img500012.jpg.
        number = formatNumber(number);

        String url = "" + getString(R.string.url_for_recipes)
                + getString(R.string.path_to_database) + "images/img" + number + ".jpg";

        // Images are skipped in the memory cache but kept on disk, downscaled to 256 by 256 with
        // centre crop, and show the empty_image placeholder until loaded.
        Glide.with(context).load(url).placeholder(R.drawable.empty_image)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(256, 256)
                .into(imageView);
    }

    /**
     * Rebuilds items, starCounts and ratings from the chosen numbers string and then installs a
     * new adapter, so callers must run loadPreferences first for fresh data.
     */
    public void loadRecipes() {

        String numbers;
        if (useFavorites) {
            numbers = favoritesNumbers;
        } else {
            numbers = myMadeNumbers;
        }
        // All three parallel lists are reset together so each later add keeps them the same
        // length.
        numberList.clear();
        starCounts.clear();
        ratings.clear();
        items = new ArrayList();
        char chars[] = new char[6];
        if (numbers != null) {
            // Integer division drops a trailing partial chunk: a 14-character string gives two
            // numbers and ignores its last two characters.
            for (int i = 0; i < numbers.length() / 6; i++) {
                numbers.getChars(i * 6, i * 6 + 6, chars, 0);
                numberList.add(new String(chars));
            }
        }
        // The shared recipe list is loaded on demand if HomeActivity has not filled it yet.
        if (HomeActivity.recipes == null) {
            RecipeLoader recipeLoader = new RecipeLoader(context);
            HomeActivity.recipes = recipeLoader.loadRecipes();
        }
        for (int i = 0; i < numberList.size(); i++) {

            // parseInt removes leading zeros, so the chunk "000034" becomes 34.
            int orderNumber = Integer.parseInt((String) numberList.get(i));

            // numbers from idOffset up belong to locales other than uk, ru, kk, az and be
            if (orderNumber >= idOffset & !language.equals("uk") & !language.equals("ru") & !language.equals("kk")
                    & !language.equals("az") & !language.equals("be")) {
                // An offset number maps to a list index: 500012 becomes recipe 12.
                orderNumber -= idOffset;
                HashMap<String, String> map = new HashMap<>();
                // An index past the end triggers one reload of the recipe list; if it is still too
                // short, the number is skipped without adding an item.
                if (HomeActivity.recipes.size() > orderNumber) {
                    map.put("TITLE", String.valueOf(((Recipes) HomeActivity.recipes.get(orderNumber)).title));
                    map.put(numberKey, String.valueOf(((Recipes) HomeActivity.recipes.get(orderNumber)).number));
                    items.add(map);
                    starCounts.add(0);
                    ratings.add(0F);
                } else {
                    //need reload recipes
                    RecipeLoader recipeLoader = new RecipeLoader(context);
                    HomeActivity.recipes = recipeLoader.loadRecipes();
                    if (HomeActivity.recipes.size() > orderNumber) {
                        map.put("TITLE", String.valueOf(((Recipes) HomeActivity.recipes.get(orderNumber)).title));
                        map.put(numberKey, String.valueOf(((Recipes) HomeActivity.recipes.get(orderNumber)).number));
                        items.add(map);
                        starCounts.add(0);
                        ratings.add(0F);
                    }
                }
            }
            // Only below-offset numbers in these five locales are used as direct indexes; other
            // combinations of range and locale add no item, and the language tests keep both
            // branches from firing for one number.
            if (orderNumber < idOffset & (language.equals("uk") | language.equals("ru") | language.equals("kk")
                    | language.equals("az") | language.equals("be"))) {
                HashMap<String, String> map = new HashMap<>();
                if (HomeActivity.recipes.size() > orderNumber) {
                    map.put("TITLE", String.valueOf(((Recipes) HomeActivity.recipes.get(orderNumber)).title));
                    map.put(numberKey, String.valueOf(((Recipes) HomeActivity.recipes.get(orderNumber)).number));
                    items.add(map);
                    starCounts.add(0);
                    ratings.add(0F);
                } else {
                    //need reload recipes
                    RecipeLoader recipeLoader = new RecipeLoader(context);
                    HomeActivity.recipes = recipeLoader.loadRecipes();
                    if (HomeActivity.recipes.size() > orderNumber) {
                        map.put("TITLE", String.valueOf(((Recipes) HomeActivity.recipes.get(orderNumber)).title));
                        map.put(numberKey, String.valueOf(((Recipes) HomeActivity.recipes.get(orderNumber)).number));
                        items.add(map);
                        starCounts.add(0);
                        ratings.add(0F);
                    }
                }
            }
        }

        // The delete-all button is shown only when at least one item was found.
        if (items.size() > 0) {
            deleteAllButton.setVisibility(View.VISIBLE);
        } else {
            deleteAllButton.setVisibility(View.INVISIBLE);
        }

        setupAdapter();
    }

    public void setupAdapter() {

        recyclerView.setHasFixedSize(true);

        // The adapter receives the same list object as the fragment, so later in-place changes to
        // items, such as the clear in onActivityResult, show after notifyDataSetChanged.
        adapter = new RecipeAdapter(items);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Cells from 0 to items.size() - 1 are recipes; the cells after them are transparent footers
     * of view type 1.
     */
    public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.RecipeViewHolder> {

        private ArrayList items;

        public RecipeAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {

            // Type 1 covers up to three positions past the last item, which matches the largest
            // footer count from getItemCount.
            if (position == this.items.size() || position == this.items.size() + 1
                    || position == this.items.size() + 2) {
                return 1;
            } else
                return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecipeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View itemView;
            LinearLayout layout;
            if (viewType == 1) {
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.transparent_footer, viewGroup, false);
                layout = itemView.findViewById(R.id.layout);

                // When HomeActivity.adHeight is positive, each footer is that height plus 6
                // pixels, leaving blank space at the bottom of the grid.
                if (HomeActivity.adHeight > 0) {
                    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (HomeActivity.adHeight + 6)));
                }
            } else {
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_for_recipes_list, viewGroup, false);
            }
            return new RecipeViewHolder(itemView, viewType);
        }

        public class RecipeViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView titleText, countText;
            RelativeLayout itemLayout;
            RatingBar ratingBar;

            /**
             * Footer holders leave every view field null, so only positions below items.size() are
             * bound.
             */
            public RecipeViewHolder(View itemView, int viewType) {
                super(itemView);
                if (viewType != 1) {
                    ratingBar = itemView.findViewById(R.id.ratingBar);
                    countText = itemView.findViewById(R.id.textKol);
                    imageView = (ImageView) itemView.findViewById(R.id.imageRecipe);
                    titleText = (TextView) itemView.findViewById(R.id.textTitle);
                    itemLayout = (RelativeLayout) itemView.findViewById(R.id.relative);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecipeViewHolder viewHolder, final int position) {

            bindItem(viewHolder, position);
        }

        public void bindItem(RecipeViewHolder viewHolder, final int position) {

            // Footer positions fall outside this test and get no binding.
            if (position < items.size()) {

                loadImage(String.valueOf(((HashMap) items.get(position)).get(numberKey)), viewHolder.imageView);

                DisplayMetrics display = getResources().getDisplayMetrics();
                Configuration configuration = getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait image width is half the screen and height is two thirds of it,
                    // divided first: 1080 px gives 540 by 360.
                    int width = display.widthPixels / 2;
                    int height = width / 3 * 2;

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    viewHolder.imageView.setLayoutParams(params);
                } else {
                    // Landscape removes the 96 dp margins, splits the rest in three and takes 8 dp
                    // off; at 2340 px and density 3, (2340 - 288) / 3 - 24 = 660 wide and 440
                    // high.
                    int width = (int) ((display.widthPixels - (96 * display.density)) / 3 - 8 * display.density);
                    int height = width / 3 * 2;

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    viewHolder.imageView.setLayoutParams(params);
                }

                viewHolder.titleText.setText((String) ((HashMap) items.get(position)).get("TITLE"));

                // Rating and count come from the parallel lists at this position, which show zero
                // until the rating query for it returns.
                viewHolder.ratingBar.setStar((Float) ratings.get(position));
                viewHolder.countText.setText("(" + starCounts.get(position) + ")");

                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The click reads the fragment's current list and checks the bound again,
                        // since the list may have been cleared or rebuilt after this cell was
                        // bound.
                        ArrayList fragmentItems = FavoriteRecipesFragment.this.items;
                        if (position < fragmentItems.size()) {
                            String number;
                            String language = getResources().getConfiguration().locale.getLanguage();
                            if (language.equals("uk") | language.equals("ru") | language.equals("kk")
                                    | language.equals("az") | language.equals("be")) {
                                number = String.valueOf(((HashMap) fragmentItems.get(position)).get(numberKey));
                            } else {
                                number = String.valueOf(((HashMap) fragmentItems.get(position)).get(numberKey));
                            }

                            // The recipe is opened by its formatted six-digit number, the same
                            // form used for its image and ratings.
                            String postNumber = formatNumber(number);
                            ((HomeActivity) getActivity()).openRecipe(postNumber);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {

            if (items != null) {

                // An empty list still shows two footer cells; otherwise the footer count matches
                // the column count, two in portrait and three in landscape, so the footers fill
                // one whole grid row.
                if (items.size() == 0) {
                    return 2;
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return items.size() + 2;
                } else {
                    return items.size() + 3;
                }
            } else {

                return 0;
            }
        }
    }

    //FIREBASE
    public void loadFavoritesFromFirebase() {

        // The root reference is kept in databaseRef before the checks below, even when the method
        // then returns early.
        FirebaseUser user = auth.getCurrentUser();
        databaseRef = FirebaseDatabase.getInstance().getReference();

        if (user == null) {
            return;
        }

        // Nothing is registered if the fragment is detached, since the listener's work needs its
        // resources and views.
        FragmentActivity activity = getActivity();
        if (!isAdded() || activity == null) {
            return;
        }

        String userId = user.getUid();

        // keepSynced keeps a local copy of this node up to date, so the listener can fire from
        // cached data.
        favoritesRef = databaseRef.child("Favorites").child(userId);
        favoritesRef.keepSynced(true);

        // addValueEventListener returns the listener it was given; keeping it lets onStop remove
        // it, and until then each change to the node rebuilds the list.
        favoritesListener = favoritesRef.addValueEventListener(new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.getValue() != null) {
                    // The server value is taken as the whole favorites string and also written to
                    // prefs, so a later signed-out start shows the same list.
                    favoritesNumbers = dataSnapshot.getValue().toString();

                    SharedPreferences.Editor editor = favoritesPrefs.edit();
                    editor.putString(favoritesKey, favoritesNumbers);
                    editor.apply();

                    // loadPreferences rereads the string just written, together with the "mymade"
                    // string, before loadRecipes rebuilds the list.
                    loadPreferences();
                    loadRecipes();

                    DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference();

                    if (items.size() > 0) {
                        topLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.INVISIBLE);
                    }
                    for (int i = 0; i < items.size(); i++) {

                        FragmentActivity activity = getActivity();
                        // Each item checks attachment again, because getResources needs an
                        // attached fragment and the callback can arrive after the view is gone.
                        if (isAdded() && activity != null) {

                            String number = formatNumber((String) ((HashMap) items.get(i)).get(numberKey));

                            DatabaseReference postsRef = dbRef.child(getResources().
                                    getString(R.string.name_database_posts)).child("user-posts").child(number);

                            // The slot is zeroed before the query so a list rebuilt by a newer
                            // snapshot does not show older values while the new result is pending.
                            int position = i;
                            starCounts.set(position, 0);
                            ratings.set(position, 0F);
                            postsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    int count = (int) dataSnapshot.getChildrenCount();
                                    // A result for a position past a list rebuilt since then is
                                    // dropped.
                                    if (count > 0 && position < items.size()) {
                                        Object[] values = ((Map) dataSnapshot.getValue()).values().toArray();
                                        float rating = 0;
                                        for (int i = 0; i < count; i++) {
                                            if (((HashMap) values[i]).get("starCount") != null) {
                                                long star = (long) ((HashMap) values[i]).get("starCount");
                                                rating += (float) star;
                                            }
                                        }
                                        // As in onStart, missing starCount entries still count in
                                        // the divisor.
                                        float ratingFinal = rating / count;
                                        starCounts.set(position, count);
                                        ratings.set(position, ratingFinal);
                                    }
                                    // As in onStart, each result refreshes the adapter.
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                } else {
                    // An empty server node is seeded with the favorites stored in prefs.
                    loadPreferences();
                    // Writing the stored string makes the node non-null, so the listener fires
                    // again and takes the branch above with the saved favorites.
                    favoritesRef.setValue(favoritesNumbers);
                }
            }
        });
    }

    public void loadPreferences() {
        // Each field keeps its previous value when its key is absent, so a missing key never
        // blanks a list that is already loaded.
        if (favoritesPrefs.contains(favoritesKey)) {
            favoritesNumbers = favoritesPrefs.getString(favoritesKey, "");
        }
        if (myMadePrefs.contains(myMadeKey)) {
            myMadeNumbers = myMadePrefs.getString(myMadeKey, "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // The result is handled only for RESULT_OK with a "what_click" extra equal to "delete";
        // any other result changes nothing.
        if (resultCode == Activity.RESULT_OK) {

            // get String data from Intent
            if ("delete".equals(data.getStringExtra("what_click"))) {

                // Clearing goes to prefs, to the shared items list, to the in-memory string and,
                // when a listener was set up, to the server node, so neither load path brings the
                // old favorites back.
                SharedPreferences.Editor editor = favoritesPrefs.edit();
                editor.putString(favoritesKey, "");
                editor.apply();
                // starCounts and ratings keep their old entries, but with items empty bindItem
                // never reads them.
                items.clear();
                favoritesNumbers = "";
                if (favoritesRef != null) {
                    favoritesRef.setValue("");
                }

                adapter.notifyDataSetChanged();

                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
