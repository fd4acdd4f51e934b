/*
 * Moves SafeParcelable objects in and out of Intents, Bundles, raw byte arrays and URL-safe Base64
 * strings by marshalling them through an Android Parcel. A single object becomes one marshalled
 * byte array. Lists have two forms: one byte array written by writeTypedList, or the deprecated
 * serializable form, an ArrayList holding one byte array per item. Each writer has a matching
 * reader, and data must be read back with the reader for the form it was written in, because the
 * layouts differ. Each method that obtains a Parcel recycles it when done; toByteArrayList and
 * readListFromByteArray also do so through finally when an exception escapes.
 */
package app.parcel2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Base64Utils;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.common.zzag;

import java.util.ArrayList;
import java.util.Iterator;

@VisibleForTesting
@KeepForSdk
public final class ParcelableUtils {
    private ParcelableUtils() {
    }

    @KeepForSdk
    public static <T extends SafeParcelable> void putInIntent(@NonNull T safeParcelable, @NonNull Intent intent, @NonNull String key) {
        intent.putExtra(key, toByteArray(safeParcelable));
    }

    @Nullable
    @KeepForSdk
    public static <T extends SafeParcelable> T readFromIntent(@NonNull Intent intent, @NonNull String key, @NonNull Parcelable.Creator<T> creator) {
        // A missing key yields null rather than an exception, while a present but malformed array
        // goes straight to fromByteArray.
        byte[] byteArrayExtra = intent.getByteArrayExtra(key);
        if (byteArrayExtra == null) {
            return null;
        }
        return fromByteArray(byteArrayExtra, creator);
    }

    @Nullable
    @KeepForSdk
    public static <T extends SafeParcelable> ArrayList<T> readListFromIntent(@NonNull Intent intent, @NonNull String key, @NonNull Parcelable.Creator<T> creator) {
        // getByteArrayExtra returns null for an absent key, and readListFromByteArray turns that
        // into a null list, not an empty one.
        return readListFromByteArray(intent.getByteArrayExtra(key), creator);
    }

    @Deprecated
    @Nullable
    @KeepForSdk
    public static <T extends SafeParcelable> ArrayList<T> readListFromIntentSerializable(@NonNull Intent intent, @NonNull String key, @NonNull Parcelable.Creator<T> creator) {
        // This cast is unchecked: the extra must be an ArrayList of byte arrays, as
        // writeListToIntentSerializable stores it. Any other Serializable under this key fails
        // with a ClassCastException, either here or when an element is read.
        ArrayList<byte[]> arrayList = (ArrayList) intent.getSerializableExtra(key);
        if (arrayList == null) {
            return null;
        }
        ArrayList<T> result = new ArrayList<>(arrayList.size());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            result.add(fromByteArray(arrayList.get(i), creator));
        }
        return result;
    }

    @NonNull
    @KeepForSdk
    public static <T extends SafeParcelable> byte[] toByteArray(@NonNull T t) {
        Parcel parcel = Parcel.obtain();
        // Flags of 0 request no special write behaviour. marshall then returns the parcel's raw
        // contents as a new array before the parcel is recycled.
        t.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @NonNull
    @KeepForSdk
    public static <T extends SafeParcelable> T fromByteArray(@NonNull byte[] bytes, @NonNull Parcelable.Creator<T> creator) {
        Preconditions.checkNotNull(creator);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data. Resetting it to 0 lets
        // createFromParcel read from the start; without this, the creator would read past the
        // data.
        parcel.setDataPosition(0);
        T parcelable = creator.createFromParcel(parcel);
        parcel.recycle();
        return parcelable;
    }

    @KeepForSdk
    public static <T extends SafeParcelable> void writeListToIntent(@NonNull Iterable<T> iterable, @NonNull Intent intent, @NonNull String key) {
        intent.putExtra(key, toByteArrayList(iterable));
    }

    @Deprecated
    @KeepForSdk
    public static <T extends SafeParcelable> void writeListToIntentSerializable(@NonNull Iterable<T> iterable, @NonNull Intent intent, @NonNull String key) {
        ArrayList arrayList = new ArrayList();
        Iterator<T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            arrayList.add(toByteArray(iterator.next()));
        }
        intent.putExtra(key, arrayList);
    }

    private static byte[] toByteArrayList(Iterable<? extends SafeParcelable> iterable) {
        Parcel parcel = Parcel.obtain();
        try {
            // The typed-list layout written here, which includes the element count, is what
            // readListFromByteArray reads back with readTypedList.
            parcel.writeTypedList(zzag.zzj(iterable));
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    @NonNull
    @KeepForSdk
    public static <T extends SafeParcelable> String toBase64String(@NonNull T t) {
        // This pairs with fromBase64String, which decodes the same URL-safe alphabet before
        // unmarshalling.
        return Base64Utils.encodeUrlSafe(toByteArray(t));
    }

    @NonNull
    @KeepForSdk
    public static <T extends SafeParcelable> T fromBase64String(@NonNull String base64, @NonNull Parcelable.Creator<T> creator) {
        return fromByteArray(Base64Utils.decodeUrlSafe(base64), creator);
    }

    public static <T extends SafeParcelable> void writeListToBundle(@NonNull Iterable<T> iterable, @NonNull Bundle bundle, @NonNull String key) {
        // Stores the same single-array list form as writeListToIntent, so readListFromBundle or
        // readListFromByteArray can read it back.
        bundle.putByteArray(key, toByteArrayList(iterable));
    }

    @Deprecated
    public static <T extends SafeParcelable> void writeListToBundleSerializable(@NonNull Iterable<T> iterable, @NonNull Bundle bundle, @NonNull String key) {
        // Each item is marshalled on its own, so the stored ArrayList holds one byte array per
        // item. An empty iterable stores an empty list, not null.
        ArrayList arrayList = new ArrayList();
        Iterator<T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            arrayList.add(toByteArray(iterator.next()));
        }
        bundle.putSerializable(key, arrayList);
    }

    @Nullable
    @KeepForSdk
    public static <T extends SafeParcelable> ArrayList<T> readListFromBundle(@NonNull Bundle bundle, @NonNull String key, @NonNull Parcelable.Creator<T> creator) {
        return readListFromByteArray(bundle.getByteArray(key), creator);
    }

    @Deprecated
    @Nullable
    public static <T extends SafeParcelable> ArrayList<T> readListFromBundleSerializable(@NonNull Bundle bundle, @NonNull String key, @NonNull Parcelable.Creator<T> creator) {
        ArrayList<byte[]> arrayList = (ArrayList) bundle.getSerializable(key);
        if (arrayList == null) {
            return null;
        }
        ArrayList<T> result = new ArrayList<>(arrayList.size());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            result.add(fromByteArray(arrayList.get(i), creator));
        }
        return result;
    }

    @Nullable
    public static <T extends SafeParcelable> ArrayList<T> readListFromByteArray(@Nullable byte[] bytes, @NonNull Parcelable.Creator<T> creator) {
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        try {
            ArrayList<T> arrayList = new ArrayList<>();
            // The bytes must come from toByteArrayList. A single object's bytes from toByteArray
            // are not in typed-list form, and reading them here misreads the data.
            parcel.readTypedList(arrayList, creator);
            return arrayList;
        } finally {
            parcel.recycle();
        }
    }
}
