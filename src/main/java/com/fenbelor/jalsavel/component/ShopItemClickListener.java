package com.fenbelor.jalsavel.component;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenbelor.jalsavel.ShopDetailsActivity;

import java.util.Map;

/**
 * 点击店铺: 打开店铺详情, 带上该店铺的图片, 名称, 地址, 评分, 介绍和店主 id
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final ShopListComponent component;

	ShopItemClickListener(ShopListComponent component) {
		this.component = component;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> shop = component.shopAdapter.getItem(position);
		Intent intent = new Intent(component, ShopDetailsActivity.class);
		intent.putExtra("siFaceImg", text(shop.get("siFaceImg")));
		intent.putExtra("siName", text(shop.get("siName")));
		intent.putExtra("siAddress", text(shop.get("siAddress")));
		intent.putExtra("siScore", text(shop.get("siScore")));
		intent.putExtra("siDesc", text(shop.get("siDesc")));
		intent.putExtra("siUserId", text(shop.get("siUserId")));
		component.startActivity(intent);
	}

	private static String text(Object value) {
		return value == null ? null : String.valueOf(value);
	}
}
