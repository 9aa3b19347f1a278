/*
 * Shows three day buttons and a "more" button above a sliding indicator, and reports the chosen
 * day index to a single listener. The selection is held nowhere but in the buttons' text colours:
 * the red button is the selected one, and getSelectedDay, getSelectedBtn and the animation all
 * read or write that colour. A click on a day button notifies the listener at once and slides the
 * indicator for 200 ms. The buttons are recoloured only when the slide ends. setSelectedDay
 * instead recolours at once, then slides and notifies. Buttons must exist in the inflated layout
 * before any other method is called.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopDetailBookBean;
import com.fenterel.client.bean2.ShopDetailFastQueueBean;
import com.fenterel.client.util.DM;

import java.util.List;

public class ShopDetailBookingDateView extends RelativeLayout {

    /**
     * The only record of the selection: a button counts as selected only while its current text
     * colour equals this value exactly, so giving a button any other colour elsewhere deselects
     * it.
     */
    private final int COLOR_RED = 0xfff03c3c;

    private final int COLOR_BLACK = 0xff646464;

    /**
     * Sliding bar moved through translationX; its width is fixed at a quarter of the screen width
     * in onFinishInflate.
     */
    private View bookingDateIndictor;

    private Button bookingDateTodayBtn;
    private Button bookingDateTomoBtn;
    private Button bookingDateAfterBtn;

    private OnDateSelectedListener mOnDateSelectedListener;

    public ShopDetailBookingDateView(Context context) {
        super(context);
    }

    public ShopDetailBookingDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopDetailBookingDateView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bookingDateIndictor = findViewById(R.id.bookingDateIndictor);
        // Edits the existing layout params in place, which applies at the next layout pass; for
        // example a 1080 px wide screen gives a 270 px indicator.
        bookingDateIndictor.getLayoutParams().width = DM.getWidthPixels() / 4;
        bookingDateTodayBtn = (Button) findViewById(R.id.bookingDateTodayBtn);
        bookingDateTodayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBtn(v);
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onDateSelected(0);
                }
            }
        });
        bookingDateTomoBtn = (Button) findViewById(R.id.bookingDateTomoBtn);
        bookingDateTomoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBtn(v);
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onDateSelected(1);
                }
            }
        });
        bookingDateAfterBtn = (Button) findViewById(R.id.bookingDateAfterBtn);
        bookingDateAfterBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBtn(v);
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onDateSelected(2);
                }
            }
        });
        // Kept only as a local: it moves no indicator and changes no colours, it just forwards to
        // onMoreSelected.
        Button bookingDateMoreBtn = (Button) findViewById(R.id.bookingDateMoreBtn);
        bookingDateMoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDateSelectedListener != null) {
                    mOnDateSelectedListener.onMoreSelected();
                }
            }
        });
    }

    /**
     * Scans the buttons in order and returns the first red one's index, falling back to 0 when
     * none is red. A click recolours only when its 200 ms animation ends, so during that time this
     * still returns the previous day.
     */
    public int getSelectedDay() {
        if (bookingDateTodayBtn.getCurrentTextColor() == COLOR_RED) {
            return 0;
        } else if (bookingDateTomoBtn.getCurrentTextColor() == COLOR_RED) {
            return 1;
        } else if (bookingDateAfterBtn.getCurrentTextColor() == COLOR_RED) {
            return 2;
        }
        return 0;
    }

    /**
     * Copies labels from the list in order onto the three buttons. Entries past the third are
     * ignored; with fewer than three, the remaining buttons keep their old text, and an empty list
     * changes nothing. Selection and colours are untouched.
     */
    public void setThreeDays(@NonNull List<ShopDetailBookBean.DayDateBean> dayDates) {
        int length = 0;
        for (ShopDetailBookBean.DayDateBean dayDate : dayDates) {
            if (length == 0) {
                this.bookingDateTodayBtn.setText(dayDate.getDayDesc());
            } else if (length == 1) {
                this.bookingDateTomoBtn.setText(dayDate.getDayDesc());
            } else if (length == 2) {
                this.bookingDateAfterBtn.setText(dayDate.getDayDesc());
            }
            length++;
        }
    }

    /**
     * Same filling rule as setThreeDays, reading getDay from the fast-queue date entries.
     */
    public void setFastQueueThreeDays(@NonNull List<ShopDetailFastQueueBean.DateBean> dayDates) {
        int length = 0;
        for (ShopDetailFastQueueBean.DateBean dayDate : dayDates) {
            if (length == 0) {
                this.bookingDateTodayBtn.setText(dayDate.getDay());
            } else if (length == 1) {
                this.bookingDateTomoBtn.setText(dayDate.getDay());
            } else if (length == 2) {
                this.bookingDateAfterBtn.setText(dayDate.getDay());
            }
            length++;
        }
    }

    /**
     * Recolours before animating, so the change is visible at once. Any value other than 1 or 2
     * selects the first button, but the listener still receives the value as passed, e.g. 5.
     */
    public void setSelectedDay(int day) {
        switch (day) {
            case 0:
                bookingDateTodayBtn.setTextColor(COLOR_RED);
                bookingDateTomoBtn.setTextColor(COLOR_BLACK);
                bookingDateAfterBtn.setTextColor(COLOR_BLACK);
                performIndictorAnim(bookingDateTodayBtn);
                break;
            case 1:
                bookingDateTodayBtn.setTextColor(COLOR_BLACK);
                bookingDateTomoBtn.setTextColor(COLOR_RED);
                bookingDateAfterBtn.setTextColor(COLOR_BLACK);
                performIndictorAnim(bookingDateTomoBtn);
                break;
            case 2:
                bookingDateTodayBtn.setTextColor(COLOR_BLACK);
                bookingDateTomoBtn.setTextColor(COLOR_BLACK);
                bookingDateAfterBtn.setTextColor(COLOR_RED);
                performIndictorAnim(bookingDateAfterBtn);
                break;
            default:
                bookingDateTodayBtn.setTextColor(COLOR_RED);
                bookingDateTomoBtn.setTextColor(COLOR_BLACK);
                bookingDateAfterBtn.setTextColor(COLOR_BLACK);
                performIndictorAnim(bookingDateTodayBtn);
                break;
        }
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelected(day);
        }
    }

    /**
     * Same scan and same fallback to the first button as getSelectedDay, returning the view
     * instead of its index.
     */
    private View getSelectedBtn() {
        if (bookingDateTodayBtn.getCurrentTextColor() == COLOR_RED) {
            return bookingDateTodayBtn;
        } else if (bookingDateTomoBtn.getCurrentTextColor() == COLOR_RED) {
            return bookingDateTomoBtn;
        } else if (bookingDateAfterBtn.getCurrentTextColor() == COLOR_RED) {
            return bookingDateAfterBtn;
        }
        return bookingDateTodayBtn;
    }

    private void clickBtn(View v) {
        performIndictorAnim(v);
    }

    /**
     * Computes the indicator's target offset: button left minus this view's left minus the
     * indicator's own layout left, since translationX is measured from that layout position. E.g.
     * button left 540, view left 0, indicator left 0 gives 540. Starting from the current
     * translation lets a second click mid-slide continue from where the bar is.
     */
    private void performIndictorAnim(View v) {
        int toXDelta = v.getLeft() - getLeft()
                - bookingDateIndictor.getLeft();
        // Captured before the slide starts; when called from setSelectedDay the colours have
        // already changed, so this is the newly selected button.
        final Button lastSelected = (Button) getSelectedBtn();
        final Button willSelected = (Button) v;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(bookingDateIndictor, "translationX",
                        ViewHelper.getTranslationX(bookingDateIndictor), toXDelta));
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            // All three are blackened and then the target is reddened, so exactly one button is
            // red after the slide. If the animation is cancelled, the colours stay as they were,
            // because the cancel callback does nothing.
            @Override
            public void onAnimationEnd(Animator animation) {
                lastSelected.setTextColor(COLOR_BLACK);
                bookingDateTodayBtn.setTextColor(COLOR_BLACK);
                bookingDateTomoBtn.setTextColor(COLOR_BLACK);
                bookingDateAfterBtn.setTextColor(COLOR_BLACK);
                willSelected.setTextColor(COLOR_RED);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Only one listener is held, and a new call replaces it; null is allowed because every call
     * site checks it.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        mOnDateSelectedListener = onDateSelectedListener;
    }

    /**
     * onDateSelected gets 0 to 2 from clicks, or whatever value setSelectedDay was given.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int day);

        void onMoreSelected();
    }

}
