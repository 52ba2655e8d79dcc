package removeobject

/** The remove button's look: FREE a plain blue button, PRO a black one ringed by a spinning gradient. */
enum class ButtonType {
    FREE,
    PRO
}
