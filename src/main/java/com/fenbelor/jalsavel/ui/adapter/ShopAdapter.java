package com.fenbelor.jalsavel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 店铺列表: 每项为一个店铺的 siFaceImg (图片地址), siName, siAddress, siScore (评分), siCoupons (优惠券数)
 */
public class ShopAdapter extends BaseListAdapter<Map<String, Object>> {

	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).build();

	public ShopAdapter(Context context, List<Map<String, Object>> shops) {
		super(context, shops);
	}

	public void setData(List<Map<String, Object>> shops) {
		this.items = shops;
		notifyDataSetChanged();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, Context context) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false);
		}
		Map<String, Object> shop = getItem(position);
		ImageView face = (ImageView) convertView.findViewById(R.id.iv_shop_face);
		Object image = shop.get("siFaceImg");
		if (image != null) {
			ImageLoader.getInstance().displayImage(String.valueOf(image), face, options);
		} else {
			face.setImageResource(R.drawable.ic_head);
		}
		((TextView) convertView.findViewById(R.id.tv_shop_item_name)).setText(String.valueOf(shop.get("siName")));
		((TextView) convertView.findViewById(R.id.tv_shop_item_address)).setText(String.valueOf(shop.get("siAddress")));
		((RatingBar) convertView.findViewById(R.id.rat_shop_item)).setRating(parseScore(shop.get("siScore")));
		((TextView) convertView.findViewById(R.id.tv_shop_item_coupons)).setText(String.valueOf(shop.get("siCoupons")));
		return convertView;
	}

	/** A shop's score; a missing or non-numeric one is 0. */
	public static float parseScore(Object value) {
		try {
			return Float.parseFloat(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0f;
		}
	}
}
