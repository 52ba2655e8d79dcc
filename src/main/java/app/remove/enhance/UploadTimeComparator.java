/*
 * Orders EnhanceVideoTask objects newest upload first and treats a null upload time as 0, so those
 * tasks sort after any task with a positive time.
 */
package app.remove.enhance;

import java.util.Comparator;

import ixvelio.app.remove.network.model.EnhanceVideoTask;

public final class UploadTimeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Long uploadedVideoAt = ((EnhanceVideoTask) second).getUploadedVideoAt();
        long firstTime = 0;
        long secondTime = uploadedVideoAt != null ? uploadedVideoAt.longValue() : 0L;
        Long uploadedVideoAt2 = ((EnhanceVideoTask) first).getUploadedVideoAt();
        if (uploadedVideoAt2 != null) {
            firstTime = uploadedVideoAt2.longValue();
        }
        // The arguments are swapped to get descending order: times 5 and 9 give Long.compare(9, 5)
        // = 1, so the task with 9 sorts first.
        return Long.compare(secondTime, firstTime);
    }
}
