/*
 * Draws a set of distinct random integers.
 */
package com.pelrelia.live.component.utils;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class MathUtils {
  public static Set<Integer> randomInt(int count, int minNum, int max) {
    Set<Integer> set = new HashSet<Integer>();
    Random rand = new Random();
    // Draws repeat until the set holds count distinct values.
    while (set.size() < count) {
      // Values fall from minNum to minNum + max - 1; for example, minNum 1 and max 10 give 1 to
      // 10.
      int randInt = minNum + rand.nextInt(max);
      if (set.contains(randInt)){
        continue;
      }
      set.add(randInt);
    }
    return set;
  }

}
