/*
 * Binds a picture URI string into a rounded, center-cropped network image. createView inflates the
 * SimpleDraweeView and keeps it in mImageView, which updateUI then reuses, so the two must be
 * called in that order on one instance. Each updateUI call replaces the view's hierarchy and
 * controller with freshly built ones.
 */
package com.renvenia.college.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brivatix.chaoaicai.common.util.WindowInfoUtil;
import com.brivatix.chaoaicai.view.banner.holder.Holder;
import com.obvalin.hexue.R;

public class NetImagePathHolderView implements Holder<String> {
    /**
     * Assigned in createView, and updateUI fails with a NullPointerException if it is still null.
     */
    private SimpleDraweeView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.layout_simple_draweeview, null, false);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void updateUI(Context context, int position, String data) {
        // A null data string makes Uri.parse throw. The decode is scaled to about (getWidth - 2 ×
        // dp10) by dp140 pixels, so a width of 720 with dp10 at 20px gives 680 wide.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data))
                .setResizeOptions(new ResizeOptions(WindowInfoUtil.getWidth(context) - (int) (context.getResources().getDimension(R.dimen.dp10) * 2), (int) context.getResources().getDimension(R.dimen.dp140)))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).build();
        //创建圆角
        RoundingParams roundingParams = RoundingParams.fromCornersRadius((int) context.getResources().getDimension(R.dimen.dp05));
        // Rounding is baked into the bitmap, so the corners stay transparent over any background.
        roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
        roundingParams.setCornersRadii((int) context.getResources().getDimension(R.dimen.dp05),
                (int) context.getResources().getDimension(R.dimen.dp05),
                (int) context.getResources().getDimension(R.dimen.dp05),
                (int) context.getResources().getDimension(R.dimen.dp05));

        // ic_course_def replaces the image when loading fails.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setRoundingParams(roundingParams)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(R.mipmap.ic_course_def)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        mImageView.setHierarchy(hierarchy);
        // Setting the controller hands the request to the view, which loads it while attached.
        mImageView.setController(controller);
    }
}
