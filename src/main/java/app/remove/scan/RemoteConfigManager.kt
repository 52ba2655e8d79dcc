package app.remove.scan

import com.google.gson.Gson
import config.StateFormatter
import app.dialog.binding.MediaType
import app.dialog.binding.ServiceBadge
import app.dialog.binding.SnapSection
import app.dialog.binding.SnapService
import banner.HomeBanner
import ixvelio.app.remove.data.HomeBannersConfig
import ixvelio.app.remove.data.LimitedDealConfig
import ixvelio.app.remove.data.ServiceConfig
import va.AppContext
import ixvelio.app.remove.data.DailyLimitUsageConfig
import ixvelio.app.remove.data.FetchConfig
import ixvelio.app.remove.data.GaltaVikConfig
import ixvelio.app.remove.data.OnboardingPlanConfig
import ixvelio.app.remove.data.PremiumPlan
import ixvelio.app.remove.data.RemoveBgConfig
import ixvelio.app.remove.data.ProfilePhotoConfig
import ixvelio.app.remove.data.RemoveObjectConfig
import ixvelio.app.remove.data.RestorationConfig
import ixvelio.app.remove.data.RestyleConfig
import ixvelio.app.remove.data.SkyWizardConfig
import ixvelio.app.remove.data.TemplateConfig
import ixvelio.app.remove.data.VersionConfig
import ixvelio.app.remove.data.VideoEnhancerConfig

/**
 * Typed access to the remote config values, each read as JSON through [StateFormatter]. A key with
 * no value (or one that does not parse) falls back to the remove-object defaults: the standard
 * dimension for free users and the pro dimension for premium users.
 */
object RemoteConfigManager {
    @JvmField
    val instance: RemoteConfigManager = this

    @JvmStatic
    fun getInstance(): RemoteConfigManager = this

    @JvmField
    val gson: Gson = Gson()

    @JvmField
    val jsonParser: Gson = gson

    var isLoaded: Boolean = false
        private set

    @JvmStatic
    fun initRemoteConfig() {
        load()
    }

    fun load() {
        // The first read makes the reader set the shipped defaults.
        StateFormatter.getObject(String::class.java, "HOME_USECASES_CONFIG")
        isLoaded = true
    }

    fun <T> getObject(type: Class<T>, key: String): T? = StateFormatter.getObject(type, key)

    fun getBoolean(key: String): Boolean = getObject(Boolean::class.javaObjectType, key) ?: false

    @JvmStatic
    fun isAdsEnabled(): Boolean = getBoolean("ADS_ENABLED")

    /**
     * The enabled services of "SERVICES_CONFIG_V2" as home and editor show them; icons and labels
     * are the app's resources named after the service id (ic_<id>, home_subtitle_<id>), 0 if none.
     */
    /** The services the config enables (as [cache]). */
    @JvmStatic
    fun enabledServices(): List<SnapService> = cache()

    @JvmStatic
    fun cache(): List<SnapService> {
        val context = AppContext.get()
        fun res(name: String, type: String) = context.resources.getIdentifier(name, type, context.packageName)
        return getObject(Array<ServiceConfig>::class.java, "SERVICES_CONFIG_V2").orEmpty().filter { it.isEnabled }.map {
            SnapService(
                service = it.id,
                iconRes = res("ic_" + it.id, "drawable"),
                shortLabelRes = res("home_subtitle_" + it.id, "string"),
                fullLabelRes = res("home_subtitle_" + it.id, "string"),
                showInSavedSuccessPopup = it.showInSavedSuccessPopup ?: false,
                section = SnapSection.entries.firstOrNull { s -> s.name.equals(it.section, true) } ?: SnapSection.NONE,
                isPortrait = it.isPortrait ?: false,
                isEditorTools = it.isEditorTools ?: false,
                svgIcon = it.svgIcon,
                lottieIcon = it.lottieIcon,
                tag = ServiceBadge.entries.firstOrNull { b -> b.name.equals(it.tag, true) } ?: ServiceBadge.NONE,
                mediaType = MediaType.entries.firstOrNull { m -> m.value.equals(it.mediaType, true) } ?: MediaType.PHOTO,
                isAiTool = it.isAiTool ?: false,
            )
        }
    }

