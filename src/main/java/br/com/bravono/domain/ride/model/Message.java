/*
 * Holds a message's id, type and text, all set once in the constructor; with final fields and no
 * setters an instance never changes.
 */
package br.com.bravono.domain.ride.model;

/**
 * A chat message of a ride.
 */
public class Message {

    private final String mId;
    private final String mType;
    private final String mText;

    public Message(String id, String type, String text) {
        mId = id;
        mType = type;
        mText = text;
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getText() {
        return mText;
    }
}
