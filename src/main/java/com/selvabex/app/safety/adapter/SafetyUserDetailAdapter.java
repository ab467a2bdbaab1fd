/*
 * Binds a list of safety inspection beans to a RecyclerView and adds one extra footer row after
 * the last bean to show load-more progress. getItemCount adds one to the list size and
 * getItemViewType marks that last position as the footer, so positions 0 to size-1 index into
 * group. Item rows show the title and a 1-based number, and show the inspector, state, type,
 * content and photos only when the bean's check flag is not "false". Tapping a photo opens
 * SingePicShowActivity with that image string. setLoadState changes the footer state and rebinds
 * every row, and getCheckId joins the beans' check ids.
 */
package com.selvabex.app.safety.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.safety.bean.SafetyBean;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.data.ColorRgbUtil;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

public class SafetyUserDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = "zxx";
    private final int TYPE_ITEM = 1;
    private final int TYPE_TOP = 3;
    private final int TYPE_FOOTER = 2;
    /**
     * Holds one of the LOADING constants below and starts at 2 (LOADING_COMPLETE), so a new list
     * shows the footer with its spinner and text invisible.
     */
    private int loadState = 2;//加载状态 1.正在加载 2.加载完成 3.加载到底
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;
    private Activity mContext;
    private List<SafetyBean> group;

    /**
     * Replaces only the list reference and does not notify the RecyclerView, so the new rows
     * appear only after a later notify, such as the one in setLoadState.
     */
    public void setGroup(List<SafetyBean> group) {
        this.group = group;
    }

    /**
     * Joins the check ids of all beans with commas and skips ids that StringJudge.isEmpty accepts.
     * For ids "a", empty and "b", the builder holds "a,b," and the substring drops the trailing
     * comma to give "a,b". With no usable id the result is an empty string.
     */
    public String getCheckId() {
        StringBuilder sb = new StringBuilder();
        for (SafetyBean s : group) {
            if (StringJudge.isEmpty(s.getCheckid())) continue;
            sb.append(s.getCheckid());
            sb.append(",");
        }
        String s = sb.toString();
        return s.length() > 0 ? s.substring(0, s.length() - 1) : "";
    }

    public SafetyUserDetailAdapter(Activity mContext, List<SafetyBean> group){
        this.mContext = mContext;
        this.group = group;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer because getItemCount adds one. With 3 beans the count is
        // 4, position 3 returns TYPE_FOOTER and positions 0 to 2 return TYPE_ITEM.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }else {
            return TYPE_ITEM;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Each view type inflates its own layout, and onBindViewHolder tells the two apart by
        // holder class.
        if (viewType == TYPE_ITEM){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_user_detail_item,parent,false);
            return new RecyclerViewHolder(v);
        }else if (viewType == TYPE_FOOTER){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer,parent,false);
            return new FootViewHolder(v);
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder){
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            // Position is below group.size() here because the footer takes the last position.
            recyclerViewHolder.bean = group.get(position);
            String name = recyclerViewHolder.bean.getTitle();
            recyclerViewHolder.name.setText(name);
            recyclerViewHolder.tag.setText(Integer.toString(position+1));
            // Only the exact flag "false" hides the inspection details and leaves just the title
            // and number. Views are switched in both branches because holders are recycled between
            // rows that may differ.
            if (recyclerViewHolder.bean.getIscheck().equals("false")){
                recyclerViewHolder.mult.setVisibility(View.GONE);
                recyclerViewHolder.username.setVisibility(View.GONE);
                recyclerViewHolder.userhead.setVisibility(View.GONE);
                recyclerViewHolder.state.setVisibility(View.GONE);
                recyclerViewHolder.safety_type.setVisibility(View.GONE);
                recyclerViewHolder.safety_content.setVisibility(View.GONE);
            }else{
                recyclerViewHolder.username.setVisibility(View.VISIBLE);
                recyclerViewHolder.userhead.setVisibility(View.VISIBLE);
                recyclerViewHolder.state.setVisibility(View.VISIBLE);
                recyclerViewHolder.safety_type.setVisibility(View.VISIBLE);
                recyclerViewHolder.username.setText(recyclerViewHolder.bean.getUser_name());
                recyclerViewHolder.state.setText(recyclerViewHolder.bean.getState());
                // Only a state equal to this exact literal is green; any other text is orange-red.
                if (recyclerViewHolder.bean.getState().equals("达标")){
                    recyclerViewHolder.state.setTextColor(ColorRgbUtil.getGreen());
                }else{
                    recyclerViewHolder.state.setTextColor(ColorRgbUtil.getOrangeRed());
                }
                recyclerViewHolder.safety_type.setText("巡查项目："+recyclerViewHolder.bean.getSafetype_name());
                Glide.with(mContext)
                        .load(recyclerViewHolder.bean.getUser_avatar())
                        .apply(new RequestOptions().circleCrop())
                        .into(recyclerViewHolder.userhead);
                if (StringJudge.isEmpty(recyclerViewHolder.bean.getContent())){
                    recyclerViewHolder.safety_content.setText("");
                    recyclerViewHolder.safety_content.setVisibility(View.GONE);
                }else{
                    recyclerViewHolder.safety_content.setVisibility(View.VISIBLE);
                    recyclerViewHolder.safety_content.setText("巡查详情："+recyclerViewHolder.bean.getContent());
                }
                // The image strings are copied into a new list. When getImage() is null, addAll
                // adds the empty list to itself, so the list stays empty.
                List<String> datas = new ArrayList<>();
                datas.addAll(recyclerViewHolder.bean.getImage() == null ? datas : recyclerViewHolder.bean.getImage());
                // Clears pictures left over from the row this recycled holder showed before.
                recyclerViewHolder.mult.clearItem();
                // With no images the grid is hidden but is still given the empty list.
                if (StringJudge.isEmpty(datas)){
                    recyclerViewHolder.mult.setVisibility(View.GONE);
                    recyclerViewHolder.mult.setList(datas);
                }else{
                    recyclerViewHolder.mult.setVisibility(View.VISIBLE);
                    recyclerViewHolder.mult.setList(datas);
                }
            }
        }else if (holder instanceof FootViewHolder){
            FootViewHolder footViewHolder = (FootViewHolder)holder;
            // Footer views follow loadState. A value other than the three constants leaves the
            // footer as it was last bound.
            switch (loadState){
                case LOADING:
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE:
                    // INVISIBLE keeps the spinner's and text's space in the layout, while
                    // LOADING_END uses GONE to collapse them.
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    footViewHolder.allEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra for the footer, so an empty group still yields a single footer row. group must
        // be non-null here.
        return group.size() + 1;
    }

    /**
     * notifyDataSetChanged rebinds every row, not just the footer, so this also shows beans added
     * to group since the last notify.
     */
    public void setLoadState(int loadState){
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Looks up the item views once per inflated row. The bean field is reassigned on every bind.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder{
        SafetyBean bean;
        TextView name;
        TextView tag;
        TextView username;
        TextView state;
        ImageView userhead;
        TextView safety_type;
        TextView safety_content;
        MultiPictureView mult;

        RecyclerViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.safety_name);
            tag = v.findViewById(R.id.safety_name_tag);
            username = v.findViewById(R.id.safety_user_detail_name);
            state = v.findViewById(R.id.safety_user_detail_state);
            userhead = v.findViewById(R.id.safety_user_detail_head_icon);
            safety_type = v.findViewById(R.id.safety_user_detail_type);
            safety_content = v.findViewById(R.id.safety_user_detail_content);
            mult = v.findViewById(R.id.safety_user_detail_mult);
            // The callback is set once per holder and gets the clicked index and the grid's own
            // list. It therefore opens the right image for whichever row the holder is currently
            // bound to.
            mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(View v,int index, ArrayList<String>myData) {
                    Intent intent = new Intent(mContext, SingePicShowActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes only the clicked image string, under the key album_singe_uri.
                    bundle.putString("album_singe_uri",myData.get(index));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * Holds the footer's spinner, loading text, end row and outer layout from
     * recyclerview_refresh_footer.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder{
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;
        RelativeLayout allEnd;

        FootViewHolder(View itemView) {
            super(itemView);
            pbLoading = itemView.findViewById(R.id.pb_loading);
            tvLoading = itemView.findViewById(R.id.tv_loading);
            llEnd = itemView.findViewById(R.id.ll_end);
            allEnd = itemView.findViewById(R.id.recycler_bottom);

        }
    }


}
