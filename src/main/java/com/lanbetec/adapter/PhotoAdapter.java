/*
 * Shows the images of one bucket in a grid of square cells, each with a numbered select badge and
 * a dark overlay when selected. Selection state lives on the ImageItem objects themselves; bind
 * also marks any item whose path appears in the selectedPaths list passed to the constructor.
 * Separate listeners report select-badge taps and image taps by position, and both must be set
 * before binding so that the handlers get attached.
 */
package com.lanbetec.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetec.GlobalConfig;
import com.lanbetec.R;
import com.lanbetec.model.ImageBucket;

import java.io.File;
import java.util.List;

/**
 * @功能描述 : 图片列表的适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;//上下文
    private List<ImageBucket.ImageItem> images;//数据源
    /**
     * May be null, in which case no item is marked from it.
     */
    private List<String> selectedPaths;//已经选中的图片的路径
    private OnSelectClickListener selectClickListener;//选择按钮点击监听器
    private OnImageClickListener imageClickListener;//图片点击监听器

    public PhotoAdapter.PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false));
    }

    public void bindPhotoViewHolder(PhotoViewHolder holder, final int position) {
        holder.bind(position);
        // The bound position is also stored as the row's tag.
        holder.itemView.setTag(position);
        //添加监听器
        if (selectClickListener != null) {
            holder.selectorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the final value captured at bind time, so the callback
                    // reports the index the row had when it was last bound, not its current layout
                    // position.
                    selectClickListener.onSelectClick(position);
                }
            });
        }
        if (imageClickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(position);
                }
            });
        }
    }

    /**
     * Both lists are kept by reference, so selection flags set during bind land on the caller's
     * ImageItem objects.
     */
    public PhotoAdapter(Context context, List<ImageBucket.ImageItem> data, List<String> selectedPaths) {
        this.context = context;
        this.images = data;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates PhotoViewHolder.
        bindPhotoViewHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * @功能描述 : 图片选择监听器
     */
    public interface OnSelectClickListener {
        void onSelectClick(int position);
    }

    /**
     * @功能描述 : 设置选择按钮点击监听器
     */
    public void setOnSelectClickListener(PhotoAdapter.OnSelectClickListener listener) {
        this.selectClickListener = listener;
    }

    /**
     * @功能描述 : 图片点击监听器
     */
    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    /**
     * @功能描述 : 设置图片点击监听器
     */
    public void setOnImageClickListener(PhotoAdapter.OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * @功能描述 : ViewHolder控件类的创建
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView; //图片
        private TextView selectButton; //选择按钮
        private LinearLayout selectorLayout;
        private View darkView; //深色背景
        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_photo);
            selectButton = (TextView) itemView.findViewById(R.id.photo_select_btn);
            selectorLayout = (LinearLayout) itemView.findViewById(R.id.photo_selector);
            darkView = itemView.findViewById(R.id.dark_view);
        }

        public void bind(int position) {
            ImageBucket.ImageItem photo = images.get(position);
            //每一项的长宽为屏幕宽度的三分之一
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
            int[] array = {screenWidth, screenWidth};
            GlobalConfig.imageSize.setSize(array);
            //加载图片路径
            if (GlobalConfig.imageLoader != null) {
                GlobalConfig.imageLoader.load(imageView, new File(photo.path), GlobalConfig.imageSize);
            }
            //判断图片是否被选过
            if (selectedPaths != null) {
                // This only ever sets selected to true and never clears it, so a path later
                // removed from selectedPaths leaves its item still marked selected.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (photo.path.equals(selectedPaths.get(i))) {
                        images.get(position).selected = true;
                    }
                }
            }
            //判断图片是否选中
            if (images.get(position).selected) {
                // The selected case sets the selected background first, so the GradientDrawable
                // cast below assumes that drawable resource is a shape drawable.
                selectButton.setBackgroundResource(R.drawable.photo_selected);
                // A value of -1 means no custom colour, and the resource's own colour is kept.
                if (GlobalConfig.selectedColor != -1) {
                    //设置勾选背景颜色
                    ((GradientDrawable) selectButton.getBackground()).setColor(GlobalConfig.selectedColor);
                }
                // The badge shows the item's selection order number, with the int turned into text
                // by concatenation.
                selectButton.setText(images.get(position).number + "");
                //按钮背景变深
                darkView.setVisibility(View.VISIBLE);
            } else {
                // Both branches set the badge, text and overlay, because holders are recycled and
                // would otherwise keep the look of a previously bound item.
                selectButton.setBackgroundResource(R.drawable.photo_unselected);
                selectButton.setText("");
                //按钮背景变浅
                darkView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
