/*
 * Builds a home screen of category rows, each showing three randomly chosen recipes with image,
 * title, average star rating and review count. On first creation, onCreateView loads the shared
 * recipe list if needed, and categorizeRecipes sorts recipe positions into per-category lists.
 * pickRandomRecipes then draws three positions per category into randomIndices; on recreation the
 * saved array is reused instead. setupCategories attaches a RecipeAdapter whose rows read
 * randomIndices, reviewCounts and averageRatings. Firebase listeners fill the last two arrays and
 * tell the adapter to redraw. formatRecipeId turns a recipe position into the id used for the
 * database path, the image URL and opening a recipe.
 */
package com.quarerix.crockpotrecipes;

import app.recipe.RecipeLoader;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import java.util.Random;

public class HomeFragment extends Fragment {

    /**
     * Created in setupCategories; the Firebase callbacks call notifyDataSetChanged on it, so it
     * must exist before those listeners fire.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Kept across onCreateView calls so the layout, picks and listeners are set up only once per
     * fragment instance.
     */
    View rootView;
    RecyclerView recyclerView;
    Context context;
    /**
     * One map per row, keyed by titleKey; its order is the category id used as the row index
     * everywhere else.
     */
    ArrayList categories = new ArrayList();
    String titleKey = "TITLE";

    /**
     * Indexed [category][slot]; each value is a position in HomeActivity.recipes, not a formatted
     * id.
     */
    int[][] randomIndices;
    /**
     * Language code read once from the app context; formatRecipeId branches on it.
     */
    String language;
    /**
     * Recipe positions grouped by category value; pickRandomRecipes removes entries as it draws
     * from them.
     */
    ArrayList indices0 = new ArrayList();
    ArrayList indices1 = new ArrayList();
    ArrayList indices2 = new ArrayList();
    ArrayList indices3 = new ArrayList();
    ArrayList indices4 = new ArrayList();
    ArrayList indices5 = new ArrayList();
    /**
     * Same shape as randomIndices; zero until the matching Firebase read returns reviews.
     */
    int[][] reviewCounts;
    float[][] averageRatings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied
            // against the container.
            rootView = inflater.inflate(R.layout.fragment_home, null);

            context = HomeActivity.getAppContext();
            language = context.getResources().getConfiguration().locale.getLanguage();

            // Loaded lazily into a static field on HomeActivity so a later fragment creation
            // reuses the list.
            if (HomeActivity.recipes == null) {
                HomeActivity.recipes = new RecipeLoader(context).loadRecipes();
            }

            // Six rows by three slots; only rows 0 to 3 get picks from pickRandomRecipes.
            randomIndices = new int[6][3];
            reviewCounts = new int[6][3];
            averageRatings = new float[6][3];


            // Fresh picks only on first creation; after a recreation the saved picks keep the same
            // recipes on screen. Counts and ratings are not saved, because the listeners below
            // fetch them again.
            if(savedInstanceState==null) {
                categorizeRecipes();
                pickRandomRecipes();
            }
            else {
                // int[][] is Serializable, so the array written in onSaveInstanceState comes back
                // as the same type.
                randomIndices = ((int[][])savedInstanceState.getSerializable("randomarray"));
            }


            // Must run before the listener loop, because onDataChange dereferences the adapter
            // that this call creates.
            setupCategories();

