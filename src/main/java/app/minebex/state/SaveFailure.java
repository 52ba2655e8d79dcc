/*
 * Marks a failed image save and carries no fields. Every SaveFailure equals every other, all share
 * one fixed hash, and toString gives a fixed message.
 */
package app.minebex.state;

public final class SaveFailure extends SaveImageHolder {
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof SaveFailure) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return 761788730;
   }

   @Override
   public String toString() {
      return "Error(message=Failed to save image)";
   }
}
