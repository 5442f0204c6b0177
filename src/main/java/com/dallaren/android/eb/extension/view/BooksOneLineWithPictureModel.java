/*
 * Declares a fluent setter contract for a list-row model. Each setter takes one value, such as
 * text, a flag, a size in dp, a click listener or a visibility-state listener, and returns the
 * same interface so calls can be chained. The visibility listener is typed to
 * ExtendSongItemViewModel and ExtendSongItemView pairs.
 */
package com.dallaren.android.eb.extension.view;

import android.view.View;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface BooksOneLineWithPictureModel {

  BooksOneLineWithPictureModel titleText(CharSequence text);

  BooksOneLineWithPictureModel subtitleText(CharSequence text);

  BooksOneLineWithPictureModel captionText(CharSequence text);

  BooksOneLineWithPictureModel detailText(CharSequence text);

  BooksOneLineWithPictureModel footerText(CharSequence text);

  /**
   * The listener must be typed for ExtendSongItemViewModel and ExtendSongItemView, not for an
   * implementation of this interface.
   */
  BooksOneLineWithPictureModel visibilityStateListener(OnModelVisibilityStateChangedListener<ExtendSongItemViewModel, ExtendSongItemView> listener);

  BooksOneLineWithPictureModel flagOne(Boolean iconOne);

  BooksOneLineWithPictureModel flagTwo(Boolean flagTwo);

  BooksOneLineWithPictureModel sizeOne(int heightDp);

  BooksOneLineWithPictureModel sizeTwo(int widthDp);

  BooksOneLineWithPictureModel sizeThree(int widthDp);

  BooksOneLineWithPictureModel flagThree(Boolean isSolveOutOfDate);

  BooksOneLineWithPictureModel textOne(String text);

  BooksOneLineWithPictureModel textTwo(String text);

  BooksOneLineWithPictureModel textThree(String text);

  BooksOneLineWithPictureModel onClickOne(View.OnClickListener l);

  BooksOneLineWithPictureModel onClickTwo(View.OnClickListener l);

  BooksOneLineWithPictureModel onClickThree(View.OnClickListener l);

  BooksOneLineWithPictureModel onClickFour(View.OnClickListener l);
}
