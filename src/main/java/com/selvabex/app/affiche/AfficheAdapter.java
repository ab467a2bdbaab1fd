/*
 * Binds notice rows to a list item that shows the title and time on alternating gray and white
 * stripes. It extends AbstractAdapter2, which takes its layout from getLayoutId and the view ids
 * to look up from getFindViewByIDs, then calls renderData for each position.
 */
package com.selvabex.app.affiche;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvabex.adapter.base.AbstractAdapter2;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class AfficheAdapter extends AbstractAdapter2<Affiche> {

    private int item_color ;

    public AfficheAdapter(Context context, List<Affiche> list) {
        super(context, list);
        // The stripe color is resolved once here rather than on every bind.
        item_color = context.getResources().getColor(R.color.f3_gray);
    }

    @Override
    public int[] getFindViewByIDs() {
        // These ids must include every id that renderData fetches through holder.getView.
        return new int[] {
                R.id.time,
                R.id.title,
                R.id.item_lila};
    }

    @Override
    public void renderData(int position, DataViewHolder holder,
                           List<Affiche> list) {
        Affiche affiche = list.get(position);
        holder.getView(TextView.class, R.id.title).setText(affiche.getHead());
        holder.getView(TextView.class, R.id.time).setText(affiche.getTime());
        LinearLayout itemLayout = holder.getView(LinearLayout.class, R.id.item_lila);
        // Odd positions get gray and even positions white, so position 0 is white and position 1
        // is gray. Both branches set a color, so a reused row never keeps an old stripe.
        if(position %2 != 0) {
            itemLayout.setBackgroundColor(item_color);
        }else {
            itemLayout.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_affiche_lv;
    }

}
