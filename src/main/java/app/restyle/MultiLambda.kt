/*
 * Implements one function object whose body is chosen by caseId, with first, second and third
 * carrying the values each case captured and p1 supplying the call argument. The cases build Epoxy
 * style rows, place a concept marker inside a template box, route or replace image load states,
 * register sign-in navigation destinations, record and store a passport category choice, fill lazy
 * rows, attach a lifecycle observer and launch an enhance action. The instance itself holds no
 * mutable state, and every case reads the three fields in its own way.
 */
package app.restyle

import analytics.AnalyticsHolder
import android.os.Bundle
import androidx.compose.foundation.lazy.layout.g1_2
import androidx.compose.foundation.lazy.layout.h1_2
import androidx.datastore.preferences.protobuf.k1_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.t_2
import app.compose.editor.ListItemIndexCallback
import app.di2.EmptyState
import app.di2.ErrorState
import app.di2.ImageState
import app.di2.LoadingState
import app.di2.SuccessState
import app.dialog.binding.EnhanceState
import app.norvitra.ui.PassportComposables
import app.norvitra.ui.PassportTemplateViewModel
import app.norvitra.ui.SelectionRowItem
import app.premium.DelayedAction
import app.tasks.ClickDispatcher
import categories.CategoryHeaderLambda
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.android.billingclient.api.p_2
import concurrent.CoroutineLauncher
import graphics.ImagePainter
import kn.o_2
import layout.BoxConstraintsScope
import lazy.LazyRowScope
import lists.ItemKeyLambda
import navhelpers.NavGraphHelpers
import navigation.PickerNavigator
import navigation.RevertCoroutine
import request.NullDataException
import runtime.ComposableLambda
import scopes.TaskScope
import selection.SelectionItemsLambda
import signin.PremiumScreenLambda
import signin.SignInMainLambda
import signin.SignInViewModel
import ixvelio.app.remove.data.Effect
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import snapshot.MutableState
import snapshot.ValueHolder
import styles.StyleItemModel
import units.ConstraintsUtil
import units.PixelOffset
import units.ScreenDensity

