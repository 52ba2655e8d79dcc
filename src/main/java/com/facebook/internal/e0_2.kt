package com.facebook.internal

import app.popup.DialogCallbacks
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

/**
 * The enhance screen's dialog options by kind (an optimiser-merged lambda class; only kind 21 is
 * called): 21 is the no-detected-faces dialog's close option, whose button only dismisses the
 * dialog, leaving the screen on its whole-image result.
 */
class e0_2(val activity: EnhanceImageActivity, val kind: Int) : DialogCallbacks(null)
