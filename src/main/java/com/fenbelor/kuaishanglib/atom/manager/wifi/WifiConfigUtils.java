package com.fenbelor.kuaishanglib.atom.manager.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.util.StatusCodes;

import java.util.Collections;
import java.util.List;

/**
 * Static helpers that add, find, rank and connect saved Wi-Fi configurations. Every lookup
 * re-reads getConfiguredNetworks(), so callers should keep the config these methods return, not
 * one they built themselves.
 */
public class WifiConfigUtils {

    public static final ConfigHelper configHelper = ConfigHelper.create();

    /**
     * Applies the key to the configuration, updates it and promotes it so that it gets connected.
     *
     * @param context  the context
     * @param manager  the WiFiManager
     * @param newConfg the configuration to update
     * @param key      the key to apply
     * @param isJoin   not used
     * @return if everything was fine
     */
    public static boolean applyAndConnect(final Context context, final WifiManager manager,
                                          final WifiConfiguration newConfg, final String key, final int isJoin) {
        boolean enabled;
        // The new key is applied under the key kind read from the config itself, so the kind is
        // kept and only the key changes.
        configHelper.applyKey(newConfg, configHelper.keyOf(newConfg), key);
        int id = manager.updateNetwork(newConfg);
        if (id == -1) {
            return false;
        }

        manager.disconnect();
        // isJoin is always true here, so the final step uses reassociate() rather than
        // reconnect().
        enabled = promoteNetwork(context, manager, newConfg, true);

        return enabled;
    }

    /**
     * Add or replace a saved network
     *
     * @param manager     the WiFiManager
     * @param sr          the ScanResult
     * @param key         the key to apply to the new configuration
     * @param maxNetworks prune less important carrier networks when certain number of them are saved if it's a carrier
     * @return the saved configuration, or null on failure
     */
    public static WifiConfiguration addOrReplaceNetwork(final WifiManager manager,
                                                        final KScanResult sr, final String key, final int maxNetworks) {
        final String netKey = configHelper.networkKey(sr);

        // Carrier entries are not replaced one for one. Lower-priority carriers are pruned and a
        // fresh entry is always added, so with maxNetworks 3 at most 3 carrier entries remain
        // afterwards.
        if (configHelper.isCarrierKey(netKey)) {
            // carrier network: prune the saved carrier networks
            pruneNetworks(manager, maxNetworks);
        } else {
            // see if it's saved
            final WifiConfiguration oldNetwork = findExistingConfig(manager, sr, netKey);
            // The old entry is removed and saved first, so the same SSID, BSSID and key never end
            // up stored twice.
            if (oldNetwork != null) {
                manager.removeNetwork(oldNetwork.networkId);
                manager.saveConfiguration();
            }
        }

        // add the new one
        final WifiConfiguration newConfg = new WifiConfiguration();
        // WifiConfiguration.SSID takes a plain-text SSID wrapped in double quotes.
        newConfg.SSID = quoteSsid(sr.SSID);
        newConfg.BSSID = sr.BSSID;
        configHelper.applyKey(newConfg, netKey, key);

        int id;
        try {
            // A NullPointerException from addNetwork is treated the same as the -1 failure result.
            id = manager.addNetwork(newConfg);
        } catch (NullPointerException e) {
            JalsavelSdk.log("Weird!! Really!! What's wrong??" + StatusCodes.stackTraceToString(e));
            id = -1;
        }
        // Both the add and the save must succeed. Otherwise null is returned and the added entry
        // is not looked up.
        if (id == -1 || !manager.saveConfiguration()) {
            return null;
        }

        // find the saved one
        final WifiConfiguration savedConfig = findMatchingConfig(manager, newConfg,
                netKey);
        return savedConfig;
    }

    /**
     * Gives config a priority above every saved network, then enables it, saves it and connects.
     * Returns false if any step fails. isJoin chooses reassociate() over reconnect().
     */
    public static boolean promoteNetwork(final Context context, final WifiManager manager,
                                         WifiConfiguration config, final boolean isJoin) {
        boolean enabled;

        final String key = configHelper.keyOf(config);
        final int oldPrio = config.priority;
        // If the highest saved priority is 41, config gets 42.
        int newPrio = getMaxPriority(manager) + 1;

        // Near the cap, all priorities are renumbered 0..count-1 and config takes count. For
        // example, with 5 saved networks config gets 5. Config is then re-read because renumbering
        // rewrote the stored copies.
        if (newPrio > MAX_PRIORITY) {
            newPrio = normalizePriorities(manager);

            config = findMatchingConfig(manager, config,
                    key);

            if (config == null) {
                return false;
            }
        }
        config.priority = newPrio;
        int id = manager.updateNetwork(config);

        if (id == -1) {
            enabled = false;
        } else if (!manager.enableNetwork(id, false)) {
            // revert config
            config.priority = oldPrio;
            enabled = false;

        } else if (!manager.saveConfiguration()) {
            // revert config
            config.priority = oldPrio;
            enabled = false;
        } else {
            final WifiConfiguration newConfig = findMatchingConfig(manager, config, key);
            if (newConfig == null) {
                enabled = false;
            } else {
                if (!manager.enableNetwork(newConfig.networkId, true)) {
                    enabled = false;
                } else {
                    enabled = (isJoin ? manager.reassociate() : manager.reconnect());
                }
            }
        }

        return enabled;

    }


    /**
     * Priorities above this trigger renumbering in normalizePriorities.
     */
    final static private int MAX_PRIORITY = 99999;

    /**
     * Sort the configurations by ascending priority
     *
     * @param configs the list returned by {@link android.net.wifi.WifiManager#getConfiguredNetworks()}
     */
    public static void sortByPriority(final List<WifiConfiguration> configs) {
        // Sorts in place, lowest priority first. The list must be mutable, and equal priorities
        // keep their order because Collections.sort is stable.
        Collections.sort(configs, new WifiPriorityComparator());
    }

