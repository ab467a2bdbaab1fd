/*
 * Keeps a list of picture sources and rebuilds all child cells from it whenever the list, the max
 * or the add or delete callback changes. Each cell loads its picture with Glide, and the optional
 * add cell goes after the pictures, so it fills the next grid slot. onMeasure gives every child
 * the same square size, worked out from the width, and onLayout places child i in column i % 3 and
 * row i / 3.
 */
package com.selvabex.view.multi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of pictures, three a row, each square. The pictures are paths or URLs. With an
 * AddClickCallback set, a "+" cell follows the pictures while there are fewer than max; with a
 * DeleteClickCallback set, each picture has a "×" in its corner; a tap on a picture goes to the
 * ItemClickCallback with its position and the whole list.
 */
public class MultiPictureView extends ViewGroup {

    private static final int COLUMNS = 3;
    /**
     * The live list: getList hands it out as is, so changes made through it show only at the next
     * call that reloads.
     */
    private final ArrayList<String> list = new ArrayList<>();
    /**
     * Limits only whether the add cell appears; setList and addItem accept more pictures than max.
     */
    private int max = 9;
    /**
     * The gap between cells, 4dp in pixels, used both across and down.
     */
    private final int space;
    private AddClickCallback addClickCallback;
    private DeleteClickCallback deleteClickCallback;
    private ItemClickCallback itemClickCallback;

    public MultiPictureView(Context context) {
        this(context, null);
    }

    public MultiPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = dp(4);
    }

    public interface AddClickCallback {
        void onAddClick(View view);
    }

    public interface DeleteClickCallback {
        void onDeleted(View view, int position);
    }

    public interface ItemClickCallback {
        void onItemClicked(View view, int position, ArrayList<String> list);
    }

    public void setAddClickCallback(AddClickCallback callback) {
        addClickCallback = callback;
        reload();
    }

    public void setDeleteClickCallback(DeleteClickCallback callback) {
        deleteClickCallback = callback;
        reload();
    }

    /**
     * No reload is needed, since the picture's click handler reads this field when the tap
     * happens.
     */
    public void setItemClickCallback(ItemClickCallback callback) {
        itemClickCallback = callback;
    }

    public void setMax(int max) {
        this.max = max;
        reload();
    }

    public void setList(List<String> images) {
        list.clear();
        addItem(images);
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void addItem(String image) {
        list.add(image);
        reload();
    }

    public void addItem(List<String> images) {
        if (images != null) list.addAll(images);
        reload();
    }

    /**
     * Drops the picture at position; reload redraws the grid at once.
     */
    public void removeItem(int position, boolean reload) {
        // An invalid position throws IndexOutOfBoundsException. With reload false, the cells keep
        // the positions from the last reload until the next one.
        list.remove(position);
        if (reload) reload();
    }

    public void clearItem() {
        list.clear();
        reload();
    }

    private void reload() {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addView(pictureCell(i));
        }
        // Example: with max 9, eight pictures get a ninth cell for adding, and nine pictures get
        // none.
        if (addClickCallback != null && list.size() < max) {
            TextView add = label("+", Color.GRAY, Color.rgb(0xEE, 0xEE, 0xEE), GradientDrawable.RECTANGLE);
            add.setTextSize(32);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClickCallback.onAddClick(v);
                }
            });
            addView(add);
        }
        requestLayout();
    }

    private View pictureCell(final int position) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.LTGRAY);
        Glide.with(getContext()).load(list.get(position)).into(image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets a copy, so changes it makes to that list leave the grid alone.
                if (itemClickCallback != null) itemClickCallback.onItemClicked(v, position, new ArrayList<>(list));
            }
        });
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (deleteClickCallback != null) {
            TextView delete = label("×", Color.WHITE, Color.rgb(0xE0, 0x40, 0x40), GradientDrawable.OVAL);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the position; the callback has to call removeItem to change the
                    // grid.
                    deleteClickCallback.onDeleted(v, position);
                }
            });
            cell.addView(delete, new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END));
        }
        return cell;
    }

    private TextView label(String text, int textColor, int color, int shape) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(shape);
        background.setColor(color);
        view.setBackground(background);
        return view;
    }

    private int dp(int dp) {
        // Rounded rather than truncated, so dp(22) at density 2.75 gives 61px, not 60.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: 330px wide with no padding and a 12px space gives (330 - 24) / 3 = 102px cells;
        // with no width limit, each cell is 96dp instead.
        int cell = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? dp(96) : (width - getPaddingLeft() - getPaddingRight() - space * (COLUMNS - 1)) / COLUMNS;
        // Clamped at zero in case the padding and gaps are wider than the view.
        int exact = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(exact, exact);
        }
        // Rounds up: seven children make three rows, so the example's height is 3 × 102 + 2 × 12 =
        // 330px.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * space;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = COLUMNS * cell + (COLUMNS - 1) * space;
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            // Uses the child's measured size, so positions match the squares set in onMeasure;
            // child 4 lands in column 1, row 1, at left = padding + 102 + 12.
            int left = getPaddingLeft() + (i % COLUMNS) * (size + space);
            int top = getPaddingTop() + (i / COLUMNS) * (size + space);
            child.layout(left, top, left + size, top + size);
        }
    }
}
