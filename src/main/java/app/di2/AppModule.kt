/*
 * Registers app classes on the xs.a_2 object it is given, or answers one of a few small callbacks,
 * with the branch fixed by the moduleIndex passed at construction. The registration branches (2, 8
 * to 13, and the fallback for every other index) repeat one pattern per class: build an indexed
 * definition object, pass it to ts.b_2 with at.a_2.c, the class, a third value and a kind, then
 * hand the result to the module. Kind 2 goes through vs.a_2 into module.a; kind 1 goes through
 * g1.v_2.t with the module and is added to module.c only while module.a is true. The two video
 * workers also get an extra type and an entry in module.d. Indices 0, 1 and 3 to 7 register
 * nothing and return a cast value, a call result or Unit.
 */
package app.di2

import java.io.File
import ixvelio.app.remove.repository.room.IxveLioDatabase
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import ixvelio.app.remove.service.IxveLioFirebaseMessagingService

// Module definitions and small callbacks selected by index.
// Bean kind 1 registers a single instance, kind 2 a factory.
class AppModule(val moduleIndex: Int) : wn.l_2<Any, Any?> {

    /**
     * Chooses the branch only from moduleIndex, so one instance always does the same work whatever
     * it is called with. Every branch casts o with as, so an argument of the wrong type ends in a
     * ClassCastException rather than a null result. Registration branches return Unit; the others
     * return a value derived from o. Any index outside 0 to 13, negative ones included, falls to
     * the final branch, so AppModule(14) and AppModule(-1) register the same view models.
     */
    override fun invoke(o: Any): Any? {
        when (moduleIndex) {
            0 -> {
                // Index 0 only checks the type: the cast throws on anything that is not f2.u0_2,
                // and on success the callback returns Unit with no other effect.
                o as f2.u0_2
                return Unit
            }
            // Index 1 hands back the same object it received, typed as ValueHolder; since o is
            // non-null the result is never null, and a value of another type throws.
            1 -> return o as ValueHolder
            2 -> {
                // Index 2 registers four classes from AdsDefinitions 0 to 3 in order: the two with
                // kind 2 first, then the two with kind 1. As in every registration branch,
                // at.a_2.c is read once and passed as the first argument of each ts.b_2 call.
                val module = o as xs.a_2
                val qualifier = at.a_2.c
                val definition = app.ads.AdsDefinitions(0)
                // Kind 2 path: the ts.b_2 result is wrapped by vs.a_2 and passed straight to
                // module.a, with no test of module.a as a condition, unlike the kind 1 blocks
                // below.
                val factoryProvider = vs.a_2(ts.b_2(qualifier, app.ads2.AppOpenAdsManager::class, null, definition, 2))
                module.a(factoryProvider)
                
                val defFactory1 = app.ads.AdsDefinitions(1)
                val fp1 = vs.a_2(ts.b_2(qualifier, app.ads2.RewardedAdsManager::class, null, defFactory1, 2))
                module.a(fp1)
                
                val defFactory2 = app.ads.AdsDefinitions(2)
                // Kind 1 path: g1.v_2.t gets the module as well as the ts.b_2 result, and its
                // return value is added to module.c only while module.a is true; when it is false
                // the add is skipped. Every kind 1 block in this file keeps this two-step form.
                val singleProvider2 = g1.v_2.t(ts.b_2(qualifier, app.ads2.NativeAdManager::class, null, defFactory2, 1), module)
                if (module.a) {
                    module.c.add(singleProvider2)
                }
                
                val defFactory3 = app.ads.AdsDefinitions(3)
                val singleProvider3 = g1.v_2.t(ts.b_2(qualifier, app.ads2.InAppUpdateManager::class, null, defFactory3, 1), module)
                if (module.a) {
                    module.c.add(singleProvider3)
                }
                return Unit
            }
            3 -> {
                // Indices 3 to 6 form two pairs: 3 and 5 call v.r_2.h, 4 and 6 call v.r_2.i, and
                // within a pair only the second argument changes, 4 or 5. For example AppModule(6)
                // returns v.r_2.i(scope, 5).
                val scope = o as v.r_2
                return v.r_2.h(scope, 4)
            }
            4 -> {
                val scope = o as v.r_2
                return v.r_2.i(scope, 4)
            }
            5 -> {
                val scope = o as v.r_2
                return v.r_2.h(scope, 5)
            }
            6 -> {
                val scope = o as v.r_2
                return v.r_2.i(scope, 5)
            }
            7 -> {
                // The first cast throws if o is not nn.h_2; the safe cast then yields null instead
                // of throwing when o is an nn.h_2 but not a pq.y_2, so index 7 returns either the
                // same object or null.
                val candidate = o as nn.h_2
                return candidate as? pq.y_2
            }
            8 -> {
                // Index 8 pairs RemoveRepository, kind 1 with AdsDefinitions(7), with
                // RemoveContinuation, kind 2 with AdsDefinitions(8).
                val module = o as xs.a_2
                val qualifier = at.a_2.c
                val definitionRemove = app.ads.AdsDefinitions(7)
                val singleRemove = g1.v_2.t(ts.b_2(qualifier, app.network.auth.RemoveRepository::class, null, definitionRemove, 1), module)
                if (module.a) {
                    module.c.add(singleRemove)
                }
                
                val definitionCont = app.ads.AdsDefinitions(8)
                val fpCont = vs.a_2(ts.b_2(qualifier, app.painting.RemoveContinuation::class, null, definitionCont, 2))
                module.a(fpCont)
                return Unit
            }
            9 -> {
                // Index 9 registers eight classes from AdsDefinitions 13 to 20, one index each in
                // order. Five are kind 1 (DealRepository, AdsInitializer, ConsentManager, the
                // messaging service and MelroTiaRepository) and three are kind 2
                // (NotificationHelper and the two video workers).
                val module = o as xs.a_2
                val qualifier = at.a_2.c
                val defNotification = app.ads.AdsDefinitions(13)
                val fpNotification = vs.a_2(ts.b_2(qualifier, du.NotificationHelper::class, null, defNotification, 2))
                module.a(fpNotification)

                val defDeal = app.ads.AdsDefinitions(14)
                // DealRepository starts a run of four consecutive kind 1 blocks, AdsDefinitions 14
                // to 17, each added to module.c under the same module.a test.
                val singleDeal = g1.v_2.t(ts.b_2(qualifier, app.home.DealRepository::class, null, defDeal, 1), module)
                if (module.a) {
                    module.c.add(singleDeal)
                }

                val defAdsInit = app.ads.AdsDefinitions(15)
                val singleAdsInit = g1.v_2.t(ts.b_2(qualifier, app.ads.AdsInitializer::class, null, defAdsInit, 1), module)
                if (module.a) {
                    module.c.add(singleAdsInit)
                }

                val defConsent = app.ads.AdsDefinitions(16)
                val singleConsent = g1.v_2.t(ts.b_2(qualifier, app.ads.ConsentManager::class, null, defConsent, 1), module)
                if (module.a) {
                    module.c.add(singleConsent)
                }

                val defMessaging = app.ads.AdsDefinitions(17)
                val singleMessaging = g1.v_2.t(ts.b_2(qualifier, IxveLioFirebaseMessagingService::class, null, defMessaging, 1), module)
                if (module.a) {
                    module.c.add(singleMessaging)
                }

                // Workers are also bound to the worker base type so the worker factory can resolve them
                val defUploadWorker = app.ads.AdsDefinitions(18)
                // Unlike most kind 2 blocks, the provider is kept in a variable, because its a
                // field is read next and the same provider object is stored in the mappings below.
                val fpUploadWorker = vs.a_2(ts.b_2(qualifier, EnhanceVideoUploadWorker::class, null, defUploadWorker, 2))
                module.a(fpUploadWorker)
                val uploadWorkerType = androidx.work.s_2::class
                val uploadBean = fpUploadWorker.a
                // The result of the plus is assigned back to f, which is how the bean keeps the
                // extra type; without the reassignment f would stay unchanged.
                uploadBean.f = uploadBean.f + uploadWorkerType
                // This builds the lookup key from the extra type, a qualifier named after the
                // worker class and the bean's a field, and maps it to the same factory provider,
                // so a lookup by the base type and worker class name resolves to this worker. Both
                // workers below use the same base type, so the class name keeps their keys apart.
                val uploadMapping = com.bumptech.glide.d_2.p(uploadWorkerType, tg.e1_2.t(EnhanceVideoUploadWorker::class.java.name), uploadBean.a)
                // module.d is read once here and the same mappings reference is reused by the
                // clear-worker block, so that block depends on this line staying above it.
                val mappings = module.d
                // The key leads to fpUploadWorker, the same object already passed to module.a, so
                // both routes reach one provider object.
                mappings.put(uploadMapping, fpUploadWorker)

                val defClearWorker = app.ads.AdsDefinitions(19)
                // The clear worker repeats the upload worker's steps with AdsDefinitions(19):
                // register with kind 2, append the same base type to its bean's f, then key it by
                // its own class name and its own bean's a.
                val fpClearWorker = vs.a_2(ts.b_2(qualifier, EnhanceVideoClearWorker::class, null, defClearWorker, 2))
                module.a(fpClearWorker)
                val clearWorkerType = androidx.work.s_2::class
                val clearBean = fpClearWorker.a
                clearBean.f = clearBean.f + clearWorkerType
                // All three arguments come from the clear worker, not the upload worker; copying
                // the upload block without changing them would give both workers the same key
                // inputs.
                val clearMapping = com.bumptech.glide.d_2.p(clearWorkerType, tg.e1_2.t(EnhanceVideoClearWorker::class.java.name), clearBean.a)
                mappings.put(clearMapping, fpClearWorker)

                val defMelroTia = app.ads.AdsDefinitions(20)
                // MelroTiaRepository, kind 1 with AdsDefinitions(20), is the last registration of
                // this branch.
                val singleMelroTia = g1.v_2.t(ts.b_2(qualifier, app.aitools.MelroTiaRepository::class, null, defMelroTia, 1), module)
                if (module.a) {
                    module.c.add(singleMelroTia)
                }
                return Unit
            }
            10 -> {
                // Index 10 registers thirteen entries from AdsDefinitions 21 to 29 and
                // DefinitionFactory 0 to 3. Only ApiRepository and UploadRepository use kind 1;
                // the rest use kind 2 and are passed to module.a inline without a named provider.
                val module = o as xs.a_2
                val qualifier = at.a_2.c
                val defApi = app.ads.AdsDefinitions(25)
                val singleApi = g1.v_2.t(ts.b_2(qualifier, app.network.auth.ApiRepository::class, null, defApi, 1), module)
                if (module.a) {
                    module.c.add(singleApi)
                }

                val defFile = app.ads.AdsDefinitions(29)
                // File is java.io.File from the imports, registered once with kind 2 and
                // AdsDefinitions(29), the highest AdsDefinitions index in this file.
                module.a(vs.a_2(ts.b_2(qualifier, File::class, null, defFile, 2)))

                // From here the definitions come from app.di3.DefinitionFactory, whose numbering
                // is separate: DefinitionFactory(0) and AdsDefinitions(0) are different classes
                // sharing a number, so an index only means something together with its class.
                val defHr = app.di3.DefinitionFactory(0)
                module.a(vs.a_2(ts.b_2(qualifier, hr.g_2::class, null, defHr, 2)))

                val defVr = app.di3.DefinitionFactory(1)
                module.a(vs.a_2(ts.b_2(qualifier, vr.b_2::class, null, defVr, 2)))

                val defUpload = app.di3.DefinitionFactory(2)
                // UploadRepository is the second of only two kind 1 entries in this branch, so
                // besides ApiRepository it is the only block here that adds to module.c.
                val singleUpload = g1.v_2.t(ts.b_2(qualifier, app.network.auth.UploadRepository::class, null, defUpload, 1), module)
                if (module.a) {
                    module.c.add(singleUpload)
                }

                val defAuthInterceptor = app.di3.DefinitionFactory(3)
                module.a(vs.a_2(ts.b_2(qualifier, app.network.auth.AuthInterceptor::class, null, defAuthInterceptor, 2)))

                // AdsDefinitions resumes at 21 after the DefinitionFactory entries;
                // HeaderInterceptor and ErrorInterceptor take 21 and 22.
                val defHeaderInterceptor = app.ads.AdsDefinitions(21)
                module.a(vs.a_2(ts.b_2(qualifier, app.network.auth.HeaderInterceptor::class, null, defHeaderInterceptor, 2)))

                val defErrorInterceptor = app.ads.AdsDefinitions(22)
                module.a(vs.a_2(ts.b_2(qualifier, app.network.auth.ErrorInterceptor::class, null, defErrorInterceptor, 2)))

                val defFc = app.ads.AdsDefinitions(23)
                module.a(vs.a_2(ts.b_2(qualifier, fc.a_2::class, null, defFc, 2)))

                val defHrC0 = app.ads.AdsDefinitions(24)
                module.a(vs.a_2(ts.b_2(qualifier, hr.c0_2::class, null, defHrC0, 2)))

                // hr.h0_2 is registered twice, with tg.e1_2.t("auth") here and tg.e1_2.t("noAuth")
                // next, and with AdsDefinitions 26 and 27. These are the only ts.b_2 calls in this
                // file whose third argument is not null, so that argument is what separates the
                // two registrations of the same class.
                val authQualifier = tg.e1_2.t("auth")
                val defAuthClient = app.ads.AdsDefinitions(26)
                module.a(vs.a_2(ts.b_2(qualifier, hr.h0_2::class, authQualifier, defAuthClient, 2)))

                val noAuthQualifier = tg.e1_2.t("noAuth")
                val defNoAuthClient = app.ads.AdsDefinitions(27)
                module.a(vs.a_2(ts.b_2(qualifier, hr.h0_2::class, noAuthQualifier, defNoAuthClient, 2)))

                val defL9 = app.ads.AdsDefinitions(28)
                module.a(vs.a_2(ts.b_2(qualifier, l9.o_2::class, null, defL9, 2)))
                return Unit
            }
            11 -> {
                // Index 11 registers four classes from DefinitionFactory 4 to 7: NetworkConfig and
                // ht.a_2 with kind 2, then RetrofitBuilder and AnalyticsTracker with kind 1.
                val module = o as xs.a_2
                val qualifier = at.a_2.c
                val definitionNetConfig = app.di3.DefinitionFactory(4)
                val fpNetConfig = vs.a_2(ts.b_2(qualifier, hj.NetworkConfig::class, null, definitionNetConfig, 2))
                module.a(fpNetConfig)
                
                val defConverter = app.di3.DefinitionFactory(5)
                // Naming scopeConverter and fpConverter makes the same calls as the inline form,
                // in the same order.
                val scopeConverter = ts.b_2(qualifier, ht.a_2::class, null, defConverter, 2)
                val fpConverter = vs.a_2(scopeConverter)
                module.a(fpConverter)
                
                val defRetrofitBuilder = app.di3.DefinitionFactory(6)
                val singleRetrofitBuilder = g1.v_2.t(ts.b_2(qualifier, gt.RetrofitBuilder::class, null, defRetrofitBuilder, 1), module)
                if (module.a) {
                    module.c.add(singleRetrofitBuilder)
                }
                
                val defAnalytics = app.di3.DefinitionFactory(7)
                val singleAnalytics = g1.v_2.t(ts.b_2(qualifier, rk.AnalyticsTracker::class, null, defAnalytics, 1), module)
                if (module.a) {
                    module.c.add(singleAnalytics)
                }
                return Unit
            }
            // Index 12 is handled in its own method, which takes the untyped argument and does its
            // own cast.
            12 -> return registerServices(o)
            13 -> {
                // Index 13 registers TokenRepository with DefinitionFactory(29), the highest index
                // of that class here, and UserRepository with ServiceDefinitions(0); both use kind
                // 1.
                val module = o as xs.a_2
                val qualifier = at.a_2.c
                val defToken = app.di3.DefinitionFactory(29)
                val singleToken = g1.v_2.t(ts.b_2(qualifier, app.network.auth.TokenRepository::class, null, defToken, 1), module)
                if (module.a) {
                    module.c.add(singleToken)
                }

                val defUser = app.di3.ServiceDefinitions(0)
                val singleUser = g1.v_2.t(ts.b_2(qualifier, app.network.auth.UserRepository::class, null, defUser, 1), module)
                if (module.a) {
                    module.c.add(singleUser)
                }
                return Unit
            }
            else -> {
                // Every registration in this fallback uses kind 2 except ProcessorFactory. Its
                // definitions come from ServiceDefinitions, ViewModelDefinitions and
                // ScreenViewModelDefinitions, interleaved rather than grouped, so the class and
                // index in each block must stay together when blocks are reordered.
                val module = o as xs.a_2
                val qualifier = at.a_2.c
                val defItem = app.di3.ServiceDefinitions(11)
                // ItemStacks and ImagePickerDelegate keep named scope and provider variables; the
                // blocks after them pass the provider inline, with the same effect.
                val scopeItem = ts.b_2(qualifier, app.remove.scan.ItemStacks::class, null, defItem, 2)
                val fpItem = vs.a_2(scopeItem)
                module.a(fpItem)
                
                val defPicker = app.di3.ServiceDefinitions(3)
                val scopePicker = ts.b_2(qualifier, ixvelio.app.remove.screen.picker.ImagePickerDelegate::class, null, defPicker, 2)
                val fpPicker = vs.a_2(scopePicker)
                module.a(fpPicker)
                
                val defRemoveVm = app.di3.ServiceDefinitions(15)
                val scopeRemoveVm = ts.b_2(qualifier, app.remove.ui2.RemoveViewModel::class, null, defRemoveVm, 2)
                module.a(vs.a_2(scopeRemoveVm))
                
                val defLimited = app.di3.ServiceDefinitions(27)
                val scopeLimited = ts.b_2(qualifier, app.home.LimitedDealViewModel::class, null, defLimited, 2)
                module.a(vs.a_2(scopeLimited))
                
                val defRemoveObj = app.di3.ViewModelDefinitions(9)
                val scopeRemoveObj = ts.b_2(qualifier, app.removeobject.RemoveObjectViewModel::class, null, defRemoveObj, 2)
                module.a(vs.a_2(scopeRemoveObj))
                
                val defPremiumVm = app.di3.ViewModelDefinitions(21)
                val scopePremiumVm = ts.b_2(qualifier, app.premium.PremiumViewModel::class, null, defPremiumVm, 2)
                module.a(vs.a_2(scopePremiumVm))
                
                val defIpVm = app.di3.ViewModelDefinitions(29)
                val scopeIpVm = ts.b_2(qualifier, ixvelio.app.remove.screen.picker.ImagePickerViewModel::class, null, defIpVm, 2)
                module.a(vs.a_2(scopeIpVm))
                
                // ScreenViewModelDefinitions 0 to 6 are all used in this branch, 0 to 2 here and 3
                // to 6 in later blocks.
                val defVpScreen = app.di3.ScreenViewModelDefinitions(0)
                val scopeVpScreen = ts.b_2(qualifier, ixvelio.app.remove.screen.video.picker.VideoPickerViewModel::class, null, defVpScreen, 2)
                module.a(vs.a_2(scopeVpScreen))
                
                val defEnhanceVm = app.di3.ScreenViewModelDefinitions(1)
                val scopeEnhanceVm = ts.b_2(qualifier, app.enhance.EnhanceViewModel::class, null, defEnhanceVm, 2)
                module.a(vs.a_2(scopeEnhanceVm))
                
                val defVpService = app.di3.ScreenViewModelDefinitions(2)
                val scopeVpService = ts.b_2(qualifier, app.melrotia.VideoPickerScreenViewModel::class, null, defVpService, 2)
                module.a(vs.a_2(scopeVpService))
                
                val defVideoEnhVm = app.di3.ServiceDefinitions(22)
                val scopeVideoEnhVm = ts.b_2(qualifier, app.melrotia.MelroTiaViewModel::class, null, defVideoEnhVm, 2)
                module.a(vs.a_2(scopeVideoEnhVm))
                
                val defRemoveEnhance3 = app.di3.ViewModelDefinitions(3)
                val scopeRemoveEnhance3 = ts.b_2(qualifier, app.remove.enhance.RemoveEnhanceViewModel::class, null, defRemoveEnhance3, 2)
                module.a(vs.a_2(scopeRemoveEnhance3))
                
                val defRemoveEnhance14 = app.di3.ViewModelDefinitions(14)
                val scopeRemoveEnhance14 = ts.b_2(qualifier, app.melrotia.VideoEnhancerViewModel::class, null, defRemoveEnhance14, 2)
                module.a(vs.a_2(scopeRemoveEnhance14))
                
                val defFacePaint = app.di3.ViewModelDefinitions(25)
                val scopeFacePaint = ts.b_2(qualifier, app.restyle.RestyleViewModel::class, null, defFacePaint, 2)
                module.a(vs.a_2(scopeFacePaint))
                
                val defRemoveSettings = app.di3.ScreenViewModelDefinitions(3)
                val scopeRemoveSettings = ts.b_2(qualifier, app.remove.setting.RemoveSettingViewModel::class, null, defRemoveSettings, 2)
                module.a(vs.a_2(scopeRemoveSettings))
                
                val defPresenter = app.di3.ScreenViewModelDefinitions(4)
                val scopePresenter = ts.b_2(qualifier, app.popup.SecondaryViewPresenter::class, null, defPresenter, 2)
                module.a(vs.a_2(scopePresenter))
                
                val defAiHair = app.di3.ScreenViewModelDefinitions(5)
                val scopeAiHair = ts.b_2(qualifier, ixvelio.app.remove.screen.aihair.HairAiViewModel::class, null, defAiHair, 2)
                module.a(vs.a_2(scopeAiHair))
                
                val defAnimate = app.di3.ScreenViewModelDefinitions(6)
                val scopeAnimate = ts.b_2(qualifier, ixvelio.app.remove.screen.aiart.AnimeViewModel::class, null, defAnimate, 2)
                module.a(vs.a_2(scopeAnimate))
                
                // ServiceDefinitions indices in this branch begin at 1 because index 0 is taken by
                // UserRepository in branch 13, so that numbering spans both branches.
                val defSplashVm = app.di3.ServiceDefinitions(1)
                val scopeSplashVm = ts.b_2(qualifier, app.splash.SplashViewModel::class, null, defSplashVm, 2)
                module.a(vs.a_2(scopeSplashVm))
                
                val defListener = app.di3.ServiceDefinitions(2)
                val scopeListener = ts.b_2(qualifier, app.listener.ListenerViewModel::class, null, defListener, 2)
                module.a(vs.a_2(scopeListener))
                
                val defRemoveBgStatus = app.di3.ServiceDefinitions(4)
                val scopeRemoveBgStatus = ts.b_2(qualifier, cutout.result.RemoveBgStatusViewModel::class, null, defRemoveBgStatus, 2)
                module.a(vs.a_2(scopeRemoveBgStatus))
                
                val defRemoveBgEditor = app.di3.ServiceDefinitions(5)
                // Several simple names recur in different packages, such as
                // RemoveBackgroundViewModel here and in decoding, or EditorViewModel under
                // app.insertlayer.sheet, app.editor and galtavik.state. Each registration names
                // its class by full path, so these stay separate; importing one by its simple name
                // would clash with the others.
                val scopeRemoveBgEditor = ts.b_2(qualifier, app.removebg.viewmodel.RemoveBackgroundViewModel::class, null, defRemoveBgEditor, 2)
                module.a(vs.a_2(scopeRemoveBgEditor))
                
                val defBgEdit = app.di3.ServiceDefinitions(6)
                val scopeBgEdit = ts.b_2(qualifier, ixvelio.app.remove.screen.removebg.editbackground.BackgroundEditViewModel::class, null, defBgEdit, 2)
                module.a(vs.a_2(scopeBgEdit))
                
                val defCrop = app.di3.ServiceDefinitions(7)
                val scopeCrop = ts.b_2(qualifier, ixvelio.app.remove.screen.removebg.crop.CropImageViewModel::class, null, defCrop, 2)
                module.a(vs.a_2(scopeCrop))
                
                val defSkyWizard = app.di3.ServiceDefinitions(8)
                val scopeSkyWizard = ts.b_2(qualifier, SkyWizardViewModel::class, null, defSkyWizard, 2)
                module.a(vs.a_2(scopeSkyWizard))
                
                val defCutoutMain = app.di3.ServiceDefinitions(9)
                val scopeCutoutMain = ts.b_2(qualifier, ew.CutoutMainViewModel::class, null, defCutoutMain, 2)
                module.a(vs.a_2(scopeCutoutMain))
                
                val defPassportService = app.di3.ServiceDefinitions(10)
                // This NorviTraViewModel lives under the profilephoto package;
                // editor.ui.NorviTraViewModel further down is a different class registered with
                // ViewModelDefinitions(4).
                val scopePassportService = ts.b_2(qualifier, ixvelio.app.remove.screen.profilephoto.NorviTraViewModel::class, null, defPassportService, 2)
                module.a(vs.a_2(scopePassportService))
                
                val defPresenter12 = app.di3.ServiceDefinitions(12)
                val scopePresenter12 = ts.b_2(qualifier, app.popup.ViewPresenter::class, null, defPresenter12, 2)
                module.a(vs.a_2(scopePresenter12))
                
                val defComposeVm = app.di3.ServiceDefinitions(13)
                val scopeComposeVm = ts.b_2(qualifier, app.ui.compose.ComposeViewModel::class, null, defComposeVm, 2)
                module.a(vs.a_2(scopeComposeVm))
                
                val defEraserEdit = app.di3.ServiceDefinitions(14)
                val scopeEraserEdit = ts.b_2(qualifier, app.eraser.ui.EraserEditorViewModel::class, null, defEraserEdit, 2)
                module.a(vs.a_2(scopeEraserEdit))
                
                val defEraserService = app.di3.ServiceDefinitions(16)
                val scopeEraserService = ts.b_2(qualifier, app.eraser.ui.EraserSessionViewModel::class, null, defEraserService, 2)
                module.a(vs.a_2(scopeEraserService))
                
                val defEraserResult = app.di3.ServiceDefinitions(17)
                val scopeEraserResult = ts.b_2(qualifier, app.eraser.ui.EraserResultViewModel::class, null, defEraserResult, 2)
                module.a(vs.a_2(scopeEraserResult))
                
                val defHomeUi = app.di3.ServiceDefinitions(18)
                val scopeHomeUi = ts.b_2(qualifier, app.parcel.HomeUiState::class, null, defHomeUi, 2)
                module.a(vs.a_2(scopeHomeUi))
                
                val defHomeListVm = app.di3.ServiceDefinitions(19)
                val scopeHomeListVm = ts.b_2(qualifier, ixvelio.app.remove.melvovan.screen.home.list.HomeListViewModel::class, null, defHomeListVm, 2)
                module.a(vs.a_2(scopeHomeListVm))
                
                val defTemplateCategory = app.di3.ServiceDefinitions(20)
                val scopeTemplateCategory = ts.b_2(qualifier, app.templatecategory.TemplateCategoryViewModel::class, null, defTemplateCategory, 2)
                module.a(vs.a_2(scopeTemplateCategory))
                
                val defRemoveBgService = app.di3.ServiceDefinitions(21)
                val scopeRemoveBgService = ts.b_2(qualifier, decoding.RemoveBackgroundViewModel::class, null, defRemoveBgService, 2)
                module.a(vs.a_2(scopeRemoveBgService))
                
                val defTemplateEditor = app.di3.ServiceDefinitions(23)
                val scopeTemplateEditor = ts.b_2(qualifier, editor.actions.TemplateEditorViewModel::class, null, defTemplateEditor, 2)
                module.a(vs.a_2(scopeTemplateEditor))
                
                val defEditorService = app.di3.ServiceDefinitions(24)
                val scopeEditorService = ts.b_2(qualifier, app.insertlayer.sheet.EditorViewModel::class, null, defEditorService, 2)
                module.a(vs.a_2(scopeEditorService))
                
                val defGraphic = app.di3.ServiceDefinitions(25)
                val scopeGraphic = ts.b_2(qualifier, ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicViewModel::class, null, defGraphic, 2)
                module.a(vs.a_2(scopeGraphic))
                
                val defCutoutService = app.di3.ServiceDefinitions(26)
                val scopeCutoutService = ts.b_2(qualifier, kx.CutoutViewModel::class, null, defCutoutService, 2)
                module.a(vs.a_2(scopeCutoutService))
                
                val defStock = app.di3.ServiceDefinitions(28)
                val scopeStock = ts.b_2(qualifier, ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel::class, null, defStock, 2)
                module.a(vs.a_2(scopeStock))
                
                val defBgGen = app.di3.ServiceDefinitions(29)
                val scopeBgGen = ts.b_2(qualifier, ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel::class, null, defBgGen, 2)
                module.a(vs.a_2(scopeBgGen))
                
                // ViewModelDefinitions starts at 0 here even though indices 3, 9, 14, 21, 25 and
                // 29 of the same class already appear earlier in this branch.
                val defBgGenService = app.di3.ViewModelDefinitions(0)
                val scopeBgGenService = ts.b_2(qualifier, editor.actions.BackgroundGenerationSubmitter::class, null, defBgGenService, 2)
                module.a(vs.a_2(scopeBgGenService))
                
                val defGallery = app.di3.ViewModelDefinitions(1)
                val scopeGallery = ts.b_2(qualifier, ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryViewModel::class, null, defGallery, 2)
                module.a(vs.a_2(scopeGallery))
                
                val defPassportScreen = app.di3.ViewModelDefinitions(2)
                val scopePassportScreen = ts.b_2(qualifier, app.norvitra.ui.NorviTraScreenViewModel::class, null, defPassportScreen, 2)
                module.a(vs.a_2(scopePassportScreen))
                
                val defPassportEditor = app.di3.ViewModelDefinitions(4)
                val scopePassportEditor = ts.b_2(qualifier, editor.ui.NorviTraViewModel::class, null, defPassportEditor, 2)
                module.a(vs.a_2(scopePassportEditor))
                
                val defBgCategory = app.di3.ViewModelDefinitions(5)
                val scopeBgCategory = ts.b_2(qualifier, app.passport.editor.BgCategoryViewModel::class, null, defBgCategory, 2)
                module.a(vs.a_2(scopeBgCategory))
                
                val defScreenState = app.di3.ViewModelDefinitions(6)
                val scopeScreenState = ts.b_2(qualifier, ru.ScreenState::class, null, defScreenState, 2)
                module.a(vs.a_2(scopeScreenState))
                
                val defPassportStore = app.di3.ViewModelDefinitions(7)
                val scopePassportStore = ts.b_2(qualifier, norvitra.PassportStore::class, null, defPassportStore, 2)
                module.a(vs.a_2(scopePassportStore))
                
                val defPassportSettings = app.di3.ViewModelDefinitions(8)
                val scopePassportSettings = ts.b_2(qualifier, norvitra.PassportSettings::class, null, defPassportSettings, 2)
                module.a(vs.a_2(scopePassportSettings))
                
                val defErrorVm = app.di3.ViewModelDefinitions(10)
                val scopeErrorVm = ts.b_2(qualifier, app.editor.state.ErrorViewModel::class, null, defErrorVm, 2)
                module.a(vs.a_2(scopeErrorVm))
                
                val defRewardVm = app.di3.ViewModelDefinitions(11)
                val scopeRewardVm = ts.b_2(qualifier, app.editor.state.RewardViewModel::class, null, defRewardVm, 2)
                module.a(vs.a_2(scopeRewardVm))
                
                val defEditHistory = app.di3.ViewModelDefinitions(12)
                val scopeEditHistory = ts.b_2(qualifier, app.editor.EditHistory::class, null, defEditHistory, 2)
                module.a(vs.a_2(scopeEditHistory))
                
                val defFxPipeline = app.di3.ViewModelDefinitions(13)
                // ProcessorFactory is the one kind 1 entry in this branch, so it alone takes the
                // g1.v_2.t call and the add to module.c guarded by module.a; changing its kind
                // also means changing to the vs.a_2 form.
                val singleFxPipeline = g1.v_2.t(ts.b_2(qualifier, app.aitools.ProcessorFactory::class, null, defFxPipeline, 1), module)
                if (module.a) {
                    module.c.add(singleFxPipeline)
                }
                
                val defAssistantTool = app.di3.ViewModelDefinitions(15)
                val scopeAssistantTool = ts.b_2(qualifier, app.editor.EditorViewModel::class, null, defAssistantTool, 2)
                module.a(vs.a_2(scopeAssistantTool))
                
                val defLutEditor = app.di3.ViewModelDefinitions(16)
                val scopeLutEditor = ts.b_2(qualifier, app.editor.LutEditorViewModel::class, null, defLutEditor, 2)
                module.a(vs.a_2(scopeLutEditor))

                val defEditTool = app.di3.ViewModelDefinitions(17)
                val scopeEditTool = ts.b_2(qualifier, signin.EditToolViewModel::class, null, defEditTool, 2)
                module.a(vs.a_2(scopeEditTool))
                
                val defShopVm = app.di3.ViewModelDefinitions(18)
                val scopeShopVm = ts.b_2(qualifier, app.settings.account.ShopViewModel::class, null, defShopVm, 2)
                module.a(vs.a_2(scopeShopVm))
                
                val defCropVm = app.di3.ViewModelDefinitions(19)
                val scopeCropVm = ts.b_2(qualifier, ixvelio.app.remove.screen.crop.CropViewModel::class, null, defCropVm, 2)
                module.a(vs.a_2(scopeCropVm))
                
                val defAddText = app.di3.ViewModelDefinitions(20)
                val scopeAddText = ts.b_2(qualifier, ixvelio.app.remove.screen.editor.addtext.AddTextViewModel::class, null, defAddText, 2)
                module.a(vs.a_2(scopeAddText))
                
                val defEditorScreen = app.di3.ViewModelDefinitions(22)
                val scopeEditorScreen = ts.b_2(qualifier, galtavik.state.EditorViewModel::class, null, defEditorScreen, 2)
                module.a(vs.a_2(scopeEditorScreen))
                
                val defCollage = app.di3.ViewModelDefinitions(23)
                val scopeCollage = ts.b_2(qualifier, app.minebex.state.MineBexViewModel::class, null, defCollage, 2)
                module.a(vs.a_2(scopeCollage))
                
                val defComposeEditor = app.di3.ViewModelDefinitions(24)
                val scopeComposeEditor = ts.b_2(qualifier, app.compose.editor.ComposeEditorViewModel::class, null, defComposeEditor, 2)
                module.a(vs.a_2(scopeComposeEditor))
                
                val defBlurBg = app.di3.ViewModelDefinitions(26)
                val scopeBlurBg = ts.b_2(qualifier, ixvelio.app.remove.screen.blurbg.BlurBackgroundViewModel::class, null, defBlurBg, 2)
                module.a(vs.a_2(scopeBlurBg))
                
                val defAiBlur = app.di3.ViewModelDefinitions(27)
                val scopeAiBlur = ts.b_2(qualifier, ixvelio.app.remove.screen.blurbg.AiBlurBgViewModel::class, null, defAiBlur, 2)
                module.a(vs.a_2(scopeAiBlur))
                
                val defBlurBgAgain = app.di3.ViewModelDefinitions(28)
                val scopeBlurBgAgain = ts.b_2(qualifier, ixvelio.app.remove.screen.blurbg.BlurBackgroundViewModel::class, null, defBlurBgAgain, 2)
                module.a(vs.a_2(scopeBlurBgAgain))
                
                // Returns Unit once every registration has been handed over; nothing in this
                // branch returns early.
                return Unit
            }
        }
    }

