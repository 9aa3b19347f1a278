package com.fenterel.client.shoporders;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenterel.client.pages.home.HomeMainItemDecoration;
import com.fenterel.client.util.DM;
import com.fenterel.client.widget.HorizontalLoadMoreLayout;
import com.fenterel.client.widget.ThreeCenterHorizontalLayout;
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate;
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater;
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate;
import com.fenterel.client.widget.smarttag.UISmartTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** How the list and bar widgets place and scroll their children. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void measureAndLayout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Stacked full-span rows, as in the favourite article list, are parted by the space alone. */
    @Test
    public void stackedFullSpanRowsArePartedByTheSpaceOnFirstLayout() {
        RecyclerView list = new RecyclerView(context);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        List<Class<? extends View>> rows = Collections.singletonList(View.class);
        list.addItemDecoration(new HomeMainItemDecoration(new HomeMainItemDecoration.FullSpanSpace(
                30, 15, 30, 40, 10, 0f, 0f, 0f, 0f, 0, 0, rows, false), null));
        MultiTypeAdpater adapter = MultiTypeAdpater.create();
        adapter.addContent(5, new BaseSimpleAdapterDelegate<ItemModel>(true) {
            @Override
            public View onCreateView(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return row;
            }

            @Override
            public void onBindData(SimpleAdapterDelegate.SimpleViewHolder viewHolder, ItemModel itemData, int position) {
            }
        });
        list.setAdapter(adapter);
        List<ItemModel> articles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            articles.add(() -> 5);
        }
        adapter.submitContent(articles);
        shadowOf(Looper.getMainLooper()).idle();

        measureAndLayout(list, 720, 1280);

        assertEquals(3, list.getChildCount());
        assertEquals(15, manager.getTopDecorationHeight(list.getChildAt(0)));
        assertEquals(10, manager.getBottomDecorationHeight(list.getChildAt(0)));
        assertEquals(0, manager.getTopDecorationHeight(list.getChildAt(1)));
        assertEquals(10, manager.getBottomDecorationHeight(list.getChildAt(1)));
        assertEquals(40, manager.getBottomDecorationHeight(list.getChildAt(2)));
    }

    /** Dragging past the list's right end moves the layout by the damped step, not a jump. */
    @Test
    public void draggingPastTheRightEndMovesTheLayoutByTheDampedStep() {
        HorizontalLoadMoreLayout layout = new HorizontalLoadMoreLayout(context);
        RecyclerView list = new RecyclerView(context);
        layout.addView(list);
        measureAndLayout(layout, 720, 200);

        list.startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL);
        int[] consumed = new int[2];
        list.dispatchNestedPreScroll(10, 0, consumed, null);

        assertEquals(4, consumed[0]);
        assertEquals(4, layout.getScrollX());
    }

    /** A drag past the right end stops at 30dp, and the layout springs back to 0 when the drag ends. */
    @Test
    public void draggingPastTheRightEndStopsAt30dpAndSpringsBackOnRelease() {
        HorizontalLoadMoreLayout layout = new HorizontalLoadMoreLayout(context);
        RecyclerView list = new RecyclerView(context);
        layout.addView(list);
        measureAndLayout(layout, 720, 200);

        list.startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            list.dispatchNestedPreScroll(100, 0, new int[2], null);
        }
        assertEquals((int) DM.dpToPx(30), layout.getScrollX());

        list.stopNestedScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, layout.getScrollX());
    }

    /** A right child with unequal side margins keeps its measured width and its right margin. */
    @Test
    public void theRightChildKeepsItsWidthWithUnequalMargins() {
        ThreeCenterHorizontalLayout bar = new ThreeCenterHorizontalLayout(context);
        bar.addView(new View(context), new ThreeCenterHorizontalLayout.LayoutParams(88, 88));
        bar.addView(new View(context), new ThreeCenterHorizontalLayout.LayoutParams(200, 88));
        View right = new View(context);
        ThreeCenterHorizontalLayout.LayoutParams params = new ThreeCenterHorizontalLayout.LayoutParams(120, 88);
        params.leftMargin = 20;
        params.rightMargin = 8;
        bar.addView(right, params);

        measureAndLayout(bar, 720, 88);

        assertEquals(120, right.getWidth());
        assertEquals(712, right.getRight());
    }

    /** A right button whose text is set after the first layout is placed again at its new width. */
    @Test
    public void aRightChildGivenTextLaterIsPlacedAgainAtItsNewWidth() {
        ThreeCenterHorizontalLayout bar = new ThreeCenterHorizontalLayout(context);
        bar.addView(new View(context), new ThreeCenterHorizontalLayout.LayoutParams(88, 88));
        bar.addView(new View(context), new ThreeCenterHorizontalLayout.LayoutParams(200, 88));
        TextView right = new TextView(context);
        bar.addView(right, new ThreeCenterHorizontalLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 88));
        measureAndLayout(bar, 720, 88);

        right.setText("保存并提交");
        measureAndLayout(bar, 720, 88);

        assertEquals(right.getMeasuredWidth(), right.getWidth());
        assertEquals(720 - right.getMeasuredWidth(), right.getLeft());
    }

    /** At wrap_content height the bar is as tall as its tallest child, not the whole height offered. */
    @Test
    public void aWrapContentBarIsAsTallAsItsTallestChild() {
        ThreeCenterHorizontalLayout bar = new ThreeCenterHorizontalLayout(context);
        bar.addView(new View(context), new ThreeCenterHorizontalLayout.LayoutParams(88, 88));
        bar.addView(new View(context), new ThreeCenterHorizontalLayout.LayoutParams(200, 60));
        bar.addView(new View(context), new ThreeCenterHorizontalLayout.LayoutParams(120, 88));

        bar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));

        assertEquals(88, bar.getMeasuredHeight());
    }

    /** A tag wider than the view fills the one shown row instead of leaving it empty. */
    @Test
    public void aTagWiderThanTheViewIsShownInTheFirstRow() {
        UISmartTag<String> tags = new UISmartTag<>(context);
        tags.setShowMaxRowCount(1);
        tags.setOnTagViewCallBack((ctx, parent, data, pos) -> {
            View tag = new View(ctx);
            tag.setLayoutParams(new RelativeLayout.LayoutParams(400, 50));
            return tag;
        });
        tags.setData(Collections.singletonList("免费停车场与包间"));

        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(1, tags.getChildCount());
        assertEquals(50, tags.getMeasuredHeight());
    }

    /** At wrap_content width the view keeps its side padding around the widest row. */
    @Test
    public void aWrapContentTagViewKeepsItsSidePadding() {
        UISmartTag<String> tags = new UISmartTag<>(context);
        tags.setPadding(12, 0, 12, 0);
        tags.setOnTagViewCallBack((ctx, parent, data, pos) -> {
            View tag = new View(ctx);
            tag.setLayoutParams(new RelativeLayout.LayoutParams(100, 50));
            return tag;
        });
        tags.setData(Arrays.asList("包间", "停车场"));

        tags.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(224, tags.getMeasuredWidth());
    }
}
