/*
 * Keeps the app's small settings in one private SharedPreferences file and offers static helpers
 * to read and write it. It derives premium and subscription state from a stored PRO_USER flag and
 * an expiry time, and exposes that state as a StateFlow that is created on first use. It also
 * holds a one-slot event flow and helpers for lifecycle coroutines, network checks, FileProvider
 * URIs, a spinner animation and unwrapping a context to its Activity. Preferences need a context:
 * the running Application is found by reflection, and the context stored by init is the fallback.
 * The one- and two-letter methods forward to the named helpers.
 */
package app.coroutines;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.u3d7u2138u235u3ec_u3f0;

import app.premium.TextDecoder;

import app.ui.compose.StringDecryptor;

import java.io.File;

import np.dcc.protect.EntryPoint;

import ixvelio.app.remove.data.SaveCounter;

// Preference keys and helpers whose bodies are implemented in native code.
public abstract class AppBridge {
    private static final short[] shortData;
    public static final androidx.datastore.preferences.core.Preferences.Key prefKeyOne;
    public static final androidx.datastore.preferences.core.Preferences.Key prefKeyTwo;
    public static final androidx.datastore.preferences.core.Preferences.Key prefKeyThree;
    public static final androidx.datastore.preferences.core.Preferences.Key prefKeyFour;
    public static final androidx.datastore.preferences.core.Preferences.Key prefKeyFive;
    public static final androidx.datastore.preferences.core.Preferences.Key prefKeySix;

