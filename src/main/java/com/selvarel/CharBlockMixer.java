/*
 * Mixes a four-char block with a four-char key array in place, changing one block slot and one key
 * slot per call.
 */
package com.selvarel;

public final class CharBlockMixer {
  public static void mixBlock(char[] block, char[] keys, int roundIndex) {
    int product = 32718 * block[roundIndex % 4];
    int keyIndex = (roundIndex + 2) % 4;
    char tmp = (char) ((product + keys[keyIndex]) % (0xffff));
    int targetIndex = (roundIndex + 3) % 4;
    // The key slot is written before block[targetIndex], so it still reads the old block value.
    // For roundIndex 0, block[0] and keys[2] feed block[3], and keys[2] with the old block[3] feed
    // keys[3]. The products stay within int range: 32718 * 65535 + 65535 is 2144239665.
    keys[targetIndex] = (char) ((32718 * block[targetIndex] + keys[keyIndex]) / (0xffff));
    block[targetIndex] = tmp;
  }
}
