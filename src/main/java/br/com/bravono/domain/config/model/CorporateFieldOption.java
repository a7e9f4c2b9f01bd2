package br.com.bravono.domain.config.model;

/**
 * One choice of a corporate form field.
 */
public class CorporateFieldOption {
	private String mId;
	private String mName;

	public CorporateFieldOption(String id, String name) {
		this.mId = id;
		this.mName = name;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

}
