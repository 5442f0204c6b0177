package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holder for the nested message classes. Each one is final, Serializable and Cloneable, and
 * follows the same equals/hashCode/clone layout. Any field added to hashCode must also be compared
 * in equals, or equal objects may hash differently.
 */
public final class Pb_Service {

    public static final class TopicSimple implements Serializable, Cloneable {
        /**
         * Static, so it is neither serialized nor compared in equals or hashCode. It is handed to
         * every PatchProxy.proxy call in this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Java serialization checks this value against the stream. Changing it makes previously
         * serialized instances fail to load.
         */
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public String id;
        @RpcFieldTag(Ie = 2)
        @SerializedName("label_image_url")
        public String labelImageUrl;
        @RpcFieldTag(Ie = 3)
        @SerializedName("label_image_url_v2")
        public String labelImageUrlV2;
        @RpcFieldTag(Ie = 4)
        public String name;
        /**
         * An int, so a missing key leaves 0 and equals cannot tell an absent count from an
         * explicit 0. The same holds for readCount.
         */
        @RpcFieldTag(Ie = 5)
        @SerializedName("pic_book_count")
        public int picBookCount;
        @RpcFieldTag(Ie = 6)
        @SerializedName("poster_url")
        public String posterUrl;
        @RpcFieldTag(Ie = 7)
        @SerializedName("poster_url_v2")
        public String posterUrlV2;
        @RpcFieldTag(Ie = 8)
        @SerializedName("read_count")
        public int readCount;
        @RpcFieldTag(Ie = 9)
        @SerializedName("request_id")
        public String requestId;
        @RpcFieldTag(Ie = 10)
        @SerializedName("simple_intro")
        public String simpleIntro;

