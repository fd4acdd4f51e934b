/*
 * Holds one help entry: a title and body mapped from the JSON keys question and answer, with
 * unknown keys ignored, plus an id the JSON mapping skips. Items also pass through a Parcel in the
 * order id, title, body. getBody prepares the body for display by turning line breaks into br tags
 * and parsing the result as HTML.
 */
package ru.mw.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpItem implements Parcelable {

    /**
     * Not read from JSON, so mapped items keep 0 unless built by the constructor or from a Parcel.
     */
    @JsonIgnore
    int mId;
    @JsonProperty("question")
    String mTitle;
    @JsonProperty("answer")
    String mBody;

    private static final String TAG_ITEMS = "items";
    private static final String TAG_ITEM = "item";
    private static final String ATTR_TITLE = "title";
    private static final String ATTR_ID = "id";

    /**
     * No-argument constructor for the JSON mapper, which then sets the annotated fields.
     */
    HelpItem(){}

    public static final Creator<HelpItem> CREATOR = new Creator<HelpItem>() {
        @Override
        public HelpItem createFromParcel(Parcel in) {
            // Argument order matches writeToParcel: id, title, body.
            return new HelpItem(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public HelpItem[] newArray(int size) {
            return new HelpItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mTitle);
        dest.writeString(mBody);
    }

    public HelpItem(int id, String title, String body) {
        mId = id;
        mTitle = title;
        mBody = body;
    }

    public Spanned getBody() {
        // HTML parsing ignores plain newlines, so they are replaced first; for example "a\nb"
        // renders as two lines. The body must not be null.
        return Html.fromHtml(mBody.replace("\n", "<br>"));
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
