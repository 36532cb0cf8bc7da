package net.ralroren.base.utils.ImageLoad;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.ralroren.base.utils.string.StringUtil;

/**
 * Loads images through Picasso.
 */
public class ImageLoaderProxy {

    private static final ImageLoaderProxy INSTANCE = new ImageLoaderProxy();

    public static ImageLoaderProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Shows loadingRes while the image loads and errorRes when it fails; a blank url shows
     * errorRes.
     */
    public void displayImage(Context context, String url, ImageView imageView, int loadingRes, int errorRes) {
        if (StringUtil.isBlank(url)) {
            imageView.setImageResource(errorRes);
            return;
        }
        Picasso.with(context).load(url).placeholder(loadingRes).error(errorRes).into(imageView);
    }
}
