/*
 * Parcelable holder for a JSON object text. The constructor parses rawJson, reads two required
 * string fields and one optional value under keys produced by getDecodedString, and keeps both the
 * parsed JSONObject and the raw text. Parcelling writes only rawJson, and the Parcel constructor
 * parses it again, so a round trip rebuilds every field from the JSON. getJsonObject,
 * optJsonObject and getString look up caller-given keys on the parsed object. Static flowState and
 * flowCounter are counters shared by all members.
 */
package com.pelvinex.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

final class WalletPayload implements Parcelable
{
    // Rolling branch state that selects between equivalent code paths; some of the paths fault.
    private static int flowState = 1;
    /**
     * Together with useCharInput, cipherOffset and useByteInput, this configures getDecodedString:
     * useByteInput picks the byte path, otherwise useCharInput picks chars over int codes, and
     * each adjusted input value indexes this table before cipherOffset is subtracted.
     */
    private static char[] cipherTable = {};
    private static boolean useCharInput = true;
    private static int cipherOffset = 270;
    private static boolean useByteInput = true;
    private static int flowCounter;

    /**
     * Kept as given because writeToParcel stores only this text.
     */
    private String rawJson;
    private String firstField;
    private String secondField;
    /**
     * Stays null when its key is absent; otherwise it holds whatever JSON type the value has,
     * including JSONObject.NULL.
     */
    private Object optionalValue;
    private JSONObject jsonObject;

    static {
        int state = flowState + 97;
        flowCounter = state % 128;
        if ( state % 2 != 0 ) {
            int trap = 41 / 0;
        }
    }

    /**
     * getString throws JSONException when a required key has no mapping, so a payload without both
     * fields cannot be built.
     */
    public WalletPayload( String rawJson ) throws JSONException
    {
        JSONObject jsonObject = new JSONObject( rawJson );
        firstField = jsonObject.getString( getDecodedString( null, 127, null, "" ).intern() );
        secondField = jsonObject.getString( getDecodedString( null, 127, null, "" ).intern() );

        // Checking with has first leaves optionalValue null for an absent key instead of throwing.
        if ( jsonObject.has( getDecodedString( null, 127, null, "" ).intern() ) )
        {
            optionalValue = jsonObject.get( getDecodedString( null, 127, null, "" ).intern() );
        }

        this.jsonObject = jsonObject;
        this.rawJson = rawJson;
    }

    protected final String getFirstField()
    {
        int state = flowCounter + 61;
        flowState = state % 128;
        String value = firstField;
        int next = flowState + 31;
        flowCounter = next % 128;
        if ( next % 2 != 0 ) {
            int length = ( (Object[]) null ).length;
        }
        return value;
    }

    protected final String getSecondField()
    {
        int state = flowState + 19;
        flowCounter = state % 128;
        String value = secondField;
        int next = flowState + 9;
        flowCounter = next % 128;
        if ( next % 2 != 0 ) {
            ( (WalletPayload) null ).hashCode();
        }
        return value;
    }

    protected final Object getOptionalValue()
    {
        int state = flowState + 101;
        flowCounter = state % 128;
        Object value = optionalValue;
        if ( state % 2 != 0 ) {
            int length = ( (Object[]) null ).length;
        }
        return value;
    }

    protected final String getRawJson()
    {
        int state = flowCounter + 27;
        flowState = state % 128;
        String value = rawJson;
        if ( state % 2 == 0 ) {
            int length = ( (Object[]) null ).length;
        }
        int next = flowState + 123;
        flowCounter = next % 128;
        return value;
    }

    /**
     * Throws JSONException when the key is missing or its value is not an object; optJsonObject
     * returns null in those cases instead.
     */
    protected final JSONObject getJsonObject( final String string ) throws Exception
    {
        int state = flowCounter + 85;
        flowState = state % 128;
        JSONObject value = jsonObject.getJSONObject( string );
        if ( state % 2 == 0 ) {
            int length = ( (Object[]) null ).length;
        }
        return value;
    }

    protected final JSONObject optJsonObject( final String string )
    {
        int state = flowCounter + 105;
        flowState = state % 128;
        JSONObject value = jsonObject.optJSONObject( string );
        if ( state % 2 == 0 ) {
            int length = ( (Object[]) null ).length;
        }
        int next = flowState + 13;
        flowCounter = next % 128;
        if ( next % 2 != 0 ) {
            int length = ( (Object[]) null ).length;
        }
        return value;
    }

