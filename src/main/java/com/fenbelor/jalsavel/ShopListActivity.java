/*
 * Loads paged store lists for the shop-list screen, one tab at a time. trackTab switches to a new
 * tab with pageNumber reset to 1, and trackPage loads the current tab at the current pageNumber.
 * Both go through loadStores, which asks AppContext for all stores (tab 0) or for stores of one
 * type. On success it converts each Store into a map in the shared storeList and passes the whole
 * list to updateShops.
 */
package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.H5.Store;
import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;
import com.fenbelor.jalsavel.component.ShopListComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListActivity extends ShopListComponent {
	public int pageNumber = 1;
	private int currentTab = 0;
	List<Map<String, Object>> storeList = new ArrayList<Map<String, Object>>();

	/**
	 * Pages for the same tab are appended to storeList. The whole accumulated list is handed to
	 * updateShops after each response.
	 */
	private void loadStores(int type, final int pageNumber) {
		// trackTab calls this before it updates currentTab, so a tab switch shows here as type !=
		// currentTab; setting currentTab first would skip the clear.
		if (type != currentTab) {// 防止切换页签之后，页面数据重叠
			storeList.clear();
		}
		if (type == 0) {
			AppContext.getStores(pageNumber, new SdkCallback<Map<String, Object>>() {

				@Override
				public void onSuccess(Map<String, Object> t) {
					addStores(t);
					updateShops(storeList);
				}

				@Override
				public void onFailure(String msg) {
					ToastUtil.show(getApplicationContext(), "获取店铺列表失败！");
				}
			});

		} else {
			AppContext.getStoresByType(type, pageNumber,
					new SdkCallback<Map<String, Object>>() {

						@Override
						public void onSuccess(Map<String, Object> t) {
							addStores(t);
							updateShops(storeList);
						}

						@Override
						public void onFailure(String msg) {
							ToastUtil.show(getApplicationContext(), "获取店铺列表失败！");
						}
					});
		}
	}

	// Converts the "stores" entries of a response into list items
	private void addStores(Map map) {
		List list = (List) map.get("stores");
		for (int i = 0; i < list.size(); i++) {
			Store store = (Store) list.get(i);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("siFaceImg", store.get("siFaceImg"));
			item.put("siName", store.get("siName"));
			// A missing score becomes the string "0" and a missing coupon count becomes Integer 0,
			// so these entries never hold null.
			item.put("siScore", store.get("siScore") == null ? "0" : store.get("siScore"));
			item.put("siAddress", store.get("siAddress"));
			item.put("siCoupons", store.get("siCoupons") == null ? Integer.valueOf(0) : store.get("siCoupons"));
			item.put("Radius", store.get("Radius"));
			// siType must be a numeric String: "3" becomes 3, and anything else throws
			// NumberFormatException.
			item.put("siType", Integer.valueOf((String) store.get("siType")));
			item.put("siDesc", store.get("siDesc"));
			item.put("siUserId", store.get("siUserId"));
			storeList.add(item);
		}
	}

	@Override
	public final Object trackTab(String messageCode) {
		// messageCode must be a decimal string, or this throws NumberFormatException. Tapping the
		// active tab, or a tab outside 0 to 4, loads nothing. Because currentTab starts at 0,
		// trackTab("0") loads nothing until another tab has been chosen.
		int tab = Integer.valueOf(messageCode);
		if (messageCode.equals(String.valueOf(0)) && !(currentTab == tab)) {
			pageNumber = 1;
			loadStores(0, pageNumber);
			currentTab = 0;
		} else if (messageCode.equals(String.valueOf(1)) && !(currentTab == tab)) {
			pageNumber = 1;
			loadStores(1, pageNumber);
			currentTab = 1;
		} else if (messageCode.equals(String.valueOf(2)) && !(currentTab == tab)) {
			pageNumber = 1;
			loadStores(2, pageNumber);
			currentTab = 2;
		} else if (messageCode.equals(String.valueOf(3)) && !(currentTab == tab)) {
			pageNumber = 1;
			loadStores(3, pageNumber);
			currentTab = 3;
		} else if (messageCode.equals(String.valueOf(4)) && !(currentTab == tab)) {
			pageNumber = 1;
			loadStores(4, pageNumber);
			currentTab = 4;
		}
		return null;
	}

	@Override
	public final Object trackPage(String messageCode) {
		if (messageCode.equals("shopListInfo")) {
			// Loads the current tab with the current pageNumber, appending to the list.
			loadStores(currentTab, pageNumber);
		}
		return null;
	}
}
