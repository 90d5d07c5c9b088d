/*
 * Describes one entry of a settings header list: resource ids or literal text for its title,
 * summary and breadcrumb title, an icon resource, a fragment class name with arguments, an
 * optional intent and an extras bundle. The object is flattened into a Parcel field by field.
 * HeaderCreator, exposed as CREATOR, rebuilds it, so the activity can save and restore its header
 * list.
 */
package app.settings.header;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class Header implements Parcelable {
   public static final HeaderCreator CREATOR = new HeaderCreator();
   public Bundle extras;
   /**
    * -1 means the header has no id; header matching after a rebuild ignores an id of -1.
    */
   public int headerId = -1;
   public int titleResId;
   public CharSequence title;
   public int summaryResId;
   public CharSequence summary;
   public int breadCrumbTitleResId;
   public CharSequence breadCrumbTitle;
   public int iconResId;
   public String fragment;
   public Bundle fragmentArguments;
   public Intent intent;

   public Header() {
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The write order must match the read order in HeaderCreator.createFromParcel exactly, because
    * inserting or reordering a field here shifts every later read.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeInt(this.headerId);
      parcel.writeInt(this.titleResId);
      TextUtils.writeToParcel(this.title, parcel, flags);
      parcel.writeInt(this.summaryResId);
      TextUtils.writeToParcel(this.summary, parcel, flags);
      parcel.writeInt(this.breadCrumbTitleResId);
      TextUtils.writeToParcel(this.breadCrumbTitle, parcel, flags);
      parcel.writeInt(this.iconResId);
      parcel.writeString(this.fragment);
      parcel.writeBundle(this.fragmentArguments);
      Intent intent = this.intent;
      // a leading flag tells the reader whether an intent follows
      if (intent != null) {
         parcel.writeInt(1);
         intent.writeToParcel(parcel, flags);
      } else {
         parcel.writeInt(0);
      }
      parcel.writeBundle(this.extras);
   }
}