    static {
        EntryPoint.stub(6);
        shortData = new short[]{853, 847, 867, 847, 841, 844, 857, 846, 867, 857, 846, 861, 847, 857, 867, 840, 851, 851,
                848, 840, 853, 844, 867, 847, 852, 851, 843, 850, 3107, 3129, 3093, 3129, 3135, 3130, 3119, 3128, 3093,
                3119, 3128, 3115, 3129, 3119, 3093, 3119, 3108, 3115, 3112, 3110, 3119, 3118, 785, 771, 788, 779, 780,
                773, 829, 769, 781, 791, 780, 790, 775, 784, 3002, 3004, 2987, 3002, 2986, 3003, 2976, 2987, 2988, 2966,
                2988, 2993, 3001, 2976, 3003, 2988, 2966, 2989, 2984, 3005, 2988, 2507, 2498, 2512, 2556, 2498, 2496,
                2519, 2506, 2517, 2502, 2556, 2512, 2518, 2497, 2512, 2496, 2513, 2506, 2515, 2519, 2506, 2508, 2509,
                2624, 2650, 2678, 2632, 2649, 2649, 2650, 2652, 2628, 2630, 2678, 2632, 2634, 2653, 2624, 2655, 2636,
                2678, 2650, 2652, 2635, 2650, 2634, 2651, 2624, 2649, 2653, 2624, 2630, 2631, 2602, 2599, 2621, 2607,
                2604, 2594, 2603, 2577, 2617, 2607, 2618, 2603, 2620, 2595, 2607, 2620, 2597, 2577, 2604, 2615, 2577,
                2617, 2607, 2618, 2605, 2598, 2577, 2607, 2602, 2621, 2376, 2399, 2386, 2379, 2395, 3091, 3100, 3079,
                3088, 3095, 3092, 3078, 3088, 3082, 3103, 3074, 3073, 3082, 3073, 3098, 3102, 3088, 3099, 3003, 2988,
                2991, 2988, 3003, 3003, 2988, 3003, 3218, 3290, 3270, 3271, 3293, 3216, 3219, 3291, 3271, 3270, 3292,
                3217, 2532, 2533, 2474, 2539, 2537, 2558, 2531, 2556, 2531, 2558, 2547, 1134, 1139, 1148, 1133, 1090,
                1144, 1145, 1140, 1129, 1582, 1587, 1596, 1581, 1538, 1592, 1593, 1588, 1577, 2284, 2289, 2302, 2287,
                2240, 2298, 2299, 2294, 2283, 1722, 1704, 1727, 1708, 1709, 1718, 1708, 1703, 1697, 1704, 1703, 1706,
                1708, 1718, 1727, 1696, 1709, 1708, 1702, 1718, 1706, 1702, 1724, 1703, 1725, 300, 299, 318, 301, 299,
                288, 307, 310, 306, 310, 299, 314, 315, 288, 315, 314, 318, 307, 288, 316, 304, 298, 305, 299, 315, 304,
                296, 305, 288, 299, 310, 306, 314, 288, 306, 310, 307, 307, 310, 300, 2101, 2088, 2087, 2102, 2073,
                2083, 2082, 2095, 2098, 821, 893, 865, 864, 890, 823, 2552, 2533, 2538, 2555, 2542, 2543, 2530, 2559,
                2469, 2538, 2555, 2555, 2469, 2553, 2542, 2534, 2532, 2557, 2542, 2469, 2541, 2530, 2535, 2542, 2555,
                2553, 2532, 2557, 2530, 2543, 2542, 2553, 3141, 3143, 3158, 3191, 3152, 3147, 3172, 3149, 3152, 3172,
                3147, 3150, 3143, 3082, 3084, 3084, 3084, 3083, 1849, 1842, 1853, 1854, 1840, 1849, 1795, 1835, 1853,
                1832, 1849, 1838, 1841, 1853, 1838, 1847, 3314, 3326, 3327, 3301, 3316, 3305, 3301, 891, 887, 886, 886,
                893, 891, 876, 881, 878, 881, 876, 865, 2556, 2535, 2558, 2558, 2482, 2545, 2547, 2556, 2556, 2557,
                2534, 2482, 2544, 2551, 2482, 2545, 2547, 2529, 2534, 2482, 2534, 2557, 2482, 2556, 2557, 2556, 2495,
                2556, 2535, 2558, 2558, 2482, 2534, 2539, 2530, 2551, 2482, 2547, 2556, 2550, 2528, 2557, 2555, 2550,
                2492, 2556, 2551, 2534, 2492, 2513, 2557, 2556, 2556, 2551, 2545, 2534, 2555, 2532, 2555, 2534, 2539,
                2527, 2547, 2556, 2547, 2549, 2551, 2528, 1279, 1279, 1204, 1238, 1238, 1204, 1250, 1250, 1250, 1250,
                577, 521, 533, 532, 526, 579, 2770, 2714, 2694, 2695, 2717, 2768, 1354, 1282, 1310, 1311, 1285, 1352,
                2817, 2889, 2901, 2900, 2894, 2819, 2453, 2442, 2433, 2449, 2434, 2455, 2444, 2449, 562, 553, 560, 560,
                636, 575, 573, 562, 562, 563, 552, 636, 574, 569, 636, 575, 573, 559, 552, 636, 552, 563, 636, 562, 563,
                562, 625, 562, 553, 560, 560, 636, 552, 549, 556, 569, 636, 573, 562, 568, 558, 563, 565, 568, 626, 563,
                559, 626, 522, 565, 574, 558, 573, 552, 563, 558, 2239, 2210, 2221, 2236, 2195, 2217, 2216, 2213, 2232,
                443, 422, 425, 440, 407, 429, 428, 417, 444, 2335, 2306, 2317, 2332, 2355, 2313, 2312, 2309, 2328, 1122,
                1151, 1136, 1121, 1102, 1140, 1141, 1144, 1125};
        // The six key names come from back-to-back slices of shortData: offset 0 length 28, 28 and
        // 22, 50 and 14, 64 and 21, 85 and 23, 108 and 30. The slices end at index 138, so no two
        // keys read the same entries. TimestampSuspendLambda writes prefKeyFour and
        // TrueSuspendLambda writes prefKeyOne.
        prefKeyOne = new androidx.datastore.preferences.core.Preferences.Key(StringDecryptor.decode(shortData, 0, 28, 828));
        prefKeyTwo = new androidx.datastore.preferences.core.Preferences.Key(u3d7u2138u235u3ec_u3f0.ϻ_ϤϾ_ɮ(shortData, 28, 22, 3146));
        prefKeyThree = new androidx.datastore.preferences.core.Preferences.Key(StringDecryptor.decode(shortData, 50, 14, 866));
        prefKeyFour = new androidx.datastore.preferences.core.Preferences.Key(TextDecoder.decode(shortData, 64, 21, 3017));
        // TextCodec.decode builds its result only from its number arguments, so this key's name is
        // the literal "s85_23_2467".
        prefKeyFive = new androidx.datastore.preferences.core.Preferences.Key(TextCodec.decode(shortData, 85, 23, 2467));
        prefKeySix = new androidx.datastore.preferences.core.Preferences.Key(u3d7u2138u235u3ec_u3f0.ϻ_ϤϾ_ɮ(shortData, 108, 30, 2601));
    }

