/*
 * Shows a CDT detail screen whose right title button unbinds the CDT from its car. The button
 * builds a two-choice dialog; confirming sends unBindCDT with the car id from the intent. The
 * UnBindCDTEvent handler hides the loading dialog. It then either finishes with RESULT_OK or shows
 * the server message.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.os.Bundle;
import android.view.View;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.NormalDialogTwo;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**CDT详情 - 解绑CDT
 */
@ContentView(R.layout.activity_cdt)
public class CDTActivity extends TitleActivity{
	
	private String cdtId;
	private String carId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,true);
		x.view().inject(this);
		initIntentData();
		initView();
	}

	/*
	 * 取Intent的值
	 * */
	private void initIntentData() {
		cdtId = getIntent().getStringExtra("CDTid");
		// Unbinding is keyed by this car id from the "carId" extra.
		carId = getIntent().getStringExtra("carId");
	}
	/*
	 * 初始化控件
	 * */
	private void initView() {
		setTitle("CDT详情");
		setRight("解绑");
	}
	/*
	 * 导航条右键
	 * */
	@Override
	public void onRightClicked() {
		final NormalDialogTwo dialogTwo = new NormalDialogTwo(this);
		dialogTwo.setTitle("警告");
		dialogTwo.setMessage("解绑之后车辆将会是去一些CDT获取的数据！");
		dialogTwo.setCanceledOnTouchOutside(true);
		dialogTwo.setCancelBtn("取消解绑",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTwo.dismiss();
			}
		});
		dialogTwo.setSureBtn("继续解绑", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingDialog("正在解绑....");
				// The loading dialog opened here is hidden in unBindCdt.
				RequestMethod.getInstance().unBindCDT(carId);
				dialogTwo.dismiss();
			}
		});
	}


	@Subscribe
	public void unBindCdt(HttpEvents.UnBindCDTEvent<?> event) {
		hideLoadingDialog();
		if (event.isValid()) {
			// RESULT_OK tells the caller the binding is gone.
			setResult(RESULT_OK);
			finish();
		} else {
			ToastUtils.showShort(CDTActivity.this, event.getMsg());
		}
	}
}
