/*
 * Fires one request per button at a set of integral, gift, account and WiFi-usage services, then
 * logs each decoded reply. A click in onClick builds a fixed JSON body and calls requestServer
 * with the service's numeric code, turned into a string, as the key. The reply comes back through
 * onPostExecute, which uses that key to pick a Gson parser. The parsed object goes into a Message
 * whose what is the same code and is sent to mHandler, which casts it back and writes a summary
 * with JalsavelSdk.log. One code constant ties together the button, request, parser and log
 * branch, so adding a service means touching all four.
 */
package com.fenbelor.jalsavel.gsondata;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.gsondata.model.AccountIntegral;
import com.fenbelor.jalsavel.gsondata.model.Gift;
import com.fenbelor.jalsavel.gsondata.model.GiftCard;
import com.fenbelor.jalsavel.gsondata.model.IntegralDetal;
import com.fenbelor.jalsavel.gsondata.model.Integrate;
import com.fenbelor.jalsavel.gsondata.model.InteraglInfo;
import com.fenbelor.jalsavel.gsondata.model.LuckDraw;
import com.fenbelor.jalsavel.gsondata.model.OccWifi;
import com.fenbelor.jalsavel.gsondata.model.Rank;
import com.fenbelor.jalsavel.ui.ThemeActivity;
import com.fenbelor.jalsavel.util.JsonRequests;
import com.fenbelor.kuaishanglib.JalsavelSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * The activity is its own click listener, so one onClick switches on the view id instead of each
 * view getting its own listener.
 */
public class ServerTestActivity extends ThemeActivity implements View.OnClickListener{


    /**
     * Each code has two roles: as a decimal string it is the request key sent from onClick and
     * matched in onPostExecute, and as an int it is the Message.what value switched on in
     * mHandler. The values must stay distinct, or two services would share a parser and a log
     * branch.
     */
    private static final int  WIFI_INTEGRAL_LIST_SERVICE=1;//积分列表接口
    private static final int  WIFI_INTEGRAL_DETAIL_SERVICE=2;//积分详情接口
    private static final int  WIFI_INTEGRAL_RANK_LIST_SERVICE=3;//积分排名列表接口
    private static final int  WIFI_GIFT_LIST_SERVICE=4;//礼品列表接口
    private static final int  WIFI_GIFT_CONVERT_SERVICE=5;//礼品兑换接口
    private static final int  WIFI_GIFT_INTEGRAL_SERVICE=6;//积分兑换礼品接口
    private static final int  WIFI_GIFT_LUCKDRAW_SERVICE=7;//用户积分抽奖接口
    private static final int  WIFI_ACCOUNT_SERVICE=8;//用户账户核查接口
    private static final int  WIFI_ACCOUNT_OCC_LIST_SERVICE=9;//WIFI使用查看接口


    /**
     * One clickable view per service. initView binds each to its layout id and routes its clicks
     * to onClick.
     */
    private TextView  integral_list_service;
    private TextView  integral_detail_service;
    private TextView  integral_rank_list_service;
    private TextView  integral_gift_list_service;
    private TextView  integral_gift_convert_service;
    private TextView  integral_gift_service;
    private TextView  integral_account_service;
    private TextView  integral_gift_luckdraw_service;
    private TextView  account_occ_list_service;
    private TextView log;

    /**
     * initView has to run after setContentView, because findViewById only searches the inflated
     * layout and would return null before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        initView();
    }

    /**
     * Each view registered below must also have a case in onClick, or its clicks are silently
     * dropped by the default branch.
     */
    private void initView() {
        integral_list_service= (TextView) findViewById(R.id.integral_list_service_id);
        integral_detail_service= (TextView) findViewById(R.id.integral_detail_service_id);
        integral_rank_list_service= (TextView) findViewById(R.id.integral_rank_list_service_id);
        integral_gift_list_service= (TextView) findViewById(R.id.integral_gift_list_service_id);
        integral_gift_convert_service= (TextView) findViewById(R.id.integral_gift_convert_service_id);
        integral_gift_luckdraw_service= (TextView) findViewById(R.id.integral_gift_luckdraw_service_id);
        integral_gift_service= (TextView) findViewById(R.id.integral_gift_service_id);
        integral_account_service= (TextView) findViewById(R.id.integral_account_service_id);
        account_occ_list_service= (TextView) findViewById(R.id.account_occ_list_service_id);

        integral_list_service.setOnClickListener(this);
        integral_detail_service.setOnClickListener(this);
        integral_rank_list_service.setOnClickListener(this);
        integral_gift_list_service.setOnClickListener(this);
        integral_gift_convert_service.setOnClickListener(this);
        integral_gift_luckdraw_service.setOnClickListener(this);
        integral_gift_service.setOnClickListener(this);
        integral_account_service.setOnClickListener(this);
        account_occ_list_service.setOnClickListener(this);

    }


