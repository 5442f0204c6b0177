/*
 * Combines filters with a logical OR: a name passes when any non-null filter accepts it.
 */
package com.tt.xs.miniapp.ttapkgdecoder;

public final class MultipleFilter implements NameFilter {
  final NameFilter[] filters;

  public MultipleFilter(NameFilter[] filters) {
    this.filters = filters;
  }

  @Override
  public boolean filter(String name) {
    // Stops at the first match; an empty array, or one holding only nulls, rejects every name.
    for (NameFilter filter : filters) {
      if (filter == null) {
        continue;
      }
      if (filter.filter(name)) {
        return true;
      }
    }
    return false;
  }
}
