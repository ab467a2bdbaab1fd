/*
 * Backs a slide list of photos, where each row shows a thumbnail, either the description or a grey
 * prompt, and two remove controls. open(boolean) switches every row between two states; getView
 * then animates each row's front view margin between 0 and offset. Sliding rows sideways is
 * allowed only after an open animation has finished. Clicks on either remove control go to one
 * listener, together with the row position and the list.
 */
package com.selvabex.app.updata;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.roamer.slidelistview.SlideBaseAdapter;
import com.roamer.slidelistview.SlideListView;
import com.selvabex.app.album.Photo;
import com.selvabex.base.Variables;
import com.selvabex.dujiangyan.R;

import java.util.List;

public class UploadNewsAdapter extends SlideBaseAdapter {

    //Context
    private Context context;
    // 左边距偏移量
    private int offset = (int) (Variables.density * 30);
    // 是否可以滑动
    private boolean isCanScroll;
    public enum State {
        OPEN, CLOSE
    }
    private List<Photo> photoList;
    /**
     * Applies to every row at once: getView compares each row's margin with it and animates the
     * rows that disagree.
     */
    private State state = State.CLOSE;
    private OnAdapterListenner listenner = null;

    public UploadNewsAdapter(Context context, List<Photo> pathList) {
        super(context);
        this.photoList = pathList;
        this.context = context;
    }

    @Override
    public SlideListView.SlideMode getSlideModeInPosition(int position) {

        // While sliding is off, every row reports NONE; otherwise the base class decides.
        if (isCanScroll == false)
            return SlideListView.SlideMode.NONE;

        return super.getSlideModeInPosition(position);
    }

    @Override
    public int getFrontViewId(int position) {
        return R.layout.item_upload_news_above;
    }

    @Override
    public int getLeftBackViewId(int position) {
        return 0;
    }

    @Override
    public int getRightBackViewId(int position) {
        return R.layout.item_upload_news_behind;
    }

    public void open(boolean open) {
        if (open) {
            state = State.OPEN;
        } else {
            state = State.CLOSE;
        }
        // Changing state moves nothing by itself: the rebind makes getView start the animations on
        // the visible rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // createConvertView builds the row from the front and back layout ids above; the
            // holder caches its views so that recycled rows skip the lookups.
            convertView = createConvertView(position);
            holder = new ViewHolder();
            holder.reduce_iv = convertView.findViewById(R.id.reduce_iv);
            holder.upload_pic = convertView.findViewById(R.id.upload_pic);
            holder.pic_desp = convertView.findViewById(R.id.pic_desp);
            holder.delete_pic = convertView.findViewById(R.id.delete_pic);
            holder.above_view = convertView.findViewById(R.id.above_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Photo photo = photoList.get(position);

        Glide.with(context).load(photo.getPath()).into(holder.upload_pic);

        // A null or empty description shows a grey prompt, and any other description is shown in
        // black. Both branches set the colour because rows are recycled.
        if (TextUtils.isEmpty(photo.getDescription())) {
            holder.pic_desp.setText("点击这里输入图片描述");
            holder.pic_desp.setTextColor(Color.GRAY);
        } else {
            holder.pic_desp.setText(photo.getDescription());
            holder.pic_desp.setTextColor(Color.BLACK);
        }

        // A margin of 0 counts as closed and offset as open. In CLOSE a row animates to 0 only
        // when its margin is exactly offset, and in OPEN it animates to offset only when its
        // margin is exactly 0. For example, a closed row told to open slides from 0 to 60 pixels
        // over 150 ms.
        if (state == State.CLOSE) {
            if (!isClose(holder.above_view)) {
                new ExpandAnimation(holder.above_view, false).start();
            }
        } else if (state == State.OPEN) {
            if (!isOpen(holder.above_view)) {
                new ExpandAnimation(holder.above_view, true).start();
            }
        }
        // A new listener for each bind captures this row's position. Both remove controls report
        // to the same callback, which receives the clicked view so it can tell them apart.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UploadNewsAdapter.this.listenner != null) {
                    UploadNewsAdapter.this.listenner.onAdapterClick(v, position, photoList);
                }
            }
        };
        holder.reduce_iv.setOnClickListener(listener);
        holder.delete_pic.setOnClickListener(listener);
        return convertView;
    }

    // 判断这个view是否处于打开状态
    private boolean isOpen(View view) {
        // The cast requires the front view to sit in a LinearLayout; any non-zero margin counts as
        // open.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        return params.leftMargin != 0;
    }

    // 判断这个view是否处于关闭状态
    private boolean isClose(View view) {
        // Returns true for any margin other than offset, so only a margin exactly equal to offset
        // reads as not closed.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        return params.leftMargin != offset;
    }


    public void setOnAdapterListenner(OnAdapterListenner listenner) {
        this.listenner = listenner;
    }


    public interface OnAdapterListenner {
        void onAdapterClick(View v, int index, List<Photo> list);

    }

    public void notifyDataSetChanged(List<Photo> list) {
        // Swaps in the new list reference and rebinds, so later changes to the old list no longer
        // show.
        this.photoList = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public ImageView reduce_iv;//删除按钮
        public ImageView upload_pic;//图片的预览
        public TextView pic_desp;//图片的描述
        public TextView delete_pic;//删除按钮
        public LinearLayout above_view;

    }
    /**
     * Animates one view's left margin between 0 and offset over 150 ms, and when it finishes
     * decides whether rows may slide.
     */
    private class ExpandAnimation extends ValueAnimator {

        private View view;
        private boolean open;

        public ExpandAnimation(View view, boolean open) {
            this.view = view;
            this.open = open;
            init();
        }

        private void init() {
            setDuration(150);
            if (open) {
                setIntValues(0, offset);
            } else {
                setIntValues(offset, 0);
            }
            addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the margin and then requests layout, since changing the
                    // LayoutParams field alone does not lay the row out again.
                    int leftMargin = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                            .getLayoutParams();
                    params.leftMargin = leftMargin;
                    view.requestLayout();
                }
            });
            addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // isCanScroll is shared by all rows, so whichever animation ends last decides
                    // sliding for the whole list.
                    if (open) {
                        isCanScroll = true;
                    } else {
                        isCanScroll = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
    }



}
