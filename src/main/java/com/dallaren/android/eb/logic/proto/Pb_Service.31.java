package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 * Request and response holders for picture-book filter options, picture-book
 * details, start-pay, order listing, order detail and order creation, with
 * their equality, hashing and cloning logic.
 */
public final class Pb_Service {


  public static final class GetPicbookFilterOptionsRequest
      implements Serializable, Cloneable
      {

    /**
     * Every class here uses 0L, and the id stays the same when fields are added or removed. Java
     * serialization then matches streams by field names rather than rejecting them on the id.
     */
    private static final long serialVersionUID = 0L;

    @Override
    public boolean equals(Object obj) {
      // Every method first hands its call to PatchProxy with this class's changeQuickRedirect and
      // a constant. When the result reports isSupported, that result is returned as is and the
      // body below never runs. Each call site in this file passes a different constant.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5757);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof GetPicbookFilterOptionsRequest)) {
        // Reached for null and for objects of any other type. Object.equals compares identity, and
        // identity was already ruled out above, so this returns false.
        return super.equals(obj);
      }
      // The type declares no fields, so any two instances are equal. That matches hashCode always
      // returning 0.
      return true;
    }

    @Override
    public int hashCode() {
      // This hash is a constant and, unlike equals, does not go through PatchProxy. A constant
      // hash stays consistent with any equals, including one replaced through the proxy, but every
      // instance lands in the same hash bucket.
      return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5758);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      return super.clone();
    }

    /**
     * Static and non-final, so one value is shared by all instances of this class and can be
     * assigned from outside. Each class in this file has its own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
      }

  public static final class GetPicbookFilterOptionsResponse
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    /**
     * Tags here run 1 to 3 in declaration order, and each number is used once within the class.
     */
    @RpcFieldTag(Ie = 1)
    public FilterOptions data;
    @RpcFieldTag(Ie = 2)
    @SerializedName("err_msg")
    public String errMsg;
    @RpcFieldTag(Ie = 3)
    @SerializedName("err_no")
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5760);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof GetPicbookFilterOptionsResponse)) {
        return super.equals(obj);
      }
      GetPicbookFilterOptionsResponse _o = (GetPicbookFilterOptionsResponse)obj;
      // data is compared with its own equals, so deep equality here depends on that type. Two
      // nulls count as equal.
      if (data != null ? !data.equals(_o.data) : _o.data != null) {
        return false;
      }
      if (errMsg != null ? !errMsg.equals(_o.errMsg) : _o.errMsg != null) {
        return false;
      }
      // errNo is primitive, so a response with no err_no key leaves it at 0, and that compares
      // equal to an explicit 0.
      if (errNo != _o.errNo) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5759);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }

      // This uses a multiplier of 31 over the same fields equals compares, in declaration order,
      // with null counting as 0. With data and errMsg null and errNo 5, the result is 5.
      // Reordering the lines changes the value, and int overflow wraps silently.
      int _h = 0;
      _h = 31 * _h + (data != null ? data.hashCode() : 0);
      _h = 31 * _h + (errMsg != null ? errMsg.hashCode() : 0);
      _h = 31 * _h + errNo;
      return _h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5761);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      // Object.clone makes a shallow field copy, so the clone and the original share the same data
      // object. A change made to data through one is visible through the other. The class
      // implements Cloneable, so super.clone does not throw here.
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }

  public static final class GetPicbookDetailRequest
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    public String id;
    @RpcFieldTag(Ie = 2)
    @SerializedName("is_preview")
    public boolean isPreview;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5752);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof GetPicbookDetailRequest)) {
        return super.equals(obj);
      }
      GetPicbookDetailRequest _o = (GetPicbookDetailRequest)obj;
      if (id != null ? !id.equals(_o.id) : _o.id != null) {
        return false;
      }
      // A preview request and a non-preview request for the same id are not equal.
      if (isPreview != _o.isPreview) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5751);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }

      int _h = 0;
      _h = 31 * _h + (id != null ? id.hashCode() : 0);
      // A boolean contributes 1 or 0. For example, id null and isPreview true gives 31*0+0 = 0,
      // then 31*0+1 = 1.
      _h = 31 * _h + (isPreview ? 1 : 0);
      return _h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5753);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      // This is a shallow copy. id is a shared reference, and isPreview is copied by value.
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }

  public static final class GetPicbookDetailResponse
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    public PicBook data;
    @RpcFieldTag(Ie = 2)
    @SerializedName("err_msg")
    public String errMsg;
    @RpcFieldTag(Ie = 3)
    @SerializedName("err_no")
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5755);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof GetPicbookDetailResponse)) {
        return super.equals(obj);
      }
      GetPicbookDetailResponse _o = (GetPicbookDetailResponse)obj;
      // data is compared with its own equals, and two null data fields count as equal.
      if (data != null ? !data.equals(_o.data) : _o.data != null) {
        return false;
      }
      if (errMsg != null ? !errMsg.equals(_o.errMsg) : _o.errMsg != null) {
        return false;
      }
      if (errNo != _o.errNo) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5754);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }

      int _h = 0;
      _h = 31 * _h + (data != null ? data.hashCode() : 0);
      _h = 31 * _h + (errMsg != null ? errMsg.hashCode() : 0);
      _h = 31 * _h + errNo;
      return _h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5756);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      // This is a shallow copy, so the clone and the original share the same data object.
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }

  // --- Order ---
  public static final class GetOrderListRequest
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("goods_ids")
    public String goodsIds;
    @RpcFieldTag(Ie = 2)
    public int page;
    @RpcFieldTag(Ie = 3)
    @SerializedName("pay_status")
    public String payStatus;
    @RpcFieldTag(Ie = 4)
    public int size;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5747);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof GetOrderListRequest)) {
        return super.equals(obj);
      }
      GetOrderListRequest _o = (GetOrderListRequest)obj;
      // String fields are compared with String.equals, which is exact and case-sensitive. Null
      // equals only null.
      if (goodsIds != null ? !goodsIds.equals(_o.goodsIds) : _o.goodsIds != null) {
        return false;
      }
      // page and size take part in equality, so requests for different pages of the same filter
      // are distinct.
      if (page != _o.page) {
        return false;
      }
      if (payStatus != null ? !payStatus.equals(_o.payStatus) : _o.payStatus != null) {
        return false;
      }
      if (size != _o.size) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5746);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }

      // Example: goodsIds null, page 2, payStatus null and size 10 give 2, then 31*2+0 = 62, then
      // 31*62+10 = 1932.
      int _h = 0;
      _h = 31 * _h + (goodsIds != null ? goodsIds.hashCode() : 0);
      _h = 31 * _h + page;
      _h = 31 * _h + (payStatus != null ? payStatus.hashCode() : 0);
      _h = 31 * _h + size;
      return _h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5748);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      // This is a shallow copy. The string fields are shared references, and page and size are
      // copied by value.
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }

  public static final class GetOrderListResponse
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5749);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof GetOrderListResponse)) {
        return super.equals(obj);
      }
      // This type declares no fields either, so all instances compare equal, consistent with its
      // constant hash.
      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5750);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }

  public static final class GetOrderDetailRequest
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("order_id")
    public String orderId;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5741);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof GetOrderDetailRequest)) {
        return super.equals(obj);
      }
      GetOrderDetailRequest _o = (GetOrderDetailRequest)obj;
      if (orderId != null ? !orderId.equals(_o.orderId) : _o.orderId != null) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5740);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }

      int _h = 0;
      // Starting from 0 with one field, the result is exactly orderId.hashCode(), or 0 when
      // orderId is null.
      _h = 31 * _h + (orderId != null ? orderId.hashCode() : 0);
      return _h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5742);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }

  public static final class GetOrderDetailResponse
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    public Order data;
    @RpcFieldTag(Ie = 2)
    @SerializedName("err_msg")
    public String errMsg;
    @RpcFieldTag(Ie = 3)
    @SerializedName("err_no")
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5744);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof GetOrderDetailResponse)) {
        return super.equals(obj);
      }
      GetOrderDetailResponse _o = (GetOrderDetailResponse)obj;
      // data is compared with its own equals. When both data fields are null, the result rests on
      // errMsg and errNo alone.
      if (data != null ? !data.equals(_o.data) : _o.data != null) {
        return false;
      }
      if (errMsg != null ? !errMsg.equals(_o.errMsg) : _o.errMsg != null) {
        return false;
      }
      if (errNo != _o.errNo) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5743);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }

      int _h = 0;
      _h = 31 * _h + (data != null ? data.hashCode() : 0);
      _h = 31 * _h + (errMsg != null ? errMsg.hashCode() : 0);
      _h = 31 * _h + errNo;
      return _h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5745);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      // This is a shallow copy, so the clone and the original share the same data object.
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }

  public static final class PostOrderCreateRequest
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    public String channel;
    @RpcFieldTag(Ie = 2)
    @SerializedName("goods_id")
    public String goodsId;
    @RpcFieldTag(Ie = 3)
    @SerializedName("pay_amount")
    public int payAmount;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6214);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof PostOrderCreateRequest)) {
        return super.equals(obj);
      }
      PostOrderCreateRequest _o = (PostOrderCreateRequest)obj;
      if (channel != null ? !channel.equals(_o.channel) : _o.channel != null) {
        return false;
      }
      if (goodsId != null ? !goodsId.equals(_o.goodsId) : _o.goodsId != null) {
        return false;
      }
      // Amounts are compared as exact int values. A request differing only in payAmount is a
      // different request.
      if (payAmount != _o.payAmount) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6213);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }

      int _h = 0;
      _h = 31 * _h + (channel != null ? channel.hashCode() : 0);
      _h = 31 * _h + (goodsId != null ? goodsId.hashCode() : 0);
      // payAmount enters the hash as its raw int value. With channel and goodsId null and
      // payAmount 100, the result is 100.
      _h = 31 * _h + payAmount;
      return _h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6215);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      // This is a shallow copy. channel and goodsId are shared references, and payAmount is copied
      // by value.
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }

  public static final class PostOrderCreateResponse
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    public CreateOrderResp data;
    @RpcFieldTag(Ie = 2)
    @SerializedName("err_msg")
    public String errMsg;
    @RpcFieldTag(Ie = 3)
    @SerializedName("err_no")
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6217);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof PostOrderCreateResponse)) {
        return super.equals(obj);
      }
      PostOrderCreateResponse _o = (PostOrderCreateResponse)obj;
      // data is compared with its own equals, so two responses with equal err_msg and err_no still
      // differ when their data differs.
      if (data != null ? !data.equals(_o.data) : _o.data != null) {
        return false;
      }
      if (errMsg != null ? !errMsg.equals(_o.errMsg) : _o.errMsg != null) {
        return false;
      }
      if (errNo != _o.errNo) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6216);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }

      int _h = 0;
      _h = 31 * _h + (data != null ? data.hashCode() : 0);
      _h = 31 * _h + (errMsg != null ? errMsg.hashCode() : 0);
      _h = 31 * _h + errNo;
      return _h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6218);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      // This is a shallow copy, so the clone and the original share the same data object.
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }
  public static final class PostOrderStartPayRequest
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("app_id")
    public String appId;
    @RpcFieldTag(Ie = 2)
    @SerializedName("order_id")
    public String orderId;
    @RpcFieldTag(Ie = 3)
    @SerializedName("pay_way")
    public int payWay;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6220);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof PostOrderStartPayRequest)) {
        return super.equals(obj);
      }
      PostOrderStartPayRequest _o = (PostOrderStartPayRequest)obj;
      // Both identifiers must match, with null equal only to null, before payWay is checked.
      if (appId != null ? !appId.equals(_o.appId) : _o.appId != null) {
        return false;
      }
      if (orderId != null ? !orderId.equals(_o.orderId) : _o.orderId != null) {
        return false;
      }
      if (payWay != _o.payWay) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6219);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }

      int _h = 0;
      _h = 31 * _h + (appId != null ? appId.hashCode() : 0);
      _h = 31 * _h + (orderId != null ? orderId.hashCode() : 0);
      // payWay enters the hash as its raw int value, after appId and orderId. Reordering these
      // lines changes the result.
      _h = 31 * _h + payWay;
      return _h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6221);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }

  public static final class PostOrderStartPayResponse
      implements Serializable, Cloneable
      {

    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    public StartPayResp data;
    @RpcFieldTag(Ie = 2)
    @SerializedName("err_msg")
    public String errMsg;
    @RpcFieldTag(Ie = 3)
    @SerializedName("err_no")
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6223);
      if (proxyResult.isSupported) {
        return (boolean) proxyResult.result;
      }

      if (obj == this) return true;

      if (!(obj instanceof PostOrderStartPayResponse)) {
        return super.equals(obj);
      }
      PostOrderStartPayResponse _o = (PostOrderStartPayResponse)obj;
      // data is compared with its own equals, and two null data fields count as equal.
      if (data != null ? !data.equals(_o.data) : _o.data != null) {
        return false;
      }
      if (errMsg != null ? !errMsg.equals(_o.errMsg) : _o.errMsg != null) {
        return false;
      }
      if (errNo != _o.errNo) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6222);
      if (proxyResult.isSupported) {
        return (int) proxyResult.result;
      }

      int _h = 0;
      _h = 31 * _h + (data != null ? data.hashCode() : 0);
      _h = 31 * _h + (errMsg != null ? errMsg.hashCode() : 0);
      _h = 31 * _h + errNo;
      return _h;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6224);
      if (proxyResult.isSupported) {
        return (Object) proxyResult.result;
      }

      // This is a shallow copy, so the clone and the original share the same data object.
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
      }
}
