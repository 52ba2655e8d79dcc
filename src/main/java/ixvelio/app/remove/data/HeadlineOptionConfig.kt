package ixvelio.app.remove.data

/**
 * The "headline_option" object of a home banner; no screen reads its fields yet.
 */
class HeadlineOptionConfig
