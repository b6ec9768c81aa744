/*
 * Orders Integer objects largest first: compare returns -1 when the first is greater and 1
 * otherwise, including for equal values.
 */
package me.chg.hg.time;

import java.util.Comparator;

public final class DescendingIntComparator
  implements Comparator
{
  private DescendingIntComparator() {}
  
  private static int compare(Integer a, Integer b)
  {
    if (a > b) {
      return -1;
    }
    return 1;
  }
  
  @Override
  public final int compare(Object o1, Object o2)
  {
    Integer a = (Integer)o1;
    Integer b = (Integer)o2;
    if (a > b) {
      return -1;
    }
    return 1;
  }
}
