/*
 * Lists strings one per row, each showing the string as text next to a delete icon. Tapping the
 * text opens SingePicShowActivity with that row's string under "album_singe_uri", and tapping the
 * icon shows a toast. The caller supplies the list through setDataList and reads it back through
 * getDataList.
 */
package com.selvabex.app.patrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.dujiangyan.R;

import java.util.ArrayList;
import java.util.List;

public class RedactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity mContext;
    private List<String> dataList;

    public List<String> getDataList() {
        return dataList;
    }

    private final int TYPE_DEL = 6;

    /**
     * Replaces the list without notifying the adapter; setLoadState redraws all rows afterwards.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }


    public RedactListAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType) {
            case TYPE_DEL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_item_del, parent, false);
                holder = new DelHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DelHolder) {
            DelHolder viewHolder = (DelHolder) holder;

            // The string is kept on the holder because the click listener, set once in the
            // constructor, reads it when tapped.
            viewHolder.bean = dataList.get(position);
            viewHolder.name.setText(viewHolder.bean);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class DelHolder extends RecyclerView.ViewHolder {

        String bean;

        TextView name;

        ImageView imageView;
        DelHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tea_del_name);
            imageView = itemView.findViewById(R.id.tea_del_do);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext,"删除图片", Toast.LENGTH_SHORT).show();
                }
            });
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SingePicShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("album_singe_uri", bean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });



        }
    }


    public void setLoadState(int loadState) {
        notifyDataSetChanged();
    }

    /**
     * Every position is TYPE_DEL, the only type onCreateViewHolder builds a holder for.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_DEL;
    }




}
