package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Each nested type holds data in public mutable fields, with equals and hashCode over all of its
 * fields and a shallow clone. All three methods consult PatchProxy before running their own body.
 */
public final class Pb_Service {
    public static final class Domains implements Serializable, Cloneable {
        /**
         * Fixed at 0, so Java serialization does not derive an id from the field set. Changing
         * this value makes earlier serialized instances unreadable.
         */
        private static final long serialVersionUID = 0;
        /**
         * Public and non-final, so it can be assigned at runtime. Every PatchProxy.proxy call in
         * this class passes it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<Domain> domains;

        @Override
        public boolean equals(Object o) {
            // When the proxy reports isSupported, its result replaces this whole method and none
            // of the comparison below runs. The cast unboxes, so a supported result must be a
            // non-null Boolean. Each proxied method in this file passes its own integer, and no
            // two share one.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5480);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) return true;
            // Object.equals is identity, and identity was already ruled out above, so null and
            // objects of other types end up false. The class is final, so instanceof accepts only
            // Domains, which keeps equals symmetric.
            if (!(o instanceof Domains)) return super.equals(o);

            Domains x = (Domains) o;
            // A null list equals only another null; an empty list is not equal to a null one.
            if (!(this.domains == null ? x.domains == null : this.domains.equals(x.domains))) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A supported proxy result replaces the hash, and the cast unboxes it, so it must be a
            // non-null Integer. It also has to stay consistent with equals, which is proxied
            // separately.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5479);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            // A null list hashes to 0, while an empty list hashes to 1 under the List contract.
            // This matches equals, which also keeps null and empty apart.
            hash += (this.domains == null) ? 0 : this.domains.hashCode();
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5481);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Object.clone copies field by field, so the clone shares the same domains list and
            // changes to it show through both. Cloneable is implemented, so this does not throw.
            return super.clone();
        }
    }

    public static final class Domain implements Serializable, Cloneable {
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * An int field that is absent from the input stays 0, so it cannot be told apart from an
         * explicit 0.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("cdn_type")
        public int cdnType;

        @RpcFieldTag(Ie = 2)
        @SerializedName("main_domain")
        public String mainDomain;

        @RpcFieldTag(Ie = 3, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("sub_domains")
        public List<String> subDomains;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5477);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) return true;
            // Same rule as in Domains: null or any non-Domain object falls through to identity and
            // compares false.
            if (!(o instanceof Domain)) return super.equals(o);

            Domain x = (Domain) o;
            if (!(this.cdnType == x.cdnType)) return false;
            if (!(this.mainDomain == null ? x.mainDomain == null : this.mainDomain.equals(x.mainDomain))) return false;
            if (!(this.subDomains == null ? x.subDomains == null : this.subDomains.equals(x.subDomains))) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5476);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            // Fields are folded in declaration order as hash = hash * 31 + field, over exactly the
            // fields equals compares. A field added to one method must be added to the other.
            // Example: cdnType 1 with null mainDomain and subDomains gives (1 * 31 + 0) * 31 + 0 =
            // 961.
            hash += cdnType;
            hash *= 31;
            hash += (this.mainDomain == null) ? 0 : this.mainDomain.hashCode();
            hash *= 31;
            hash += (this.subDomains == null) ? 0 : this.subDomains.hashCode();
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5478);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class Device implements Serializable, Cloneable {
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        public String name;

        @RpcFieldTag(Ie = 2)
        public int value;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5474);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) return true;
            if (!(o instanceof Device)) return super.equals(o);

            Device x = (Device) o;
            if (!(this.name == null ? x.name == null : this.name.equals(x.name))) return false;
            if (!(this.value == x.value)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5473);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // Example: name "a" (hashCode 97) and value 2 give 97 * 31 + 2 = 3009; name null and
            // value 2 give 2.
            int hash = 0;
            hash += (this.name == null) ? 0 : this.name.hashCode();
            hash *= 31;
            hash += value;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5475);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class CreateOrderResp implements Serializable, Cloneable {
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        @SerializedName("order_id")
        public String orderId;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5471);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) return true;
            if (!(o instanceof CreateOrderResp)) return super.equals(o);

            CreateOrderResp x = (CreateOrderResp) o;
            if (!(this.orderId == null ? x.orderId == null : this.orderId.equals(x.orderId))) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5470);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash += (this.orderId == null) ? 0 : this.orderId.hashCode();
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5472);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class CourseModule implements Serializable, Cloneable {
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        public Resource game;

        @RpcFieldTag(Ie = 2)
        @SerializedName("game_conf")
        public GameConf gameConf;

        @RpcFieldTag(Ie = 3)
        public String id;

        @RpcFieldTag(Ie = 4)
        public int index;

        /**
         * A missing is_lock key leaves this false.
         */
        @RpcFieldTag(Ie = 5)
        @SerializedName("is_lock")
        public boolean isLock;