// Several small callbacks merged into one class; caseId picks the body and the meaning of first, second and third.
class MultiLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int
) : (Any?) -> Any? {

    /**
     * Reorders its arguments so the list becomes first, the Multiple choice second and the handler
     * third, then fixes caseId at 8 to match the casts made in that case.
     */
    constructor(choice: SelectionType.Multiple, list: List<*>, handler: (Any?) -> Any?) : this(list, choice, handler, 8)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> {
            val controller = p1 as EpoxyController
            val effects = first as List<*>
            for (effect in o_2.p0(effects) as List<Effect>) {
                // Each effect produces one model whose Epoxy id is its styleId, and onMutation
                // runs before each property write so that Epoxy's mutation checks can run.
                val model = StyleItemModel()
                model.thumbnailUrl = ""
                model.id(effect.styleId)
                // A null thumbnail URL or name becomes an empty string, so the model never holds
                // null for these fields.
                val thumbnailUrl = effect.thumbnailUrl ?: ""
                model.onMutation()
                model.thumbnailUrl = thumbnailUrl
                val name = effect.name ?: ""
                model.onMutation()
                model.name = name
                // second is the currently selected style id, and only the effect with an equal
                // styleId is marked selected.
                val selected = effect.styleId == second as String?
                model.onMutation()
                model.selected = selected
                // Every row's listener receives the whole effects list and the activity, not just
                // its own effect.
                val listener = ClickDispatcher(3, effects, third as RestyleActivity)
                model.onMutation()
                model.clickListener = WrappedEpoxyModelClickListener(listener)
                // The model is added to the controller first and then passed through debug
                // validation.
                controller.addInternal(model)
                model.addWithDebugValidation(controller)
            }
            Unit
        }
        1 -> {
            val receiver = p1 as ScreenDensity
            val scope = third as BoxConstraintsScope
            val constraints = scope.constraints
            val hasBoundedWidth = ConstraintsUtil.hasBoundedWidth(constraints)
            val scopeDensity = scope.density
            // An unbounded constraint becomes positive infinity, so the pixel size is only
            // meaningful inside a bounded box.
            val i = receiver.roundToPx(if (hasBoundedWidth) scopeDensity.toDp(ConstraintsUtil.maxWidth(constraints)) else Float.POSITIVE_INFINITY)
            val heightConstraints = scope.constraints
            val i2 = receiver.roundToPx(if (ConstraintsUtil.hasBoundedHeight(heightConstraints)) scopeDensity.toDp(ConstraintsUtil.maxHeight(heightConstraints)) else Float.POSITIVE_INFINITY)
            val template = first as Template
            val ratioWidth = template.aspectRatio.width
            val ratioHeight = template.aspectRatio.height
            val concept = second as Concept
            val x = concept.position.center.x
            val y = concept.position.center.y
            val boxWidth = i.toFloat()
            val boxHeight = i2.toFloat()
            // Takes the smaller of the two scale factors, so the template keeps its aspect ratio
            // and fits inside the box. Example: ratio 1x1 in a 300x400 box gives scale 300, a
            // 300x300 area and a 50px gap above and below.
            val scale = Math.min(boxWidth / ratioWidth, boxHeight / ratioHeight)
            val two = 2f
            // Half of the marker size, so the marker is centered on the concept's point.
            val halfMarker = (receiver.roundToPx(20f) / 2).toFloat()
            // Treats the concept centre as fractions of the template size and adds the centring
            // gap. Continuing the example with centre (0.5, 0.5) and a 20px half marker: x = 150 +
            // 0 - 20 = 130, y = 150 + 50 - 20 = 180.
            val offset = p_2.a(
                (x * ratioWidth * scale + (boxWidth - ratioWidth * scale) / two - halfMarker).toInt(),
                (y * ratioHeight * scale + (boxHeight - ratioHeight * scale) / two - halfMarker).toInt()
            )
            PixelOffset(offset)
        }
        2 -> {
            val state = p1 as ImageState
            // Sends each state to its matching optional callback. EmptyState does nothing, and any
            // other state type throws.
            if (state is LoadingState) {
                (first as ((Any?) -> Any?)?)?.invoke(state)
            } else if (state is SuccessState) {
                (second as ((Any?) -> Any?)?)?.invoke(state)
            } else if (state is ErrorState) {
                (third as ((Any?) -> Any?)?)?.invoke(state)
            } else if (state !is EmptyState) {
                throw k1_2(0.toByte(), 6)
            }
            Unit
        }
        3 -> {
            var state = p1 as ImageState
            // Replaces the painter on loading and error states when one is supplied. A null
            // painter, a success state or an empty state leaves the state unchanged.
            if (state is LoadingState) {
                val painter = first as ImagePainter?
                if (painter != null) {
                    state = LoadingState(painter)
                }
            } else if (state is ErrorState) {
                val result = state.result
                // Errors caused by NullDataException use the second painter, and all other errors
                // use the third.
                if (result.throwable is NullDataException) {
                    val painter = second as ImagePainter?
                    if (painter != null) {
                        state = ErrorState(painter, result)
                    }
                } else {
                    val painter = third as ImagePainter?
                    if (painter != null) {
                        state = ErrorState(painter, result)
                    }
                }
            }
            state
        }
        4 -> {
            val receiver = p1 as RevertCoroutine
            val navigator = second as PickerNavigator
            val viewModel = third as SignInViewModel
            val mainContent = SignInMainLambda(first as () -> Any?, navigator, viewModel)
            // Registers the "main" destination before "email_login", and both share the same
            // navigator and view model.
            NavGraphHelpers.addComposable(receiver, "main", null, ComposableLambda(2130032723, mainContent, true), 126)
            val emailContent = PremiumScreenLambda(0, navigator, viewModel)
            NavGraphHelpers.addComposable(receiver, "email_login", null, ComposableLambda(1581187850, emailContent, true), 126)
            Unit
        }
        5 -> {
            val newSelectedType = p1 as String
            var selected: String? = null
            // Choosing the category that matches second or third clears the selection. Example: if
            // second is "Travel" and p1 is "Travel", the category becomes "" and the empty name is
            // logged.
            if (newSelectedType != second as String? && newSelectedType != third as String?) {
                selected = newSelectedType
            }
            val categoryName = selected ?: ""
            val bundle: Bundle = p_2.e(Pair("category_name", categoryName))
            AnalyticsHolder.analytics().a.zzy("PASSPORT_MAKER_TEMPLATE_SELECT_CLICK_CATEGORY", bundle)
            val viewModel = first as PassportTemplateViewModel
            // Retries compareAndSet until it succeeds. The new value does not depend on the
            // current one, so the loop always ends by storing categoryName.
            do {
                val flow = viewModel.selectedCategory
                val current = flow.value
            } while (!flow.compareAndSet(current, categoryName))
            Unit
        }
        6 -> {
            val scope = p1 as LazyRowScope
            // The static header and the category header are added before the list items, so they
            // appear first in the row.
            LazyRowScope.item(scope, PassportComposables.categoryHeader)
            val selectedType = second as String?
            val onSelect = third as ((Any?) -> Any?)?
            val header = CategoryHeaderLambda(4, selectedType, onSelect)
            LazyRowScope.item(scope, ComposableLambda(-2006051519, header, true))
            val keyLambda = ItemKeyLambda(15)
            val list = first as List<*>
            val size = list.size
            // Keys and content types are derived from the same list whose size sets the item
            // count, so the three stay consistent.
            val keyFactory = h1_2(27, keyLambda, list)
            val contentType = ListItemIndexCallback(list, 2)
            val rowItem = SelectionRowItem(list, selectedType, onSelect)
            scope.items(size, keyFactory, contentType, ComposableLambda(-632812321, rowItem, true))
            Unit
        }
        7 -> {
            val observer = t_2(2, first as () -> Any?, second as () -> Any?)
            val ownerState: ValueHolder = third as MutableState
            (ownerState.value as LifecycleOwner).lifecycle.addObserver(observer)
            g1_2(5, observer, ownerState)
        }
        8 -> {
            val scope = p1 as LazyRowScope
            // The item count comes from the Multiple choice's max, not from the list size.
            val max: Int = (second as SelectionType.Multiple).max
            val itemsContent = SelectionItemsLambda(first as List<*>, third as (Any?) -> Any?)
            LazyRowScope.simpleItems(scope, max, ComposableLambda(-702198821, itemsContent, true))
            Unit
        }
        else -> {
            // Reached for caseId 9 and for any other value not listed above. It launches the
            // delayed action in the scope held in first.
            val state = p1 as EnhanceState
            val action = DelayedAction(second as (Any?) -> Any?, state, third as () -> Any?, null)
            CoroutineLauncher.launch(first as TaskScope, null, null, action, 3)
            Unit
        }
    }
}
