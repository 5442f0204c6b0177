package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class Pb_Service {
    // Message without fields: every instance equals every other.
    public static final class EmptyData implements Serializable, Cloneable {
        /**
         * Handed to every PatchProxy.proxy call in this class; no line here ever assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect = null;
        /**
         * Instances serialized with this UID only read back while it stays 0; changing it breaks
         * reading any stored earlier.
         */
        private static final long serialVersionUID = 0;

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            // When the hotfix proxy reports isSupported, its result replaces the whole body. It
            // must then hold a Boolean, or the cast and unboxing throw. Each method in this file
            // passes a different number here.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6000);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof EmptyData)) {
                // EmptyData extends Object, so this is the identity check that already failed
                // above. Null and foreign types therefore yield false.
                return super.equals(obj);
            } else {
                return true;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6001);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // The class implements Cloneable, so Object.clone succeeds here instead of throwing
            // CloneNotSupportedException.
            return super.clone();
        }
    }

    /**
     * Equality and hash cover all four fields. A field added here must go into both equals and
     * hashCode, or equal objects may hash differently.
     */
    public static final class HomeData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("daily_mission")
        public List<MissionPicBook> dailyMission;
        @RpcFieldTag(Ie = 2)
        public Guess guess;
        @RpcFieldTag(Ie = 3, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("rec_modules")
        public List<RecModule> recModules;
        @RpcFieldTag(Ie = 4, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("top_tags")
        public List<TopTag> topTags;

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6002);
            // A patched result must be an Integer, or the cast throws.
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // The fields are folded in declaration order as (((d*31 + g)*31 + r)*31 + t), with
            // null counting as 0. With every field null the hash is 0. Overflow wraps silently in
            // int arithmetic.
            int result = (this.dailyMission != null ? this.dailyMission.hashCode() : 0) * 31;
            result = (result + (this.guess != null ? this.guess.hashCode() : 0)) * 31;
            result = (result + (this.recModules != null ? this.recModules.hashCode() : 0)) * 31;
            return result + (this.topTags != null ? this.topTags.hashCode() : 0);
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6003);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HomeData)) {
                return super.equals(obj);
            } else {
                HomeData rhs = (HomeData) obj;
                // A null field equals only null. A null list therefore never equals an empty list,
                // matching hashCode, where null gives 0 and an empty list gives 1.
                if (this.dailyMission != null ? !this.dailyMission.equals(rhs.dailyMission) : rhs.dailyMission != null) {
                    return false;
                }
                if (this.guess != null ? !this.guess.equals(rhs.guess) : rhs.guess != null) {
                    return false;
                }
                if (this.recModules != null ? !this.recModules.equals(rhs.recModules) : rhs.recModules != null) {
                    return false;
                }
                if (this.topTags != null ? !this.topTags.equals(rhs.topTags) : rhs.topTags != null) {
                    return false;
                }
                return true;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6004);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // Object.clone copies field references only. The clone shares its lists and nested
            // messages with the original, so mutating one list changes both.
            return super.clone();
        }
    }


    public static final class HomeDataV2 implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<Banner> banners;
        @RpcFieldTag(Ie = 2, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("rec_modules")
        public List<RecModule> recModules;
        @RpcFieldTag(Ie = 3, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("top_tags")
        public List<TopTag> topTags;

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6005);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // The result is ((b*31 + r)*31 + t), with null as 0. A list's hash depends on element
            // order, so the same items in another order give a different hash and also compare
            // unequal.
            int result = (this.banners != null ? this.banners.hashCode() : 0) * 31;
            result = (result + (this.recModules != null ? this.recModules.hashCode() : 0)) * 31;
            return result + (this.topTags != null ? this.topTags.hashCode() : 0);
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6006);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HomeDataV2)) {
                return super.equals(obj);
            } else {
                HomeDataV2 rhs = (HomeDataV2) obj;
                if (this.banners != null ? !this.banners.equals(rhs.banners) : rhs.banners != null) {
                    return false;
                }
                if (this.recModules != null ? !this.recModules.equals(rhs.recModules) : rhs.recModules != null) {
                    return false;
                }
                if (this.topTags != null ? !this.topTags.equals(rhs.topTags) : rhs.topTags != null) {
                    return false;
                }
                return true;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6007);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return super.clone();
        }
    }

    public static final class HomeDataV3 implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("homepage_pack_id")
        public String homepagePackId;
        @RpcFieldTag(Ie = 2)
        @SerializedName("homepage_pack_title")
        public String homepagePackTitle;
        @RpcFieldTag(Ie = 3, If = RpcFieldTag.Tag.REPEATED)
        public List<HomepageTab> tabs;

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6008);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // Strings hash by content, so two instances with equal pack id, title and tabs hash
            // alike even when they are distinct objects.
            int result = (this.homepagePackId != null ? this.homepagePackId.hashCode() : 0) * 31;
            result = (result + (this.homepagePackTitle != null ? this.homepagePackTitle.hashCode() : 0)) * 31;
            return result + (this.tabs != null ? this.tabs.hashCode() : 0);
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6009);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HomeDataV3)) {
                return super.equals(obj);
            } else {
                HomeDataV3 rhs = (HomeDataV3) obj;
                // String comparison is exact and case-sensitive. An empty id and a null id are
                // unequal.
                if (this.homepagePackId != null ? !this.homepagePackId.equals(rhs.homepagePackId) : rhs.homepagePackId != null) {
                    return false;
                }
                if (this.homepagePackTitle != null ? !this.homepagePackTitle.equals(rhs.homepagePackTitle) : rhs.homepagePackTitle != null) {
                    return false;
                }
                if (this.tabs != null ? !this.tabs.equals(rhs.tabs) : rhs.tabs != null) {
                    return false;
                }
                return true;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6010);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return super.clone();
        }
    }

    /**
     * All twenty fields take part in both equals and hashCode. Keep the two lists in step when
     * adding or removing a field.
     */
    public static final class HomePageModule implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("background_image_url_of_pad")
        public String backgroundImageUrlOfPad;
        @RpcFieldTag(Ie = 2)
        @SerializedName("can_switch")
        public boolean canSwitch;
        @RpcFieldTag(Ie = 3)
        @SerializedName("display_form")
        public int displayForm;
        @RpcFieldTag(Ie = 4)
        public String id;
        @RpcFieldTag(Ie = 5)
        @SerializedName("image_url_of_pad")
        public String imageUrlOfPad;
        @RpcFieldTag(Ie = 6)
        @SerializedName("image_url_of_phone")
        public String imageUrlOfPhone;
        @RpcFieldTag(Ie = 7)
        @SerializedName("ip_image_url_of_pad")
        public String ipImageUrlOfPad;
        @RpcFieldTag(Ie = 8)
        @SerializedName("ip_image_url_of_phone")
        public String ipImageUrlOfPhone;
        @RpcFieldTag(Ie = 9, If = RpcFieldTag.Tag.REPEATED)
        public List<ModuleItem> items;
        @RpcFieldTag(Ie = 10)
        public String key;
        @RpcFieldTag(Ie = 11)
        public String link;
        @RpcFieldTag(Ie = 12)
        @SerializedName("phone_background_image_url")
        public String phoneBackgroundImageUrl;
        @RpcFieldTag(Ie = 13)
        @SerializedName("request_id")
        public String requestId;
        @RpcFieldTag(Ie = 14)
        @SerializedName("sub_title")
        public String subTitle;
        @RpcFieldTag(Ie = 15)
        @SerializedName("tab_id")
        public String tabId;
        @RpcFieldTag(Ie = 16, If = RpcFieldTag.Tag.REPEATED)
        public List<ModuleTag> tags;
        @RpcFieldTag(Ie = 17)
        @SerializedName("temp_free")
        public TempFree tempFree;
        @RpcFieldTag(Ie = 18)
        public String title;
        @RpcFieldTag(Ie = 19)
        public TopicSimple topic;
        @RpcFieldTag(Ie = 20)
        public int type;

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6011);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            int result;
            // Each step is result*31 + part in declaration order. A boolean adds 1 or 0, and an
            // int adds its own value, negatives included. Reordering the steps changes every hash
            // without changing equality.
            result = this.backgroundImageUrlOfPad != null ? this.backgroundImageUrlOfPad.hashCode() : 0;
            result = (result * 31) + (this.canSwitch ? 1 : 0);
            result = (result * 31) + this.displayForm;
            result = (result * 31) + (this.id != null ? this.id.hashCode() : 0);
            result = (result * 31) + (this.imageUrlOfPad != null ? this.imageUrlOfPad.hashCode() : 0);
            result = (result * 31) + (this.imageUrlOfPhone != null ? this.imageUrlOfPhone.hashCode() : 0);
            result = (result * 31) + (this.ipImageUrlOfPad != null ? this.ipImageUrlOfPad.hashCode() : 0);
            result = (result * 31) + (this.ipImageUrlOfPhone != null ? this.ipImageUrlOfPhone.hashCode() : 0);
            result = (result * 31) + (this.items != null ? this.items.hashCode() : 0);
            result = (result * 31) + (this.key != null ? this.key.hashCode() : 0);
            result = (result * 31) + (this.link != null ? this.link.hashCode() : 0);
            result = (result * 31) + (this.phoneBackgroundImageUrl != null ? this.phoneBackgroundImageUrl.hashCode() : 0);
            result = (result * 31) + (this.requestId != null ? this.requestId.hashCode() : 0);
            result = (result * 31) + (this.subTitle != null ? this.subTitle.hashCode() : 0);
            result = (result * 31) + (this.tabId != null ? this.tabId.hashCode() : 0);
            result = (result * 31) + (this.tags != null ? this.tags.hashCode() : 0);
            result = (result * 31) + (this.tempFree != null ? this.tempFree.hashCode() : 0);
            result = (result * 31) + (this.title != null ? this.title.hashCode() : 0);
            result = (result * 31) + (this.topic != null ? this.topic.hashCode() : 0);
            return (result * 31) + this.type;
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6012);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HomePageModule)) {
                return super.equals(obj);
            } else {
                HomePageModule rhs = (HomePageModule) obj;
                if (this.backgroundImageUrlOfPad != null ? !this.backgroundImageUrlOfPad.equals(rhs.backgroundImageUrlOfPad) : rhs.backgroundImageUrlOfPad != null) {
                    return false;
                }
                // Primitives are compared directly because they cannot be null; false and 0 are
                // their unset values.
                if (this.canSwitch != rhs.canSwitch) {
                    return false;
                }
                if (this.displayForm != rhs.displayForm) {
                    return false;
                }
                if (this.id != null ? !this.id.equals(rhs.id) : rhs.id != null) {
                    return false;
                }
                if (this.imageUrlOfPad != null ? !this.imageUrlOfPad.equals(rhs.imageUrlOfPad) : rhs.imageUrlOfPad != null) {
                    return false;
                }
                if (this.imageUrlOfPhone != null ? !this.imageUrlOfPhone.equals(rhs.imageUrlOfPhone) : rhs.imageUrlOfPhone != null) {
                    return false;
                }
                if (this.ipImageUrlOfPad != null ? !this.ipImageUrlOfPad.equals(rhs.ipImageUrlOfPad) : rhs.ipImageUrlOfPad != null) {
                    return false;
                }
                if (this.ipImageUrlOfPhone != null ? !this.ipImageUrlOfPhone.equals(rhs.ipImageUrlOfPhone) : rhs.ipImageUrlOfPhone != null) {
                    return false;
                }
                if (this.items != null ? !this.items.equals(rhs.items) : rhs.items != null) {
                    return false;
                }
                if (this.key != null ? !this.key.equals(rhs.key) : rhs.key != null) {
                    return false;
                }
                if (this.link != null ? !this.link.equals(rhs.link) : rhs.link != null) {
                    return false;
                }
                if (this.phoneBackgroundImageUrl != null ? !this.phoneBackgroundImageUrl.equals(rhs.phoneBackgroundImageUrl) : rhs.phoneBackgroundImageUrl != null) {
                    return false;
                }
                if (this.requestId != null ? !this.requestId.equals(rhs.requestId) : rhs.requestId != null) {
                    return false;
                }
                if (this.subTitle != null ? !this.subTitle.equals(rhs.subTitle) : rhs.subTitle != null) {
                    return false;
                }
                if (this.tabId != null ? !this.tabId.equals(rhs.tabId) : rhs.tabId != null) {
                    return false;
                }
                if (this.tags != null ? !this.tags.equals(rhs.tags) : rhs.tags != null) {
                    return false;
                }
                if (this.tempFree != null ? !this.tempFree.equals(rhs.tempFree) : rhs.tempFree != null) {
                    return false;
                }
                if (this.title != null ? !this.title.equals(rhs.title) : rhs.title != null) {
                    return false;
                }
                if (this.topic != null ? !this.topic.equals(rhs.topic) : rhs.topic != null) {
                    return false;
                }
                // The last field's comparison is the result itself, so every earlier field has
                // already matched when this runs.
                return this.type == rhs.type;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6013);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return super.clone();
        }
    }

    public static final class GuideSchemeTag implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public int id;
        @RpcFieldTag(Ie = 2)
        @SerializedName("image_id")
        public String imageId;
        @RpcFieldTag(Ie = 3)
        @SerializedName("image_url")
        public String imageUrl;
        @RpcFieldTag(Ie = 4)
        @SerializedName("is_checked")
        public boolean isChecked;
        @RpcFieldTag(Ie = 5)
        @SerializedName("is_default_checked")
        public boolean isDefaultChecked;
        @RpcFieldTag(Ie = 6)
        public String name;

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5997);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // The id enters as the first factor. With id 2, both flags false and every string
            // null, the hash is 2*31^5 = 57258302.
            int result = this.id * 31;
            result = (result + (this.imageId != null ? this.imageId.hashCode() : 0)) * 31;
            // Each flag contributes 1 or 0 at its own multiplier. A tag checked and another
            // default-checked, otherwise identical, therefore hash differently.
            result = (((result + (this.imageUrl != null ? this.imageUrl.hashCode() : 0)) * 31 + (this.isChecked ? 1 : 0)) * 31
                    + (this.isDefaultChecked ? 1 : 0)) * 31;
            return result + (this.name != null ? this.name.hashCode() : 0);
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5998);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof GuideSchemeTag)) {
                return super.equals(obj);
            } else {
                GuideSchemeTag rhs = (GuideSchemeTag) obj;
                if (this.id != rhs.id) {
                    return false;
                }
                if (this.imageId != null ? !this.imageId.equals(rhs.imageId) : rhs.imageId != null) {
                    return false;
                }
                if (this.imageUrl != null ? !this.imageUrl.equals(rhs.imageUrl) : rhs.imageUrl != null) {
                    return false;
                }
                // Both flags must match. A tag that differs only in isChecked is not equal, so
                // toggling the flag changes equality and hash, which matters for a tag held in a
                // hash set.
                if (this.isChecked != rhs.isChecked || this.isDefaultChecked != rhs.isDefaultChecked) {
                    return false;
                }
                if (this.name != null ? !this.name.equals(rhs.name) : rhs.name != null) {
                    return false;
                }
                return true;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5999);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return super.clone();
        }
    }

    public static final class Guess implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect = null;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<TopicSimple> topics;

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5994);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // The hash is that of the list alone. A null list gives 0, while an empty list gives 1
            // under the List contract.
            return this.topics != null ? this.topics.hashCode() : 0;
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5995);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Guess)) {
                return super.equals(obj);
            } else {
                Guess rhs = (Guess) obj;
                // Topics compare element by element in order, using TopicSimple's own equals.
                if (this.topics != null ? !this.topics.equals(rhs.topics) : rhs.topics != null) {
                    return false;
                }
                return true;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5996);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return super.clone();
        }
    }
}
