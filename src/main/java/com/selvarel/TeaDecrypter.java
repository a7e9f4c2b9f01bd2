package com.selvarel;

/**
 * Reverses 16 TEA-style rounds on a block of two chars, keyed by four chars.
 */
public final class TeaDecrypter {
  private static final char DELTA = 0x9e37;
  private static final int ROUNDS = 16;

  /**
   * @param block the two chars to decipher in place
   * @param k1 key char added to the left-shifted second char
   * @param k2 key char added to the right-shifted second char
   * @param k3 key char added to the left-shifted first char
   * @param k4 key char added to the right-shifted first char
   */
  public static void decipherBlock(char[] block, char k1, char k2, char k3, char k4) {
    int i = 0;
    // DELTA * ROUNDS, truncated to 16 bits
    char j = 0xe370;

    while (i < ROUNDS) {
      block[1] -= ((block[0] + j) ^ ((block[0] << 4) + k3)) ^ ((block[0] >>> 5) + k4);
      block[0] -= ((block[1] + j) ^ ((block[1] << 4) + k1)) ^ ((block[1] >>> 5) + k2);

      i += 1;
      j -= DELTA;
    }
  }


}