    /**
     * Removes saved carrier networks beyond the given count, keeping those with higher priority
     *
     * @param manager     the WifiManager
     * @param maxNetworks carrier networks from this count on are removed
     * @return false if saving the configuration failed
     */
    public static boolean pruneNetworks(final WifiManager manager, final int maxNetworks) {
        boolean modified = false;

        final List<WifiConfiguration> configs = manager.getConfiguredNetworks();
        sortByPriority(configs);

        int carriersFound = 0;
        final int curSize = configs.size();

        for (int i = curSize - 1; i >= 0; i--) {
            final WifiConfiguration config = configs.get(i);

            if (!configHelper.isCarrierKey(configHelper.keyOf(config))) {
                // not a carrier
                continue;
            }

            if (++carriersFound >= maxNetworks) {
                // too many carriers, remove the lower-priority ones
                manager.removeNetwork(config.networkId);
                modified = true;
            }
        }

        if (modified) {
            return manager.saveConfiguration();
        }

        return true;
    }

    /**
     * Renumbers every saved network 0..count-1 while keeping their order. Priorities 5, 100000, 7
     * become 0, 2, 1 and 3 is returned. An empty list returns 0.
     */
    public static int normalizePriorities(final WifiManager manager) {
        final List<WifiConfiguration> configs = manager.getConfiguredNetworks();
        sortByPriority(configs);

        final int count = configs.size();

        for (int i = 0; i < count; i++) {
            final WifiConfiguration config = configs.get(i);
            config.priority = i;
            manager.updateNetwork(config);
        }

        manager.saveConfiguration();
        return count;
    }

    /**
     * Starting at 0 means an empty list or only negative priorities give 0.
     */
    public static int getMaxPriority(final WifiManager manager) {
        final List<WifiConfiguration> configs = manager.getConfiguredNetworks();
        int prio = 0;

        for (final WifiConfiguration config : configs) {
            if (config.priority > prio) {
                prio = config.priority;
            }
        }

        return prio;
    }

    /**
     * Find a matching network in configured networks
     *
     * @param manager the WifiManager
     * @param sr      the ScanResult
     * @param key     the network key, or null to use {@link ConfigHelper#networkKey(KScanResult)}
     * @return config the config in saved networks
     */
    public static WifiConfiguration findExistingConfig(final WifiManager manager,
                                                       final KScanResult sr, String key) {
        final String ssid = quoteSsid(sr.SSID);
        // An empty or null SSID, or a null BSSID, never matches.
        if (ssid.length() == 0 || sr.BSSID == null) {
            return null;
        }

        final String bssid = sr.BSSID;

        if (key == null) {
            key = configHelper.networkKey(sr);
        }


        final List<WifiConfiguration> configs = manager.getConfiguredNetworks();

        if (configs != null) {
            for (final WifiConfiguration config : configs) {
                // A saved entry with no BSSID matches any BSSID. The key must also match, so the
                // same SSID with another key kind is a separate entry.
                if (config.SSID != null && ssid.equals(config.SSID)
                        && (config.BSSID == null || bssid.equals(config.BSSID))
                        && key.equals(configHelper.keyOf(config))) {
                    return config;
                }
            }
        }

        return null;// failed
    }

    /**
     * Find a matching network in configured networks
     *
     * @param manager the WifiManager
     * @param config  the config
     * @param key     the key, or null to use {@link ConfigHelper#keyOf(android.net.wifi.WifiConfiguration)}
     * @return config the config in saved networks
     */
    public static WifiConfiguration findMatchingConfig(final WifiManager manager,
                                                       final WifiConfiguration config, final String key) {
        // config.SSID must not be null. An empty SSID returns null.
        final String ssid = config.SSID;

        if (ssid.length() == 0) {
            return null;
        }

        final String bssid = config.BSSID;
        final String key2 = key != null ? key : configHelper.keyOf(config);

        for (final WifiConfiguration configX : manager.getConfiguredNetworks()) {
            // A null BSSID on either side acts as a wildcard.
            if (configX.SSID != null && ssid.equals(configX.SSID)
                    && (configX.BSSID == null || bssid == null || bssid.equals(configX.BSSID))
                    && key2.equals(configHelper.keyOf(configX))) {
                return configX;
            }
        }

        return null;
    }

    /**
     * Null or "" gives "". A value already wrapped in quotes, such as "ab", is returned unchanged.
     * Otherwise ab becomes "ab". A lone quote character is too short to count as wrapped and gets
     * wrapped.
     */
    public static String quoteSsid(final String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }

        if (ssid.length() - 1 > 0 && ssid.charAt(0) == '"'
                && ssid.charAt(ssid.length() - 1) == '"') {
            return ssid;
        }

        return '"' + ssid + '"';
    }

    /**
     * 2.4 GHz band only. 2412 MHz is channel 1 and each channel adds 5 MHz up to 2472 (channel
     * 13); 2484 is channel 14. Any other value, 5 GHz included, gives 0.
     */
    public static int frequencyToChannel(final int freq) {
        switch (freq) {
            case 2412:
                return 1;
            case 2417:
                return 2;
            case 2422:
                return 3;
            case 2427:
                return 4;
            case 2432:
                return 5;
            case 2437:
                return 6;
            case 2442:
                return 7;
            case 2447:
                return 8;
            case 2452:
                return 9;
            case 2457:
                return 10;
            case 2462:
                return 11;
            case 2467:
                return 12;
            case 2472:
                return 13;
            case 2484:
                return 14;
            default:
                return 0;
        }
    }
}
