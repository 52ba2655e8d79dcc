package ixvelio.app.remove.screen.skywizard

import app.error.ProcessRequest

/** Loading the sky mask and presets, as the request an error popup runs again. */
object SkyWizardRetryAction : ProcessRequest
