/*
 * Helpers for checkout views: scaling a dimension by display density, extending a WebView
 * user-agent string, finding the Activity behind a View, and checking whether a package is
 * installed. The user-agent fragments come from getDecodedString, which splits int pairs into
 * 16-bit halves and decrypts them in 4-character blocks with KeyedBlockCipher using a copy of
 * cipherKey. flowState and flowCounter are static counters shared by all methods; their parity
 * decides which branch some methods take.
 */
package com.pelvinex.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import com.selvarel.KeyedBlockCipher;

final class CheckoutUtils
{
    // Rolling branch state that selects between equivalent code paths; some of the paths fault.
    private static int flowState = 1;
    private static int flowCounter;
    private static int[] cipherKey = {};

    /**
     * On the multiplying branch a dimension of 16 at density 2.0 gives Math.round(32.0f) = 32.
     */
    static int toPixels( int dimension, DisplayMetrics displayMetrics )
    {
        int state = flowCounter + 103;
        flowState = state % 128;

        return Math.round(
                state % 2 != 0 ?
                dimension * displayMetrics.density :
                dimension - displayMetrics.density
        );
    }

    /**
     * Appends decoded fragments to the WebView's own user-agent string in this order: fragment 5,
     * a variant picked by isMobile, fragment 1, then fragment 5 again. The int argument to
     * getDecodedString is how many decoded characters are kept.
     */
    static String getUserAgent( WebView webView, boolean isMobile )
    {
        int state = flowState + 117;
        flowCounter = state % 128;

        String variant;
        // For mobile, the parity of the advanced counter picks between the 2- and 4-character
        // variants; the desktop case uses a 3-character one.
        if ( isMobile ) {
            int next = flowState + 105;
            flowCounter = next % 128;
            variant = next % 2 != 0 ?
                    getDecodedString( new int[] {}, 2 ).intern() :
                    getDecodedString( new int[] {}, 4 ).intern();
        } else {
            variant = getDecodedString( new int[] {}, 3 ).intern();
        }

        return webView.getSettings().getUserAgentString() +
                getDecodedString( new int[] {}, 5 ).intern() +
                variant +
                getDecodedString( new int[] {}, 1 ).intern() +
                getDecodedString( new int[] {}, 5 ).intern();
    }

    /**
     * Returns the view's context directly when it is an Activity; otherwise it unwraps
     * ContextWrapper base contexts until it reaches an Activity, and returns null when the chain
     * ends at a context that is not a wrapper.
     */
    static Activity findActivity( View   view    )
    {
        int state = flowCounter + 95;
        flowState = state % 128;

        Context context = view.getContext();
        boolean isActivity = context instanceof Activity;
        if ( state % 2 == 0 ) {
            int trap = 22 / 0;
        }

        if ( isActivity ) {
            int next = flowCounter + 111;
            flowState = next % 128;
            return (Activity) context;
        }

        while ( context instanceof ContextWrapper ) {
            if ( context instanceof Activity ) {
                int next = flowCounter + 89;
                flowState = next % 128;
                if ( next % 2 == 0 ) {
                    int trap = 72 / 0;
                }
                return (Activity) context;
            }

            // Moves one wrapper level inward; a base context that is not a ContextWrapper ends the
            // loop.
            context = ( (ContextWrapper) context ).getBaseContext( );
        }

        return null;
    }

    /**
     * Compares each installed package name with packageName, ignoring case, and returns at the
     * first match. On newer Android versions package visibility rules limit which packages this
     * list contains.
     */
    static boolean isPackageInstalled( Context context, String packageName )
    {
        for ( PackageInfo packageInfo : context.getPackageManager().getInstalledPackages( 0 ) ) {
            int state = flowCounter + 5;
            flowState = state % 128;
            boolean matches = packageInfo.packageName.equalsIgnoreCase( packageName );
            if ( state % 2 == 0 ) {
                int length = ( (Object[]) null ).length;
            }
            if ( matches ) {
                int next = flowState + 115;
                flowCounter = next % 128;
                return true;
            }
        }
        return false;
    }

    /**
     * Each pair of ints becomes one 4-character block: the high and low 16 bits of data[i], then
     * of data[i + 1]. The decrypted block is copied to position p, so the output holds twice as
     * many chars as there are ints, and length then trims it. For example, 4 ints give 8
     * characters, and a length of 5 keeps the first 5. data is expected to hold an even number of
     * ints.
     */
    private static String getDecodedString( int[] data, int length )
    {
        char[] cipherText   = new char[ 4 ];
        char[] plainText    = new char[ data.length << 1 ];
        // Uses a copy, so the shared cipherKey array itself is never handed to decryptBlock.
        int[]  key          = cipherKey.clone();
        int state = flowState + 99;
        flowCounter = state % 128;

        for ( int i = 0, p = 0; i < data.length; i += 2, p += 4 )
        {
            int next = flowCounter + 35;
            flowState = next % 128;

            cipherText[ 0 ] = (char)( data[ i     ] >> 16 );
            cipherText[ 1 ] = (char)( data[ i     ]       );
            cipherText[ 2 ] = (char)( data[ i + 1 ] >> 16 );
            cipherText[ 3 ] = (char)( data[ i + 1 ]       );

            KeyedBlockCipher.decryptBlock( cipherText, key, false );

            plainText[ p     ] = cipherText[ 0 ];
            plainText[ p + 1 ] = cipherText[ 1 ];
            plainText[ p + 2 ] = cipherText[ 2 ];
            plainText[ p + 3 ] = cipherText[ 3 ];
        }

        return( new String( plainText, 0, length ) );
    }
}
