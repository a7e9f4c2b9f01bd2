/*
 * Carries the definition of one configurable form field: its id, display texts, type, edit
 * permissions and, for option fields, a list of choices. Values come only through the
 * constructors, except mIsMandatory. That field is public and has no constructor parameter, so it
 * stays false unless set on the field itself.
 */
package br.com.bravono.domain.config.model;

import br.com.bravono.domain.config.model.CorporateFieldOption;
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser;

import java.util.List;

public class FormField {
	private String mId;
	private String mName;
	private String mDescription;
	private String mType;
	public boolean mIsMandatory;
	private boolean mAllowChanges;
	private boolean mIsEditable;
	private List<String> mWhenAllowChange;
	private List<CorporateFieldOption> mOptions;

	/**
	 * These are named type strings. The constructor's domain argument is stored as mType and
	 * returned unchanged by getType.
	 */
	public static final String OPTIONS_DOMAIN = "options";
	public static final String FREE_TEXT_DOMAIN = "free_text";

	public FormField() {

	}

	public FormField(String id,
					 String name,
					 String description,
					 String domain,
					 boolean allowChanges,
					 boolean isEditable,
					 List<String> whenAllowChange,
					 List<CorporateFieldOption> options) {

		this.mId = id;
		this.mName = name;
		this.mDescription = description;
		this.mType = domain;
		this.mAllowChanges = allowChanges;
		this.mIsEditable = isEditable;
		this.mWhenAllowChange = whenAllowChange;
		this.mOptions = options;
	}

	/**
	 * Id-only constructor: every other field stays null or false.
	 */
	public FormField(String id) {
		this.mId = id;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getDescription() {
		return mDescription;
	}

	public List<CorporateFieldOption> getOptions() {
		return mOptions;
	}

	public String getType() {
		return mType;
	}

	public boolean isMandatory() {
		return mIsMandatory;
	}

	public boolean isAllowChanges() {
		return mAllowChanges;
	}

	public boolean isEditable() {
		return mIsEditable;
	}

	public List<String> getWhenAllowChange() {
		return mWhenAllowChange;
	}

	/**
	 * Renders the field as JSON through JsonParser, so any field shape change shows up in logs
	 * directly.
	 */
	@Override
	public String toString() {
		return JsonParser.toJson(this);
	}

}
