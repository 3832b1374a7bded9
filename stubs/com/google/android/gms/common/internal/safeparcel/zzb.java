// Stand-in for Play services' obfuscated SafeParcel writer `zzb`, which no registry serves.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes an object as tagged fields: the field id, the byte length of its value, then the value,
 * so that {@link zza} can skip fields it does not know. A null value is left out, or written with
 * length 0 when the caller asks for nulls.
 */
public final class zzb {
  private zzb() {
  }

  /**
   * Starts an object; returns what {@link #zzaj} needs to close it.
   */
  public static int zzcs(Parcel parcel) {
    return begin(parcel, zza.OBJECT);
  }

  public static void zzaj(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  public static void zza(Parcel parcel, int id, boolean value) {
    int start = begin(parcel, id);
    parcel.writeInt(value ? 1 : 0);
    zzaj(parcel, start);
  }

  public static void zzc(Parcel parcel, int id, int value) {
    int start = begin(parcel, id);
    parcel.writeInt(value);
    zzaj(parcel, start);
  }

  public static void zza(Parcel parcel, int id, String value, boolean writeNull) {
    if (skip(parcel, id, value, writeNull)) {
      return;
    }
    int start = begin(parcel, id);
    parcel.writeString(value);
    zzaj(parcel, start);
  }

  public static void zza(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    if (skip(parcel, id, value, writeNull)) {
      return;
    }
    int start = begin(parcel, id);
    value.writeToParcel(parcel, flags);
    zzaj(parcel, start);
  }

  public static void zza(Parcel parcel, int id, List<String> value, boolean writeNull) {
    if (skip(parcel, id, value, writeNull)) {
      return;
    }
    int start = begin(parcel, id);
    parcel.writeStringList(value);
    zzaj(parcel, start);
  }

  public static void zzb(Parcel parcel, int id, List<Integer> value, boolean writeNull) {
    if (skip(parcel, id, value, writeNull)) {
      return;
    }
    int start = begin(parcel, id);
    parcel.writeInt(value.size());
    for (Integer i : value) {
      parcel.writeInt(i);
    }
    zzaj(parcel, start);
  }

  public static <T extends Parcelable> void zzc(Parcel parcel, int id, List<T> value,
      boolean writeNull) {
    if (skip(parcel, id, value, writeNull)) {
      return;
    }
    int start = begin(parcel, id);
    parcel.writeTypedList(value);
    zzaj(parcel, start);
  }

  /**
   * Writes the header and a length slot that {@link #zzaj} fills in; returns where the value starts.
   */
  private static int begin(Parcel parcel, int id) {
    // The id is written as the whole header, and the length always follows as a separate int. Play
    // services puts the id in the header's low 16 bits and packs short lengths into the high 16
    // bits, so parcels written by one cannot be read by the other.
    parcel.writeInt(id);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  private static boolean skip(Parcel parcel, int id, Object value, boolean writeNull) {
    if (value != null) {
      return false;
    }
    if (writeNull) {
      zzaj(parcel, begin(parcel, id));
    }
    return true;
  }
}
