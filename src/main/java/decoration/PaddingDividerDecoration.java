/*
 * Reserves height pixels under every item and, when a drawable is set, paints it into that gap
 * from each child's bottom edge. The line is inset by the parent's padding plus padding[0] on the
 * left and padding[1] on the right.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A line under each row of a vertical list, inset from both sides by the padding. */
public class PaddingDividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final int[] padding;
    private Drawable drawable;

    public PaddingDividerDecoration(Context context, int orientation, int heightPx, int[] padding) {
        this.height = heightPx;
        this.padding = padding;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The gap is reserved even without a drawable, so rows keep their spacing but show no
        // line.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // padding needs at least two entries. For example, width 1080, no parent padding and
            // padding {30, 30} draw the line from x 30 to x 1050.
            drawable.setBounds(parent.getPaddingLeft() + padding[0], child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - padding[1], child.getBottom() + height);
            drawable.draw(c);
        }
    }
}
