/*
 * A title bar built entirely in code as a RelativeLayout, with a back icon on the left, a bold
 * single-line title in the center and a horizontal row of right buttons. The constructor reads
 * styled attributes into fields (init), then builds the child views from those fields (initView),
 * so that order is required. Clicks on the back icon and the right text go through onClick, which
 * passes them to a TitleBarListener once setListener has supplied one. More right buttons can be
 * inserted by index with generateRightButton or addViewInRightLayout. adjustStatusBar stretches
 * the bar to sit under the status bar.
 */
package com.selrirex.android.standard.ui.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.m;
import com.bytedance.minddance.android.common.extend.ViewExtKt;
import com.bytedance.minddance.android.common.drawable.DrawableLoader;
import com.bytedance.minddance.android.common.ui2.ColorResolver;
import com.bytedance.minddance.android.common.ui.touch.TouchDelegateBinder;
import com.bytedance.minddance.android.common.ui.statusbar.ImmersedStatusBarUtils;
import com.dallaren.android.appcontext.AppConfigDelegate;
import com.dallaren.android.eb.R;

public class EgglCommonTitleBar extends RelativeLayout implements View.OnClickListener{

    /**
     * Computed once when the class initializes, from the application held by AppConfigDelegate, so
     * that application must exist before this class is first used. It serves as the back icon's
     * left margin, the title's horizontal padding and each right button's right margin.
     */
    public static final int DEFAULT_HORIZONTAL_MARGIN = (int) m.e(AppConfigDelegate.INSTANCE.getApplication(), 16f);
    public static final int DEFAULT_RIGHT_TEXT_PADDING = (int) m.e(AppConfigDelegate.INSTANCE.getApplication(), 11f);

    /**
     * In sp, because generateRightButton passes it to setTextSize without a unit and TextView
     * treats that as sp.
     */
    public static final float DEFAULT_RIGHT_TEXT_SIZE = 14.0f;
    public static final float DEFAULT_TITLE_SIZE = 18.0f;
    /**
     * Values read from attribute index 7 into mRightTextDrawableFlip; any other value leaves right
     * buttons unmirrored.
     */
    public static final int FLIP_RIGHT_TEXT_NONE = 0;
    public static final int FLIP_RIGHT_TEXT_X = 1;
    public static final int FLIP_RIGHT_TEXT_Y = 2;

    /**
     * Listener given to the right text created in the constructor; it does nothing, so right-text
     * taps have no effect until setListener or setRightTextClickListener replaces it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private static final int ID_BACK_TEXT = R.id.ym;
    private static final int ID_TITLE_TEXT = R.id.yp;
    private static final int ID_RIGHT_TEXT = R.id.yo;
    private static final int ID_RIGHT_LAYOUT = R.id.yn;

    private float mTitleSize;
    private int mBackgroundColor;
    private int mBackDrawable;
    private int mTitleColor;
    // R.string
    private int mTitleStr;
    // R.string
    private int mRightTextStr;

    // R.drawable
    private int mRightTextDrawableRes;
    private int mRightTitleColor;

    // R.dimens
    private int mTitleMaxWidth;
    private int mTitleMaxLength;
    private int mRightTextDrawableFlip;
    /**
     * When true, each generated right button is bound to mRightLayout through TouchDelegateBinder.
     */
    private boolean needDelegate;
    /**
     * Decides both whether the title is wired to onClick at creation and whether
     * setTitleClickListener has any effect.
     */
    private boolean mTitleClickable;
    private boolean isLightTheme;

    private ImageView mBackImageView;
    private TextView mRightText;
    private TextView mTitleText;
    private LinearLayout mRightLayout;

    private Context mContext;

    /**
     * Null until setListener receives a non-null value; onClick returns early while it is null.
     */
    private TitleBarListener mListener;

    public EgglCommonTitleBar(Context context) {
        this(context, null);
    }

