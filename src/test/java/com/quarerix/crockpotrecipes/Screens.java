package com.quarerix.crockpotrecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.recipe.RecipeLoader;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: driving the main looper, laying out lists whole, and reading views. */
final class Screens {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out tall enough that every row is bound. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The number of filled stars of a rating bar. */
    static int stars(View parent, int id) {
        ViewGroup bar = parent.findViewById(id);
        int filled = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).isSelected()) filled++;
        }
        return filled;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static ArrayList<Recipes> recipes() {
        return new RecipeLoader(RuntimeEnvironment.getApplication()).loadRecipes();
    }

    /** Stores a review the way the feedback form does: posts/user-posts/<6-digit id>/<uid>. */
    static void review(String recipeId, String uid, int stars) {
        HashMap<String, Object> review = new HashMap<>();
        review.put("uid", uid);
        review.put("starCount", stars);
        FirebaseDatabase.getInstance().getReference().child("posts/user-posts/" + recipeId + "/" + uid).setValue(review);
    }

    static void clearReviews() {
        FirebaseDatabase.getInstance().getReference().child("posts").setValue(null);
        idle();
    }

    /** Registers and signs in a new account through the Auth stand-in's own API. */
    static FirebaseUser signIn(String name) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(name + "@mail.example", "secret");
        idle();
        FirebaseAuth.getInstance().getCurrentUser()
                .updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        idle();
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /** The value stored at a database path, read as the app reads it. */
    static Object stored(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    static void store(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
        idle();
    }

    /** The drawable resource an image view shows. */
    static int image(View parent, int id) {
        return shadowOf(((android.widget.ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The recipe that the activity's last started intent carries under "numRecipe". */
    static Recipes opened(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return (Recipes) ((ArrayList) intent.getSerializableExtra("numRecipe")).get(0);
    }
}
