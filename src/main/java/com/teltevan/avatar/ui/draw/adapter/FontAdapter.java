/*
 * Lists selectable fonts in a RecyclerView. The first rows come from fontInfos and the rest from
 * fontFiles, so positions past fontInfos.size() index into fontFiles with that offset. Each row
 * draws the font's name in that font, and a tap returns the row's path to the hosting activity as
 * its result.
 */
package com.teltevan.avatar.ui.draw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.model.FontInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 字体列表: the listed fonts first, then the font files found in the font folder, each name drawn
 * in its own font. Choosing one closes the screen with the font's path under EXTRA_FONT.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    public static final String EXTRA_FONT = "font";

    private Context context;
    private List<FontInfo> fontInfos;
    /**
     * Raw list whose elements are turned into paths with String.valueOf, so any element whose text
     * is a file path works here.
     */
    private ArrayList fontFiles;

    public FontAdapter(Context context, List<FontInfo> fontInfos, ArrayList fontFiles) {
        this.context = context;
        this.fontInfos = fontInfos;
        this.fontFiles = fontFiles;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(context).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        // Final so the click listener created below can capture it.
        final String path;
        String name;
        // Example: with 1 listed font and 3 files, getItemCount is 4 and position 2 reads
        // fontFiles.get(1).
        if (position < fontInfos.size()) {
            path = fontInfos.get(position).getPath();
            name = fontInfos.get(position).getName();
        } else {
            path = String.valueOf(fontFiles.get(position - fontInfos.size()));
            name = new File(path).getName();
            // The name without its extension, e.g. "kaiti" for ".../fonts/kaiti.ttf".
            if (name.lastIndexOf('.') > 0) {
                // Testing for > 0 rather than >= 0 keeps a name that begins with its only dot,
                // such as ".ttf", whole instead of emptying it.
                name = name.substring(0, name.lastIndexOf('.'));
            }
        }
        holder.tvName.setText(name);
        try {
            // An empty path, which the listed default font has, uses the system default typeface
            // instead of reading a file.
            holder.tvName.setTypeface(path.isEmpty() ? Typeface.DEFAULT : Typeface.createFromFile(path));
        } catch (RuntimeException e) {
            // A file that is no font is listed in the default font.
            holder.tvName.setTypeface(Typeface.DEFAULT);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be the hosting Activity; any other Context makes this
                // cast throw when a row is tapped.
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_FONT, path));
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontInfos.size() + fontFiles.size();
    }

    /**
     * Holds the row's name view so binding does not look it up again.
     */
    static class FontHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        FontHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
