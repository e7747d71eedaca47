/*
 * Sizes an ImageView from its drawable's intrinsic aspect ratio. The constructor reads from XML
 * which sides are fixed, an optional ancestor id and two ratio factors. onMeasure takes the space
 * offered by the measure specs minus padding and may cap it at a fraction of that ancestor's size.
 * It then derives the free side, or a fitting scale when both sides are fixed, from the drawable
 * and passes exact specs to ImageView. Without a drawable, with no fixed side, or with a
 * non-positive intrinsic size, the incoming specs pass through unchanged.
 */
package com.mivorio.dev337735.app648037;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    /**
     * fixedSides is read as bit flags: value 1 fixes the width and 2 fixes the height, so 3 fixes
     * both and 0 fixes neither.
     */
    private final boolean hasFixedWidth;
    private final boolean hasFixedHeight;
    /**
     * Id of an ancestor whose size caps this view; View.NO_ID turns the cap off.
     */
    private final int ratioParentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        hasFixedWidth = (a.getInt(R.styleable.AspectRatioImageView_fixedSides, 0) & 1) == 1;
        hasFixedHeight = (a.getInt(R.styleable.AspectRatioImageView_fixedSides, 0) & 2) == 2;
        this.ratioParentId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParent, View.NO_ID);
        this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0F);
        this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0F);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        int pt = getPaddingTop();
        int pb = getPaddingBottom();
        // Content-box size taken from the spec size whatever its mode; padding is added back when
        // the exact specs are built below.
        double width = MeasureSpec.getSize(widthMeasureSpec) - (pl + pr);
        double height = MeasureSpec.getSize(heightMeasureSpec) - (pt + pb);

        if (ratioParentId != View.NO_ID) {
            double ratio;
            // The cap runs only when at least one ratio differs from 1; once it runs, both ratios
            // are applied, each to its own side.
            if (widthRatio != 1) {
                ratio = widthRatio;
            } else if (heightRatio != 1) {
                ratio = heightRatio;
            } else {
                ratio = 1;
            }

            if (ratio != 1) {
                View parent = (View) getParent();
                // Climbs the ancestor chain and uses only the first view whose id matches.
                while (parent != null) {
                    if (parent.getId() == ratioParentId) {
                        ViewGroup.LayoutParams pParams = parent.getLayoutParams();
                        if (pParams != null) {
                            // A positive layout width wins over the measured width, since
                            // MATCH_PARENT and WRAP_CONTENT are negative. Example: ancestor 1000
                            // px wide, widthRatio 0.5 and padding 10+10 give a cap of 480.
                            double parentWidth = (pParams.width > 0 ? pParams.width : parent.getMeasuredWidth()) * widthRatio - (pl + pr);
                            double parentHeight = (pParams.height > 0 ? pParams.height : parent.getMeasuredHeight()) * heightRatio - (pt + pb);

                            // A cap of zero or less is ignored, so an ancestor not yet measured
                            // never shrinks the view to nothing.
                            if (parentWidth > 0 && width > parentWidth)
                                width = parentWidth;
                            if (parentHeight > 0 && height > parentHeight)
                                height = parentHeight;

                        }
                        break;
                    }
                    parent = (View) parent.getParent();
                }
            }
        }

        Drawable d = getDrawable();
        if (d != null) {
            if (hasFixedWidth && hasFixedHeight) {
                double d_width = d.getIntrinsicWidth();
                double d_height = d.getIntrinsicHeight();
                if (d_width > 0 && d_height > 0) {
                    double d_width_ratio = width / d_width;
                    double d_height_ratio = height / d_height;

                    // Scale that fits the drawable inside both sides. Example: 300x300 available
                    // and a 200x100 drawable give ratios 1.5 and 3, so the scale is 1.5 and the
                    // result is 300x150 plus padding.
                    double scale = Math.min(Math.abs(d_width_ratio), Math.abs(d_height_ratio));
                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    width = d_width * scale + 0.5;
                    height = d_height * scale + 0.5;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) width + (pl + pr), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) height + (pt + pb), MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (hasFixedWidth) {
                double d_width = d.getIntrinsicWidth();
                if (d_width > 0) {
                    double d_height = d.getIntrinsicHeight();

                    // Height follows the fixed width. Example: width 300 and a 200x100 drawable
                    // give 150.5, which is cast to 150.
                    height = width * d_height / d_width + 0.5;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) width + (pl + pr), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) height + (pt + pb), MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (hasFixedHeight) {
                double d_height = d.getIntrinsicHeight();
                if (d_height > 0) {
                    double d_width = d.getIntrinsicWidth();

                    // Width follows the fixed height by the same rule, e.g. height 100 with a
                    // 200x100 drawable gives 200.
                    width = height * d_width / d_height + 0.5;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) width + (pl + pr), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) height + (pt + pb), MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
