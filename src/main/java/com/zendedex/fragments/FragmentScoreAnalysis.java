/*
 * Shows a match's analysis pages in a web view, with one page for each of four radio buttons.
 * newInstance stores the sport type as the fragment's type and also as string arguments. initView
 * wires the buttons to onCheckedChanged and checks the button that matches the type. That check
 * loads the page for the current score bean's match id into the web view.
 */
package com.zendedex.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.zendedex.R;
import com.zendedex.app.BaseFragment;
import com.zendedex.jsbridge.BridgeWebView;
import com.zendedex.ui.BaseWebView;

/**
 * @说明: 赛事分析页面
 */

public class FragmentScoreAnalysis extends BaseFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	/**
	 * Wraps the layout's bridge web view; it is created in initView before any button is checked,
	 * so onCheckedChanged can use it.
	 */
	private BaseWebView mBaseWebView;

	private RadioButton rbJbm;
	private RadioButton rbOpm;
	private RadioButton rbYpm;
	private RadioButton rbSjm;

	@Override
	protected int setContentLayout() {
		return R.layout.layout_fragment_score_analysis;
	}

	@Override
	protected void initView(View view) {
		mBaseWebView = new BaseWebView(context, (BridgeWebView) view.findViewById(R.id.webview));
		rbJbm = (RadioButton) view.findViewById(R.id.rb_jbm);
		rbJbm.setOnCheckedChangeListener(this);
		rbOpm = (RadioButton) view.findViewById(R.id.rb_opm);
		rbOpm.setOnCheckedChangeListener(this);
		rbYpm = (RadioButton) view.findViewById(R.id.rb_ypm);
		rbYpm.setOnCheckedChangeListener(this);
		rbSjm = (RadioButton) view.findViewById(R.id.rb_sjm);
		rbSjm.setOnCheckedChangeListener(this);
		// checking a button triggers onCheckedChanged, which loads the page
		switch (getType()){
			case 0://基本信息
				rbJbm.setChecked(true);
				break;
			case 1://欧赔
				rbOpm.setChecked(true);
				break;
			case 2://亚赔
				rbYpm.setChecked(true);
				break;
			case 3://数据
				rbSjm.setChecked(true);
				break;
		}

	}

	/**
	 * The type is stored twice: through setType for initView's tab choice, and as a string
	 * argument, so type 2 becomes "2" under scoreType.
	 */
	public static FragmentScoreAnalysis newInstance(int sport_type, String sport_name){
		FragmentScoreAnalysis fragment = new FragmentScoreAnalysis();
		fragment.setType(sport_type);
		Bundle arg = new Bundle();
		arg.putString("scoreType", String.valueOf(sport_type));
		arg.putString("scoreTypeName", sport_name);
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking a button also calls this with false; that call is skipped, so a tab switch
		// loads only the newly checked page.
		if (isChecked) {
			// Each button has its own analysis page, queried with the mid from getScoreBean as the
			// id parameter.
			switch (buttonView.getId()) {
				case R.id.rb_jbm:
					mBaseWebView.loadUrl("https://m.matchcenter.example:442/analytics/analytics-basic.html?id="+getScoreBean().getMid(), "");
					break;
				case R.id.rb_opm:
					mBaseWebView.loadUrl("https://m.matchcenter.example:442/analytics/analytics-euro.html?id="+getScoreBean().getMid(), "");
					break;
				case R.id.rb_ypm:
					mBaseWebView.loadUrl("https://m.matchcenter.example:442/analytics/analytics-asia.html?id="+getScoreBean().getMid(), "");
					break;
				case R.id.rb_sjm:
					mBaseWebView.loadUrl("https://m.matchcenter.example:442/analytics/analytics-data.html?id="+getScoreBean().getMid(), "");
					break;
			}

		}
	}

}
