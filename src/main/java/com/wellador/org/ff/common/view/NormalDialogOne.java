/*
 * Builds and immediately shows a one-button dialog over the given activity, with the
 * dialog_one_btn layout as the window's content; callers then fill in the title, message and
 * button. Every method first checks that the activity was given and is not finishing, and wraps
 * its work in a try whose catch ignores exceptions. If construction was skipped, later calls
 * therefore do nothing. The button does not close the dialog by itself: the caller's listener has
 * to call dismiss(), as the permission-denied dialog in BusinessLicenseVerifyActivity does.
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

public class NormalDialogOne {
	/**
	 * Null until construction succeeds, and set back to null by dismiss(), so a second dismiss()
	 * does nothing.
	 */
	private AlertDialog dialog;
	
	private TextView tv_title;
	private TextView tv_message;
	private TextView okbtn;
	
	private RelativeLayout rl_ok;
	
	/**
	 * Used only for the isFinishing() checks. It stays null when the constructor got null or a
	 * finishing activity, which makes every later method a no-op.
	 */
	private Activity activity;

	public NormalDialogOne(final Activity activity){
		try {
			if (activity != null && !activity.isFinishing()) {
				this.activity = activity;
				dialog = new AlertDialog.Builder(activity).create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				// show() runs before setContentView, so the custom layout replaces the content
				// AlertDialog puts in place when it is shown.
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog_one_btn);
				tv_title = (TextView)window.findViewById(R.id.title);
				tv_message = (TextView)window.findViewById(R.id.message);
				okbtn = (TextView)window.findViewById(R.id.btn_ok);

				rl_ok = (RelativeLayout) window.findViewById(R.id.rl_ok);
			}
		} catch (Exception e) {}
		
	}
	
	public NormalDialogOne(final Activity activity, String title, String msg) {
		try {
			if (activity != null && !activity.isFinishing()) {
				this.activity = activity;
				dialog = new AlertDialog.Builder(activity).create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog_one_btn);
				tv_title = (TextView)window.findViewById(R.id.title);
				tv_message = (TextView)window.findViewById(R.id.message);
				okbtn = (TextView)window.findViewById(R.id.btn_ok);
				
				rl_ok = (RelativeLayout) window.findViewById(R.id.rl_ok);
				
				// Both values go through the public setters, so they also get the 20 and 16 text
				// sizes.
				setTitle(title);
				setMessage(msg);
			}
		} catch (Exception e) {}
	}

	public void setTitle(int resid) {
		try {
			if (activity != null && !activity.isFinishing()) {
				tv_title.setText(resid);
				// setTextSize(float) takes scaled pixels: titles render at 20sp and messages at
				// 16sp.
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
				dialog = null;
			}
		} catch (Exception e) {}
		
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		try {
			if (activity != null && !activity.isFinishing()) {
				// When StringUtil.isNull flags the text, the label falls back to R.string.sure,
				// read through the App singleton rather than the activity.
				if(StringUtil.isNull(text)){
					okbtn.setText(AppResourceUtil.getString(App.getInstance(), R.string.sure));
				}else{
					okbtn.setText(text);
				}
				// The listener is attached to the rl_ok container, not to the okbtn text view. It
				// replaces any listener set earlier here or through setBtnOnClickListener.
				rl_ok.setOnClickListener(listener);
			}
		} catch (Exception e) {}
		
	}

	public void setPositiveButton(int resid, View.OnClickListener listener) {
		try {
			if (activity != null && !activity.isFinishing()) {
				// There is no fallback here. If resid cannot be resolved, setText throws, the
				// exception is ignored, and the listener is never attached.
				okbtn.setText(resid);
				rl_ok.setOnClickListener(listener);
			}
		} catch (Exception e) {}
		
	}
	
	public void setBtnOnClickListener(android.view.View.OnClickListener listener){
		try {
			if (activity != null && !activity.isFinishing()) {
				rl_ok.setOnClickListener(listener);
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