        @Override
        public boolean equals(Object o) {
            // When the proxy reports isSupported, its result replaces this whole method, and the
            // field comparisons below do not run on that path. The same guard opens every equals,
            // hashCode and clone in this file.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6370);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) {
                return true;
            } else if (o instanceof TopicSimple) {
                TopicSimple rhs = ((TopicSimple) o);
                // Every String field uses the same null-safe pattern: two nulls are equal, while
                // null and any non-null value are not.
                return ((((((((((  this.id != null ? this.id.equals(rhs.id)
 : rhs.id == null)
 &&  (this.labelImageUrl != null ? this.labelImageUrl.equals(rhs.labelImageUrl)
 : rhs.labelImageUrl == null))
 &&  (this.labelImageUrlV2 != null ? this.labelImageUrlV2.equals(rhs.labelImageUrlV2)
 : rhs.labelImageUrlV2 == null))
 &&  (this.name != null ? this.name.equals(rhs.name)
 : rhs.name == null))
 &&  (this.picBookCount == rhs.picBookCount))
 &&  (this.posterUrl != null ? this.posterUrl.equals(rhs.posterUrl)
 : rhs.posterUrl == null))
 &&  (this.posterUrlV2 != null ? this.posterUrlV2.equals(rhs.posterUrlV2)
 : rhs.posterUrlV2 == null))
 &&  (this.readCount == rhs.readCount))
 &&  (this.requestId != null ? this.requestId.equals(rhs.requestId)
 : rhs.requestId == null))
 &&  (this.simpleIntro != null ? this.simpleIntro.equals(rhs.simpleIntro)
 : rhs.simpleIntro == null));
            } else {
                // This is reached only for objects that are not TopicSimple, including null,
                // because o == this was handled above. Object.equals is identity, so this returns
                // false here.
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6369);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // Each field is folded in as result * 31 + fieldHash, with a null field counted as 0,
            // and int overflow wraps silently. The fields match those in equals, so equal objects
            // get equal hashes. Reordering these lines changes the values but keeps that rule.
            int result = 0;
            result = result * 31 + (id != null ? id.hashCode() : 0);
            result = result * 31 + (labelImageUrl != null ? labelImageUrl.hashCode() : 0);
            result = result * 31 + (labelImageUrlV2 != null ? labelImageUrlV2.hashCode() : 0);
            result = result * 31 + (name != null ? name.hashCode() : 0);
            // Integer.valueOf(n).hashCode() is n itself, so the int fields add their raw value.
            result = result * 31 + Integer.valueOf(picBookCount).hashCode();
            result = result * 31 + (posterUrl != null ? posterUrl.hashCode() : 0);
            result = result * 31 + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0);
            result = result * 31 + Integer.valueOf(readCount).hashCode();
            result = result * 31 + (requestId != null ? requestId.hashCode() : 0);
            result = result * 31 + (simpleIntro != null ? simpleIntro.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6371);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // This is a shallow copy. All fields here are Strings and ints, so the copy shares
            // nothing that can be changed in place.
            return super.clone();
        }

    }

    public static final class TopTag implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public String id;
        @RpcFieldTag(Ie = 2)
        @SerializedName("image_url")
        public String imageUrl;
        @RpcFieldTag(Ie = 3)
        @SerializedName("image_url_v2")
        public String imageUrlV2;
        /**
         * An int, so a missing rank reads as 0.
         */
        @RpcFieldTag(Ie = 4)
        public int rank;
        @RpcFieldTag(Ie = 5)
        public String title;
        @RpcFieldTag(Ie = 6)
        @SerializedName("topic_id")
        public String topicId;
        @RpcFieldTag(Ie = 7)
        public String url;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6367);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) {
                return true;
            } else if (o instanceof TopTag) {
                TopTag rhs = ((TopTag) o);
                return (((((((  this.id != null ? this.id.equals(rhs.id)
 : rhs.id == null)
 &&  (this.imageUrl != null ? this.imageUrl.equals(rhs.imageUrl)
 : rhs.imageUrl == null))
 &&  (this.imageUrlV2 != null ? this.imageUrlV2.equals(rhs.imageUrlV2)
 : rhs.imageUrlV2 == null))
 &&  (this.rank == rhs.rank))
 &&  (this.title != null ? this.title.equals(rhs.title)
 : rhs.title == null))
 &&  (this.topicId != null ? this.topicId.equals(rhs.topicId)
 : rhs.topicId == null))
 &&  (this.url != null ? this.url.equals(rhs.url)
 : rhs.url == null));
            } else {
                // As in TopicSimple, this is reached only for non-TopTag objects and null, so it
                // returns false.
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6366);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (id != null ? id.hashCode() : 0);
            result = result * 31 + (imageUrl != null ? imageUrl.hashCode() : 0);
            result = result * 31 + (imageUrlV2 != null ? imageUrlV2.hashCode() : 0);
            result = result * 31 + Integer.valueOf(rank).hashCode();
            result = result * 31 + (title != null ? title.hashCode() : 0);
            result = result * 31 + (topicId != null ? topicId.hashCode() : 0);
            result = result * 31 + (url != null ? url.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6368);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Shallow copy. Every field is a String or an int, so nothing mutable is shared.
            return super.clone();
        }

    }

    public static final class TestResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public String echo;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6364);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) {
                return true;
            } else if (o instanceof TestResp) {
                TestResp rhs = ((TestResp) o);
                return (  this.echo != null ? this.echo.equals(rhs.echo)
 : rhs.echo == null);
            } else {
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6363);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // With echo null the hash is 0. Otherwise it is echo.hashCode(), since 0 * 31 adds
            // nothing.
            int result = 0;
            result = result * 31 + (echo != null ? echo.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6365);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

    }

    public static final class Template implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("big_tos_url")
        public String bigTosUrl;
        @RpcFieldTag(Ie = 2)
        @SerializedName("big_tos_url_v2")
        public String bigTosUrlV2;
        @RpcFieldTag(Ie = 3)
        @SerializedName("narrow_tos_url")
        public String narrowTosUrl;
        @RpcFieldTag(Ie = 4)
        @SerializedName("narrow_tos_url_v2")
        public String narrowTosUrlV2;
        @RpcFieldTag(Ie = 5)
        @SerializedName("template_id")
        public String templateId;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6361);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) {
                return true;
            } else if (o instanceof Template) {
                Template rhs = ((Template) o);
                return (((((  this.bigTosUrl != null ? this.bigTosUrl.equals(rhs.bigTosUrl)
 : rhs.bigTosUrl == null)
 &&  (this.bigTosUrlV2 != null ? this.bigTosUrlV2.equals(rhs.bigTosUrlV2)
 : rhs.bigTosUrlV2 == null))
 &&  (this.narrowTosUrl != null ? this.narrowTosUrl.equals(rhs.narrowTosUrl)
 : rhs.narrowTosUrl == null))
 &&  (this.narrowTosUrlV2 != null ? this.narrowTosUrlV2.equals(rhs.narrowTosUrlV2)
 : rhs.narrowTosUrlV2 == null))
 &&  (this.templateId != null ? this.templateId.equals(rhs.templateId)
 : rhs.templateId == null));
            } else {
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6360);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (bigTosUrl != null ? bigTosUrl.hashCode() : 0);
            result = result * 31 + (bigTosUrlV2 != null ? bigTosUrlV2.hashCode() : 0);
            result = result * 31 + (narrowTosUrl != null ? narrowTosUrl.hashCode() : 0);
            result = result * 31 + (narrowTosUrlV2 != null ? narrowTosUrlV2.hashCode() : 0);
            result = result * 31 + (templateId != null ? templateId.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6362);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Shallow copy. All five fields are Strings, so the clone and original share only
            // immutable values.
            return super.clone();
        }

    }

    public static final class TempFree implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("update_time")
        public String updateTime;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6358);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) {
                return true;
            } else if (o instanceof TempFree) {
                TempFree rhs = ((TempFree) o);
                return (  this.updateTime != null ? this.updateTime.equals(rhs.updateTime)
 : rhs.updateTime == null);
            } else {
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6357);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (updateTime != null ? updateTime.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6359);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

    }

    public static final class Tag implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        /**
         * Unlike id in TopicSimple and TopTag, this id is an int. It is compared with == and a
         * missing value reads as 0.
         */
        @RpcFieldTag(Ie = 1)
        public int id;
        @RpcFieldTag(Ie = 2)
        @SerializedName("image_id")
        public String imageId;
        @RpcFieldTag(Ie = 3)
        @SerializedName("image_url")
        public String imageUrl;
        @RpcFieldTag(Ie = 4)
        public String name;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6355);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) {
                return true;
            } else if (o instanceof Tag) {
                Tag rhs = ((Tag) o);
                return ((((  this.id == rhs.id)
 &&  (this.imageId != null ? this.imageId.equals(rhs.imageId)
 : rhs.imageId == null))
 &&  (this.imageUrl != null ? this.imageUrl.equals(rhs.imageUrl)
 : rhs.imageUrl == null))
 &&  (this.name != null ? this.name.equals(rhs.name)
 : rhs.name == null));
            } else {
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6354);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // Worked example: id = 2 with imageId, imageUrl and name all null gives 2, then 62,
            // 1922, 59582.
            int result = 0;
            result = result * 31 + Integer.valueOf(id).hashCode();
            result = result * 31 + (imageId != null ? imageId.hashCode() : 0);
            result = result * 31 + (imageUrl != null ? imageUrl.hashCode() : 0);
            result = result * 31 + (name != null ? name.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6356);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

    }

    public static final class StartPayResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("pay_param")
        public String payParam;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6352);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) {
                return true;
            } else if (o instanceof StartPayResp) {
                StartPayResp rhs = ((StartPayResp) o);
                return (  this.payParam != null ? this.payParam.equals(rhs.payParam)
 : rhs.payParam == null);
            } else {
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6351);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (payParam != null ? payParam.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6353);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

    }

    public static final class SongTopicSimple implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public String id;
        @RpcFieldTag(Ie = 2)
        public String name;
        @RpcFieldTag(Ie = 3)
        public int rank;
        /**
         * Declared REPEATED and typed as a List, unlike every other field in this class. It is the
         * only field whose equals and hashCode go through a collection.
         */
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 4)
        public List<SongInTopic> songs;
        @RpcFieldTag(Ie = 5)
        @SerializedName("tag_id")
        public String tagId;
        @RpcFieldTag(Ie = 6)
        @SerializedName("tag_name")
        public String tagName;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6349);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (o == this) {
                return true;
            } else if (o instanceof SongTopicSimple) {
                SongTopicSimple rhs = ((SongTopicSimple) o);
                // songs is compared with List.equals, which goes element by element in order, so
                // the same songs in a different order make the objects unequal. A null list equals
                // only another null list, not an empty one.
                return ((((((  this.id != null ? this.id.equals(rhs.id)
 : rhs.id == null)
 &&  (this.name != null ? this.name.equals(rhs.name)
 : rhs.name == null))
 &&  (this.rank == rhs.rank))
 &&  (this.songs != null ? this.songs.equals(rhs.songs)
 : rhs.songs == null))
 &&  (this.tagId != null ? this.tagId.equals(rhs.tagId)
 : rhs.tagId == null))
 &&  (this.tagName != null ? this.tagName.equals(rhs.tagName)
 : rhs.tagName == null));
            } else {
                return super.equals(o);
            }
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6348);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (id != null ? id.hashCode() : 0);
            result = result * 31 + (name != null ? name.hashCode() : 0);
            result = result * 31 + Integer.valueOf(rank).hashCode();
            result = result * 31 + (songs != null ? songs.hashCode() : 0);
            result = result * 31 + (tagId != null ? tagId.hashCode() : 0);
            result = result * 31 + (tagName != null ? tagName.hashCode() : 0);
            return result;
        }

        /**
         * Object.clone copies field by field, so the clone shares the same songs list with the
         * original. Adding to or removing from one list shows in the other.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6350);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

    }

}
