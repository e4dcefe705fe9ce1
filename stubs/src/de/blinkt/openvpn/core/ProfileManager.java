// Stand-in for the OpenVPN engine's profile store (de.blinkt.openvpn.core.ProfileManager), which no package
// registry serves. Profiles are kept in memory and saved as files in the app's private storage.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

import de.blinkt.openvpn.VpnProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the VPN profiles by UUID. getInstance picks the default profile by account name: the one
 * already known (in memory or saved), else a new one; the long form also sets its server and
 * credentials. A saved profile is the file "&lt;uuid&gt;.vp" in the app's files directory, and the
 * preferences file "VPNList" maps each account name to its UUID.
 */
public class ProfileManager {

    private static final String PREFS_NAME = "VPNList";
    private static final String PROFILE_SUFFIX = ".vp";

    private static ProfileManager sInstance;
    private static VpnProfile sLastConnectedVpn;

    private final Map<String, VpnProfile> mProfiles = new HashMap<String, VpnProfile>();
    private VpnProfile mDefaultProfile;

    private ProfileManager() {
    }

    /** Makes the profile of this account the default one. */
    public static synchronized ProfileManager getInstance(Context context, String account) {
        if (sInstance == null) {
            sInstance = new ProfileManager();
        }
        VpnProfile profile = sInstance.findByName(context, account);
        if (profile == null) {
            profile = new VpnProfile(account);
            sInstance.mProfiles.put(profile.getUUID().toString(), profile);
        }
        sInstance.mDefaultProfile = profile;
        return sInstance;
    }

    /**
     * Makes the profile of this account (the user name when account is null) the default one and
     * sets its connection: server, port, user name, password, CA certificate, key and retry count.
     */
    public static synchronized ProfileManager getInstance(Context context, String account, String server,
            String port, String user, String password, String ca, String key, String retries) {
        ProfileManager manager = getInstance(context, account != null ? account : user);
        VpnProfile profile = manager.mDefaultProfile;
        profile.mServerName = server;
        profile.mServerPort = port;
        profile.mUsername = user;
        profile.mPassword = password;
        profile.mCaCert = ca;
        profile.mKey = key;
        profile.mConnectRetryMax = retries;
        return manager;
    }

    public synchronized VpnProfile getDefaultProfile() {
        return mDefaultProfile;
    }

    /** Writes the profile to its file and records its account name. */
    public void saveProfile(Context context, VpnProfile profile) {
        synchronized (this) {
            mProfiles.put(profile.getUUID().toString(), profile);
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(profileFile(context, profile.getUUID().toString())));
            out.writeObject(profile);
        } catch (IOException e) {
            VpnStatus.logException("saving profile " + profile.mName, e);
        } finally {
            closeQuietly(out);
        }
        if (profile.mName != null) {
            prefs(context).edit().putString(profile.mName, profile.getUUID().toString()).apply();
        }
    }

    /** The profile with this UUID, from memory or from its saved file; null when there is none. */
    public static VpnProfile get(Context context, String uuid) {
        if (uuid == null) {
            return null;
        }
        synchronized (ProfileManager.class) {
            if (sInstance != null) {
                synchronized (sInstance) {
                    VpnProfile profile = sInstance.mProfiles.get(uuid);
                    if (profile != null) {
                        return profile;
                    }
                }
            }
        }
        return load(context, uuid);
    }

    /** The profile the service last brought to the connected state; null before the first connect. */
    public static synchronized VpnProfile getLastConnectedVpn() {
        return sLastConnectedVpn;
    }

    static synchronized void setLastConnectedVpn(VpnProfile profile) {
        sLastConnectedVpn = profile;
    }

    private synchronized VpnProfile findByName(Context context, String name) {
        if (name == null) {
            return null;
        }
        for (VpnProfile profile : mProfiles.values()) {
            if (name.equals(profile.mName)) {
                return profile;
            }
        }
        String uuid = prefs(context).getString(name, null);
        VpnProfile profile = uuid == null ? null : load(context, uuid);
        if (profile != null) {
            mProfiles.put(uuid, profile);
        }
        return profile;
    }

    private static VpnProfile load(Context context, String uuid) {
        File file = profileFile(context, uuid);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (VpnProfile) in.readObject();
        } catch (IOException e) {
            VpnStatus.logException("loading profile " + uuid, e);
        } catch (ClassNotFoundException e) {
            VpnStatus.logException("loading profile " + uuid, e);
        } finally {
            closeQuietly(in);
        }
        return null;
    }

    private static File profileFile(Context context, String uuid) {
        return new File(context.getFilesDir(), uuid + PROFILE_SUFFIX);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
