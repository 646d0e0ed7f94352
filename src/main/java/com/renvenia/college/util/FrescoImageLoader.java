/*
 * Loads a local image file into a plain ImageView through Fresco, for the gallery picker. Each
 * displayImage call builds a drawee hierarchy with the given placeholder and a request for the
 * file, resized to the asked width and height. It then makes a holder with a controller for that
 * request and ties the holder's attach and detach to the ImageView's window state. Finally it
 * shows the holder's top-level drawable.
 */
package com.renvenia.college.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * 图片选择器的图片加载（Fresco）：把本地图片显示在普通ImageView中
 */
public class FrescoImageLoader implements ImageLoader {

    /**
     * Supplies the resources for each hierarchy and the context for each holder.
     */
    private final Context context;

    public FrescoImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        // The same default drawable shows while loading and again if loading fails.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(defaultDrawable)
                .setFailureImage(defaultDrawable)
                .build();
        final DraweeHolder<GenericDraweeHierarchy> holder = DraweeHolder.create(hierarchy, context);
        // path is read as a file path, so a web address or content URI would not load.
        // ResizeOptions asks Fresco to decode close to width by height.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        holder.setController(controller);
        // A plain ImageView does not drive the holder: it loads while the view is attached.
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                holder.onAttach();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                holder.onDetach();
            }
        });
        // The listener hears only later attach events, so an already attached view must start the
        // holder here; otherwise nothing would load until its next attach.
        if (imageView.isAttachedToWindow()) {
            holder.onAttach();
        }
        // Fresco updates this drawable in place: first the placeholder, then the image or the
        // failure image.
        imageView.setImageDrawable(holder.getTopLevelDrawable());
    }
}
