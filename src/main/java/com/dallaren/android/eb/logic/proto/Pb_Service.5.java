package com.dallaren.android.eb.logic.proto;

import java.io.Serializable;
import java.util.List;

/**
 * Each message class here keeps its public fields under RpcFieldTag numbers that match the "Field
 * N" in its doc. Its equals and hashCode walk every field in declaration order. hashCode must use
 * no field that equals ignores, or two equal messages could hash differently, so a new field goes
 * into both.
 */
public final class Pb_Service {

    /**
     * Message UserInteraction
     *
     * 用户行为消息
     */
    public static final class UserInteraction implements Serializable, Cloneable
    {
        /**
         * An explicit serialVersionUID makes Java serialization use this value instead of one
         * computed from the class shape. Adding or removing fields leaves it at zero, and every
         * message class here declares the same zero.
         */
        private static final long serialVersionUID = 0x00L;

        /**
         * Field 1. 
         *
         * 是否是日常闯关老规则用户
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 1
        )
        @com.google.gson.annotations.SerializedName(
            "is_daily_mission_old_rule_user"
        )
        public boolean isDailyMissionOldRuleUser;

        /**
         * Field 2. 
         *
         * 是否首次进入日常闯关模块
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 2
        )
        @com.google.gson.annotations.SerializedName(
            "is_first_enter_daily_mission_module"
        )
        public boolean isFirstEnterDailyMissionModule;

        /**
         * Field 3. 
         *
         * 是否首次进入日常闯关Tab
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 3
        )
        @com.google.gson.annotations.SerializedName(
            "is_first_enter_daily_mission_tab"
        )
        public boolean isFirstEnterDailyMissionTab;

        /**
         * Field 4. 
         *
         * 是否首次展示阅读闯关弹窗
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 4
        )
        @com.google.gson.annotations.SerializedName(
            "is_first_show_read_mission_popup"
        )
        public boolean isFirstShowReadMissionPopup;

        /**
         * This field is static and non-final, one per message class, and shared by every instance.
         * Each patched method passes its current value on every call.
         */
        public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean equals(Object obj) {
            // When the proxy reports isSupported, its result replaces the whole method and none of
            // the checks below run. The cast must match this method's return type. Each method in
            // this file passes a different constant.
            com.bytedance.hotfix.PatchProxyResult proxy1 = com.bytedance.hotfix.PatchProxy.proxy(new Object[]{obj},this, changeQuickRedirect, false, 6384);
            if (proxy1.isSupported) {
                return (boolean) proxy1.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UserInteraction)) {
                // This line is reached only when obj is not this and is not a UserInteraction,
                // which includes null. Object.equals compares identity, so it always returns false
                // here.
                return super.equals(obj);
            }
            UserInteraction another = (UserInteraction)obj;
            // The four flags are compared in declaration order, and the first mismatch returns
            // false.
            if (this.isDailyMissionOldRuleUser != another.isDailyMissionOldRuleUser) {
                return false;
            }
            if (this.isFirstEnterDailyMissionModule != another.isFirstEnterDailyMissionModule) {
                return false;
            }
            if (this.isFirstEnterDailyMissionTab != another.isFirstEnterDailyMissionTab) {
                return false;
            }
            if (this.isFirstShowReadMissionPopup != another.isFirstShowReadMissionPopup) {
                return false;
            }
            // Every flag matched, so the two interactions are equal.
            return true;
        }

        @Override
        public int hashCode() {
            // Unlike equals and clone in this class, this method runs no patch dispatch first, so
            // the hash is always computed from the four flags in declaration order. Flags true,
            // false, true, false step 0 → 1 → 31 → 962 → 29822. All true gives 30784, so this sum
            // never overflows.
            int hash = 0;
            // Booleans count as 1 or 0, so each flag shifts the running total left by one base-31
            // place before it is added.
            hash = hash * 31 + (this.isDailyMissionOldRuleUser ? 1 : 0);
            hash = hash * 31 + (this.isFirstEnterDailyMissionModule ? 1 : 0);
            hash = hash * 31 + (this.isFirstEnterDailyMissionTab ? 1 : 0);
            hash = hash * 31 + (this.isFirstShowReadMissionPopup ? 1 : 0);
            return hash;
        }

