/*
 * Lists GiftInfo records in list_item_gift rows, where each row's status and stock decide the
 * action label, the memo text and whether the action is clickable. Clickable actions carry their
 * GiftInfo as the view tag and go to the listener passed in. setGifts replaces the items and
 * redraws.
 */
package com.fenbelor.jalsavel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.model.GiftInfo;

import java.util.List;

public class GiftAdapter extends BaseListAdapter<GiftInfo>{
	View.OnClickListener clickListener;
	public GiftAdapter(Context context, List<GiftInfo> items,View.OnClickListener listener) {
		super(context, items);
		this.clickListener=listener;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			Context context) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.list_item_gift, null);
			viewHolder.icon=(ImageView)convertView.findViewById(R.id.img_icon);
			viewHolder.actionName=(TextView)convertView.findViewById(R.id.tv_act_name);
			viewHolder.occurTime=(TextView)convertView.findViewById(R.id.tv_occur_time);
			viewHolder.giftName=(TextView)convertView.findViewById(R.id.tv_gift_name);
			viewHolder.actionButton=(TextView)convertView.findViewById(R.id.tv_status);
			viewHolder.memo=(TextView)convertView.findViewById(R.id.tv_memo);
			convertView.setTag(viewHolder);
		}else
			viewHolder=(ViewHolder)convertView.getTag();
		
		
		//data
		if(position<items.size()){
			GiftInfo item=items.get(position);
			if(item!=null){
				// A recycled row may still have a listener and a hidden button from its previous
				// item, so both are reset before the status branches run.
				viewHolder.actionButton.setOnClickListener(null);
				viewHolder.actionButton.setVisibility(TextView.VISIBLE);
				viewHolder.actionName.setText(item.actionname);
				viewHolder.giftName.setText(item.giftname);
				viewHolder.occurTime.setText(item.endTime);
				// Status 0 shows the redeemed memo, with a View button only when stock is 3 or 4
				// and the button hidden otherwise. Status 3 shows a clickable pending button with
				// the expiry time as memo. Any other status shows an expired label with no
				// listener and an empty memo.
				if(item.status==0){
					if(item.stock==3||item.stock==4){
						viewHolder.actionButton.setText("查看");
						viewHolder.actionButton.setTag(item);
						viewHolder.actionButton.setOnClickListener(clickListener);
					}
					else
						viewHolder.actionButton.setVisibility(TextView.GONE);
					viewHolder.memo.setText("已兑换");
				}else if(item.status==3){
					viewHolder.actionButton.setTag(item);
					viewHolder.actionButton.setOnClickListener(clickListener);
					viewHolder.actionButton.setText("待兑换");
					viewHolder.memo.setText(item.exprietime);
				}else {
					viewHolder.actionButton.setText("已失效");
					viewHolder.memo.setText("");
				}
			}
		}
		
		return convertView;
	}

	//update list
	public void setGifts(List<GiftInfo> gifts){
		// A null list is ignored, so the previous gifts stay on screen.
		if(gifts!=null){
			items=gifts;
			this.notifyDataSetChanged();
		}
	}
	
	static class ViewHolder {
		ImageView icon;
		TextView actionName;
		TextView giftName;
		TextView occurTime;
		TextView actionButton;
		TextView memo;
	}	

}
