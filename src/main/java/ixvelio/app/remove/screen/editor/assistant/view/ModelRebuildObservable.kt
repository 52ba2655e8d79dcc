/*
 * Property delegate that asks a SuggestionToolEpoxyController to rebuild its models after each
 * assignment, keeping the list in step with state stored in these properties; the chosen
 * constructor sets the initial value.
 */
package ixvelio.app.remove.screen.editor.assistant.view

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ModelRebuildObservable<T> : ObservableProperty<T> {
  private val variant: Int
  private val controller: SuggestionToolEpoxyController

  // Variant 1 starts as false, every other variant as an empty list.
  @Suppress("UNCHECKED_CAST")
  constructor(controller: SuggestionToolEpoxyController, variant: Int) :
    super((if (variant == 1) false else emptyList<Any?>()) as T) {
    this.variant = variant
    this.controller = controller
  }

  // Starts with a null value.
  @Suppress("UNCHECKED_CAST")
  constructor(controller: SuggestionToolEpoxyController, variant: Int, nullInitial: Boolean) :
    super(null as T) {
    this.variant = variant
    this.controller = controller
  }

  /**
   * Runs after every set, even when the new value equals the old one, so each assignment triggers
   * a model build.
   */
  override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
    controller.requestModelBuild()
  }
}
