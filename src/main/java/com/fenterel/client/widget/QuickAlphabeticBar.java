package com.fenterel.client.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Map;

/**
 * 列表右侧的字母索引条：按下或滑过某个字母时，屏幕中间浮出该字母，列表跳到该字母的第一项。
 * 字母到列表位置的对应取自setAlphaIndexer；未设置时取列表adapter的SectionIndexer
 */
public class QuickAlphabeticBar extends View {

    private static final String[] DEFAULT_LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private String[] letters = DEFAULT_LETTERS;
    private Map<String, Integer> alphaIndexer;
    private ListView listView;
    private TextView overlay;
    private int barHeight;
    private int selectedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * 在页面中间加一个显示当前字母的浮层
     */
    public void init(Activity activity) {
        if (overlay != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        overlay = new TextView(activity);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        overlay.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(8 * density);
        overlay.setBackground(bg);
        overlay.setVisibility(GONE);
        int size = (int) (80 * density);
        content.addView(overlay, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setHight(int height) {
        this.barHeight = height;
        invalidate();
    }

    public void setLetters(String[] letters) {
        this.letters = letters == null ? DEFAULT_LETTERS : letters;
        selectedIndex = -1;
        invalidate();
    }

    public void setAlphaIndexer(Map<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    /**
     * 高亮列表当前所在的字母
     */
    public void setSelected(String letter) {
        int index = -1;
        for (int i = 0; i < letters.length; i++) {
            if (letters[i].equals(letter)) {
                index = i;
                break;
            }
        }
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();
        }
    }

    private float cellHeight() {
        int height = barHeight > 0 ? barHeight : getHeight();
        return letters.length == 0 ? 0 : (float) height / letters.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == selectedIndex ? 0xFFE8443D : 0xFF666666);
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellHeight();
        int index = cell <= 0 ? -1 : (int) (event.getY() / cell);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index >= 0 && index < letters.length) {
                    String letter = letters[index];
                    selectedIndex = index;
                    invalidate();
                    if (overlay != null) {
                        overlay.setText(letter);
                        overlay.setVisibility(VISIBLE);
                    }
                    jumpTo(letter);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void jumpTo(String letter) {
        if (listView == null) {
            return;
        }
        if (alphaIndexer != null) {
            Integer position = alphaIndexer.get(letter);
            if (position != null) {
                listView.setSelection(position);
            }
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            Object[] sections = indexer.getSections();
            if (sections == null) {
                return;
            }
            for (int i = 0; i < sections.length; i++) {
                if (letter.equals(String.valueOf(sections[i]))) {
                    listView.setSelection(indexer.getPositionForSection(i) + listView.getHeaderViewsCount());
                    return;
                }
            }
        }
    }
}
