package app.eraser.ui

import android.content.Context

/** The Super Erase onboarding's hold on the app context, whose assets hold the samples. */
class AppliedLutState(val context: Context)