    /** The application context, kept from the first context any member gets. */
    private static Context appContext;
    /** Premium state as a flow, kept in step with the stored flag. */
    private static kotlinx.coroutines.flow.MutableStateFlow<Boolean> premiumState;
    /**
     * No replay and one buffer slot with DROP_OLDEST means tryEmit never fails or suspends. A
     * value no collector has taken yet is replaced by the next one. A collector that subscribes
     * later never receives earlier events.
     */
    private static final kotlinx.coroutines.flow.MutableSharedFlow<Object> events =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    private static boolean inBackground;
    private static boolean collapsed;

    /**
     * Only the name of this DataStore key is used in this class: isPremium and applyPlanFlag read
     * and write a SharedPreferences entry called PRO_USER.
     */
    public static final androidx.datastore.preferences.core.Preferences.Key<Boolean> proKey =
            androidx.datastore.preferences.core.PreferencesKeys.booleanKey("PRO_USER");
    /** The stored "watermark removed" flag that app.editor.FlowTransform mode 15 reads (named like proKey). */
    public static final androidx.datastore.preferences.core.Preferences.Key<Boolean> watermarkFreeKey =
            androidx.datastore.preferences.core.PreferencesKeys.booleanKey("WATERMARK_FREE");

    /**
     * Every helper whose owner is not itself a SharedPreferences uses this one file in private
     * mode. Values written through a Context owner and through null therefore land in the same
     * place.
     */
    private static final String PREFS_FILE = "app_preferences";
    private static final String KEY_SAVE_COUNTER = "SAVE_COUNTER";
    private static final String KEY_USER = "USER_KEY";
    private static final String KEY_EXPIRY = "SUBSCRIPTION_EXPIRED_AT";
    private static final String KEY_DEAL_START = "START_LIMITED_DEAL_COUNTDOWN_TIME_MILLIS";