    /**
     * Handles index 12. It registers twenty-one classes with DefinitionFactory 8 to 28, each index
     * used once, and only BackgroundWorkScheduler uses kind 2. The blocks are not in numeric
     * order: 18 first, then 10, 12 to 17, 19 to 28, and finally 8, 9 and 11, and the module
     * receives them in that block order.
     */
    private fun registerServices(o: Any): Any {
        val module = o as xs.a_2
        val qualifier = at.a_2.c

        val defFactory18 = app.di3.DefinitionFactory(18)
        // Variable suffixes follow the DefinitionFactory index, not the block's position, which is
        // why defFactory18 comes first.
        val scope18 = ts.b_2(qualifier, app.remove.scan.PaletteHelper::class, null, defFactory18, 1)
        val singleProvider18 = g1.v_2.t(scope18, module)
        if (module.a) {
            module.c.add(singleProvider18)
        }

        val defFactory10 = app.di3.DefinitionFactory(10)
        val scope10 = ts.b_2(qualifier, app.remove.scan.SingleForegroundLiveData::class, null, defFactory10, 1)
        val singleProvider10 = g1.v_2.t(scope10, module)
        if (module.a) {
            module.c.add(singleProvider10)
        }

        val defFactory12 = app.di3.DefinitionFactory(12)
        val scope12 = ts.b_2(qualifier, app.remove.scan.ClockProvider::class, null, defFactory12, 1)
        val singleProvider12 = g1.v_2.t(scope12, module)
        if (module.a) {
            module.c.add(singleProvider12)
        }

        val defFactory13 = app.di3.DefinitionFactory(13)
        val scope13 = ts.b_2(qualifier, app.remove.scan.FileProvider::class, null, defFactory13, 1)
        val singleProvider13 = g1.v_2.t(scope13, module)
        if (module.a) {
            module.c.add(singleProvider13)
        }

        val defFactory14 = app.di3.DefinitionFactory(14)
        val scope14 = ts.b_2(qualifier, app.remove.scan.RemoteDataSource::class, null, defFactory14, 1)
        val singleProvider14 = g1.v_2.t(scope14, module)
        if (module.a) {
            module.c.add(singleProvider14)
        }

        val defFactory15 = app.di3.DefinitionFactory(15)
        val scope15 = ts.b_2(qualifier, wx.LocalDataSource::class, null, defFactory15, 1)
        val singleProvider15 = g1.v_2.t(scope15, module)
        if (module.a) {
            module.c.add(singleProvider15)
        }

        val defFactory16 = app.di3.DefinitionFactory(16)
        val scope16 = ts.b_2(qualifier, wx.CacheStore::class, null, defFactory16, 1)
        val singleProvider16 = g1.v_2.t(scope16, module)
        if (module.a) {
            module.c.add(singleProvider16)
        }

        val defFactory17 = app.di3.DefinitionFactory(17)
        val scope17 = ts.b_2(qualifier, app.remove.scan.BitmapBlurrer::class, null, defFactory17, 1)
        val singleProvider17 = g1.v_2.t(scope17, module)
        if (module.a) {
            module.c.add(singleProvider17)
        }

        val defFactory19 = app.di3.DefinitionFactory(19)
        val scope19 = ts.b_2(qualifier, app.remove.scan.ObjectMaskProcessor::class, null, defFactory19, 1)
        val singleProvider19 = g1.v_2.t(scope19, module)
        if (module.a) {
            module.c.add(singleProvider19)
        }

        val defFactory20 = app.di3.DefinitionFactory(20)
        val scope20 = ts.b_2(qualifier, app.remove.scan.ImagePreloader::class, null, defFactory20, 1)
        val singleProvider20 = g1.v_2.t(scope20, module)
        if (module.a) {
            module.c.add(singleProvider20)
        }

        val defFactory21 = app.di3.DefinitionFactory(21)
        val scope21 = ts.b_2(qualifier, app.remove.scan.RemoteConfigRepository::class, null, defFactory21, 1)
        val singleProvider21 = g1.v_2.t(scope21, module)
        if (module.a) {
            module.c.add(singleProvider21)
        }

        val defFactory22 = app.di3.DefinitionFactory(22)
        val scope22 = ts.b_2(qualifier, app.remove.scan.BillingTracker::class, null, defFactory22, 1)
        val singleProvider22 = g1.v_2.t(scope22, module)
        if (module.a) {
            module.c.add(singleProvider22)
        }

        val defFactory23 = app.di3.DefinitionFactory(23)
        // BackgroundWorkScheduler is the only kind 2 entry in this method, so it skips g1.v_2.t
        // and the module.a test and goes through vs.a_2 to module.a.
        val scope23 = ts.b_2(qualifier, app.remove.scan.BackgroundWorkScheduler::class, null, defFactory23, 2)
        module.a(vs.a_2(scope23))

        val defFactory24 = app.di3.DefinitionFactory(24)
        val scope24 = ts.b_2(qualifier, app.remove.scan.MediaGateway::class, null, defFactory24, 1)
        val singleProvider24 = g1.v_2.t(scope24, module)
        if (module.a) {
            module.c.add(singleProvider24)
        }

        val defFactory25 = app.di3.DefinitionFactory(25)
        val scope25 = ts.b_2(qualifier, app.melvovan.UnsplashRepository::class, null, defFactory25, 1)
        val singleProvider25 = g1.v_2.t(scope25, module)
        if (module.a) {
            module.c.add(singleProvider25)
        }

        val defFactory26 = app.di3.DefinitionFactory(26)
        val scope26 = ts.b_2(qualifier, app.melvovan.MelvoVanRemoteSource::class, null, defFactory26, 1)
        val singleProvider26 = g1.v_2.t(scope26, module)
        if (module.a) {
            module.c.add(singleProvider26)
        }

        val defFactory27 = app.di3.DefinitionFactory(27)
        val scope27 = ts.b_2(qualifier, app.melvovan.MelvoVanImageRepository::class, null, defFactory27, 1)
        val singleProvider27 = g1.v_2.t(scope27, module)
        if (module.a) {
            module.c.add(singleProvider27)
        }

        val defFactory28 = app.di3.DefinitionFactory(28)
        val scope28 = ts.b_2(qualifier, tx.RemoveBackgroundRepository::class, null, defFactory28, 1)
        val singleProvider28 = g1.v_2.t(scope28, module)
        if (module.a) {
            module.c.add(singleProvider28)
        }

        // The last three blocks use the lowest indices, 8, 9 and 11; when moving a block, its
        // definition, ts.b_2 call and provider lines move together so each class keeps its index.
        val defFactory8 = app.di3.DefinitionFactory(8)
        val scope8 = ts.b_2(qualifier, app.billing.PassportTemplateRepository::class, null, defFactory8, 1)
        val singleProvider8 = g1.v_2.t(scope8, module)
        if (module.a) {
            module.c.add(singleProvider8)
        }

        val defFactory9 = app.di3.DefinitionFactory(9)
        // IxveLioDatabase is a single instance, so every dependency in the app that resolves it
        // receives the same object.
        val scope9 = ts.b_2(qualifier, IxveLioDatabase::class, null, defFactory9, 1)
        val singleProvider9 = g1.v_2.t(scope9, module)
        if (module.a) {
            module.c.add(singleProvider9)
        }

        val defFactory11 = app.di3.DefinitionFactory(11)
        val scope11 = ts.b_2(qualifier, app.remove.scan.UploadUseCase::class, null, defFactory11, 1)
        val singleProvider11 = g1.v_2.t(scope11, module)
        if (module.a) {
            module.c.add(singleProvider11)
        }

        // Returns Unit like the registration branches of invoke, so index 12 gives its caller the
        // same result as the other registration indices.
        return Unit
    }
}
