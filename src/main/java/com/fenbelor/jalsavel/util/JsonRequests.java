/*
 * Builds the JSON request bodies for the server API and parses replies into model objects. Each
 * build method starts from a new JSONObject, usually adds ver and bappkey through putCommonFields
 * and the user's open id, and then adds the call's own fields. JSON errors are printed, and the
 * partly filled object is still returned. Paged requests share putPaging. Each parse method builds
 * a Gson with the server's date format and reads the reply through a TypeToken subclass. The login
 * and register builders need the context set by getInstanceWithContext.
 */
package com.fenbelor.jalsavel.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenbelor.jalsavel.device.NetworkUtil;
import com.fenbelor.jalsavel.gsondata.model.AccountIntegral;
import com.fenbelor.jalsavel.gsondata.model.Gift;
import com.fenbelor.jalsavel.gsondata.model.GiftCard;
import com.fenbelor.jalsavel.gsondata.model.IntegralDetal;
import com.fenbelor.jalsavel.gsondata.model.Integrate;
import com.fenbelor.jalsavel.gsondata.model.InteraglInfo;
import com.fenbelor.jalsavel.gsondata.model.KsModel;
import com.fenbelor.jalsavel.gsondata.model.LuckDraw;
import com.fenbelor.jalsavel.gsondata.model.OccWifi;
import com.fenbelor.jalsavel.gsondata.model.Rank;
import com.fenbelor.jalsavel.ui.BaseApplication;
import com.fenbelor.jalsavel.ui.KApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequests {
	
	/**
	 * Rows per page for every request that goes through putPaging.
	 */
	private static final int PAGE_SIZE = 20;
	
	/**
	 * Sent as ver with the requests built here.
	 */
	private static final String apiVersion = "V1.0";
	
	/**
	 * Created when the class loads; both getters return this one object.
	 */
	private static JsonRequests instance = new JsonRequests();
	
	/**
	 * Set only by getInstanceWithContext and read by the login and register builders for channel
	 * metadata. It stays null until that call.
	 */
	private static Context appContext;
	
	private JsonRequests(){}

	
	public static JsonRequests getInstance() {
		if(instance == null)
			instance = new JsonRequests();
		return instance;
	}
	
	/**
	 * Also stores the context for later builders; each call replaces the earlier one.
	 */
	public static JsonRequests getInstanceWithContext(Context context){
		if(instance == null)
			instance = new JsonRequests();
		appContext = context;
		return instance;
	}
	
	/**
	 * Adds the API version and app key; a null json is left alone.
	 */
	private void putCommonFields(JSONObject json) throws JSONException{
		if(json != null){
			json.put("ver", apiVersion);
			json.put("bappkey", "YOUR_APP_KEY");
		}
	}
	
	/**
	 * Dates in the reply must match yyyy-MM-dd HH:mm:ss. The TypeToken subclass captures
	 * InteraglInfo as the target type, and every parse method below repeats this pattern with its
	 * own model and token.
	 */
	public InteraglInfo parseGift_Integral_service(String result) {
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		return gson.fromJson(result, new InteraglInfoTypeToken(this).getType());

	}
	
	public LuckDraw parseGift_luckdraw_service(String result) {
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		return gson.fromJson(result, new LuckDrawTypeToken(this).getType());

	}
	
	public Integrate parseIntegral_list_service(String result) {
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		return gson.fromJson(result, new IntegrateTypeToken(this).getType());
	}

	public IntegralDetal parseIntegral_detail_service(String result) {
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		return gson.fromJson(result, new IntegralDetailTypeToken(this).getType());
	}

	public Rank parseRank_list_service(String result) {
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		return gson.fromJson(result, new RankTypeToken(this).getType());
	}

	public Gift parseGift_list_service(String result) {
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		return gson.fromJson(result, new GiftTypeToken(this).getType());
	}

	public GiftCard parseGift_convert_service(String result) {
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		return gson.fromJson(result, new GiftCardTypeToken(this).getType());
	}

	public AccountIntegral parseIntegral_account_service(String result) {
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		return gson.fromJson(result, new AccountIntegralTypeToken(this).getType());
	}

	/**
	 * 解析热点获取返回
	 */
	public OccWifi parseOccWifi(String result) {
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		return gson.fromJson(result, new OccWifiTypeToken(this).getType());
	}
	
	/**
	 * 解析ks
	 */
	public KsModel parseKsModel(String result){
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();
		return gson.fromJson(result, new KsModelTypeToken(this).getType());
	}
	
	/**
	 * 获取-账户积分
	 */
	public JSONObject buildAccountTypesRequest(String openId) {
		JSONObject json = new JSONObject();
		try {
			// Requests the four account types 70, 97, 80 and 81, in that order, with bid fixed at
			// 0.
			JSONArray array=new JSONArray();
			array.put(0,70);
			array.put(1,97);
			array.put(2,80);
			array.put(3,81);
			putCommonFields(json);
			json.put("bappuid",openId);
			json.put("bid", "0");
			json.put("acctypes", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}
	/**
	 * 账户交易流水明细列表
	 * @param tradeSubCode  null则全部
	 * */
	public JSONObject buildTradeRequest(String tradeSubCode, int month, int page){
		JSONObject json = new JSONObject();
		try {		
			putCommonFields(json);
			json.put("bappuid",KApplication.getOpenId());
			// Example: month 5 sends getMonthStartTime(5) as start and getMonthStartTime(6) as
			// end. Month 0 is treated like 12 for the end, giving arguments 0 and 13, so months 0
			// and 12 end at the same point.
			json.put("starttime",DateUtil.getMonthStartTime(month));
			json.put("endtime", DateUtil.getMonthStartTime((month == 0 ? 12 : month) + 1));
			json.put("acctype", "70");
			
			if (tradeSubCode!=null)
				json.put("tradesubcode", tradeSubCode);
			
			putPaging(json, page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 积分历史记录
	 * */
	public JSONObject buildIntegralListRequest(String startTime,int month){
		JSONObject json = new JSONObject();
		try {		
			putCommonFields(json);
			json.put("bappuid",KApplication.getOpenId());
			
			// A null start time defaults to the current compact date-time.
			if(startTime == null)
				startTime = DateUtil.getCurrentCompactDateTime();
				
			json.put("starttime",startTime);
			json.put("rtype",0);
			// Fixed to the first page of 10 rather than putPaging's 20 per page.
			json.put("pageindex", 1);
			json.put("pagesize", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 获取我的礼物列表
	 * */
	public JSONObject buildGiftListRequest(int status, int month, int page){
		JSONObject json = new JSONObject();
		try {
			putCommonFields(json);
			json.put("bappuid", KApplication.getOpenId());
			json.put("starttime", DateUtil.getMonthStartTime(month));
			// Same end-time rule as buildTradeRequest: month 0 ends at getMonthStartTime(13).
			json.put("endtime", DateUtil.getMonthStartTime((month == 0 ? 12 : month) + 1));
			// A negative status, such as -1, leaves out the status filter.
			if(status > -1)
				json.put("status", status);
			json.put("rtype", 0);
			putPaging(json, page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取礼物详情
	 * */
	public JSONObject buildGiftDetailRequest(String gpid){
		JSONObject json = new JSONObject();
		try {
			putCommonFields(json);
			json.put("bappuid", KApplication.getOpenId());
			json.put("gpid", gpid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 成交礼品兑换
	 * */
	public JSONObject buildPresentRequest(String presentid){
		JSONObject json = new JSONObject();
		try {
			putCommonFields(json);
			json.put("bappuid", KApplication.getOpenId());
			// The key is persentid, while the parameter is named presentid.
			json.put("persentid", presentid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/*抽奖验证*/
	public JSONObject buildWifi_gift_luckdraw_service_req(){
		JSONObject json = new JSONObject();
		try {
			// reflagarr lists the values 0 through 9 in order.
			JSONArray jsar = new JSONArray();
			jsar.put(0,0);
			jsar.put(1,1);
			jsar.put(2,2);
			jsar.put(3,3);
			jsar.put(4,4);
			jsar.put(5,5);
			jsar.put(6,6);
			jsar.put(7,7);
			jsar.put(8,8);
			jsar.put(9,9);
			putCommonFields(json);
			json.put("bappuid", KApplication.getOpenId());
			json.put("reflagarr",jsar);
			json.put("actiontype","1");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/**
	 * 获取中奖纪录
	 * */
	public JSONObject buildLuckDrawRequest(int start){
		JSONObject json = new JSONObject();
		try {
			// actarray holds 10 and 20. Unlike most builders, this one adds no bappuid, and start
			// is used as the page number.
			JSONArray jsar = new JSONArray();
			jsar.put(0,10);
			jsar.put(1,20);
			putCommonFields(json);
			json.put("actarray", jsar);
			json.put("status", 0);
			json.put("resulttype", 1);
			putPaging(json, start);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取排行榜信息
	 * */
	public JSONObject buildRankRequest(){
		JSONObject json = new JSONObject();
		try {
			putCommonFields(json);
			json.put("bappuid", KApplication.getOpenId());
			json.put("rtype", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	
	/**
	 * Page numbers below 1 become 1: for example, 0 or -3 request page 1, while 3 stays 3.
	 */
	private void putPaging(JSONObject json, int page) throws JSONException {
		json.put("pageindex", page < 1 ? 1 : page);
		json.put("pagesize", PAGE_SIZE);
	}
	
	/**
	 * 用户登录
	 * @param mphone  手机号
	 * @param pwd 密码
	 * */
	public JSONObject buildLoginRequest(String mphone, String pwd){
		JSONObject json = new JSONObject();
		try {
			putCommonFields(json);
			json.put("mphone", mphone);
			// Reads the UMENG_CHANNEL metadata through appContext, so getInstanceWithContext must
			// have been called first.
			json.put("appchannel", SdCardUtils.getMetaData(appContext, "UMENG_CHANNEL"));
			json.put("pwd", pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 用户注册
	 * @param mphone 手机号
	 * @param pwd 密码
	 * @param verifycode 验证码
	 * */
	public JSONObject buildRegisterRequest(String mphone, String pwd, String verifycode){
		JSONObject json = new JSONObject();
		try {
			putCommonFields(json);
			json.put("mphone", mphone);
			json.put("appchannel", SdCardUtils.getMetaData(appContext, "UMENG_CHANNEL"));
			json.put("pwd", pwd);
			json.put("verifycode", verifycode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 验证码获取
	 * */
	public JSONObject buildVerifyCodeRequest(String mphone, int funtype){
		JSONObject json = new JSONObject();
		try {
			putCommonFields(json);
			json.put("mphone", mphone);
			json.put("funtype", funtype);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 重置密码
	 * */
	public JSONObject buildResetPasswordRequest(String mphone, String pwd, String verifycode){
		JSONObject json = new JSONObject();
		try {
			putCommonFields(json);
			json.put("mphone", mphone);
			json.put("pwd", pwd);
			json.put("verifycode", verifycode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取wifi类型
	 * */
	public JSONObject buildWifiTypeRequest(int[] types){
		JSONObject json = new JSONObject();
		try {
			putCommonFields(json);
			JSONArray jsar = new JSONArray();
			// Copies types into a JSON array index by index. A null array throws inside the try,
			// and then only ver and bappkey are returned.
			for (int i=0;i<types.length;i++){
				jsar.put(i, types[i]);
			}
			json.put("bappuid", KApplication.getOpenId());
			json.put("wifitype", jsar);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 获取抢占的wifi
	 * */
	public JSONObject buildOccupyWifiRequest(String client_wifi_id, String client_userid, String occ_phone, String wifi_pwd, String m_name, String m_add, String ind_id, String ind_name, String is_img, String occDate){
		JSONObject json = new JSONObject();
		try {
			// This request carries no bappuid; the user is named by client_userid.
			putCommonFields(json);
			
			json.put("client_userid", client_userid);
			// The key here is client_wifi_id, while buildOccupyInfoRequest uses client_wifiid.
			json.put("client_wifi_id", client_wifi_id);
			json.put("wifi_pwd", wifi_pwd);
			json.put("occ_phone", occ_phone);
			// The phone number is sent twice, as occ_phone and as m_phone.
			json.put("m_phone", occ_phone);
			json.put("m_name", m_name);
			json.put("m_add", m_add);
			json.put("ind_id", ind_id);
			json.put("ind_name", ind_name);
			json.put("occ_date", occDate);
			json.put("is_img", is_img);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 占取wifi
	 * */
	public JSONObject buildOccupyInfoRequest(String client_wifiid, String client_userid, String occ_phone, String occ_date){
		JSONObject json = new JSONObject();
		try {			
			//手机唯一标示符
			String imei = SdCardUtils.getImei(BaseApplication.mApplication);
			if(imei!=null&&!TextUtils.isEmpty(imei))
				json.put("client_imei", imei);
			//mac地址
			String mac = NetworkUtil.getMacAddress(BaseApplication.mApplication);
			if(mac!=null&&!TextUtils.isEmpty(mac)&&!mac.equals("Unknown"))
				json.put("client_macaddr",mac);
			
			// The common fields are written inline instead of through putCommonFields, with the
			// same values.
			json.put("ver", apiVersion);
			json.put("bappkey", "YOUR_APP_KEY");
			
			json.put("client_userid", client_userid);
			json.put("client_wifiid", client_wifiid);
			json.put("occ_phone", occ_phone);
			json.put("occ_date", occ_date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
