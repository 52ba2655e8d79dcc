package app.coroutines;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.u3d7u2138u235u3ec_u3f0;

import app.premium.TextDecoder;

import app.remove.ui2.BaseActivity;

import app.ui.compose.StringDecryptor;

import flow.CombinedFlow;

import java.io.File;

import np.dcc.protect.EntryPoint;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.data.SaveCounter;

// Preference keys and helpers whose bodies are implemented in native code.
public abstract class AppBridge {
    /**
     * Encoded characters for the six key names; each key reads its own slice, given as offset and
     * length.
     */
    private static final short[] shortData;
    public static final prefs.PrefKey prefKeyOne;
    public static final prefs.PrefKey prefKeyTwo;
    public static final prefs.PrefKey prefKeyThree;
    public static final prefs.PrefKey prefKeyFour;
    public static final prefs.PrefKey prefKeyFive;
    public static final prefs.PrefKey prefKeySix;

    static {
        // Must run before the keys are built and before any native method of this class is called.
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
        // The slices lie end to end: 0+28, 28+22, 50+14, 64+21, 85+23 and 108+30. Each has its own
        // key number, so changing one slice's offset or length shifts no other key.
        prefKeyOne = new prefs.PrefKey(StringDecryptor.decode(shortData, 0, 28, 828));
        prefKeyTwo = new prefs.PrefKey(u3d7u2138u235u3ec_u3f0.ϻ_ϤϾ_ɮ(shortData, 28, 22, 3146));
        prefKeyThree = new prefs.PrefKey(StringDecryptor.decode(shortData, 50, 14, 866));
        prefKeyFour = new prefs.PrefKey(TextDecoder.decode(shortData, 64, 21, 3017));
        // TextCodec.xorToString XORs each short with the key, one character per entry.
        prefKeyFive = new prefs.PrefKey(TextCodec.xorToString(shortData, 85, 23, 2467));
        prefKeySix = new prefs.PrefKey(u3d7u2138u235u3ec_u3f0.ϻ_ϤϾ_ɮ(shortData, 108, 30, 2601));
    }

    public static final native void G(BaseActivity baseActivity);

    public static final native void a(View view, functions.BrushTypeCallback callback);

    public static final native Activity b(Context context);

    public static native void B(String value);

    /**
     * The Object returns here and below follow the suspend convention: either a result or the
     * suspended marker.
     */
    public static native Object z(SaveCounter saveCounter, suspending.SuspendLambda lambda);

    public static native Object C(boolean flag, suspending.ContinuationImpl continuation);

    public static native Object E(long value, suspending.ContinuationImpl continuation);

    public static native void D(String value);

    public static native Object F(boolean flag, suspending.ContinuationImpl continuation);

    /**
     * The application-and-key methods read and write stored values by key, one method per value
     * type.
     */
    public static native boolean c(IxveLioApplication application, String key, boolean flag);

    public static native CombinedFlow n();

    public static native int f();

    public static native int d(IxveLioApplication application, String key);

    public static native long g();

    public static native long e(IxveLioApplication application, String key);

    public static native String h(IxveLioApplication application, String key);

    public static final native Uri i(Context context, File file);

    public static native boolean j();

    public static final native boolean k(Context context);

    public static native boolean l();

    public static native boolean m();

    /**
     * Takes two packed long values and compares them natively; the result is only a boolean.
     */
    public static final native boolean o(long first, long second);

    /**
     * Runs the given two-argument block for the given activity.
     */
    public static final native void p(androidx.appcompat.app.k_2 activity, functions.BrushSizeCallback block);

    /**
     * Runs the given two-argument block for the given fragment.
     */
    public static final native void q(Fragment fragment, functions.BrushSizeCallback block);

    public static final native void r(androidx.lifecycle.e0_2 owner, functions.ActionCallback action);

    public static final native boolean s(Boolean value);

    public static final native void t(Context context);

    public static native void x(IxveLioApplication application, String key, boolean value);

    public static native void u(IxveLioApplication application, String key, int value);

    public static native void v(IxveLioApplication application, String key, long value);

    public static native void w(IxveLioApplication application, String key, String value);

    public static final native RotateAnimation y();

    public static native void A(boolean flag);
}
