/*
 * Draws three parts on one centre line. A red bar runs from the left padding to a point
 * proportional to progress, the percentage text follows after a gap, and a grey bar runs from past
 * the text to the right padding. Both setters call invalidate, so each change is redrawn.
 */
package nordafen.cn.rtmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written at the end of the filled part.
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(0xFFFF3D3D);
        unreachedPaint.setColor(0xFFCCCCCC);
        textPaint.setColor(0xFFFF3D3D);
        textPaint.setTextSize(12 * density);
    }

    public void setMax(int max) {
        // Non-positive values are ignored, which keeps max usable as a divisor in onDraw.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Progress is clamped to 0..max against the current max, so 150 with max 100 stores 100
        // and -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 20 dp plus vertical padding, and resolveSize lets an exact or
        // smaller limit from the parent win.
        int height = (int) (20 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math truncates, so progress 2 of max 3 gives 200 / 3, shown as 66%.
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float gap = 4 * density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float barHeight = 2 * density;
        // The track leaves out room for the text and two gaps. For example, with width 300, text
        // 30 and gap 8, half progress ends the red bar at (300 - 30 - 16) * 0.5 = 127.
        float reachedEnd = left + (right - left - textWidth - gap * 2) * progress / max;
        canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        // Subtracting the average of descent and ascent centres the glyphs vertically on centreY.
        canvas.drawText(text, reachedEnd + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + gap * 2 + textWidth;
        // At full progress unreachedStart works out to exactly right, so no grey bar is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
