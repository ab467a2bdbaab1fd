/*
 * Shows MoralInit entries as header rows or child rows, choosing between them by each entry's
 * isGroup flag, with the same type codes and layouts as the add screen's list. Child rows display
 * the list title and content, and header rows display the title. No row reacts to clicks. Data
 * flows only from the group list into the holders on bind, and setGroup does not notify, so a
 * caller that changes the list must refresh the adapter.
 */
package com.selvabex.app.moral.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.moral.bean.MoralInit;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class MoralAdminAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MoralInit> group;

    public void setGroup(List<MoralInit> group) {
        // Replaces the list without any notify call; the row count changes only after the adapter
        // is refreshed.
        this.group = group;
    }

    private static final String TAG = "zxx";

    private Activity mContext;

    private final int TYPE_ITEM = 1;
    private final int TYPE_TOP = 3;
    private final int TYPE_GROUP = 2;
    private int loadState = 2;

    public MoralAdminAdapter(Activity context, List<MoralInit> group) {

        this.mContext = context;
        this.group = group;
    }

    @Override
    public int getItemViewType(int position) {

        // For example, [group, item, item, group, item] gives types 2, 1, 1, 2, 1; each header is
        // just a row placed before its children in the same list.
        if (group.get(position).isGroup()) {

            return TYPE_GROUP;
        } else {
            return TYPE_ITEM;
        }
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {

        // Both layouts are inflated with attachToRoot false, leaving the attaching to
        // RecyclerView.
        if (viewType == TYPE_ITEM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moral_child_item_layout, parent, false);
            return new RecyclerViewHolder(view);
        } else if (viewType == TYPE_GROUP) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moral_group_item_layout, parent, false);
            return new GroupViewHolder(view);
        } else {

            return null;
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {

        // Because holders are recycled, both text fields are set on every bind, so no value from
        // an earlier position is left behind.
        if (holder instanceof RecyclerViewHolder) {

            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            viewHolder.bean = group.get(position);
            viewHolder.name.setText(viewHolder.bean.getList_title());
            viewHolder.content.setText(viewHolder.bean.getList_content());
        } else if (holder instanceof GroupViewHolder) {

            GroupViewHolder viewHolder = (GroupViewHolder) holder;
            viewHolder.bean = group.get(position);
            viewHolder.group_name.setText(viewHolder.bean.getTitle());
        }
    }

    @Override
    public int getItemCount() {

        // One row per entry, so an empty list shows nothing at all.
        return group.size();
    }

    public void setLoadState(int loadState) {

        this.loadState = loadState;
        // Rebinds all rows, whatever part of the data changed.
        notifyDataSetChanged();
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        MoralInit bean;

        TextView name, user, content;
        LinearLayout layout;

        RecyclerViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.moral_child_name);
            user = itemView.findViewById(R.id.moral_child_usertype);
            content = itemView.findViewById(R.id.moral_child_contenttype);
            // layout is looked up but gets no listener, so tapping a child row does nothing.
            layout = itemView.findViewById(R.id.moral_child_layout);

        }
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {

        MoralInit bean;
        TextView group_name;

        GroupViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            group_name = itemView.findViewById(R.id.selected_item_name);
        }
    }
}
