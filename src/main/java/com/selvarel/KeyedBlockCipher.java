/*
 * Packs four chars into two ints, runs the rounds with the shared SubstitutionBoxes tables, writes
 * the result back into the same char array and also returns it as two ints. As in IntBlockCipher,
 * keys is reversed for the rounds when decrypt is false and restored afterwards.
 */
package com.selvarel;

/**
 * Runs 16 Feistel rounds over a block of four chars, using 18 int subkeys.
 */
public final class KeyedBlockCipher {
  public static int[] decryptBlock(char[] block, int[] keys, boolean decrypt) {
    // block[0] fills the high 16 bits. A char is at most 0xffff, so adding block[1] never carries
    // into the shifted half.
    int left = (block[0] << 16) + block[1];
    int right = (block[2] << 16) + block[3];

    if (!decrypt) {
      _reverse(keys);
    }

    for (int i = 0; i < 16; i++) {
      int temp = left ^ keys[i];
      left = feistelRound(temp) ^ right;

      // Swap
      right = temp;
    }

    // The final words are whitened with keys 17 and 16 and swapped, then split back into high and
    // low chars below.
    int[] out = new int[] { keys[17] ^ right, keys[16] ^ left };


    block[0] = (char) (out[0] >>> 16);
    block[1] = (char) (out[0]);
    block[2] = (char) (out[1] >>> 16);
    block[3] = (char) (out[1]);

    if (!decrypt) {
      _reverse(keys);
    }

    return out;
  }

  static private void _reverse(int[] out) {
    for (int i = 0; i < out.length / 2; i++) {
      int temp = out[i];
      out[i] = out[out.length - i - 1];
      out[out.length - i - 1] = temp;
    }
  }

  static private int feistelRound(int in) {
    SubstitutionBoxes substitutionBoxes = SubstitutionBoxes.INSTANCE;
    return ((substitutionBoxes.boxes[0][in >>> 24] + substitutionBoxes.boxes[1][(in >>> 16) & 0xff]) ^ substitutionBoxes.boxes[2][(in >>> 8) & 0xff]) + substitutionBoxes.boxes[3][in & 0xff];
  }

}
