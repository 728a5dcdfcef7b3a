// Stand-in for the ExtensiblePageIndicator library (not available here): only the members this
// program calls, written from its callers.
package com.merhold.extensiblepageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager. The dot of the current page is stretched into a longer, darker
 * bar, which moves along while the pages are swiped.
 */
public class ExtensiblePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int ACTIVE_COLOR = 0xFF1E88E5;
    private static final int INACTIVE_COLOR = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dot, gap, extra;

    private ViewPager viewPager;
    private int count;
    private int position;
    private float offset;

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dot = 8 * density;
        gap = 8 * density;
        extra = 16 * density;
    }

    /**
     * Follows the pager's page changes and reads its page count again; the pager must have its
     * adapter already.
     */
    public void initViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        count = pager.getAdapter().getCount();
        position = Math.min(pager.getCurrentItem(), Math.max(count - 1, 0));
        offset = 0;
        pager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float contentWidth() {
        return count == 0 ? 0 : count * dot + (count - 1) * gap + extra;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dot) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + (innerWidth - contentWidth()) / 2;
        float top = getPaddingTop() + (innerHeight - dot) / 2;
        for (int i = 0; i < count; i++) {
            // The current page's dot gets the extra length, handed over to the next one while
            // swiping.
            float share = i == position ? 1 - offset : i == position + 1 ? offset : 0;
            float width = dot + extra * share;
            paint.setColor(share >= 0.5f ? ACTIVE_COLOR : INACTIVE_COLOR);
            rect.set(x, top, x + width, top + dot);
            canvas.drawRoundRect(rect, dot / 2, dot / 2, paint);
            x += width + gap;
        }
    }
}
