/*
 * Models one corporate form field read from a JSON object. It holds the field's flags and texts,
 * the raw and parsed lists of values after which it may change, and its choice options, kept both
 * in order and indexed by option id. The user's answer goes into the public answer field and is
 * sent back by toJson under a key chosen by typeDomain. The whole object, options included, is
 * written to and rebuilt from a Parcel in one fixed field order.
 */
package br.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;

public class CorporateField implements Parcelable {

    @SerializedName("param_id")
    public String paramId;

    @SerializedName("is_editable")
    public boolean isEditable;

    @SerializedName("param_allow_changes")
    public boolean allowChanges;

    @SerializedName("param_name")
    public String name;

    @SerializedName("param_desc")
    public String description;

    @SerializedName("param_type_domain")
    public String typeDomain;

    @SerializedName("param_answer")
    public String answer;

    @SerializedName("is_mandatory")
    public boolean isMandatory;

    @SerializedName("param_when_allow_change")
    public String whenAllowChange;

    @SerializedName("param_options")
    public String options;

    /**
     * optionList keeps every parsed option in JSON order, while optionMap indexes the same options
     * by id. A repeated id therefore appears twice in the list but only once in the map, holding
     * the later option.
     */
    public ArrayList<Option> optionList;
    public Map<String, Option> optionMap;
    public ArrayList<String> whenAllowChanges;

    /**
     * The JSON constructor never sets count, because its loop counters shadow it. It is only
     * carried through the Parcel.
     */
    public int count;

    /**
     * Keys missing from the object give empty strings and false, except isMandatory, which
     * defaults to true. The three collections are always created, so they are never null after
     * this constructor, even when the JSON has no list keys.
     */
    public CorporateField(JSONObject jsonObject) throws JSONException {
        paramId = jsonObject.optString("param_id");
        isEditable = jsonObject.optBoolean("is_editable");
        allowChanges = jsonObject.optBoolean("param_allow_changes");
        name = jsonObject.optString("param_name");
        description = jsonObject.optString("param_desc");
        typeDomain = jsonObject.optString("param_type_domain");
        isMandatory = jsonObject.optBoolean("is_mandatory", true);

        whenAllowChanges = new ArrayList<>();
        optionList = new ArrayList<>();
        optionMap = new HashMap<>();


        if (jsonObject.has("param_when_allow_changes")) {
            JSONArray whenAllowArray = jsonObject.optJSONArray("param_when_allow_changes");
            // The raw array text is kept in whenAllowChange, and each element goes into
            // whenAllowChanges as a string. For example, [1,"x"] gives the text [1,"x"] and the
            // list "1", "x".
            whenAllowChange = whenAllowArray.toString();
            int count = 0;
            while (count < whenAllowArray.length()) {
                whenAllowChanges.add(whenAllowArray.optString(count));
                count++;
            }
        }

        if (jsonObject.has("param_options")) {
            options = jsonObject.optJSONArray("param_options").toString();
            // The array is turned into text for options and then parsed back, so options and the
            // Option objects start from the same content.
            JSONArray optionsArray = new JSONArray(options);

            int count = 0;
            while (count < optionsArray.length()) {
                // getJSONObject throws if an element is not an object. That JSONException leaves
                // this constructor, so one bad option fails the whole field.
                Option option = new Option(optionsArray.getJSONObject(count));

                optionList.add(option);
                optionMap.put(option.id, option);

                count++;
            }
        }
    }

    /**
     * Builds the answer payload from param_id plus the answer. The answer goes under opt_txt for
     * free_text fields and under opt_id for any other typeDomain. A null answer leaves its key
     * out, since JSONObject.put with null removes the key. A JSONException is reported, and the
     * object built so far is returned rather than thrown.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("param_id", paramId);

            if (typeDomain.equals("free_text")) {
                jsonObject.put("opt_txt", answer);
            } else {
                jsonObject.put("opt_id", answer);
            }
        } catch (JSONException e) {
            ErrorReporter.report(e).send();
        }

        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them, so an added field must
     * go at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paramId);
        dest.writeByte(this.isEditable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowChanges ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.typeDomain);
        dest.writeString(this.answer);
        dest.writeByte(this.isMandatory ? (byte) 1 : (byte) 0);
        dest.writeString(this.whenAllowChange);
        dest.writeString(this.options);
        dest.writeTypedList(this.optionList);
        // The map is written as its size followed by key and value pairs, which the reader uses to
        // rebuild that many entries.
        dest.writeInt(this.optionMap.size());
        for (Map.Entry<String, Option> entry : this.optionMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeStringList(this.whenAllowChanges);
        dest.writeInt(this.count);
    }

    protected CorporateField(Parcel in) {
        this.paramId = in.readString();
        this.isEditable = in.readByte() != 0;
        this.allowChanges = in.readByte() != 0;
        this.name = in.readString();
        this.description = in.readString();
        this.typeDomain = in.readString();
        this.answer = in.readString();
        this.isMandatory = in.readByte() != 0;
        this.whenAllowChange = in.readString();
        this.options = in.readString();
        // The list and the map are read from separate copies, so after unparcelling they hold
        // different Option instances with equal content. After JSON parsing, by contrast, they
        // share objects.
        this.optionList = in.createTypedArrayList(Option.CREATOR);
        int optionMapSize = in.readInt();
        this.optionMap = new HashMap<>(optionMapSize);
        for (int i = 0; i < optionMapSize; i++) {
            String key = in.readString();
            Option value = in.readParcelable(Option.class.getClassLoader());
            this.optionMap.put(key, value);
        }
        this.whenAllowChanges = in.createStringArrayList();
        this.count = in.readInt();
    }

    public static final Creator<CorporateField> CREATOR = new Creator<CorporateField>() {
        public CorporateField createFromParcel(Parcel source) {
            return new CorporateField(source);
        }

        public CorporateField[] newArray(int size) {
            return new CorporateField[size];
        }
    };

    /**
     * One selectable choice of a field, with an id, name and description. It is read from JSON and
     * passed through Parcels in the order id, description, name.
     */
    public static class Option implements Parcelable {

        @SerializedName("opt_id")
        public String id;

        @SerializedName("opt_name")
        public String description;

        @SerializedName("opt_desc")
        public String name;

        public Option(JSONObject jsonObject) throws JSONException {
            id = jsonObject.optString("opt_id");
            name = jsonObject.optString("opt_name");
            description = jsonObject.optString("opt_desc");
        }

        /**
         * The text form is the name, so anything that shows an Option as a string shows its name.
         */
        @Override
        public String toString() {
            return this.name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.description);
            dest.writeString(this.name);
        }

        protected Option(Parcel in) {
            this.id = in.readString();
            this.description = in.readString();
            this.name = in.readString();
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            public Option createFromParcel(Parcel source) {
                return new Option(source);
            }

            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }
}
