package com.fenbelor.jalsavel.gsondata.model;

import com.fenbelor.jalsavel.gsondata.Parray;

import java.util.List;

/**
 * integral_list_service 的应答: IntegrateObj 的活动, 加上各积分项 parray (id 10 签到, 20 分享)
 */
public class Integrate extends IntegrateObj {

	private List<Parray> parray;

	public List<Parray> getParray() {
		return parray;
	}
}
