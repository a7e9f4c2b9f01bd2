/*
 * Describes a tip setting: a label, a default amount and a min/max/increment range. It is built
 * from a TipResponse, from Gson JSON, or from an Android Parcel. Amounts are kept as strings and
 * parsed to float only when read, with null or unparsable text yielding 0. The getters read only
 * the first Parameter in the values list.
 */
package br.com.bravono.domain.config.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.bravono.infrastructure.network.response.config.ParameterResponse;
import br.com.bravono.infrastructure.network.response.config.TipResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Tip implements android.os.Parcelable {

	@SerializedName("mMandatory")
	private String mMandatory;

	@SerializedName("default")
	private String mDefault;

	@SerializedName("txt")
	public String label;

	@SerializedName("values")
	private List<Parameter> mParameters;

	/**
	 * One range entry. Its Parcel constructor reads max, min and increment in the same order that
	 * writeToParcel writes them.
	 */
	private static class Parameter implements android.os.Parcelable {

		@SerializedName("max")
		private String mMax;

		@SerializedName("min")
		private String mMin;

		@SerializedName("increment")
		private String mIncrement;

		public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
			@Override
			public Parameter createFromParcel(Parcel source) {
				return new Parameter(source);
			}

			@Override
			public Parameter[] newArray(int size) {
				return new Parameter[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(mMax);
			parcel.writeString(mMin);
			parcel.writeString(mIncrement);
		}

		public Parameter() {
		}

		protected Parameter(Parcel in) {
			this.mMax = in.readString();
			this.mMin = in.readString();
			this.mIncrement = in.readString();
		}
	}

	public Tip() {
	}

	/**
	 * Copies the response texts and converts each ParameterResponse into a Parameter, keeping list
	 * order. A null values list would throw here, because the for-each dereferences it.
	 */
	public Tip(TipResponse tip) {
		mMandatory = tip.getMandatory();
		label = tip.getText();
		mDefault = tip.getDefault();

		mParameters = new ArrayList<>();

		for (ParameterResponse parameterResponse : tip.getValues()) {
			Parameter parameter = new Parameter();
			parameter.mIncrement = parameterResponse.getIncrement();
			parameter.mMax = parameterResponse.getMax();
			parameter.mMin = parameterResponse.getMin();
			mParameters.add(parameter);
		}
	}

	public float getDefaultValue() {
		return parseFloatOrZero(mDefault);
	}

	/**
	 * A null or empty parameter list yields 0, as does unparsable text. For example, a first entry
	 * with min "2.5" gives 2.5f, and "abc" gives 0f. The max and increment getters below follow
	 * the same rule.
	 */
	public float getMinValue() {
		if (mParameters == null || mParameters.isEmpty()) {
			return 0;
		}

		return parseFloatOrZero(mParameters.get(0).mMin);
	}

	public float getMaxValue() {
		if (mParameters == null || mParameters.isEmpty()) {
			return 0;
		}

		return parseFloatOrZero(mParameters.get(0).mMax);
	}

	public float getIncrementValue() {
		if (mParameters == null || mParameters.isEmpty()) {
			return 0;
		}

		return parseFloatOrZero(mParameters.get(0).mIncrement);
	}

	/**
	 * Catches NumberFormatException so bad configuration text becomes 0 instead of crashing the
	 * caller.
	 */
	private static float parseFloatOrZero(String value) {
		if (value == null) {
			return 0f;
		}

		try {
			return Float.parseFloat(value);
		} catch (NumberFormatException ignored) {
		}

		return 0f;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is mandatory, default, label, then parameters, and Tip(Parcel) reads them
	 * back in exactly that order. Changing one side without the other corrupts unparceling.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(mMandatory);
		parcel.writeString(mDefault);
		parcel.writeString(label);
		parcel.writeTypedList(mParameters);
	}

	protected Tip(Parcel in) {
		this.mMandatory = in.readString();
		this.mDefault = in.readString();
		this.label = in.readString();
		// Rebuilds the list with Parameter.CREATOR, matching the writeTypedList call in
		// writeToParcel.
		this.mParameters = in.createTypedArrayList(Parameter.CREATOR);
	}

	public static final Creator<Tip> CREATOR = new Creator<Tip>() {
		@Override
		public Tip createFromParcel(Parcel source) {
			return new Tip(source);
		}

		@Override
		public Tip[] newArray(int size) {
			return new Tip[size];
		}
	};
}
