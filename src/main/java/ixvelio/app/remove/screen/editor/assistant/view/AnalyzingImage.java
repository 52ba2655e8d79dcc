/*
 * Single shared WalkthroughScreen value: every AnalyzingImage equals INSTANCE, hashes to one fixed
 * constant and prints as "AnalyzingImage".
 */
package ixvelio.app.remove.screen.editor.assistant.view;



public final class AnalyzingImage extends WalkthroughScreen {
    public static final AnalyzingImage INSTANCE = new AnalyzingImage();

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AnalyzingImage) && true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 897920094;
    }

    public java.lang.String toString() {
        return "AnalyzingImage";
    }
}
