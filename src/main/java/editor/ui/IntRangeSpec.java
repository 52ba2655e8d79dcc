/*
 * Hands a start, end and value unchanged to ConnectivityErrorState.
 */
package editor.ui;

import app.error.ConnectivityErrorState;

public final class IntRangeSpec extends ConnectivityErrorState {
   public IntRangeSpec(Integer start, Integer end, int value) {
      super(start, end, value);
   }
}
