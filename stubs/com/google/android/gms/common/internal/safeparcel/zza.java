// Stand-in for Play services' obfuscated SafeParcel reader `zza`, which no registry serves.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the tagged fields that {@link zzb} writes. Each read leaves the parcel at the end of its
 * field, whatever the value took; an empty field reads as null.
 */
public final class zza {
  /** The header of an object, before its length. */
  static final int OBJECT = 0x4f424a;

  private zza() {
  }

  /**
   * Reads an object header; returns the position where the object ends.
   */
  public static int zzcr(Parcel parcel) {
    int header = zzcq(parcel);
    int size = parcel.readInt();
    if (header != OBJECT) {
      throw new zza$zza("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
    }
    int end = parcel.dataPosition() + size;
    if (size < 0 || end > parcel.dataSize()) {
      throw new zza$zza("Size read is invalid start=" + parcel.dataPosition() + " end=" + end,
          parcel);
    }
    return end;
  }

  /**
   * Reads a field header.
   */
  public static int zzcq(Parcel parcel) {
    return parcel.readInt();
  }

  /**
   * The field id of a header (the header is the id itself).
   */
  public static int zzgu(int header) {
    // The header is returned whole here. Play services takes the field id from the header's low 16
    // bits, because the high 16 bits may hold the field's length.
    return header;
  }

  public static void zzb(Parcel parcel, int header) {
    done(parcel, end(parcel), null);
  }

  public static boolean zzc(Parcel parcel, int header) {
    return zzg(parcel, header) != 0;
  }

  public static int zzg(Parcel parcel, int header) {
    int end = end(parcel);
    // This reads a field of any length, and an empty field reads as 0. Play services throws unless
    // an int field is 4 bytes long.
    int value = end < 0 ? 0 : parcel.readInt();
    return done(parcel, end, value);
  }

  public static String zzq(Parcel parcel, int header) {
    int end = end(parcel);
    String value = end < 0 ? null : parcel.readString();
    return done(parcel, end, value);
  }

  public static <T> T zza(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int end = end(parcel);
    T value = end < 0 ? null : creator.createFromParcel(parcel);
    return done(parcel, end, value);
  }

  public static ArrayList<String> zzad(Parcel parcel, int header) {
    int end = end(parcel);
    ArrayList<String> value = end < 0 ? null : parcel.createStringArrayList();
    return done(parcel, end, value);
  }

  public static ArrayList<Integer> zzae(Parcel parcel, int header) {
    int end = end(parcel);
    if (end < 0) {
      return null;
    }
    int count = parcel.readInt();
    ArrayList<Integer> value = new ArrayList<Integer>(count);
    for (int i = 0; i < count; i++) {
      value.add(parcel.readInt());
    }
    return done(parcel, end, value);
  }

  public static <T> ArrayList<T> zzc(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int end = end(parcel);
    ArrayList<T> value = end < 0 ? null : parcel.createTypedArrayList(creator);
    return done(parcel, end, value);
  }

  /**
   * Reads the length of the field whose header was just read; returns where the field ends, or -1
   * for an empty field (a null written on purpose).
   */
  private static int end(Parcel parcel) {
    int size = parcel.readInt();
    return size == 0 ? -1 : parcel.dataPosition() + size;
  }

  private static <T> T done(Parcel parcel, int end, T value) {
    if (end >= 0) {
      parcel.setDataPosition(end);
    }
    return value;
  }
}