        @RpcFieldTag(Ie = 6)
        public String key;

        @RpcFieldTag(Ie = 7)
        @SerializedName("module_type")
        public int moduleType;

        @RpcFieldTag(Ie = 8)
        public String name;

        @RpcFieldTag(Ie = 9)
        public Resource questions;

        @RpcFieldTag(Ie = 10)
        public int status;

        @RpcFieldTag(Ie = 11)
        @SerializedName("study_id")
        public String studyId;

        @RpcFieldTag(Ie = 12)
        @SerializedName("vip_permit")
        public int vipPermit;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5468);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) return true;
            if (!(o instanceof CourseModule)) return super.equals(o);

            CourseModule x = (CourseModule) o;
            // Resource and GameConf values are compared with their own equals, so the comparison
            // goes only as deep as those methods do.
            if (!(this.game == null ? x.game == null : this.game.equals(x.game))) return false;
            if (!(this.gameConf == null ? x.gameConf == null : this.gameConf.equals(x.gameConf))) return false;
            if (!(this.id == null ? x.id == null : this.id.equals(x.id))) return false;
            if (!(this.index == x.index)) return false;
            if (!(this.isLock == x.isLock)) return false;
            if (!(this.key == null ? x.key == null : this.key.equals(x.key))) return false;
            if (!(this.moduleType == x.moduleType)) return false;
            if (!(this.name == null ? x.name == null : this.name.equals(x.name))) return false;
            if (!(this.questions == null ? x.questions == null : this.questions.equals(x.questions))) return false;
            if (!(this.status == x.status)) return false;
            if (!(this.studyId == null ? x.studyId == null : this.studyId.equals(x.studyId))) return false;
            if (!(this.vipPermit == x.vipPermit)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5467);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // With twelve fields the repeated multiply by 31 overflows int. Java wraps silently,
            // which is harmless for a hash as long as equals and hashCode keep the same field
            // list.
            int hash = 0;
            hash += (this.game == null) ? 0 : this.game.hashCode();
            hash *= 31;
            hash += (this.gameConf == null) ? 0 : this.gameConf.hashCode();
            hash *= 31;
            hash += (this.id == null) ? 0 : this.id.hashCode();
            hash *= 31;
            hash += this.index;
            hash *= 31;
            // Booleans add 1 or 0, not Boolean.hashCode's values, so this hash differs from
            // Objects.hash over the same fields.
            hash += this.isLock ? 1 : 0;
            hash *= 31;
            hash += (this.key == null) ? 0 : this.key.hashCode();
            hash *= 31;
            hash += this.moduleType;
            hash *= 31;
            hash += (this.name == null) ? 0 : this.name.hashCode();
            hash *= 31;
            hash += (this.questions == null) ? 0 : this.questions.hashCode();
            hash *= 31;
            hash += this.status;
            hash *= 31;
            hash += (this.studyId == null) ? 0 : this.studyId.hashCode();
            hash *= 31;
            hash += this.vipPermit;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5469);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The copy is shallow: game, gameConf and questions are the same objects in the clone
            // and the original.
            return super.clone();
        }
    }

    public static final class EnterModuleResp implements Serializable, Cloneable {
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        public int progress;

        @RpcFieldTag(Ie = 2)
        @SerializedName("study_id")
        public String studyId;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5483);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) return true;
            if (!(o instanceof EnterModuleResp)) return super.equals(o);

            EnterModuleResp x = (EnterModuleResp) o;
            // progress is compared as a plain int, and studyId with null treated equal only to
            // null.
            if (!(this.progress == x.progress)) return false;
            if (!(this.studyId == null ? x.studyId == null : this.studyId.equals(x.studyId))) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5482);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash += this.progress;
            hash *= 31;
            hash += (this.studyId == null) ? 0 : this.studyId.hashCode();
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5484);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class File implements Serializable, Cloneable {
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        public String id;

        @RpcFieldTag(Ie = 2)
        public String name;

        @RpcFieldTag(Ie = 3)
        @SerializedName("private")
        public boolean private_;

        @RpcFieldTag(Ie = 4)
        public int size;

        @RpcFieldTag(Ie = 5)
        public String url;

        /**
         * The JSON key "url_V2" is spelled differently from the field name. Gson matches keys
         * exactly, so this annotation must keep that spelling.
         */
        @RpcFieldTag(Ie = 6)
        @SerializedName("url_V2")
        public String urlV2;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5489);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) return true;
            if (!(o instanceof File)) return super.equals(o);

            File x = (File) o;
            if (!(this.id == null ? x.id == null : this.id.equals(x.id))) return false;
            if (!(this.name == null ? x.name == null : this.name.equals(x.name))) return false;
            if (!(this.private_ == x.private_)) return false;
            if (!(this.size == x.size)) return false;
            if (!(this.url == null ? x.url == null : this.url.equals(x.url))) return false;
            if (!(this.urlV2 == null ? x.urlV2 == null : this.urlV2.equals(x.urlV2))) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5488);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash += (this.id == null) ? 0 : this.id.hashCode();
            hash *= 31;
            hash += (this.name == null) ? 0 : this.name.hashCode();
            hash *= 31;
            hash += this.private_ ? 1 : 0;
            hash *= 31;
            hash += this.size;
            hash *= 31;
            hash += (this.url == null) ? 0 : this.url.hashCode();
            hash *= 31;
            hash += (this.urlV2 == null) ? 0 : this.urlV2.hashCode();
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5490);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class ExpandHome implements Serializable, Cloneable {
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("brand_list")
        public List<Brand> brandList;

        @RpcFieldTag(Ie = 2)
        @SerializedName("rec_funny_record")
        public RecFunnyRecord recFunnyRecord;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5486);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) return true;
            if (!(o instanceof ExpandHome)) return super.equals(o);

            ExpandHome x = (ExpandHome) o;
            // Brand and RecFunnyRecord elements are compared with their own equals; a null list or
            // record equals only null.
            if (!(this.brandList == null ? x.brandList == null : this.brandList.equals(x.brandList))) return false;
            if (!(this.recFunnyRecord == null ? x.recFunnyRecord == null : this.recFunnyRecord.equals(x.recFunnyRecord))) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5485);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash += (this.brandList == null) ? 0 : this.brandList.hashCode();
            hash *= 31;
            hash += (this.recFunnyRecord == null) ? 0 : this.recFunnyRecord.hashCode();
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5487);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class FollowModuleSummary implements Serializable, Cloneable {
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @RpcFieldTag(Ie = 1)
        @SerializedName("course_studied")
        public boolean courseStudied;

        @RpcFieldTag(Ie = 2)
        @SerializedName("is_first")
        public boolean isFirst;

        @RpcFieldTag(Ie = 3)
        public int score;

        @RpcFieldTag(Ie = 4)
        @SerializedName("share_url")
        public String shareUrl;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5495);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) return true;
            if (!(o instanceof FollowModuleSummary)) return super.equals(o);

            FollowModuleSummary x = (FollowModuleSummary) o;
            if (!(this.courseStudied == x.courseStudied)) return false;
            if (!(this.isFirst == x.isFirst)) return false;
            if (!(this.score == x.score)) return false;
            if (!(this.shareUrl == null ? x.shareUrl == null : this.shareUrl.equals(x.shareUrl))) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5494);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash += this.courseStudied ? 1 : 0;
            hash *= 31;
            hash += this.isFirst ? 1 : 0;
            hash *= 31;
            hash += this.score;
            hash *= 31;
            hash += (this.shareUrl == null) ? 0 : this.shareUrl.hashCode();
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5496);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    public static final class FilterOptions implements Serializable, Cloneable {
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * List equality is order-sensitive, so the same options in a different order make two
         * FilterOptions unequal and give different hashes.
         */
        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("book_types")
        public List<Option> bookTypes;

        @RpcFieldTag(Ie = 2)
        @SerializedName("curr_level")
        public int currLevel;

        @RpcFieldTag(Ie = 3, If = RpcFieldTag.Tag.REPEATED)
        public List<Option> levels;

        @RpcFieldTag(Ie = 4, If = RpcFieldTag.Tag.REPEATED)
        public List<Option> tags;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5492);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) return true;
            if (!(o instanceof FilterOptions)) return super.equals(o);

            FilterOptions x = (FilterOptions) o;
            if (!(this.bookTypes == null ? x.bookTypes == null : this.bookTypes.equals(x.bookTypes))) return false;
            if (!(this.currLevel == x.currLevel)) return false;
            if (!(this.levels == null ? x.levels == null : this.levels.equals(x.levels))) return false;
            if (!(this.tags == null ? x.tags == null : this.tags.equals(x.tags))) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5491);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash += (this.bookTypes == null) ? 0 : this.bookTypes.hashCode();
            hash *= 31;
            hash += this.currLevel;
            hash *= 31;
            hash += (this.levels == null) ? 0 : this.levels.hashCode();
            hash *= 31;
            hash += (this.tags == null) ? 0 : this.tags.hashCode();
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5493);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }
}
