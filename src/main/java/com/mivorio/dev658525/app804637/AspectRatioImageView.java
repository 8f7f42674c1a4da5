/*
 * Sizes an ImageView so its drawable keeps its intrinsic aspect ratio, under a mode read once in
 * the constructor: one bit derives height from width, another derives width from height, and both
 * together fit the drawable inside the available box. onMeasure starts from the space offered by
 * the measure specs minus padding. When a target id and a ratio other than 1 are set, it may
 * shrink that space to a fraction of an ancestor with that id. It then passes the scaled size to
 * ImageView's onMeasure as exact specs, and falls back to the original specs when there is no
 * drawable, no mode bit, or no usable intrinsic size.
 */
package com.mivorio.dev658525.app804637;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean heightFromWidth;
    private final boolean widthFromHeight;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // aspectMode is a bit mask: a value of 3 sets both flags, and the default 0 sets neither,
        // which leaves measuring to ImageView.
        this.heightFromWidth = (a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 1) == 1;
        this.widthFromHeight = (a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0) & 2) == 2;
        // -1 means no target, and onMeasure then skips the ancestor search.
        this.targetViewId = a.getResourceId(R.styleable.AspectRatioImageView_targetViewId, -1);
        // Both ratios default to 1.0, and the ancestor limit is only looked up when at least one
        // of them differs from 1.
        this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        a.recycle();
    }
    private final int targetViewId;

    private final double widthRatio;
    private final double heightRatio;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - hPadding;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - vPadding;
        if (this.targetViewId != -1 && (this.widthRatio != 1.0d || this.heightRatio != 1.0d)) {
            // Walk up the view hierarchy to find the view whose size limits this one
            ViewParent p = getParent();
            // Only ancestors are searched. The loop stops at the first one whose id matches, or
            // when the parent chain reaches an object that is not a View.
            while (p != null && (p instanceof View)) {
                View v = (View) p;
                if (v.getId() == this.targetViewId) {
                    double targetMaxWidth;
                    double targetMaxHeight;
                    ViewGroup.LayoutParams targetLayoutParams = v.getLayoutParams();
                    if (targetLayoutParams != null) {
                        int targetWidth;
                        // A fixed layout width in pixels wins. MATCH_PARENT and WRAP_CONTENT are
                        // negative, so they fall back to the last measured width, which is 0
                        // before the target is measured. Example: width 400, ratio 0.5 and padding
                        // 20 give 180.
                        if (targetLayoutParams.width > 0) {
                            targetWidth = targetLayoutParams.width;
                        } else {
                            targetWidth = v.getMeasuredWidth();
                        }
                        targetMaxWidth = (targetWidth * this.widthRatio) - hPadding;
                    } else {
                        // -1 marks "no limit", and the > 0 checks below ignore it.
                        targetMaxWidth = -1.0d;
                    }
                    if (targetLayoutParams != null) {
                        if (targetLayoutParams.height > 0) {
                            targetMaxHeight = (targetLayoutParams.height * this.heightRatio) - vPadding;
                        } else {
                            targetMaxHeight = (v.getMeasuredHeight() * this.heightRatio) - vPadding;
                        }
                    } else {
                        targetMaxHeight = -1.0d;
                    }
                    // The target can only tighten the limit from the spec, never widen it.
                    if (targetMaxWidth > 0.0d && maxWidth > targetMaxWidth) {
                        maxWidth = targetMaxWidth;
                    }
                    if (targetMaxHeight > 0.0d && maxHeight > targetMaxHeight) {
                        maxHeight = targetMaxHeight;
                    }
                    break;
                } else {
                    p = p.getParent();
                }
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            boolean valid;
            double width = drawable.getIntrinsicWidth();
            double height = drawable.getIntrinsicHeight();
            if (this.heightFromWidth && this.widthFromHeight) {
                valid = width > 0.0d && height > 0.0d;
                if (valid) {
                    // The smaller fit ratio makes both sides fit. Example: a 300x300 limit with a
                    // 200x100 drawable gives scales 1.5 and 3.0, so 1.5 is picked and the result
                    // is 300x150 plus padding. Math.abs turns a negative limit, from padding
                    // larger than the offered size, into a positive scale.
                    double yScale = Math.min(Math.abs(maxWidth / width), Math.abs(maxHeight / height));
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) ((width * yScale) + 0.5d)) + hPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) ((height * yScale) + 0.5d)) + vPadding, MeasureSpec.EXACTLY));
                    return;
                }
                // Intrinsic sizes are zero or negative for drawables without one (a ColorDrawable
                // reports -1), so the specs pass through unchanged.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (this.heightFromWidth) {
                valid = width > 0.0d;
                if (valid) {
                    // Width comes from the spec, capped by the target, and height is derived from
                    // it. Example: maxWidth 300 with a 200x100 drawable gives 150 plus vertical
                    // padding.
                    int newHeight = ((int) (0.5d + ((maxWidth * height) / width))) + vPadding;
                    // The width keeps its incoming mode, so under AT_MOST or UNSPECIFIED ImageView
                    // still chooses within it, while the height is forced EXACTLY.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) maxWidth + hPadding, widthMode), MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (this.widthFromHeight) {
                valid = height > 0.0d;
                if (valid) {
                    // This mirrors the height-from-width branch. Example: maxHeight 150 with a
                    // 200x100 drawable gives a width of 300 plus horizontal padding.
                    int newWidth = ((int) (0.5d + ((maxHeight * width) / height))) + hPadding;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) maxHeight + vPadding, heightMode));
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