    /**
     * Calls super first, then tests the key against each code's string form in turn; a key that
     * matches none does nothing. The reply is serialised back to text with result.toString()
     * because the parsers take a JSON string. For example, key "4" reaches parseGift_list_service
     * and is posted with what 4.
     */
    @Override
    public void onPostExecute(String key, JSONObject result) {
        super.onPostExecute(key, result);

        if (key.equals(String.valueOf(WIFI_INTEGRAL_LIST_SERVICE))) {
            postHandler(WIFI_INTEGRAL_LIST_SERVICE, parseIntegral_list_service(result.toString()));
        }else if (key.equals(String.valueOf(WIFI_INTEGRAL_DETAIL_SERVICE))) {
            postHandler(WIFI_INTEGRAL_DETAIL_SERVICE, parseIntegral_detail_service(result.toString()));
        }else if (key.equals(String.valueOf(WIFI_INTEGRAL_RANK_LIST_SERVICE))) {
            postHandler(WIFI_INTEGRAL_RANK_LIST_SERVICE, parseRank_list_service(result.toString()));
        }else if (key.equals(String.valueOf(WIFI_GIFT_LIST_SERVICE))) {
            postHandler(WIFI_GIFT_LIST_SERVICE, parseGift_list_service(result.toString()));
        }else if (key.equals(String.valueOf(WIFI_GIFT_CONVERT_SERVICE))) {
            postHandler(WIFI_GIFT_CONVERT_SERVICE, parseGift_convert_service(result.toString()));
        }else if (key.equals(String.valueOf(WIFI_GIFT_INTEGRAL_SERVICE))) {
            postHandler(WIFI_GIFT_INTEGRAL_SERVICE, parseGift_Integral_service(result.toString()));
        }else if (key.equals(String.valueOf(WIFI_GIFT_LUCKDRAW_SERVICE))) {
            postHandler(WIFI_GIFT_LUCKDRAW_SERVICE, parseGift_luckdraw_service(result.toString()));
        }else if (key.equals(String.valueOf(WIFI_ACCOUNT_SERVICE))) {
            postHandler(WIFI_ACCOUNT_SERVICE, parseIntegral_account_service(result.toString()));
        }else if (key.equals(String.valueOf(WIFI_ACCOUNT_OCC_LIST_SERVICE))) {
            // This reply is decoded by the shared JsonRequests instance rather than a local Gson
            // parser, matching the body it also builds in onClick.
            postHandler(WIFI_ACCOUNT_OCC_LIST_SERVICE, JsonRequests.getInstance().parseOccWifi(result.toString()));
        }
    }