    /**
     * Only the first non-null context is kept, and later calls do nothing. The application context
     * is preferred so that the static field does not hold on to an Activity.
     */
    public static void init(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The running application of the process; the one handed in is the fallback. */
    private static Context context() {
        // ActivityThread.currentApplication is looked up by reflection on every call. Any
        // ReflectiveOperationException, including one thrown from inside the invoked method, falls
        // through to the stored context.
        try {
            Context current = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (current != null) {
                return current;
            }
        } catch (ReflectiveOperationException e) {
            // Falls back to the context handed in below.
        }
        // Preferences helpers called before init, and when reflection finds no Application, fail
        // here instead of returning defaults.
        if (appContext == null) {
            throw new IllegalStateException("AppBridge has no context");
        }
        return appContext;
    }

    /** The owner is the preferences themselves or any context of the app. */
    private static android.content.SharedPreferences prefs(Object owner) {
        // An owner that is a SharedPreferences is used as it is, and a Context opens PREFS_FILE.
        // Anything else, including null, goes through context() and can throw
        // IllegalStateException. For example, getLong(null, KEY_EXPIRY) takes the last path.
        if (owner instanceof android.content.SharedPreferences) {
            return (android.content.SharedPreferences) owner;
        }
        if (owner instanceof Context) {
            return ((Context) owner).getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        }
        return context().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Object owner, String key, boolean defaultValue) {
        return prefs(owner).getBoolean(key, defaultValue);
    }

    public static boolean readBoolean(Object owner, String key, boolean defaultValue) {
        return getBoolean(owner, key, defaultValue);
    }

    /**
     * A missing key reads as 0, so callers cannot tell an absent value from a stored zero.
     * isSubscribed and isWithinWindow treat 0 as "not set".
     */
    public static int getInt(Object owner, String key) {
        return prefs(owner).getInt(key, 0);
    }

    public static long getLong(Object owner, String key) {
        return prefs(owner).getLong(key, 0L);
    }

    public static String getString(Object owner, String key) {
        // A missing key gives null, which readSaveCounter depends on to choose the empty counter.
        return prefs(owner).getString(key, null);
    }

    public static String string(Object owner, String key) {
        return getString(owner, key);
    }

    public static void putBoolean(Object owner, String key, boolean value) {
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // read right after sees the new value, but a write can be lost if the process dies before
        // the disk write.
        prefs(owner).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(Object owner, String key, boolean value) {
        putBoolean(owner, key, value);
    }

    public static void putInt(Object owner, String key, int value) {
        prefs(owner).edit().putInt(key, value).apply();
    }

    public static void setInt(Object owner, String key, int value) {
        putInt(owner, key, value);
    }

    public static void putLong(Object owner, String key, long value) {
        prefs(owner).edit().putLong(key, value).apply();
    }

    public static void putString(Object owner, String key, String value) {
        prefs(owner).edit().putString(key, value).apply();
    }

    public static void setString(Object owner, String key, String value) {
        putString(owner, key, value);
    }

    public static boolean isTrue(Boolean value) {
        // Null and FALSE both give false; orFalse, wrapFlag and s are the same check.
        return Boolean.TRUE.equals(value);
    }

    public static boolean orFalse(Boolean value) {
        return isTrue(value);
    }

    public static boolean wrapFlag(Boolean value) {
        return isTrue(value);
    }

    public static boolean orDefault(Object value) {
        // Accepts any object: null, non-Boolean values and FALSE all give false.
        return value instanceof Boolean && (Boolean) value;
    }

    /** The plan flag the backend sync stores; unpaid until a plan is applied. */
    public static boolean isPremium() {
        // Reads the stored flag on every call with no caching, and gives false when the flag was
        // never written. Every premium alias below, and the inverse isBadgeVisible, route here.
        return prefs(null).getBoolean(proKey.getName(), false);
    }

    public static boolean isPremiumUser() {
        return isPremium();
    }

    public static boolean isPro() {
        return isPremium();
    }

    public static boolean isProUser() {
        return isPremium();
    }

    public static boolean isUnlimited() {
        return isPremium();
    }

    public static boolean isFeatureEnabled() {
        return isPremium();
    }

    public static boolean isBadgeVisible() {
        return !isPremium();
    }

    /** Subscribed: a plan is applied and its expiry, when one is stored, lies ahead. */
    public static boolean isSubscribed() {
        // An expiry of 0 means no expiry is stored and counts as still valid. For example, with
        // the flag true, a stored expiry of 1000 and a clock at 2000, the result is false. With no
        // expiry stored, the result is true.
        long expiry = getLong(null, KEY_EXPIRY);
        return isPremium() && (expiry == 0L || expiry > System.currentTimeMillis());
    }

    public static boolean requiresPro(Boolean requiredPro) {
        // True only when the feature is marked as needing pro and the user is not premium. A null
        // requirement never blocks.
        return isTrue(requiredPro) && !isPremium();
    }

    public static void applyPlanFlag(boolean isPro) {
        // The preference is written first and the flow is set second. If this is the first use of
        // the flow, premiumFlow creates it from the value just written, and setValue then confirms
        // that same value.
        putBoolean(null, proKey.getName(), isPro);
        premiumFlow().setValue(isPro);
    }

    public static kotlinx.coroutines.flow.MutableStateFlow<Boolean> premiumFlow() {
        // The flow is created lazily from the stored flag. After that it changes only through
        // applyPlanFlag: writing PRO_USER with putBoolean does not reach it.
        if (premiumState == null) {
            premiumState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(isPremium());
        }
        return premiumState;
    }

    public static kotlinx.coroutines.flow.Flow<Boolean> settingsFlow() {
        // Returns the same instance as premiumFlow, typed so callers can only collect from it.
        return premiumFlow();
    }

    public static kotlinx.coroutines.flow.MutableSharedFlow<Object> eventFlow() {
        return events;
    }

    public static <T> kotlinx.coroutines.flow.MutableStateFlow<T> stateOf(T value) {
        // Each call makes a new, independent flow; nothing here keeps or shares it.
        return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(value);
    }

    public static void awaitExpiry(long expiryMillis) {
        // Only stores the expiry instant that isSubscribed compares against the clock; nothing
        // waits here.
        putLong(null, KEY_EXPIRY, expiryMillis);
    }

    public static void storeUserId(String key) {
        putString(null, KEY_USER, key);
    }

    public static void ensureInitialized() {
        // Used only for its side effect: it throws IllegalStateException when no context can be
        // found.
        context();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getStoredStartMillis() {
        return getLong(null, KEY_DEAL_START);
    }

    /** True while now lies in the same calendar day as the stored start. */
    public static boolean isWithinWindow(long now, long start) {
        // A start of 0 means no deal was started and gives false. A now earlier than start also
        // gives false. For example, a start at 23:50 stays inside the window until local midnight.
        return start > 0L && now >= start && isSameDay(now, start);
    }

    public static boolean isSameDay(long first, long second) {
        // Calendar.getInstance uses the default time zone, so the day boundaries are local
        // midnights. Comparing YEAR together with DAY_OF_YEAR keeps the same date in different
        // years apart.
        java.util.Calendar a = java.util.Calendar.getInstance();
        a.setTimeInMillis(first);
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(java.util.Calendar.YEAR) == b.get(java.util.Calendar.YEAR)
                && a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR);
    }

    public static void storeSaveCounter(SaveCounter saveCounter) {
        // The counter is stored as a Gson JSON string under SAVE_COUNTER, with a new Gson made for
        // each call.
        putString(null, KEY_SAVE_COUNTER, new com.google.gson.Gson().toJson(saveCounter));
    }

    public static void saveCounter(SaveCounter saveCounter) {
        storeSaveCounter(saveCounter);
    }

    public static SaveCounter readSaveCounter() {
        String json = getString(null, KEY_SAVE_COUNTER);
        // A missing entry and a parse that returns null both fall back to an all-zero counter, so
        // callers never get null. Malformed JSON makes Gson throw instead.
        SaveCounter counter = json == null ? null : new com.google.gson.Gson().fromJson(json, SaveCounter.class);
        return counter != null ? counter : new SaveCounter(0L, 0, 0);
    }

    public static int getSavedCount() {
        // Reads the count kept under "enhance_video" from the stored counter, or from the zero
        // counter when none is stored.
        return readSaveCounter().getCounter("enhance_video");
    }

    /** A screen whose edits were all taken back: the popup that asked for it closes. */
    public static void handleCleared(Activity activity) {
        // The activity argument is ignored; the shared popup manager is dismissed whatever screen
        // calls this.
        popup.PopupManager.INSTANCE.dismissPopup();
    }

    public static void saveCollapsed(boolean value) {
        collapsed = value;
    }

    public static void setInBackground(boolean value) {
        inBackground = value;
    }

    /** Runs what follows a finished save (the saved message) on behalf of activity; gives back its result. */
    public static <T> T runAfterSave(Activity activity, kotlin.jvm.functions.Function0<? extends T> afterSave) {
        // The block runs at once on the caller's thread, and its value is returned unchanged;
        // activity is not used.
        return afterSave.invoke();
    }

    /** Premium users save directly (0); free users go through the daily limit and tier gate (1). */
    public static int saveGateMode() {
        // Read fresh from the stored flag on each call, so a plan change takes effect on the next
        // save.
        return isPremium() ? 0 : 1;
    }

    public static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission. No connectivity service,
        // or no active network, gives false.
        android.net.NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared in the manifest. FileProvider throws IllegalArgumentException for files outside
        // its configured paths.
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static RotateAnimation rotateAnimation() {
        // One full turn about the view's centre every second, repeated without end. The linear
        // interpolator keeps the speed constant, so the loop shows no visible seam. Each call
        // returns a new animation.
        RotateAnimation animation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000L);
        animation.setRepeatCount(RotateAnimation.INFINITE);
        animation.setInterpolator(new android.view.animation.LinearInterpolator());
        return animation;
    }

    public static void onDetached(View view, kotlin.jvm.functions.Function0<?> action) {
        // The listener removes itself before running the action, so the action runs once, on the
        // first detach. A view that is already detached waits for its next attach and detach.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.invoke();
            }
        });
    }

    private static androidx.lifecycle.LifecycleCoroutineScope scopeOf(androidx.lifecycle.LifecycleOwner owner) {
        // The scope belongs to the owner's lifecycle and is cancelled when that lifecycle is
        // destroyed, so every launch below ends with its owner.
        return androidx.lifecycle.LifecycleKt.getCoroutineScope(owner.getLifecycle());
    }

    public static kotlinx.coroutines.Job launchInLifecycle(androidx.lifecycle.LifecycleOwner owner,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        // Starts at once whatever the lifecycle state is; only destruction cancels it.
        return kotlinx.coroutines.BuildersKt.launch(scopeOf(owner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    public static kotlinx.coroutines.Job launchOnLifecycle(androidx.lifecycle.LifecycleOwner owner,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        return launchInLifecycle(owner, block);
    }

    public static kotlinx.coroutines.Job launchWhenStarted(androidx.lifecycle.LifecycleOwner owner,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        // The block runs once and is paused while the lifecycle is below STARTED. launchOnStarted,
        // repeatOnStarted, p and r all route here, so none of them restarts the block on each
        // start.
        return scopeOf(owner).launchWhenStarted(block);
    }

    public static kotlinx.coroutines.Job launchOnStarted(androidx.lifecycle.LifecycleOwner owner,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        return launchWhenStarted(owner, block);
    }

    public static kotlinx.coroutines.Job repeatOnStarted(androidx.lifecycle.LifecycleOwner owner,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        return launchWhenStarted(owner, block);
    }

    /** Fragments: the block runs in the view's lifecycle, so it stops with the view. */
    public static kotlinx.coroutines.Job launchOnViewLifecycle(Fragment fragment,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        // getViewLifecycleOwner throws IllegalStateException outside the span from onCreateView to
        // onDestroyView, so call this only while the fragment has a view.
        return launchWhenStarted(fragment.getViewLifecycleOwner(), block);
    }

    public static kotlinx.coroutines.Job launchInView(Fragment fragment,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        return launchOnViewLifecycle(fragment, block);
    }

    public static final void G(Activity baseActivity) {
        init(baseActivity);
    }

    public static final void a(View view, kotlin.jvm.functions.Function1<? super View, ?> callback) {
        // The clicked view is passed to the callback, and the callback's return value is dropped.
        view.setOnClickListener(callback::invoke);
    }

    public static final Activity b(Context context) {
        // Unwraps ContextWrapper layers until an Activity is reached. An Application, or a wrapper
        // chain with no Activity in it, gives null.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public static void B(String value) {
        storeUserId(value);
    }

    /**
     * z, C, E and F match a suspend signature but do their work synchronously: they never suspend,
     * ignore the continuation and return Unit.
     */
    public static Object z(SaveCounter saveCounter, kotlin.coroutines.Continuation<?> lambda) {
        saveCounter(saveCounter);
        return kotlin.Unit.INSTANCE;
    }

    public static Object C(boolean flag, kotlin.coroutines.Continuation<?> continuation) {
        applyPlanFlag(flag);
        return kotlin.Unit.INSTANCE;
    }

    public static Object E(long value, kotlin.coroutines.Continuation<?> continuation) {
        awaitExpiry(value);
        return kotlin.Unit.INSTANCE;
    }

    public static void D(String value) {
        // The country code goes into the shared preferences file under COUNTRY_CODE; it has no
        // named key constant.
        putString(null, "COUNTRY_CODE", value);
    }

    public static Object F(boolean flag, kotlin.coroutines.Continuation<?> continuation) {
        saveCollapsed(flag);
        return kotlin.Unit.INSTANCE;
    }

    public static boolean c(Context application, String key, boolean flag) {
        return getBoolean(application, key, flag);
    }

    public static kotlinx.coroutines.flow.Flow<Boolean> n() {
        return premiumFlow();
    }

    public static int f() {
        return getSavedCount();
    }

    public static int d(Context application, String key) {
        return getInt(application, key);
    }

    public static long g() {
        return getStoredStartMillis();
    }

    public static long e(Context application, String key) {
        return getLong(application, key);
    }

    public static String h(Context application, String key) {
        return getString(application, key);
    }

    public static final Uri i(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static boolean j() {
        return isPremium();
    }

    public static final boolean k(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean l() {
        return isSubscribed();
    }

    public static boolean m() {
        return isPremiumUser();
    }

    public static final boolean o(long first, long second) {
        return isSameDay(first, second);
    }

    public static final void p(androidx.appcompat.app.AppCompatActivity activity, kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        launchOnStarted(activity, block);
    }

    public static final void q(Fragment fragment, kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        launchOnViewLifecycle(fragment, block);
    }

    public static final void r(androidx.lifecycle.LifecycleOwner owner, kotlin.jvm.functions.Function0<?> action) {
        // The lambda ignores the scope and continuation, and completes with whatever the action
        // returns.
        scopeOf(owner).launchWhenStarted((scope, continuation) -> action.invoke());
    }

    public static final boolean s(Boolean value) {
        return isTrue(value);
    }

    public static final void t(Context context) {
        init(context);
    }

    public static void x(Context application, String key, boolean value) {
        putBoolean(application, key, value);
    }

    public static void u(Context application, String key, int value) {
        putInt(application, key, value);
    }

    public static void v(Context application, String key, long value) {
        putLong(application, key, value);
    }

    public static void w(Context application, String key, String value) {
        putString(application, key, value);
    }

    public static final RotateAnimation y() {
        return rotateAnimation();
    }

    public static void A(boolean flag) {
        applyPlanFlag(flag);
    }
}
