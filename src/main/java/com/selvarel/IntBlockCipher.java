/*
 * Runs a chosen number of Feistel-style rounds over two ints with caller-supplied keys and four
 * substitution boxes, and writes the two result words to out in swapped order. When decrypt is
 * true the keys are used front to back. Otherwise the array is reversed for the rounds and
 * reversed back afterwards, so the caller's array ends in its original order.
 */
package com.selvarel;

public final class IntBlockCipher {
  public static void cipherRounds(int left, int right, boolean decrypt, int rounds,
      int[] keys, int[][] substitutionBoxes, int[] out) {

    if (!decrypt) {
      _reverse(keys);
    }

    for (int i = 0; i < rounds; i++) {
      int currentKey = keys[i];
      int temp = left ^ currentKey;
      // Round function over the four substitution boxes
      int fMid = substitutionBoxes[0][(temp >>> 24)] + substitutionBoxes[1][(temp >>> 16) & 0xff];
      int apply = (fMid ^ substitutionBoxes[2][(temp >>> 8) & 0xff]) + substitutionBoxes[3][temp & 0xff];
      int xor = right ^ apply;

      // Swap
      right = temp;
      left = xor;
    }

    // The last two keys whiten the output, so keys must hold at least two entries, and out needs
    // room for two.
    int outLeft = keys[keys.length - 2] ^ left;
    int outRight = keys[keys.length - 1] ^ right;

    if (!decrypt) {
      _reverse(keys);
    }

    out[0] = outRight;
    out[1] = outLeft;
  }

  static private void _reverse(int[] out) {
    for (int i = 0; i < out.length / 2; i++) {
      int temp = out[i];
      out[i] = out[out.length - i - 1];
      out[out.length - i - 1] = temp;
    }
  }
}
