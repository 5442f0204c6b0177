package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/*
 * Request and response holders for home page, popup, free VIP and goods exchange calls.
 */
public final class Pb_Service {
    /**
     * Request for home popups, identified only by tabId. equals and hashCode both look at that one
     * field.
     */
    public static final class GetHomePopupGetRequest implements Serializable, Cloneable {
        /**
         * Handed to every PatchProxy.proxy call in this class. It is public, static and not final,
         * so it can be assigned from outside the class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Java serialization checks this fixed value instead of computing one from the fields.
         * Adding or removing fields therefore leaves older streams readable, while changing the
         * number makes them fail with InvalidClassException.
         */
        private static final long serialVersionUID = 0;

        // 弹窗tab id
        @RpcFieldTag(Ie = 1)
        @SerializedName("tab_id")
        public String tabId;

        @Override
        public boolean equals(Object obj) {
            // When PatchProxy reports the call as supported, its result is returned and the body
            // below is skipped. The cast throws ClassCastException if that result is not a
            // Boolean, and unboxing a null result throws NullPointerException. Each method passes
            // its own number.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5644);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof GetHomePopupGetRequest)) {
                // Identity was already ruled out above and Object.equals is identity, so any other
                // type and null both end up false here. The class is final, so instanceof admits
                // only this exact class.
                return super.equals(obj);
            }
            GetHomePopupGetRequest other = (GetHomePopupGetRequest) obj;
            boolean equals = true;
            if (this.tabId != null) {
                // A null field matches only a null field, and a non-null one uses String.equals.
                // The &= form does not short-circuit, so later fields would still be compared
                // after a mismatch.
                equals &= this.tabId.equals(other.tabId);
            } else {
                equals &= other.tabId == null;
            }
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5643);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int hashCode = 0;
            if (this.tabId != null) {
                hashCode += this.tabId.hashCode();
            }
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5645);
            if (result.isSupported) {
                return result.result;
            }
            // Object.clone makes a shallow copy, so the copy shares the tabId reference. The class
            // implements Cloneable, so this call does not throw despite the declared exception.
            return super.clone();
        }
    }

    /**
     * Response carrying the popup list together with err_msg and err_no. All three fields take
     * part in equals and hashCode.
     */
    public static final class GetHomePopupGetResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 1)
        public List<Popup> data;

        // 错误信息
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        // 错误码
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5647);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof GetHomePopupGetResponse)) {
                return super.equals(obj);
            }
            GetHomePopupGetResponse other = (GetHomePopupGetResponse) obj;
            boolean equals = true;
            if (this.data != null) {
                // List.equals compares size, order and each element. The same popups in another
                // order are unequal, and equality of the elements rests on Popup.equals.
                equals &= this.data.equals(other.data);
            } else {
                equals &= other.data == null;
            }
            if (this.errMsg != null) {
                equals &= this.errMsg.equals(other.errMsg);
            } else {
                equals &= other.errMsg == null;
            }
            equals &= this.errNo == other.errNo;
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5646);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Fields are folded as (data * 31 + errMsg) * 31 + errNo, and a null field adds 0.
            // With data null, errMsg "a" (hash 97) and errNo 1 the result is (0 * 31 + 97) * 31 +
            // 1 = 3008. int overflow wraps, which a hash tolerates.
            int hashCode = 0;
            if (this.data != null) {
                hashCode += this.data.hashCode();
            }
            hashCode *= 31;
            if (this.errMsg != null) {
                hashCode += this.errMsg.hashCode();
            }
            hashCode = hashCode * 31 + this.errNo;
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5648);
            if (result.isSupported) {
                return result.result;
            }
            // The copy shares the data list with the original, so adding to or removing from one
            // list shows in both. Copy the list before changing it if the two must diverge.
            return super.clone();
        }
    }

    /**
     * Request for the home page, carrying only the isDefault flag.
     */
    public static final class GetHomeGetRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * A primitive boolean, so it is false unless set and "not sent" cannot be told apart from
         * false.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("is_default")
        public boolean isDefault;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5628);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof GetHomeGetRequest)) {
                return super.equals(obj);
            }
            GetHomeGetRequest other = (GetHomeGetRequest) obj;
            boolean equals = true;
            equals &= this.isDefault == other.isDefault;
            return equals;
        }

        @Override
        public int hashCode() {
            // No PatchProxy step runs here, so the result is always 1 for true and 0 for false.
            // Requests that equals treats as equal share the flag and therefore the hash.
            int hashCode = 0;
            hashCode += this.isDefault ? 1 : 0;
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5629);
            if (result.isSupported) {
                return result.result;
            }
            return super.clone();
        }
    }

    /**
     * Response whose data is a single HomeData, so its equality and hash rest on HomeData's own
     * equals and hashCode.
     */
    public static final class GetHomeGetResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        // 返回数据
        @RpcFieldTag(Ie = 1)
        public HomeData data;

        // 错误信息
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        // 错误码
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5631);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof GetHomeGetResponse)) {
                return super.equals(obj);
            }
            GetHomeGetResponse other = (GetHomeGetResponse) obj;
            boolean equals = true;
            // A null data matches only a null data. Otherwise HomeData.equals decides, and errMsg
            // and errNo are still compared after it.
            if (this.data != null) {
                equals &= this.data.equals(other.data);
            } else {
                equals &= other.data == null;
            }
            if (this.errMsg != null) {
                equals &= this.errMsg.equals(other.errMsg);
            } else {
                equals &= other.errMsg == null;
            }
            equals &= this.errNo == other.errNo;
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5630);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int hashCode = 0;
            if (this.data != null) {
                hashCode += this.data.hashCode();
            }
            hashCode *= 31;
            if (this.errMsg != null) {
                hashCode += this.errMsg.hashCode();
            }
            hashCode = hashCode * 31 + this.errNo;
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5632);
            if (result.isSupported) {
                return result.result;
            }
            return super.clone();
        }
    }

    /**
     * Request asking whether one goods id can be bought. Only goodsId takes part in equality and
     * hashing.
     */
    public static final class GetGoodsCheckCanByRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        @SerializedName("goods_id")
        public String goodsId;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5623);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof GetGoodsCheckCanByRequest)) {
                return super.equals(obj);
            }
            GetGoodsCheckCanByRequest other = (GetGoodsCheckCanByRequest) obj;
            boolean equals = true;
            if (this.goodsId != null) {
                equals &= this.goodsId.equals(other.goodsId);
            } else {
                equals &= other.goodsId == null;
            }
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5622);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int hashCode = 0;
            if (this.goodsId != null) {
                hashCode += this.goodsId.hashCode();
            }
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5624);
            if (result.isSupported) {
                return result.result;
            }
            return super.clone();
        }
    }

    /**
     * Response wrapping a GoodsCheckCanBuyResp with the usual error fields. The three fields are
     * hashed in declaration order, so reordering them changes every hash.
     */
    public static final class GetGoodsCheckCanByResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        // 返回数据
        @RpcFieldTag(Ie = 1)
        public GoodsCheckCanBuyResp data;

        // 错误信息
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        // 错误码
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5626);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof GetGoodsCheckCanByResponse)) {
                return super.equals(obj);
            }
            GetGoodsCheckCanByResponse other = (GetGoodsCheckCanByResponse) obj;
            boolean equals = true;
            if (this.data != null) {
                equals &= this.data.equals(other.data);
            } else {
                equals &= other.data == null;
            }
            if (this.errMsg != null) {
                equals &= this.errMsg.equals(other.errMsg);
            } else {
                equals &= other.errMsg == null;
            }
            equals &= this.errNo == other.errNo;
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5625);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int hashCode = 0;
            if (this.data != null) {
                hashCode += this.data.hashCode();
            }
            hashCode *= 31;
            if (this.errMsg != null) {
                hashCode += this.errMsg.hashCode();
            }
            hashCode = hashCode * 31 + this.errNo;
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5627);
            if (result.isSupported) {
                return result.result;
            }
            return super.clone();
        }
    }

    /**
     * Request naming the home modules to refresh. The order of keys is part of equality.
     */
    public static final class PostHomeModuleRefreshRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        // 需要刷新的模块key
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 1)
        public List<String> keys;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6167);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof PostHomeModuleRefreshRequest)) {
                return super.equals(obj);
            }
            PostHomeModuleRefreshRequest other = (PostHomeModuleRefreshRequest) obj;
            boolean equals = true;
            // Lists holding the same keys in another order are unequal, and an empty list is not
            // equal to a null one.
            if (this.keys != null) {
                equals &= this.keys.equals(other.keys);
            } else {
                equals &= other.keys == null;
            }
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6166);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int hashCode = 0;
            if (this.keys != null) {
                hashCode += this.keys.hashCode();
            }
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6168);
            if (result.isSupported) {
                return result.result;
            }
            return super.clone();
        }
    }

    /**
     * Response listing refreshed home modules. Equality depends on the order of the list and on
     * HomePageModule.equals.
     */
    public static final class PostHomeModuleRefreshResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        // 返回数据
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 1)
        public List<HomePageModule> data;

        // 错误信息
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        // 错误码
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6170);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof PostHomeModuleRefreshResponse)) {
                return super.equals(obj);
            }
            PostHomeModuleRefreshResponse other = (PostHomeModuleRefreshResponse) obj;
            boolean equals = true;
            if (this.data != null) {
                equals &= this.data.equals(other.data);
            } else {
                equals &= other.data == null;
            }
            if (this.errMsg != null) {
                equals &= this.errMsg.equals(other.errMsg);
            } else {
                equals &= other.errMsg == null;
            }
            equals &= this.errNo == other.errNo;
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6169);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int hashCode = 0;
            if (this.data != null) {
                hashCode += this.data.hashCode();
            }
            hashCode *= 31;
            if (this.errMsg != null) {
                hashCode += this.errMsg.hashCode();
            }
            hashCode = hashCode * 31 + this.errNo;
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6171);
            if (result.isSupported) {
                return result.result;
            }
            return super.clone();
        }
    }

    /**
     * Request carrying one exchange code, which alone drives equality and hashing.
     */
    public static final class PostGoodsExchangeRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        // 兑换码
        @RpcFieldTag(Ie = 1)
        @SerializedName("exchange_code")
        public String exchangeCode;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6161);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof PostGoodsExchangeRequest)) {
                return super.equals(obj);
            }
            PostGoodsExchangeRequest other = (PostGoodsExchangeRequest) obj;
            boolean equals = true;
            if (this.exchangeCode != null) {
                equals &= this.exchangeCode.equals(other.exchangeCode);
            } else {
                equals &= other.exchangeCode == null;
            }
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6160);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int hashCode = 0;
            if (this.exchangeCode != null) {
                hashCode += this.exchangeCode.hashCode();
            }
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6162);
            if (result.isSupported) {
                return result.result;
            }
            return super.clone();
        }
    }

    /**
     * Response wrapping a GoodsExchangeResp plus err_msg and err_no.
     */
    public static final class PostGoodsExchangeResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        // 兑换信息
        @RpcFieldTag(Ie = 1)
        public GoodsExchangeResp data;

        // 错误信息
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        // 错误码
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6164);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof PostGoodsExchangeResponse)) {
                return super.equals(obj);
            }
            PostGoodsExchangeResponse other = (PostGoodsExchangeResponse) obj;
            boolean equals = true;
            if (this.data != null) {
                equals &= this.data.equals(other.data);
            } else {
                equals &= other.data == null;
            }
            if (this.errMsg != null) {
                equals &= this.errMsg.equals(other.errMsg);
            } else {
                equals &= other.errMsg == null;
            }
            equals &= this.errNo == other.errNo;
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6163);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int hashCode = 0;
            if (this.data != null) {
                hashCode += this.data.hashCode();
            }
            hashCode *= 31;
            if (this.errMsg != null) {
                hashCode += this.errMsg.hashCode();
            }
            hashCode = hashCode * 31 + this.errNo;
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6165);
            if (result.isSupported) {
                return result.result;
            }
            return super.clone();
        }
    }

    public static final class PostFreeVipReceiveRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        // 领取渠道
        @RpcFieldTag(Ie = 1)
        public String channel;

        // 设备类型
        @RpcFieldTag(Ie = 2)
        @SerializedName("device_type")
        public int deviceType;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6155);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof PostFreeVipReceiveRequest)) {
                return super.equals(obj);
            }
            PostFreeVipReceiveRequest other = (PostFreeVipReceiveRequest) obj;
            boolean equals = true;
            if (this.channel != null) {
                equals &= this.channel.equals(other.channel);
            } else {
                equals &= other.channel == null;
            }
            equals &= this.deviceType == other.deviceType;
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6154);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int hashCode = 0;
            if (this.channel != null) {
                hashCode += this.channel.hashCode();
            }
            // channel is multiplied by 31 before deviceType is added. With channel null and
            // deviceType 2 the result is 0 * 31 + 2 = 2.
            hashCode = hashCode * 31 + this.deviceType;
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6156);
            if (result.isSupported) {
                return result.result;
            }
            return super.clone();
        }
    }

    /**
     * Response wrapping a ReceiveFreeVIPResp with the usual error fields. clone shares that data
     * object with the original.
     */
    public static final class PostFreeVipReceiveResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        // 领取信息
        @RpcFieldTag(Ie = 1)
        public ReceiveFreeVIPResp data;

        // 错误信息
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        // 错误码
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6158);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (obj == this)
                return true;
            if (!(obj instanceof PostFreeVipReceiveResponse)) {
                return super.equals(obj);
            }
            PostFreeVipReceiveResponse other = (PostFreeVipReceiveResponse) obj;
            boolean equals = true;
            if (this.data != null) {
                equals &= this.data.equals(other.data);
            } else {
                equals &= other.data == null;
            }
            if (this.errMsg != null) {
                equals &= this.errMsg.equals(other.errMsg);
            } else {
                equals &= other.errMsg == null;
            }
            equals &= this.errNo == other.errNo;
            return equals;
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6157);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int hashCode = 0;
            if (this.data != null) {
                hashCode += this.data.hashCode();
            }
            hashCode *= 31;
            if (this.errMsg != null) {
                hashCode += this.errMsg.hashCode();
            }
            hashCode = hashCode * 31 + this.errNo;
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6159);
            if (result.isSupported) {
                return result.result;
            }
            // Shallow copy, so changes made through data in the copy are seen by the original.
            return super.clone();
        }
    }
}
