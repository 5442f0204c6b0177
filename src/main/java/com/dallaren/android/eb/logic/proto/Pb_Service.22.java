package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Each nested class compares, hashes and clones over exactly the fields it declares.
 */
public final class Pb_Service {

    public static final class Course implements Serializable, Cloneable {
        /**
         * This starts out null and is passed to every PatchProxy.proxy call in this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect = null;
        /**
         * Java serialization checks this value when reading an object back. Changing it makes
         * Course data written earlier fail to load with InvalidClassException.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Gson reads and writes this field under the JSON key class_id. Fields without
         * SerializedName, such as id, use the Java field name, so renaming them changes their JSON
         * key.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("class_id")
        public String classId;
        @RpcFieldTag(Ie = 2)
        public String id;
        /**
         * Every List field in these classes carries REPEATED, and no scalar field does.
         */
        @RpcFieldTag(Ie = 3, If = RpcFieldTag.Tag.REPEATED)
        public List<CourseModule> modules;

        @Override
        public boolean equals(final Object obj) {
            // When the proxy reports isSupported, its result is returned in place of the whole
            // body below, including the identity and type checks.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5465);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Course)) {
                // Object.equals is an identity test, and identity was ruled out just above. So any
                // argument that is not a Course, null included, gives false.
                return super.equals(obj);
            }
            Course course = (Course) obj;
            String str = this.classId;
            if (str != null ? !str.equals(course.classId) : course.classId != null) {
                return false;
            }
            String str2 = this.id;
            if (str2 != null ? !str2.equals(course.id) : course.id != null) {
                return false;
            }
            List<CourseModule> list = this.modules;
            // List.equals compares elements one by one, in order, so the same modules in another
            // order are unequal. A null list and an empty list are unequal too. Their hashes also
            // differ: null adds 0 and an empty list adds 1.
            if (list != null ? !list.equals(course.modules) : course.modules != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5464);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            String str = this.classId;
            int i = 0;
            // The hash is ((h(classId) * 31) + h(id)) * 31 + h(modules), and a null field counts
            // as 0. int overflow wraps silently, which does no harm to a hash. It reads the same
            // three fields as equals, and that must stay true for Course objects kept in hash sets
            // or used as map keys.
            int hashCode = (0 + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.id;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            List<CourseModule> list = this.modules;
            if (list != null) {
                i = list.hashCode();
            }
            return hashCode2 + i;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5466);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            // super.clone() is Object.clone, which makes a shallow copy. The clone shares the same
            // modules list with the original, so a change made through one shows in the other.
            // Object.clone throws CloneNotSupportedException only for classes that do not
            // implement Cloneable, and this one does.
            return super.clone();
        }
    }

    public static final class CheckPicBookPreviewResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        public boolean result;

        @Override
        public boolean equals(final Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5462);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CheckPicBookPreviewResp)) {
                return super.equals(obj);
            }
            CheckPicBookPreviewResp checkPicBookPreviewResp = (CheckPicBookPreviewResp) obj;
            // This single flag alone decides equality.
            if (this.result != checkPicBookPreviewResp.result) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // This is not routed through PatchProxy, unlike equals and clone in this class. The
            // flag maps to 1 or 0, so equal objects always get the same hash.
            return 0 + (this.result ? 1 : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5463);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            return super.clone();
        }
    }

    public static final class CanDisplayAds implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        @SerializedName("ad_id")
        public String adId;
        @RpcFieldTag(Ie = 2)
        @SerializedName("can_display")
        public boolean canDisplay;

        @Override
        public boolean equals(final Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5460);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CanDisplayAds)) {
                return super.equals(obj);
            }
            CanDisplayAds canDisplayAds = (CanDisplayAds) obj;
            String str = this.adId;
            if (str != null ? !str.equals(canDisplayAds.adId) : canDisplayAds.adId != null) {
                return false;
            }
            if (this.canDisplay != canDisplayAds.canDisplay) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5459);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            String str = this.adId;
            // Example: adId null with canDisplay true gives (0 * 31) + 1 = 1. adId null with
            // canDisplay false gives 0.
            return ((0 + (str != null ? str.hashCode() : 0)) * 31) + (this.canDisplay ? 1 : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5461);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            return super.clone();
        }
    }

    public static final class Brand implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        public String id;
        @RpcFieldTag(Ie = 2)
        @SerializedName("image_url")
        public String imageUrl;
        @RpcFieldTag(Ie = 3)
        @SerializedName("image_url_v2")
        public String imageUrlV2;
        @RpcFieldTag(Ie = 4)
        public String name;
        @RpcFieldTag(Ie = 5)
        public int rank;

        @Override
        public boolean equals(final Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5457);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Brand)) {
                return super.equals(obj);
            }
            Brand brand = (Brand) obj;
            String str = this.id;
            if (str != null ? !str.equals(brand.id) : brand.id != null) {
                return false;
            }
            String str2 = this.imageUrl;
            if (str2 != null ? !str2.equals(brand.imageUrl) : brand.imageUrl != null) {
                return false;
            }
            String str3 = this.imageUrlV2;
            if (str3 != null ? !str3.equals(brand.imageUrlV2) : brand.imageUrlV2 != null) {
                return false;
            }
            String str4 = this.name;
            if (str4 != null ? !str4.equals(brand.name) : brand.name != null) {
                return false;
            }
            if (this.rank != brand.rank) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5456);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            String str = this.id;
            int i = 0;
            int hashCode = (0 + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.imageUrl;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.imageUrlV2;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.name;
            if (str4 != null) {
                i = str4.hashCode();
            }
            // rank is added as is, after the four strings. Example: all strings null with rank 5
            // gives 5. Changing the order of these steps changes every hash value, though equality
            // stays the same.
            return ((hashCode3 + i) * 31) + this.rank;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5458);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            return super.clone();
        }
    }

    public static final class BookMeta implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<MetaItem> levels;
        @RpcFieldTag(Ie = 2, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("match_ages")
        public List<MetaItem> matchAges;
        @RpcFieldTag(Ie = 3, If = RpcFieldTag.Tag.REPEATED)
        public List<MetaItem> phases;
        @RpcFieldTag(Ie = 4, If = RpcFieldTag.Tag.REPEATED)
        public List<MetaItem> publishers;

        @Override
        public boolean equals(final Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5454);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof BookMeta)) {
                return super.equals(obj);
            }
            BookMeta bookMeta = (BookMeta) obj;
            List<MetaItem> list = this.levels;
            // This follows the same rules as every list field here: order matters, and null is not
            // equal to an empty list.
            if (list != null ? !list.equals(bookMeta.levels) : bookMeta.levels != null) {
                return false;
            }
            List<MetaItem> list2 = this.matchAges;
            if (list2 != null ? !list2.equals(bookMeta.matchAges) : bookMeta.matchAges != null) {
                return false;
            }
            List<MetaItem> list3 = this.phases;
            if (list3 != null ? !list3.equals(bookMeta.phases) : bookMeta.phases != null) {
                return false;
            }
            List<MetaItem> list4 = this.publishers;
            if (list4 != null ? !list4.equals(bookMeta.publishers) : bookMeta.publishers != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5453);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            List<MetaItem> list = this.levels;
            int i = 0;
            // Example: all four lists empty (each hashes to 1) gives ((1 * 31 + 1) * 31 + 1) * 31
            // + 1 = 30784. All four null gives 0.
            int hashCode = (0 + (list != null ? list.hashCode() : 0)) * 31;
            List<MetaItem> list2 = this.matchAges;
            int hashCode2 = (hashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
            List<MetaItem> list3 = this.phases;
            int hashCode3 = (hashCode2 + (list3 != null ? list3.hashCode() : 0)) * 31;
            List<MetaItem> list4 = this.publishers;
            if (list4 != null) {
                i = list4.hashCode();
            }
            return hashCode3 + i;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5455);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            // This is a shallow copy. The four lists are the same objects in the clone and the
            // original.
            return super.clone();
        }
    }

    public static final class Banner implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        @SerializedName("ad_id")
        public String adId;
        @RpcFieldTag(Ie = 2)
        public String id;
        @RpcFieldTag(Ie = 3)
        @SerializedName("is_immerse")
        public boolean isImmerse;
        @RpcFieldTag(Ie = 4)
        @SerializedName("pad_image_url")
        public String padImageUrl;
        @RpcFieldTag(Ie = 5)
        @SerializedName("pad_image_url_v2")
        public String padImageUrlV2;
        @RpcFieldTag(Ie = 6)
        @SerializedName("phone_image_url")
        public String phoneImageUrl;
        @RpcFieldTag(Ie = 7)
        @SerializedName("phone_image_url_v2")
        public String phoneImageUrlV2;
        @RpcFieldTag(Ie = 8)
        @SerializedName("request_id")
        public String requestId;
        @RpcFieldTag(Ie = 9)
        public String title;
        @RpcFieldTag(Ie = 10)
        public String url;

        @Override
        public boolean equals(final Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5451);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Banner)) {
                return super.equals(obj);
            }
            Banner banner = (Banner) obj;
            String str = this.adId;
            if (str != null ? !str.equals(banner.adId) : banner.adId != null) {
                return false;
            }
            String str2 = this.id;
            if (str2 != null ? !str2.equals(banner.id) : banner.id != null) {
                return false;
            }
            if (this.isImmerse != banner.isImmerse) {
                return false;
            }
            String str3 = this.padImageUrl;
            if (str3 != null ? !str3.equals(banner.padImageUrl) : banner.padImageUrl != null) {
                return false;
            }
            String str4 = this.padImageUrlV2;
            if (str4 != null ? !str4.equals(banner.padImageUrlV2) : banner.padImageUrlV2 != null) {
                return false;
            }
            String str5 = this.phoneImageUrl;
            if (str5 != null ? !str5.equals(banner.phoneImageUrl) : banner.phoneImageUrl != null) {
                return false;
            }
            String str6 = this.phoneImageUrlV2;
            if (str6 != null ? !str6.equals(banner.phoneImageUrlV2) : banner.phoneImageUrlV2 != null) {
                return false;
            }
            String str7 = this.requestId;
            if (str7 != null ? !str7.equals(banner.requestId) : banner.requestId != null) {
                return false;
            }
            String str8 = this.title;
            if (str8 != null ? !str8.equals(banner.title) : banner.title != null) {
                return false;
            }
            String str9 = this.url;
            if (str9 != null ? !str9.equals(banner.url) : banner.url != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5450);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            String str = this.adId;
            int i = 0;
            int hashCode = (0 + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.id;
            // isImmerse is folded in right after id, as 1 or 0, matching its position in equals.
            int hashCode2 = (((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + (this.isImmerse ? 1 : 0)) * 31;
            String str3 = this.padImageUrl;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.padImageUrlV2;
            int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
            String str5 = this.phoneImageUrl;
            int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
            String str6 = this.phoneImageUrlV2;
            int hashCode6 = (hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31;
            String str7 = this.requestId;
            int hashCode7 = (hashCode6 + (str7 != null ? str7.hashCode() : 0)) * 31;
            String str8 = this.title;
            int hashCode8 = (hashCode7 + (str8 != null ? str8.hashCode() : 0)) * 31;
            String str9 = this.url;
            if (str9 != null) {
                i = str9.hashCode();
            }
            return hashCode8 + i;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5452);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            return super.clone();
        }
    }

    public static final class AppGlobalConfig implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        @SerializedName("iap_switch")
        public IAPSwitch iapSwitch;
        @RpcFieldTag(Ie = 2)
        @SerializedName("sale_page_icon")
        public String salePageIcon;
        @RpcFieldTag(Ie = 3)
        @SerializedName("sale_page_icon_v2")
        public String salePageIconV2;
        @RpcFieldTag(Ie = 4, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("sale_pages")
        public List<SalePageSimple> salePages;
        @RpcFieldTag(Ie = 5)
        @SerializedName("user_info_config")
        public UserInfoConfig userInfoConfig;

        @Override
        public boolean equals(final Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5448);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof AppGlobalConfig)) {
                return super.equals(obj);
            }
            AppGlobalConfig appGlobalConfig = (AppGlobalConfig) obj;
            IAPSwitch iAPSwitch = this.iapSwitch;
            // iapSwitch and userInfoConfig are compared through their own equals, so equality here
            // goes only as deep as theirs does.
            if (iAPSwitch != null ? !iAPSwitch.equals(appGlobalConfig.iapSwitch) : appGlobalConfig.iapSwitch != null) {
                return false;
            }
            String str = this.salePageIcon;
            if (str != null ? !str.equals(appGlobalConfig.salePageIcon) : appGlobalConfig.salePageIcon != null) {
                return false;
            }
            String str2 = this.salePageIconV2;
            if (str2 != null ? !str2.equals(appGlobalConfig.salePageIconV2) : appGlobalConfig.salePageIconV2 != null) {
                return false;
            }
            List<SalePageSimple> list = this.salePages;
            if (list != null ? !list.equals(appGlobalConfig.salePages) : appGlobalConfig.salePages != null) {
                return false;
            }
            UserInfoConfig userInfoConfig2 = this.userInfoConfig;
            if (userInfoConfig2 != null ? !userInfoConfig2.equals(appGlobalConfig.userInfoConfig) : appGlobalConfig.userInfoConfig != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5447);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            IAPSwitch iAPSwitch = this.iapSwitch;
            int i = 0;
            int hashCode = (0 + (iAPSwitch != null ? iAPSwitch.hashCode() : 0)) * 31;
            String str = this.salePageIcon;
            int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.salePageIconV2;
            int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
            List<SalePageSimple> list = this.salePages;
            int hashCode4 = (hashCode3 + (list != null ? list.hashCode() : 0)) * 31;
            UserInfoConfig userInfoConfig2 = this.userInfoConfig;
            if (userInfoConfig2 != null) {
                i = userInfoConfig2.hashCode();
            }
            return hashCode4 + i;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5449);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            // This is a shallow copy. iapSwitch, salePages and userInfoConfig are the same objects
            // in the clone and the original.
            return super.clone();
        }
    }

    public static final class GetGetCdnDomainsRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        /**
         * This is the same value as 0L in the other classes here.
         */
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(final Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5617);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetGetCdnDomainsRequest)) {
                return super.equals(obj);
            }
            // With no fields to compare, any two instances of this class are equal.
            return true;
        }

        @Override
        public int hashCode() {
            // The class has no fields, so every instance equals every other and all share the hash
            // 0. There is no PatchProxy check here.
            return 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5618);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            return super.clone();
        }
    }

    public static final class GetGetCdnDomainsResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        public Domains data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(final Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5620);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetGetCdnDomainsResponse)) {
                return super.equals(obj);
            }
            GetGetCdnDomainsResponse getGetCdnDomainsResponse = (GetGetCdnDomainsResponse) obj;
            Domains domains = this.data;
            if (domains != null ? !domains.equals(getGetCdnDomainsResponse.data) : getGetCdnDomainsResponse.data != null) {
                return false;
            }
            String str = this.errMsg;
            if (str != null ? !str.equals(getGetCdnDomainsResponse.errMsg) : getGetCdnDomainsResponse.errMsg != null) {
                return false;
            }
            // data, errMsg and errNo must all match for two responses to be equal.
            if (this.errNo != getGetCdnDomainsResponse.errNo) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5619);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            Domains domains = this.data;
            int i = 0;
            int hashCode = (0 + (domains != null ? domains.hashCode() : 0)) * 31;
            String str = this.errMsg;
            if (str != null) {
                i = str.hashCode();
            }
            // errNo is added raw as the last term. Example: data and errMsg null with errNo 3
            // gives 3.
            return ((hashCode + i) * 31) + this.errNo;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5621);
            if (proxyResult.isSupported) {
                return (Object) proxyResult.result;
            }
            return super.clone();
        }
    }
}
