// Stand-in for UMP ConsentInformation (not served here): consent was never requested.
package com.google.android.ump;

public class ConsentInformation {
    ConsentInformation() {
    }
}
