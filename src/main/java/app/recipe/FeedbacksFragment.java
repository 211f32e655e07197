/*
 * Shows a recipe's reviews under a header row and lets a signed-in user post their own review. The
 * reviews arrive once as a list of maps in the arguments. Each onResume() picks the header by
 * sign-in state and rebuilds feeds from reviews. The guest header offers sign-in. The user header
 * is a form pre-filled from that user's existing review. FeedsAdapter puts the header at position
 * 0 and shifts data rows by one. It reads the shared headerView field when it creates the header
 * holder. Sending writes the review to Firebase Realtime Database under the recipe id and the
 * user's uid.
 */
package app.recipe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarerix.crockpotrecipes.R;
import com.quarerix.crockpotrecipes.RecipeActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.hedgehog.ratingbar.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedbacksFragment extends Fragment {

    View rootView;
    Context context;
    RecyclerView recycler;
    View headerView;
    RatingBar ratingBar;
    EditText commentInput;
    FirebaseUser user;
    /**
     * Review maps from the arguments; the source for feeds on every rebuild.
     */
    ArrayList reviews = new ArrayList();
    /**
     * Rows actually shown below the header; cleared and refilled by whichever header builder runs.
     */
    ArrayList feeds = new ArrayList();

    /**
     * Keys read from each review map: avatar URL, comment text, author uid, display name and star
     * count.
     */
    String iconKey = "ICON";
    String textKey = "TEXT";
    String idKey = "ID";
    String nameKey = "NAME";
    String starsKey = "STARS";
    String recipeId;

    /**
     * Star count for the next send; it is seeded from the user's old review or set by the rating
     * listener.
     */
    float rating;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_feedbacks, null);

            recipeId = getArguments().getString("numRecipe");
            context = RecipeActivity.getAppContext();
            // recycler is assigned only here, so updateList() does nothing until onCreateView()
            // has run.
            recycler = (RecyclerView) rootView.findViewById(R.id.feedsRecycler);
            // The key is spelled "rewiews" and must match whatever the caller puts into the
            // arguments.
            reviews = (ArrayList) getArguments().getSerializable("rewiews");

        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The user check runs on every onResume() call, so a sign-in between calls swaps the guest
        // header for the form.
        user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // headerView must be assigned before updateList() installs a new adapter, because that
            // adapter reads the field when it creates the position-0 holder.
            headerView = createUserView();
            updateList();

        } else {
            headerView = createGuestView();
            updateList();
        }


    }


    View createGuestView() {
        View v = getLayoutInflater().inflate(R.layout.top_feeds_nouser, null);
        // Clearing first keeps repeated onResume() calls from appending the same reviews twice.
        feeds.clear();
        TextView signIn = (TextView) v.findViewById(R.id.buttonSign);
        signIn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                ((RecipeActivity) getActivity()).openRegistration();
            }
        });

        // Guests see every review, including none of their own to exclude.
        for (int i = 0; i < reviews.size(); i++) {
            feeds.add((HashMap) reviews.get(i));
        }

        return v;
    }

    /**
     * The review whose ID equals user.getUid() is left out of the list. Instead it pre-fills the
     * comment box and stars, so at most one form shows that user's review.
     */
    View createUserView() {
        View v = getLayoutInflater().inflate(R.layout.top_feeds_user, null);
        commentInput = (EditText) v.findViewById(R.id.textBody);
        ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
        feeds.clear();

        for (int i = 0; i < reviews.size(); i++) {

            // The uid is compared with each review's ID. The match feeds the form, and every other
            // review becomes a row.
            if (user.getUid().equals(((HashMap) reviews.get(i)).get(idKey))) {
                commentInput.setText((CharSequence) ((HashMap) reviews.get(i)).get(textKey));
                // Going through String.valueOf lets the stored value be a number or a string. For
                // example, a Long 4 becomes "4" and then 4.0f.
                float stars = Float.parseFloat(String.valueOf(((HashMap) reviews.get(i)).get(starsKey)));
                ratingBar.setStar(stars);
                rating = stars;
            } else {
                feeds.add((HashMap) reviews.get(i));
            }


        }


        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float r) {
                rating = r;
            }
        });

        ImageButton buttonSend = (ImageButton) v.findViewById(R.id.buttonSend);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The user is fetched again at click time; if it is null by then, the user.getUid()
                // call throws.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // The cast truncates, so 3.5 becomes 3, and any rating below 1 falls to 0 and
                // triggers the toast instead of a send.
                int stars = (int) rating;
                if (stars > 0) {
                    submitFeedback(user.getUid(),
                            user.getDisplayName(),
                            String.valueOf(commentInput.getText()),
                            stars,
                            String.valueOf(user.getPhotoUrl()));
                } else {
                    Toast.makeText(context, getString(R.string.no_stars), Toast.LENGTH_SHORT).show();
                }
            }
        });


        return v;
    }


    public void updateList() {
        if (recycler != null) {
            // A fresh layout manager and adapter are installed on each call, so the list always
            // reflects the current feeds and headerView.
            recycler.setHasFixedSize(false);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recycler.setLayoutManager(layoutManager);

            FeedsAdapter recyclerAdapter = new FeedsAdapter(feeds);
            recycler.setAdapter(recyclerAdapter);
        }
    }


    private void submitFeedback(String id, String name, String text, int stars, String imageUrl) {

        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();


        Recipe recipe = new Recipe(id, name, text, stars, imageUrl);
        Map<String, Object> postValues = recipe.toMap();
        Map<String, Object> childUpdates = new HashMap<>();
        // Example path: "<posts name>/user-posts/<recipeId>/<uid>". Because the key is the uid, a
        // second send from the same user replaces their earlier review there.
        childUpdates.put(getString(R.string.name_database_posts) + "/user-posts/" + recipeId + "/" + id, postValues);

        databaseReference.updateChildren(childUpdates);

        // Shown as soon as databaseReference.updateChildren(...) returns; nothing here waits for a completion
        // result.
        Toast.makeText(context, getString(R.string.textCommentWasSend), Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public class FeedsAdapter extends RecyclerView.Adapter {
        private ArrayList items;

        public class FeedViewHolder extends RecyclerView.ViewHolder {

            RatingBar ratingBar;
            TextView name;
            CircleImageView avatar;
            TextView body;
            LinearLayout container;

            public FeedViewHolder(View itemView, int viewType) {
                super(itemView);

                // The header holder (type 1) skips these lookups, so its fields stay null and
                // bindFeed must not touch them at position 0.
                if (viewType != 1) {
                    // ITEM VIEW TYPE!
                    ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                    name = itemView.findViewById(R.id.userName);
                    avatar = itemView.findViewById(R.id.userImage);
                    body = itemView.findViewById(R.id.feedBody);
                    container = itemView.findViewById(R.id.mainView);
                }


            }


        }

        public FeedsAdapter(ArrayList items) {
            this.items = items;

        }


        public void bindFeed(FeedViewHolder holder, int pos) {
            // Position 0 is the header and gets no binding; data row n reads items[n - 1].
            if (pos != 0) {
                float rate = Float.parseFloat(String.valueOf(((HashMap) items.get(pos - 1)).get(starsKey)));
                String imUrl = String.valueOf(((HashMap) items.get(pos - 1)).get(iconKey));
                // URLs of five characters or fewer, such as "null" (4), get the bundled avatar
                // instead of a network load.
                if (imUrl.length() > 5) {
                    Glide.with(context).load(imUrl)
                            .placeholder(R.drawable.avatar_for_recipe)
                            .centerCrop()
                            .into(holder.avatar);
                } else {
                    Glide.with(context).load(R.drawable.avatar_for_recipe)
                            .placeholder(R.drawable.avatar_for_recipe)
                            .centerCrop()
                            .into(holder.avatar);
                }

                holder.ratingBar.setStar(rate);
                holder.name.setText(String.valueOf(((HashMap) items.get(pos - 1)).get(nameKey)));

                // An empty comment hides the body view; the else branch restores GONE on recycled
                // holders.
                if (String.valueOf(((HashMap) items.get(pos - 1)).get(textKey)).length() > 0) {
                    holder.body.setVisibility(View.VISIBLE);
                    holder.body.setText(String.valueOf(((HashMap) items.get(pos - 1)).get(textKey)));
                } else {
                    holder.body.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each row is forced to full width and content height regardless of the item
                // layout's own params.
                holder.itemView.setLayoutParams(layoutParams);
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType != 1) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_for_feeds, parent, false);
            } else {
                // The header reuses the view built by createGuestView() or createUserView()
                // instead of inflating a new one.
                view = headerView;
            }

            return new FeedViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindFeed((FeedViewHolder) holder, position);

        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is type 1; all other rows use the default type.
            if (position == 0) {
                return 1;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows nothing, not even the header. An empty list shows the header alone
            // (1). With n reviews, the count is n + 1.
            if (items == null) {
                return 0;
            } else {
                if (items.size() == 0) {
                    return 1;
                } else {
                    return items.size() + 1;
                }

            }
        }
    }


}
