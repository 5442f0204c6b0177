package com.dallaren.android.eb.mine.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chained setup for a MineHeaderViewModel. Every method returns the builder so calls can be
 * chained. The visibility listener is typed to MineHeaderViewModel and MineHeaderView. The me
 * tab's controller names the header's props (avataUrl, userName, ...); each forwards to the
 * model's setter of that prop.
 */
public interface MineHeaderViewBuilder {
    MineHeaderViewBuilder id(CharSequence id);

    MineHeaderViewBuilder setAvatar(String avatar);

    MineHeaderViewBuilder setUserName(CharSequence userName);

    MineHeaderViewBuilder setReadDays(int days);

    MineHeaderViewBuilder setReadBooks(int books);

    MineHeaderViewBuilder setSexTag(int sex);

    MineHeaderViewBuilder setLifeLongVip(boolean isVip);

    MineHeaderViewBuilder setUserInfo(CharSequence userInfo);

    MineHeaderViewBuilder setOnClick(Function0<Unit> onClick);

    MineHeaderViewBuilder setOnAvatarClick(Function0<Unit> onAvatarClick);

    MineHeaderViewBuilder setOnVipMedalClick(Function0<Unit> onVipMedalClick);

    MineHeaderViewBuilder setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<MineHeaderViewModel, MineHeaderView> attachedListener);

    /** Called back each time the header is bound to its view. */
    MineHeaderViewBuilder onBindListener(Function0<Unit> onBind);

    default MineHeaderViewBuilder avataUrl(String avatar) {
        return setAvatar(avatar);
    }

    default MineHeaderViewBuilder userName(CharSequence userName) {
        return setUserName(userName);
    }

    default MineHeaderViewBuilder userBirthday(CharSequence age) {
        return setUserInfo(age);
    }

    default MineHeaderViewBuilder userSex(int sex) {
        return setSexTag(sex);
    }

    default MineHeaderViewBuilder readBookCount(int books) {
        return setReadBooks(books);
    }

    default MineHeaderViewBuilder readDuration(int days) {
        return setReadDays(days);
    }

    default MineHeaderViewBuilder hasVip(boolean isVip) {
        return setLifeLongVip(isVip);
    }

    default MineHeaderViewBuilder onClickAvata(Function0<Unit> onClick) {
        return setOnAvatarClick(onClick);
    }

    default MineHeaderViewBuilder onClickPersonInfo(Function0<Unit> onClick) {
        return setOnClick(onClick);
    }

    default MineHeaderViewBuilder trackVisibility(OnModelVisibilityStateChangedListener<MineHeaderViewModel, MineHeaderView> listener) {
        return setVisibilityStateChangedListener(listener);
    }
}
