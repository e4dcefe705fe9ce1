package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.CardData;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.entity.SdkHelper;
import com.fenbelor.kuaishanglib.atom.model.PortalState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 冗余卡检测
 * <p>
 * Keeps the own cards the KS server issued with the scan lists, by card number, each marked
 * whether it is logged in. While a connection is up (startMonitor) it hands the cards that are
 * not logged in back to the server every few minutes (85190), and forgets those the server took.
 * One instance per process; the first context is kept.
 */
public class RedundantCardDetector {
    private static final long BRUSH_DELAY_SECONDS = 30;
    private static final long BRUSH_PERIOD_SECONDS = 300;

    private static RedundantCardDetector instance;

    private Context mContext;

    private final Map<String, PortalState> cardCache = new ConcurrentHashMap<String, PortalState>();

    private ScheduledExecutorService monitor;

    private RedundantCardDetector(Context context) {
        mContext = context;
    }

    public static RedundantCardDetector getInstance(Context context) {
        if (instance == null) {
            instance = new RedundantCardDetector(context);
        }
        return instance;
    }

    public Map<String, PortalState> getCardCache() {
        return cardCache;
    }

    /**
     * Marks the card logged in (or out), adding it when it is new.
     */
    public void updateCard(String cardNo, String batchNo, int dataId, boolean authenticated) {
        if (TextUtils.isEmpty(cardNo)) {
            return;
        }
        PortalState state = cardCache.get(cardNo);
        if (state == null) {
            cardCache.put(cardNo, new PortalState(authenticated, new CardData(dataId, cardNo, batchNo)));
        } else {
            state.setAuthenticated(authenticated);
        }
    }

    public synchronized void startMonitor() {
        if (monitor != null) {
            return;
        }
        monitor = Executors.newSingleThreadScheduledExecutor();
        monitor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                brush();
            }
        }, BRUSH_DELAY_SECONDS, BRUSH_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized void stopMonitor() {
        if (monitor != null) {
            monitor.shutdownNow();
            monitor = null;
        }
    }

    public void destroy() {
        stopMonitor();
        cardCache.clear();
        instance = null;
    }

    /**
     * Sends the cards not logged in; nothing is sent without a KS user or without such cards.
     */
    void brush() {
        String userId = WifiAuthManager.getUserId();
        final ArrayList<CardData> cards = new ArrayList<CardData>();
        for (PortalState state : cardCache.values()) {
            if (!state.isAuthenticated() && state.getPortal() != null) {
                cards.add(state.getPortal());
            }
        }
        if (TextUtils.isEmpty(userId) || cards.isEmpty()) {
            return;
        }
        JalsavelSdk.log("冗余卡刷行：" + cards.size());
        SdkHelper.getInstance(mContext).brushRedundantCard(new ResponseCallback() {
            @Override
            public void onResponse(ConnectInfo info) {
                if (info != null && info.verified) {
                    forget(cards);
                }
            }
        }, userId, cards);
    }

    /**
     * Drops the handed-back cards, unless one was logged in meanwhile.
     */
    private void forget(List<CardData> cards) {
        for (CardData card : cards) {
            PortalState state = cardCache.get(card.cardNo);
            if (state != null && !state.isAuthenticated()) {
                cardCache.remove(card.cardNo);
            }
        }
    }
}
