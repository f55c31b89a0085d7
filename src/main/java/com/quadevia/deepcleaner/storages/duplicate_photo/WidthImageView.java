/*
 * Image view whose constructors only pass through to ImageView; its measuring makes every instance
 * square.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;

public class WidthImageView extends ImageView {


    public WidthImageView(Context context) {
        super(context);
    }

    public WidthImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Passing the width spec in as the height spec measures both sides against the same
     * constraint, so an exact 120 px width yields a 120 px height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置高度和宽度相等
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
