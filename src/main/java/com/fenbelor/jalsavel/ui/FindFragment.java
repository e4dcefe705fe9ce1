/*
 * Discovery tab that inflates ten text entries and maps each tap to a destination. The recharge,
 * group-buy, travel, job, housing and housekeeping entries open a web activity with a fixed title
 * and URL through the inherited startWebActivity. The souyou entry starts SouYouActivity instead.
 * After the switch, every click also goes to the parent's onClick, so the base class's own
 * handling still runs.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;

public class FindFragment extends BaseWebFragment {
	
	/**
	 * Plain factory that sets no arguments bundle.
	 */
	public static FindFragment newInstance() {
		FindFragment fragment = new FindFragment();
		return fragment;
	}

	private TextView groupBuyView;
	private TextView tourView;
	private TextView souyouView;
	private TextView jobWantedView;
	private TextView housingView;
	private TextView housekeepingView;
	private TextView rechargePhoneView;
	private TextView rechargeFlowView;
	private TextView rechargeQqView;
	private TextView rechargeGameView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root_view = inflater.inflate(R.layout.fragment_find, container, false);
		initViews(root_view);
		// initViews runs before the root is returned, so every entry already has this fragment as
		// its click listener; initExtras is empty.
		initExtras();
		return root_view;
	}

	private void initExtras() {
		
	}

	/**
	 * No lookup is checked for null, so the layout must contain all ten ids, or setOnClickListener
	 * throws NullPointerException.
	 */
	private void initViews(View root_view) {
		groupBuyView = (TextView) root_view.findViewById(R.id.tv_find_groupbuy);
		groupBuyView.setOnClickListener(this);
		tourView = (TextView) root_view.findViewById(R.id.tv_find_tour);
		tourView.setOnClickListener(this);
		souyouView = (TextView) root_view.findViewById(R.id.tv_find_souyou);
		souyouView.setOnClickListener(this);
		jobWantedView = (TextView) root_view.findViewById(R.id.tv_find_jobwanted);
		jobWantedView.setOnClickListener(this);
		housingView = (TextView) root_view.findViewById(R.id.tv_find_housing);
		housingView.setOnClickListener(this);
		housekeepingView = (TextView) root_view.findViewById(R.id.tv_find_housekeeping);
		housekeepingView.setOnClickListener(this);
		rechargePhoneView = (TextView) root_view.findViewById(R.id.tv_find_recharge_phone);
		rechargePhoneView.setOnClickListener(this);
		rechargeFlowView = (TextView) root_view.findViewById(R.id.tv_find_recharge_flow);
		rechargeFlowView.setOnClickListener(this);
		rechargeQqView = (TextView) root_view.findViewById(R.id.tv_find_recharge_qq);
		rechargeQqView.setOnClickListener(this);
		rechargeGameView = (TextView) root_view.findViewById(R.id.tv_find_recharge_game);
		rechargeGameView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any id not listed falls through the switch and only reaches super.onClick.
		switch (v.getId()) {
		case R.id.tv_find_recharge_phone:
			String hf = "http://recharge.example/wap/app/hfindex.html";
			startWebActivity("话费充值",hf);
			break;
		case R.id.tv_find_recharge_flow:
			String ll = "http://recharge.example/wap/app/llindex.html";
			startWebActivity("流量充值",ll);
			break;
		case R.id.tv_find_recharge_qq:
			String qb = "http://recharge.example/wap/app/qbindex.html";
			startWebActivity("Q币充值",qb);
			break;
		case R.id.tv_find_recharge_game:
			String mob = "http://recharge.example/wap/app/mobindex.html";
			startWebActivity("手游充值",mob);
			break;
		case R.id.tv_find_souyou:
			// This is the only entry that opens a native screen, using the base class's mActivity
			// as the Intent context.
			Intent intent = new Intent(mActivity, SouYouActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_find_groupbuy:
			// The group-buy and travel links differ only in their id query parameter, 2 and 3.
			String groupbuy = "http://ai.m.taobao.com/bu.html?id=2&pid=YOUR_TAOBAO_PID";
			startWebActivity("团购", groupbuy);
			break;
		case R.id.tv_find_tour:
			String tour = "http://ai.m.taobao.com/bu.html?id=3&pid=YOUR_TAOBAO_PID";
			startWebActivity("旅游", tour);
			break;
		case R.id.tv_find_jobwanted:
			// The job, housing and housekeeping links share one base URL and differ only in the ch
			// parameter.
			String jobWanted = "http://jump.luna.58.com/s?spm=YOUR_58_SPM_ID&ch=zhaopin";
			startWebActivity("求职", jobWanted);
			break;
		case R.id.tv_find_housing:
			String housing = "http://jump.luna.58.com/s?spm=YOUR_58_SPM_ID&ch=fangchan";
			startWebActivity("租房", housing);
			break;
		case R.id.tv_find_housekeeping:
			String housekeeping = "http://jump.luna.58.com/s?spm=YOUR_58_SPM_ID&ch=huangye";
			startWebActivity("家政", housekeeping);
			break;
		}

		super.onClick(v);
	}
}
