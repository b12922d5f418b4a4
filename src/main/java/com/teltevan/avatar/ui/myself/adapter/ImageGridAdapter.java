/*
 * Supplies the cells of a single-row, four-column image grid. Each cell is a new square ImageView
 * sized from the total width, padding and spacing. It shows either a rounded image loaded from a
 * URL or an add icon. Each cell is tagged with "add" or with its image index, so click handlers
 * can tell the two apart.
 */
package com.teltevan.avatar.ui.myself.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.util.ImageLoader;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private int width;
    private int padding;
    private int columns;
    private int spacing;
    private List<String> images;
    private boolean showAddButton;

    public ImageGridAdapter(
            Context context,
            List<String> images,
            int width,
            int padding,
            int spacing,
            boolean showAddButton
    ) {
        this.context = context;
        this.width = width;
        this.padding = padding;
        // Fixed at four; it sets both the column count used for sizing and the cap in getCount.
        this.columns = 4;
        this.spacing = spacing;
        this.images = images;
        this.showAddButton = showAddButton;
    }

    public List<String> getImages() {
        return images;
    }

    @Override
    public int getCount() {
        // At most one row; an extra "add" cell is shown while the row is not full
        if (images.size() >= columns) {
            return columns;
        }

        if (showAddButton) {
            // The extra cell sits at index images.size(); for example, two images give three cells
            // with the add cell at position 2.
            return images.size() + 1;
        } else {
            return images.size();
        }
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
        // convertView is ignored, so every call builds and loads a fresh view.
        ImageView view = new ImageView(context);
        // Side length = (width - padding - 3 * spacing) / 4, using integer division. For example,
        // width 1080, padding 40 and spacing 10 give (1080 - 40 - 30) / 4 = 252 pixels. padding is
        // subtracted once, as a total.
        view.setLayoutParams(new AbsListView.LayoutParams(
                (width - padding - (columns - 1) * spacing) / columns,
                (width - padding - (columns - 1) * spacing) / columns
        ));

        // This branch is reached only when getCount included the add cell, which needs fewer than
        // four images and showAddButton set.
        if (position == images.size() && showAddButton) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageResource(R.mipmap.icon_add_image1);
            view.setTag(R.id.tag_first, "add");
        } else {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadRounded(context, view, images.get(position));
            // The image's index is stored as an Integer tag under the same key as the "add"
            // string.
            view.setTag(R.id.tag_first, position);
        }
        return view;
    }

}
