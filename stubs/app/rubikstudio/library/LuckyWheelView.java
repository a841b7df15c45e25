// Stand-in for the LuckyWheel library's view (rubikstudio.library), which no registry here serves:
// the members this app calls. It draws one slice per item and spins, animated, to a target item.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private List<LuckyItem> items = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();
    private final Path pointer = new Path();
    private int round = 1;
    private float angle;
    private LuckyRoundItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    /**
     * Unlike the library, which reads wheel attributes such as lkwBackgroundColor, lkwCenterImage
     * and lkwCursor, this stub passes attrs only to View.
     */
    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        items = data;
        icons.clear();
        for (LuckyItem item : data) {
            icons.add(getContext().getDrawable(item.icon));
        }
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    // index is 1-based (item index-1 stops under the pointer at the top); 0 stops on the first item
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        float end = 360f * (round + 1) - (Math.max(index, 1) - 0.5f) * sweep;
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360, end);
        animator.setDuration(round * 1000L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        float sweep = 360f / items.size();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setTextSize(r / 9);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            paint.setColor(item.color);
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
            double middle = Math.toRadians(-90 + (i + 0.5) * sweep);
            paint.setColor(Color.BLACK);
            canvas.drawText(item.text, cx + (float) Math.cos(middle) * r * 0.8f, cy + (float) Math.sin(middle) * r * 0.8f, paint);
            Drawable icon = icons.get(i);
            int ix = (int) (cx + Math.cos(middle) * r * 0.5), iy = (int) (cy + Math.sin(middle) * r * 0.5), half = (int) (r / 12);
            icon.setBounds(ix - half, iy - half, ix + half, iy + half);
            icon.draw(canvas);
        }
        canvas.restore();
        // the pointer at the top
        pointer.rewind();
        pointer.moveTo(cx - r / 12, cy - r);
        pointer.lineTo(cx + r / 12, cy - r);
        pointer.lineTo(cx, cy - r * 0.85f);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }
}
