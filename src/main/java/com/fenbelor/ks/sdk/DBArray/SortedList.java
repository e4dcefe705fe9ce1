package com.fenbelor.ks.sdk.DBArray;

import java.util.ArrayList;

/**
 * A list kept in the order of the elements' compareTo, ascending, or descending after
 * setDesc(true). Elements go in through insert only.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class SortedList<E extends Comparable> extends ArrayList<E> {

	private static final long serialVersionUID = 1L;

	private boolean desc = false;

	/**
	 * Puts e at its place and returns that index; an element that compares equal to one already
	 * held is not added and gives -1.
	 */
	public int insert(E e) {
		int low = 0;
		int high = size() - 1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			int cmp = e.compareTo(get(mid));
			if (desc) {
				cmp = -cmp;
			}
			if (cmp == 0) {
				return -1;
			} else if (cmp > 0) {
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}
		add(low, e);
		return low;
	}

	/**
	 * Changing the direction reverses the elements already held.
	 */
	public void setDesc(boolean desc) {
		if (this.desc != desc) {
			java.util.Collections.reverse(this);
		}
		this.desc = desc;
	}
}
