/*
 * Builds a reordered copy of block. Chars whose bit in entropy is set go to slots 0 to 3 in order,
 * and the others fill slots from 4 upward. Bit positions at 64 and above wrap, because a long
 * shift uses only the low six bits of i.
 */
package com.selvarel;

public final class CharPermuter {
  public static char[] permute(long entropy, char[]block) {
    char[] newBlock = new char[block.length];

    int outerIndex = 4;
    int innerIndex = 0;
    for (int i = 0; i < block.length; i++) {
      long hash = entropy >>> i & 1L;
      // Precedence groups this as (bit set and a front slot free) or back slots full. A block of
      // four or fewer chars therefore keeps its order. With entropy 0b10 and block abcdef, the
      // result is bdefac.
      if (hash == 1L && innerIndex < 4 || outerIndex >= newBlock.length ) {
        newBlock[innerIndex] = block[i];
        innerIndex += 1;
      } else {
        newBlock[outerIndex] = block[i];
        outerIndex += 1;
      }
    }

    return newBlock;
  }
}
