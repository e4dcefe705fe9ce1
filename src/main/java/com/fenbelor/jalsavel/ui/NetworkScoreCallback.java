/*
 * Listens to the network security check and fills in six result rows on ShareActivity one after
 * another, while building a score. Each threat type from 0 to 5 marks its own row as passed or
 * failed and shows "监测中…" (checking) on the next row. Types 1 to 5 add 20 points each when they
 * pass, and type 5 shows the total. A successful disconnect toasts "断开成功" (disconnected) and
 * closes the activity.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.framework.text.HighlightTextBuilder;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.kuaishanglib.atom.security.ThreatType;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

class NetworkScoreCallback extends BaseConnectionListener
{
	final ShareActivity activity;
	
	/**
	 * Builds up across calls and only makes sense if types arrive in order 1 to 5; it is reset to
	 * 0 after type 5.
	 */
	int score = 0;

	NetworkScoreCallback(ShareActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onConnectionSuccess(ThreatType type, boolean isPass)
	{
		switch (type.getType())
		{
			// Type 0 adds no points, so the highest possible score is 5 × 20 = 100.
			case 0:
				activity.item1View.setSelected(isPass);
				activity.item1View.setText("");
				activity.item2View.setText("监测中…");
				break;
			case 1:
				if (isPass)
				{
					score += 20;
				}
				activity.item2View.setText("");
				activity.item2View.setSelected(isPass);
				activity.item3View.setText("监测中…");
				break;
			case 2:
				if (isPass)
				{
					score += 20;
				}
				activity.item3View.setText("");
				activity.item3View.setSelected(isPass);
				activity.item4View.setText("监测中…");
				break;
			case 3:
				if (isPass)
				{
					score += 20;
				}
				activity.item4View.setText("");
				activity.item4View.setSelected(isPass);
				activity.item5View.setText("监测中…");
				break;
			case 4:
				if (isPass)
				{
					score += 20;
				}
				activity.item5View.setText("");
				activity.item5View.setSelected(isPass);
				activity.item6View.setText("监测中…");
				break;
			case 5:

				if(isPass)
				{
					score += 20;
				}
				
				if(score > 100)
				{
					score = 100;
				}
				
				activity.item6View.setText("");
				activity.item6View.setSelected(isPass);
				activity.scoreView.setText(new HighlightTextBuilder("当前网络评分" + score + "分")
				.setAbsoluteSize(new String[] {score + ""},(int) (17 * activity.mDensity))
				.setForegroundColor(new String[] {score + ""} , 0xFF7DB028)
				.getText());
				// The score stays between 0 and 100, so the index runs from 0 to 5. For example,
				// passes on types 1, 2 and 4 give 60, which selects riskArray[3].
				activity.safetyTipsView.setText(activity.riskArray[score/20]);
				activity.safetyRadio.setText(score + "分");
				score = 0;
				break;
			default:
				break;
		}

		super.onConnectionSuccess(type, isPass);

	}

	@Override
	public void onDisconnectSuccess(String info, boolean success)
	{
		super.onDisconnectSuccess(info, success);
		ToastUtils.showToast(activity, "断开成功");
		activity.finish();
	}
}