    /** The home top banners of "HOME_BANNERS_CONFIG"; empty when the key has no value. */
    @JvmStatic
    fun getBanners(): List<HomeBanner> =
        getObject(HomeBannersConfig::class.java, "HOME_BANNERS_CONFIG")?.banners.orEmpty()
            .map { HomeBanner(it.type, it.imageUrl, it.deepLink) }

    /** The limited deal settings of "LIMITED_DEAL_CONFIG"; null when the key has no value. */
    @JvmStatic
    fun featureFlags(): LimitedDealConfig? = getObject(LimitedDealConfig::class.java, "LIMITED_DEAL_CONFIG")

    @JvmStatic
    fun getRemoveObjectConfig(): RemoveObjectConfig =
        getObject(RemoveObjectConfig::class.java, "REMOVE_OBJECT_CONFIG") ?: RemoveObjectConfig.default

    @JvmStatic
    fun getStandardDimension(): Int =
        getRemoveObjectConfig().standardDimension ?: RemoveObjectConfig.default.standardDimension!!

    @get:JvmName("standardDimension")
    val standardDimension: Int
        get() = getStandardDimension()

    private fun premiumDimension(): Int =
        getRemoveObjectConfig().proDimension ?: RemoveObjectConfig.default.proDimension!!

    @JvmStatic
    fun getRemoveBgConfig(): RemoveBgConfig =
        getObject(RemoveBgConfig::class.java, "REMOVE_BG_CONFIG")
            ?: RemoveBgConfig(getStandardDimension(), premiumDimension())

    @get:JvmName("removeBgConfig")
    val removeBgConfig: RemoveBgConfig
        get() = getRemoveBgConfig()

    @JvmStatic
    fun getProfilePhotoConfig(): ProfilePhotoConfig =
        getObject(ProfilePhotoConfig::class.java, "PROFILE_PHOTO_CONFIG") ?: ProfilePhotoConfig.default

    @JvmStatic
    fun getGaltaVikConfig(): GaltaVikConfig =
        getObject(GaltaVikConfig::class.java, "GALTA_VIK_CONFIG")
            ?: GaltaVikConfig(getStandardDimension(), premiumDimension())

    @get:JvmName("galtaVikConfig")
    val galtaVikConfig: GaltaVikConfig
        get() = getGaltaVikConfig()

    @JvmStatic
    fun getRestorationConfig(): RestorationConfig =
        getObject(RestorationConfig::class.java, "RESTORATION_CONFIG")
            ?: RestorationConfig(getStandardDimension(), premiumDimension(), null)

    @get:JvmName("restorationConfig")
    val restorationConfig: RestorationConfig
        get() = getRestorationConfig()

    fun getRestyleConfig(): RestyleConfig? = getObject(RestyleConfig::class.java, "RESTYLE_CONFIG")

    @get:JvmName("restyleConfig")
    val restyleConfig: RestyleConfig?
        get() = getRestyleConfig()

    /** The passport home's config (templates from the API, country detection), as ConfigProvider kind 8 reads it. */
    val norviTraHomeConfig: ixvelio.app.remove.norvitra.data.NorviTraHomeConfig
        get() = getObject(ixvelio.app.remove.norvitra.data.NorviTraHomeConfig::class.java, "KEY_PASSPORT_MAKER_HOME_CONFIG")
            ?: ixvelio.app.remove.norvitra.data.NorviTraHomeConfig()

    @JvmStatic
    fun getSkyWizardConfig(): SkyWizardConfig =
        getObject(SkyWizardConfig::class.java, "SKY_WIZARD_CONFIG")
            ?: SkyWizardConfig(getStandardDimension(), premiumDimension(), null)

    @get:JvmName("skyWizardConfig")
    val skyWizardConfig: SkyWizardConfig
        get() = getSkyWizardConfig()

