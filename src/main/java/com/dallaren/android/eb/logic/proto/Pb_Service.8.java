package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the data classes for service messages. Each one has public mutable fields compared by
 * value in equals and hashCode and copied by clone.
 */
public final class Pb_Service {

    /**
     * Sale page content. The URL lists and the V2 URL lists are kept and compared as separate
     * fields.
     */
    public static final class SalePageDetail implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Java serialization checks this value. Keeping it fixed lets data written before a field
         * change still be read.
         */
        private static final long serialVersionUID = 0;
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 1)
        public List<Goods> goods;
        @RpcFieldTag(Ie = 2)
        public String id;
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 3)
        @SerializedName("image_urls")
        public List<String> imageUrls;
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 4)
        @SerializedName("image_urls_v2")
        public List<String> imageUrlsV2;
        @RpcFieldTag(Ie = 5)
        public String title;

        @Override
        public boolean equals(Object obj) {
            // When the patch proxy reports support, its result replaces the whole body below,
            // including the null and type checks.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6328);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            // A null argument also fails instanceof. Because these classes extend only Object,
            // super.equals is a reference check and returns false here.
            if (!(obj instanceof SalePageDetail)) {
                return super.equals(obj);
            }
            SalePageDetail other = (SalePageDetail) obj;
            List<Goods> list = this.goods;
            // Both null counts as equal. Otherwise the lists must match element by element in
            // order, using Goods.equals.
            if (list != null ? !list.equals(other.goods) : other.goods != null) {
                return false;
            }
            String str = this.id;
            if (str != null ? !str.equals(other.id) : other.id != null) {
                return false;
            }
            List<String> list2 = this.imageUrls;
            if (list2 != null ? !list2.equals(other.imageUrls) : other.imageUrls != null) {
                return false;
            }
            List<String> list3 = this.imageUrlsV2;
            if (list3 != null ? !list3.equals(other.imageUrlsV2) : other.imageUrlsV2 != null) {
                return false;
            }
            String str2 = this.title;
            if (str2 != null ? !str2.equals(other.title) : other.title != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6327);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            List<Goods> list = this.goods;
            // A null list adds 0 but an empty list adds its List hash of 1, so null and empty give
            // different hashes, just as equals treats them as unequal. With goods empty and the
            // rest null, the result is 1 × 31⁴ = 923521.
            int result = ((0 + (list != null ? list.hashCode() : 0)) * 31);
            String str = this.id;
            int result2 = (result + (str != null ? str.hashCode() : 0)) * 31;
            List<String> list2 = this.imageUrls;
            int result3 = (result2 + (list2 != null ? list2.hashCode() : 0)) * 31;
            List<String> list3 = this.imageUrlsV2;
            int result4 = (result3 + (list3 != null ? list3.hashCode() : 0)) * 31;
            String str2 = this.title;
            return result4 + (str2 != null ? str2.hashCode() : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6329);
            if (proxy.isSupported) {
                return proxy.result;
            }

            // Object.clone makes a shallow copy. The clone shares the same goods and image URL
            // lists, so changing a list through one object also changes it for the other.
            return super.clone();
        }
    }

    /**
     * A resource reference. equals and hashCode use resId and type.
     */
    public static final class Resource implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("res_id")
        public String resId;
        @RpcFieldTag(Ie = 2)
        public int type;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6325);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Resource)) {
                return super.equals(obj);
            }
            Resource other = (Resource) obj;
            String str = this.resId;
            if (str != null ? !str.equals(other.resId) : other.resId != null) {
                return false;
            }
            // type is a primitive, so it is compared directly and has no null case.
            return this.type == other.type;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6324);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            String str = this.resId;
            // With resId null and type 3 this yields 0 × 31 + 3 = 3. Integer overflow wraps
            // silently, which is harmless for a hash.
            return ((0 + (str != null ? str.hashCode() : 0)) * 31) + this.type;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6326);
            if (proxy.isSupported) {
                return proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * Content and zip locations for a resource, each with a separate V2 form. All five strings are
     * part of equality.
     */
    public static final class ResData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("content_url")
        public String contentUrl;
        @RpcFieldTag(Ie = 2)
        @SerializedName("content_url_v2")
        public String contentUrlV2;
        @RpcFieldTag(Ie = 3)
        @SerializedName("res_id")
        public String resId;
        @RpcFieldTag(Ie = 4)
        @SerializedName("zip_url")
        public String zipUrl;
        @RpcFieldTag(Ie = 5)
        @SerializedName("zip_url_v2")
        public String zipUrlV2;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6322);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ResData)) {
                return super.equals(obj);
            }
            ResData other = (ResData) obj;
            String str = this.contentUrl;
            if (str != null ? !str.equals(other.contentUrl) : other.contentUrl != null) {
                return false;
            }
            String str2 = this.contentUrlV2;
            if (str2 != null ? !str2.equals(other.contentUrlV2) : other.contentUrlV2 != null) {
                return false;
            }
            String str3 = this.resId;
            if (str3 != null ? !str3.equals(other.resId) : other.resId != null) {
                return false;
            }
            String str4 = this.zipUrl;
            if (str4 != null ? !str4.equals(other.zipUrl) : other.zipUrl != null) {
                return false;
            }
            String str5 = this.zipUrlV2;
            if (str5 != null ? !str5.equals(other.zipUrlV2) : other.zipUrlV2 != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6321);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            String str = this.contentUrl;
            // The hash follows the same field order as equals: contentUrl, contentUrlV2, resId,
            // zipUrl, zipUrlV2.
            int result = ((0 + (str != null ? str.hashCode() : 0)) * 31);
            String str2 = this.contentUrlV2;
            int result2 = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.resId;
            int result3 = (result2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.zipUrl;
            int result4 = (result3 + (str4 != null ? str4.hashCode() : 0)) * 31;
            String str5 = this.zipUrlV2;
            return result4 + (str5 != null ? str5.hashCode() : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6323);
            if (proxy.isSupported) {
                return proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * Result of a welfare request. It holds raw result bytes and a status string.
     */
    public static final class ReceiveWelfareResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("receive_result")
        public byte[] receiveResult;
        @RpcFieldTag(Ie = 2)
        public String status;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6319);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReceiveWelfareResp)) {
                return super.equals(obj);
            }
            ReceiveWelfareResp other = (ReceiveWelfareResp) obj;
            byte[] receive_result = this.receiveResult;
            if (receive_result != null ? !receive_result.equals(other.receiveResult) : other.receiveResult != null) {
                return false;
            }
            String str = this.status;
            if (str != null ? !str.equals(other.status) : other.status != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6318);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            byte[] receive_result = this.receiveResult;
            int result = ((0 + (receive_result != null ? receive_result.hashCode() : 0)) * 31);
            String str = this.status;
            return result + (str != null ? str.hashCode() : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6320);
            if (proxy.isSupported) {
                return proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * Result of a free VIP request. The status code is the only field, so equality and hash depend
     * on it alone.
     */
    public static final class ReceiveFreeVIPResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public int status;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6316);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReceiveFreeVIPResp)) {
                return super.equals(obj);
            }
            ReceiveFreeVIPResp other = (ReceiveFreeVIPResp) obj;
            return this.status == other.status;
        }

        @Override
        public int hashCode() {
            return 0 + this.status;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6317);
            if (proxy.isSupported) {
                return proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * A batch of recommended picture books, plus a flag that equals and hashCode treat as part of
     * the value.
     */
    public static final class RecPicBookBatch implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 1)
        public List<RecPicBook> items;
        @RpcFieldTag(Ie = 2)
        @SerializedName("user_has_read")
        public boolean userHasRead;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6314);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RecPicBookBatch)) {
                return super.equals(obj);
            }
            RecPicBookBatch other = (RecPicBookBatch) obj;
            List<RecPicBook> list = this.items;
            // A null items list is not equal to an empty one.
            if (list != null ? !list.equals(other.items) : other.items != null) {
                return false;
            }
            return this.userHasRead == other.userHasRead;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6313);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            List<RecPicBook> list = this.items;
            // The boolean contributes 1 or 0. With items null and userHasRead true the hash is 1,
            // and with items empty it is 1 × 31 + 1 = 32.
            return ((0 + (list != null ? list.hashCode() : 0)) * 31) + (this.userHasRead ? 1 : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6315);
            if (proxy.isSupported) {
                return proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * One recommended picture book. All eleven fields take part in equality, and that includes the
     * nested recParam.
     */
    public static final class RecPicBook implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("book_type")
        public int bookType;
        @RpcFieldTag(Ie = 2)
        public String id;
        @RpcFieldTag(Ie = 3)
        @SerializedName("is_temp_free")
        public boolean isTempFree;
        @RpcFieldTag(Ie = 4)
        @SerializedName("is_vip")
        public boolean isVip;
        @RpcFieldTag(Ie = 5)
        @SerializedName("poster_url")
        public String posterUrl;
        @RpcFieldTag(Ie = 6)
        @SerializedName("poster_url_v2")
        public String posterUrlV2;
        @RpcFieldTag(Ie = 7)
        @SerializedName("rec_param")
        public RecParam recParam;
        @RpcFieldTag(Ie = 8)
        @SerializedName("request_id")
        public String requestId;
        @RpcFieldTag(Ie = 9)
        @SerializedName("same_topic")
        public boolean sameTopic;
        @RpcFieldTag(Ie = 10)
        @SerializedName("study_status")
        public int studyStatus;
        @RpcFieldTag(Ie = 11)
        public String title;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6311);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RecPicBook)) {
                return super.equals(obj);
            }
            RecPicBook other = (RecPicBook) obj;
            // Primitive fields are compared first where they appear in field order. This matches
            // the order used in hashCode.
            if (this.bookType != other.bookType) {
                return false;
            }
            String str = this.id;
            if (str != null ? !str.equals(other.id) : other.id != null) {
                return false;
            }
            if (this.isTempFree != other.isTempFree) {
                return false;
            }
            if (this.isVip != other.isVip) {
                return false;
            }
            String str2 = this.posterUrl;
            if (str2 != null ? !str2.equals(other.posterUrl) : other.posterUrl != null) {
                return false;
            }
            String str3 = this.posterUrlV2;
            if (str3 != null ? !str3.equals(other.posterUrlV2) : other.posterUrlV2 != null) {
                return false;
            }
            RecParam recParam2 = this.recParam;
            // The nested RecParam is compared through its own equals, so two books are equal only
            // if every RecParam field also matches.
            if (recParam2 != null ? !recParam2.equals(other.recParam) : other.recParam != null) {
                return false;
            }
            String str4 = this.requestId;
            if (str4 != null ? !str4.equals(other.requestId) : other.requestId != null) {
                return false;
            }
            if (this.sameTopic != other.sameTopic) {
                return false;
            }
            if (this.studyStatus != other.studyStatus) {
                return false;
            }
            String str5 = this.title;
            if (str5 != null ? !str5.equals(other.title) : other.title != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6310);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int result = ((0 + this.bookType) * 31);
            String str = this.id;
            // Several fields are folded in one expression, but the order still follows equals:
            // bookType, id, isTempFree, isVip. Any field added to equals must be added here at the
            // same position.
            int result2 = ((((((result + (str != null ? str.hashCode() : 0)) * 31) + (this.isTempFree ? 1 : 0)) * 31) + (this.isVip ? 1 : 0)) * 31);
            String str2 = this.posterUrl;
            int result3 = (result2 + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.posterUrlV2;
            int result4 = (result3 + (str3 != null ? str3.hashCode() : 0)) * 31;
            RecParam recParam2 = this.recParam;
            int result5 = (result4 + (recParam2 != null ? recParam2.hashCode() : 0)) * 31;
            String str4 = this.requestId;
            // requestId, sameTopic and studyStatus are folded together, keeping the equals order
            // before title is added last.
            int result6 = (((((result5 + (str4 != null ? str4.hashCode() : 0)) * 31) + (this.sameTopic ? 1 : 0)) * 31) + this.studyStatus) * 31;
            String str5 = this.title;
            return result6 + (str5 != null ? str5.hashCode() : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6312);
            if (proxy.isSupported) {
                return proxy.result;
            }

            // The copy shares the recParam instance with the original, so edits to its fields show
            // up in both.
            return super.clone();
        }
    }

    /**
     * Recommendation parameters attached to a RecPicBook. A change here also changes the equality
     * and hash of any book that holds it.
     */
    public static final class RecParam implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("rec_enter_object_id")
        public String recEnterObjectId;
        @RpcFieldTag(Ie = 2)
        @SerializedName("rec_method")
        public int recMethod;
        @RpcFieldTag(Ie = 3)
        @SerializedName("rec_scene_enter")
        public int recSceneEnter;
        @RpcFieldTag(Ie = 4)
        public String title;
        @RpcFieldTag(Ie = 5)
        @SerializedName("topic_id")
        public String topicId;
        @RpcFieldTag(Ie = 6)
        @SerializedName("user_has_read_pic_book")
        public boolean userHasReadPicBook;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6308);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RecParam)) {
                return super.equals(obj);
            }
            RecParam other = (RecParam) obj;
            String str = this.recEnterObjectId;
            if (str != null ? !str.equals(other.recEnterObjectId) : other.recEnterObjectId != null) {
                return false;
            }
            if (this.recMethod != other.recMethod) {
                return false;
            }
            if (this.recSceneEnter != other.recSceneEnter) {
                return false;
            }
            String str2 = this.title;
            if (str2 != null ? !str2.equals(other.title) : other.title != null) {
                return false;
            }
            String str3 = this.topicId;
            if (str3 != null ? !str3.equals(other.topicId) : other.topicId != null) {
                return false;
            }
            // The boolean is compared last, matching its final position in hashCode.
            return this.userHasReadPicBook == other.userHasReadPicBook;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6307);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            String str = this.recEnterObjectId;
            int result = ((0 + (str != null ? str.hashCode() : 0)) * 31);
            int i2 = this.recMethod;
            // The accumulator is multiplied by 31 after each field, so a field's weight depends on
            // its position. With only recMethod = 1 and every other field null, zero or false, the
            // result is 1 × 31⁴ = 923521. Reordering fields changes every stored hash.
            int result2 = ((result + i2) * 31) + this.recSceneEnter;
            String str2 = this.title;
            int result3 = ((result2 * 31) + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.topicId;
            // With every field null, zero or false the hash is 0, which equals the hash of a
            // freshly constructed RecParam.
            return ((result3 + (str3 != null ? str3.hashCode() : 0)) * 31) + (this.userHasReadPicBook ? 1 : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6309);
            if (proxy.isSupported) {
                return proxy.result;
            }

            return super.clone();
        }
    }

}
