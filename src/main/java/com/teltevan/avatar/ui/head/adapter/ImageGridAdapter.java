/*
 * Feeds a GridView with image URLs, one square cell per URL built from the item_image layout. Cell
 * size is computed so that columnCount cells, their gaps and a fixed horizontal margin fill
 * screenWidth. A GIF or big-image badge is chosen from the URL, and the image is loaded through
 * ImageLoader.loadWithBaseUrl. Inflated cells keep their child views in a holder stored as the
 * view tag, so reused cells skip findViewById.
 */
package com.teltevan.avatar.ui.head.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.WebViewHelper;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private int screenWidth;

    /**
     * The total horizontal space taken once from screenWidth, not per column.
     */
    private int horizontalMargin;

    /**
     * The space for each of the columnCount-1 gaps between cells.
     */
    private int columnSpacing;

    private int columnCount;

    private List<String> urls;

    private boolean showGifTag;

    public ImageGridAdapter(Context context, List<String> urls, int screenWidth, int horizontalMargin, int columnSpacing, int columnCount, boolean showGifTag) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.horizontalMargin = horizontalMargin;
        this.columnCount = columnCount;
        this.columnSpacing = columnSpacing;
        this.urls = urls;
        this.showGifTag = showGifTag;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        if (convertView == null) {
            holder = new GridViewHolder();
            // Inflated without a parent, so the root's XML layout params are dropped; the
            // ImageView's params are replaced just below on every call anyway.
            convertView = inflater.inflate(R.layout.item_image, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ivPicture);
            holder.gifLabel = (TextView) convertView.findViewById(R.id.tvIsGif);
            holder.bigLabel = (TextView) convertView.findViewById(R.id.tvBigImg);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Width and height are both (screenWidth - margin - gaps) / columnCount. For example, 1080
        // - 40 - 2*10 = 1020, divided by 3 gives 340 px. Integer division drops any remainder.
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                (screenWidth - horizontalMargin - (columnCount - 1) * columnSpacing) / columnCount,
                (screenWidth - horizontalMargin - (columnCount - 1) * columnSpacing) / columnCount));
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The GIF check wins over the big-image check, so a GIF URL never shows the big label, and
        // its GIF label appears only when showGifTag is set. Every branch sets both labels because
        // cells are reused.
        if (WebViewHelper.isGifUrl(urls.get(position))) {
            if (showGifTag) {
                holder.gifLabel.setVisibility(View.VISIBLE);
                holder.bigLabel.setVisibility(View.GONE);
            } else {
                holder.bigLabel.setVisibility(View.GONE);
                holder.gifLabel.setVisibility(View.GONE);
            }
        } else if (WebViewHelper.isBigImageUrl(urls.get(position))) {
            holder.bigLabel.setVisibility(View.VISIBLE);
            holder.gifLabel.setVisibility(View.GONE);
        } else {
            holder.bigLabel.setVisibility(View.GONE);
            holder.gifLabel.setVisibility(View.GONE);
        }

        ImageLoader.loadWithBaseUrl(context, holder.imageView, urls.get(position));
        return convertView;
    }

    class GridViewHolder {
        ImageView imageView;
        TextView gifLabel;
        TextView bigLabel;
    }
}
