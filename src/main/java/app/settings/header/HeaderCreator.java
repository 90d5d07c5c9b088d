/*
 * Rebuilds a Header from a Parcel in the same field order that Header.writeToParcel uses, and
 * allocates typed arrays for the Parcelable machinery.
 */
package app.settings.header;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderCreator implements Parcelable.Creator<Header> {
   public Header createFromParcel(Parcel source) {
      Intrinsics.checkNotNullParameter(source, "source");
      Header header = new Header();
      header.headerId = source.readInt();
      header.titleResId = source.readInt();
      // CHAR_SEQUENCE_CREATOR reads back what TextUtils.writeToParcel wrote, so styled title and
      // summary text survive the round trip.
      Parcelable.Creator<CharSequence> charSequenceCreator = TextUtils.CHAR_SEQUENCE_CREATOR;
      header.title = charSequenceCreator.createFromParcel(source);
      header.summaryResId = source.readInt();
      header.summary = charSequenceCreator.createFromParcel(source);
      header.breadCrumbTitleResId = source.readInt();
      header.breadCrumbTitle = charSequenceCreator.createFromParcel(source);
      header.iconResId = source.readInt();
      header.fragment = source.readString();
      // Header's class loader is passed so bundle values of application classes can be
      // unparcelled.
      header.fragmentArguments = source.readBundle(Header.class.getClassLoader());
      // An int flag of 0 means no intent was written and nothing more is read for it.
      header.intent = source.readInt() != 0 ? Intent.CREATOR.createFromParcel(source) : null;
      header.extras = source.readBundle(Header.class.getClassLoader());
      return header;
   }

   public Header[] newArray(int size) {
      return new Header[size];
   }
}
