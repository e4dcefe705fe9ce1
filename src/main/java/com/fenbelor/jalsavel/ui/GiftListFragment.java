/*
 * A fragment that lists a user's gifts for one gift type and month in a pull-to-refresh, load-more
 * list. Each page is posted as a list request, and the JSON reply comes back through
 * onPostExecute. The reply's lot entries are joined to gift and gift-card entries and appended to
 * the shared items list. Tapping a gift card either opens a bottom dialog, after requesting its
 * code when its status is 3, or sends a convert request. Either convert reply refreshes the list
 * from page one on success.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.callback.TaskCallback;
import com.fenbelor.jalsavel.gsondata.GArray;
import com.fenbelor.jalsavel.gsondata.Gcarray;
import com.fenbelor.jalsavel.gsondata.Lotarray;
import com.fenbelor.jalsavel.gsondata.model.Gift;
import com.fenbelor.jalsavel.gsondata.model.GiftCard;
import com.fenbelor.jalsavel.model.GiftInfo;
import com.fenbelor.jalsavel.ui.adapter.GiftAdapter;
import com.fenbelor.jalsavel.util.ApiRequest;
import com.fenbelor.jalsavel.util.DateUtil;
import com.fenbelor.jalsavel.util.JsonRequests;
import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.jalsavel.widget.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class GiftListFragment extends BaseFragmentWithUser implements TaskCallback,MyListView.OnDownLoadListener,MyListView.OnRefreshListener{

	private MyListView listView;
	private Spinner monthSpinner;
	private GiftAdapter adapter;
	View rootView;
	private int giftType;
	private Gift giftResponse;
	TextView giftNameView, codeView, exchangeModeView;
	GiftInfo currentItem;
	private int status;

	private static final int REQUEST_LIST = 1;
	private static final int REQUEST_CONVERT_LIST = 2;
	private static final int REQUEST_CONVERT_DIALOG = 3;

	int month = 1;
	private int page = 1;

	public GiftListFragment() {
	}

	/**
	 * The type goes into the arguments bundle rather than a field, so it survives when the system
	 * recreates the fragment through the no-argument constructor.
	 */
	public GiftListFragment(int giftType) {
		Bundle args = new Bundle();
		args.putInt("giftType", giftType);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_integral_detail, container, false);
		giftType = getArguments().getInt("giftType");

		init(rootView);
		return rootView;
	}

	/**
	 * The spinner listener is attached after setSelection. The first list load comes from the
	 * listener's initial onItemSelected callback, since nothing here calls loadGifts directly.
	 */
	private void init(View rootView) {
		resolveStatus();

		listView = (MyListView) rootView.findViewById(R.id.list);
		listView.setOnDownLoadListener(this);
		listView.setonRefreshListener(this);
		adapter = new GiftAdapter(getActivity(), items, this);
		listView.setAdapter(adapter);
		monthSpinner = (Spinner) rootView.findViewById(R.id.sp_month);
		// Calendar.MONTH is zero-based, so the spinner index equals month minus one; the listener
		// adds one back (for example, March gives index 2, then month 3).
		int month = Calendar.getInstance().get(Calendar.MONTH);
		monthSpinner.setSelection(month);
		monthSpinner.setOnItemSelectedListener(new GiftMonthSelectedListener(this));
	}

	/**
	 * Maps the gift type to the request status: 0 gives -1, 1 gives 3, and 2 gives 0. Any other
	 * type leaves status at its previous value, which starts at 0.
	 */
	private void resolveStatus() {
		if (giftType == 0) {
			status = -1;
		} else if (giftType == 1) {
			status = 3;
		} else if (giftType == 2) {
			status = 0;
		}
	}

	void loadGifts() {
		resolveStatus();
		// The request code is sent as a string action, and onPostExecute routes the reply by
		// comparing against that same string.
		ApiRequest.post(String.valueOf(REQUEST_LIST), "http://api.example/ua/server/app/ua/service/gift/gift_list_service", this,
				JsonRequests.getInstance().buildGiftListRequest(status, month, page));
	}

	List<GiftInfo> items = new ArrayList<GiftInfo>();

	@Override
	public void onDownLoad() {
		// More pages are requested only after a reply has arrived and its hasnext value is below
		// 1. Otherwise the user gets a last-page toast and the load-more indicator is stopped.
		if(giftResponse!=null && giftResponse.getHasnext() < 1){
			page++;
			loadGifts();
		}else{
			ToastUtils.show(mActivity, "已经是最后一页了");
			listView.onDownLoadComplete();
		}
		
	}

	@Override
	public void onRefresh() {
		// Clearing here is needed because parseGiftList appends to items rather than replacing
		// them; without it, a refresh would duplicate rows.
		items.clear();
		page = 1;
		loadGifts();
	}

	@Override
	public void onPreExecute(boolean requesting) {
	}

	@Override
	public void onProgressUpdate(long progress, long size, boolean requesting) {
	}

	@Override
	public void onCancelled(String result) {
	}

	private void parseGiftList(String result) {
		Gift response = JsonRequests.getInstance().parseGift_list_service(result);
		// Only status "0" replies are merged. A rejected or unparsable reply redraws the items
		// already held.
		if (response != null && "0".equals(response.getStatus())) {
			giftResponse = response;
			List<Lotarray> lotarray = response.getLotarray();
			List<Gcarray> gcarrays = response.getGcarray();
			List<GArray> garrays = response.getGarray();

			if (lotarray != null) {
				for (Lotarray lt : lotarray) {
					GiftInfo item = new GiftInfo();
					item.giftid = lt.getGiftid();
					item.gpid = lt.getGpid();
					item.gcid = lt.getGcid();
					item.endTime = DateUtil.formatDateTimeString(lt.getCreatetime().getTime());
					item.beginTime = DateUtil.formatDateTimeString(lt.getGctime().getTime());
					item.status = lt.getStatus();
					item.actionname = lt.getActionname();
					// Fills name, type (kept in stock), needed amount and expiry from the first
					// gift entry with the same gift id. If none match, these fields stay unset.
					for (GArray ga : garrays) {
						if (item.giftid.equals(ga.getGiftid())) {
							item.giftname = ga.getGiftname();
							item.stock = ga.getGifttype();
							item.giftLevel = ga.getNeedamount();
							item.exprietime = DateUtil.formatDate(ga.getExprietime().getTime());
							break;
						}
					}

					// Gift-card details are optional: a missing array, a null entry or an item
					// without gcid simply leaves the image and code unset.
					if (gcarrays != null) {
						for (Gcarray gc : gcarrays) {
							if (gc != null && item.gcid != null && item.gcid.equals(gc.getGcid())) {
								item.giftImage = gc.getMemo();
								item.gfcode = gc.getGfcode();
								break;
							}
						}
					}
					items.add(item);
				}
				adapter.setGifts(items);
			}
		}else{
			adapter.setGifts(items);
		}
	}

	@Override
	public void onPostExecute(String action, JSONObject result) {
		if (action.equals(String.valueOf(REQUEST_LIST))) {
			// Both indicators are stopped because the same request serves pull-to-refresh and
			// load-more.
			listView.onRefreshComplete();
			listView.onDownLoadComplete();
			parseGiftList(result.toString());
		} else if (action.equals(String.valueOf(REQUEST_CONVERT_DIALOG))) {
			GiftCard card = JsonRequests.getInstance().parseGift_convert_service(result.toString());
			if ("0".equals(card.getStatus())) {
				// Writes into the dialog views assigned by showGiftDetailDialog, which onClick
				// opens right after posting this request.
				showCardCode(card);
				onRefresh();
			} else {
				if ("10015".equals(card.getErrorcode())) {
					codeView.setText("礼品库存不够 ，请稍后兑换");
				} else if ("10020".equals(card.getErrorcode())) {
					codeView.setText("奖品已兑换");
				}
			}
		} else if (action.equals(String.valueOf(REQUEST_CONVERT_LIST))) {
			GiftCard card = JsonRequests.getInstance().parseGift_convert_service(result.toString());
			if ("0".equals(card.getStatus())) {
				onRefresh();
				ToastUtils.show(getActivity(), "恭喜您兑奖成功，请查看");
			} else {
				if ("10020".equals(card.getErrorcode())) {
					ToastUtils.show(getActivity(), "奖品已兑换 ");
				} else {
					ToastUtils.show(getActivity(), "兑奖失败，请稍后再试 ");
				}
			}
		}

	}

	void showCardCode(GiftCard card) {
		codeView.setText("兑换码: " + card.getGcode().getGfcode());
		exchangeModeView.setText("兑换方式: " + card.getGcode().getMemo());
	}

	private void showGiftDetailDialog(GiftInfo item) {
		Dialog dialog = new Dialog(getActivity(), R.style.Jason_Dialog_None);
		dialog.setContentView(R.layout.dialog_giftcard_details);
		View closeView = dialog.findViewById(R.id.btn_close);
		closeView.setOnClickListener(new DialogCloseListener(this, dialog));
		giftNameView = (TextView) dialog.findViewById(R.id.tv_gift_name);
		codeView = (TextView) dialog.findViewById(R.id.tv_gccode);
		exchangeModeView = (TextView) dialog.findViewById(R.id.tv_exchange_mode);
		giftNameView.setText(item.giftname);
		// Only status 0 items already carry a code; for others, the code line is left for the
		// convert reply to fill in.
		if (item.status == 0) {
			codeView.setText("兑换码: " + item.gfcode);
			exchangeModeView.setText("兑换方式: " + item.giftImage);
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Width and bottom gravity are applied after show(), making the dialog a full-width sheet
		// anchored to the screen bottom.
		WindowManager.LayoutParams layp = dialog.getWindow().getAttributes();
		layp.width = getResources().getDisplayMetrics().widthPixels;
		layp.gravity = Gravity.BOTTOM | Gravity.CENTER;
		dialog.getWindow().setWindowAnimations(R.style.DialogWindowAnim);
		dialog.getWindow().setAttributes(layp);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof GiftInfo) {
			GiftInfo item = (GiftInfo) v.getTag();
			// Types 3 and 4 open the detail dialog, and only status 3 among them first requests a
			// code. All other types are converted straight from the list, with the result shown as
			// a toast.
			if (item.stock == 3 || item.stock == 4) {
				if (item.status == 3) {
					ApiRequest.post(String.valueOf(REQUEST_CONVERT_DIALOG), "http://api.example/ua/server/app/ua/service/gift/gift_convert_service", this,
							JsonRequests.getInstance().buildGiftDetailRequest(item.gpid));
				}
				showGiftDetailDialog(item);
			} else {
				ApiRequest.post(String.valueOf(REQUEST_CONVERT_LIST), "http://api.example/ua/server/app/ua/service/gift/gift_convert_service", this,
						JsonRequests.getInstance().buildGiftDetailRequest(item.gpid));
			}

		}
		// Passed on to the base fragment so clicks on views without a GiftInfo tag are still
		// handled.
		super.onClick(v);
	}
}