            RelativeLayout findButton = rootView.findViewById(R.id.findButton);
            findButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) getActivity()).openFind();
                }
            });

            final DatabaseReference database = FirebaseDatabase.getInstance().getReference();

            // load review count and average star rating of every shown recipe
            for (int categoryId = 0; categoryId < randomIndices.length; categoryId++) {
                for (int indexInCategory = 0; indexInCategory < randomIndices[categoryId].length; indexInCategory++) {
                    // Reset so bindRow shows zero stars and "(0)" until data arrives.
                    reviewCounts[categoryId][indexInCategory] = 0;
                    averageRatings[categoryId][indexInCategory] = 0;
                    // The formatted id, not the raw position, is the child key under user-posts.
                    String postId = formatRecipeId(String.valueOf(randomIndices[categoryId][indexInCategory]));
                    // Final copies let the anonymous listener write into the correct cell after
                    // the loop has moved on.
                    final int indexCategory = categoryId;
                    final int indexRecipeInCategory = indexInCategory;
                    // addValueEventListener fires once with current data and again on every later
                    // change, so counts and stars update while the screen is open.
                    database.child(getString(R.string.name_database_posts)).child("user-posts").child(postId).addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Each child under the recipe's node is counted as one review.
                            int size = (int) dataSnapshot.getChildrenCount();

                            // With no children, the cell keeps the zeros set before the listener
                            // was added.
                            if (size > 0) {
                                // Each value is a map for one review; the iteration order of
                                // values does not matter for a sum.
                                Object[] values = ((Map) dataSnapshot.getValue()).values().toArray();

                                float value = 0;
                                for (int j = 0; j < size; j++) {
                                    // A review without starCount still counts in size but adds
                                    // nothing. Stars 5 and 4 plus one review without stars give 9
                                    // / 3 = 3.0.
                                    if (((HashMap) values[j]).get("starCount") != null) {
                                        // Firebase returns whole numbers as Long, hence the cast
                                        // to long before adding to the float sum.
                                        value = value + (long) ((HashMap) values[j]).get("starCount");
                                    }
                                }

                                reviewCounts[indexCategory][indexRecipeInCategory] = size;
                                averageRatings[indexCategory][indexRecipeInCategory] = value / size;
                            }

                            // Each result refreshes the list, in whatever order the results
                            // arrive.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }

        // Logged on every onCreateView, including when the cached rootView is returned.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("full_text", "home screen");
        analytics.logEvent("home_screen", bundle);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Chosen on each resume, so the layout follows the current orientation. Portrait gives a
        // single-column list and landscape a two-column grid; bindRow sizes cells to match.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
        else {
            int spanCount = 2; // 2 columns

            GridLayoutManager layoutManager = new GridLayoutManager(context,spanCount,LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);

        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the picks are saved; counts and ratings are fetched again by the Firebase
        // listeners.
        outState.putSerializable("randomarray",randomIndices);

        super.onSaveInstanceState(outState);
    }

    public class RecipeAdapter extends RecyclerView.Adapter {

        private ArrayList items;
        int defaultSize = 64;

        RecipeAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the last category is the footer, given view type 1.
            if (position == items.size()) {
                return 1;
            }
            return super.getItemViewType(position);
        }

        /**
         * Null items give an empty list; otherwise one extra slot is added for the footer. Four
         * categories give five positions, and position 4 is the footer.
         */
        @Override
        public int getItemCount() {
            if (items == null)
                return 0;
            if (items.size() == 0) {
                return 1;
            }
            return items.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int row) {

            bindRow((RecipeViewHolder) holder, row);
        }

        public void bindRow(RecipeViewHolder holder, final int row) {
            // The footer holder has null fields, so nothing is bound for it.
            if (row == items.size()) {
                return;
            }

            holder.moreButton.setText(getString(R.string.textMore));
            // row doubles as the category id passed to openRecipesList.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) getActivity()).openRecipesList(row);
                }

            });

            holder.titleView.setText((CharSequence) ((HashMap) items.get(row)).get(titleKey));

            // Row r's three images come from randomIndices[r], formatted the same way as the
            // database key.
            loadImage(formatRecipeId(String.valueOf(randomIndices[row][0])), holder.image1, context);
            loadImage(formatRecipeId(String.valueOf(randomIndices[row][1])), holder.image2, context);
            loadImage(formatRecipeId(String.valueOf(randomIndices[row][2])), holder.image3, context);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int screenWidth = displayMetrics.widthPixels;
                // 22 / 2 is integer division, giving 11 dp. With widthPixels 1080 and density 3,
                // width is 540 - 33 = 507 and height is 507 / 3 * 2 = 338.
                int width = (int) (screenWidth / 2 - 22 / 2 * displayMetrics.density);
                // Integer division keeps a 3:2 ratio, truncating first: 507 / 3 * 2 = 338.
                int height = width / 3 * 2;
                holder.image1.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                holder.image2.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                // The third image spans both rows plus 60 / 2 = 30 dp. With the numbers above at
                // density 3, its height is 2 * 338 + 90 = 766.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (2 * height + 60 / 2 * displayMetrics.density));
                holder.image3.setLayoutParams(params);
            }
            else {
                RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                int width = displayMetrics.widthPixels;
                // The landscape cell is square, half the screen width less the list's left margin,
                // which is already in pixels.
                width = width / 2 - listParams.leftMargin;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width);


                // In landscape only the whole cell is resized; the images keep their layout sizes.
                holder.mainLayout.setLayoutParams(params);

            }
            holder.image1.setBackgroundResource(R.drawable.rectangle_rounded_white);

            // Titles are looked up by position in the shared recipe list, so randomIndices must
            // point inside it.
            holder.nameTitle1.setText(((Recipes) HomeActivity.recipes.get(randomIndices[row][0])).title);
            holder.nameTitle2.setText(((Recipes) HomeActivity.recipes.get(randomIndices[row][1])).title);
            holder.nameTitle3.setText(((Recipes) HomeActivity.recipes.get(randomIndices[row][2])).title);

            // Zero until onDataChange stores an average and redraws.
            holder.rating1.setStar(averageRatings[row][0]);
            holder.rating2.setStar(averageRatings[row][1]);
            holder.rating3.setStar(averageRatings[row][2]);

            holder.countText1.setText("(" + String.valueOf(reviewCounts[row][0]) + ")");
            holder.countText2.setText("(" + String.valueOf(reviewCounts[row][1]) + ")");
            holder.countText3.setText("(" + String.valueOf(reviewCounts[row][2]) + ")");

            // Each listener reads randomIndices when clicked and opens the recipe by its formatted
            // id.
            holder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) getActivity()).openRecipe(formatRecipeId(String.valueOf(randomIndices[row][0])));

                }

            });

            holder.layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) getActivity()).openRecipe(formatRecipeId(String.valueOf(randomIndices[row][1])));

                }

            });


            holder.layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) getActivity()).openRecipe(formatRecipeId(String.valueOf(randomIndices[row][2])));

                }

            });
        }
        @Override
        public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = null;
            // Type 1 comes from getItemViewType for the footer position.
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.footer_two, parent, false);
            }
            else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_for_home, parent, false);
            }

            return new RecipeViewHolder(view, viewType);
        }

        class RecipeViewHolder extends RecyclerView.ViewHolder {

            Button moreButton;
            TextView titleView;

            ImageView image1;
            ImageView image2;
            ImageView image3;

            RatingBar rating1;
            RatingBar rating2;
            RatingBar rating3;

            TextView countText1;
            TextView countText2;
            TextView countText3;

            TextView nameTitle1;
            TextView nameTitle2;
            TextView nameTitle3;

            RelativeLayout layout1;
            RelativeLayout layout2;
            RelativeLayout layout3;

            RelativeLayout mainLayout;

            RecipeViewHolder(View itemView, int viewType) {

                super(itemView);
                // Footer views have none of these ids, so lookups run only for category rows.
                if (viewType != 1) {
                    titleView = itemView.findViewById(R.id.nameCategory);
                    moreButton = itemView.findViewById(R.id.buttonMore);
                    image1 = itemView.findViewById(R.id.imageRecipe1);
                    image2 = itemView.findViewById(R.id.imageRecipe2);
                    image3 = itemView.findViewById(R.id.imageRecipe3);

                    rating1 = itemView.findViewById(R.id.ratingBar1);
                    rating2 = itemView.findViewById(R.id.ratingBar2);
                    rating3 = itemView.findViewById(R.id.ratingBar3);

                    nameTitle1 = itemView.findViewById(R.id.textTitle1);
                    nameTitle2 = itemView.findViewById(R.id.textTitle2);
                    nameTitle3 = itemView.findViewById(R.id.textTitle3);

                    layout1 = itemView.findViewById(R.id.layout1);
                    layout2 = itemView.findViewById(R.id.layout2);
                    layout3 = itemView.findViewById(R.id.layout3);

                    countText1 = itemView.findViewById(R.id.textKol1);
                    countText2 = itemView.findViewById(R.id.textKol2);
                    countText3 = itemView.findViewById(R.id.textKol3);

                    mainLayout = itemView.findViewById(R.id.mainLayout);
                }

            }
        }
    }




    // Pads the id with zeros to six digits; outside the listed locales the first zero becomes 5
    public String formatRecipeId(String id) {
        // The loop adds at most five zeros, so "42" becomes "000042". Outside the listed
        // languages, that becomes "500042".
        String modifiedString = id;
        for (int pad = 0; pad < 5; pad++) {
            if (modifiedString.length() < 6) {
                modifiedString = "0"+modifiedString;
            }
        }
        boolean isCyrillic = language.equals("uk") ||language.equals("ru") || language.equals("kk")  || language.equals("az")  || language.equals("be");
        // An id already starting with 5 is left as is, whatever the language.
        if (isCyrillic || modifiedString.startsWith("5")) {
        }
        else {
            modifiedString = modifiedString.replaceFirst("0","5");
        }
        return modifiedString;
    }

    public void loadImage(String recipeId, ImageView imageView, Context context) {

        // The leading "" makes this string concatenation, since getText returns CharSequence.
        String url = "" + context.getText(R.string.url_for_recipes) + context.getText(R.string.path_to_database) + "images/img" + recipeId + ".jpg";

        // Shows a placeholder while loading and decodes at 256 by 256 before center-cropping. It
        // bypasses the memory cache but stores on disk.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.empty_image)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(256, 256)
                .into(imageView);
    }

    public void setupCategories(){
        // Cleared first so a repeated call does not append four more rows.
        categories.clear();

        // Only four rows are built, so the adapter shows categories 0 to 3.
        HashMap data = new HashMap();
        data.put(titleKey, getString(R.string.textCategory1));
        categories.add(data);

        data = new HashMap();
        data.put(titleKey, getString(R.string.textCategory2));
        categories.add(data);

        data = new HashMap();
        data.put(titleKey, getString(R.string.textCategory3));
        categories.add(data);

        data = new HashMap();
        data.put(titleKey, getString(R.string.textCategory4));
        categories.add(data);

        // onResume and bindRow use this field, so this method must run before either.
        recyclerView = rootView.findViewById(R.id.recycleView);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setHasFixedSize(false);


        adapter = new RecipeAdapter(categories);
        recyclerView.setAdapter(adapter);

    }

    public void pickRandomRecipes() {
        int index;
        // Draws three distinct positions without replacement. If indices0 is [2, 7, 9, 15] and
        // nextInt(4) returns 1, slot 0 gets 7 and the list becomes [2, 9, 15]. nextInt throws on
        // an empty list, so each category needs at least three recipes.
        for (int i = 0; i < randomIndices[0].length;i++ ) {
            index = new Random().nextInt(indices0.size());
            randomIndices[0][i] = (int)indices0.get(index);
            // index is a primitive int, so this removes by position, not by value.
            indices0.remove(index);
        }

        for (int i = 0; i < randomIndices[1].length;i++ ) {
            index = new Random().nextInt(indices1.size());
            randomIndices[1][i] = (int)indices1.get(index);
            indices1.remove(index);
        }

        for (int i = 0; i < randomIndices[2].length;i++ ) {
            index = new Random().nextInt(indices2.size());
            randomIndices[2][i] = (int)indices2.get(index);
            indices2.remove(index);
        }

        for (int i = 0; i < randomIndices[3].length;i++ ) {
            index = new Random().nextInt(indices3.size());
            randomIndices[3][i] = (int)indices3.get(index);
            indices3.remove(index);
        }
    }

    public void categorizeRecipes() {
        // Lists are only appended to, so this runs once, together with pickRandomRecipes, on first
        // creation. Category values outside 0 to 5 fall through the switch and are not listed.
        for (int i = 0; i <  HomeActivity.recipes.size(); i++) {
            switch (((Recipes) HomeActivity.recipes.get(i)).category) {
                case 0: indices0.add(i); break;
                case 1: indices1.add(i); break;
                case 2: indices2.add(i); break;
                case 3: indices3.add(i); break;
                case 4: indices4.add(i); break;
                case 5: indices5.add(i); break;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }
}
