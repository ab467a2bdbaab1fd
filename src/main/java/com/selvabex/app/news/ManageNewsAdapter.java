/*
 * Adapts a list of NewsMenu entries to rows that show each entry's programa_name, and reuses row
 * views through a ViewHolder kept in each view's tag.
 */
package com.selvabex.app.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvabex.beans.NewsMenu;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class ManageNewsAdapter extends BaseAdapter {

    private LayoutInflater minflater;
    private Context context;
    private List<NewsMenu> news;

    /**
     * Replaces the list reference without copying it, then asks the ListView to redraw; the list
     * must not be null, since getCount calls size on it.
     */
    public void setNews( List<NewsMenu> news ) {
        this.news = news;
        notifyDataSetChanged();
    }

    public ManageNewsAdapter( Context context, List<NewsMenu> news ) {
        this.context = context;
        this.news = news;
        minflater = LayoutInflater.from( context );
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem( int i ) {
        return null;
    }

    @Override
    public long getItemId( int i ) {
        return 0;
    }

    @Override
    public View getView( int i, View view, ViewGroup viewGroup ) {
        ViewHolder holder;
        final String newsName = news.get( i ).getPrograma_name();
        // A new row is inflated and its title view looked up once; on reuse, the holder from the
        // tag skips the lookup, and the title is set every time so a recycled row shows the
        // current entry.
        if( view == null ){
            holder = new ViewHolder();
            view = minflater.inflate( R.layout.msg_item, null );
            holder.title = view.findViewById( R.id.item_title );
            view.setTag( holder );
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText( newsName );
        return view;
    }

    class ViewHolder {
        public TextView title;
    }
}
