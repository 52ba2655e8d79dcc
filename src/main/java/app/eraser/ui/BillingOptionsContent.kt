/*
 * Renders one of two composable bodies, picked by kind, which the constructor used sets. Kind 0
 * puts a pricing-plan model, a status callback, an ExoPlayer and a billing callback into a
 * PassportScreenLambda, shown inside a padded, rounded container. Kind 1 lays out a row of billing
 * and account entries driven by a UiState. The primary constructor is private, so the four slots
 * get values only through the two secondary constructors, which store different types in them.
 * invoke casts each slot back according to kind and returns Unit.
 */
package app.eraser.ui

import androidx.media3.exoplayer.ExoPlayer
import ixvelio.app.remove.R
import app.billing2.StatusLabel
import app.settings.account.UiState

/**
 * Slot names fit kind 1 only. In kind 0, onLogout holds the ExoPlayer and onSupportClick holds the
 * status callback.
 */
class BillingOptionsContent private constructor(
  private val kind: Int,
  private val onManageBill: (() -> Unit)?,
  private val model: Any?,
  private val onSupportClick: Any?,
  private val onLogout: Any?,
) : (Any?, Any?) -> Any? {

  // kind 0
  constructor(
    pricingPlanModel: PricingPlanModel,
    onStatusClick: (Any?) -> Any?,
    player: ExoPlayer,
    onManageBill: () -> Unit,
  ) : this(
    kind = 0,
    onManageBill = onManageBill,
    model = pricingPlanModel,
    onSupportClick = onStatusClick,
    onLogout = player,
  )

  // kind 1
  constructor(
    uiState: UiState,
    onPurchaseClick: () -> Unit,
    onSupportClick: () -> Unit,
    onLogoutClick: () -> Unit,
  ) : this(
    kind = 1,
    onManageBill = onPurchaseClick,
    model = uiState,
    onSupportClick = onSupportClick,
    onLogout = onLogoutClick,
  )

  /**
   * Both branches first decide whether to skip, then emit content using the slots cast for their
   * kind.
   */
  override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
    when (kind) {
      0 -> {
        val composer = composerArg as w0.o_2
        // When the low two bits of changedArg are 2 and composer.x() returns true, only
        // composer.L() runs and nothing is emitted. For example, 6 and 3 = 2 can skip, while 7 and
        // 3 = 3 always renders.
        if ((((changedArg as Number).toInt() and 3) == 2) && composer.x()) {
          composer.L()
        } else {
          val modifier = androidx.compose.foundation.layout.c_2.g(i1.l_2.a, 16f)
            .k(androidx.compose.foundation.layout.d_2.a)
          val backgroundPainter = tg.e1_2.f(p1.w_2.d, composer, 6)
          val shape = i0.e_2.a(20)
          // These casts match the kind-0 constructor, which is the only way kind 0 gets set.
          val model = this.model as PricingPlanModel
          val player = this.onLogout as ExoPlayer
          val onStatusClick = this.onSupportClick as (Any?) -> Any?
          val onManageBill = this.onManageBill as () -> Unit
          // All four kind-0 values go into PassportScreenLambda with a trailing 0, and the wrapped
          // result becomes the container's content.
          val composable = e1.e_2.c(
            1055930160,
            PassportScreenLambda(
              model,
              onStatusClick,
              player,
              onManageBill,
              0
            ),
            composer
          )
          // The modifier, shape, painter and wrapped content are passed here. The two nulls and
          // the trailing integers go through as given.
          va.a_2.a(
            modifier,
            shape,
            backgroundPainter,
            null,
            null,
            composable,
            composer,
            196614,
            24
          )
        }
      }
      else -> {
        val composer = composerArg as w0.o_2
        if ((((changedArg as Number).toInt() and 3) == 2) && composer.x()) {
          composer.L()
        } else {
          val modifier = i1.l_2.a
          val arrangement = c0.k_2.c
          val verticalAlignment = i1.b_2.m
          val rowPolicy = c0.y_2.a(arrangement, verticalAlignment, composer, 0)
          val keyHash = composer.P
          val skipping = composer.m()
          val modifier2 = com.facebook.appevents.h_2.E(modifier, composer)
          val nodeFactory = h2.k_2.b
          val composeUiNode = h2.k_2.g
          val composeUiNode3 = h2.k_2.e
          val composeUiNode4 = h2.k_2.d
          val composeUiNode5 = h2.k_2.f
          // Whichever of composer.l(nodeFactory) or composer.e0() runs, rowPolicy, skipping and
          // modifier2 are then written through w0.p_2.U.
          composer.V()
          if (composer.O)
            composer.l(nodeFactory)
          else
            composer.e0()
          w0.p_2.U(rowPolicy, composer, composeUiNode5)
          w0.p_2.U(skipping, composer, composeUiNode3)
          // keyHash was read from composer.P before the node call. s8.a_2.p runs when composer.O
          // is true or composer.G() differs from that value.
          if (composer.O || composer.G() != keyHash) {
            s8.a_2.p(keyHash, composer, keyHash, composeUiNode)
          }
          w0.p_2.U(modifier2, composer, composeUiNode4)
          // On every path this R is closed by the p(false) right after the first subscription
          // block.
          composer.R(1812407957)
          val uiState = this.model as UiState
          if (uiState.hasSubscription) {
            // The credit entry appears only when both hasSubscription and isPricingPlanV2 are
            // true.
            if (uiState.isPricingPlanV2) {
              // The argument joins the two credit values with a slash. For example, usedCredit 3
              // and availableCredit 10 give "3/10".
              val content = tg.e1_2.w(
                R.string.payment_button_credit_info,
                arrayOf<Any>("${uiState.usedCredit}/${uiState.availableCredit}"),
                composer
              )
              composer.R(1812421309)
              val objectValue = composer.G()
              // A ProviderFactory(26) is created and stored with composer.b0 only when
              // composer.G() returns w0.l_2.a. Otherwise the returned object is used as the
              // callback.
              val provider0 = if (objectValue == w0.l_2.a) {
                val new = app.listener.ProviderFactory(26)
                composer.b0(new)
                new
              } else {
                objectValue
              }
              composer.p(false)
              val provider = provider0 as () -> Unit
              // This entry's callback is the stored ProviderFactory, not any constructor callback.
              StatusLabel(
                content = content,
                iconResId = R.drawable.ic_credit,
                hasSubscription = false,
                onStatusClick = provider,
                test = null,
                composer = composer,
                changed = 3504
              )
              // The same t0.e1_2.c call follows each entry except logout, the last one.
              t0.e1_2.c(
                androidx.compose.foundation.layout.c_2.i(modifier, 16f, 0.0F, 2),
                0.0F,
                p1.o0_2.d(4293980401L),
                composer,
                390,
                2
              )
            }
          }
          composer.p(false)
          composer.R(1812429674)
          // Manage-bill also needs hasSubscription. Its callback is onManageBill, which in kind 1
          // holds onPurchaseClick.
          if (uiState.hasSubscription) {
            StatusLabel(
              content = tg.e1_2.v(R.string.payment_button_manage_bill, composer),
              iconResId = R.drawable.ic_billing,
              hasSubscription = true,
              onStatusClick = this.onManageBill as () -> Unit,
              test = null,
              composer = composer,
              changed = 432
            )
            t0.e1_2.c(
              androidx.compose.foundation.layout.c_2.i(modifier, 16f, 0.0F, 2),
              0.0F,
              p1.o0_2.d(4293980401L),
              composer,
              390,
              2
            )
          }
          composer.p(false)
          // Support and logout are emitted whatever the subscription state.
          StatusLabel(
            content = tg.e1_2.v(R.string.setting_text_get_support, composer),
            iconResId = R.drawable.ic_acc_support,
            hasSubscription = true,
            onStatusClick = this.onSupportClick as () -> Unit,
            test = null,
            composer = composer,
            changed = 432
          )
          t0.e1_2.c(
            androidx.compose.foundation.layout.c_2.i(modifier, 16f, 0.0F, 2),
            0.0F,
            p1.o0_2.d(4293980401L),
            composer,
            390,
            2
          )
          StatusLabel(
            content = tg.e1_2.v(R.string.common_text_logout, composer),
            iconResId = R.drawable.ic_logout,
            hasSubscription = false,
            onStatusClick = this.onLogout as () -> Unit,
            test = null,
            composer = composer,
            changed = 432
          )
          // Unlike the R blocks, this p(true) closes the node opened by composer.V().
          composer.p(true)
        }
      }
    }
    return Unit
  }
}
