/*
 * Renders an editable form from a list of KeyValue items, where each item's view_type picks its
 * row: 101 is a picture grid, 103 a long text field and 107 a short text field. The text rows
 * write trimmed input straight back into the bound KeyValue, so the list returned by getDataList
 * holds what the user typed. In the picture row, the add button hides the keyboard and opens a
 * camera-or-album picker. Choosing an option first reports the row's bean and index through
 * SealChoice, then requests camera or storage permission. Deleting a picture updates both the grid
 * and the bean's list, then rebinds the row.
 */
package com.selvabex.app.stuReport.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.dialog.ConfirmAlbumWindow;
import com.selvabex.final_tag.permission.PermissionTools;
import com.selvabex.final_tag.stringtool.StringJudge;
import com.selvabex.final_tag.tool_textwatcher.MyWatcher;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

public class StuReportAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as BaseActivity rather than a plain Activity because the picture row calls
     * closeKeyWord on it, and it is also used to start the picture viewer and to build the picker
     * window.
     */
    private BaseActivity mContext;
    private int loadState=2;
    public SealChoice sealChoice;

    private List<KeyValue> dataList;

    public List<KeyValue> getDataList() {
        return dataList;
    }

    /**
     * Only the list reference is replaced and nothing is notified, so rows redraw only after a
     * notify call such as setLoadState.
     */
    public void setDataList(List<KeyValue> dataList) {
        this.dataList = dataList;
    }

    public StuReportAddAdapter(BaseActivity mContext) {
        this.mContext = mContext;
        dataList=new ArrayList<>();
    }
    //根据设置的ViewType，返回不同的ViewHolder
    @Override
    public int getItemViewType(int position) {
        // The type is read from each item, so a KeyValue's view_type must be 101, 103 or 107 to
        // match a branch in onCreateViewHolder.
        return dataList.get(position).getView_type();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == 101){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.public_type_multi_add, parent, false);
            holder = new MultiHolder(view);
        }
        if(viewType == 103){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.public_type_long_txt_edit, parent, false);
            holder = new LongTxtEditHolder(view);
        }
        if(viewType == 107){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.public_type_txt_edit, parent, false);
            holder = new TxtEditHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position_index) {
        if (holder instanceof MultiHolder) {
            MultiHolder viewHolder = (MultiHolder)holder;
            // The index and bean are kept on the holder because the callbacks are set once in the
            // constructor and must act on whichever row the recycled holder shows now.
            viewHolder.position_index=position_index;
            viewHolder.bean=dataList.get(position_index);
            // The item's res_image value is passed as the maximum number of pictures the grid
            // allows.
            viewHolder.initAbsListView(viewHolder.bean.getRes_image());
            viewHolder.multi_name.setText("图片");
            viewHolder.multi.setVisibility(View.VISIBLE);
            viewHolder.multi.setList(viewHolder.bean.getListValue());
        }

        if (holder instanceof LongTxtEditHolder) {
            LongTxtEditHolder viewHolder = (LongTxtEditHolder)holder;
            viewHolder.index=position_index;
            // The bean is assigned before setText below, because setText fires the text watcher,
            // and the typed value must land in this row's bean rather than the previous one.
            viewHolder.bean=dataList.get(position_index);
            viewHolder.apply_name.setText(viewHolder.bean.getName());
            // An empty value clears the field and shows the key as a hint. Otherwise the stored
            // value fills the field.
            if(StringJudge.isEmpty(viewHolder.bean.getValue())){
                viewHolder.apply_edit.setText("");
                viewHolder.apply_edit.setHint(viewHolder.bean.getKey());
            }else {
                viewHolder.apply_edit.setText(viewHolder.bean.getValue());
            }
        }

        if (holder instanceof TxtEditHolder) {
            TxtEditHolder viewHolder = (TxtEditHolder)holder;
            viewHolder.index=position_index;
            // The same order applies here: the bean is assigned before setText so the watcher's
            // write goes to the current item.
            viewHolder.bean=dataList.get(position_index);
            viewHolder.apply_name.setText(viewHolder.bean.getName());
            if(StringJudge.isEmpty(viewHolder.bean.getValue())){
                viewHolder.apply_edit.setText("");
                viewHolder.apply_edit.setHint(viewHolder.bean.getKey());
            }else {
                viewHolder.apply_edit.setText(viewHolder.bean.getValue());
            }
        }
    }
    @Override
    public int getItemCount() {return dataList.size();}

    /**
     * The new value is stored and every row is redrawn with notifyDataSetChanged.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    private class MultiHolder extends RecyclerView.ViewHolder {
        KeyValue bean;
        TextView multi_name;
        MultiPictureView multi;
        int position_index;
        /**
         * Built once per holder in initDialog and reused on every add tap.
         */
        ConfirmAlbumWindow album_select;

        MultiHolder(View view) {
            super(view);
            multi_name = view.findViewById(R.id.public_add_multi_name);
            multi = view.findViewById(R.id.public_add_multi);
            multi.setAddClickCallback(new MultiPictureView.AddClickCallback() {
                @Override
                public void onAddClick(View rootView) {
                    // The keyboard is closed first so the picker window shown from the bottom is
                    // not covered by it.
                    mContext.closeKeyWord();
                    album_select.showAtBottom();
                }
            });
            multi.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
                @Override
                public void onDeleted(View rootView, int position) {
                    multi.removeItem(position,true);
                    // With one picture left, the bean gets a fresh empty list instead of a
                    // removal. Otherwise the entry at the same index as the grid item is removed,
                    // so the grid order and the list order must stay in step.
                    if(bean.getListValue().size()==1){
                        bean.setListValue(new ArrayList<>());
                    }else {
                        bean.getListValue().remove(position);
                    }
                    // position_index is the row in the adapter, while position is the picture
                    // inside the grid. Rebinding the row reloads the grid from the bean's updated
                    // list.
                    notifyItemChanged(position_index,bean);
                }
            });
            multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(View rootView, int position, ArrayList<String> list_uri) {
                    Intent intent = new Intent(mContext, SingePicShowActivity.class);
                    Bundle bundle = new Bundle();
                    // The viewer receives only the tapped picture's uri, under the key
                    // "album_singe_uri".
                    bundle.putString("album_singe_uri", list_uri.get(position));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            initDialog();
        }

        private void initDialog() {
            album_select = new ConfirmAlbumWindow(mContext);
            album_select.setTwo_select(mContext.getResources().getString(R.string.album));
            album_select.setOne_select(mContext.getResources().getString(R.string.take_photo));
            album_select.setName(mContext.getResources().getString(R.string.upload_type));
            album_select.setOnPopClickListenner(new ConfirmAlbumWindow.OnPopClickListenner() {
                @Override
                public void onClick(View view) {
                    // The host learns which bean and row the coming pictures belong to before the
                    // permission request starts. With no listener set, the permission request
                    // still runs.
                    if(sealChoice != null){
                        sealChoice.addMulti(bean,position_index);
                    }
                    switch (view.getId()) {
                        case R.id.popu_select_one://拍照
                            PermissionTools.tryCameraPerm(mContext);
                            break;
                        case R.id.popu_select_two://读取文件
                            PermissionTools.tryWRPerm(mContext);
                            break;
                    }
                }
            });

        }

        /**
         * 设置参数
         * */
        private void initAbsListView(int max) {
            multi.setClickable(false);
            // The grid view's own click handling is turned off, and the picture cap is set from
            // the bound item.
            multi.setMax(max);
        }
    }

    private class LongTxtEditHolder extends RecyclerView.ViewHolder {
        KeyValue bean;
        int index;
        TextView apply_name;
        EditText apply_edit;

        LongTxtEditHolder(View view) {
            super(view);
            apply_name = view.findViewById(R.id.public_type_long_txt_edit_key);
            apply_edit = view.findViewById(R.id.public_type_long_txt_edit_value);
            apply_edit.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Every text change stores the trimmed text, so input " 12 " is stored as
                    // "12", and a blank field stores an empty string.
                    bean.setValue(s.toString().trim());
                }
            });
        }
    }

    private class TxtEditHolder extends RecyclerView.ViewHolder {
        KeyValue bean;
        int index;
        TextView apply_name;
        EditText apply_edit;

        TxtEditHolder(View view) {
            super(view);
            apply_name = view.findViewById(R.id.public_type_txt_edit_key);
            apply_edit = view.findViewById(R.id.public_type_txt_edit_value);
            apply_edit.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    bean.setValue(s.toString().trim());
                }
            });
        }
    }
    public void setSealChoice(SealChoice sealChoice) {
        this.sealChoice = sealChoice;
    }

    /**
     * Implemented by the host screen to find out which item and row the next picked or captured
     * pictures should be added to.
     */
    public interface SealChoice {
        void addMulti(KeyValue bean, int index);
    }
}
