package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the request and response types of one service. Each response carries data, errMsg and
 * errNo, and each request carries only its own parameters, if any.
 */
public final class Pb_Service {

    public static final class EmptyData implements Serializable, Cloneable {
        /**
         * Every proxied call in this class receives this field. Because it is public, static and
         * non-final, assigning it changes how equals and clone behave for all instances at once.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Java serialization checks this value on read. Changing it makes instances serialized
         * earlier fail to deserialize.
         */
        private static final long serialVersionUID = 0L;

        public boolean equals(Object o) {
            // When the proxy reports isSupported, its result replaces the comparison below
            // entirely. Otherwise the local comparison runs. The int argument is different for
            // each method in this file.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6000);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else {
                // The class is final, so instanceof matches only EmptyData itself. With no fields
                // to compare, any two instances are equal. Any other type, and null, falls through
                // to Object.equals, which is false for a distinct reference.
                return !(o instanceof EmptyData) ? super.equals(o) : true;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6001);
            // With no fields, the shallow copy from Object.clone is a complete copy. A patched
            // result is returned as it is.
            return result.isSupported ? result.result : super.clone();
        }

        /**
         * Every EmptyData equals every other, so one constant hash keeps equals and hashCode
         * consistent. Unlike equals and clone, this method is not routed through PatchProxy, so a
         * patch cannot change it.
         */
        public int hashCode() {
            return 0;
        }
    }
    /**
     * data holds a list of RecModuleItemPack. equals, hashCode and clone may each be replaced at
     * runtime through PatchProxy.
     */
    public static final class GetRecReadingListResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(
            Ie = 1,
            If = RpcFieldTag.Tag.REPEATED
        )
        public List<RecModuleItemPack> data;
        /**
         * Gson reads and writes this field under the JSON key err_msg. Renaming the Java field
         * leaves the wire name as it is, while editing this string changes it.
         */
        @SerializedName("err_msg")
        @RpcFieldTag(
            Ie = 2
        )
        public String errMsg;
        @SerializedName("err_no")
        @RpcFieldTag(
            Ie = 3
        )
        public int errNo;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5822);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else if (!(o instanceof GetRecReadingListResponse)) {
                // Object.equals handles this branch, so null or any other type gives false.
                return super.equals(o);
            } else {
                GetRecReadingListResponse other = (GetRecReadingListResponse)o;
                // A null data never matches a non-null one, and two null data fields count as
                // equal. The list comparison follows List.equals, which needs the same elements in
                // the same order.
                if (this.data == null) {
                    if (other.data != null) {
                        return false;
                    }
                } else if (!this.data.equals(other.data)) {
                    return false;
                }

                // An errMsg of null is not equal to an empty string, even though both hash to 0.
                if (this.errMsg == null) {
                    if (other.errMsg != null) {
                        return false;
                    }
                } else if (!this.errMsg.equals(other.errMsg)) {
                    return false;
                }

                // errNo is compared by value, and the default 0 on both sides matches.
                return this.errNo == other.errNo;
            }
        }

        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5821);
            if (result.isSupported) {
                return (Integer)result.result;
            } else {
                // The hash starts at 0, so with data and errMsg both null the result is errNo
                // itself. For example, errNo 5 gives ((0+0)*31+0)*31+5 = 5. With errMsg "a" (hash
                // 97) and data null, the result is (0+97)*31+5 = 3012. Int overflow wraps without
                // error.
                int hash = 0 * 31;
                int fieldHash = this.data != null ? this.data.hashCode() : 0;
                hash = (hash + fieldHash) * 31;
                fieldHash = this.errMsg != null ? this.errMsg.hashCode() : 0;
                return (hash + fieldHash) * 31 + this.errNo;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5823);
            // Object.clone makes a shallow copy. The clone shares the same data list and errMsg
            // reference with the original, so changing the list through one is visible through the
            // other.
            return result.isSupported ? result.result : super.clone();
        }

    }

    /**
     * This request has no fields, so all instances are equal and hash to 0. equals and clone can
     * still be overridden through PatchProxy.
     */
    public static final class GetRecReadingListRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5819);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else {
                return !(o instanceof GetRecReadingListRequest) ? super.equals(o) : true;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5820);
            return result.isSupported ? result.result : super.clone();
        }

        public int hashCode() {
            return 0;
        }

    }

    /**
     * Any two non-null EmptyData values compare equal unless the proxy overrides EmptyData.equals.
     * So when both responses carry data, equality turns on errMsg and errNo alone.
     */
    public static final class PostRecBookExposeResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(
            Ie = 1
        )
        public EmptyData data;
        @SerializedName("err_msg")
        @RpcFieldTag(
            Ie = 2
        )
        public String errMsg;
        @SerializedName("err_no")
        @RpcFieldTag(
            Ie = 3
        )
        public int errNo;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6234);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else if (!(o instanceof PostRecBookExposeResponse)) {
                return super.equals(o);
            } else {
                PostRecBookExposeResponse other = (PostRecBookExposeResponse)o;
                if (this.data == null) {
                    if (other.data != null) {
                        return false;
                    }
                } else if (!this.data.equals(other.data)) {
                    return false;
                }

                if (this.errMsg == null) {
                    if (other.errMsg != null) {
                        return false;
                    }
                } else if (!this.errMsg.equals(other.errMsg)) {
                    return false;
                }

                return this.errNo == other.errNo;
            }
        }

        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6233);
            if (result.isSupported) {
                return (Integer)result.result;
            } else {
                int hash = 0 * 31;
                // A non-null data always hashes to 0 here, because EmptyData.hashCode returns 0. A
                // null data and a present data therefore hash alike, while equals still tells them
                // apart.
                int fieldHash = this.data != null ? this.data.hashCode() : 0;
                hash = (hash + fieldHash) * 31;
                fieldHash = this.errMsg != null ? this.errMsg.hashCode() : 0;
                return (hash + fieldHash) * 31 + this.errNo;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6235);
            return result.isSupported ? result.result : super.clone();
        }

    }

    public static final class PostRecBookExposeRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(
            Ie = 1
        )
        public String ids;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6231);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else if (!(o instanceof PostRecBookExposeRequest)) {
                return super.equals(o);
            } else {
                PostRecBookExposeRequest other = (PostRecBookExposeRequest)o;
                if (this.ids == null) {
                    if (other.ids != null) {
                        return false;
                    }
                } else if (!this.ids.equals(other.ids)) {
                    return false;
                }

                // Only ids takes part in the comparison, so two requests with null ids are equal.
                return true;
            }
        }

        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6230);
            if (result.isSupported) {
                return (Integer)result.result;
            } else {
                // This reduces to ids.hashCode(), or 0 when ids is null, which matches equals
                // comparing ids alone.
                int hash = 0 * 31;
                int fieldHash = this.ids != null ? this.ids.hashCode() : 0;
                return hash + fieldHash;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6232);
            return result.isSupported ? result.result : super.clone();
        }

    }

    /**
     * No fields, so any two instances are equal and the hash is always 0.
     */
    public static final class PostReadMissionFinishResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6228);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else {
                return !(o instanceof PostReadMissionFinishResponse) ? super.equals(o) : true;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6229);
            return result.isSupported ? result.result : super.clone();
        }

        public int hashCode() {
            return 0;
        }

    }

    /**
     * Both fields take part in equals and hashCode. A null field equals another null but never a
     * string.
     */
    public static final class PostReadMissionFinishRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @SerializedName("pic_book_id")
        @RpcFieldTag(
            Ie = 1
        )
        public String picBookId;
        @SerializedName("read_mission_sign")
        @RpcFieldTag(
            Ie = 2
        )
        public String readMissionSign;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6226);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else if (!(o instanceof PostReadMissionFinishRequest)) {
                return super.equals(o);
            } else {
                PostReadMissionFinishRequest other = (PostReadMissionFinishRequest)o;
                // picBookId is checked first, and the method returns as soon as one field differs.
                if (this.picBookId == null) {
                    if (other.picBookId != null) {
                        return false;
                    }
                } else if (!this.picBookId.equals(other.picBookId)) {
                    return false;
                }

                if (this.readMissionSign == null) {
                    if (other.readMissionSign != null) {
                        return false;
                    }
                } else if (!this.readMissionSign.equals(other.readMissionSign)) {
                    return false;
                }

                return true;
            }
        }

        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6225);
            if (result.isSupported) {
                return (Integer)result.result;
            } else {
                // The result is picBookId's hash times 31 plus readMissionSign's hash, with null
                // counted as 0. For example, picBookId "a" with a null sign gives 97*31 = 3007.
                // Swapping the two values gives 97, so the order of the fields matters.
                int hash = 0 * 31;
                int fieldHash = this.picBookId != null ? this.picBookId.hashCode() : 0;
                hash = (hash + fieldHash) * 31;
                fieldHash = this.readMissionSign != null ? this.readMissionSign.hashCode() : 0;
                return hash + fieldHash;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6227);
            return result.isSupported ? result.result : super.clone();
        }

    }

    /**
     * The layout matches the other responses with a single data object. Comparing data defers to
     * the equals of GetReadMissionDetailResp.
     */
    public static final class GetReadMissionDetailResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(
            Ie = 1
        )
        public GetReadMissionDetailResp data;
        @SerializedName("err_msg")
        @RpcFieldTag(
            Ie = 2
        )
        public String errMsg;
        @SerializedName("err_no")
        @RpcFieldTag(
            Ie = 3
        )
        public int errNo;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5817);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else if (!(o instanceof GetReadMissionDetailResponse)) {
                return super.equals(o);
            } else {
                GetReadMissionDetailResponse other = (GetReadMissionDetailResponse)o;
                if (this.data == null) {
                    if (other.data != null) {
                        return false;
                    }
                } else if (!this.data.equals(other.data)) {
                    return false;
                }

                if (this.errMsg == null) {
                    if (other.errMsg != null) {
                        return false;
                    }
                } else if (!this.errMsg.equals(other.errMsg)) {
                    return false;
                }

                return this.errNo == other.errNo;
            }
        }

        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5816);
            if (result.isSupported) {
                return (Integer)result.result;
            } else {
                int hash = 0 * 31;
                // A null data adds 0, the same as a data whose own hash is 0.
                int fieldHash = this.data != null ? this.data.hashCode() : 0;
                hash = (hash + fieldHash) * 31;
                fieldHash = this.errMsg != null ? this.errMsg.hashCode() : 0;
                return (hash + fieldHash) * 31 + this.errNo;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5818);
            return result.isSupported ? result.result : super.clone();
        }

    }

    /**
     * No fields, so all instances compare equal and hash to 0.
     */
    public static final class GetReadMissionDetailRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5811);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else {
                return !(o instanceof GetReadMissionDetailRequest) ? super.equals(o) : true;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5812);
            return result.isSupported ? result.result : super.clone();
        }

        public int hashCode() {
            return 0;
        }

    }

    /**
     * The layout matches the other responses. data comparison defers to
     * GetCurrReadMissionResp.equals.
     */
    public static final class GetReadMissionCurrResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(
            Ie = 1
        )
        public GetCurrReadMissionResp data;
        @SerializedName("err_msg")
        @RpcFieldTag(
            Ie = 2
        )
        public String errMsg;
        @SerializedName("err_no")
        @RpcFieldTag(
            Ie = 3
        )
        public int errNo;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5809);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else if (!(o instanceof GetReadMissionCurrResponse)) {
                return super.equals(o);
            } else {
                GetReadMissionCurrResponse other = (GetReadMissionCurrResponse)o;
                if (this.data == null) {
                    if (other.data != null) {
                        return false;
                    }
                } else if (!this.data.equals(other.data)) {
                    return false;
                }

                if (this.errMsg == null) {
                    if (other.errMsg != null) {
                        return false;
                    }
                } else if (!this.errMsg.equals(other.errMsg)) {
                    return false;
                }

                return this.errNo == other.errNo;
            }
        }

        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5808);
            if (result.isSupported) {
                return (Integer)result.result;
            } else {
                int hash = 0 * 31;
                int fieldHash = this.data != null ? this.data.hashCode() : 0;
                hash = (hash + fieldHash) * 31;
                fieldHash = this.errMsg != null ? this.errMsg.hashCode() : 0;
                return (hash + fieldHash) * 31 + this.errNo;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5810);
            return result.isSupported ? result.result : super.clone();
        }

    }

    /**
     * No fields, so any two instances are equal and the hash is always 0.
     */
    public static final class GetReadMissionCurrRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5806);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else {
                return !(o instanceof GetReadMissionCurrRequest) ? super.equals(o) : true;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5807);
            return result.isSupported ? result.result : super.clone();
        }

        public int hashCode() {
            return 0;
        }

    }

    /**
     * The layout matches the other responses. data comparison defers to Popup.equals.
     */
    public static final class GetPopupGetResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(
            Ie = 1
        )
        public Popup data;
        @SerializedName("err_msg")
        @RpcFieldTag(
            Ie = 2
        )
        public String errMsg;
        @SerializedName("err_no")
        @RpcFieldTag(
            Ie = 3
        )
        public int errNo;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5804);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else if (!(o instanceof GetPopupGetResponse)) {
                return super.equals(o);
            } else {
                GetPopupGetResponse other = (GetPopupGetResponse)o;
                if (this.data == null) {
                    if (other.data != null) {
                        return false;
                    }
                } else if (!this.data.equals(other.data)) {
                    return false;
                }

                if (this.errMsg == null) {
                    if (other.errMsg != null) {
                        return false;
                    }
                } else if (!this.errMsg.equals(other.errMsg)) {
                    return false;
                }

                return this.errNo == other.errNo;
            }
        }

        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5803);
            if (result.isSupported) {
                return (Integer)result.result;
            } else {
                int hash = 0 * 31;
                int fieldHash = this.data != null ? this.data.hashCode() : 0;
                hash = (hash + fieldHash) * 31;
                fieldHash = this.errMsg != null ? this.errMsg.hashCode() : 0;
                return (hash + fieldHash) * 31 + this.errNo;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5805);
            return result.isSupported ? result.result : super.clone();
        }

    }

    /**
     * No fields, so all instances compare equal and hash to 0.
     */
    public static final class GetPopupGetRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5801);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else {
                return !(o instanceof GetPopupGetRequest) ? super.equals(o) : true;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5802);
            return result.isSupported ? result.result : super.clone();
        }

        public int hashCode() {
            return 0;
        }

    }

    /**
     * The layout matches the other responses. data comparison defers to RecPicBookBatch.equals.
     */
    public static final class GetPicbookRecommendListResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(
            Ie = 1
        )
        public RecPicBookBatch data;
        @SerializedName("err_msg")
        @RpcFieldTag(
            Ie = 2
        )
        public String errMsg;
        @SerializedName("err_no")
        @RpcFieldTag(
            Ie = 3
        )
        public int errNo;

        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5799);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else if (o == this) {
                return true;
            } else if (!(o instanceof GetPicbookRecommendListResponse)) {
                return super.equals(o);
            } else {
                GetPicbookRecommendListResponse other = (GetPicbookRecommendListResponse)o;
                if (this.data == null) {
                    if (other.data != null) {
                        return false;
                    }
                } else if (!this.data.equals(other.data)) {
                    return false;
                }

                if (this.errMsg == null) {
                    if (other.errMsg != null) {
                        return false;
                    }
                } else if (!this.errMsg.equals(other.errMsg)) {
                    return false;
                }

                return this.errNo == other.errNo;
            }
        }

        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5798);
            if (result.isSupported) {
                return (Integer)result.result;
            } else {
                int hash = 0 * 31;
                int fieldHash = this.data != null ? this.data.hashCode() : 0;
                hash = (hash + fieldHash) * 31;
                fieldHash = this.errMsg != null ? this.errMsg.hashCode() : 0;
                // The weights work out to data's hash times 961, plus errMsg's hash times 31, plus
                // errNo.
                return (hash + fieldHash) * 31 + this.errNo;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5800);
            return result.isSupported ? result.result : super.clone();
        }

    }

}
