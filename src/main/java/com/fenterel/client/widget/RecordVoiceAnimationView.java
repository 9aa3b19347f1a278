/*
 * Shows a recording indicator: two frame animations on either side of a time label, found by id
 * after inflation. Callers start and stop both animations together, which also shows or hides the
 * two animated images, and they update the label text; hide and show act on the whole view. The
 * child views exist only when the view is inflated, outside the layout editor, from a layout that
 * holds those ids.
 */
package com.fenterel.client.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;

/**
 * 语音录制动画view
 *
 */
public class RecordVoiceAnimationView extends LinearLayout {

	private ImageView animLeftView;
	private ImageView animRightView;
	private TextView recordTimeTv;

	public RecordVoiceAnimationView(Context context) {
		super(context);
	}

	public RecordVoiceAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public RecordVoiceAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In the layout editor, the child lookups and the animation setup are skipped.
		if (!isInEditMode()) {
			animLeftView = (ImageView)findViewById(R.id.animLeftView);
			recordTimeTv = (TextView)findViewById(R.id.recordTimeTv);
			animRightView = (ImageView)findViewById(R.id.animRightView);

			setBackgroundAnimation();
		}
	}

	// 设置动画
	private void setBackgroundAnimation() {
		// These backgrounds must be animation drawables, because startAnim and stopAnim cast them
		// to AnimationDrawable.
		animLeftView.setBackgroundResource(R.drawable.anim_tucao_recordvoice_left);
		animRightView.setBackgroundResource(R.drawable.anim_tucao_recordvoice_right);
	}

	// 开始动画
	public void startAnim() {
		// 开始动画
		AnimationDrawable animL = (AnimationDrawable) animLeftView.getBackground();
		// Each background is cast again on every call, so nothing is cached between start and
		// stop.
		AnimationDrawable animR = (AnimationDrawable) animRightView.getBackground();

		if (animL != null) {
			animL.start();
		}

		if (animR != null) {
			animR.start();
		}

		// 显示
		animLeftView.setVisibility(View.VISIBLE);
		animRightView.setVisibility(View.VISIBLE);
	}

	// 停止动画
	public void stopAnim() {
		// 结束动画
		AnimationDrawable animL = (AnimationDrawable) animLeftView.getBackground();
		AnimationDrawable animR = (AnimationDrawable) animRightView.getBackground();

		// Only running animations are stopped.
		if (animL != null && animL.isRunning()) {
			animL.stop();
		}

		if (animR != null && animR.isRunning()) {
			animR.stop();
		}

		// 隐藏
		animLeftView.setVisibility(View.INVISIBLE);
		animRightView.setVisibility(View.INVISIBLE);
	}

	// 设置显示的文字
	public void setTimeText(String text) {
		// Null or empty text leaves the previous label in place.
		if (!TextUtils.isEmpty(text)) {
			recordTimeTv.setText(text);
		}
	}

	// 隐藏
	public void hide() {
		// INVISIBLE keeps the view's space in the layout.
		setVisibility(View.INVISIBLE);
	}

	// 显示
	public void show() {
		setVisibility(View.VISIBLE);
	}
}
