/*
 * Shows one image on a pager page and picks the widget from the URL. GIFs and ordinary images go
 * to the PhotoView through ImageLoader, while URLs that WebViewHelper treats as big images are
 * rendered as HTML in the WebView. The URL comes from the field that newInstance sets or, after
 * the system recreates the fragment, from the arguments bundle. A tap on the photo, or a click
 * reported by the page's script through the picturejs bridge, finishes the host activity with the
 * a3 exit animation.
 */
package com.teltevan.avatar.ui.photoview;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.FmPicBinding;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.WebViewHelper;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoFragment extends BaseFragment {
    private FmPicBinding binding;
    private String imageUrl;

    public static PhotoFragment newInstance(String url) {
        PhotoFragment fragment = new PhotoFragment();
        // The URL is also kept in the arguments, so a fragment recreated by the system can
        // restore it.
        fragment.imageUrl = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only once. Later calls return the cached rootView
        // without loading the image again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_pic, container, false);
            rootView = binding.getRoot();
            initView();
            setListeners();
        }
        return rootView;
    }

    @Override
    protected void initView() {
        // The field is null when the system recreates the fragment, because newInstance does not
        // run then, so the "url" argument is the fallback.
        if (imageUrl == null && getArguments() != null) {
            imageUrl = getArguments().getString("url");
        }
        // With no URL at all, a toast is shown and no listener or loader is set up, so the page
        // stays empty.
        if (imageUrl == null) {
            ToastUtil.show(context, "无法加载图片");
            return;
        }
        // The bridge is registered before any page is loaded, so script in the page written by
        // loadImageHtml can call picturejs.onClick.
        binding.webView.addJavascriptInterface(new ImageClickBridge(), "picturejs");
        binding.photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.a3);
            }
        });
        if (WebViewHelper.isGifUrl(imageUrl)) {
            binding.webView.setVisibility(View.GONE);
            binding.photoView.setVisibility(View.VISIBLE);
            // GIFs on the site's own picture host are loaded through loadGifWithBaseUrl; other GIF
            // URLs use plain loadGif.
            if (imageUrl.contains("http://pics.example/")) {
                ImageLoader.loadGifWithBaseUrl(getContext(), binding.photoView, imageUrl);
            } else {
                ImageLoader.loadGif(getContext(), binding.photoView, imageUrl);
            }
        } else if (WebViewHelper.isBigImageUrl(imageUrl)) {
            // In this branch the code leaves the visibility of both views as the layout set it.
            WebViewHelper.loadImageHtml(binding.webView, imageUrl);
        } else {
            binding.webView.setVisibility(View.GONE);
            binding.photoView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithDefault(getContext(), binding.photoView, imageUrl);
        }
    }

    final class ImageClickBridge {
        public ImageClickBridge() {

        }

        @JavascriptInterface
        public void onClick() {
            // WebView calls this from its own script thread, not the main thread; it ends the
            // activity the same way a photo tap does.
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.a3);
        }
    }
}
