/*
 * Drives a Wi-Fi screen fragment: a top panel for the connected network with a connect progress
 * bar, security and speed labels and a countdown label, a swiping ad banner with dot indicators,
 * and an expandable, pull-to-refresh list of networks. Most top-panel views sit in static fields,
 * so static helpers and the shared static currentWifi map act on whichever instance last ran
 * onCreateView, and every view-touching method needs onCreateView to have run first. Clicks, list
 * requests and queries go out through onCommandWithData, onCommandResult and handleQuery, which
 * return null here and are public and non-final, so a subclass can override them. A countdown is
 * kept in countThread, counting and countdown, which startTimer and updateCurrentWifi start and
 * stop.
 */
package com.fenbelor.jalsavel.component;

import com.fenbelor.kuaishanglib.util.ReceiverUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.SdkTaskRunner;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.WebContentActivity;
import com.fenbelor.jalsavel.broadcastreceiver.ConnectionChangeReceiver;
import com.fenbelor.jalsavel.ui.BaseFragment;
import com.fenbelor.jalsavel.ui.PopupDialog;
import com.fenbelor.jalsavel.ui.fragment.WifiFragment;
import com.fenbelor.jalsavel.ui.widget.ShareDropView;
import com.fenbelor.jalsavel.view.ChildViewPager;
import com.fenbelor.jalsavel.widget.RefreshableView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as its own click listener for the top panel, re-expands the list whenever a group
 * collapses, and reloads the list on pull-to-refresh.
 */
