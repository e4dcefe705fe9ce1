/*
 * Shows IntegralTrade records as rows with description, formatted update time, signed amount and a
 * type icon. getView picks the icon by turning the trade's persentid, or else its remark's
 * actionId, into a flag through getTradeType and passing that flag to setTypeIcon. setTrades
 * replaces the list and redraws.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.DateUtil;
import com.fenbelor.jalsavel.gsondata.IntegralTrade;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {
	Context context;
	List<IntegralTrade> trades;
	public IntegralAdapter(Context context, List<IntegralTrade> trades) {
		super();
		this.context = context;
		this.trades = trades;
	}
	private void setTypeIcon(int flag,ImageView iv){
		switch(flag){
		// Flag -1, which getTradeType returns for anything it does not recognise, falls through to
		// the wheel icon, so every flag that method can return sets an image.
		case -1:
			//未知类型,统一返回幸运转盘
		case 1:
			//幸运轮盘
			iv.setImageResource(R.drawable.ic_integral_wheel);
			break;
		case 10:
			//签到积分
			iv.setImageResource(R.drawable.ic_sign_in);
			break;
		case 20:
			//分享积分
			iv.setImageResource(R.drawable.ic_share_ks);
			break;
		case 21:
			iv.setImageResource(R.drawable.ic_loading_share_f);
			break;
		case 22:
			iv.setImageResource(R.drawable.ic_loading_occ_f);
			break;
		}
	}
	private int getTradeType(IntegralTrade trade){
		int icon_flag=-1;
		String id=null;
		//trade.persentid有值则用该值,无值则用remark.actionId
		if(trade!=null){
			// An empty persentid counts as missing. For example, persentid "" with remark actionId
			// "20" yields flag 20, while a null remark leaves the flag at -1.
			if(trade.getPersentid()!=null&&!"".equals(trade.getPersentid())) id=trade.getPersentid();
			else if(trade.getRemark()!=null) id=trade.getRemark().getActionId();
			
			if(id!=null&&!"".equals(id)){
				if("1".equals(id)) icon_flag=1;
				else if("10".equals(id)) icon_flag=10;
				else if("20".equals(id)) icon_flag=20;
				else if("21".equals(id)) icon_flag=21;
				else if("22".equals(id)) icon_flag=22;
			}
		}
		return icon_flag;
	}
	public void setTrades(List<IntegralTrade> trades){
		// A null list is ignored and the old trades stay shown.
		if(trades!=null){
			this.trades=trades;
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return trades.size();
	}

	@Override
	public Object getItem(int arg0) {
		return trades.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView==null){
			vh=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.list_item_integral, null);
			vh.icon=(ImageView)convertView.findViewById(R.id.img_icon);
			vh.flagName=(TextView)convertView.findViewById(R.id.tv_flag_name);
			vh.time=(TextView)convertView.findViewById(R.id.tv_time);
			vh.amount=(TextView)convertView.findViewById(R.id.tv_amount);
			convertView.setTag(vh);
		}else
			vh=(ViewHolder)convertView.getTag();
		//updata data
		if(position<trades.size()){
			IntegralTrade trade=trades.get(position);
			if(trade!=null){
				vh.flagName.setText(trade.getDesc());
				vh.time.setText(DateUtil.formatDateTimeString(trade.getUpdatetime().getTime()));
				// Only trade subcode "4011" gets the plus prefix: amount 5 shows as 积分+5, and any
				// other subcode shows 积分-5.
				vh.amount.setText(("4011".equals(trade.getTradesubcode())?"积分+":"积分-")+trade.getAmount());
				this.setTypeIcon(getTradeType(trade), vh.icon);
			}
		}
		
		return convertView;
	}
	static class ViewHolder{
		ImageView icon;
		TextView flagName;
		TextView time;
		TextView amount;
	}
}