    /** The passport preview's config (whether it shows the guide); the key follows the home's and the editor's. */
    val norviTraPreviewConfig: ixvelio.app.remove.norvitra.data.NorviTraPreviewConfig
        get() = getObject(ixvelio.app.remove.norvitra.data.NorviTraPreviewConfig::class.java, "KEY_PASSPORT_MAKER_PREVIEW_CONFIG")
            ?: ixvelio.app.remove.norvitra.data.NorviTraPreviewConfig()

    /** The passport maker editor's config (free dpi, watermark). */
    val norviTraEditorConfig: ixvelio.app.remove.norvitra.data.NorviTraEditorConfig
        get() = getObject(ixvelio.app.remove.norvitra.data.NorviTraEditorConfig::class.java, "KEY_PASSPORT_MAKER_EDITOR_CONFIG")
            ?: ixvelio.app.remove.norvitra.data.NorviTraEditorConfig()

    /** The layer editor's config (ConfigProvider kind 5's key); a default one when the key gives nothing. */
    val melvoVanEditorConfig: ixvelio.app.remove.melvovan.data.MelvoVanEditorConfig
        get() = getObject(ixvelio.app.remove.melvovan.data.MelvoVanEditorConfig::class.java, "KEY_SNAP_BG_EDITOR_CONFIG")
            ?: ixvelio.app.remove.melvovan.data.MelvoVanEditorConfig()

    @JvmStatic
    fun getTemplateConfig(): TemplateConfig =
        getObject(TemplateConfig::class.java, "TEMPLATE_CONFIG")
            ?: TemplateConfig(getStandardDimension(), premiumDimension())

    /** The template editor's config, as its layer rendering reads it. */
    fun currentConfig(): TemplateConfig = getTemplateConfig()

    fun getVersionConfig(): VersionConfig? = getObject(VersionConfig::class.java, "VERSION_CONFIG")

    fun getOneDeviceConfig(): OneDeviceConfig =
        getObject(OneDeviceConfig::class.java, "ONE_DEVICE_CONFIG") ?: OneDeviceConfig()

    fun getDailyLimitUsageConfig(): DailyLimitUsageConfig =
        getObject(DailyLimitUsageConfig::class.java, "DAILY_LIMIT_USAGE_CONFIG")
            ?: DailyLimitUsageConfig(limitUsageServices = null)

    fun getUsageConfig(): DailyLimitUsageConfig = getDailyLimitUsageConfig()

    fun getVideoEnhancerConfig(): VideoEnhancerConfig =
        getObject(VideoEnhancerConfig::class.java, "VIDEO_ENHANCER_CONFIG") ?: VideoEnhancerConfig()

    fun getOnboardingPlanConfig(): OnboardingPlanConfig? =
        getObject(OnboardingPlanConfig::class.java, "ONBOARDING_PLAN_CONFIG")

    /** The plans the paywall offers; null when the key has no value. */
    fun getPremiumPlans(): List<PremiumPlan>? =
        getObject(Array<PremiumPlan>::class.java, "PREMIUM_PLANS")?.toList()

    /** The plans the paywall offers: the remote plans it shows, in their order. */
    fun plans(): List<PremiumPlan>? = getPremiumPlans()?.filter { it.show }

    /** The app-wide config of [AppConfig]. */
    fun getAppConfig(): FetchConfig = AppConfig.getConfig()

    fun fetchConfig(): FetchConfig = getAppConfig()

    val editorTemplates: ixvelio.app.remove.data.EnhanceImageConfig
        get() = getObject(ixvelio.app.remove.data.EnhanceImageConfig::class.java, "ENHANCE_IMAGE_CONFIG")
            ?: ixvelio.app.remove.data.EnhanceImageConfig()

    val animeTransformConfig: ixvelio.app.remove.data.AnimeTransformConfig
        get() = getObject(ixvelio.app.remove.data.AnimeTransformConfig::class.java, "ANIME_TRANSFORM_CONFIG")
            ?: ixvelio.app.remove.data.AnimeTransformConfig()
}
