package com.dallaren.android.eb.mine.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chained setup for a ProfileHeaderViewModel: its id, the avatar, whether the two message lines
 * show, and the tap on the avatar.
 */
public interface ProfileHeaderViewModelBuilder {
    ProfileHeaderViewModelBuilder modelId(CharSequence id);

    ProfileHeaderViewModelBuilder avatar(String avatar);

    ProfileHeaderViewModelBuilder messageVisible(boolean visible);

    ProfileHeaderViewModelBuilder onClickAction(Function0<Unit> onClick);
}
