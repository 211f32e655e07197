package app.recipe;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each item gets spacing on the left, right and bottom, and only the first item gets it on top, so
 * items are one spacing apart.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are in pixels, so spacing must already be converted from dp.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Add top margin only for the first item to avoid double space between items

        if (parent.getChildAdapterPosition(view) == 0) outRect.top = spacing;
        else outRect.top = 0;

    }


}
