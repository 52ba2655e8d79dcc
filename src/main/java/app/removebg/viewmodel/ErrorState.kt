package app.removebg.viewmodel

import app.error.ProcessRequest

/** The request the remove-background error popup offers to run again. */
enum class ErrorState : ProcessRequest {
    DEFAULT
}
