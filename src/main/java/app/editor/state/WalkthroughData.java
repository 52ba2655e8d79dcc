/*
 * Value holder for one walkthrough page: before and after image paths plus an int title, with
 * equality defined over all three fields. hashCode mixes both path hashes through
 * HashCombiner.combine and adds the title's hash. toString prints each field by name.
 */
package app.editor.state;

import formatting.StateFormatter;
import hashing.HashCombiner;

public final class WalkthroughData {
    public final String beforeImagePath;
    public final String afterImagePath;
    public final int title;

    public WalkthroughData(String str, String str2, int i) {
        this.beforeImagePath = str;
        this.afterImagePath = str2;
        this.title = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WalkthroughData)) {
            return false;
        }
        WalkthroughData walkthroughData = (WalkthroughData) obj;
        return this.beforeImagePath.equals(walkthroughData.beforeImagePath) && this.afterImagePath.equals(walkthroughData.afterImagePath) && this.title == walkthroughData.title;
    }

    @Override
    public final int hashCode() {
        // Equal objects share all three fields, so they feed the same inputs here and produce the
        // same hash.
        return Integer.hashCode(this.title) + HashCombiner.combine(this.beforeImagePath.hashCode() * 31, 31, this.afterImagePath);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WalkthroughData(beforeImagePath=");
        sb.append(this.beforeImagePath);
        sb.append(", afterImagePath=");
        sb.append(this.afterImagePath);
        sb.append(", title=");
        // StateFormatter.finish appends the title and the closing ")" to complete the text.
        return StateFormatter.finish(sb, this.title, ")");
    }
}
