/*
 * Shows a recipe's ingredients as rows that each toggle that ingredient in a shopping list, plus a
 * last row that checks or unchecks them all. The shopping list is kept in the private file
 * shoplist.txt. For a signed-in user it is also kept under Ingredients/<uid> in Firebase Realtime
 * Database, as one string with a newline after each entry. loadShoppingList and the Firebase
 * listener both turn the stored lines into checkedItems, keyed by ingredient index, and keep the
 * unmatched lines in shoppingList; saveShoppingList writes those lines back followed by the
 * checked ingredients. onResume applies the file before syncing, and onPause detaches the listener
 * that the sync attached.
 */
package app.recipe;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerix.crockpotrecipes.HomeActivity;
import com.quarerix.crockpotrecipes.R;
import com.quarerix.crockpotrecipes.RecipeActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class IngredientsFragment extends Fragment
{
    /**
     * Lines of the stored list that matched no ingredient of this recipe; they survive every save
     * because saveShoppingList writes them first.
     */
    private ArrayList shoppingList = new ArrayList<>();
    /**
     * Ingredient names from the "inglist" argument; adapter row i and key i of checkedItems refer
     * to the same entry.
     */
    private ArrayList ingredients = new ArrayList<>();
    /**
     * Maps each ingredient index (0 to size-1) to whether it is in the cart; the loops in this
     * class read it by position, so every index needs an entry before rows are bound.
     */
    private HashMap checkedItems = new HashMap<>();
    View rootView;
    Context context;
    RecyclerView recyclerView;
    private FirebaseAuth auth;
    FirebaseUser currentUser;
    DatabaseReference ingredientsRef;
    DatabaseReference databaseRef;
    /**
     * Kept so onPause can detach the same listener that syncWithFirebase added.
     */
    ValueEventListener ingredientsListener;
    IngredientAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated once and reused when the fragment's view is recreated, so the
        // adapter and its list survive.
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_ingredients, null);
            context = RecipeActivity.getAppContext();
            Bundle args = getArguments();
            // The arguments must carry the "inglist" string list; setupRecyclerView below hands
            // this same list to the adapter.
            ingredients = args.getStringArrayList("inglist");


            // Set up the user interface
            setupRecyclerView();
        }
        return rootView;
    }


    @Override
    public void onResume()
    {
        super.onResume();

        databaseRef = FirebaseDatabase.getInstance().getReference();

        auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();

        // The local file is applied first so rows show cart state at once; for a signed-in user
        // the Firebase listener then replaces that state.
        loadShoppingList();
        adapter.notifyDataSetChanged();

        if(currentUser != null)
        {
            syncWithFirebase();
        }
    }


    @Override
    public void onPause()
    {
        // The listener that this resume's sync added is removed, so each resume has one listener.
        if (ingredientsRef != null)
        {
            ingredientsRef.removeEventListener(ingredientsListener);
        }
        super.onPause();
    }


    @Override
    public void onStop()
    {
        // With the reference cleared, a signed-in save made while stopped writes nothing to
        // Firebase until the next resume syncs again.
        ingredientsRef = null;
        super.onStop();
    }


    /**
     * Reads keys 0 to size-1 and stops at none early; an empty map yields true.
     */
    public boolean allChecked()
    {
        boolean allChecked = true;
        for (int i = 0; i < checkedItems.size(); i++)
        {
            if (!((boolean) checkedItems.get(i)))
            {
                allChecked = false;
            }
        }
        return allChecked;
    }


    public void setupRecyclerView()
    {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recipeList);
        // A fixed size lets the RecyclerView skip relayout when only item contents change.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);


        // The adapter gets the same list object, not a copy, so its size and the fragment's always
        // agree.
        adapter = new IngredientAdapter(ingredients);

        recyclerView.setAdapter(adapter);
    }


    // Get the shopping list from the shoplist.txt file
    public void loadShoppingList()
    {
        // A missing file throws FileNotFoundException, which is swallowed; every ingredient then
        // starts unchecked. The list is read afresh on every resume.
        shoppingList.clear();
        try
        {
            InputStream inputStream = getActivity().openFileInput("shoplist.txt");

            if (inputStream != null)
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";

                // Each line is one entry; readLine strips the newline that the save code appends.
                while ((receiveString = bufferedReader.readLine()) != null)
                {
                    shoppingList.add(receiveString);
                }
                inputStream.close();
            }
        }
        catch (IOException e) {}

        // A match removes the matched line, so each stored line checks at most one ingredient and
        // a repeated ingredient needs one line per copy. Example: ingredients [egg, milk] and file
        // lines [milk, bread] give {0: false, 1: true} and leave shoppingList as [bread].
        for (int i = 0; i < ingredients.size(); i++)
        {
            checkedItems.put(i, false);

            for (int j = 0; j < shoppingList.size(); j++)
            {
                if (ingredients.get(i).equals(shoppingList.get(j)))
                {
                    checkedItems.put(i, true);
                    shoppingList.remove(j);

                    break;
                }
            }

        }
    }


    // Saves the list to Firebase when signed in, otherwise to shoplist.txt
    public void saveShoppingList(int id)
    {
        // The saved list is rebuilt from scratch: unmatched lines first, then checked ingredients
        // in index order. Continuing the example, checking egg saves bread, egg, milk.
        ArrayList newShoppingList = new ArrayList<>();

        for (int i = 0; i < shoppingList.size(); i++)
        {
            newShoppingList.add((String)shoppingList.get(i));
        }

        for (int k = 0; k < checkedItems.size(); k++)
        {
            if ((boolean) checkedItems.get(k) == true)
            {
                newShoppingList.add((String)ingredients.get(k));
            }
        }

        if(currentUser != null)
        {
            // Firebase holds the whole list as one string with a newline after each entry, the
            // same layout as the file.
            String shoppingListToSave = "";

            for (int i = 0; i < newShoppingList.size(); i++)
            {
                shoppingListToSave += (String) newShoppingList.get(i) + "\n";
            }

            // The reference is null after onStop or before the first sync; the save then reaches
            // neither Firebase nor the file.
            if (ingredientsRef != null)
            {

                ingredientsRef.setValue(shoppingListToSave);
            }
        }
        else
        {
            try
            {
                // The file is removed and rewritten whole.
                getActivity().deleteFile(("shoplist.txt"));
                FileOutputStream out = context.openFileOutput("shoplist.txt", Context.MODE_PRIVATE);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out);
                for (int i = 0; i < newShoppingList.size(); i++)
                    {
                    outputStreamWriter.write((String)newShoppingList.get(i));
                    outputStreamWriter.write("\n");
                    }
                outputStreamWriter.close();
            }

            catch (Throwable t)
            {
                // Any failure while deleting or writing is only reported in a long toast.
                Toast.makeText(context, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }


    public void syncWithFirebase()
    {
            databaseRef = FirebaseDatabase.getInstance().getReference();

        if ((currentUser != null))
        {

            // Each user's list sits at Ingredients/<uid>.
            ingredientsRef = databaseRef.child("Ingredients").child(currentUser.getUid());
            // keepSynced keeps this location fresh in the local Firebase cache.
            ingredientsRef.keepSynced(true);

            // The listener fires with the current value and again on each change; a new one is
            // added on every resume, which is why onPause removes it.
            ingredientsListener = ingredientsRef.addValueEventListener(new ValueEventListener()
            {
                @Override
                public void onCancelled(DatabaseError error) {}
                @Override
                public void onDataChange(DataSnapshot snapshot)
                {
                    if (snapshot.getValue() != null)
                    {
                        // A non-null remote value is taken as the whole list and overwrites both
                        // shoppingList and shoplist.txt.
                        String data = snapshot.getValue().toString();
                        String[] ingredientsFromFB = new String[0];

                        shoppingList.clear();

                        // An empty value counts as an empty list. Example: "a\n" yields ["a"].
                        if (data.length() > 0)
                        {
                            ingredientsFromFB = data.split("\n");
                        }

                        try
                        {
                            // openFileOutput without append mode truncates the file, so the local
                            // copy mirrors the remote one line for line.
                            FileOutputStream out = context.openFileOutput("shoplist.txt", Context.MODE_PRIVATE);
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out);
                            for (int i = 0; i < ingredientsFromFB.length; i++)
                            {
                                outputStreamWriter.write(ingredientsFromFB[i]);
                                outputStreamWriter.write("\n");
                                shoppingList.add(ingredientsFromFB[i]);
                            }
                            outputStreamWriter.close();
                        }
                        catch (Throwable t)
                        {
                            Toast.makeText(HomeActivity.getAppContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
                        }

                        // Same matching as loadShoppingList: matched lines are removed and only
                        // unmatched ones stay in shoppingList.
                        for (int i = 0; i < ingredients.size(); i++)
                        {
                            checkedItems.put(i, false);

                            for (int j = 0; j < shoppingList.size(); j++)
                            {
                                if ((ingredients.get(i).equals(shoppingList.get(j))))
                                {
                                    checkedItems.put(i, true);
                                    shoppingList.remove(j);

                                    break;
                                }
                            }
                        }

                        // Rebinds every row so cart icons and the add-all text follow the remote
                        // state.
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // With no remote value, the local file is read and its lines, joined with
                        // newlines, become data to upload.
                        String data = "";
                        String receiveString = "";
                        try
                        {
                            adapter.notifyDataSetChanged();

                            InputStream inputStream = getActivity().openFileInput("shoplist.txt");
                            if (inputStream != null)
                            {

                                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                                while ((receiveString = bufferedReader.readLine()) != null)
                                {
                                    shoppingList.add(receiveString);
                                    // data gets the same one-newline-per-entry layout that
                                    // saveShoppingList writes.
                                    data+=receiveString + "\n";
                                }
                                inputStream.close();
                            }
                        }
                        catch (IOException e) {}

                        for (int i = 0; i < ingredients.size(); i++)
                        {
                            checkedItems.put(i, false);

                            for (int j = 0; j < shoppingList.size(); j++)
                            {
                                if ((ingredients.get(i).equals(shoppingList.get(j))))
                                {
                                    checkedItems.put(i, true);
                                    shoppingList.remove(j);

                                    break;
                                }
                            }
                        }
                        // Uploads the local list to the empty remote location.
                        ingredientsRef.setValue(data);

                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    /**
     * Lists one row per ingredient and one add-all row after them; rows read cart state from the
     * outer checkedItems and store changes through saveShoppingList.
     */
    public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder>
    {
        private ArrayList ingredients;

        public IngredientAdapter(ArrayList ingredients)
        {
            this.ingredients = ingredients;
        }

        @Override
        public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            IngredientViewHolder viewHolder;
            // View type 1 is the add-all row, as chosen by getItemViewType.
            if (viewType == 1)
            {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.button_addall, parent, false);
                viewHolder = new IngredientViewHolder(view, viewType);
            }
            else
            {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recipe_ing, parent, false);
                viewHolder = new IngredientViewHolder(view, viewType);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(IngredientViewHolder viewHolder, int position)
        {
            bindItem(viewHolder, position);
        }

        public void bindItem(final IngredientViewHolder holder, final int position)
        {
            // Positions below the list size are ingredient rows; the position equal to the size is
            // the add-all row.
            if (position != ingredients.size())
            {
                holder.nameText.setText((String) IngredientsFragment.this.ingredients.get(position));

                // If the map is missing, it is recreated and filled from the file before being
                // read below.
                if (checkedItems == null)
                {
                    checkedItems = new HashMap<>();
                    loadShoppingList();
                }

                // Unboxing needs an entry for this position; loadShoppingList and the sync
                // listener put one for each index.
                if ((boolean) checkedItems.get(position) == false)
                {
                    holder.cartIcon.setImageResource(R.drawable.empty_cart);
                }
                else
                {
                    holder.cartIcon.setImageResource(R.drawable.full_cart);
                }

                // The listener captures this binding's position and holder and is replaced each
                // time the row is rebound.
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Toggle order: icon and map change first, then the whole list is saved,
                        // then the toast shows.
                        if ((boolean)checkedItems.get(position) == true)
                        {
                            holder.cartIcon.setImageResource(R.drawable.empty_cart);
                            checkedItems.put(position, false);

                            Toast toast = Toast.makeText(context, getString(R.string.dellIngInshoppingCart), Toast.LENGTH_SHORT);
                            // Below Android R the toast's default view is reachable and its
                            // message is centred; from R on this step is skipped.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                            {
                                TextView textView = (TextView) toast.getView().findViewById(android.R.id.message);
                                if (textView != null) {textView.setGravity(Gravity.CENTER);}
                            }
                            saveShoppingList(0);
                            toast.show();
                        }
                        else
                        {
                            holder.cartIcon.setImageResource(R.drawable.full_cart);
                            checkedItems.put(position, true);

                            Toast toast = Toast.makeText(context, getString(R.string.addIngInshoppingCart), Toast.LENGTH_SHORT);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                            {
                                TextView textView = (TextView) toast.getView().findViewById(android.R.id.message);
                                if (textView != null) {textView.setGravity(Gravity.CENTER);}
                            }
                            saveShoppingList(0);
                            toast.show();
                        }
                    }
                });
            }
            else
            {

                // The label reflects the state at bind time; add-all clicks call
                // notifyDataSetChanged, which rebinds this row as well.
                if (allChecked())
                {
                    holder.addAllButton.setText(getString(R.string.delAllFromCart));
                }
                else
                {
                    holder.addAllButton.setText(getString( R.string.addAllToCart));
                }

                holder.addAllButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (allChecked())
                        {
                            // Every index is set, then notifyDataSetChanged rebinds all rows so
                            // each icon matches the map.
                            for (int i = 0; i < checkedItems.size(); i++)
                            {
                                checkedItems.put(i, false);
                            }

                            notifyDataSetChanged();
                            holder.addAllButton.setText(getString( R.string.addAllToCart));
                            saveShoppingList(0);
                            Toast.makeText(context, getString(R.string.allDEllFromCart), Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            for (int i = 0; i < checkedItems.size(); i++)
                            {
                                checkedItems.put(i, true);
                            }

                            notifyDataSetChanged();
                            saveShoppingList(0);
                            holder.addAllButton.setText(getString( R.string.delAllFromCart));
                            Toast.makeText(context, getString( R.string.allAddToCart), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount()
        {
            // A null list gives no rows; otherwise there is one extra row after the ingredients.
            // Example: 3 ingredients give 4 rows, positions 0 to 2 for ingredients and 3 for the
            // button; an empty list shows only the button.
            if (ingredients == null) return 0;
            if (ingredients.size() == 0) return 1;
            return ingredients.size() + 1;
        }

        // The row after the last ingredient holds the add-all button
        public int getItemViewType(int position)
        {
            // Only position size maps to type 1; every other position gets the default type 0.
            if (position == this.ingredients.size())
            {
                return 1;
            }

            return super.getItemViewType(position);
        }

        public class IngredientViewHolder extends RecyclerView.ViewHolder
        {
            TextView nameText;
            TextView addAllButton;
            ImageView cartIcon;

            public IngredientViewHolder(View itemView, int viewType)
            {
                super(itemView);
                // Only views of the inflated layout are looked up and the others stay null, so
                // bindItem touches just the fields of its row's type.
                if (viewType != 1)
                {
                    nameText = itemView.findViewById(R.id.textIngredient);
                    cartIcon = itemView.findViewById(R.id.imageCart);
                }
                else
                {
                    addAllButton = itemView.findViewById(R.id.buttonAll);
                }
            }
        }
    }
}
