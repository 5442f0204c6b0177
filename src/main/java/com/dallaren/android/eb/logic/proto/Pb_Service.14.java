package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holder for the nested message classes. Each class follows one pattern: ask the redirect first,
 * then fall back to comparing, hashing or copying its own fields.
 */
public final class Pb_Service {
    public static final class MarkRule implements Serializable, Cloneable {
        /**
         * Static and not final, so one assignment applies to every instance of this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set explicitly, so Java serialization never computes a UID from the class shape. Adding
         * or removing fields does not, by itself, make older streams unreadable.
         */
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<MarkRuleItem> rules;

        @Override
        public boolean equals(Object other) {
            // 如果有热修复补丁，则直接返回补丁的执行结果
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6059);
            if (proxy.isSupported) {
                // Unboxing the result throws NullPointerException if a supported result is null,
                // so any redirect must return a real Boolean.
                return (Boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            // Object.equals only tests identity, and other != this by now, so this returns false
            // for null and for any other type.
            if (!(other instanceof MarkRule)) {
                return super.equals(other);
            }
            MarkRule that = (MarkRule) other;
            // List.equals compares element by element and in order, using MarkRuleItem.equals. A
            // null list and an empty list are not equal.
            return (this.rules == null ? that.rules == null : this.rules.equals(that.rules));
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6058);
            if (proxy.isSupported) {
                // As in equals, a supported redirect must return a non-null Integer, or unboxing
                // throws.
                return ((Integer) proxy.result);
            }
            int result = 0;
            // This must cover exactly the fields equals compares. With result starting at 0 this
            // is just the list hash: 0 for null, 1 for an empty list.
            result = 31 * result + (this.rules == null ? 0 : this.rules.hashCode());
            return result;
        }

        /**
         * clone()方法定义在Object类中，该方法返回Object对象的一份拷贝。想要clone()起作用，必须让所克隆的类实现Cloneable接口。
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6060);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // Object.clone is shallow, so the copy shares the same rules list and the same
            // MarkRuleItem objects. Changing the list through one instance also changes it for the
            // other.
            return super.clone();
        }
    }

    public static final class LevelPhase implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public int level;

        @RpcFieldTag(Ie = 2)
        public int phase;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6056);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof LevelPhase)) {
                return super.equals(other);
            }
            LevelPhase that = (LevelPhase) other;
            if (this.level != that.level) {
                return false;
            }
            return this.phase == that.phase;
        }

        @Override
        public int hashCode() {
            // Example: level 2, phase 3 gives 31 * (31 * 0 + 2) + 3 = 65. Swapping them gives 31 *
            // 3 + 2 = 95, so order matters.
            int result = 0;
            result = 31 * result + this.level;
            result = 31 * result + this.phase;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6057);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // Both fields are ints, so the shallow copy is fully independent of the original.
            return super.clone();
        }
    }

    public static final class MissionPicBook implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        @SerializedName("book_type")
        public int bookType;

        /**
         * id
         */
        @RpcFieldTag(Ie = 2)
        public String id;

        /**
         * temp_free
         */
        @RpcFieldTag(Ie = 3)
        @SerializedName("is_temp_free")
        public boolean isTempFree;

        /**
         * vip
         */
        @RpcFieldTag(Ie = 4)
        @SerializedName("is_vip")
        public boolean isVip;

        /**
         * 关卡
         */
        @RpcFieldTag(Ie = 5)
        public int level;

        /**
         * 阶段
         */
        @RpcFieldTag(Ie = 6)
        public int phase;

        @RpcFieldTag(Ie = 7)
        @SerializedName("poster_shadow_url")
        public String posterShadowUrl;

        @RpcFieldTag(Ie = 8)
        @SerializedName("poster_shadow_url_v2")
        public String posterShadowUrlV2;

        @RpcFieldTag(Ie = 9)
        @SerializedName("poster_url")
        public String posterUrl;

        @RpcFieldTag(Ie = 10)
        @SerializedName("poster_url_v2")
        public String posterUrlV2;

        /**
         * request_id
         */
        @RpcFieldTag(Ie = 11)
        @SerializedName("request_id")
        public String requestId;

        @RpcFieldTag(Ie = 12)
        @SerializedName("study_status")
        public int studyStatus;

        /**
         * tag
         */
        @RpcFieldTag(Ie = 13, If = RpcFieldTag.Tag.REPEATED)
        public List<Tag> tags;

