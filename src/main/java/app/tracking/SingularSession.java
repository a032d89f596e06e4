/*
 * Process-wide tracking session. getInstance creates one instance under double-checked locking,
 * and later calls only replace its config. Construction wires a worker thread for session logic
 * and an api thread behind eventSender with a database-backed event queue, restores global
 * properties from shared preferences, and posts an initial SessionRunnable to the worker.
 * sendSession builds a session payload from deep-link, device and install state and passes it to
 * eventSender. queueEvent and addCustomEvent check the stop flag and readiness before running
 * events on the worker thread.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.app.quran.app.App;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import errors.ErrorFactory;
import sdk.Config;
import storage.EventQueue;
import tasks.SessionRunnable;
import util.Logger;

public final class SingularSession {

    private static final Logger logger = new Logger("Instance");

    public final Application application;
    /**
     * Single background thread. runOnWorker and the readiness retries in queueEvent both post to
     * its handler.
     */
    public final WorkerThread handlerThread;
    public final EventSender eventSender;
    public Config config;
    public DeviceInfo deviceInfo;
    public AdManager sessionHandler;

    /**
     * Assigned only inside getInstance's lock. It is volatile so the unlocked first null check
     * sees a fully constructed instance.
     */
    public static volatile SingularSession instance = null;
    /**
     * Static and shared by all events. Nothing in this class resets it, so once 10 delayed retries
     * have been scheduled, later events that arrive before readiness are dropped.
     */
    public static int retryCount = 0;

    public boolean ready = false;
    /**
     * While true, sendSession adds install-only parameters, and it clears the flag after the send.
     */
    public boolean installed = false;
    public Map appReferrerData;
    public Map installReferrer;
    public double installTimeInterval;
    public HashMap globalProperties;
    public Map deepLinkData;
    public String referrer;

    /**
     * Each call opens the same private preferences file, which holds both global_properties and
     * the stop_all_tracking flag read by queueEvent.
     */
    public final SharedPreferences getPrefs() {
        return this.application.getSharedPreferences("singular-pref-session", Context.MODE_PRIVATE);
    }

    public SingularSession(App app, Config config) {
        String WRAPPER_SDK_KEY = Constants.WRAPPER_SDK_KEY;
        String WRAPPER_SDK_KEY2 = Constants.WRAPPER_SDK_KEY;
        Context applicationContext = app.getApplicationContext();
        // Only an Application context is accepted; any other context ends in the
        // IllegalStateException below.
        if (applicationContext instanceof Application) {
            this.application = (Application) applicationContext;
            this.config = config;
            this.handlerThread = new WorkerThread("worker");
            WorkerThread apiThread = new WorkerThread("api");
            EventStore eventStore = new EventStore();
            DatabaseHelper databaseHelper = new DatabaseHelper(app.getApplicationContext(), "singular-1.db", null, 1);
            eventStore.queue = new EventQueue(databaseHelper, 20);
            // Outgoing requests run on their own api thread behind eventSender, separate from the
            // worker thread that handles session logic.
            this.eventSender = new EventSender(apiThread, app, eventStore);
            this.handlerThread.start();

            // Restore the persisted global properties
            String globalPropertiesString = this.getPrefs().getString("global_properties", "{}");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(globalPropertiesString);
            } catch (Throwable t) {
                jsonObject = new JSONObject();
            }
            HashMap hashMap = new HashMap();
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                // Each value is read with getString; a key whose read throws is skipped instead of
                // failing the whole restore.
                try {
                    String key = iterator.next();
                    hashMap.put(key, jsonObject.getString(key));
                } catch (Throwable t) {}
            }
            this.globalProperties = hashMap;

            if (this.config.customEvents.size() != 0) {
                HashMap hashMap3 = (HashMap) this.globalProperties.clone();
                Iterator iterator = this.config.customEvents.values().iterator();
                if (iterator.hasNext()) {
                    throw ErrorFactory.create(iterator);
                } else {
                    if (hashMap3.size() <= 5) {
                        this.globalProperties = hashMap3;
                        this.saveGlobalProperties();
                        if (this.globalProperties == null) {
                            this.globalProperties = null;
                            this.saveGlobalProperties();
                        }
                    }
                }
            }
            // Posted last, after config, eventSender and globalProperties are assigned, so the
            // runnable finds them set.
            this.runOnWorker(new SessionRunnable(14, this, this, false));

        } else {
            throw new IllegalStateException("Context failed to cast to ApplicationContext");
        }
    }

    /**
     * Double-checked locking takes the lock only while no instance exists. The second check inside
     * the lock stops two racing callers from both constructing.
     */
    public static SingularSession getInstance(App app, Config config) {
        if (SingularSession.instance == null) {
            synchronized (SingularSession.class) {
                if (SingularSession.instance == null) {
                    int mode = config.mode;
                    SingularSession.instance = new SingularSession(app, config);
                }
            }
        }

        SingularSession instance = SingularSession.instance;
        // The config passed on every call replaces the stored one, even when the instance already
        // existed.
        instance.config = config;
        return instance;
    }


    /**
     * Static, and it reads SingularSession.instance and its deviceInfo directly. A call before
     * getInstance, or before deviceInfo is assigned, throws NullPointerException.
     */
    public static void sendSession(long timeStamp) {

        SessionData data = new SessionData(timeStamp);
        SingularSession instance = SingularSession.instance;
        Params params = new Params();

        params.add("s", String.valueOf(timeStamp));
        params.add("a", instance.config.appKey);

        Uri uri = null;
        if (DeepLinkHolder.getDeepLink().hasLink) {
            uri = DeepLinkHolder.getDeepLink().uri;
            // pu=1 records that a deep link was held. Its URI is the only source for the link
            // parameters below.
            params.add("pu", "1");
        }

        params.add("ddl_enabled", String.valueOf(false));

        // Only absolute hierarchical URIs are inspected. An opaque URI such as mailto: skips every
        // link parameter.
        if (uri != null && uri.isHierarchical() && uri.isAbsolute()) {

            String referrer = uri.getQueryParameter("referrer");

            String query = uri.getQuery();

            if (!Utils.isNullOrEmpty(referrer)) {
                params.add("ref", referrer);
            }

            if (!Utils.isNullOrEmpty(query)) {
                params.add("extra", query);
            }

            // For these links the URI is replaced by the Location header of one unfollowed
            // request. No header, or an IOException, leaves uri null, which skips the link
            // parameters.
            if (Utils.isEspLink(uri)) {

                params.add("esp_link", uri.toString());

                // Resolve the redirect target without following it
                try {

                    URL url = new URL(uri.toString());

                    HttpURLConnection connection;

                    if (url.getProtocol().equalsIgnoreCase("https")) {

                        HttpsURLConnection httpsConnection;

                        httpsConnection = Network.connectTimeout != -1 ? (HttpsURLConnection) url.openConnection() : (HttpsURLConnection) url.openConnection();
                        connection = httpsConnection;

                    } else {

                        connection = Network.connectTimeout != -1 ? (HttpURLConnection) url.openConnection() : (HttpURLConnection) url.openConnection();

                    }

                    // HttpURLConnection follows redirects by default, and the Location header of
                    // the first response would then not be read here.
                    connection.setInstanceFollowRedirects(false);
                    connection.connect();

                    String resolved = connection.getHeaderField("Location");
                    connection.disconnect();

                    uri = resolved != null ? Uri.parse(resolved) : null;

                } catch (IOException ignored) {
                    uri = null;
                }
            }

            if (uri != null) {

                Uri hostUri = uri.getScheme() == null ? Uri.parse("https://" + uri.toString()) : uri;

                if (hostUri.getHost() != null) {

                    // True when the URI is one of the three recognised link types but
                    // findMatchingLink returns null. prepareLink runs only in the other case.
                    boolean resolveRequired = (Utils.isEspLink(uri) || Utils.isSingularLink(uri) || Utils.isAppLink(uri)) && Utils.findMatchingLink(uri) == null;

                    if (!resolveRequired) {
                        Utils.prepareLink(uri);
                    }

                    params.add("singular_link", uri.toString());
                    params.add("singular_link_resolve_timeout", String.valueOf(0L));
                    params.add("singular_link_resolve_required", String.valueOf(resolveRequired));
                }
            }
        }

        params.addCommon(instance, true);

        DeviceInfo deviceInfo = instance.deviceInfo;

        String appBundle = deviceInfo.appBundle;
        String userAgent = deviceInfo.userAgent;

        params.add("ab", appBundle);
        params.add("av", deviceInfo.appVersion);
        params.add("br", deviceInfo.browser);
        params.add("de", deviceInfo.deviceName);
        params.add("ma", deviceInfo.manufacturer);
        params.add("mo", deviceInfo.model);
        params.add("n", deviceInfo.carrier);
        params.add("pr", deviceInfo.platform);
        params.add("sdk", instance.deviceInfo.sdkVersion);

        String DNT;

        // dnt is -1 only when ad tracking is not limited and Play services are missing. In every
        // other case it is 1 when an ad id exists and 0 when it does not.
        if (deviceInfo.limitAdTracking) {
            DNT = deviceInfo.hasAdId ? "1" : "0";
        } else if (!deviceInfo.hasPlayServices) {
            DNT = "-1";
        } else {
            DNT = deviceInfo.hasAdId ? "1" : "0";
        }

        params.add("dnt", DNT);
        params.add("v", deviceInfo.version);

        if (!Utils.isNullOrEmpty(deviceInfo.source)) {
            params.add("src", deviceInfo.source);
        }

        if (!Utils.isNullOrEmpty(deviceInfo.referrerId)) {
            params.add("ri", deviceInfo.referrerId);
        }

        if (!Utils.isNullOrEmpty(deviceInfo.firstInstallId)) {
            params.add("fi", deviceInfo.firstInstallId);
        }

        // The three ad fields are sent together or not at all; one empty value drops all three.
        if (!Utils.isNullOrEmpty(deviceInfo.adCampaign) && !Utils.isNullOrEmpty(deviceInfo.adGroup) && !Utils.isNullOrEmpty(deviceInfo.adSet)) {
            params.add("apc", deviceInfo.adCampaign);
            params.add("apg", deviceInfo.adGroup);
            params.add("aps", deviceInfo.adSet);
        }

        params.add("lc", Locale.getDefault().toString());
        params.add("install_time", Long.valueOf(deviceInfo.installTime).toString());
        params.add("update_time", Long.valueOf(deviceInfo.updateTime).toString());
        params.add("current_device_time", Long.valueOf(System.currentTimeMillis()).toString());
        params.add("device_type", deviceInfo.deviceType);
        params.add("custom_user_id", deviceInfo.customUserId);

        if (!Utils.isNullOrEmpty(userAgent)) {
            params.add("device_user_agent", userAgent);
        }

        params.add("c", Utils.getDeviceHash(instance.application));

        // "is" mirrors installed, and the install-only fields below are added under the same
        // condition.
        if (instance.installed) {
            params.add("is", "true");
        } else {
            params.add("is", "false");
        }

        if (instance.installed) {

            if (instance.installReferrer != null) {
                params.add("install_ref", new JSONObject(instance.installReferrer).toString());
            }

            params.add("install_ref_timeinterval", String.valueOf(instance.installTimeInterval));

            // appReferrerData is copied first, so deepLinkData wins on any shared key.
            HashMap referrerData = new HashMap();

            if (instance.appReferrerData != null) {
                referrerData.putAll(instance.appReferrerData);
            }

            if (instance.deepLinkData != null) {
                referrerData.putAll(instance.deepLinkData);
            }

            params.add("referrer_data", new JSONObject(referrerData).toString());
        }


        // dt_referrer also needs installed, so it goes out only with the install fields.
        if (instance.installed && instance.referrer != null) {
            String referrer = instance.referrer;
            params.add("dt_referrer", referrer);
        }

        params.add("asid_timeinterval", String.valueOf(Utils.asidTimeInterval));
        params.add("asid_scope", String.valueOf(Utils.asidScope));

        String storedEventKey = Utils.eventKey;

        if (!Utils.isNullOrEmpty(storedEventKey)) {
            params.add("ek", storedEventKey);
        }

        data.putAll(params);

        // installed is cleared after the hand-off, so the next sendSession reports is=false and
        // leaves out the install fields.
        SingularSession.instance.eventSender.send(data);
        instance.config.getClass();
        instance.installed = false;
    }

    public final void queueEvent(RawEvent event) {

        // A true stop_all_tracking preference drops the event before any readiness check.
        if (this.getPrefs().getBoolean("stop_all_tracking", false)) {
            return;
        }

        // Not ready yet: retry shortly, up to a fixed number of times
        if (!this.ready || SingularSession.instance == null || this.sessionHandler == null) {
            SessionRunnable sessionRunnable = new SessionRunnable(15, this, event, false);
            if (SingularSession.retryCount < 10) {
                this.handlerThread.getHandler().postDelayed(sessionRunnable, 200);
                SingularSession.retryCount++;
            }
            return;
        }

        RawEvent rawEvent = event;
        // On the ready path the event is processed on the worker thread, not on the caller's
        // thread.
        this.runOnWorker(new androidx.lifecycle.e0_2(rawEvent, 19));
    }

    public final boolean addCustomEvent(String name, String extra) {

        // Rejects the event when the combined length exceeds 3746, with a null extra counting as
        // 0. For example, 3700 + 47 = 3747 returns false. A true result means only that queueEvent
        // received the event, which can still drop it.
        if (name.length() + (extra != null ? extra.length() : 0) > 3746) {
            return false;
        }

        this.queueEvent(new RawEvent(name, extra));
        return true;
    }

    public final void runOnWorker(Runnable runnable) {
        // post returns at once, and the runnable runs later on the worker thread after work posted
        // before it.
        this.handlerThread.getHandler().post(runnable);
    }

    public final void saveGlobalProperties() {

        // A null map is replaced by an empty one first, so the stored JSON is at least "{}".
        if (this.globalProperties == null) {
            this.globalProperties = new HashMap();
        }

        SharedPreferences.Editor editor = this.getPrefs().edit();
        JSONObject jsonObject = new JSONObject(this.globalProperties);
        editor.putString("global_properties", jsonObject.toString());
        // commit writes synchronously, so the value is stored before this method returns.
        editor.commit();
    }

}
