/*
 * Draws one filled circle in a fixed color. Its center sits one view-height above the top edge, so
 * only its lower arc shows, hanging down from the top. The four constructors only pass through to
 * View.
 */
package com.quadevia.deepcleaner.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class ArchView extends View {
    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is built on the first draw and reused after that, so later frames do not
        // allocate.
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xff3d5afe);
        }
        // A center at (width/2, -height) with radius 2*height puts the lowest point on the bottom
        // edge. For a 400x100 view the center is (200, -100), the radius is 200 and the lowest y
        // is 100.
        canvas.drawCircle(getWidth()/2f, -getHeight(), getHeight() * 2, paint);
    }

    public ArchView(Context context) {
        super(context);
    }

    public ArchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ArchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
