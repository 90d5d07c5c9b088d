/*
 * An ArrayList of Type whose contains, indexOf, lastIndexOf and remove(Object) give false or -1
 * for any argument that is not a Type, without searching.
 */
package app.types;

import app.types.base.Type;

import java.util.ArrayList;

public final class FilteredTypeList extends ArrayList<Type> implements TypeList {
   public FilteredTypeList(int initialCapacity) {
      super(initialCapacity);
   }

   public final boolean contains(Object element) {
      // null is not a Type, so contains(null) is false even if a null element was added.
      return element instanceof Type ? super.contains((Type) element) : false;
   }

   public final int indexOf(Object element) {
      if (!(element instanceof Type)) {
         return -1;
      } else {
         return super.indexOf((Type) element);
      }
   }

   public final int lastIndexOf(Object element) {
      if (!(element instanceof Type)) {
         return -1;
      } else {
         return super.lastIndexOf((Type) element);
      }
   }

   /**
    * Only the Object overload is guarded; remove(int) keeps its ArrayList behaviour.
    */
   public final boolean remove(Object element) {
      boolean removed;
      if (!(element instanceof Type)) {
         removed = false;
      } else {
         removed = super.remove((Type) element);
      }

      return removed;
   }
}
