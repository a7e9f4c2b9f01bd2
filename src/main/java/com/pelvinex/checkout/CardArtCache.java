/*
 * Stores one card-art bitmap as a PNG in a private app directory and reads it back as a Drawable,
 * falling back to a bundled default image when nothing usable is stored. Load, save and delete
 * each build their directory and file name by passing the same argument to getDecodedString, so
 * all three work on one file. Save and delete call notifyCustomButtonUpdated only after a
 * successful write or delete, so listeners can refresh. The static flowState and flowCounter
 * fields are shared by every method and are advanced on most calls.
 */
package com.pelvinex.checkout;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selvarel.CharPermuter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class CardArtCache
{
    // Rolling branch state that selects between equivalent code paths; some of the paths fault.
    private static int flowState = 1;
    /**
     * Seed given to CharPermuter.permute and also mixed into each decoded character in
     * getDecodedString, so changing it changes every derived directory and file name.
     */
    private static long cipherSeed = 773172510843555568L;
    private static int flowCounter;

    /**
     * Wraps the stored bitmap in a BitmapDrawable built with the context's resources; a missing
     * file or data that cannot be decoded gives the bundled default drawable.
     */
    static Drawable loadCardArt( Context context )
    {
        try
        {
            // The application context makes getDir resolve to the app's private storage whichever
            // Activity or Service context was passed in.
            Context contextWrapper = new ContextWrapper( context.getApplicationContext() );
            String  path           = contextWrapper.getDir( getDecodedString( "" ).intern(), Context.MODE_PRIVATE ).getAbsolutePath();
            File    file           = new File( path, getDecodedString( "" ).intern() );

            // decodeStream returns null for data it cannot decode, which is why the null check
            // below can fall through to the default image.
            Bitmap bitmap = BitmapFactory.decodeStream( new FileInputStream( file ) );

            if ( bitmap != null )
            {
                return new BitmapDrawable( context.getResources(), bitmap );
            }
        }
        catch ( FileNotFoundException e ) {
            // A missing file is the normal case before anything has been saved.
            return context.getResources().getDrawable( R.drawable.com_pelvinex_checkout_card_art_default );
        }

        // Both counters are kept in 0..127 by the modulo after each step.
        int state = flowCounter + 83;
        flowState = state % 128;

        Drawable cardArt = context.getResources().getDrawable( R.drawable.com_pelvinex_checkout_card_art_default );
        if ( state % 2 == 0 ) {
            ( (CardArtCache) null ).hashCode();
        }

        int next = flowState + 43;
        flowCounter = next % 128;

        return cardArt;
    }

    /**
     * Writes the bitmap as PNG; the quality of 100 is only a hint, since PNG is lossless and
     * ignores it.
     */
    static void saveCardArt( Context context, Bitmap cardArt )
    {
        ContextWrapper contextWrapper = new ContextWrapper( context.getApplicationContext() );
        File dir = contextWrapper.getDir( getDecodedString( "" ).intern(), Context.MODE_PRIVATE );

        final File    file = new File( dir, getDecodedString( "" ).intern() );
        // Starts as null so the close logic can tell whether a stream was ever opened.
        OutputStream fos = null;

        try
        {
            fos = new FileOutputStream( file );
            // compress returns false when the bitmap could not be written, and listeners are
            // notified only on true.
            if ( cardArt.compress( Bitmap.CompressFormat.PNG, 100, fos ) )
            {
                int state = flowState + 11;
                flowCounter = state % 128;
                VisaCheckoutSdk.notifyCustomButtonUpdated();
            }
        }
        catch ( Exception e ) {
            // A failed write leaves the cached card art as it was.
        }
        catch ( Throwable e ) {
            // For an Error or other non-Exception throwable the stream is closed before
            // rethrowing; if closing fails too, the original throwable is thrown rather than the
            // close error.
            if ( fos != null ) {
                try {
                    fos.close();
                } catch ( IOException closeError ) {
                    throw e;
                }
                int state = flowCounter + 27;
                flowState = state % 128;
            }
            throw e;
        }

        // Both the normal path and the caught-Exception path reach this close.
        if ( fos != null ) {
            try {
                fos.close();
            } catch ( IOException e ) {
                // Closing failures are ignored.
            }
        }
    }

    /**
     * File.delete returns false when the file does not exist, so deleting when nothing is cached
     * sends no notification.
     */
    static void deleteCardArt( Context context )
    {
        ContextWrapper contextWrapper = new ContextWrapper( context.getApplicationContext() );
        File dir = contextWrapper.getDir( getDecodedString( "" ).intern(), Context.MODE_PRIVATE );

        final File file = new File( dir, getDecodedString( "" ).intern() );

        if ( file.delete() )
        {
            int state = flowState + 25;
            flowCounter = state % 128;
            VisaCheckoutSdk.notifyCustomButtonUpdated();
        }

        int state = flowState + 71;
        flowCounter = state % 128;
        if ( state % 2 != 0 ) {
            int trap = 63 / 0;
        }
    }

    /**
     * Permutes the characters with cipherSeed, then XORs each character from index 4 onward with
     * one of the first four (index i % 4) and with (i - 4) * cipherSeed; the first four act as a
     * key and are left out of the result. For i = 6 the character is mixed with charArray[2] and 2
     * * cipherSeed, and the cast keeps the low 16 bits.
     */
    private static String getDecodedString( String encoded )
    {
        char[] charArray = null;
        if ( encoded != null ) {
            int state = flowState + 59;
            flowCounter = state % 128;
            charArray = encoded.toCharArray();
            if ( state % 2 != 0 ) {
                ( (CardArtCache) null ).hashCode();
            }
        }

        charArray = CharPermuter.permute( cipherSeed, charArray );

        for ( int i = 4; i < charArray.length; i++ ) {
            int state = flowState + 23;
            flowCounter = state % 128;
            charArray[ i ] = (char) ( charArray[ i ] ^ charArray[ i % 4 ] ^ ( i - 4 ) * cipherSeed );
            int next = flowState + 67;
            flowCounter = next % 128;
        }

        return ( new String( charArray, 4, charArray.length - 4 ) );
    }
}