        @Override
        public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
            com.bytedance.hotfix.PatchProxyResult patchProxy = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 6385);
            if (patchProxy.isSupported) {
                return (java.lang.Object) patchProxy.result;
            }
            // super.clone is Object.clone, which is allowed because the class implements
            // Cloneable. It copies the four booleans, so the copy is fully independent.
            return super.clone();
        }

    }

    /**
     * Message UserInfoConfig
     */
    public static final class UserInfoConfig implements Serializable, Cloneable
    {
        private static final long serialVersionUID = 0x00L;

        /**
         * Field 1. 
         *
         * vip气泡
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 1
        )
        @com.google.gson.annotations.SerializedName(
            "vip_bubble"
        )
        public String vipBubble;

        public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean equals(Object obj) {
            com.bytedance.hotfix.PatchProxyResult proxy1 = com.bytedance.hotfix.PatchProxy.proxy(new Object[]{obj},this, changeQuickRedirect, false, 6382);
            if (proxy1.isSupported) {
                return (boolean) proxy1.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UserInfoConfig)) {
                // As in the other messages, null or another type ends up in Object.equals, which
                // returns false because obj is not this.
                return super.equals(obj);
            }
            UserInfoConfig another = (UserInfoConfig)obj;
            // A null vipBubble equals only another null. Otherwise String.equals decides.
            if (this.vipBubble != null) {
                if (!this.vipBubble.equals(another.vipBubble)) {
                    return false;
                }
            } else if (another.vipBubble != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // This method does run the patch dispatch, so a patch can change both equals and
            // hashCode for this class. The two must stay in step.
            com.bytedance.hotfix.PatchProxyResult proxy1 = com.bytedance.hotfix.PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 6381);
            if (proxy1.isSupported) {
                return (int) proxy1.result;
            }
            int hash = 0;
            // With a single field, the result equals the string's own hash, or 0 when it is null.
            hash = hash * 31 + (this.vipBubble != null ? this.vipBubble.hashCode() : 0);
            return hash;
        }

        @Override
        public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
            com.bytedance.hotfix.PatchProxyResult patchProxy = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 6383);
            if (patchProxy.isSupported) {
                return (java.lang.Object) patchProxy.result;
            }
            return super.clone();
        }

    }

    /**
     * Message UserInfo
     *
     * UserInfo
     */
    public static final class UserInfo implements Serializable, Cloneable
    {
        /**
         * This is the largest message, with 31 fields. Fields without SerializedName, such as
         * birthday, channel, level, name, phone and sex, take their JSON key from the Java field
         * name under Gson's default naming.
         */
        private static final long serialVersionUID = 0x00L;

        /**
         * Field 1. 
         *
         * avatar_image_id
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 1
        )
        @com.google.gson.annotations.SerializedName(
            "avatar_image_id"
        )
        public String avatarImageId;

        /**
         * Field 2. 
         *
         * avatar uri
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 2
        )
        @com.google.gson.annotations.SerializedName(
            "avatar_uri"
        )
        public String avatarUri;

        /**
         * Field 3. 
         *
         * string avatar url
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 3
        )
        @com.google.gson.annotations.SerializedName(
            "avatar_url_v2"
        )
        public String avatarUrlV2;

        /**
         * Field 4. 
         *
         * 生日
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 4
        )
        public long birthday;

        /**
         * Field 5. 
         *
         * 用户渠道来源
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 5
        )
        public String channel;

        /**
         * Field 6. 
         *
         * 客户运营渠道
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 6
        )
        @com.google.gson.annotations.SerializedName(
            "channel_crm"
        )
        public int channelCrm;

        /**
         * Field 7. 
         *
         * 用户中文名
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 7
        )
        @com.google.gson.annotations.SerializedName(
            "chinese_name"
        )
        public String chineseName;

        /**
         * Field 8. 
         *
         * 消费等级
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 8
        )
        @com.google.gson.annotations.SerializedName(
            "consumption_level"
        )
        public int consumptionLevel;

        /**
         * Field 9. 
         *
         * 教育等级
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 9
        )
        @com.google.gson.annotations.SerializedName(
            "edu_level"
        )
        public int eduLevel;

        /**
         * Field 10. 
         *
         * 英语学习时长
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 10
        )
        @com.google.gson.annotations.SerializedName(
            "english_learned_time"
        )
        public int englishLearnedTime;

        /**
         * Field 11. 
         *
         * 英文名
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 11
        )
        @com.google.gson.annotations.SerializedName(
            "english_name"
        )
        public String englishName;

        /**
         * Field 12. 
         *
         * 是否已完善信息
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 12
        )
        @com.google.gson.annotations.SerializedName(
            "has_completed_info"
        )
        public boolean hasCompletedInfo;

        /**
         * Field 13. 
         *
         * 是否阅读过绘本
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 13
        )
        @com.google.gson.annotations.SerializedName(
            "has_read_pic_book"
        )
        public boolean hasReadPicBook;

        /**
         * Field 14. 
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 14
        )
        @com.google.gson.annotations.SerializedName(
            "has_receive_ggl_welfare"
        )
        public boolean hasReceiveGglWelfare;

        /**
         * Field 15. 
         *
         * 账号合并
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 15
        )
        @com.google.gson.annotations.SerializedName(
            "has_remind_account_union"
        )
        public boolean hasRemindAccountUnion;

        /**
         * Field 16. 
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 16
        )
        @com.google.gson.annotations.SerializedName(
            "is_ey_buyer"
        )
        public boolean isEyBuyer;

        /**
         * Field 17. 
         *
         * 是否是新用户
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 17
        )
        @com.google.gson.annotations.SerializedName(
            "is_new"
        )
        public boolean isNew;

        /**
         * Field 18. 
         *
         * 是否是新用户 vip
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 18
        )
        @com.google.gson.annotations.SerializedName(
            "is_new_vip"
        )
        public boolean isNewVip;

        /**
         * Field 19. 
         *
         * 用户是否是个人模式用户
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 19
        )
        @com.google.gson.annotations.SerializedName(
            "is_personal_mode"
        )
        public boolean isPersonalMode;

        /**
         * Field 20. 
         *
         * 用户等级
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 20
        )
        public int level;

        /**
         * Field 21. 
         *
         * 登录城市
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 21
        )
        @com.google.gson.annotations.SerializedName(
            "login_city"
        )
        public String loginCity;

        /**
         * Field 22. 
         *
         * 用户名称
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 22
        )
        public String name;

        /**
         * Field 23. 
         *
         * 手机号
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 23
        )
        public String phone;

        /**
         * Field 24. 
         *
         * 用户性别
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 24
        )
        public int sex;

        /**
         * Field 25. 
         *
         * 学生id
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 25
        )
        @com.google.gson.annotations.SerializedName(
            "student_id"
        )
        public String studentId;

        /**
         * Field 26. 
         *
         * 累计阅读绘本数
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 26
        )
        @com.google.gson.annotations.SerializedName(
            "total_read_books"
        )
        public int totalReadBooks;

        /**
         * Field 27. 
         *
         * 累计阅读天数
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 27
        )
        @com.google.gson.annotations.SerializedName(
            "total_read_days"
        )
        public int totalReadDays;

        /**
         * Field 28. 
         *
         * 用户id
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 28
        )
        @com.google.gson.annotations.SerializedName(
            "user_id"
        )
        public String userId;

        /**
         * Field 29. repeated int32 
         *
         * 用户的tag
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 29,
            If = com.bytedance.rpc.annotation.RpcFieldTag.Tag.REPEATED
        )
        @com.google.gson.annotations.SerializedName(
            "user_tag_ids"
        )
        public List<Integer> userTagIds;

        /**
         * Field 30. 
         *
         * vip 结束时间
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 30
        )
        @com.google.gson.annotations.SerializedName(
            "vip_due_time"
        )
        public String vipDueTime;

        /**
         * Field 31. 
         *
         * vip 等级
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 31
        )
        @com.google.gson.annotations.SerializedName(
            "vip_level"
        )
        public int vipLevel;

        public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean equals(Object obj) {
            com.bytedance.hotfix.PatchProxyResult proxy1 = com.bytedance.hotfix.PatchProxy.proxy(new Object[]{obj},this, changeQuickRedirect, false, 6379);
            if (proxy1.isSupported) {
                return (boolean) proxy1.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UserInfo)) {
                // Null or a non-UserInfo object falls through to identity comparison, which is
                // false at this point.
                return super.equals(obj);
            }
            UserInfo another = (UserInfo)obj;
            // Each string field follows the same rule: two nulls are equal, null against a value
            // is unequal, and otherwise String.equals decides, which is case-sensitive.
            if (this.avatarImageId != null) {
                if (!this.avatarImageId.equals(another.avatarImageId)) {
                    return false;
                }
            } else if (another.avatarImageId != null) {
                return false;
            }
            if (this.avatarUri != null) {
                if (!this.avatarUri.equals(another.avatarUri)) {
                    return false;
                }
            } else if (another.avatarUri != null) {
                return false;
            }
            if (this.avatarUrlV2 != null) {
                if (!this.avatarUrlV2.equals(another.avatarUrlV2)) {
                    return false;
                }
            } else if (another.avatarUrlV2 != null) {
                return false;
            }
            // birthday is compared as an exact long. Two values that fold to the same hash at 749
            // still make the infos unequal.
            if (this.birthday != another.birthday) {
                return false;
            }
            if (this.channel != null) {
                if (!this.channel.equals(another.channel)) {
                    return false;
                }
            } else if (another.channel != null) {
                return false;
            }
            if (this.channelCrm != another.channelCrm) {
                return false;
            }
            if (this.chineseName != null) {
                if (!this.chineseName.equals(another.chineseName)) {
                    return false;
                }
            } else if (another.chineseName != null) {
                return false;
            }
            if (this.consumptionLevel != another.consumptionLevel) {
                return false;
            }
            if (this.eduLevel != another.eduLevel) {
                return false;
            }
            if (this.englishLearnedTime != another.englishLearnedTime) {
                return false;
            }
            if (this.englishName != null) {
                if (!this.englishName.equals(another.englishName)) {
                    return false;
                }
            } else if (another.englishName != null) {
                return false;
            }
            if (this.hasCompletedInfo != another.hasCompletedInfo) {
                return false;
            }
            if (this.hasReadPicBook != another.hasReadPicBook) {
                return false;
            }
            if (this.hasReceiveGglWelfare != another.hasReceiveGglWelfare) {
                return false;
            }
            if (this.hasRemindAccountUnion != another.hasRemindAccountUnion) {
                return false;
            }
            if (this.isEyBuyer != another.isEyBuyer) {
                return false;
            }
            if (this.isNew != another.isNew) {
                return false;
            }
            if (this.isNewVip != another.isNewVip) {
                return false;
            }
            if (this.isPersonalMode != another.isPersonalMode) {
                return false;
            }
            if (this.level != another.level) {
                return false;
            }
            if (this.loginCity != null) {
                if (!this.loginCity.equals(another.loginCity)) {
                    return false;
                }
            } else if (another.loginCity != null) {
                return false;
            }
            if (this.name != null) {
                if (!this.name.equals(another.name)) {
                    return false;
                }
            } else if (another.name != null) {
                return false;
            }
            if (this.phone != null) {
                if (!this.phone.equals(another.phone)) {
                    return false;
                }
            } else if (another.phone != null) {
                return false;
            }
            if (this.sex != another.sex) {
                return false;
            }
            if (this.studentId != null) {
                if (!this.studentId.equals(another.studentId)) {
                    return false;
                }
            } else if (another.studentId != null) {
                return false;
            }
            if (this.totalReadBooks != another.totalReadBooks) {
                return false;
            }
            if (this.totalReadDays != another.totalReadDays) {
                return false;
            }
            if (this.userId != null) {
                if (!this.userId.equals(another.userId)) {
                    return false;
                }
            } else if (another.userId != null) {
                return false;
            }
            // This check runs after all scalar and string fields, so a cheaper mismatch earlier
            // returns first.
            if (this.userTagIds != null) {
                // List.equals compares size and then elements in order. The same tag ids in a
                // different order, or an empty list against null, make two infos unequal.
                if (!this.userTagIds.equals(another.userTagIds)) {
                    return false;
                }
            } else if (another.userTagIds != null) {
                return false;
            }
            if (this.vipDueTime != null) {
                if (!this.vipDueTime.equals(another.vipDueTime)) {
                    return false;
                }
            } else if (another.vipDueTime != null) {
                return false;
            }
            if (this.vipLevel != another.vipLevel) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            com.bytedance.hotfix.PatchProxyResult proxy1 = com.bytedance.hotfix.PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 6378);
            if (proxy1.isSupported) {
                return (int) proxy1.result;
            }
            // The 31 steps of multiply-by-31 overflow int for most inputs. Java wraps silently, so
            // the hash can be negative. Int fields are added raw, and booleans add 1 or 0.
            int hash = 0;
            hash = hash * 31 + (this.avatarImageId != null ? this.avatarImageId.hashCode() : 0);
            hash = hash * 31 + (this.avatarUri != null ? this.avatarUri.hashCode() : 0);
            hash = hash * 31 + (this.avatarUrlV2 != null ? this.avatarUrlV2.hashCode() : 0);
            // The long is folded to an int by XOR-ing its high and low halves, the same mixing
            // Long.hashCode uses. For example, a birthday of 4294967296 (1L << 32) gives
            // 4294967296 ^ 1 = 4294967297, and the int cast keeps the low 32 bits, so it adds 1.
            hash = hash * 31 + (int) (this.birthday ^(this.birthday >>> 32));
            hash = hash * 31 + (this.channel != null ? this.channel.hashCode() : 0);
            hash = hash * 31 + this.channelCrm;
            hash = hash * 31 + (this.chineseName != null ? this.chineseName.hashCode() : 0);
            hash = hash * 31 + this.consumptionLevel;
            hash = hash * 31 + this.eduLevel;
            hash = hash * 31 + this.englishLearnedTime;
            hash = hash * 31 + (this.englishName != null ? this.englishName.hashCode() : 0);
            hash = hash * 31 + (this.hasCompletedInfo ? 1 : 0);
            hash = hash * 31 + (this.hasReadPicBook ? 1 : 0);
            hash = hash * 31 + (this.hasReceiveGglWelfare ? 1 : 0);
            hash = hash * 31 + (this.hasRemindAccountUnion ? 1 : 0);
            hash = hash * 31 + (this.isEyBuyer ? 1 : 0);
            hash = hash * 31 + (this.isNew ? 1 : 0);
            hash = hash * 31 + (this.isNewVip ? 1 : 0);
            hash = hash * 31 + (this.isPersonalMode ? 1 : 0);
            hash = hash * 31 + this.level;
            hash = hash * 31 + (this.loginCity != null ? this.loginCity.hashCode() : 0);
            hash = hash * 31 + (this.name != null ? this.name.hashCode() : 0);
            hash = hash * 31 + (this.phone != null ? this.phone.hashCode() : 0);
            hash = hash * 31 + this.sex;
            hash = hash * 31 + (this.studentId != null ? this.studentId.hashCode() : 0);
            hash = hash * 31 + this.totalReadBooks;
            hash = hash * 31 + this.totalReadDays;
            hash = hash * 31 + (this.userId != null ? this.userId.hashCode() : 0);
            hash = hash * 31 + (this.userTagIds != null ? this.userTagIds.hashCode() : 0);
            hash = hash * 31 + (this.vipDueTime != null ? this.vipDueTime.hashCode() : 0);
            hash = hash * 31 + this.vipLevel;
            return hash;
        }

        @Override
        public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
            com.bytedance.hotfix.PatchProxyResult patchProxy = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 6380);
            if (patchProxy.isSupported) {
                return (java.lang.Object) patchProxy.result;
            }
            // Object.clone copies field values only. The strings are shared, and so is the
            // userTagIds list, so changing that list through the clone also changes it in the
            // original.
            return super.clone();
        }

    }

    /**
     * Message UserDailyMissions
     */
    public static final class UserDailyMissions implements Serializable, Cloneable
    {
        private static final long serialVersionUID = 0x00L;

        /**
         * Field 1. repeated 
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 1,
            If = com.bytedance.rpc.annotation.RpcFieldTag.Tag.REPEATED
        )
        public List<MissionPicBook> books;

        /**
         * Field 2. repeated 
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 2,
            If = com.bytedance.rpc.annotation.RpcFieldTag.Tag.REPEATED
        )
        public List<Mission> missions;

        public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean equals(Object obj) {
            com.bytedance.hotfix.PatchProxyResult proxy1 = com.bytedance.hotfix.PatchProxy.proxy(new Object[]{obj},this, changeQuickRedirect, false, 6376);
            if (proxy1.isSupported) {
                return (boolean) proxy1.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UserDailyMissions)) {
                // Null or a non-UserDailyMissions object gives false through Object.equals.
                return super.equals(obj);
            }
            UserDailyMissions another = (UserDailyMissions)obj;
            if (this.books != null) {
                // Both lists must match element by element in order, using the element classes'
                // own equals. A null list and an empty list count as different.
                if (!this.books.equals(another.books)) {
                    return false;
                }
            } else if (another.books != null) {
                return false;
            }
            if (this.missions != null) {
                if (!this.missions.equals(another.missions)) {
                    return false;
                }
            } else if (another.missions != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            com.bytedance.hotfix.PatchProxyResult proxy1 = com.bytedance.hotfix.PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 6375);
            if (proxy1.isSupported) {
                return (int) proxy1.result;
            }
            int hash = 0;
            // Each list's hash comes from List.hashCode, which depends on element order. A null
            // list adds 0.
            hash = hash * 31 + (this.books != null ? this.books.hashCode() : 0);
            hash = hash * 31 + (this.missions != null ? this.missions.hashCode() : 0);
            return hash;
        }

        @Override
        public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
            com.bytedance.hotfix.PatchProxyResult patchProxy = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 6377);
            if (patchProxy.isSupported) {
                return (java.lang.Object) patchProxy.result;
            }
            // The copy shares the same books and missions lists as the original. Adding to or
            // removing from one list is seen through both objects.
            return super.clone();
        }

    }

    /**
     * Message UserCurrMission
     *
     * 用户当前闯关信息
     */
    public static final class UserCurrMission implements Serializable, Cloneable
    {
        private static final long serialVersionUID = 0x00L;

        /**
         * Field 1. 
         *
         * 当前闯关
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 1
        )
        public Mission curr;

        /**
         * Field 2. 
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 2
        )
        @com.google.gson.annotations.SerializedName(
            "first_level_phase"
        )
        public LevelPhase firstLevelPhase;

        /**
         * Field 3. 
         *
         * 最新闯关
         */
        @com.bytedance.rpc.annotation.RpcFieldTag(
            Ie = 3
        )
        public Mission latest;

        public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean equals(Object obj) {
            com.bytedance.hotfix.PatchProxyResult proxy1 = com.bytedance.hotfix.PatchProxy.proxy(new Object[]{obj},this, changeQuickRedirect, false, 6373);
            if (proxy1.isSupported) {
                return (boolean) proxy1.result;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof UserCurrMission)) {
                // Null or any other type gives false through Object.equals.
                return super.equals(obj);
            }
            UserCurrMission another = (UserCurrMission)obj;
            if (this.curr != null) {
                // Equality of curr and latest rests on Mission's own equals. Two nulls count as
                // equal, and exactly one null is unequal.
                if (!this.curr.equals(another.curr)) {
                    return false;
                }
            } else if (another.curr != null) {
                return false;
            }
            // firstLevelPhase follows the same null rule and uses LevelPhase's equals.
            if (this.firstLevelPhase != null) {
                if (!this.firstLevelPhase.equals(another.firstLevelPhase)) {
                    return false;
                }
            } else if (another.firstLevelPhase != null) {
                return false;
            }
            if (this.latest != null) {
                if (!this.latest.equals(another.latest)) {
                    return false;
                }
            } else if (another.latest != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            com.bytedance.hotfix.PatchProxyResult proxy1 = com.bytedance.hotfix.PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 6372);
            if (proxy1.isSupported) {
                return (int) proxy1.result;
            }
            int hash = 0;
            // The three nested hashes are combined in field order. A null field adds 0, so curr
            // null and latest set hashes differently from the reverse.
            hash = hash * 31 + (this.curr != null ? this.curr.hashCode() : 0);
            hash = hash * 31 + (this.firstLevelPhase != null ? this.firstLevelPhase.hashCode() : 0);
            hash = hash * 31 + (this.latest != null ? this.latest.hashCode() : 0);
            return hash;
        }

        @Override
        public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
            com.bytedance.hotfix.PatchProxyResult patchProxy = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 6374);
            if (patchProxy.isSupported) {
                return (java.lang.Object) patchProxy.result;
            }
            // The copy points at the same curr, firstLevelPhase and latest objects as the
            // original. Changing a field inside any of them shows in both.
            return super.clone();
        }

    }

}
