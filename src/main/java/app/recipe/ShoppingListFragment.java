/*
 * Shows a shopping list of ingredient lines, stored in the private file "shoplist.txt" with one
 * item per line. When a user is signed in, the list is also mirrored to the Firebase node
 * Ingredients/<uid> as a single newline-joined string. onResume picks the source: for a signed-in
 * user it attaches a value listener that replaces the list on each remote change and rewrites the
 * file, and otherwise it reads the file. The items and checked lists are shared by the fragment
 * and its inner adapter, which toggles checks on tap and adds a footer row. The remove button
 * opens a ShoppingDialog whose result, handled in onActivityResult, clears the list or removes the
 * checked items in both stores.
 */
package app.recipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerix.crockpotrecipes.HomeActivity;
import com.quarerix.crockpotrecipes.R;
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

public class ShoppingListFragment extends Fragment{

    RecyclerView recyclerView;
    Context context;
    FirebaseAuth auth;
    DatabaseReference shoppingRef;
    ValueEventListener shoppingListener;
    FirebaseUser user;
    View rootView;
    Button removeButton;

    /**
     * items holds the item strings and checked holds a Boolean at the same index. Each load adds
     * one false entry to checked per item, so after a load both lists have the same length.
     */
    private ArrayList items = new ArrayList();
    private ArrayList checked = new ArrayList();

    IngredientAdapter adapter;

    RelativeLayout emptyLayout, listLayout;

