/*
 * A success state holding the loaded templates. Equality and hash follow the list's contents, and
 * toString prints them.
 */
package app.minebex.state;

import java.util.ArrayList;

public final class TemplateSuccess extends CollageErrorBase {
   /**
    * MineBexAction reads these as Template objects when choosing a template, so other element
    * types would fail its cast.
    */
   public final ArrayList templates;

   public TemplateSuccess(ArrayList templates) {
      this.templates = templates;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TemplateSuccess)) {
         return false;
      } else {
         TemplateSuccess success = (TemplateSuccess) other;
         if (!this.templates.equals(success.templates)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.templates.hashCode();
   }

   @Override
   public String toString() {
      return "Success(templates=" + this.templates + ")";
   }
}
