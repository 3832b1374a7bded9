/*
 * Round-trips an AddPlaceRequest through an Android Parcel under Robolectric. It checks that
 * reading consumes exactly the bytes written and restores every field, including the null one.
 */
package com.google.android.gms.location.places;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddPlaceRequestParcelTest {
  @Test public void aRequestComesBackFromItsParcelFieldForField() {
    AddPlaceRequest sent = new AddPlaceRequest(1, "Harbour Cafe", new LatLng(22.3, 114.2),
        "1 Pier Road", Arrays.asList("cafe", "food"), null, Uri.parse("https://cafe.example/"));
    Parcel parcel = Parcel.obtain();
    sent.writeToParcel(parcel, 0);
    // The write end is recorded so the read can be shown to stop at the same offset, and the
    // position is rewound to 0 before reading.
    int written = parcel.dataPosition();
    parcel.setDataPosition(0);

    AddPlaceRequest read = (AddPlaceRequest) AddPlaceRequest.CREATOR.createFromParcel(parcel);

    assertEquals(written, parcel.dataPosition());
    assertEquals(1, read.a);
    assertEquals("Harbour Cafe", read.b_3);
    assertEquals(22.3, read.c.latitude, 0);
    assertEquals(114.2, read.c.longitude, 0);
    assertEquals("1 Pier Road", read.d);
    assertEquals(Arrays.asList("cafe", "food"), read.e);
    assertEquals(null, read.f);
    assertEquals(Uri.parse("https://cafe.example/"), read.g);
    // The parcel goes back to the pool only when every assert has passed.
    parcel.recycle();
  }
}
