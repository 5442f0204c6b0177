package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the request and response message types as static nested classes. Every equals, hashCode
 * and clone that calls PatchProxy first asks whether a replacement is installed through its
 * class's changeQuickRedirect field. When the result says isSupported, that value is returned as
 * is and the body below never runs.
 */
public final class Pb_Service {

    public static final class GetImageUploadAuthRequest implements Serializable, Cloneable {
        /**
         * Public, static and not final, so it can be assigned from outside the class. All
         * instances of this class share the one value.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixing serialVersionUID at 0 keeps Java serialization from deriving it from the class
         * shape. Changing it makes earlier serialized instances of this class fail to deserialize.
         */
        private static final long serialVersionUID = 0;

        /**
         * With no fields to compare, any two instances of this class are equal.
         */
        @Override
        public boolean equals(Object what_) {
            // The integer passed here is distinct for each method in this file and must stay
            // paired with this method. The Object array carries the call's arguments, so equals
            // passes its one parameter while hashCode and clone pass an empty array.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 5649);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof GetImageUploadAuthRequest)) {
                    // Reached for null and for other types. Since what_ == this was already ruled
                    // out, Object.equals gives false here.
                    return super.equals(what_);
                }
                return true;
            }
        }

        @Override
        public int hashCode() {
            // A constant hash is required because equals reports every pair of instances of this
            // type as equal. Unlike equals and clone, this method does not consult PatchProxy.
            return 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5650);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class GetImageUploadAuthResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * RpcFieldTag values 1, 2 and 3 differ per field in each class. SerializedName fixes the
         * JSON keys err_msg and err_no apart from the Java names, but data has no SerializedName,
         * so renaming that field changes its JSON key.
         */
        @RpcFieldTag(Ie = 1)
        public KeySignature data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 5652);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof GetImageUploadAuthResponse)) {
                    return super.equals(what_);
                }
                GetImageUploadAuthResponse that_ = (GetImageUploadAuthResponse) what_;
                // Compares data, then errMsg, then errNo, and for reference fields null equals
                // only null. A field added to the class must go both here and into hashCode, or
                // equal objects may hash differently.
                if (this.data != null ? this.data.equals(that_.data) : that_.data == null) {
                    if (this.errMsg != null ? this.errMsg.equals(that_.errMsg) : that_.errMsg == null) {
                        return this.errNo == that_.errNo;
                    }
                }
                return false;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5651);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Folds the fields in the same order equals checks them, multiplying by 31 per step.
            // Example: data null, errMsg "a" (hash 97) and errNo 5 give ((0 * 31) + 97) * 31 + 5 =
            // 3012. Int overflow wraps silently, which the hashCode contract allows.
            return (((((this.data != null ? this.data.hashCode() : 0) + 0) * 31) + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5653);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // super.clone copies field references only. The clone shares the same data object,
            // errNo is copied by value, and errMsg is an immutable String.
            return super.clone();
        }
    }

    public static final class GetInterestTagListRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * As with the other field-less types, any two instances of this class are equal.
         */
        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 5654);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof GetInterestTagListRequest)) {
                    return super.equals(what_);
                }
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5655);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class GetInterestTagListResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * REPEATED marks this as the list field. data may be null or empty, and equals treats a
         * null list and an empty list as different.
         */
        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<GuideSchemeTag> data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 5657);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof GetInterestTagListResponse)) {
                    return super.equals(what_);
                }
                GetInterestTagListResponse that_ = (GetInterestTagListResponse) what_;
                // List.equals compares size and then elements pairwise in order, so the same tags
                // in a different order are unequal.
                if (this.data != null ? this.data.equals(that_.data) : that_.data == null) {
                    if (this.errMsg != null ? this.errMsg.equals(that_.errMsg) : that_.errMsg == null) {
                        return this.errNo == that_.errNo;
                    }
                }
                return false;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5656);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // A List hash also depends on element order, which keeps it consistent with the
            // order-sensitive equals above.
            return (((((this.data != null ? this.data.hashCode() : 0) + 0) * 31) + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5658);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The clone shares the same data List with the original, so adding or removing tags
            // through one instance is visible through the other.
            return super.clone();
        }
    }

    public static final class GetIntroductionRecordDetailRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        public String pagination;
        @RpcFieldTag(Ie = 2)
        @SerializedName("pic_book_limit")
        public int picBookLimit;

        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 5660);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof GetIntroductionRecordDetailRequest)) {
                    return super.equals(what_);
                }
                GetIntroductionRecordDetailRequest that_ = (GetIntroductionRecordDetailRequest) what_;
                // Returns false when exactly one pagination is null or when both are set and the
                // strings differ.
                if (this.pagination != null ? !this.pagination.equals(that_.pagination) : that_.pagination != null) {
                    return false;
                }
                return this.picBookLimit == that_.picBookLimit;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5659);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Example: pagination "a" (hash 97) and picBookLimit 20 give 97 * 31 + 20 = 3027. A
            // null pagination contributes 0.
            return ((0 + (this.pagination != null ? this.pagination.hashCode() : 0)) * 31) + this.picBookLimit;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5661);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class GetIntroductionRecordReceiveBookListRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        public int page;
        @RpcFieldTag(Ie = 2)
        public int size;
        @RpcFieldTag(Ie = 3)
        @SerializedName("welfare_id")
        public String welfareId;

        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 5669);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof GetIntroductionRecordReceiveBookListRequest)) {
                    return super.equals(what_);
                }
                GetIntroductionRecordReceiveBookListRequest that_ = (GetIntroductionRecordReceiveBookListRequest) what_;
                // The two int fields are checked before welfareId. For welfareId, null matches
                // only null.
                if (this.page != that_.page) {
                    return false;
                }
                if (this.size != that_.size) {
                    return false;
                }
                return this.welfareId != null ? this.welfareId.equals(that_.welfareId) : that_.welfareId == null;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5668);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Example: page 2, size 10 and welfareId null give ((2 * 31) + 10) * 31 = 2232.
            // Swapping to page 10, size 2 gives (310 + 2) * 31 = 9672, so field order changes the
            // hash.
            return ((((0 + this.page) * 31) + this.size) * 31) + (this.welfareId != null ? this.welfareId.hashCode() : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5670);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Carries no fields. As the data of PostHomePopupRecordResponse, all non-null instances
     * compare equal and hash to 0.
     */
    public static final class EmptyData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * Any two EmptyData instances are equal; only identity or type can make equals differ.
         */
        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 6000);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof EmptyData)) {
                    return super.equals(what_);
                }
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6001);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class GetIntroductionRecordDetailResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        public GetIntroductionRecordDetailResp data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 5666);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof GetIntroductionRecordDetailResponse)) {
                    return super.equals(what_);
                }
                GetIntroductionRecordDetailResponse that_ = (GetIntroductionRecordDetailResponse) what_;
                if (this.data != null ? this.data.equals(that_.data) : that_.data == null) {
                    if (this.errMsg != null ? this.errMsg.equals(that_.errMsg) : that_.errMsg == null) {
                        return this.errNo == that_.errNo;
                    }
                }
                return false;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5665);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return (((((this.data != null ? this.data.hashCode() : 0) + 0) * 31) + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5667);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class PostHomePopupRecordRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        @SerializedName("popup_id")
        public String popupId;

        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 6179);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof PostHomePopupRecordRequest)) {
                    return super.equals(what_);
                }
                PostHomePopupRecordRequest that_ = (PostHomePopupRecordRequest) what_;
                // A null popupId matches only another null popupId.
                return this.popupId != null ? this.popupId.equals(that_.popupId) : that_.popupId == null;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6178);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The leading 0 adds nothing. The hash is popupId's String hash, or 0 when it is null.
            return 0 + (this.popupId != null ? this.popupId.hashCode() : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6180);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class PostHomePopupRecordResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        public EmptyData data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 6182);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof PostHomePopupRecordResponse)) {
                    return super.equals(what_);
                }
                PostHomePopupRecordResponse that_ = (PostHomePopupRecordResponse) what_;
                // Because data is EmptyData, equals can only tell data apart by whether it is
                // null.
                if (this.data != null ? this.data.equals(that_.data) : that_.data == null) {
                    if (this.errMsg != null ? this.errMsg.equals(that_.errMsg) : that_.errMsg == null) {
                        return this.errNo == that_.errNo;
                    }
                }
                return false;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6181);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return (((((this.data != null ? this.data.hashCode() : 0) + 0) * 31) + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6183);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class PostHomeSwitchRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        @SerializedName("rec_module_id")
        public String recModuleId;

        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 6185);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof PostHomeSwitchRequest)) {
                    return super.equals(what_);
                }
                PostHomeSwitchRequest that_ = (PostHomeSwitchRequest) what_;
                // A null recModuleId matches only another null recModuleId, consistent with
                // hashCode giving 0 for null.
                return this.recModuleId != null ? this.recModuleId.equals(that_.recModuleId) : that_.recModuleId == null;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6184);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return 0 + (this.recModuleId != null ? this.recModuleId.hashCode() : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6186);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class PostHomeSwitchResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        public RecModule data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 6188);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof PostHomeSwitchResponse)) {
                    return super.equals(what_);
                }
                PostHomeSwitchResponse that_ = (PostHomeSwitchResponse) what_;
                if (this.data != null ? this.data.equals(that_.data) : that_.data == null) {
                    if (this.errMsg != null ? this.errMsg.equals(that_.errMsg) : that_.errMsg == null) {
                        return this.errNo == that_.errNo;
                    }
                }
                return false;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6187);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return (((((this.data != null ? this.data.hashCode() : 0) + 0) * 31) + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6189);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class PostImageUploadRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * With no fields, any two instances of this class are equal, matching the constant
         * hashCode below.
         */
        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 6190);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof PostImageUploadRequest)) {
                    return super.equals(what_);
                }
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6191);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class PostImageUploadResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * File here resolves to a type in this package, not java.io.File, which is not imported.
         */
        @RpcFieldTag(Ie = 1)
        public File data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object what_) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what_}, this, changeQuickRedirect, false, 6193);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (what_ == this) {
                return true;
            } else {
                if (!(what_ instanceof PostImageUploadResponse)) {
                    return super.equals(what_);
                }
                PostImageUploadResponse that_ = (PostImageUploadResponse) what_;
                if (this.data != null ? this.data.equals(that_.data) : that_.data == null) {
                    if (this.errMsg != null ? this.errMsg.equals(that_.errMsg) : that_.errMsg == null) {
                        return this.errNo == that_.errNo;
                    }
                }
                return false;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6192);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return (((((this.data != null ? this.data.hashCode() : 0) + 0) * 31) + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6194);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }
}
