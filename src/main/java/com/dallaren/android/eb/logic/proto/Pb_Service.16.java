package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the RPC and JSON message types. Each type is a mutable bag of public fields with
 * value-based equals and hashCode. Each also has a shallow clone, and each method except some
 * hashCodes first offers its call to the hotfix hook.
 */
public final class Pb_Service {

    /**
     * Two flags from the service: "is_end" and "is_ey_buyer".
     */
    public static final class IsEyBuyer implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixed at 0, so Java serialization does not reject streams written before fields were
         * added or removed. Field changes have to be handled by whoever reads old data.
         */
        private static final long serialVersionUID = 0;

        /**
         * Ie is the RPC field tag. The tags in each class are unique and run upward in declaration
         * order. SerializedName gives the JSON key.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("is_end")
        public boolean isEnd;

        @RpcFieldTag(Ie = 2)
        @SerializedName("is_ey_buyer")
        public boolean isEyBuyer;

        @Override
        public boolean equals(Object obj) {
            // When the hotfix hook reports isSupported, its result replaces this whole method and
            // none of the field comparisons below run. Each method in this file passes its own
            // number to the hook. A patched equals still has to agree with hashCode, and hashCode
            // here has no hook.
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6031);
            if (proxy_result.isSupported) {
                return (Boolean) proxy_result.result;
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof IsEyBuyer)) {
                // Object.equals is identity, and identity was already checked above. So this
                // branch returns false for null and for any other type.
                return super.equals(obj);
            } else {
                IsEyBuyer other = (IsEyBuyer) obj;
                // Two instances are equal only when both flags match. This is the same pair of
                // fields that hashCode combines.
                if ((this.isEnd == other.isEnd)) {
                    return (this.isEyBuyer == other.isEyBuyer);
                }
                return false;
            }
        }

        @Override
        public int hashCode() {
            // The hash has no hotfix hook, unlike equals. Example: isEnd true and isEyBuyer false
            // gives (0*31+1)*31+0 = 31; both true gives 32; both false gives 0.
            int result = 0;
            result = result * 31 + (isEnd ? 1 : 0);
            result = result * 31 + (isEyBuyer ? 1 : 0);
            return result;
        }

        /**
         * Implementing Cloneable is what lets Object.clone succeed here, instead of throwing
         * CloneNotSupportedException.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6032);
            if (proxy_result.isSupported) {
                return (Object) proxy_result.result;
            }
            return super.clone();
        }
    }

    /**
     * A topic entry in a receive record: text fields plus a count of picture books.
     */
    public static final class IntroductionRecordReceiveTopic implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * No SerializedName here, so Gson reads and writes this field under its Java name,
         * "description". The same applies to id.
         */
        @RpcFieldTag(Ie = 1)
        public String description;

        @RpcFieldTag(Ie = 2)
        @SerializedName("head_pic_url")
        public String headPicUrl;

        @RpcFieldTag(Ie = 3)
        @SerializedName("head_pic_url_v2")
        public String headPicUrlV2;

        @RpcFieldTag(Ie = 4)
        public String id;

        @RpcFieldTag(Ie = 5)
        @SerializedName("pic_book_amount")
        public int picBookAmount;

