/*
 * Three filter choices on synthesis: ALL, ONLY_NON_SYNTHESIZED or NONE.
 */
package app.render.options;

public enum SynthesisFilter {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
