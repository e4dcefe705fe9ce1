/*
 * Shows a paged list of integral trades for one month and one detail type. onCreateView reads the
 * detail type from the arguments, and init wires up the list and the month spinner. A month choice
 * or a pull-to-refresh goes back to page one and clears the list, while loading at the bottom
 * advances the page. Each request posts the service code, month and page. onPostExecute appends
 * the parsed trades to the shared tradeList, hands that list to the adapter and ends both loading
 * indicators.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.callback.TaskCallback;
import com.fenbelor.jalsavel.gsondata.IntegralTrade;
import com.fenbelor.jalsavel.gsondata.model.IntegralDetal;
import com.fenbelor.jalsavel.ui.adapter.IntegralAdapter;
import com.fenbelor.jalsavel.util.ApiRequest;
import com.fenbelor.jalsavel.util.JsonRequests;
import com.fenbelor.jalsavel.widget.MyListView;
import com.fenbelor.jalsavel.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class IntegralDetailFragment extends BaseFragmentWithUser
        implements TaskCallback, MyListView.OnRefreshListener, MyListView.OnDownLoadListener {
    static final String INTEGRAL_DETAIL_METHOD = "getIntegralDetail";

    private static final int WIFI_INTEGRAL_DETAIL_SERVICE = 2;
    private static final String SERVICE_CODE_ALL = "4012";
    private static final String SERVICE_CODE_OTHER = "4011";

    private int detailType;

    View rootView;
    IntegralDetal integralDetail;

    private Spinner monthSpinner;
    private MyListView listView;
    private IntegralAdapter adapter;

    private String serviceCode = null;
    int month = 1;
    private int page = 1;

    /**
     * Accumulates trades across pages; the adapter is built on this same list and is given it
     * again after each response.
     */
    private List<IntegralTrade> tradeList = new ArrayList<>();

    public IntegralDetailFragment() {
        super();
    }

    /**
     * Stores detailType in the arguments bundle that onCreateView reads; a fragment made with the
     * no-argument constructor has no such bundle unless one is set elsewhere.
     */
    public IntegralDetailFragment(int detailType) {
        super();
        Bundle args = new Bundle();
        args.putInt("detailType", detailType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_integral_detail, container, false);
        detailType = getArguments().getInt("detailType");
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        resolveServiceCode();
        listView = (MyListView) rootView.findViewById(R.id.list);
        listView.setonRefreshListener(this);
        listView.setOnDownLoadListener(this);
        adapter = new IntegralAdapter(getActivity(), tradeList);
        listView.setAdapter(adapter);

        monthSpinner = (Spinner) rootView.findViewById(R.id.sp_month);
        // Calendar.MONTH is zero-based, which matches spinner positions: in March it is 2, and
        // MonthSelectedListener turns position 2 into month 3.
        int value = Calendar.getInstance().get(Calendar.MONTH);
        monthSpinner.setSelection(value);
        monthSpinner.setOnItemSelectedListener(new MonthSelectedListener(this));
    }

    /**
     * Maps detailType 0, 1 and 2 to no code, "4011" and "4012"; any other value keeps the previous
     * serviceCode.
     */
    private void resolveServiceCode() {
        if (detailType == 0) {
            serviceCode = null;
        } else if (detailType == 1) {
            serviceCode = SERVICE_CODE_OTHER;
        } else if (detailType == 2) {
            serviceCode = SERVICE_CODE_ALL;
        }
    }

    void requestIntegralDetail() {
        resolveServiceCode();
        ApiRequest.post("2",
                "http://api.appserver.example/ua/server/app/ua/service/integral/integral_detail_service",
                this,
                JsonRequests.getInstance().buildTradeRequest(serviceCode, month, page));
    }

    @Override
    public void onDownLoad() {
        // Paging stops with a toast and a footer reset when no response has been parsed yet or
        // when the last response reports getHasnext() of 1 or more; otherwise the next page is
        // requested.
        if (integralDetail == null || integralDetail.getHasnext() >= 1) {
            ToastUtils.showToast(mActivity, "已经是最后一页了");
            listView.onDownLoadComplete();
            return;
        }
        page++;
        requestIntegralDetail();
    }

    @Override
    public void onRefresh() {
        // Resetting the page and clearing the list before the request makes the response fill the
        // list from empty instead of appending to old rows.
        page = 1;
        tradeList.clear();
        requestIntegralDetail();
    }

    @Override
    public void onPreExecute(boolean isDialog) {
    }

    @Override
    public void onProgressUpdate(long total, long current, boolean isdownloading) {
    }

    @Override
    public void onCancelled(String taskType) {
    }

    @Override
    public void onPostExecute(String taskType, JSONObject json) {
        if (taskType.equals(String.valueOf(WIFI_INTEGRAL_DETAIL_SERVICE))) {
            integralDetail = JsonRequests.getInstance().parseIntegral_detail_service(json.toString());
            // If the parse returns null, the status is not "0" or there is no trade array, the
            // list keeps its current contents and is handed to the adapter unchanged.
            if (integralDetail == null || !"0".equals(integralDetail.getStatus()) || integralDetail.getTradearray() == null) {
                adapter.setTrades(tradeList);
            } else {
                tradeList.addAll(integralDetail.getTradearray());
                adapter.setTrades(tradeList);
            }
        }
        // Both indicators are ended after every result, including other task types, because the
        // request may have come from either a refresh or a page load.
        listView.onRefreshComplete();
        listView.onDownLoadComplete();
    }
}
