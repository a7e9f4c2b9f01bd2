package com.selvarel;

/**
 * The four substitution boxes that KeyedBlockCipher reads. The module's hidden strings and their tables are empty in this
 * project and stay hidden: the boxes are left blank (all zero), so the cipher helpers compile and decode nothing.
 */
public final class SubstitutionBoxes {
  public static final SubstitutionBoxes INSTANCE = new SubstitutionBoxes();

  public final int[][] boxes = new int[4][256];

  private SubstitutionBoxes() {
  }
}
