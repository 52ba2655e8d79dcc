/*
 * Three output choices: PRETTY, DEBUG or NONE, with no behaviour of their own.
 */
package app.render.options;

public enum OutputFormat {
    PRETTY,
    DEBUG,
    NONE
}
