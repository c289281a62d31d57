/*
 * Shows one list row per image bucket, with its display name, its image count and a cover image
 * loaded from the bucket's path through the shared GlobalConfig loader. RecyclerView's create and
 * bind callbacks hand off to createAlbumViewHolder and bindAlbumViewHolder. The click listener
 * must be set before rows are bound, because a click handler is only attached when a listener is
 * present at bind time.
 */
package com.lanbetec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetec.GlobalConfig;
import com.lanbetec.R;
import com.lanbetec.model.ImageBucket;

import java.io.File;
import java.util.List;

/**
 * @功能描述 : 相册适配器
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;//上下文
    /**
     * Held by reference from the constructor, so later changes to the caller's list show here once
     * the adapter is notified; it must not be null, since getItemCount reads its size.
     */
    private List<ImageBucket> buckets;//数据源
    private OnItemClickListener listener;//点击监听器

    public AlbumAdapter.AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false));
    }

    public void bindAlbumViewHolder(final AlbumViewHolder holder, int position) {
        holder.bind(position);
        // Rows bound before setOnItemClickListener get no handler until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not captured at bind, so the
                    // reported index follows the holder's current place in the layout.
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    public AlbumAdapter(List<ImageBucket> buckets, Context context) {
        this.buckets = buckets;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds only because onCreateViewHolder never creates any other holder type.
        bindAlbumViewHolder((AlbumViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    /**
     * @功能描述 : 相册ViewHolder
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView coverView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.album_name);
            coverView = (ImageView) itemView.findViewById(R.id.album_cover);
        }

        /**
         * Shows the name as "name(count)", for example a bucket named Camera with 12 images reads
         * "Camera(12)".
         */
        public void bind(int position) {
            //设置相册名称
            nameView.setText(buckets.get(position).bucketDisplayName + "(" + buckets.get(position).count + ")");
            //取得封面的尺寸
            int screenWidth = context.getResources().getDimensionPixelOffset(R.dimen.photo_size_1);
            int[] array = {screenWidth, screenWidth};
            // The size object is shared through GlobalConfig, so it is rewritten with this square
            // cover size before every load.
            GlobalConfig.imageSize.setSize(array);
            if (GlobalConfig.imageLoader != null) {
                // With no loader configured, the cover is never set for this row.
                GlobalConfig.imageLoader.load(coverView, new File(buckets.get(position).bucketPath), GlobalConfig.imageSize);
            }
        }
    }

    /**
     * 功能描述 : 条目点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * @功能描述 : 设置点击监听事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
