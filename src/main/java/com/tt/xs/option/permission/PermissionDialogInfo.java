/*
 * Immutable holder for the seven texts of a permission dialog, created only through its nested
 * Builder. The Builder starts every field from string resources, with the app label formed by
 * appending a resource string to the application name. build copies those values into a new
 * instance. The fields have getters but no setters, so a built instance never changes.
 */
package com.tt.xs.option.permission;

import com.dallaren.android.eb.R;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.util.SystemUtils;
import com.tt.xs.miniapphost.util.UIUtils;

public final class PermissionDialogInfo {
    private String appLabel;
    private String cancelText;
    private String confirmText;
    private String denyText;
    private String description;
    private String privacyText;
    private String title;

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getConfirmText() {
        return this.confirmText;
    }

    public String getCancelText() {
        return this.cancelText;
    }

    public String getDenyText() {
        return this.denyText;
    }

    public String getPrivacyText() {
        return this.privacyText;
    }

    public String getAppLabel() {
        return this.appLabel;
    }

    /**
     * Private, so instances come only from Builder.build. Each String is copied once, so later
     * changes to the Builder do not reach an instance that is already built.
     */
    private PermissionDialogInfo(Builder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.denyText = builder.denyText;
        this.privacyText = builder.privacyText;
        this.appLabel = builder.appLabel;
    }

    /**
     * Its fields are package-private with no setters, so only code in this package can replace a
     * default before build.
     */
    public static final class Builder {
        String appLabel;
        String cancelText;
        String confirmText;
        String denyText;
        String title;
        /**
         * Field initializers run before the constructor body, so description and privacyText are
         * set from resources first, then the remaining defaults.
         */
        String description = UIUtils.getString(R.string.we);
        String privacyText = UIUtils.getString(R.string.wi);

        public PermissionDialogInfo build() {
            return new PermissionDialogInfo(this);
        }

        public Builder() {
            this.title = UIUtils.getString(R.string.wg);
            this.confirmText = UIUtils.getString(R.string.wf);
            this.cancelText = UIUtils.getString(R.string.wd);
            this.denyText = UIUtils.getString(R.string.wc);
            // Needs MiniAppManager.getInst() to return an instance with an application context
            // when the Builder is created. The label is the app name followed directly by a
            // resource string, with no separator added.
            this.appLabel = SystemUtils.getApplicationName(MiniAppManager.getInst().getApplicationContext()) + UIUtils.getString(R.string.wh);
        }
    }
}
