// Stand-in for VerticalStepView of the StepView library (com.baoyachi), which no registry here
// serves. A vertical list of the step texts, each with an icon, joined by short lines: steps before
// the complecting position are drawn as completed, the one at it as attention, the rest as default.
// Every setter returns the view so the calls can be chained.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds plain child views on every setter call: a TextView with a left icon for each step, and
 * a thin View for each joining line. The library instead draws its indicator on a canvas in a
 * separate custom view.
 */
public class VerticalStepView extends LinearLayout {

    private final List<String> texts = new ArrayList<>();
    private int position;
    private boolean reverse;
    private float linePadding = 1.0f;
    private int completedLineColor = Color.WHITE, unCompletedLineColor = Color.LTGRAY;
    private int completedTextColor = Color.BLACK, unCompletedTextColor = Color.GRAY;
    private Drawable completeIcon, defaultIcon, attentionIcon;

    /**
     * Only the two-argument constructor exists here. The library also has the one- and
     * three-argument forms.
     */
    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public VerticalStepView setStepsViewIndicatorComplectingPosition(int complectingPosition) {
        position = complectingPosition;
        return rebuild();
    }

    public VerticalStepView reverseDraw(boolean isReverSe) {
        reverse = isReverSe;
        return rebuild();
    }

    public VerticalStepView setStepViewTexts(List<String> stepsViewTexts) {
        texts.clear();
        texts.addAll(stepsViewTexts);
        return rebuild();
    }

    public VerticalStepView setLinePaddingProportion(float linePaddingProportion) {
        linePadding = linePaddingProportion;
        return rebuild();
    }

    public VerticalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        return rebuild();
    }

    public VerticalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        return rebuild();
    }

    public VerticalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        return rebuild();
    }

    public VerticalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        return rebuild();
    }

    public VerticalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return rebuild();
    }

    public VerticalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return rebuild();
    }

    public VerticalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        return rebuild();
    }

    /** One row per step (icon + text) and a line between rows, in the current state. */
    private VerticalStepView rebuild() {
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        int icon = (int) (24 * dp);
        int n = texts.size();
        for (int k = 0; k < n; k++) {
            int i = reverse ? n - 1 - k : k;
            if (k > 0) {
                int upper = reverse ? i + 1 : i;   // the later of the two steps the line joins
                View line = new View(getContext());
                line.setBackgroundColor(upper <= position ? completedLineColor : unCompletedLineColor);
                LayoutParams lp = new LayoutParams((int) (2 * dp), (int) (icon * linePadding));
                lp.leftMargin = icon / 2 - (int) dp;
                addView(line, lp);
            }
            TextView row = new TextView(getContext());
            row.setText(texts.get(i));
            row.setTextSize(15);
            row.setTextColor(i <= position ? completedTextColor : unCompletedTextColor);
            row.setCompoundDrawablePadding((int) (12 * dp));
            Drawable d = i < position ? completeIcon : i == position ? attentionIcon : defaultIcon;
            if (d != null) {
                d = d.getConstantState() != null ? d.getConstantState().newDrawable(getResources()).mutate() : d;
                d.setBounds(0, 0, icon, icon);
            }
            row.setCompoundDrawables(d, null, null, null);
            row.setMinHeight(icon);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }
}
