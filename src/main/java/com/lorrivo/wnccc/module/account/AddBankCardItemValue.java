/*
 * Holds one row of the add-card form: its label, the value sent to the server, the text shown in
 * the field, and the hint shown while it is empty. It is Parcelable, so the whole form list can be
 * put into a saved-state Bundle. Lombok makes equality and hash depend on label alone, so two rows
 * with the same label count as equal.
 */
package com.lorrivo.wnccc.module.account;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(of = "label")
@Builder
class AddBankCardItemValue implements Parcelable {
    @Getter
    private String label;
    @Getter
    private String value;
    @Getter
    private String displayValue;
    @Getter
    private String hint;

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields are written as label, value, displayValue, hint, and the Parcel constructor must
     * read them back in exactly this order, or the fields would be swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.value);
        dest.writeString(this.displayValue);
        dest.writeString(this.hint);
    }

    protected AddBankCardItemValue(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
        this.displayValue = in.readString();
        this.hint = in.readString();
    }

    /**
     * Used by Bundle.getParcelableArrayList to rebuild the rows after the activity is recreated.
     */
    public static final Parcelable.Creator<AddBankCardItemValue> CREATOR = new Parcelable.Creator<AddBankCardItemValue>() {
        @Override
        public AddBankCardItemValue createFromParcel(Parcel source) {
            return new AddBankCardItemValue(source);
        }

        @Override
        public AddBankCardItemValue[] newArray(int size) {
            return new AddBankCardItemValue[size];
        }
    };
}
