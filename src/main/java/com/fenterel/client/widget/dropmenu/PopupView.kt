/*
 * Builds a two-layer overlay for drop views: a full-size ParentLayout, with this tinted frame
 * inside it holding the drop views. show attaches the outer layer to the activity's content frame,
 * with this frame starting at the anchor's bottom, and dismiss detaches it. A tap that no child
 * consumes closes the popup through the DropDownMenu above the anchor when there is one.
 * ParentLayout passes touches in the anchor's area to the filter-bar item under them, so another
 * tab can be picked while the popup is open.
 */
package com.fenterel.client.widget.dropmenu

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class PopupView : FrameLayout {

    /**
     * The three constructors differ only in the super call. The outer layer is built and this
     * frame is added into it at once, so both are ready before any show. This frame gets
     * FrameLayout.LayoutParams, which are margin params; show casts them to set the top margin.
     */
    constructor(context: Context) : super(context) {
        parentLayout = ParentLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            setOnClickListener {
                dismissByTap()
            }
        }
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        parentLayout.addView(this)
        setBackgroundColor(0x4D000000)
        setOnClickListener {
            dismissByTap()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        parentLayout = ParentLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            setOnClickListener {
                dismissByTap()
            }
        }
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        parentLayout.addView(this)
        setBackgroundColor(0x4D000000)
        setOnClickListener {
            dismissByTap()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        parentLayout = ParentLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            setOnClickListener {
                dismissByTap()
            }
        }
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        parentLayout.addView(this)
        setBackgroundColor(0x4D000000)
        setOnClickListener {
            dismissByTap()
        }
    }

    private lateinit var parentLayout: ParentLayout

    fun show(anchor: View) {
        show(anchor, 0, 0)
    }

    fun show(anchor: View, offsetX: Int, offsetY: Int) {
        // The layer is detached from any earlier parent first, since addView throws for a view
        // that still has one.
        if (parentLayout.parent != null) {
            val parent = parentLayout.parent as ViewGroup
            parent.removeView(parentLayout)
        }
        // Kept for touch forwarding and so that dismissByTap can find the menu.
        parentLayout.anchor = anchor
        val anchorRect = Rect()
        // Both rects are in window coordinates, so their difference is relative to the content
        // frame.
        anchor.getGlobalVisibleRect(anchorRect)
        val rootRect = Rect()
        getRootLayout().getGlobalVisibleRect(rootRect)
        val lp = layoutParams as MarginLayoutParams
        // Starts the popup at the anchor's bottom edge, measured from the content frame's top, e.g.
        // bottom 300 under a frame at 80 with offsetY 0 gives a top margin of 220 px.
        lp.topMargin = anchorRect.bottom - rootRect.top + offsetY
        Log.d("parentLayout", "show...")
        // Added last, so it draws above the activity's content and receives touches before it.
        getRootLayout().addView(parentLayout)
    }

    fun dismiss() {
        // removeView does nothing for a view that is not a child, so a dismiss while nothing is
        // showing changes nothing.
        getRootLayout().removeView(parentLayout)
    }

    // A tap on either layer closes through the menu that showed it, so its listeners hear of it
    // and its position is reset.
    private fun dismissByTap() {
        // The sequence starts at the anchor's parent; with a DropDownMenu's filter bar as anchor,
        // the menu is the second view reached. A null anchor gives an empty sequence and a plain
        // dismiss.
        val menu = generateSequence(parentLayout.anchor?.parent) { it.parent }
            .filterIsInstance<DropDownMenu>().firstOrNull()
        if (menu != null) menu.dismissDropView() else dismiss()
    }

    private fun getRootLayout(): FrameLayout {
        // The context must be an Activity, or this cast throws.
        return (context as Activity).findViewById<View>(android.R.id.content) as FrameLayout
    }

    class ParentLayout : FrameLayout {
        /**
         * Null until the first show; while it is null, every touch takes the normal route.
         */
        var anchor: View? = null

        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
        )

        // 落在锚点区域内的触摸转交给锚点中对应的子视图，其余交给自身处理
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            val anchor = this.anchor
            if (anchor != null) {
                val anchorRect = Rect()
                anchor.getGlobalVisibleRect(anchorRect)
                // The touch is moved from this layout's coordinates into the rects' global ones.
                val ownRect = Rect()
                getGlobalVisibleRect(ownRect)
                val x = event.x.toInt() + ownRect.left
                val y = event.y.toInt() + ownRect.top
                // Touches in the anchor area never reach this layer's children or its click
                // listener: they go to a bar item or are returned unhandled.
                if (anchorRect.contains(x, y)) {
                    // Only a RecyclerView anchor gets forwarding; over any other anchor the touch
                    // is returned unhandled.
                    if (anchor is RecyclerView) {
                        val childCount = anchor.childCount
                        if (childCount > 0) {
                            // Children are tried in index order, and the first whose visible rect
                            // holds the point gets the event and decides the result.
                            for (i in 0 until childCount) {
                                val childView = anchor.getChildAt(i)
                                val childRect = Rect()
                                val childOffset = Point()
                                childView.getGlobalVisibleRect(childRect, childOffset)
                                if (childRect.contains(x, y)) {
                                    // Moved to the child's centre in its own coordinates, e.g.
                                    // rect (0,100,270,200) becomes (135,50), so the down and up
                                    // of a tap land on the same item.
                                    event.setLocation(
                                        (childRect.left + childRect.width() / 2 - childOffset.x).toFloat(),
                                        (childRect.top + childRect.height() / 2 - childOffset.y).toFloat()
                                    )
                                    // Sent straight to the item view, so the item's own click
                                    // listener fires, such as the tab handler BaseDropDownMenu
                                    // binds.
                                    val result = childView.dispatchTouchEvent(event)
                                    Log.d(
                                        "parentLayout",
                                        "setOnTouchListener-childRect:${childRect.toShortString()}; event.x: ${event.x}; event.y: ${event.y}; result: $result" + "index： $i；event：${event.action}"
                                    )
                                    return result
                                }
                            }
                        }
                    }
                    // Reached when no item view holds the point.
                    return false
                }
            }
            // Outside the anchor, normal dispatch reaches the drop views or the click listeners
            // that dismiss.
            return super.dispatchTouchEvent(event)
        }

    }
}