        @RpcFieldTag(Ie = 6)
        @SerializedName("topic_name")
        public String topicName;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6029);
            if (proxy_result.isSupported) {
                return (Boolean) proxy_result.result;
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof IntroductionRecordReceiveTopic)) {
                return super.equals(obj);
            } else {
                IntroductionRecordReceiveTopic other = (IntroductionRecordReceiveTopic) obj;
                // Each String field follows the same rule: null equals only null, otherwise
                // String.equals is used. The fields are checked in the same order that hashCode
                // folds them in.
                if (((this.description == null) ? (other.description != null) : !this.description.equals(other.description))) {
                    return false;
                } else {
                    if (((this.headPicUrl == null) ? (other.headPicUrl != null) : !this.headPicUrl.equals(other.headPicUrl))) {
                        return false;
                    } else {
                        if (((this.headPicUrlV2 == null) ? (other.headPicUrlV2 != null) : !this.headPicUrlV2.equals(other.headPicUrlV2))) {
                            return false;
                        } else {
                            if (((this.id == null) ? (other.id != null) : !this.id.equals(other.id))) {
                                return false;
                            } else if ((this.picBookAmount == other.picBookAmount)) {
                                return !((this.topicName == null) ? (other.topicName != null) : !this.topicName.equals(other.topicName));
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6028);
            if (proxy_result.isSupported) {
                return (Integer) proxy_result.result;
            }
            int result = 0;
            result = result * 31 + ((this.description != null) ? this.description.hashCode() : 0);
            result = result * 31 + ((this.headPicUrl != null) ? this.headPicUrl.hashCode() : 0);
            result = result * 31 + ((this.headPicUrlV2 != null) ? this.headPicUrlV2.hashCode() : 0);
            result = result * 31 + ((this.id != null) ? this.id.hashCode() : 0);
            // The int is added directly, so negative amounts are fine. The running product may
            // overflow and wrap around, which is harmless for a hash.
            result = result * 31 + this.picBookAmount;
            result = result * 31 + ((this.topicName != null) ? this.topicName.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6030);
            if (proxy_result.isSupported) {
                return (Object) proxy_result.result;
            }
            return super.clone();
        }
    }

    /**
     * The result of a receive request. Amounts and flags are primitives and default to 0 or false
     * when absent. The time fields are kept as strings.
     */
    public static final class IntroductionRecordReceiveResult implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        @SerializedName("expire_time")
        public String expireTime;

        @RpcFieldTag(Ie = 2)
        @SerializedName("is_all_pic_book")
        public boolean isAllPicBook;

        @RpcFieldTag(Ie = 3)
        @SerializedName("pic_book_amount")
        public int picBookAmount;

        @RpcFieldTag(Ie = 4)
        @SerializedName("receive_time")
        public String receiveTime;

        @RpcFieldTag(Ie = 5)
        @SerializedName("topic_amount")
        public int topicAmount;

        /**
         * Raw bytes carried as-is. This field is the reason equals and hashCode go through Arrays.
         */
        @RpcFieldTag(Ie = 6)
        @SerializedName("welfare_extra")
        public byte[] welfareExtra;

        @RpcFieldTag(Ie = 7)
        @SerializedName("welfare_id")
        public String welfareId;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6026);
            if (proxy_result.isSupported) {
                return (Boolean) proxy_result.result;
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof IntroductionRecordReceiveResult)) {
                return super.equals(obj);
            } else {
                IntroductionRecordReceiveResult other = (IntroductionRecordReceiveResult) obj;
                if (((this.expireTime == null) ? (other.expireTime != null) : !this.expireTime.equals(other.expireTime))) {
                    return false;
                } else {
                    if ((this.isAllPicBook == other.isAllPicBook)) {
                        if ((this.picBookAmount == other.picBookAmount)) {
                            if (((this.receiveTime == null) ? (other.receiveTime != null) : !this.receiveTime.equals(other.receiveTime))) {
                                return false;
                            } else {
                                if ((this.topicAmount == other.topicAmount)) {
                                    // The byte array is compared by content with Arrays.equals;
                                    // plain equals on an array would only match the same array
                                    // object. A null array equals only another null array.
                                    if (((this.welfareExtra == null) ? (other.welfareExtra != null) : !Arrays.equals(this.welfareExtra, other.welfareExtra))) {
                                        return false;
                                    } else {
                                        return !((this.welfareId == null) ? (other.welfareId != null) : !this.welfareId.equals(other.welfareId));
                                    }
                                }
                                return false;
                            }
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6025);
            if (proxy_result.isSupported) {
                return (Integer) proxy_result.result;
            }
            int result = 0;
            result = result * 31 + ((this.expireTime != null) ? this.expireTime.hashCode() : 0);
            result = result * 31 + (isAllPicBook ? 1 : 0);
            result = result * 31 + this.picBookAmount;
            result = result * 31 + ((this.receiveTime != null) ? this.receiveTime.hashCode() : 0);
            result = result * 31 + this.topicAmount;
            // Hashes the array contents, not its identity, so this matches the Arrays.equals check
            // in equals. Two instances whose byte arrays hold the same bytes get the same hash.
            result = result * 31 + ((this.welfareExtra != null) ? Arrays.hashCode(this.welfareExtra) : 0);
            result = result * 31 + ((this.welfareId != null) ? this.welfareId.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6027);
            if (proxy_result.isSupported) {
                return (Object) proxy_result.result;
            }
            // Object.clone makes a shallow copy. The clone shares the welfareExtra array with the
            // original, so writing into it from either object changes both.
            return super.clone();
        }
    }

    /**
     * Same fields as IntroductionRecordReceiveTopic plus the list of books. Tag 6 is the list
     * here, which moves topicName to tag 7, so the tags of the two classes do not line up.
     */
    public static final class IntroductionRecordPicBookTopic implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public String description;

        @RpcFieldTag(Ie = 2)
        @SerializedName("head_pic_url")
        public String headPicUrl;

        @RpcFieldTag(Ie = 3)
        @SerializedName("head_pic_url_v2")
        public String headPicUrlV2;

        @RpcFieldTag(Ie = 4)
        public String id;

        @RpcFieldTag(Ie = 5)
        @SerializedName("pic_book_amount")
        public int picBookAmount;

        /**
         * REPEATED marks this field as a list on the RPC side. On the JSON side it maps to
         * "pic_book_list".
         */
        @RpcFieldTag(Ie = 6, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("pic_book_list")
        public List<IntroductionRecordPicBook> picBookList;

        @RpcFieldTag(Ie = 7)
        @SerializedName("topic_name")
        public String topicName;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6023);
            if (proxy_result.isSupported) {
                return (Boolean) proxy_result.result;
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof IntroductionRecordPicBookTopic)) {
                return super.equals(obj);
            } else {
                IntroductionRecordPicBookTopic other = (IntroductionRecordPicBookTopic) obj;
                if (((this.description == null) ? (other.description != null) : !this.description.equals(other.description))) {
                    return false;
                } else {
                    if (((this.headPicUrl == null) ? (other.headPicUrl != null) : !this.headPicUrl.equals(other.headPicUrl))) {
                        return false;
                    } else {
                        if (((this.headPicUrlV2 == null) ? (other.headPicUrlV2 != null) : !this.headPicUrlV2.equals(other.headPicUrlV2))) {
                            return false;
                        } else {
                            if (((this.id == null) ? (other.id != null) : !this.id.equals(other.id))) {
                                return false;
                            } else {
                                if ((this.picBookAmount == other.picBookAmount)) {
                                    // List.equals is order-sensitive and compares each element
                                    // with IntroductionRecordPicBook.equals. The same books in a
                                    // different order are not equal.
                                    if (((this.picBookList == null) ? (other.picBookList != null) : !this.picBookList.equals(other.picBookList))) {
                                        return false;
                                    } else {
                                        return !((this.topicName == null) ? (other.topicName != null) : !this.topicName.equals(other.topicName));
                                    }
                                }
                                return false;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6022);
            if (proxy_result.isSupported) {
                return (Integer) proxy_result.result;
            }
            int result = 0;
            result = result * 31 + ((this.description != null) ? this.description.hashCode() : 0);
            result = result * 31 + ((this.headPicUrl != null) ? this.headPicUrl.hashCode() : 0);
            result = result * 31 + ((this.headPicUrlV2 != null) ? this.headPicUrlV2.hashCode() : 0);
            result = result * 31 + ((this.id != null) ? this.id.hashCode() : 0);
            result = result * 31 + this.picBookAmount;
            result = result * 31 + ((this.picBookList != null) ? this.picBookList.hashCode() : 0);
            result = result * 31 + ((this.topicName != null) ? this.topicName.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6024);
            if (proxy_result.isSupported) {
                return (Object) proxy_result.result;
            }
            // The copy is shallow. The clone and the original share one picBookList, so adding to
            // or removing from it through either object affects both.
            return super.clone();
        }
    }

    /**
     * One picture book in a topic. Every field takes part in equals and hashCode, including the
     * tag list.
     */
    public static final class IntroductionRecordPicBook implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public String author;

        @RpcFieldTag(Ie = 2)
        public String id;

        @RpcFieldTag(Ie = 3)
        @SerializedName("is_vip")
        public boolean isVip;

        @RpcFieldTag(Ie = 4)
        @SerializedName("poster_url")
        public String posterUrl;

        @RpcFieldTag(Ie = 5)
        @SerializedName("poster_url_v2")
        public String posterUrlV2;

        @RpcFieldTag(Ie = 6)
        public String publisher;

        @RpcFieldTag(Ie = 7)
        @SerializedName("study_status")
        public int studyStatus;

        /**
         * REPEATED list of plain strings, read from JSON key "tag_names".
         */
        @RpcFieldTag(Ie = 8, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("tag_names")
        public List<String> tagNames;

        @RpcFieldTag(Ie = 9)
        public String title;

        @RpcFieldTag(Ie = 10)
        @SerializedName("topic_id")
        public String topicId;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6020);
            if (proxy_result.isSupported) {
                return (Boolean) proxy_result.result;
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof IntroductionRecordPicBook)) {
                return super.equals(obj);
            } else {
                IntroductionRecordPicBook other = (IntroductionRecordPicBook) obj;
                if (((this.author == null) ? (other.author != null) : !this.author.equals(other.author))) {
                    return false;
                } else {
                    if (((this.id == null) ? (other.id != null) : !this.id.equals(other.id))) {
                        return false;
                    } else {
                        if ((this.isVip == other.isVip)) {
                            if (((this.posterUrl == null) ? (other.posterUrl != null) : !this.posterUrl.equals(other.posterUrl))) {
                                return false;
                            } else {
                                if (((this.posterUrlV2 == null) ? (other.posterUrlV2 != null) : !this.posterUrlV2.equals(other.posterUrlV2))) {
                                    return false;
                                } else {
                                    if (((this.publisher == null) ? (other.publisher != null) : !this.publisher.equals(other.publisher))) {
                                        return false;
                                    } else {
                                        if ((this.studyStatus == other.studyStatus)) {
                                            // The tag list is compared element by element and in
                                            // order. A null list differs from an empty one.
                                            if (((this.tagNames == null) ? (other.tagNames != null) : !this.tagNames.equals(other.tagNames))) {
                                                return false;
                                            } else {
                                                if (((this.title == null) ? (other.title != null) : !this.title.equals(other.title))) {
                                                    return false;
                                                } else {
                                                    return !((this.topicId == null) ? (other.topicId != null) : !this.topicId.equals(other.topicId));
                                                }
                                            }
                                        }
                                        return false;
                                    }
                                }
                            }
                        } else {
                            return false;
                        }
                    }
                }
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6019);
            if (proxy_result.isSupported) {
                return (Integer) proxy_result.result;
            }
            int result = 0;
            result = result * 31 + ((this.author != null) ? this.author.hashCode() : 0);
            result = result * 31 + ((this.id != null) ? this.id.hashCode() : 0);
            result = result * 31 + (isVip ? 1 : 0);
            result = result * 31 + ((this.posterUrl != null) ? this.posterUrl.hashCode() : 0);
            result = result * 31 + ((this.posterUrlV2 != null) ? this.posterUrlV2.hashCode() : 0);
            result = result * 31 + ((this.publisher != null) ? this.publisher.hashCode() : 0);
            result = result * 31 + this.studyStatus;
            result = result * 31 + ((this.tagNames != null) ? this.tagNames.hashCode() : 0);
            result = result * 31 + ((this.title != null) ? this.title.hashCode() : 0);
            result = result * 31 + ((this.topicId != null) ? this.topicId.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6021);
            if (proxy_result.isSupported) {
                return (Object) proxy_result.result;
            }
            return super.clone();
        }
    }

    /**
     * Holds a single on/off value read from the JSON key "switch".
     */
    public static final class IAPSwitch implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * The field name ends in an underscore because switch is a Java keyword. SerializedName
         * keeps the JSON key as "switch".
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("switch")
        public boolean switch_;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6017);
            if (proxy_result.isSupported) {
                return (Boolean) proxy_result.result;
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof IAPSwitch)) {
                return super.equals(obj);
            } else {
                IAPSwitch other = (IAPSwitch) obj;
                return (this.switch_ == other.switch_);
            }
        }

        /**
         * This hashCode has no hotfix hook, while equals does. A patched equals that treats more
         * objects as equal would break hash-based collections unless this method changes to match.
         */
        @Override
        public int hashCode() {
            int result = 0;
            result = result * 31 + (switch_ ? 1 : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6018);
            if (proxy_result.isSupported) {
                return (Object) proxy_result.result;
            }
            return super.clone();
        }
    }

    /**
     * A homepage tab: its id, name, a distance value and the ordered list of modules.
     */
    public static final class HomepageTab implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public int distance;

        /**
         * Uses no SerializedName, so the JSON key is "modules". REPEATED marks this field as a
         * list on the RPC side.
         */
        @RpcFieldTag(Ie = 2, If = RpcFieldTag.Tag.REPEATED)
        public List<HomePageModule> modules;

        @RpcFieldTag(Ie = 3)
        @SerializedName("tab_id")
        public String tabId;

        @RpcFieldTag(Ie = 4)
        @SerializedName("tab_name")
        public String tabName;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6015);
            if (proxy_result.isSupported) {
                return (Boolean) proxy_result.result;
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HomepageTab)) {
                return super.equals(obj);
            } else {
                HomepageTab other = (HomepageTab) obj;
                if ((this.distance == other.distance)) {
                    // Compares the modules in order using HomePageModule.equals. Two tabs with the
                    // same modules in a different order are not equal.
                    if (((this.modules == null) ? (other.modules != null) : !this.modules.equals(other.modules))) {
                        return false;
                    } else {
                        if (((this.tabId == null) ? (other.tabId != null) : !this.tabId.equals(other.tabId))) {
                            return false;
                        } else {
                            return !((this.tabName == null) ? (other.tabName != null) : !this.tabName.equals(other.tabName));
                        }
                    }
                }
                return false;
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6014);
            if (proxy_result.isSupported) {
                return (Integer) proxy_result.result;
            }
            int result = 0;
            // distance goes into the hash first. With distance 2 and every other field null, the
            // result is ((2*31+0)*31+0)*31+0 = 59582.
            result = result * 31 + this.distance;
            result = result * 31 + ((this.modules != null) ? this.modules.hashCode() : 0);
            result = result * 31 + ((this.tabId != null) ? this.tabId.hashCode() : 0);
            result = result * 31 + ((this.tabName != null) ? this.tabName.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6016);
            if (proxy_result.isSupported) {
                return (Object) proxy_result.result;
            }
            // Shallow copy: the modules list is shared between the clone and the original.
            return super.clone();
        }
    }
}
