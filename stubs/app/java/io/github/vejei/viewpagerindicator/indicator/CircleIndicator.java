// Stand-in for the vejei ViewPagerIndicator library (not available here): only the members this app calls, written from its callers.
package io.github.vejei.viewpagerindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Draws one dot per page of a {@link ViewPager2} in a centred row, the dot of the current page in
 * the selected colour.
 */
public class CircleIndicator extends View {

    /** How the dots follow a page scroll. */
    public enum AnimationMode {
        /** The colour moves from the dot of the page left to the dot of the page coming in. */
        COLOR
    }

    private static final int SELECTED_COLOR = 0xFF424242;
    private static final int UNSELECTED_COLOR = 0xFFBDBDBD;
    private static final float DOT_SIZE_DP = 8f;
    private static final float GAP_DP = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float gap;

    private ViewPager2 viewPager;
    private AnimationMode animationMode = AnimationMode.COLOR;
    private int position;
    private float positionOffset;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dotSize = DOT_SIZE_DP * density;
        gap = GAP_DP * density;
    }

    /** Shows the pages of {@code viewPager} (its adapter must be set) and follows its scrolling. */
    public void setWithViewPager2(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        position = viewPager.getCurrentItem();
        positionOffset = 0f;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CircleIndicator.this.position = position;
                CircleIndicator.this.positionOffset = positionOffset;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    /** COLOR is the only mode. */
    public void setAnimationMode(AnimationMode animationMode) {
        this.animationMode = animationMode;
        invalidate();
    }

    private int getPageCount() {
        return viewPager == null ? 0 : viewPager.getAdapter().getItemCount();
    }

    private float getRowWidth(int count) {
        return count == 0 ? 0f : count * dotSize + (count - 1) * gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(getRowWidth(getPageCount())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft() + (contentWidth - getRowWidth(count)) / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        float radius = dotSize / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(ColorUtils.blendARGB(UNSELECTED_COLOR, SELECTED_COLOR, selectedWeight(i)));
            canvas.drawCircle(left + i * (dotSize + gap) + radius, centerY, radius, paint);
        }
    }

    /** How much of the selected colour dot {@code index} gets, from 0 to 1 (mode COLOR). */
    private float selectedWeight(int index) {
        if (index == position) {
            return 1f - positionOffset;
        }
        if (index == position + 1) {
            return positionOffset;
        }
        return 0f;
    }
}