        /**
         * title
         */
        @RpcFieldTag(Ie = 14)
        public String title;

        /**
         * Compares all fourteen fields, in declaration order. hashCode hashes the same fields; a
         * field added to one must be added to the other to keep equal objects with equal hashes.
         */
        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6077);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof MissionPicBook)) {
                return super.equals(other);
            }
            MissionPicBook that = (MissionPicBook) other;
            if (this.bookType != that.bookType) {
                return false;
            }
            // Null-safe comparison: two nulls are equal, while null and an empty string are not.
            if (!(this.id == null ? that.id == null : this.id.equals(that.id))) {
                return false;
            }
            if (this.isTempFree != that.isTempFree) {
                return false;
            }
            if (this.isVip != that.isVip) {
                return false;
            }
            if (this.level != that.level) {
                return false;
            }
            if (this.phase != that.phase) {
                return false;
            }
            if (!(this.posterShadowUrl == null ? that.posterShadowUrl == null : this.posterShadowUrl.equals(that.posterShadowUrl))) {
                return false;
            }
            if (!(this.posterShadowUrlV2 == null ? that.posterShadowUrlV2 == null : this.posterShadowUrlV2.equals(that.posterShadowUrlV2))) {
                return false;
            }
            if (!(this.posterUrl == null ? that.posterUrl == null : this.posterUrl.equals(that.posterUrl))) {
                return false;
            }
            if (!(this.posterUrlV2 == null ? that.posterUrlV2 == null : this.posterUrlV2.equals(that.posterUrlV2))) {
                return false;
            }
            if (!(this.requestId == null ? that.requestId == null : this.requestId.equals(that.requestId))) {
                return false;
            }
            if (this.studyStatus != that.studyStatus) {
                return false;
            }
            // Order-sensitive list comparison that relies on each Tag's equals.
            if (!(this.tags == null ? that.tags == null : this.tags.equals(that.tags))) {
                return false;
            }
            // The last field decides the result directly, so nothing follows it.
            return this.title == null ? that.title == null : this.title.equals(that.title);
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6076);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            int result = 0;
            // The int arithmetic may overflow and wrap. That is harmless here, because only
            // equality of hashes matters.
            result = 31 * result + this.bookType;
            result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
            // Booleans count as 1 or 0 here, not as Boolean.hashCode values. Either choice stays
            // consistent with equals.
            result = 31 * result + (this.isTempFree ? 1 : 0);
            result = 31 * result + (this.isVip ? 1 : 0);
            result = 31 * result + this.level;
            result = 31 * result + this.phase;
            result = 31 * result + (this.posterShadowUrl == null ? 0 : this.posterShadowUrl.hashCode());
            result = 31 * result + (this.posterShadowUrlV2 == null ? 0 : this.posterShadowUrlV2.hashCode());
            result = 31 * result + (this.posterUrl == null ? 0 : this.posterUrl.hashCode());
            result = 31 * result + (this.posterUrlV2 == null ? 0 : this.posterUrlV2.hashCode());
            result = 31 * result + (this.requestId == null ? 0 : this.requestId.hashCode());
            result = 31 * result + this.studyStatus;
            // Depends on each Tag's hashCode agreeing with its equals.
            result = 31 * result + (this.tags == null ? 0 : this.tags.hashCode());
            result = 31 * result + (this.title == null ? 0 : this.title.hashCode());
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6078);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // Shallow copy: tags is the same list object in the clone. The String fields are
            // shared too, but they are immutable.
            return super.clone();
        }
    }

    public static final class Mission implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * book_id
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("book_id")
        public String bookId;

        /**
         * id
         */
        @RpcFieldTag(Ie = 2)
        public String id;

        @RpcFieldTag(Ie = 3)
        public int index;

        /**
         * is_lock
         */
        @RpcFieldTag(Ie = 4)
        @SerializedName("is_lock")
        public boolean isLock;

        /**
         * is_new
         */
        @RpcFieldTag(Ie = 5)
        @SerializedName("is_new")
        public boolean isNew;

        /**
         * 关卡数
         */
        @RpcFieldTag(Ie = 6)
        public int level;

        /**
         * 阶段数
         */
        @RpcFieldTag(Ie = 7)
        public int phase;

        /**
         * All seven fields take part, so two missions with the same id but different isLock or
         * isNew are not equal.
         */
        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6074);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof Mission)) {
                return super.equals(other);
            }
            Mission that = (Mission) other;
            if (!(this.bookId == null ? that.bookId == null : this.bookId.equals(that.bookId))) {
                return false;
            }
            if (!(this.id == null ? that.id == null : this.id.equals(that.id))) {
                return false;
            }
            if (this.index != that.index) {
                return false;
            }
            if (this.isLock != that.isLock) {
                return false;
            }
            if (this.isNew != that.isNew) {
                return false;
            }
            if (this.level != that.level) {
                return false;
            }
            // Same field order as hashCode below.
            return this.phase == that.phase;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6073);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            int result = 0;
            result = 31 * result + (this.bookId == null ? 0 : this.bookId.hashCode());
            result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
            result = 31 * result + this.index;
            result = 31 * result + (this.isLock ? 1 : 0);
            result = 31 * result + (this.isNew ? 1 : 0);
            result = 31 * result + this.level;
            result = 31 * result + this.phase;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6075);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // All fields are Strings, ints or booleans, so the shallow copy shares nothing that
            // can be changed in place.
            return super.clone();
        }
    }

    public static final class MissionReport implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * bookcount
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("book_count")
        public int bookCount;

        /**
         * id
         */
        @RpcFieldTag(Ie = 2)
        public String id;

        /**
         * is_read
         */
        @RpcFieldTag(Ie = 3)
        @SerializedName("is_read")
        public boolean isRead;

        /**
         * keywordcount
         */
        @RpcFieldTag(Ie = 4)
        @SerializedName("keyword_count")
        public int keywordCount;

        /**
         * 关卡
         */
        @RpcFieldTag(Ie = 5)
        public int level;

        /**
         * 阶段
         */
        @RpcFieldTag(Ie = 6)
        public int phase;

        /**
         * spendDays
         */
        @RpcFieldTag(Ie = 7)
        @SerializedName("spend_days")
        public int spendDays;

        /**
         * upgrade_level
         */
        @RpcFieldTag(Ie = 8)
        @SerializedName("upgrade_level")
        public int upgradeLevel;

        /**
         * upgrade_phase
         */
        @RpcFieldTag(Ie = 9)
        @SerializedName("upgrade_phase")
        public int upgradePhase;

        /**
         * Every field is compared, including the upgrade pair, so reports that differ only in
         * upgradeLevel or upgradePhase are not equal.
         */
        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6080);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof MissionReport)) {
                return super.equals(other);
            }
            MissionReport that = (MissionReport) other;
            if (this.bookCount != that.bookCount) {
                return false;
            }
            if (!(this.id == null ? that.id == null : this.id.equals(that.id))) {
                return false;
            }
            if (this.isRead != that.isRead) {
                return false;
            }
            if (this.keywordCount != that.keywordCount) {
                return false;
            }
            if (this.level != that.level) {
                return false;
            }
            if (this.phase != that.phase) {
                return false;
            }
            if (this.spendDays != that.spendDays) {
                return false;
            }
            if (this.upgradeLevel != that.upgradeLevel) {
                return false;
            }
            return this.upgradePhase == that.upgradePhase;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6079);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            int result = 0;
            // Nine fields feed the hash in the order equals checks them. A field left out here
            // would still be correct but would give more collisions; a field added only here would
            // break the equals/hashCode rule.
            result = 31 * result + this.bookCount;
            result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
            result = 31 * result + (this.isRead ? 1 : 0);
            result = 31 * result + this.keywordCount;
            result = 31 * result + this.level;
            result = 31 * result + this.phase;
            result = 31 * result + this.spendDays;
            result = 31 * result + this.upgradeLevel;
            result = 31 * result + this.upgradePhase;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6081);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // Only primitives and a String, so the copy is independent.
            return super.clone();
        }
    }

    public static final class MemberRefundProgress implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * checked_count
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("checked_count")
        public int checkedCount;

        /**
         * is_checked_today
         */
        @RpcFieldTag(Ie = 2)
        @SerializedName("is_checked_today")
        public boolean isCheckedToday;

        /**
         * miss_count
         */
        @RpcFieldTag(Ie = 3)
        @SerializedName("miss_count")
        public int missCount;

        /**
         * start_time
         */
        @RpcFieldTag(Ie = 4)
        @SerializedName("start_time")
        public String startTime;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6068);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof MemberRefundProgress)) {
                return super.equals(other);
            }
            MemberRefundProgress that = (MemberRefundProgress) other;
            if (this.checkedCount != that.checkedCount) {
                return false;
            }
            if (this.isCheckedToday != that.isCheckedToday) {
                return false;
            }
            if (this.missCount != that.missCount) {
                return false;
            }
            // startTime is compared as exact text, not parsed as a time. The same moment written
            // in two formats counts as different.
            return this.startTime == null ? that.startTime == null : this.startTime.equals(that.startTime);
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6067);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            int result = 0;
            result = 31 * result + this.checkedCount;
            result = 31 * result + (this.isCheckedToday ? 1 : 0);
            result = 31 * result + this.missCount;
            // With other fields zero and startTime null, the hash is 0.
            result = 31 * result + (this.startTime == null ? 0 : this.startTime.hashCode());
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6069);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    public static final class MemberCheckPoint implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * check_date
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("check_date")
        public String checkDate;

        /**
         * created_at
         */
        @RpcFieldTag(Ie = 2)
        @SerializedName("created_at")
        public String createdAt;

        /**
         * desc
         */
        @RpcFieldTag(Ie = 3)
        public String desc;

        /**
         * fail_reason
         */
        @RpcFieldTag(Ie = 4)
        @SerializedName("fail_reason")
        public String failReason;

        /**
         * status
         */
        @RpcFieldTag(Ie = 5)
        public int status;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6065);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof MemberCheckPoint)) {
                return super.equals(other);
            }
            MemberCheckPoint that = (MemberCheckPoint) other;
            // The date and time fields are plain Strings and are compared character by character.
            if (!(this.checkDate == null ? that.checkDate == null : this.checkDate.equals(that.checkDate))) {
                return false;
            }
            if (!(this.createdAt == null ? that.createdAt == null : this.createdAt.equals(that.createdAt))) {
                return false;
            }
            if (!(this.desc == null ? that.desc == null : this.desc.equals(that.desc))) {
                return false;
            }
            if (!(this.failReason == null ? that.failReason == null : this.failReason.equals(that.failReason))) {
                return false;
            }
            // status is compared as a raw int; no set of allowed values is enforced here.
            return this.status == that.status;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6064);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            int result = 0;
            result = 31 * result + (this.checkDate == null ? 0 : this.checkDate.hashCode());
            result = 31 * result + (this.createdAt == null ? 0 : this.createdAt.hashCode());
            result = 31 * result + (this.desc == null ? 0 : this.desc.hashCode());
            result = 31 * result + (this.failReason == null ? 0 : this.failReason.hashCode());
            result = 31 * result + this.status;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6066);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    public static final class MarkRuleItem implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * The list holds boxed Integers, so List.equals compares them by value and in order: [1,
         * 5] and [5, 1] differ.
         */
        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<Integer> range;

        @RpcFieldTag(Ie = 2)
        public int score;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6062);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof MarkRuleItem)) {
                return super.equals(other);
            }
            MarkRuleItem that = (MarkRuleItem) other;
            // Null-safe: a null range equals only another null range, not an empty list.
            if (!(this.range == null ? that.range == null : this.range.equals(that.range))) {
                return false;
            }
            return this.score == that.score;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6061);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            int result = 0;
            // Example: range [1, 2] has list hash 31 * (31 * 1 + 1) + 2 = 994. With score 3 the
            // result is 31 * 994 + 3 = 30817.
            result = 31 * result + (this.range == null ? 0 : this.range.hashCode());
            result = 31 * result + this.score;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6063);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // Shallow copy: the clone shares the range list, so adding to it through one instance
            // shows in the other.
            return super.clone();
        }
    }

    public static final class MetaItem implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public String name;

        @RpcFieldTag(Ie = 2)
        public int value;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6071);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof MetaItem)) {
                return super.equals(other);
            }
            MetaItem that = (MetaItem) other;
            // name is compared exactly, so case and whitespace differences make items unequal.
            if (!(this.name == null ? that.name == null : this.name.equals(that.name))) {
                return false;
            }
            return this.value == that.value;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6070);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            int result = 0;
            // Example: name null and value 7 give 31 * 0 + 7 = 7, the same hash as value 7 with
            // any name whose hash is 0.
            result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
            result = 31 * result + this.value;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6072);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // name is an immutable String and value is an int, so the shallow copy is independent.
            return super.clone();
        }
    }
}
