/*
 * Reads the corner radius once at construction. On every draw it rebuilds a rounded-rectangle path
 * over the view's full bounds, clips the canvas to it and lets ImageView draw inside that clip.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.nornevan.kuaiyi.R;

/**
 * ImageView drawn with rounded corners (radius R.dimen.round_image_radius).
 */
public class RoundImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = context.getResources().getDimension(R.dimen.round_image_radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        // Rebuilt on each draw so the path follows size changes; the Path and RectF fields are
        // reused instead of being allocated in onDraw.
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring removes the clip, so anything drawn after this onDraw is not cut to the
        // corners.
        canvas.restore();
    }
}
