/*
 * Scrollable on-screen log. After inflation it builds a padded vertical container holding a
 * selectable text view. Each added line is appended to a growing buffer, and the whole buffer is
 * shown and scrolled to the bottom.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenterel.client.util.DM;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个简单的log显示view
 */
public class DebugLogView extends ScrollView {
    private TextView textView;
    private final List<String> list = new ArrayList<>();
    private final StringBuffer buffer = new StringBuffer();

    public DebugLogView(Context context) {
        super(context);
    }

    public DebugLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DebugLogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor, which leaves textView null there.
        if (isInEditMode()) {
            return;
        }

        // Built here because onFinishInflate runs only when the view is inflated from XML. A view
        // created in code never gets this content, and its log lines are only buffered.
        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        int p = (int) DM.dpToPx(5f);
        rootView.setPadding(p, p, p, p);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        textView = new TextView(getContext());
        textView.setTextIsSelectable(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setLineSpacing(DM.dpToPx(3f), 1f);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootView.addView(textView);
        addView(rootView);
    }

    /**
     * Appends one log line and scrolls to it.
     */
    public void addLog(String log) {
        list.add(log);
        buffer.append(log).append('\n');
        // Lines added before the text view exists stay in the buffer and appear with the first
        // call made after it exists.
        if (textView != null) {
            textView.setText(buffer);
            // Posted so the scroll runs after the new text has been laid out; scrolling at once
            // would use the old content height.
            post(new Runnable() {
                @Override
                public void run() {
                    fullScroll(FOCUS_DOWN);
                }
            });
        }
    }
}
