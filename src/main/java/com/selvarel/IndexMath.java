/*
 * Small integer helpers. wrapIndex steps an index back by one within a range, so wrapIndex(0, 4)
 * is 3 and wrapIndex(2, 4) is 1.
 */
package com.selvarel;

public final class IndexMath {
  public static int divide(int a, int b) {
    return a / b;
  }

  public static int remainder(int a, int b) {
    return a % b;
  }

  public static int wrapIndex(int index, int fixedRangeLength) {
    return (index + fixedRangeLength - 1) % fixedRangeLength;
  }

  public static int multiplyAdd(int a, int b, int k) {
    return a * k + b;
  }
}
