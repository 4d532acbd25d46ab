/*
 * Builds and shows a two-button confirm dialog over an activity from the dialog_two_btn layout.
 * All three constructors go through init, which replaces the window content, looks up the title,
 * message, confirm and cancel views, and fills them in. In init, the title and message are written
 * only when given. Both button labels receive either the caller's text or the app's R.string.sure
 * and R.string.cancel strings. The public setters repeat the activity-alive check and ignore
 * exceptions, so they do nothing when init skipped construction. Neither button closes the dialog;
 * listeners passed to setSureBtn or setCancelBtn must call dismiss().
 */
package com.wellador.org.ff.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellador.myxutls.xutil.AppResourceUtil;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;

public class NormalDialogTwo {

	private AlertDialog dialog;

	private TextView tv_title;
	private TextView tv_message;
	private TextView okbtn;
	private TextView cancelbtn;

	private RelativeLayout rl_ok;
	private RelativeLayout rl_cancel;

	private Activity activity;

	/**
	 * Passing nulls leaves the title and message untouched and gives both buttons their default
	 * labels.
	 */
	public NormalDialogTwo(final Activity activity) {
		init(activity, null, null, null, null);
	}

	public NormalDialogTwo(final Activity activity, String title, String message) {
		init(activity, title, message, null, null);
	}
	
	public NormalDialogTwo(final Activity activity,String title, String message,String sureBtn,String cancelBtn) {
		init(activity, title, message, sureBtn, cancelBtn);
	}
	
	/**
	 * Does nothing when the activity is null or finishing. Every field then stays null, and each
	 * public method skips its work.
	 */
	private void init(final Activity activity,String title, String message,String sureBtn,String cancelBtn){
		try {
			if (activity != null && !activity.isFinishing()) {
				this.activity = activity;
				dialog = new AlertDialog.Builder(activity).create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				// show() comes before setContentView so that the custom layout replaces the
				// content AlertDialog installs when it is shown.
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog_two_btn);
				// The ids here are tv_title and tv_message, not the title and message ids that
				// NormalDialogOne looks up in its own layout.
				tv_title = (TextView) window.findViewById(R.id.tv_title);
				tv_message = (TextView) window.findViewById(R.id.tv_message);
				okbtn = (TextView) window.findViewById(R.id.btn_ok);
				rl_ok = (RelativeLayout) window.findViewById(R.id.rl_ok);

				cancelbtn = (TextView) window.findViewById(R.id.btn_cancel);
				rl_cancel = (RelativeLayout) window.findViewById(R.id.rl_cancel);

				// A missing title or message keeps the inflated text and its size, because only
				// the setters apply the 20sp and 16sp sizes.
				if (!StringUtil.isNull(title)) {
					setTitle(title);
				}
				if (!StringUtil.isNull(message)) {
					setMessage(message);
				}
				// Example: with sureBtn null and cancelBtn "No", the confirm label comes from
				// R.string.sure and the cancel label reads "No".
				if(!StringUtil.isNull(sureBtn)){
					okbtn.setText(sureBtn);
				}else{
					okbtn.setText(AppResourceUtil.getString(App.getInstance(), R.string.sure));
				}
				if(!StringUtil.isNull(cancelBtn)){
					cancelbtn.setText(cancelBtn);
				}else{
					cancelbtn.setText(AppResourceUtil.getString(App.getInstance(), R.string.cancel));
				}
			}
		} catch (Exception e) {}
		
	}

	public void setTitle(int resid) {
		try {
			if (activity != null && !activity.isFinishing()) {
				tv_title.setText(resid);
				tv_title.setTextSize(20);
			}
		} catch (Exception e) {}
		
	}

	public void setTitle(String text) {
		try {
			if (activity != null && !activity.isFinishing()) {
				tv_title.setText(text);
				tv_title.setTextSize(20);
			}
		} catch (Exception e) {}
		
	}

	public void setMessage(String text) {
		try {
			if (activity != null && !activity.isFinishing()) {
				tv_message.setText(text);
				tv_message.setTextSize(16);
			}
		} catch (Exception e) {}
		
	}

	public void setMessage(int resid) {
		try {
			if (activity != null && !activity.isFinishing()) {
				tv_message.setText(resid);
				tv_message.setTextSize(16);
			}
		} catch (Exception e) {}
		
	}

	public void dismiss() {
		try {
			if (activity != null && !activity.isFinishing() && dialog != null) {
				dialog.dismiss();
				// Clearing the field makes any later dismiss() call a no-op.
				dialog = null;
			}
		} catch (Exception e) {}
		
	}

	public void setSureBtn(String text, View.OnClickListener listener) {
		try {
			if (activity != null && !activity.isFinishing()) {
				// Unlike init, no default label is applied here: a null text is written as given.
				okbtn.setText(text);
				// Clicks are taken on the rl_ok container, and each call replaces the previous
				// listener.
				rl_ok.setOnClickListener(listener);
			}
		} catch (Exception e) {}
		
	}

	public void setSureBtn(int resid, View.OnClickListener listener) {
		try {
			if (activity != null && !activity.isFinishing()) {
				okbtn.setText(resid);
				rl_ok.setOnClickListener(listener);
			}
		} catch (Exception e) {}

	}
	
	public void setCancelBtn(String text, View.OnClickListener listener) {
		try {
			if (activity != null && !activity.isFinishing()) {
				cancelbtn.setText(text);
				// The cancel listener is attached to the rl_cancel container, mirroring the
				// confirm button.
				rl_cancel.setOnClickListener(listener);
			}
		} catch (Exception e) {}
		
	}
	
	public void setCancelBtn(int resid, View.OnClickListener listener) {
		try {
			if (activity != null && !activity.isFinishing()) {
				cancelbtn.setText(resid);
				rl_cancel.setOnClickListener(listener);
			}
		} catch (Exception e) {}
		
	}

	public void setCanceledOnTouchOutside(boolean flag) {
		try {
			if (activity != null && !activity.isFinishing()) {
				dialog.setCanceledOnTouchOutside(flag);
			}
		} catch (Exception e) {}
	}

}
