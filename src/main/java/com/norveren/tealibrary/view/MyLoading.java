/*
 * Non-cancelable loading dialog that shows a spinning ProgressWheel and, on error, swaps it for a
 * message view and dismisses itself after 4000 ms.
 */
package com.norveren.tealibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.norveren.tealibrary.R;

public class MyLoading extends Dialog {
	private TextView textView;
			private ProgressWheel progressWheel;
	public MyLoading(Context context) {
		super(context, R.style.toumingdialog);
		init();
	}

	public MyLoading(Context context, int theme) {
		super(context, theme);
		init();
	}
	private void init() {
		setContentView(R.layout.mian_load);
		textView = (TextView) findViewById(R.id.loading_false);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		getWindow().setBackgroundDrawable(new ColorDrawable());
	}
	@Override
	public void show() {
		// Resets any earlier error state, so a reused dialog shows the spinner again.
		textView.setVisibility(View.GONE);
		progressWheel.setVisibility(View.VISIBLE);
		progressWheel.spin();
		setCancelable(false);
		super.show();
	}
	public void error(){
		progressWheel.stopSpinning();
		progressWheel.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		// Posted on the text view, so the delayed dismiss runs on its handler; dismiss also stops
		// the wheel.
		textView.postDelayed(dismissRunnable, 4000);
		
	}
	private Runnable dismissRunnable=new Runnable() {
		
		@Override
		public void run() {
			dismiss();
		}
	};
	@Override
	public void dismiss() {
		progressWheel.stopSpinning();
		progressWheel.setVisibility(View.GONE);
		super.dismiss();
	}
}
