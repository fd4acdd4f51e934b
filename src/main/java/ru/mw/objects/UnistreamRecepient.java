/*
 * Holds a recipient's id, key and three name parts, which move through an Android Parcel in a
 * fixed field order and can also go through Java serialization. The nested EMPTY subclass differs
 * only by reporting itself as empty. Equality and hashing use the key and the three names but not
 * the id.
 */
package ru.mw.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

import ru.mw.utils.Utils;

public class UnistreamRecepient implements Parcelable, Serializable {
    private String mId;
    private String mKey;
    private String mName;
    private String mSecondName;
    private String mThirdName;

    public UnistreamRecepient()
  {
  }

    /**
     * Every plain instance reports false, and only EMPTY overrides this.
     */
    public boolean isEmpty()
  {
    return false;
  }

    public void setId(String id)
  {
    this.mId = id;
  }

    public String getId()
  {
    return this.mId;
  }

    public void setKey(String mKey)
  {
    this.mKey = mKey;
  }

    public String getKey()
  {
    return this.mKey;
  }

    public void setName(String name)
  {
    this.mName = name;
  }

    public String getName()
  {
    return this.mName;
  }

    public void setSecondName(String secondName)
  {
    this.mSecondName = secondName;
  }

    public String getSecondName()
  {
    return this.mSecondName;
  }

    public void setThirdName(String thirdName)
  {
    this.mThirdName = thirdName;
  }

    public String getThirdName()
  {
    return this.mThirdName;
  }

    public int describeContents()
  {
    return 0;
  }

    /**
     * The write order (key, name, second name, third name, id) must match the read order in
     * createFromParcel, or fields come back shifted.
     */
    public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.mKey);
    dest.writeString(this.mName);
    dest.writeString(this.mSecondName);
    dest.writeString(this.mThirdName);
    dest.writeString(this.mId);
  }

    public static final Parcelable.Creator<UnistreamRecepient> CREATOR = new Parcelable.Creator<UnistreamRecepient>()
  {
      public UnistreamRecepient createFromParcel(Parcel in)
    {
      // The base class is always created here, so a parcelled EMPTY instance is read back with
      // isEmpty false.
      UnistreamRecepient f = new UnistreamRecepient();
      f.mKey = in.readString();
      f.mName = in.readString();
      f.mSecondName = in.readString();
      f.mThirdName = in.readString();
      f.mId = in.readString();
      return f;
    }

      public UnistreamRecepient[] newArray(int size)
    {
      return new UnistreamRecepient[size];
    }
  };

    public static final class EMPTY extends UnistreamRecepient
  {
      public boolean isEmpty()
    {
      return true;
    }
  }

    public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    // Comparing exact classes means an EMPTY instance never equals a plain one, even with
    // identical fields.
    if (getClass() != o.getClass()) {
      return false;
    }
    UnistreamRecepient other = (UnistreamRecepient)o;
    // mId is skipped, so recipients differing only by id compare equal.
    if (!Utils.equalsNullSafe(this.mKey, other.mKey)) {
      return false;
    }
    if (!Utils.equalsNullSafe(this.mName, other.mName)) {
      return false;
    }
    if (!Utils.equalsNullSafe(this.mSecondName, other.mSecondName)) {
      return false;
    }
    return Utils.equalsNullSafe(this.mThirdName, other.mThirdName);
  }

    public int hashCode()
  {
    // It hashes the same four fields that equals compares, so equal objects share a hash code.
    return Arrays.hashCode(new Object[]{this.mKey, this.mName, this.mSecondName, this.mThirdName});
  }
}
