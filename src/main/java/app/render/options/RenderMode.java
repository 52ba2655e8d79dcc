/*
 * Three render choices, each a constant with no fields or methods.
 */
package app.render.options;

public enum RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