public class WifiComponent extends BaseFragment implements View.OnClickListener,
        ExpandableListView.OnGroupCollapseListener, RefreshableView.OnRefreshListener {
    protected View rootView;
    protected ExpandableListView wifiListView;
    private LinearLayout unconnectedLayout;
    private LinearLayout safeLayout;
    private LinearLayout speedLayout;
    protected boolean hasRefreshed = false;
    private ImageButton rightButton;
    /**
     * Handed to the list adapter when the view is created.
     */
    private ArrayList<Map<String, Object>> wifiList;
    private final int requestCodeOpen = 132;
    private final int requestCodeClose = 133;
    /**
     * Static so the static helpers can reach these views; each onCreateView overwrites them with
     * the newest instance's views.
     */
    private static FrameLayout topTabLayout, topInfoLayout;
    protected static FrameLayout openWifiLayout;
    protected static TextView secureText, connectedText, speedText;
    protected TextView currentNameText, openWifiText;
    static TextView currentWifiText;
    protected static ImageView topTypeImage;
    protected ImageView openWifiImage;
    private static ImageView closeWifiImage;
    private ImageView topCurrentImage;
    static FrameLayout connectProgressLayout;
    View connectProgressBar;
    protected static LinearLayout topInfoRightLayout;
    /**
     * The connected network, read with keys such as Ssid, wifiName, isCarrier and the isOcc,
     * isCanOcc and isCanShare flags; null while nothing is connected, and replaced at the end of
     * updateCurrentWifi.
     */
    public static Map<String, Object> currentWifi = null;
    protected ConnectionChangeReceiver connectionReceiver = null;

    private float speedFactor = 0;
    private ImageView adImage;
    ChildViewPager adViewPager;
    List<View> adViews;
    List<View> dotViews;
    public WifiListAdapter wifiAdapter;
    public PopupDialog connectDialog = null;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    private LinearLayout adLayout;
    private String ssid = null;
    private int mode = 1;
    protected final int kindFirst = 1;
    protected final int kindSecond = 2;
    protected final int kindThird = 3;
    private int adIndex = 0;
    private List<View> dotViewsAdded;
    private View dotView;
    int counter = 0;
    private LinearLayout dotLayout;
    private ArrayList<String> adImageUrls = new ArrayList<String>();
    private ArrayList<String> adLinks = new ArrayList<String>();
    /**
     * Created once by refreshAdBanner and shut down in onDestroy; null means no auto-scroll task
     * is scheduled.
     */
    private ScheduledExecutorService adScheduler;
    public ShareDropView shareDropComponent = null;
    /** Pull-to-refresh container of the Wi-Fi list. */
    RefreshableView refreshView;
    private int connectState = 0;
    /**
     * Reset to the text "null", not a null reference, when updateCurrentWifi clears the
     * connection.
     */
    public static String wifiStatus = "null";
    /**
     * Last value given to setProgress; a call with the same value is ignored.
     */
    int progress;
    Handler uiHandler = new UiHandler(this);
    /**
     * updateRemainingTimeText shows hours and minutes, in that order.
     */
    int hours;
    int minutes;
	private boolean animating = false;

    // Drops the connected network from the list unless it is a carrier network
    static ArrayList removeCurrentWifi(ArrayList list) {
        // Removes only the first entry whose Ssid matches, working on the list passed in and
        // returning that same instance; with currentWifi null the list comes back untouched.
        // Example: with non-carrier "A" connected, [B, A, C] becomes [B, C]. The Ssid of
        // currentWifi must not be null, and isCarrier is unboxed only once an Ssid matches.
        if (currentWifi != null) {
            for (int i = 0; i < list.size(); i++) {
                if (currentWifi.get("Ssid").equals(((Map) list.get(i)).get("Ssid"))
                        && !(Boolean) currentWifi.get("isCarrier")) {
                    list.remove(i);
                    return list;
                }
            }
            return list;
        }
        return list;
    }

    /**
     * Fills the top panel's speed and security labels from text values; does nothing while
     * currentWifi is null and skips a label whose argument is empty. It touches the static views,
     * so it must run on the UI thread after onCreateView.
     */
    public static void updateSecurityAndSpeed(String security, String speed) {
        if (currentWifi != null) {
            topTabLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(speed)) {
                // Strips every non-digit, so "72 Mbps" becomes "72".
                String regEx = "[^0-9]";
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(speed);
                String digits = matcher.replaceAll("").trim();
                // Stays -1 when no digits remain or the digits overflow an int, e.g. "fast" or
                // "99999999999", which puts the value in the lowest band.
                int speedstring = -1;
                if (!TextUtils.isEmpty(digits)) {
                    try {
                        speedstring = Integer.valueOf(digits);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Bands: above 150 gives speed150, 51 to 150 gives speed80, 1 to 50 gives speed20,
                // and 0 or less gives speed0; for "72 Mbps", 72 picks speed80.
                if (speedstring > 150) {
                    speedText.setTextColor(Color.rgb(0, 183, 238));
                    speedText.setText(R.string.speed150);
                } else if (speedstring > 50) {
                    speedText.setTextColor(Color.rgb(80, 79, 136));
                    speedText.setText(R.string.speed80);
                } else if (speedstring > 0) {
                    speedText.setTextColor(Color.rgb(160, 82, 45));
                    speedText.setText(R.string.speed20);
                } else if (speedstring <= 0) {
                    speedText.setTextColor(Color.rgb(160, 82, 45));
                    speedText.setText(R.string.speed0);
                } else {
                    speedText.setText(speed);
                }
            }
            if (!TextUtils.isEmpty(security)) {
                try {
                    // Security must be a whole number: 60 or more shows the safe label in green,
                    // anything lower shows the warning label, and non-numeric text such as "WPA2"
                    // is shown as it stands.
                    int securitystring = Integer.valueOf(security);
                    if (securitystring >= 60) {
                        secureText.setTextColor(Color.rgb(143, 195, 31));
                        secureText.setText(R.string.safe_web);
                    } else {
                        secureText.setTextColor(Color.rgb(160, 82, 45));
                        secureText.setText(R.string.deguer_web);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    secureText.setText(security);
                }
            }
        }
    }

    public static void setTopInfoVisible(boolean visible) {
        // No null check, so onCreateView must have run.
        if (visible)
            topTabLayout.setVisibility(View.VISIBLE);
        else
            topTabLayout.setVisibility(View.GONE);
    }

    public static Map<String, Object> getCurrentWifi() {
        return currentWifi;
    }

    /**
     * Returns null and never uses the callback; requestWifiList sends the "wifi_list" key with a
     * WifiListCallback through here, so the list is served only where this is overridden.
     */
    public Object onCommandResult(String key, SdkCallback locker) {
        return null;
    }

    /**
     * onClick sends each recognised view here with a command key and payload; returning null, it
     * does nothing unless overridden.
     */
    public Object onCommandWithData(String key, Object extraData) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_wifi_right:
                onCommandWithData("wifi_title", "");
                break;
            case R.id.frameLayout_tab_top:
                onCommandWithData("OnClick", currentWifi);
                break;
            case R.id.frameLayout_top_info:
                onCommandWithData("startShareTabActivity", currentWifi);
                break;
            case R.id.layout_unconnected:
                onCommandWithData("topViewOnclick", "unconnected");
                break;
            case R.id.layout_safe:
                onCommandWithData("topViewOnclick", "safe");
                break;
            case R.id.layout_speed:
                onCommandWithData("topViewOnclick", "speed");
                break;
            case R.id.tv_top_current_txt:
                // Picks the command by comparing the label's current text with the share and
                // occupy strings that updateCurrentWifi sets; any other text, such as the
                // remaining time, sends nothing.
                if (currentWifiText.getText().equals(getActivity().getString(R.string.iscanshare))) {
                    onCommandWithData("topright_btn", "share");
                } else if (currentWifiText.getText().equals(getActivity().getString(R.string.canocc))) {
                    onCommandWithData("topright_btn", "occuser");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the banner pages and dot indicators from the lists given to setAdData, then starts
     * the auto-scroll scheduler if none exists. Needs adViewPager and dotLayout from onCreateView.
     */
    public final void refreshAdBanner() {
        adViews = new ArrayList<View>();
        // Falls back to two bundled pictures when either list is empty or their sizes differ.
        // Example: 3 URLs with 2 links gives the two bundled pages, while 3 with 3 gives three
        // remote pages.
        if (adImageUrls.size() <= 0 || adLinks.size() <= 0 || adImageUrls.size() != adLinks.size()) {
            adViews.clear();
            adViews.add(createAdView(R.drawable.ad_fiveshare));
            adViews.add(createAdView(R.drawable.ad_raffle)); 
        } else {
            for (int i = 0; i < adImageUrls.size(); i++) {
                if (adImageUrls.get(i) == null) {
                    // A null URL anywhere throws away the remote pages built so far, so the banner
                    // is either fully remote or fully bundled.
                    adViews.clear();
                    adViews.add(createAdView(R.drawable.ad_fiveshare));
                    adViews.add(createAdView(R.drawable.ad_raffle));
                    break;
                } else {
                    adViews.add(createAdView(adImageUrls.get(i), adLinks.get(i)));
                }
            }
        }
        adViewPager.setAdapter(new AdPagerAdapter(this));
        adViewPager.setOnPageChangeListener(new AdPageChangeListener(this));
        dotViews = new ArrayList<View>();
        dotViewsAdded = new ArrayList<View>();
        dotLayout.removeAllViews();
        int size = adViews.size();
        // One LayoutParams object is shared by every dot: 10 by 10 pixels with a 10-pixel right
        // margin.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(10, 10);
        for (int i = 0; i < size; i++) {
            dotView = new View(getActivity());
            // The first dot starts highlighted to match page 0 of the adapter just set.
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.dot_focuse);
            } else {
                dotView.setBackgroundResource(R.drawable.dot);
            }
            localLayoutParams.rightMargin = 10;
            dotView.setLayoutParams(localLayoutParams);
            dotViews.add(dotView);
            dotLayout.addView(dotView);
        }
        // Both loops use the same count, so dotViews and dotViewsAdded end up holding the same
        // dots in page order.
        for (int i = 0; i < adViews.size(); i++) {
            dotViews.get(i).setVisibility(View.VISIBLE);
            dotViewsAdded.add(dotViews.get(i));
        }
        // Made at most once while the scheduler exists: the first scroll comes 10 seconds after
        // the first refresh, then 10 seconds after each run ends, and later refreshes reuse it.
        if (adScheduler == null) {
            adScheduler = Executors.newSingleThreadScheduledExecutor();
            adScheduler.scheduleWithFixedDelay(new AdScrollTask(this), 10L, 10L, TimeUnit.SECONDS);
        }
    }

    /**
     * Inflates one banner page showing a bundled picture. Each call replaces the pager's
     * single-touch listener and the adImage field, so the last page built decides both.
     */
    private View createAdView(int id) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.imageview_advert, null);
        adImage = (ImageView) view.findViewById(R.id.imageview_ad);
        adImage.setImageResource(id);
        adViewPager.setOnSingleTouchListener(new LocalAdTouchListener(this));
        return view;
    }

    /**
     * Loads the remote picture through the Universal Image Loader singleton with memory and disk
     * caching. A null URL shows a bundled picture and leaves the touch listener unchanged.
     */
    private View createAdView(String imageUrl, String link) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.imageview_advert, null);
        adImage = (ImageView) view.findViewById(R.id.imageview_ad);
        if (imageUrl != null) {
            ImageLoader.getInstance().displayImage(imageUrl, adImage,
                    new DisplayImageOptions.Builder().cacheInMemory(true)
                            .cacheOnDisk(true).build());
            adViewPager.setOnSingleTouchListener(new RemoteAdTouchListener(this));
        } else {
            adImage.setImageResource(R.drawable.ad1);
        }

        return view;
    }

    /**
     * Restarts the countdown from serviceTimeSeconds. A running thread is stopped by clearing
     * counting, and the caller sleeps one second so the old thread sees counting as false before
     * it is set back to true and a new thread starts.
     */
    protected final void startTimer(int serviceTimeSeconds) {
        countdown = serviceTimeSeconds;
        if (countThread != null) {
            counting = false;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            countThread = null;
        }
        counting = true;
        countThread = new Thread(timerTask);
        countThread.start();
    }

    // Shows the remaining time while the countdown is running
    static void updateRemainingTimeText(WifiComponent component) {
        // Shows the hours, then the hour string, then the minutes and the minute string, e.g. "2"
        // + hour + "5" + min; does nothing before the view exists or once counting is false.
        if (currentWifiText != null && component.counting) {
            currentWifiText.setText(component.hours + component.getString(R.string.hour) + component.minutes
                    + component.getString(R.string.min));
        }
    }

    /**
     * One Runnable made at construction; each startTimer wraps it in a new Thread.
     */
    Runnable timerTask = new CountdownTask(this);
    private Thread countThread = null;
    /**
     * Cleared to stop the countdown; also read by updateRemainingTimeText and updateCurrentWifi.
     */
    boolean counting = false;
    /**
     * Seconds set by startTimer; reset to 0 when the connection goes away or changes.
     */
    int countdown = 0;

    @Override
    public void onDestroy() {
        // Stops the banner auto-scroll so its thread does not outlive the fragment; nulling it
        // lets a later refreshAdBanner build a new one.
        if (adScheduler != null) {
            adScheduler.shutdownNow();
            adScheduler = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Fills displayMetrics with the current screen metrics before the layout is inflated.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        rootView = inflater.inflate(R.layout.fragment_wifi, container, false);
        adViewPager = (ChildViewPager) rootView.findViewById(R.id.viewpager_ad);
        shareDropComponent = (ShareDropView) rootView.findViewById(R.id.framelayout_sharetab);

        rightButton = (ImageButton) rootView.findViewById(R.id.img_wifi_right);
        rightButton.setOnClickListener(this);


        safeLayout = (LinearLayout) rootView.findViewById(R.id.layout_safe);
        speedLayout = (LinearLayout) rootView.findViewById(R.id.layout_speed);
        unconnectedLayout = (LinearLayout) rootView.findViewById(R.id.layout_unconnected);
        safeLayout.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        unconnectedLayout.setOnClickListener(this);
        wifiListView = (ExpandableListView) rootView.findViewById(R.id.lv_wifi_scan_result);
        refreshView = (RefreshableView) rootView.findViewById(R.id.pull_to_refresh);
        refreshView.setRefreshListener(this, R.id.pull_to_refresh);
        // Turns off list over-scroll only on builds whose display id contains "Flyme OS"; all
        // others keep the default.
        if (!TextUtils.isEmpty(android.os.Build.DISPLAY)) {
            if (android.os.Build.DISPLAY.indexOf("Flyme OS") != -1) {
                wifiListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
        adLayout = (LinearLayout) rootView.findViewById(R.id.framelatyou_ad);
        topTypeImage = (ImageView) rootView.findViewById(R.id.img_top_type);
        currentNameText = (TextView) rootView.findViewById(R.id.tv_top_current_name);
        wifiAdapter = new WifiListAdapter(getActivity(), wifiList);
        // Assigned to static fields, so the static helpers act on this newest view tree.
        topTabLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout_tab_top);
        connectProgressLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout_connectprogressbar);
        topInfoLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout_top_info);
        openWifiLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout_OpenWifi);
        closeWifiImage = (ImageView) rootView.findViewById(R.id.closewifi_imageview);
        connectedText = (TextView) rootView.findViewById(R.id.tv_contexted_1);
        connectedText.setText(R.string.isconnect);
        secureText = (TextView) rootView.findViewById(R.id.tv_secure_2);
        speedText = (TextView) rootView.findViewById(R.id.tv_speed_3);
        openWifiImage = (ImageView) rootView.findViewById(R.id.openwifi_imageview);
        openWifiText = (TextView) rootView.findViewById(R.id.openwifi_textview);
        topInfoRightLayout = (LinearLayout) rootView.findViewById(R.id.top_info_right);
        currentWifiText = (TextView) rootView.findViewById(R.id.tv_top_current_txt);
        topCurrentImage = (ImageView) rootView.findViewById(R.id.imageview_top_current);
        dotLayout = (LinearLayout) rootView.findViewById(R.id.layout_dot);
        connectProgressBar = rootView.findViewById(R.id.connectprogressbar);

        // The top tab, progress bar, info panel and icon start hidden until updateCurrentWifi or
        // updateSecurityAndSpeed shows them.
        topTabLayout.setVisibility(View.GONE);
        topTabLayout.setOnClickListener(this);
        connectProgressLayout.setVisibility(View.GONE);
        topInfoLayout.setVisibility(View.GONE);
        topCurrentImage.setVisibility(View.GONE);
        wifiListView.setOnGroupCollapseListener(this);
        wifiListView.setAdapter(wifiAdapter);
        wifiListView.setOnGroupClickListener(null);
        // Together with onGroupCollapse re-expanding everything, groups stay open.
        expandAllGroups();
        shareDropComponent.setWifiFragment(this);

        return rootView;
    }

    private void expandAllGroups() {
        int ssize = wifiListView.getCount();
        for (int i = 0; i < ssize; i++) {
            wifiListView.expandGroup(i);
        }
    }

    /**
     * true shows the open-Wi-Fi image and hides its text and the closed image; false only hides
     * the open image and leaves the rest as it was.
     */
    public final void setOpenWifiVisible(boolean visible) {
        if (visible) {
            openWifiText.setVisibility(View.GONE);
            openWifiImage.setVisibility(View.VISIBLE);
            closeWifiImage.setVisibility(View.GONE);
            // -1 is 0xFFFFFFFF, opaque white.
            openWifiText.setBackgroundColor(-1);
        } else {
            openWifiImage.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the Wi-Fi-off state: list and banner hidden, orange open-Wi-Fi button shown.
     * Each call sets a new OpenWifiClickListener on the open-Wi-Fi area.
     */
    public final void showWifiClosed() {
        closeWifiImage.setVisibility(View.VISIBLE);
        openWifiImage.setVisibility(View.GONE);
        wifiListView.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        openWifiLayout.setVisibility(View.VISIBLE);
        openWifiText.setBackgroundResource(R.drawable.selector_btn_orange);
        openWifiText.setVisibility(View.VISIBLE);
        openWifiText.setText(R.string.open_wifi);
        openWifiLayout.setOnClickListener(new OpenWifiClickListener(this));
    }

    public final void showProgress(int progress) {
        setProgress(progress, true);
    }

    /**
     * Moves the bar and shows the message in orange on white, with the label's click listener
     * removed so a status text cannot send a command.
     */
    public final void showProgressMessage(int progress, String message) {
        setProgress(progress, true);
        topCurrentImage.setVisibility(View.GONE);
        currentWifiText.setOnClickListener(null);
        currentWifiText.setBackgroundColor(-1);
        currentWifiText.setVisibility(View.VISIBLE);
        currentWifiText.setTextColor(Color.rgb(243, 152, 1));
        currentWifiText.setText(message);
    }

    public final void updateProgressByStatus(String status) {
        // Only these three exact connection-stage texts move the bar, to 30, 50 and 80; any other
        // status is ignored, and status must not be null.
        if (status.equals("连接中...")) {
            setProgress(30, true);
        } else if (status.equals("获取IP中...")) {
            setProgress(50, true);
        } else if (status.equals("验证中...")) {
            setProgress(80, true);
        }
    }

    /**
     * Does nothing when no network is current or the value equals the last one. A lower value
     * first posts a reset of the bar; then the bar is shown, with completion at 100 or more handed
     * to SdkTaskRunner, or hidden. Example: at 80, setProgress(30, true) posts the reset, then the
     * show task, and stores 30.
     */
    public final void setProgress(int value, boolean visibility) {
        if (currentWifi != null && progress != value) {
            if (value < progress) {
                progress = 0;
                connectProgressBar.post(new ProgressResetTask(this));
            }
            if (visibility) {
                connectProgressLayout.setVisibility(View.VISIBLE);
                connectProgressBar.setVisibility(View.VISIBLE);
                connectProgressBar.post(new ProgressShowTask(this));
                if (value >= 100) {
                    SdkTaskRunner.execute(new ProgressCompleteTask(this));
                }
            } else {
                connectProgressLayout.setVisibility(View.GONE);
                connectProgressBar.setVisibility(View.GONE);
                connectProgressBar.post(new ProgressHideTask(this));
            }
            // Stored last, so a repeat call with the same value is skipped by the check above.
            progress = value;
        }
    }

    /**
     * Applies a new current network to the top panel, or clears the panel when sInfo is null, and
     * stores sInfo in currentWifi only at the end so the checks compare against the previous
     * network.
     */
    public final void updateCurrentWifi(Map<String, Object> sInfo) {
        // && binds tighter than ||, so this reads as counting && (Ssid changed || sInfo == null):
        // a running countdown stops when the network goes away or switches to another Ssid. The
        // Ssid of sInfo must not be null here.
        if (counting && (currentWifi != null && sInfo != null && !sInfo.get("Ssid").equals(currentWifi.get("Ssid")) || sInfo == null)) {
            countdown = 0;
            counting = false;
            countThread = null;
        }
        if (sInfo == null) {
            topInfoLayout.setVisibility(View.GONE);
            setTopInfoVisible(false);
            wifiStatus = "null";
            // Runs before currentWifi becomes null, so while a previous network is still current
            // its check passes and the bar is hidden.
            setProgress(0, false);
        } else {
            topInfoLayout.setVisibility(View.VISIBLE);
            topInfoLayout.setOnClickListener(this);
            topCurrentImage.setVisibility(View.GONE);
            currentWifiText.setOnClickListener(this);
            currentWifiText.setBackgroundResource(R.drawable.bg_currusebtn);
            currentWifiText.setTextColor(-1);
            topTypeImage.setImageResource(R.drawable.ic_my_wifi);
            currentNameText.setText((String) sInfo.get("wifiName"));
            // Checked in order, first match wins: countdown running, isOcced, isOccing, isCanOcc,
            // isCanShare, isCarrier, else the opening text. Each flag reached is unboxed, so it
            // must be a non-null Boolean. Example: isOcced and isOccing false with isCanOcc true
            // shows canocc.
            if (counting) {
                // While counting, the text is left to updateRemainingTimeText and only the colours
                // change.
                currentWifiText.setBackgroundColor(-1);
                currentWifiText.setTextColor(Color.rgb(243, 152, 1));
            } else if ((Boolean) sInfo.get("isOcced")) {
                currentWifiText.setVisibility(View.GONE);
                topCurrentImage.setVisibility(View.VISIBLE);
            } else if ((Boolean) sInfo.get("isOccing")) {
                currentWifiText.setVisibility(View.VISIBLE);
                currentWifiText.setBackgroundColor(Color.rgb(255, 255, 255));
                currentWifiText.setText(R.string.isoccting);
                currentWifiText.setTextColor(Color.rgb(243, 152, 1));
                topCurrentImage.setVisibility(View.GONE);
            } else if ((Boolean) sInfo.get("isCanOcc")) {
                currentWifiText.setVisibility(View.VISIBLE);
                currentWifiText.setText(R.string.canocc);
            } else if ((Boolean) sInfo.get("isCanShare")) {
                currentWifiText.setVisibility(View.VISIBLE);
                currentWifiText.setText(R.string.iscanshare);
            } else if (((Boolean) sInfo.get("isCarrier"))) {
                currentWifiText.setTextColor(Color.rgb(243, 152, 1));
                currentWifiText.setBackgroundColor(Color.rgb(255, 255, 255));
                topCurrentImage.setVisibility(View.GONE);
                currentWifiText.setVisibility(View.VISIBLE);
                currentWifiText.setText("");
            } else {
                currentWifiText.setVisibility(View.VISIBLE);
                currentWifiText.setText(R.string.openning_wifi);
                ColorStateList csl = (ColorStateList) getResources().getColorStateList(R.color.text_color_orange);
                currentWifiText.setTextColor(csl);
                // 0 is fully transparent.
                currentWifiText.setBackgroundColor(0);
                topCurrentImage.setVisibility(View.GONE);
            }
        }
        currentWifi = sInfo;
    }

    /**
     * Shows the list and banner, hides both Wi-Fi images, requests a fresh list, and sets
     * WifiChildClickListener for taps on child rows.
     */
    public final void showWifiOpened() {
        adLayout.setVisibility(View.VISIBLE);
        wifiListView.setVisibility(View.VISIBLE);
        openWifiLayout.setVisibility(View.VISIBLE);
        openWifiImage.setVisibility(View.GONE);
        closeWifiImage.setVisibility(View.GONE);
        requestWifiList();
        wifiListView.setOnChildClickListener(new WifiChildClickListener(this));
    }

    public final void requestWifiList() {
        // Both showWifiOpened and pull-to-refresh reach the list through this one call.
        onCommandResult("wifi_list", new WifiListCallback(this));
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        expandAllGroups();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Queries "wifiOperation" once the activity exists; the result is discarded.
        handleQuery("wifiOperation");
    }

    /**
     * Routes the app's NotificationState broadcast and the system Wi-Fi state and network state
     * changes to a ConnectionChangeReceiver tied to fragment. The receiver is kept in
     * connectionReceiver so onDestroyView can unregister it.
     */
    public final void registerConnectionReceiver(WifiFragment fragment) {
        this.connectionReceiver = new ConnectionChangeReceiver(this.getActivity(), fragment);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NotificationState");
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // "NotificationState" comes from this app only; the Wi-Fi actions are system broadcasts
        ReceiverUtils.registerNotExported(this.getActivity(), connectionReceiver, filter, null);
    }

    /**
     * Opens the url in the web screen under the title; the script js runs once the page loaded.
     */
    public final void openUrlWithScript(String title, String url, String js) {
        Intent intent = new Intent(getActivity(), WebContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("js", js);
        startActivity(intent);
    }

    /**
     * Returns null here; onActivityCreated calls it with "wifiOperation".
     */
    public Object handleQuery(String key) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws for a receiver that is not registered, such as when
        // registerConnectionReceiver never ran; any exception is swallowed so teardown goes on.
        try {
            this.getActivity().unregisterReceiver(connectionReceiver);
        } catch (Exception e) {

        }
    }

    Handler refreshHandler = new RefreshHandler(this);

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the same path as showWifiOpened.
        requestWifiList();
    }

    /**
     * Keeps both lists by reference; they take effect on the next refreshAdBanner, which needs
     * them non-null and falls back to bundled pictures when they are empty or differ in size.
     */
    public final void setAdData(ArrayList<String> image, ArrayList<String> link) {
        adImageUrls = image;
        adLinks = link;
    }
}
