/*
 * Item decoration that gives each child the same left, right and bottom offset. The item at layout
 * position 0 also has its top set to 0, while every other item keeps the top value already in
 * outRect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = 0;
        }

        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
