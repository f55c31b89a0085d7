/*
 * Builds its icon and label children in code instead of inflating a layout. It then fills them
 * from the XML attributes the view was inflated with, and setIcon can replace the icon afterwards.
 */
package co.dorlevio.browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * One row of the browser's settings sheet: an icon and a label, taken from android:src and
 * android:text in the layout.
 */
public class BrowserSettingItemView extends LinearLayout {

    /**
     * The order matters: TypedArray index 0 is src and index 1 is text.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private ImageView mIcon;
    private TextView mText;

    public BrowserSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same 12dp is used as padding on every side and as the gap between the icon and the
        // label.
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(dp(24), dp(24)));
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        addView(mText, textParams);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // A missing attribute gives null, which leaves the icon or the label empty.
        mIcon.setImageDrawable(a.getDrawable(0));
        mText.setText(a.getText(1));
        // The TypedArray must be recycled once read, because the platform reuses these arrays.
        a.recycle();
    }

    public void setIcon(@DrawableRes int resId) {
        mIcon.setImageResource(resId);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.625, dp(12) is 31.5 + 0.5, which gives 32, and
        // dp(24) gives 63.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