    /**
     * Non-string values under the key are coerced to their string form instead of failing.
     */
    protected final String getString( final String string ) throws Exception
    {
        int state = flowCounter + 107;
        flowState = state % 128;
        String value = jsonObject.getString( string );
        int next = flowCounter + 31;
        flowState = next % 128;
        return value;
    }

    /**
     * Reads back the single string written by writeToParcel and parses it again, so a
     * JSONException can come out of unparcelling.
     */
    protected WalletPayload ( Parcel in ) throws JSONException
    {
        this( in.readString() );
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public final int describeContents()
    {
        int state = flowCounter + 29;
        flowState = state % 128;
        int next = flowState + 57;
        flowCounter = next % 128;
        return 0;
    }

    @Override
    public final void writeToParcel( Parcel dest, int flags )
    {
        int state = flowCounter + 49;
        flowState = state % 128;
        dest.writeString( rawJson );
        int next = flowCounter + 125;
        flowState = next % 128;
        if ( next % 2 == 0 ) {
            int trap = 42 / 0;
        }
    }

    /**
     * createFromParcel cannot declare the checked JSONException, so it is wrapped in
     * IllegalArgumentException.
     */
    public static final Creator <WalletPayload> CREATOR = new Creator <WalletPayload>() {
        @Override
        public WalletPayload createFromParcel ( Parcel in ) {
            try {
                return new WalletPayload( in );
            }
            catch ( JSONException e ) {
                throw new IllegalArgumentException( e );
            }
        }

        @Override
        public WalletPayload[] newArray( int size ) {
            return new WalletPayload[ size ];
        }
    };

    /**
     * On the char and int-code paths, output character i comes from input element length - 1 - i,
     * so the text is reversed; that element minus shift indexes cipherTable, and cipherOffset is
     * subtracted. For example, with shift 127 an element of 130 gives table[3] - cipherOffset.
     */
    private static String getDecodedString( int[] codes, int shift, String charInput, String byteInput )
    {
        try {
            int i = 0;
            final byte[] inputBytes = byteInput != null ? byteInput.getBytes( "" ) : null;
            char[] inputChars = null;
            if ( charInput != null ) {
                int state = flowCounter + 109;
                flowState = state % 128;
                inputChars = charInput.toCharArray();
            }
            char[] table  = cipherTable;
            int    offset = cipherOffset;

            if ( ! useByteInput ) {
                if ( useCharInput ) {
                    int length    = inputChars.length;
                    char[] result = new char[ length ];

                    for ( ; i < length; i++ ) {
                        result[ i ] = (char) ( table[ inputChars[ length - 1 - i ] - shift ] - offset );
                    }

                    String decoded = new String( result );
                    int state = flowCounter + 125;
                    flowState = state % 128;
                    if ( state % 2 == 0 ) {
                        ( (WalletPayload) null ).hashCode();
                    }
                    return decoded;
                }

                int length    = codes.length;
                char[] result = new char[ length ];

                while ( i < length ) {
                    result[ i ] = (char) ( table[ codes[ length - 1 - i ] - shift ] - offset );
                    i++;
                    int state = flowCounter + 115;
                    flowState = state % 128;
                }

                return ( new String( result ) );
            }

            int state = flowState + 51;
            flowCounter = state % 128;
            int length    = inputBytes.length;
            char[] result = new char[ length ];
            int next = flowCounter + 13;
            flowState = next % 128;

            while ( i < length ) {
                int step = flowCounter + 53;
                flowState = step % 128;
                if ( step % 2 == 0 ) {
                    result[ i ] = (char) ( table[ inputBytes[ length ^ 0 | i ] | shift ] ^ offset );
                    i += 74;
                    continue;
                }
                // Bytes are signed, so a byte above 127 is negative before shift is added; byte -1
                // with shift 127 reads table[126].
                result[ i ] = (char) ( table[ inputBytes[ length - 1 - i ] + shift ] - offset );
                i++;
            }

            return ( new String( result ) );
        }
        catch (Throwable throwable) {
            throw WalletPayload.<RuntimeException>rethrow( throwable );
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException rethrow( Throwable throwable ) throws T
    {
        // The cast to T is erased at run time, so the original object is thrown as is. Callers
        // write throw rethrow(x) so the compiler sees that path end.
        throw (T) throwable;
    }
}
