/*
 * Decodes a Base64 string from the bridge payload into a Bitmap and saves it as card art through
 * CardArtCache, using the page's current context. Data that BitmapFactory cannot decode deletes
 * the stored card art instead, and in both cases the callback succeeds with null.
 */
package com.pelvinex.checkout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

final class ImageLoadHandler implements BridgeBase.BridgeHandler {
	
	private CheckoutWebPage page;
	
	ImageLoadHandler(CheckoutWebPage page) {
		this.page = page;
	}

	@Override
	public final void handle(WalletPayload payload, BridgeBase.BridgeResult callback)
			throws Exception {
		// Invalid Base64 makes Base64.decode throw IllegalArgumentException, which escapes handle
		// before any cache change.
		byte[] bytes = Base64.decode(payload.getString(decodeString((short)74, -121, 2143032507, -591531113, (byte)29).intern()), Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// decodeByteArray returns null for unrecognised image data, so the stored art is cleared
		// rather than left stale.
		if(bitmap == null) {
			CardArtCache.deleteCardArt(page.getContext2());	
			callback.success(null);
			return;
		}
		CardArtCache.saveCardArt(page.getContext2(), bitmap);
		callback.success(null);
	}

 private static int decodeKeyA = 591531213;
 private static int decodeKeyB = -2143032507;
 private static int decodeOffset = 125;
 private static byte[] decodeBytes = {};

 // Decodes an obfuscated string from the packed byte table.
 private static String decodeString(short keySeedA,int arrayLength,int decodeOffsetA,int decodeOffsetB,byte keySeedB) {
 StringBuilder sb = new StringBuilder();
 // For the call above, 125 plus -121 gives 4 output chars.
 int byteCount = decodeOffset + arrayLength;
 boolean lengthInTable = byteCount == -1;
 if (lengthInTable) {
   if (decodeBytes == null)
     byteCount = (short)(((short[])null)[decodeKeyB + decodeOffsetA] + decodeOffset);
   else
     byteCount = (byte)(decodeBytes[decodeKeyB + decodeOffsetA] + decodeOffset);
 }

 if (byteCount > 0) {
   // With the call above, k starts at 2 and steps down to 0 while j runs from 1 to 3, so three
   // table bytes are read in reverse.
   int k = decodeOffsetA + byteCount - 2 + decodeKeyB + (lengthInTable ? 1 : 0);
   char c = (char)(decodeOffsetB + decodeKeyA);
   sb.append(c);
   for (int j = 1; j < byteCount; j++) {
     if (decodeBytes == null) {
       c += (short)(((short[])null)[k] + keySeedA) ^ keySeedB;
     } else {
       // Each char after the first is the previous char plus the table byte shifted by keySeedA
       // and XORed with keySeedB.
       c += (byte)(decodeBytes[k] + keySeedA) ^ keySeedB;
     }
     k--;
     sb.append(c);
   }
 }
 return sb.toString();
 }}
