/*
 * A horizontal title bar in the primary colour, with a back text on the left, a title taking the
 * remaining width and a row of menu views on the right. onMeasure widens the narrower side so the
 * title sits at the bar's centre while its text has room. Each menu view gets its menuId as its
 * view id, and its clicks go to one menu listener together with that id.
 */
package com.selvabex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.dujiangyan.R;

/**
 * 标题栏: 返回键, 居中标题, 右侧文字或图标菜单
 */
public class SQToolBar extends LinearLayout {
    private TextView navi;
    private TextView title;
    private LinearLayout menus;
    private OnMenuClickListener menuClickListener;

    /**
     * Separate from the package's top-level OnMenuClickListener; inside this class the name means
     * this nested interface.
     */
    public interface OnMenuClickListener {
        void onClick(View view, int menuId);
    }

    public SQToolBar(Context context) {
        this(context, null);
    }

    public SQToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        navi = text("返回");
        addView(navi, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        title = text("");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine();
        // Weight 1 with zero width gives the title whatever width the back key and menus leave.
        addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        menus = new LinearLayout(context);
        addView(menus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The narrower of the back key and the menus is widened toward the other's width, so the title
     * stands in the bar's centre, but only as far as the title's text still fits; the title keeps
     * the room it needs and then stands off-centre.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clears the widening from the last pass, so the first measure sees the sides' natural
        // widths.
        navi.setMinWidth(0);
        menus.setMinimumWidth(0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width the title's text needs on one line, plus its padding.
        int need = (int) Math.ceil(title.getPaint().measureText(title.getText().toString()))
                + title.getPaddingLeft() + title.getPaddingRight();
        int spare = Math.max(0, title.getMeasuredWidth() - need);
        int narrow = Math.min(navi.getMeasuredWidth(), menus.getMeasuredWidth());
        // Example: back key 100px, menus 40px, title given 200px but needing 150px. Spare is 50
        // and narrow is 40, so side is min(100, 90) = 90; both sides become at least 90px and the
        // title keeps its 150px.
        int side = Math.min(Math.max(navi.getMeasuredWidth(), menus.getMeasuredWidth()), narrow + spare);
        if (side > narrow) {
            navi.setMinWidth(side);
            menus.setMinimumWidth(side);
            // Measured again so the new minimum widths take their room from the title.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    public TextView setTitle(String s) {
        title.setText(s);
        return title;
    }

    public TextView setTitle(int resId) {
        return setTitle(getResources().getString(resId));
    }

    public TextView getTitle() {
        return title;
    }

    /** 去掉返回键 */
    public void cancelNavi() {
        // INVISIBLE rather than GONE, so the back key keeps its width and the title does not move.
        navi.setVisibility(View.INVISIBLE);
    }

    public void setOnNaviClickListener(View.OnClickListener listener) {
        navi.setOnClickListener(listener);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    /** 菜单控件的 id 即 menuId */
    private void addMenuView(final View view, final int menuId, int index) {
        view.setId(menuId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onClick(v, menuId);
                }
            }
        });
        // An index of -1 appends the view at the end of the menu row.
        menus.addView(view, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public TextView addMenuText(int menuId, String s) {
        TextView tv = text(s);
        addMenuView(tv, menuId, -1);
        return tv;
    }

    public TextView addMenuText(int menuId, int resId) {
        return addMenuText(menuId, getResources().getString(resId));
    }

    /** index: 在菜单中的位置, -1 为最后 */
    public ImageView addMenu(int menuId, int drawable, int index) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(drawable);
        // 12dp padding on every side makes the icon's tap area larger than the image.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        iv.setPadding(pad, pad, pad, pad);
        addMenuView(iv, menuId, index);
        return iv;
    }
}
