package com.dallaren.android.eb.mine.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chained setup for a FeedbackPhotoViewModel: a photo tile (or the "add" tile when the photo is
 * null) with its width, its margin before it and its taps. The feedback screen names the props
 * by their place in the row (description, spaceWeight, spaceColor, ...); each forwards to the
 * model's setter of that prop.
 */
public interface SpaceViewCallbackBuilder {
    SpaceViewCallbackBuilder photo(String photo);

    SpaceViewCallbackBuilder itemMargin(Float itemMargin);

    SpaceViewCallbackBuilder width(Integer width);

    SpaceViewCallbackBuilder onClick(Function0<Unit> onClick);

    SpaceViewCallbackBuilder onAddClick(Function0<Unit> onAddClick);

    SpaceViewCallbackBuilder onDeleteClick(Function0<Unit> onDeleteClick);

    SpaceViewCallbackBuilder withIds(Number... ids);

    SpaceViewCallbackBuilder withId(CharSequence key);

    default SpaceViewCallbackBuilder description(String photo) {
        return photo(photo);
    }

    default SpaceViewCallbackBuilder spaceWeight(Float margin) {
        return itemMargin(margin);
    }

    default SpaceViewCallbackBuilder spaceColor(Integer size) {
        return width(size);
    }

    default SpaceViewCallbackBuilder withNumberIds(Number... ids) {
        return withIds(ids);
    }

    default SpaceViewCallbackBuilder withTitle(CharSequence title) {
        return withId(title);
    }

    /** A tap on the photo: the preview. */
    default SpaceViewCallbackBuilder onRemoveCallback(Function0<Unit> callback) {
        return onClick(callback);
    }

    /** The delete mark on the photo. */
    default SpaceViewCallbackBuilder onDetachCallback(Function0<Unit> callback) {
        return onDeleteClick(callback);
    }

    /** A tap on the "add" tile. */
    default SpaceViewCallbackBuilder onAttachCallback(Function0<Unit> callback) {
        return onAddClick(callback);
    }
}