    public EgglCommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglCommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
        initView();
    }

    /**
     * mBackgroundColor holds a color resource id resolved through ColorResolver, not an ARGB
     * value. Children are added in the order back, title, right layout.
     */
    private void initView() {
        setBackgroundColor(ColorResolver.getColor(mContext, mBackgroundColor, false));
        //create back button
        createBackText();
        //create title
        createTitleText();

        createRightMoreText();
    }

    private void init(Context context, AttributeSet attrs) {
        // Each getX(index) call below reads the attribute at that position in this array, e.g.
        // index 1 is R.attr.k2 and index 15 is R.attr.kf, so reordering the array changes which
        // attribute feeds every field.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.k1, R.attr.k2,
                R.attr.k3, R.attr.k4, R.attr.k5, R.attr.k6, R.attr.k7, R.attr.k8, R.attr.k9,
                R.attr.k_, R.attr.ka, R.attr.kb, R.attr.kc, R.attr.kd, R.attr.ke, R.attr.kf});

        if (a != null) {
            mBackgroundColor = a.getResourceId(1, R.color.jx);
            isLightTheme = a.getBoolean(3, false);
            mTitleClickable = a.getBoolean(11, false);


            // The theme alone decides the title color, while the back drawable can still come from
            // attribute index 0 and only its default depends on the theme.
            if (isLightTheme) {
                mTitleColor = getResources().getColor(R.color.b);
                mBackDrawable = a.getResourceId(0, R.drawable.tt);
            } else {
                mBackDrawable = a.getResourceId(0, R.drawable.ts);
                mTitleColor = getResources().getColor(R.color.jp);
            }

            // Stored in pixels: the default is DEFAULT_TITLE_SIZE converted from sp, and
            // createTitleText applies it with COMPLEX_UNIT_PX.
            mTitleSize = a.getDimension(15, ViewExtKt.spToPx(DEFAULT_TITLE_SIZE));
            mTitleStr = a.getResourceId(10, 0);
            mRightTextStr = a.getResourceId(5, 0);
            // Index 9 defaults to true, so the right text gets an icon unless the attribute turns
            // it off; when it is off, mRightTextDrawableRes stays 0 and generateRightButton adds
            // no drawable.
            if (a.getBoolean(9, true)) {
                mRightTextDrawableRes = a.getResourceId(6, R.drawable.tu);
            }
            mTitleMaxLength = a.getResourceId(12, 0);
            mTitleMaxWidth = a.getResourceId(12, 0);
            mRightTextDrawableFlip = a.getInt(7, FLIP_RIGHT_TEXT_NONE);
            needDelegate = a.getBoolean(4, true);
            mRightTitleColor = getResources().getColor(R.color.jq);
            // Recycling hands the TypedArray back to the framework, so no reads may follow it.
            a.recycle();
        }
    }

    private void createBackText() {
        // The guard makes creation idempotent, so a repeated call adds no second back view; the
        // other create methods use the same pattern.
        if (mBackImageView != null) return;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.setMargins(DEFAULT_HORIZONTAL_MARGIN, 0, 0, 0);

        mBackImageView = new ImageView(mContext);
        mBackImageView.setImageResource(mBackDrawable);
        // Sends back taps to onClick, which forwards them to mListener; setBackClickListener
        // replaces this routing.
        mBackImageView.setOnClickListener(this);
        mBackImageView.setLayoutParams(params);
        mBackImageView.setId(ID_BACK_TEXT);
        addView(mBackImageView);

    }

    private void createTitleText() {
        if (mTitleText != null) {
            return;
        }
        final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
        mTitleText = new TextView(mContext);
        mTitleText.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered in the whole bar rather than between the side views, so its position does not
        // depend on their widths.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mTitleText.setLayoutParams(params);
        mTitleText.setPadding(DEFAULT_HORIZONTAL_MARGIN, 0, DEFAULT_HORIZONTAL_MARGIN, 0);
        mTitleText.setId(ID_TITLE_TEXT);
        mTitleText.setTextColor(mTitleColor);
        // Default width cap, replaced below when a max-width dimen resource is supplied.
        mTitleText.setMaxWidth((int) m.e(getContext(), 200f));
        mTitleText.setTypeface(DEFAULT_BOLD);
        mTitleText.setSingleLine(true);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mTitleText.setMaxLines(1);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);

        if (mTitleMaxWidth > 0) {
            mTitleText.setMaxWidth(getResources().getDimensionPixelOffset(mTitleMaxWidth));
        }

        // 0 means no string resource was given, so the title stays empty until setTitle is called.
        if (mTitleStr > 0) {
            mTitleText.setText(mTitleStr);
        }

        if (mTitleClickable) {
            mTitleText.setOnClickListener(this);
        }

        // Caps the characters kept from text set through setTitle: with a limit of 10, a
        // 15-character title keeps only its first 10.
        if (mTitleMaxLength > 0) {
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(mTitleMaxLength)};
            mTitleText.setFilters(filters);
        }
        addView(mTitleText);
    }

    /**
     * the layout holding the right buttons
     */
    private void createRightLayout() {
        if (mRightLayout != null) {
            return;
        }
        mRightLayout = new LinearLayout(mContext);
        mRightLayout.setId(ID_RIGHT_LAYOUT);
        // Full-height row so right buttons with CENTER_VERTICAL gravity line up across the whole
        // bar.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.setMargins(0, 0, 0, 0);
        mRightLayout.setLayoutParams(params);
        mRightLayout.setPadding(0, 0, 0, 0);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRightLayout, params);
    }

    private void createRightMoreText() {
        if (mRightText != null) {
            return;
        }
        createRightLayout();
        //create right text and right images
        CharSequence text = mRightTextStr > 0 ? getResources().getString(mRightTextStr) : null;
        mRightText = generateRightButton(ID_RIGHT_TEXT, mRightTextDrawableRes, text, clickListener);
    }

    /**
     * view params DEFAULT_HORIZONTAL_MARGIN, text size DEFAULT_RIGHT_TEXT_SIZE
     */
    public TextView generateRightButton(int id, int icon, CharSequence text, View.OnClickListener clickListener) {
        // Location -1 puts each new button at index 0, so the most recently generated button
        // appears leftmost in the right layout.
        return generateRightButton(id, icon, text, clickListener, -1);
    }

    /**
     * add view to right layout, the params are DEFAULT_HORIZONTAL_MARGIN, text size DEFAULT_RIGHT_TEXT_SIZE
     *
     * @param id            View id
     * @param icon          icon
     * @param text          text
     * @param clickListener click listener
     * @param location      the position in the layout, values <= 0 add at the front
     * @return Text View
     */
    private TextView generateRightButton(int id, int icon, CharSequence text, View.OnClickListener clickListener, int location) {
        TextView view = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DEFAULT_HORIZONTAL_MARGIN, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);

        view.setTextSize(DEFAULT_RIGHT_TEXT_SIZE);
        view.setTextColor(mRightTitleColor);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // 0 means no icon; otherwise the drawable is placed left of the text.
        if (icon != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(mContext, icon), null, null, null);
        }

        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
        // -1 leaves the view without an assigned id.
        if (id != -1) {
            view.setId(id);
        }

        // Scaling by -1 mirrors the whole button, text included, not only its drawable.
        switch (mRightTextDrawableFlip) {
            case FLIP_RIGHT_TEXT_X:
                view.setScaleX(-1);
                break;
            case FLIP_RIGHT_TEXT_Y:
                view.setScaleY(-1);
                break;
        }

        view.setOnClickListener(clickListener);

        // A positive location is clamped to the child count, e.g. location 5 with 2 children
        // appends at index 2; zero or a negative value inserts at the front.
        if (location > 0) {
            mRightLayout.addView(view, Math.min(location, mRightLayout.getChildCount()));
        } else {
            mRightLayout.addView(view, 0);
        }

        if (needDelegate) {
            TouchDelegateBinder.getInstance(view, mRightLayout).setAllMargins(16.0f);
        }
        return view;
    }

    /**
     * add view in the right layout
     */
    public void addViewInRightLayout(View view, int location) {
        // Same index rule as generateRightButton: positive values are clamped to the child count,
        // others insert at index 0.
        if (location > 0) {
            mRightLayout.addView(view, Math.min(location, mRightLayout.getChildCount()));
        } else {
            mRightLayout.addView(view, 0);
        }
    }

    public void removeViewInRightLayout(View view) {
        mRightLayout.removeView(view);
    }

    public TextView findRightButtonOrCreate(int id, int icon, CharSequence text, View.OnClickListener clickListener) {
        // If the id matches a view that is not a TextView, the code falls through and generates
        // another button with the same id.
        View view = mRightLayout.findViewById(id);
        if (view instanceof TextView) {
            // An existing button is returned unchanged; the icon, text and listener arguments are
            // ignored in that case.
            return ((TextView) view);
        }
        return generateRightButton(id, icon, text, clickListener);
    }

    /**
     * Replaces the onClick routing, so mListener.onBackClicked no longer fires for back taps.
     */
    public void setBackClickListener(View.OnClickListener backClickListener) {
        if (mBackImageView != null) {
            mBackImageView.setOnClickListener(backClickListener);
        }
    }

    public void setBackButtonVisibility(int visibility) {
        m.setViewVisibility(mBackImageView, visibility);
    }

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        // No effect unless the title-clickable attribute was set when the bar was created.
        if (mTitleClickable && mTitleText != null) {
            mTitleText.setOnClickListener(titleClickListener);
        }
    }

    public void setTitle(CharSequence title) {
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }

    public void setTitleTextColor(int color) {
        mTitleColor = color;
        if (mTitleText != null) {
            mTitleText.setTextColor(mTitleColor);
        }
    }

    public void setTitleTextSize(float textSize) {
        // The argument is in sp and is stored converted to pixels, matching how init stores the
        // attribute value.
        mTitleSize = ViewExtKt.spToPx(textSize);
        if (mTitleText != null) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        }
    }


    public void setBackDrawable(int backDrawable) {
        mBackDrawable = backDrawable;
        mBackImageView.setImageResource(backDrawable);
    }

    public void setRightDrawable(int rightDrawableRes) {
        // Also stored in the field, unlike setRightTextDrawableRes, which only changes the current
        // view.
        mRightTextDrawableRes = rightDrawableRes;
        if (mRightText != null) {
            mRightText.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(mContext, mRightTextDrawableRes), null, null, null);
        }
    }

    /**
     * The argument is a color resource id resolved by ColorResolver, as setTitleBarLightMode
     * passes R.color values.
     */
    public void setBackgroundColorInt(int color) {
        mBackgroundColor = color;
        setBackgroundColor(ColorResolver.getColor(mContext, mBackgroundColor, false));
    }

    /**
     * TextUtils.TruncateAt.MARQUEE
     */
    public void setTitleEllipsize(TextUtils.TruncateAt where) {
        if (mTitleText != null) {
            mTitleText.setEllipsize(where);
            // TextView marquee scrolling runs only while the view is selected, hence the focus and
            // selection calls; a repeat limit of -1 repeats without end.
            if (where == TextUtils.TruncateAt.MARQUEE) {
                mTitleText.setFocusable(true);
                mTitleText.setFocusableInTouchMode(true);
                mTitleText.setMarqueeRepeatLimit(-1);
                mTitleText.setHorizontallyScrolling(true);
                mTitleText.setSelected(true);
            }
        }
    }

    public void setListener(TitleBarListener mListener) {
        // A null listener is ignored, leaving any earlier listener in place.
        if (mListener == null) {
            return;
        }
        this.mListener = mListener;
        // Routes back, title and right text to onClick again, overriding listeners set earlier
        // through setBackClickListener, setTitleClickListener or setRightTextClickListener; title
        // taps reach onClick but fire no callback.
        mBackImageView.setOnClickListener(this);
        mTitleText.setOnClickListener(this);
        mRightText.setOnClickListener(this);
    }

    public int getRightTextVisibility() {
        if (mRightText != null) return mRightText.getVisibility();
        // Reports GONE when the right text has not been created.
        return GONE;
    }

    public void setRightTextVisibility(int visibility) {
        m.setViewVisibility(mRightText, visibility);
    }

    public TextView getRightText() {
        return mRightText;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public View getRightLayout() {
        return mRightLayout;
    }

    public void setRightTextDrawableRes(int drawableRes) {
        if (mRightText != null) mRightText.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(mContext, drawableRes), null, null, null);
    }

    public void setRightText(String actionText) {
        if (mRightText != null) {
            mRightText.setText(actionText);
            // Clears any icon, so text and icon never show together after this call;
            // setRightTextDrawableRes can add one back.
            mRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setRightTextColor(int color) {
        if (mRightText != null) {
            mRightText.setTextColor(color);
        }
    }

    public void setBackViewEnable(boolean enable) {
        if (mBackImageView != null) {
            mBackImageView.setEnabled(enable);
        }
    }

    public void setRightViewEnable(boolean enable) {
        if (mRightText != null) {
            mRightText.setEnabled(enable);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }

        // Matched by identity against the views this class created.
        if (v == mBackImageView) {
            mListener.onBackClicked();
        } else if (v == mTitleText) {
        } else if (v == mRightText) {
            mListener.onRightTextClicked();
        }
    }

    /**
     * 设置透明度
     * @param alpha 0f~1f
     */
    public void setAlphaWithoutBackground(float alpha) {
        // Only the children are faded, so the background color stays fully opaque; the right
        // layout's alpha covers every right button.
        mBackImageView.setAlpha(alpha);
        mTitleText.setAlpha(alpha);
        mRightLayout.setAlpha(alpha);
    }

    /**
     * 设置LightMode
     * @param isLightTheme
     */
    public void setTitleBarLightMode(Boolean isLightTheme) {
        // Acts only on a change, so repeated calls with the same value do nothing; a null argument
        // throws NullPointerException when unboxed.
        if (this.isLightTheme != isLightTheme) {
            this.isLightTheme = isLightTheme;
            if (isLightTheme) {
                setBackDrawable(R.drawable.tt);
                setBackgroundColorInt(R.color.z);
                setTitleTextColor(getResources().getColor(R.color.b));
            } else {
                setBackDrawable(R.drawable.ts);
                setBackgroundColorInt(R.color.jx);
                setTitleTextColor(getResources().getColor(R.color.jp));
            }
        }
    }

    /**
     * Set after the status bar height has been added, so later adjustStatusBar calls on Lollipop
     * and higher return without growing the bar again.
     */
    private boolean isChangeHeight = false;

    public void adjustStatusBar() {
        adjustStatusBar(0);
    }

    /**
     * On Lollipop and higher, the height becomes base height plus status bar height plus
     * extraPaddingPx, and the same offset goes into top padding. For example, a 24px status bar, 0
     * extra and a 48px base give a 72px height with 24px top padding. Below Lollipop there is no
     * guard, and each call sets the height to base plus extra.
     */
    public void adjustStatusBar(int extraPaddingPx) {
        if (ImmersedStatusBarUtils.isLollipopOrHigher()) {
            if (isChangeHeight) return;
            int statusBarHeight = m.getStatusBarHeight(mContext);
            int height = getResources().getDimensionPixelSize(ColorResolver.getId(R.dimen.h));
            // -3 keeps the current width
            m.updateLayout(this, -3, statusBarHeight + extraPaddingPx + height);
            this.setGravity(Gravity.BOTTOM);
            int paddingTop = statusBarHeight + extraPaddingPx;
            // -3 keeps the current top padding
            if (paddingTop == -3) {
                paddingTop = getPaddingTop();
            }
            // Padding is set only when it differs, which avoids a needless relayout.
            if (paddingTop != getPaddingTop()) {
                setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
            }
            isChangeHeight = true;
        } else {
            int height = getResources().getDimensionPixelSize(ColorResolver.getId(R.dimen.h));
            m.updateLayout(this, -3, height + extraPaddingPx);
        }
    }

    public void setRightTextClickListener(OnClickListener onClickListener){
        // Replaces the onClick routing for the right text, so onRightTextClicked stops firing
        // until setListener is called again.
        mRightText.setOnClickListener(onClickListener);
    }
}
