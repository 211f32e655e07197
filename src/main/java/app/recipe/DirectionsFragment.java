/*
 * Shows a recipe's numbered directions in a RecyclerView. The steps come from the "dirlist" string
 * list in the fragment arguments. The view tree is inflated and the list set up only on the first
 * onCreateView() call; later calls return the cached root. DirectionsAdapter strips each string's
 * own leading number up to the first ". " and shows its position-based number instead, hiding the
 * separator line on the final step.
 */
package app.recipe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerix.crockpotrecipes.R;
import com.quarerix.crockpotrecipes.RecipeActivity;

import java.util.ArrayList;

public class DirectionsFragment extends Fragment {

    View rootView;
    Context context;

    private ArrayList directions = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Because rootView is kept, arguments are read and the adapter built once per fragment
        // instance, even if the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_directions, null);

            context = RecipeActivity.getAppContext();

            // The arguments must hold "dirlist"; a missing key yields null here and getItemCount()
            // would then throw on items.size().
            directions = getArguments().getStringArrayList("dirlist");

            initRecyclerView();
        }
        return rootView;
    }

    public void initRecyclerView() {

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.directList);
        // Fixed size fits because the list is handed over once and not changed afterwards in this
        // class.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same list object as the directions field, which bindDirection reads
        // directly.
        DirectionsAdapter adapter = new DirectionsAdapter(directions);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public class DirectionsAdapter extends RecyclerView.Adapter {
        private ArrayList items;

        public class DirectionViewHolder extends RecyclerView.ViewHolder {

            TextView text;
            TextView number;
            RelativeLayout line;


            public DirectionViewHolder(View itemView, int viewType) {
                super(itemView);

                text = itemView.findViewById(R.id.textDirect);
                number = itemView.findViewById(R.id.mark);
                line = (RelativeLayout) itemView.findViewById(R.id.line);


            }


        }

        public DirectionsAdapter(ArrayList items) {
            this.items = items;

        }


        public void bindDirection(DirectionViewHolder holder, int pos) {
            // Example: "3. Stir well" gives find = 1, so the text becomes "Stir well" and the
            // number shows pos + 1. With no ". " present, find is -1 and the text starts at index
            // 1.
            int find = ((String) directions.get(pos)).indexOf(". ");
            holder.text.setText(((String) directions.get(pos)).substring(find + 2, ((String) directions.get(pos)).length()));
            holder.number.setText(String.valueOf(pos + 1) + ".");
            // Visibility is set in both branches because recycled holders may carry the last row's
            // INVISIBLE state.
            if (pos == items.size() - 1) holder.line.setVisibility(View.INVISIBLE);
            else holder.line.setVisibility(View.VISIBLE);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recipe_direction, parent, false);


            return new DirectionViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindDirection((DirectionViewHolder) holder, position);
        }

        @Override
        public int getItemViewType(int position) {

            // Every row uses the same default view type.
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
