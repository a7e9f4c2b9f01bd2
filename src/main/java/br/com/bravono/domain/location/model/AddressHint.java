package br.com.bravono.domain.location.model;

/**
 * An address suggestion of a search: the text shown and the id (link) used to fetch its details.
 */
public class AddressHint {

    private final String mName;
    private final String mId;

    public AddressHint() {
        this("", "");
    }

    public AddressHint(String name, String id) {
        mName = name == null ? "" : name;
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public String getId() {
        return mId;
    }
}
