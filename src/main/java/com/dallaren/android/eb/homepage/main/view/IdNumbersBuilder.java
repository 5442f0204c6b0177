/*
 * Declares one chainable method taking any number of Number values.
 */
package com.dallaren.android.eb.homepage.main.view;

public interface IdNumbersBuilder {
    IdNumbersBuilder idNumbers(Number... numberArr);
}
