/*
 * Three variances whose toString gives the keyword, empty for INV.
 */
package app.types;

public enum Variance {
   IN("in"),
   OUT("out"),
   INV("");

   public final String label;

   private Variance(String label) {
      this.label = label;
   }

   public final String toString() {
      return this.label;
   }
}
