/*
 * Feeds swipeable rows of admin news into a list. setAdminNewsList swaps in the data and redraws,
 * generateView inflates each row, and fillValues binds one item's title, date and status. Each
 * row's status button and delete button report the row position through two callback interfaces,
 * and the hosting screen uses that index to change the item's status or delete it.
 */
package com.selvabex.app.news;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.beans.AdminNews;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.xlist.SimpleSwipeListener;
import com.selvabex.xlist.SwipeLayout;
import com.selvabex.xlist.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台管理心新闻的适配器 item 是侧滑显示的。
 */

public class AdminNewListAdapter extends BaseSwipeAdapter {
    private Context context;
    /**
     * Holds only the most recently inflated swipe layout, because generateView overwrites it for
     * every new row.
     */
    private SwipeLayout swipeLayout;
    private LayoutInflater minflater;
    //字体颜色设置
    private  String gray = "#a3a3a3";
    private String blue ="#087FD1";


    private List<AdminNews> adminNewsList = new ArrayList<>();

    //回调接口
    private NewsAdapteronClick viewonClick;
    private NewsAdapterDeleteonClick  viewDeleteonClick;

    public AdminNewListAdapter(Context context) {
        this.context = context;
        this.minflater = LayoutInflater.from(context);
    }

    public void setViewonClick(NewsAdapteronClick viewonClick) {
        this.viewonClick = viewonClick;
    }

    public void setNewsAdapterDeleteonClick(NewsAdapterDeleteonClick viewDeleteonClick)
    {
        this.viewDeleteonClick = viewDeleteonClick;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show on the next redraw.
     * The list must not be null because its size is logged.
     */
    public void setAdminNewsList(List<AdminNews> adminNewsList){
        this.adminNewsList = adminNewsList;
        Log.e("zxx","setAdminNewsList----:"+adminNewsList.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adminNewsList.size();
    }

    /**
     * Returns the position itself, not the AdminNews object, so callers that need the item must
     * index their own list.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        final View view = minflater.inflate(R.layout.msg_admin_news_msg_item, viewGroup, false);
        // The swipe layout is found by the id from getSwipeLayoutResourceId, so
        // msg_admin_news_msg_item must contain R.id.swipe or the listener calls below throw.
        swipeLayout = view.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {

            }
        });
        swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {

            }
        });
        return view;
    }

    @Override
    public void fillValues(final int position, View convertView) {

        //状态 0 未发布 1已发布
        String title = adminNewsList.get(position).getTitle();
        String time = adminNewsList.get(position).getDate();
        String status ;
        // Status "0" (unpublished) gives the label 发布, offering to publish; any other value,
        // including "1", gives 禁止. getStatus() must be non-null here.
        if (adminNewsList.get(position).getStatus().equals("0"))
        {
            status = "发布";

        }else
        {
            status = "禁止";

        }
        // The views are looked up again on every call, so each bind writes to the row view passed
        // in.
        ViewHolder  holder = new ViewHolder();
        //初始化item里面空间
        holder.title = convertView.findViewById(R.id.item_title);
        holder.time = convertView.findViewById(R.id.item_time);
        holder.yes = convertView.findViewById(R.id.yes);
        holder.no = convertView.findViewById(R.id.no);
        convertView.setTag(holder);

        // Unpublished rows show gray text and a green button; published rows show blue text and an
        // orange-red button.
        if (status.equals("发布"))
        {
            holder.title.setText(Html.fromHtml("<font color="+gray+" >"+title+"</font>"));
            holder.time.setText(Html.fromHtml("<font color="+gray+" >"+time+"</font>"));
            holder.no.setBackgroundColor(ColorRgbUtil.getGreen());
        }else
        {
            holder.no.setBackgroundColor(ColorRgbUtil.getOrangeRed());
            holder.title.setText(Html.fromHtml("<font color="+blue+" >"+title+"</font>"));
            holder.time.setText(Html.fromHtml("<font color="+blue+" >"+time+"</font>"));
        }

       //设置单挑item的点击事件
        holder.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewonClick != null)
                {
                    viewonClick.changeStatus(position);
                }
            }
        });

        holder.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewDeleteonClick != null)
                {
                    viewDeleteonClick.delete(position);
                }
            }
        });

        holder.no.setText(status);

    }

     class ViewHolder{
        public  TextView title,time,yes,no;

    }

    //发布=禁止按钮的点击事件监听器
    public interface  NewsAdapteronClick {
        void changeStatus(int position);
    }

    //删除按钮点击事件
    public  interface NewsAdapterDeleteonClick
    {
        void delete(int position);
    }
}
