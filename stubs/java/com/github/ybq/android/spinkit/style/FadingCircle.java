// Stand-in for FadingCircle of Android-SpinKit (com.github.ybq), which no registry here serves:
// a ring of twelve dots; the brightest dot goes round and the ones behind it fade out.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class FadingCircle extends Sprite {

    private static final int DOTS = 12;

    @Override
    protected void drawFrame(Canvas canvas, float fraction) {
        Rect b = getBounds();
        float ring = Math.min(b.width(), b.height()) / 2f;
        if (ring <= 0) {
            return;
        }
        float dot = ring / 7f;
        int head = (int) (fraction * DOTS) % DOTS;
        int alpha = paint.getAlpha();
        for (int i = 0; i < DOTS; i++) {
            int behind = (head - i + DOTS) % DOTS;
            paint.setAlpha(alpha * (DOTS - behind) / DOTS);
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(b.exactCenterX() + (float) Math.sin(angle) * (ring - dot),
                    b.exactCenterY() - (float) Math.cos(angle) * (ring - dot), dot, paint);
        }
        paint.setAlpha(alpha);
    }
}
