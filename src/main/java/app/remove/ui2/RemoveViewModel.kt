package app.remove.ui2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ValueFactory
import app.coroutines.AppBridge
import app.error.ErrorState
import app.error.IdleState
import app.error.LoadingDialogState
import app.error.LoadingState
import app.error.ProcessRequest
import app.network.auth.ConnectivityMonitor
import app.prefs.Preferences
import app.remove.scan.AppConfig
import app.remove.scan.PremiumBillingManager
import app.remove.scan.ImageProcessor
import app.result.ResultHolder
import app.util.AppUtils
import app.util.StringDecoder
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import np.dcc.protect.EntryPoint
import ixvelio.app.remove.data.DailyLimitUsageConfig
import ixvelio.app.remove.data.SaveCounter
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.screen.base.NetworkErrorState
import ixvelio.app.remove.screen.base.NetworkErrorType

/**
 * View model for the remove screen; exposes load state, one-shot events, progress, result and the
 * watermark flag as flows.
 */
open class RemoveViewModel(
    val settings: ImageProcessor,
    val session: PremiumBillingManager,
    val context: Context,
    val repository: ConnectivityMonitor
) : ViewModel() {
    /** The day's stored save counter, read at construction so that a limit check in a subclass's init sees it. */
    var saveCounter: SaveCounter? = AppBridge.readSaveCounter()
    /**
     * Starts at IdleState; collectors should read stateSource rather than this mutable flow.
     */
    val loadState: MutableStateFlow<Any> = MutableStateFlow(IdleState)
    val stateSource: StateFlow<Any> = loadState.asStateFlow()
    /**
     * Rendezvous channel: each event is delivered to one collector only, and a send suspends until
     * something receives it.
     */
    val eventChannel: Channel<Any?> = Channel()
    /**
     * receiveAsFlow shares the single channel, so two collectors would split events between them
     * rather than each seeing all.
     */
    val eventFlow: Flow<Any?> = eventChannel.receiveAsFlow()

    /** The error popups among the events; a popup sent with its retry request carries the request. */
    open val errorState: Flow<ErrorState> = eventFlow.map { if (it is Pair<*, *>) (it.first as NetworkErrorState).copy(request = it.second as ProcessRequest) else it }.filterIsInstance<ErrorState>()

    /** True while a loading dialog state is set. */
    open val loadingState: Flow<Boolean> = loadState.map { it is LoadingDialogState }
    /**
     * Starts at 0 until work reports progress.
     */
    val progress: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Begins with both fields null, meaning no result yet.
     */
    val result: MutableStateFlow<ResultHolder> = MutableStateFlow(ResultHolder(null, null))

    /**
     * Created on first access only, not at construction.
     */
    val counter: Lazy<Any?> = lazy(ValueFactory(1))

    /**
     * Fixed once in init; later changes come only through writes to this flow.
     */
    val watermarkEnabled: MutableStateFlow<Boolean>

    init {
        // Defaults to true but ends true only when every config check passes and the stored
        // preference is false.
        var enabled = true
        // Enabled only when all checks pass and the stored flag is false
        if (AppUtils.orFalse(AppConfig.getConfig().enableWaterMark) && AppConfig.isWatermarkActive() && AppUtils.isWatermarkAllowed()) {
            // A stored true turns the watermark off even when config allows it; a missing key
            // reads as false.
            if (AppUtils.getBoolean(Preferences.getDefault(), StringDecoder.decode(encodedStrings, 46, 30, 378), false)) {
                enabled = false
            }
        } else {
            enabled = false
        }
        // Must be assigned before the launches below, since those coroutines may read it.
        watermarkEnabled = MutableStateFlow(enabled)
        // Both start immediately in viewModelScope and are cancelled when the view model is
        // cleared.
        viewModelScope.launch { InitCoroutine(this@RemoveViewModel)() }
        viewModelScope.launch { SecondaryInitCoroutine(this@RemoveViewModel)() }
    }

    open fun getImageProcessor(): ImageProcessor = settings

    /**
     * Ends loading and sends the error popup for errorCode (1500 timeout, 1600 no connection,
     * anything else unknown) together with the request its retry runs.
     */
    suspend fun handleError(errorCode: Int, request: ProcessRequest) {
        loadState.value = IdleState
        eventChannel.send(Pair(errorStateFor(errorCode), request))
    }

    suspend fun handleError(error: CustomResult.Error) {
        loadState.value = IdleState
        eventChannel.send(errorStateFor(error.errorCode))
    }

    fun showError(state: ErrorState) {
        loadState.value = IdleState
        viewModelScope.launch { eventChannel.send(state) }
    }

    /** As handleError, from outside a coroutine. */
    fun showError(errorCode: Int, request: ProcessRequest) {
        viewModelScope.launch { handleError(errorCode, request) }
    }

    fun p() {
        loadState.value = LoadingState(false)
    }

    /**
     * The store's purchase list: a purchased item is handed on to handlePurchase, none hands on
     * null.
     */
    open fun q(items: List<*>) {
        val purchase = items.filterIsInstance<Purchase>().firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        viewModelScope.launch { handlePurchase(purchase?.let { Pair(it, null) }) }
    }

    open fun hideLoading() {
        loadState.value = IdleState
    }

    /**
     * A purchase (paired with its details, if any) turns the premium plan on; null turns it off.
     */
    suspend fun handlePurchase(value: Pair<Purchase, Any?>?) {
        AppBridge.applyPlanFlag(value != null)
        refreshWatermark()
    }

    open fun getBillingManager(): PremiumBillingManager = session

    /**
     * Stores whether the user removed the watermark, and applies the watermark rule again.
     */
    fun t(flag: Boolean) {
        Preferences.getDefault().edit().putBoolean(StringDecoder.decode(encodedStrings, 46, 30, 378), flag).apply()
        refreshWatermark()
    }

    fun <T> toStateFlow(flow: Flow<T>, initialValue: T): StateFlow<T> =
        flow.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue)

    /**
     * Applies the rule of init again, for changes of config, plan or the stored flag.
     */
    fun refreshWatermark() {
        watermarkEnabled.value = AppUtils.orFalse(AppConfig.getConfig().enableWaterMark) && AppConfig.isWatermarkActive() && AppUtils.isWatermarkAllowed() &&
            !AppUtils.getBoolean(Preferences.getDefault(), StringDecoder.decode(encodedStrings, 46, 30, 378), false)
    }

    /**
     * Reads the stored save counter and the watermark rule again (as on a change of plan); screens
     * with their own content override it.
     */
    open fun refresh() {
        viewModelScope.launch { (UpdateRemainingQuotaCoroutine(this@RemoveViewModel, null) as suspend (Any?) -> Unit)(AppBridge.readSaveCounter()) }
        refreshWatermark()
    }

    /**
     * The store's owned purchases paired with their product states: the first turns the plan on,
     * none turns it off.
     */
    suspend fun onSubscriptionStatus(pairs: Any?) {
        @Suppress("UNCHECKED_CAST")
        handlePurchase((pairs as List<*>).firstOrNull() as Pair<Purchase, Any?>?)
    }

    fun j() {
        loadState.value = IdleState
        progress.value = 0
    }

    companion object {
        private val encodedStrings: ShortArray

        init {
            // Runs before the array is filled, so nothing here may read encodedStrings.
            EntryPoint.stub(31)
            encodedStrings = shortArrayOf(2593, 2602, 2615, 2606, 2594, 2611, 2571, 2594, 2605, 2599, 2607, 2598, 2609, 901, 899, 916, 901, 917, 900, 927, 902, 898, 927, 921, 920, 932, 915, 902, 921, 901, 927, 898, 921, 900, 911, 2319, 2307, 2306, 2328, 2313, 2324, 2328, 1276, 1278, 1267, 1267, 286, 275, 265, 283, 280, 278, 287, 293, 269, 283, 270, 287, 264, 279, 283, 264, 273, 293, 280, 259, 293, 269, 283, 270, 281, 274, 293, 283, 286, 265, 542, 521, 521, 532, 521, 1266, 1271, 1264, 1249, 1258, 1251, 1265, 1255, 1238, 1261, 1216, 1259, 1262, 1262, 1259, 1260, 1253, 1234, 1262, 1251, 1260, 1265, 2623, 2610, 2600, 2618, 2617, 2615, 2622, 2564, 2604, 2618, 2607, 2622, 2601, 2614, 2618, 2601, 2608, 2564, 2617, 2594, 2564, 2604, 2618, 2607, 2616, 2611, 2564, 2618, 2623, 2600, 912, 914, 927, 927, 979, 903, 924, 979, 980, 897, 918, 896, 902, 926, 918, 980, 979, 913, 918, 917, 924, 897, 918, 979, 980, 922, 925, 901, 924, 920, 918, 980, 979, 900, 922, 903, 923, 979, 912, 924, 897, 924, 902, 903, 922, 925, 918, 1195, 1193, 1193, 1199, 1209, 1209, 1205, 1214, 1189, 1185, 1199, 1188, 1205, 1199, 1202, 1210, 1187, 1208, 1199, 1198, 1205, 1195, 1214, 1231, 1261, 1274, 1266, 1270, 1258, 1266, 1215, 1231, 1267, 1278, 1265, 1215, 1260, 1259, 1278, 1259, 1258, 1260, 1215, 1278, 1276, 1259, 1270, 1257, 1278, 1259, 1274, 1275, 1184, 1215, 1189, 1081, 1073, 1063, 1063, 1077, 1075, 1073, 2522, 2553, 2545, 2501, 2547, 2532, 2528, 2559, 2549, 2547, 1033, 1043, 1055, 1036, 1033, 1030, 1029, 1044, 1033, 1037, 1029, 3272, 3278, 3289, 3272, 3288, 3273, 3282, 3275, 3279, 3282, 3284, 3285, 3268, 3279, 3266, 3275, 3294, 280, 282, 263, 268, 285, 267, 284, 279, 257, 268, 3068, 3065, 3070, 3055, 3044, 3053, 3071, 3049, 3032, 3043, 3047, 3049, 3042, 2380, 2391, 2387, 2397, 2390, 849, 852, 851, 834, 841, 832, 850, 836, 862, 853, 846, 842, 836, 847, 2020, 2041, 2031, 2030, 2041, 1986, 2031, 1234, 1231, 1241, 1240, 1231, 1218, 1236, 1241, 2023, 2038, 2036, 2044, 2038, 2032, 2034, 2009, 2038, 2042, 2034, 1457, 1453, 1453, 1449, 1450, 1507, 1526, 1526, 1449, 1461, 1464, 1440, 1527, 1470, 1462, 1462, 1470, 1461, 1468, 1527, 1466, 1462, 1460, 1526, 1450, 1453, 1462, 1451, 1468, 1526, 1464, 1466, 1466, 1462, 1452, 1463, 1453, 1526, 1450, 1452, 1467, 1450, 1466, 1451, 1456, 1449, 1453, 1456, 1462, 1463, 1450, 1510, 1450, 1458, 1452, 1508, 1532, 1450, 1535, 1449, 1464, 1466, 1458, 1464, 1470, 1468, 1508, 1532, 1450, 2746, 2748, 2731, 2746, 2730, 2747, 2720, 2745, 2749, 2720, 2726, 2727, 2742, 2724, 2728, 2727, 2728, 2734, 2732, 2724, 2732, 2727, 2749, 2742, 2748, 2747, 2725, 1319, 1314, 1317, 1332, 1343, 1334, 1316, 1330, 1283, 1342, 1338, 1330, 1917, 1915, 1900, 1917, 1901, 1916, 1895, 1918, 1914, 1895, 1889, 1888, 1905, 1899, 1910, 1918, 1895, 1916, 1899, 1898, 1905, 1903, 1914, 2771, 2761, 2759, 2766, 2815, 2761, 2766, 2815, 2758, 2761, 2770, 2757, 2754, 2753, 2771, 2757, 2849, 2851, 2866, 2831, 2856, 2869, 2866, 2855, 2856, 2853, 2851, 2926, 2920, 2920, 2920, 2927)
        }

        /**
         * True when a free user has used up the day's limit of the service named by value; services
         * outside the configured list, and services without a limit, are never limited.
         */
        @JvmStatic
        fun h(viewModel: RemoveViewModel, value: String): Boolean {
            if (AppBridge.isPremium()) return false
            val config = viewModel.counter.value as DailyLimitUsageConfig
            if (config.limitUsageServices?.contains(value) != true) return false
            val limit = config.getCounter(value) ?: return false
            val used = viewModel.saveCounter?.getCounter(value) ?: 0
            return used >= limit
        }

        private fun errorStateFor(errorCode: Int): ErrorState = when (errorCode) {
            1500 -> NetworkErrorState(NetworkErrorType.API_ERROR)
            1600 -> NetworkErrorState(NetworkErrorType.NO_INTERNET)
            else -> NetworkErrorState(NetworkErrorType.UNKNOWN)
        }
    }
}
