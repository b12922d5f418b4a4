/*
 * Stand-in for the banner view of the com.youth.banner library, which no registry serves: a pager
 * of the given images, each drawn by the given image loader, a tap reporting the image's position.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class Banner extends ViewPager {
    private final List<Object> images = new ArrayList<>();
    private com.youth.banner.b.a_2 imageLoader;
    private com.youth.banner.a.a_2 listener;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The images to show. */
    public Banner a(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    /** Draws each image into its page. */
    public Banner a(com.youth.banner.b.a_2 imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Told the position of a tapped image. */
    public Banner a(com.youth.banner.a.a_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the images. */
    public Banner a() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.a(getContext(), images.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.a(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }
}
