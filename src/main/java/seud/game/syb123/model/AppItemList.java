/*
 * Groups app records under one title in insertion order, with lookup by index or package name.
 */
package seud.game.syb123.model;

import java.util.ArrayList;
import java.util.List;

public class AppItemList {
	private List<AppItemInfoData> items;
	private String title;
	
	public AppItemList(String title) {
		items = new ArrayList<AppItemInfoData>();
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	
	public void addItem(AppItemInfoData item) {
		items.add(item);
	}

	
	public AppItemInfoData getItem(int index) {
		return items.get(index);
	}

	
	/**
	 * Returns the backing list itself, so a caller that adds or removes items changes this group.
	 */
	public List<AppItemInfoData> getItems() {
		return items;
	}
	
	/**
	 * Returns the first record whose package equals pkg, or null if none does, which includes the
	 * case where pkg is null.
	 */
	public AppItemInfoData findItemByPackage(String pkg) {
		AppItemInfoData ret = null;
		
		for (AppItemInfoData item: items) {
			if (item.getAppPackage().equals(pkg)) {
				ret = item;
				break;
			}
		}
		return ret;
	}

	public int getItemCount() {
		return items.size();
	}
}