    /**
     * obtainMessage takes a Message from the pool, already targeted at mHandler. sendMessage
     * queues it, so the log line is written later on the handler's thread, in the order replies
     * were posted.
     */
    private void postHandler(int what,Object o){
        Message message=mHandler.obtainMessage();
        message.what=what;
        message.obj=o;
        mHandler.sendMessage(message);
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, since
     * this field is set during construction. Each case casts obj to the model type its parser
     * returns, so a code paired with a different parser would throw ClassCastException here.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WIFI_INTEGRAL_LIST_SERVICE:
                    Integrate  I= (Integrate) msg.obj;
                    // Prints "null" when parsing produced no object; otherwise activities and
                    // parray are joined by a colon.
                    JalsavelSdk.log( I == null ? "null" : I.getActivities()+":"+I.getParray() );
                    break;
                case WIFI_INTEGRAL_DETAIL_SERVICE:
                    IntegralDetal IL= (IntegralDetal) msg.obj;
                    JalsavelSdk.log( IL == null ? "null" : IL.getHasnext()+":"+IL.getTradearray() );
                    break;
                case WIFI_INTEGRAL_RANK_LIST_SERVICE:
                    Rank R= (Rank) msg.obj;
                    // Output layout: hasNext, a colon and garray, then lotarray followed by a bar,
                    // each on its own line, and uarray last.
                    JalsavelSdk.log( R == null ? "null" : R.getHasNext()+":"+R.getGarray()+"\n"+R.getLotarray()+"|\n"+R.getUarray() );
                    break;
                case WIFI_GIFT_LIST_SERVICE:
                    Gift g= (Gift) msg.obj;
                    // Same layout as the rank branch, with gcarray in the last position.
                    JalsavelSdk.log( g == null ? "null" : g.getHasnext()+":"+g.getGarray()+"\n"+g.getLotarray()+"|\n"+g.getGcarray() );
                    break;
                case WIFI_GIFT_CONVERT_SERVICE:
                    GiftCard  gift= (GiftCard) msg.obj;
                    JalsavelSdk.log( gift == null ? "null" : gift.toString() );
                    break;
                case WIFI_GIFT_INTEGRAL_SERVICE:
                    InteraglInfo  interaglInfo= (InteraglInfo) msg.obj;
                    JalsavelSdk.log( interaglInfo == null ? "null" : interaglInfo.getSumblance()+"" );
                    break;
                case WIFI_GIFT_LUCKDRAW_SERVICE:
                    LuckDraw  luckDraw= (LuckDraw) msg.obj;
                    JalsavelSdk.log( luckDraw == null ? "null" : ""+luckDraw.getActivities() );
                    break;
                case WIFI_ACCOUNT_SERVICE:
                    AccountIntegral  ac= (AccountIntegral) msg.obj;
                    // The empty strings only force string conversion of the balance; they add no
                    // characters.
                    JalsavelSdk.log( ac == null ? "null" : ac.getSumbalance()+""+"" );
                    break;
                case WIFI_ACCOUNT_OCC_LIST_SERVICE:
                    OccWifi  occWifi= (OccWifi) msg.obj;
                    JalsavelSdk.log( occWifi == null ? "null" : occWifi.getWifiarray()+"" );
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Every parser builds a fresh Gson whose date pattern applies only to Date fields of the
     * model. The TypeToken of a non-generic class gives the same Type as the class itself.
     * fromJson returns null for the JSON literal null and throws JsonSyntaxException on malformed
     * text; nothing here catches that, so it leaves onPostExecute.
     */
    private InteraglInfo parseGift_Integral_service(String string) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = new TypeToken<InteraglInfo>() {
        }.getType();
        InteraglInfo interaglInfo = gson.fromJson(string, type);
        return interaglInfo;
    }
    private LuckDraw parseGift_luckdraw_service(String string) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = new TypeToken<LuckDraw>() {
        }.getType();
        LuckDraw luckDraw = gson.fromJson(string, type);
        return luckDraw;
    }
    private AccountIntegral parseIntegral_account_service(String string) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = new TypeToken<AccountIntegral>() {
        }.getType();
        AccountIntegral luckDraw = gson.fromJson(string, type);
        return luckDraw;
    }
    /**
     * Same pattern as above, targeting Integrate for the integral list reply.
     */
    private Integrate parseIntegral_list_service(String string) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = new TypeToken<Integrate>() {
        }.getType();
        Integrate integralList = gson.fromJson(string, type);
        return integralList;
    }
    private IntegralDetal parseIntegral_detail_service(String string) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = new TypeToken<IntegralDetal>() {
        }.getType();
        IntegralDetal IntegralDetail = gson.fromJson(string, type);
        return IntegralDetail;
    }
    /**
     * Same pattern, targeting Rank; the handler reads its hasNext, garray, lotarray and uarray.
     */
    private Rank parseRank_list_service(String s) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = new TypeToken<Rank>() {
        }.getType();
        Rank RankList = gson.fromJson(s, type);

        return RankList;
    }

    /**
     * Same pattern, targeting Gift for the gift list reply.
     */
    private Gift parseGift_list_service(String changelist) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = new TypeToken<Gift>() {
        }.getType();
        Gift giftList = gson.fromJson(changelist, type);

        return giftList;
    }
    /**
     * Same pattern, targeting GiftCard; the handler logs it through toString.
     */
    private GiftCard parseGift_convert_service(String changelist) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = new TypeToken<GiftCard>() {
        }.getType();
        GiftCard giftCard = gson.fromJson(changelist, type);

        return giftCard;
    }
    /************************************数据请求**********************************/
    public JSONObject buildWifi_Integral_dedail_service_req() {
        // Every builder returns a new JSONObject filled with fixed values. If a put throws
        // JSONException, the trace is printed and the partly filled object is still returned and
        // sent.
        JSONObject obj=new JSONObject();
        try {
            obj.put("ver", "V1.0");
            obj.put("bappuid", "open_id0000000000001");
            obj.put("bappkey", "YOUR_BAPP_KEY");
            obj.put("starttime", "20141201070810");
            obj.put("endtime", "20151201070810");
            obj.put("acctype", "70");
            obj.put("tradesubcode", "4011");
            // Appends the shared paging fields, so this body ends with pageindex 1 and pagesize
            // 10.
            buildPaging(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    public JSONObject buildWifi_rank_list_service_req() {
        JSONObject obj=new JSONObject();
        try {
            obj.put("ver", "V1.0");
            obj.put("bappuid", "open_id0000000000001");
            obj.put("bappkey", "YOUR_BAPP_KEY");
            obj.put("starttime", "20141201070810");
            // rtype is sent as a number, not a string, unlike acctype above.
            obj.put("rtype", 0);
            buildPaging(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    public JSONObject buildWifi_gift_list_service_req() {
        JSONObject obj=new JSONObject();
        try {
            obj.put("ver", "V1.0");
            obj.put("bappuid", "open_id0000000000001");
            obj.put("bappkey", "YOUR_BAPP_KEY");
            obj.put("starttime", "20141201070810");
            // This body is identical to the rank list body, including rtype and paging; only the
            // endpoint chosen in onClick differs.
            obj.put("rtype", 0);
            buildPaging(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    public JSONObject buildWifi_gift_convert_service_req() {
        JSONObject obj=new JSONObject();
        try {
            obj.put("ver", "V1.0");
            obj.put("bappuid", "open_id0000000000001");
            obj.put("bappkey", "YOUR_BAPP_KEY");
            // No paging fields here, because the reply names a single gift card rather than a
            // list.
            obj.put("gpid", "GP2015011919100001");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    public JSONObject buildWifi_gift_integral_service_req() {
        JSONObject obj=new JSONObject();
        try {
            obj.put("ver","V1.0");
            obj.put("bappuid", "open_id0000000000002");
            obj.put("bappkey", "YOUR_BAPP_KEY");
            // This and the following builders use a different bappuid value from the first three.
            obj.put("persentid", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    public JSONObject buildWifi_integral_account_service_req() {
        JSONObject obj=new JSONObject();
        try {
            JSONArray arr=new JSONArray();
            // JSONArray.put(index, value) writes at that position. Indices 0 and 1 in order give
            // [70, 97]; skipping an index would pad the gap with null.
            arr.put(0, 70);
            arr.put(1, 97);
            obj.put("ver", "V1.0");
            obj.put("bappuid", "open_id0000000000002");
            obj.put("bid", "0");
            obj.put("bappkey", "YOUR_BAPP_KEY");
            obj.put("acctypes", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    public JSONObject buildWifi_gift_luckdraw_service_req() {
        JSONObject obj=new JSONObject();
        try {
            JSONArray arr=new JSONArray();
            // Four sequential puts produce [1, 2, 3, 4] under reflagarr.
            arr.put(0, 1);
            arr.put(1, 2);
            arr.put(2, 3);
            arr.put(3, 4);
            obj.put("ver", "V1.0");
            obj.put("bappuid", "open_id0000000000002");
            obj.put("bappkey", "YOUR_BAPP_KEY");
            obj.put("reflagarr", arr);
            obj.put("actiontype", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    public JSONObject buildWifi_Integral_list_service_req() {
        JSONObject obj=new JSONObject();
        try {
            JSONArray arr=new JSONArray();
            // Produces actarray [10, 20]. Unlike the other bodies, this one carries no bappuid but
            // adds status and resulttype before paging.
            arr.put(0, 10);
            arr.put(1, 20);
            obj.put("ver", "V1.0");
            obj.put("actarray", arr);
            obj.put("status", 0);
            obj.put("bappkey", "YOUR_BAPP_KEY");
            obj.put("resulttype", 1);
            buildPaging(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Declares JSONException instead of catching it, so a failure lands in the caller's try block.
     * Every paged request asks for the first page of ten, e.g. {"pageindex":1,"pagesize":10}.
     */
    private void buildPaging(JSONObject obj) throws JSONException {
        obj.put("pageindex", 1);
        obj.put("pagesize", 10);
    }
    /**
     * Each case passes a code string, a fixed endpoint and a body built at click time, so repeated
     * clicks never share a JSONObject. The code given here decides which branch of onPostExecute
     * handles the reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral_list_service_id:
                requestServer(String.valueOf(WIFI_INTEGRAL_LIST_SERVICE), "http://ua.service.example/ua/server/app/ua/service/integral/integral_list_service", buildWifi_Integral_list_service_req());
                break;
            case R.id.integral_detail_service_id:
                requestServer(String.valueOf(WIFI_INTEGRAL_DETAIL_SERVICE), "http://ua.service.example/ua/server/app/ua/service/integral/integral_detail_service", buildWifi_Integral_dedail_service_req());
                break;
            case R.id.integral_rank_list_service_id:
                requestServer(String.valueOf(WIFI_INTEGRAL_RANK_LIST_SERVICE), "http://ua.service.example/ua/server/app/ua/service/ranking/ranking_list_service", buildWifi_rank_list_service_req());
                break;
            case R.id.integral_gift_list_service_id:
                requestServer(String.valueOf(WIFI_GIFT_LIST_SERVICE), "http://ua.service.example/ua/server/app/ua/service/gift/gift_list_service", buildWifi_gift_list_service_req());
                break;
            case R.id.integral_gift_convert_service_id:
                requestServer(String.valueOf(WIFI_GIFT_CONVERT_SERVICE), "http://ua.service.example/ua/server/app/ua/service/gift/gift_convert_service", buildWifi_gift_convert_service_req());
                break;
            case R.id.integral_gift_luckdraw_service_id:
                requestServer(String.valueOf(WIFI_GIFT_LUCKDRAW_SERVICE), "http://ua.service.example/ua/server/app/ua/service/gift/luckdraw_service", buildWifi_gift_luckdraw_service_req());
                break;
            case R.id.integral_gift_service_id:
                requestServer(String.valueOf(WIFI_GIFT_INTEGRAL_SERVICE), "http://ua.service.example/ua/server/app/ua/service/gift/integral_service", buildWifi_gift_integral_service_req());
                break;
            case R.id.integral_account_service_id:
                requestServer(String.valueOf(WIFI_ACCOUNT_SERVICE), "http://ua.service.example/ua/server/app/ua/service/acc/ks_account_service", buildWifi_integral_account_service_req());
                break;
            case R.id.account_occ_list_service_id://用户wifi使用记录
                // The body comes from the shared JsonRequests instance instead of a local builder,
                // and the reply is decoded by the same instance in onPostExecute.
                requestServer(String.valueOf(WIFI_ACCOUNT_OCC_LIST_SERVICE), "http://ua.service.example/ua/server/app/ua/service/wifi/user_wifi_occ_list_service", JsonRequests.getInstance().buildRankRequest());
                break;
            default:
                break;
        }
    }
}
