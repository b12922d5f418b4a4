/*
 * Grid adapter for picked local images plus one trailing add tile. Its square cells are sized so
 * that columnCount cells and the spacing between them fit the given width.
 */
package com.teltevan.avatar.ui.autograph.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.R;
import com.teltevan.avatar.util.ImageLoader;

import java.util.List;

public class SelectedImageGridAdapter extends BaseAdapter{
    private Context context;

    private int totalWidth;
    private int padding;
    private int spacing;
    private int columnCount;

    private List<LocalMedia> images;

    public SelectedImageGridAdapter(Context context, List<LocalMedia> images, int totalWidth, int padding, int spacing, int columnCount) {
        this.context = context;
        this.totalWidth = totalWidth;
        this.padding = padding;
        this.columnCount = columnCount;
        this.spacing = spacing;
        this.images = images;
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged afterwards.
     */
    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // One more than the image count, because the last position is the add tile.
        return (images.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        imageView = new ImageView(context);
        // Cell side is (totalWidth - padding - (columnCount - 1) * spacing) / columnCount with
        // integer division; 1000, 40 and 10 with 3 columns give 313px.
        imageView.setLayoutParams(new AbsListView.LayoutParams((totalWidth - padding - (columnCount - 1) * spacing)
                / columnCount, (totalWidth - padding - (columnCount - 1) * spacing) / columnCount));

        // The tag lets a click handler tell the add tile, tagged "add", from an image, tagged with
        // its Integer position.
        if (position == images.size()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.mipmap.icon_add_image);
            imageView.setTag(R.id.tag_first, "add");
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(context, imageView, images.get(position).getCompressPath());
            imageView.setTag(R.id.tag_first, position);
        }
        return imageView;
    }
}