    DatabaseReference database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is created again, so the
        // lookups and click listeners below are applied again to the same views.
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_shopping, null);

        context = HomeActivity.getAppContext();

        auth = FirebaseAuth.getInstance();

        recyclerView = (RecyclerView)rootView.findViewById(R.id.shoppingList);

        removeButton = (Button)rootView.findViewById(R.id.buttonRemove);

        emptyLayout = (RelativeLayout)rootView.findViewById(R.id.top);

        listLayout = (RelativeLayout)rootView.findViewById(R.id.relativeList);

        // Both panels start hidden. onResume or the database listener shows one of them once the
        // list contents are known.
        emptyLayout.setVisibility(View.INVISIBLE);
        listLayout.setVisibility(View.INVISIBLE);

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arguments = new Bundle();
                // The dialog gets this fragment as its target with request code 1, which is how
                // its result can reach onActivityResult below.
                arguments.putString("param1", "all");

                FragmentManager manager = getParentFragmentManager();
                ShoppingDialog dialog = new ShoppingDialog();
                dialog.setArguments(arguments);
                dialog.setTargetFragment(ShoppingListFragment.this, 1);
                dialog.show(manager, "dialog");
            }
        });

        RelativeLayout findButton = (RelativeLayout)rootView.findViewById(R.id.findButton);
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity)getActivity()).openFind();
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When auth.getCurrentUser() returns non-null, the list comes from the database listener. Otherwise it
        // is read from the local file.
        if (auth.getCurrentUser() != null) syncWithDatabase();
        else {
            loadItemsFromFile();
            if (items.size() > 0) {
                // The adapter is built only when there are items. An empty list shows the empty
                // panel instead, so the RecyclerView may still have no adapter.
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new IngredientAdapter(items);
                recyclerView.setAdapter(adapter);
            }
            if (items.size() > 0) {
                emptyLayout.setVisibility(View.INVISIBLE);
                listLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        // The listener that this resume's sync added is removed, so each resume has one listener.
        if (shoppingRef != null) shoppingRef.removeEventListener(shoppingListener);
        super.onPause();
    }

    /**
     * Empties the list in memory, overwrites the local file with nothing and, when signed in,
     * stores "" remotely. The empty panel is shown even when the list was already empty.
     */
    public void clearAllItems() {
        if (items.size() > 0) {
            items.clear();
            adapter.notifyDataSetChanged();
            Toast.makeText(context, getString(R.string.ingredientsWasDel), Toast.LENGTH_LONG).show();
            try {
                FileOutputStream outputStream = getActivity().openFileOutput("shoplist.txt", Context.MODE_PRIVATE);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
                outputStreamWriter.write("");
                outputStreamWriter.close();
                // The remote value becomes "", which the listener then turns into an empty list.
                if (user != null) shoppingRef.setValue("");
            } catch (Throwable t) {
                Toast.makeText(HomeActivity.getAppContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        }
        emptyLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.INVISIBLE);
    }

    public void removeCheckedItems() {
        if (checked.size() > 0) {
            // Walks backwards so that removing index i does not shift entries still to be visited.
            // For example, checked [true, false, true] removes index 2 and then index 0, keeping
            // only the middle item. The checked entries are reset to false rather than removed.
            for (int i = checked.size() - 1; i >= 0; i--) {
                if ((Boolean)checked.get(i)) {
                    checked.set(i, false);
                    items.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
            try {
                FileOutputStream outputStream = getActivity().openFileOutput("shoplist.txt", Context.MODE_PRIVATE);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
                // newItems builds the same text that is written to the file, so ["milk", "eggs"]
                // becomes "milk\neggs\n". That text is sent to the database when a user is signed
                // in.
                String newItems = "";
                for (int i = 0; i < items.size(); i++) {
                    outputStreamWriter.write((String)items.get(i));
                    outputStreamWriter.write("\n");
                    newItems += (String)items.get(i) + "\n";
                }
                if (user != null) shoppingRef.setValue(newItems);
                outputStreamWriter.close();
            } catch (Throwable t) {
                Toast.makeText(HomeActivity.getAppContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
            }
            Toast.makeText(context, getString(R.string.ingredientsWasDel), Toast.LENGTH_LONG).show();
        }
        // The panels change only when the list ends up empty. A list that still has items keeps
        // the list panel as it was.
        if (items.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears both lists, then adds each line of the file as an unchecked item. A missing file
     * raises an IOException, which is caught and leaves the lists empty. The method returns false
     * on every path.
     */
    public boolean loadItemsFromFile() {
        items.clear();
        checked.clear();
        try {
            InputStream inputStream = getActivity().openFileInput("shoplist.txt");
            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    items.add(receiveString);
                    checked.add(false);
                }

                inputStream.close();
                return false;
            }
        }
        catch (IOException e) {
            // no saved list yet
        }

        return false;
    }

    public void syncWithDatabase() {
        // The user is stored in the field because clearAllItems and removeCheckedItems check it
        // before writing to the database.
        user = auth.getCurrentUser();
        database = FirebaseDatabase.getInstance().getReference();
        if (user != null) {
            shoppingRef = database.child("Ingredients").child(user.getUid());
            // keepSynced keeps a local copy of this node up to date, so the listener can be served
            // from that copy.
            shoppingRef.keepSynced(true);
            // The returned listener is kept so that onPause can detach it from shoppingRef.
            shoppingListener = shoppingRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The value is null when nothing is stored at the node. In that case the local
                    // list is uploaded instead, as handled in the else branch below.
                    if (dataSnapshot.getValue() != null) {
                        String itemsTxt = dataSnapshot.getValue().toString();
                        String[] storedItems = new String[0];
                        // An empty stored value gives an empty list. split drops trailing empty
                        // strings, so "milk\neggs\n" gives ["milk", "eggs"], with no blank last
                        // entry.
                        if (itemsTxt.length() > 0) storedItems = itemsTxt.split("\n");
                        items.clear();
                        checked.clear();
                        for (int i = 0; i < storedItems.length; i++) {
                            items.add(storedItems[i]);
                            checked.add(false);
                        }

                        try {
                            // Each remote change rewrites the local file with the received items,
                            // so the file holds the last list received from the database.
                            FileOutputStream outputStream = getActivity().openFileOutput("shoplist.txt", Context.MODE_PRIVATE);
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
                            for (int i = 0; i < items.size(); i++) {
                                outputStreamWriter.write((String)items.get(i));
                                outputStreamWriter.write("\n");
                            }
                            outputStreamWriter.close();
                        } catch (Throwable t) {
                            Toast.makeText(HomeActivity.getAppContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
                        }

                        if (items.size() > 0) {
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new IngredientAdapter(items);
                            recyclerView.setAdapter(adapter);
                        }

                        if (items.size() > 0) {
                            emptyLayout.setVisibility(View.INVISIBLE);
                            listLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // nothing stored remotely yet: upload the local list
                        loadItemsFromFile();
                        // The file contents are joined in the same "item\n" format used elsewhere
                        // and written to the node. This turns the local list into the stored
                        // remote copy.
                        String newItems = "";
                        for (int i = 0; i < items.size(); i++) {
                            newItems += (String)items.get(i) + "\n";
                        }
                        shoppingRef.setValue(newItems);

                        if (items.size() > 0) {
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new IngredientAdapter(items);
                            recyclerView.setAdapter(adapter);
                        }
                        if (items.size() > 0) {
                            emptyLayout.setVisibility(View.INVISIBLE);
                            listLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }

            });
        }
    }

    /**
     * A RESULT_OK reply carries a "what_click" extra. The value "all" leads to clearAllItems, and
     * "choosed" leads to removeCheckedItems.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String clickResult = data.getStringExtra("what_click");
            if (clickResult == "all") clearAllItems();
            if (clickResult == "choosed") removeCheckedItems();
        }
    }

    /**
     * Adapter over the list it is given, which is the fragment's own items object, so changes made
     * by the fragment show up after notifyDataSetChanged. The checked flags are read directly from
     * the outer fragment.
     */
    public class IngredientAdapter extends RecyclerView.Adapter {
        private ArrayList items;

        public IngredientAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            // view type 1 is the transparent footer after the last item
            if (position == items.size() || position == items.size() + 1) viewType = 1;
            else viewType =  super.getItemViewType(position);
            return viewType;
        }

        public void bindItem(IngredientViewHolder holder, final int position) {
            // Footer positions are skipped, since their holders have no text or icon views.
            if (position < items.size()) {
                holder.textView.setText((String) items.get(position));
                if ((Boolean) checked.get(position)) {
                    holder.cartIcon.setImageResource(R.drawable.full_cart);
                } else {
                    holder.cartIcon.setImageResource(R.drawable.empty_cart);
                }
                // The click handler keeps the position it was bound with and flips that entry in
                // checked. Redrawing every row then switches the cart icon between the full and
                // empty images.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((Boolean) checked.get(position)) {
                            checked.set(position, false);
                        } else {
                            checked.set(position, true);
                        }
                        // This uses the fragment's adapter field, which points to the adapter
                        // currently attached to the RecyclerView.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public IngredientViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View v = null;
            if (viewType == 1) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transparent_footer, parent, false);
                LinearLayout layout = (LinearLayout)v.findViewById(R.id.layout);
                // The footer's height is set to HomeActivity.adHeight when that value is positive.
                // Otherwise the footer keeps the height from its layout.
                if (HomeActivity.adHeight > 0) layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HomeActivity.adHeight));
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recipe_ing, parent, false);
            }
            return new IngredientViewHolder(v, viewType);
        }

        @Override
        public int getItemCount() {
            // One extra row is always counted for the footer, so an empty list gives 1 and 4 items
            // give 5.
            if (items == null) {
                return 0;
            } else {
                if (items.size() == 0) return 1;
                else return items.size() + 1;
            }
        }

        public class IngredientViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            ImageView cartIcon;

            public IngredientViewHolder(View v, int viewType) {
                super(v);
                // Footer holders leave textView and cartIcon null, which is safe only because
                // bindItem touches them just for item positions.
                if (viewType != 1) {
                    textView = (TextView) v.findViewById(R.id.textIngredient);
                    cartIcon = (ImageView) v.findViewById(R.id.imageCart);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((IngredientViewHolder) holder, position);
        }
    }
}
